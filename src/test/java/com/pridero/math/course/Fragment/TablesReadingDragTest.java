package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unit 填表读文拖数 walked as a child answers it: a table filled on the full keypad (A50), one
 * with a choice under it (A50 choose), a text read aloud (A51) and number chips dragged into the
 * blanks of one expression (A15/1) and of two under a picture (A15/2).
 */
@RunWith(RobolectricTestRunner.class)
public class TablesReadingDragTest extends FromTheCatalogue {
	/** Types values into the table's blanks in order, each blank tapped and then its keys. */
	private void fill(String... values) {
		TianBiaogeFrag table = Lessons.question(host);
		for (int i = 0; i < values.length; i++) {
			Lessons.fill(host, table.ll_content.findViewWithTag(i), values[i].split(""));
		}
	}

	/**
	 * Drags the chips at the given places of the row below onto the blanks in order; the card hangs
	 * from the finger, so the finger stops in the upper part of the blank to cover it.
	 */
	private void drop(int... chips) {
		OnlyDragFragment q = Lessons.question(host);
		for (int i = 0; i < chips.length; i++) {
			Rect blank = new Rect();
			q.ll_content.findViewWithTag(i).getGlobalVisibleRect(blank);
			host.drag(q.ll_content.findViewWithTag("bottom" + chips[i]), blank.exactCenterX(), blank.top + blank.height() / 3f);
		}
	}

	@Test
	public void tablesTextAndChipsAreAnsweredInTurn() throws Exception {
		Lessons.open(host, "填表读文拖数");

		// apples 3, pears 5, read by position
		fill("3", "4");
		redoAfterWrong();
		fill("3", "5");
		rightThenNext();

		// the table right but the wrong choice is wrong; both right is right
		fill("20", "18");
		host.tap("女生多");
		redoAfterWrong();
		fill("20", "18");
		host.tap("男生多");
		rightThenNext();

		// the text is read aloud at a tap on the play button, then done
		ReadOnlyFrag reading = Lessons.question(host);
		assertTrue(host.texts().contains("小猫钓鱼"));
		host.tap((View) reading.iv_play.getParent());
		doneThenNext();

		// 3 + ( ) = 5 with chips 1, 2, 4
		drop(0);
		redoAfterWrong();
		drop(1);
		rightThenNext();

		// 3 + ( ) = 5 and 5 - ( ) = 1 with chips 2, 4, 6
		drop(1, 0);
		redoAfterWrong();
		drop(0, 1);
		assertEquals("正确", Lessons.submit(host));
	}
}
