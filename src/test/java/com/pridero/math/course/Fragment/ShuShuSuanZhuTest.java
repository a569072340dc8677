package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.CompleteUnit;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Counting (A1) and the bead row (A2, compType 1 to 4) in the unit "数一数与拨珠". The host draws
 * the views every frame, as a phone does, so the beads' slide animations end in a phone's order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuShuSuanZhuTest extends FromTheCatalogue {
	/** Taps the bead in slot i of the row: a finger pressed and lifted on it. */
	private void bead(int i) {
		host.drag(Lessons.question(host).getView().findViewById(i));
	}

	/** The answer shown in the box of the bead question's equation number entry (from 0). */
	private String box(int entry) {
		return ((TextView) Lessons.question(host).getView().findViewWithTag(entry * 10 + 5)).getText().toString();
	}

	/** The picture a SuanZhuFrag4 or 5 shows above the row. */
	private ImageView toolPicture() {
		ViewGroup column = (ViewGroup) Lessons.question(host).getView().findViewById(R.id.suanzhu2_ll).getParent();
		return (ImageView) column.getChildAt(0);
	}

	@Test
	public void theBeadsAndTheCountingAreAnsweredThroughTheUnit() throws Exception {
		Lessons.open(host, "数一数与拨珠");

		// compType 1: ten beads from the range; four left on the rod light 10-6=4 and 4+6=10
		assertTrue(Lessons.question(host) instanceof SuanZhuFrag1);
		bead(4);
		assertEquals("4", box(10));
		assertEquals("10", box(11));
		doneThenNext();

		// compType 2: beads slide right and back
		assertTrue(Lessons.question(host) instanceof SuanZhuFrag2);
		bead(3);
		assertEquals("3", box(10));
		assertEquals("9", box(11));
		bead(12);
		assertEquals("6", box(4));
		assertEquals("9", box(5));
		doneThenNext();

		// compType 3: five beads must stay on the left
		assertTrue(Lessons.question(host) instanceof SuanZhuFrag3);
		bead(2);
		redoAfterWrong();
		bead(5);
		rightThenNext();

		// compType 4: the row under the picture of toolParam
		assertTrue(Lessons.question(host) instanceof SuanZhuFrag4);
		assertNotNull(Lessons.picture(toolPicture()));
		bead(7);
		doneThenNext();

		// compType 4, detailType 6: the picture, and six beads to keep
		assertTrue(Lessons.question(host) instanceof SuanZhuFrag5);
		assertNotNull(Lessons.picture(toolPicture()));
		bead(6);
		rightThenNext();

		// A1: a hand shows where to tap; each tapped apple flies into a slot and is counted
		ShuShuNewFrag count = Lessons.question(host);
		assertTrue(count.img_hand.isShown());
		ViewGroup apples = (ViewGroup) count.getView().findViewById(R.id.index);
		for (int tapped = 0; tapped < 5; tapped++) {
			for (int i = 1; i < apples.getChildCount(); i++) {
				if (apples.getChildAt(i).isShown()) {
					host.drag(apples.getChildAt(i));
					break;
				}
			}
		}
		assertFalse(count.img_hand.isShown());
		assertEquals("5", ((TextView) host.find("shushu_tv")).getText().toString());
		for (View slot : count.imgTop) {
			assertEquals(1f, slot.getAlpha(), 0f);
		}
		doneThenNext();
		assertTrue(host.top() instanceof CompleteUnit);
	}
}
