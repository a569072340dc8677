package com.pridero.math.course.Fragment;

import static com.pridero.math.course.Fragment.Boxes.close;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.course.Utiles.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unit "看图填空": rows of four kinds of box under a picture (A38), boxes over a picture filled
 * from the keypad (A19/1) or with > and < (A19/2), words chosen in sentences (A20) and pictures
 * dragged into places (A19/1 move), each answered wrong, redone and answered right. The tiles are
 * dragged by their pictures, which decode under the native graphics.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBlanksTest extends FromTheCatalogue {
	/** Fills the question's boxes tagged 0, 1, ... in turn, each with one key of the popup it opens. */
	private void boxes(String... typed) {
		BaseFragment question = Lessons.question(host);
		for (int i = 0; i < typed.length; i++) {
			Lessons.touch(host, question.baseview.findViewWithTag(i));
			Lessons.keys(host, typed[i]);
			close(host);
		}
	}

	/** Drags the tiles named by tiles onto the places 0, 1, ... over the picture. */
	private void drag(String... tiles) {
		A19_MoveFrag question = Lessons.question(host);
		for (int i = 0; i < tiles.length; i++) {
			View place = (View) question.ll_content.findViewWithTag("iv_" + i).getParent();
			dragTile(question.ll_content.findViewWithTag(tiles[i]), place);
		}
	}

	/**
	 * Drags tile onto place's middle, pressing a quarter up its height from its middle (the part of
	 * a tile in the row at the bottom of a question that shows above the submit button). The finger
	 * takes a frame between moves and rests a frame before it lifts, so the dragged copy is laid out
	 * where it is let go.
	 */
	private void dragTile(View tile, View place) {
		float[] start = Host.centre(tile);
		float[] end = Host.centre(place);
		Host.strokeByFrames(tile.getRootView(), start[0], start[1] - tile.getHeight() / 4f, end[0], end[1]);
		host.settle(100);
	}

	/** Taps the words tagged tags (group_serial) in the sentences. */
	private void choose(String... tags) {
		BaseFragment question = Lessons.question(host);
		for (String tag : tags) {
			Lessons.touch(host, question.baseview.findViewWithTag(tag));
		}
	}

	@Test
	public void eachPictureQuestionIsJudgedRightOrWrong() throws Exception {
		Lessons.open(host, "看图填空");

		// A38: a direction, a sign, a digit and one of the item's words
		boxes("北", ">", "7", "桃");
		redoAfterWrong();
		boxes("北", ">", "7", "梨");
		rightThenNext();

		// A19/1: two boxes over the map from the keypad, where toolParam puts them on it although
		// the question slid in; either order of the answer sets
		A19Frag map = Lessons.question(host);
		View picture = map.ll_content.getChildAt(1);
		View box = map.baseview.findViewWithTag(1);
		assertEquals(picture.getLeft() + DisplayUtil.dip2px(map.mContext, 165), box.getLeft());
		assertEquals(picture.getTop() + DisplayUtil.dip2px(map.mContext, 55), box.getTop());
		boxes("4", "5");
		redoAfterWrong();
		boxes("5", "3");
		rightThenNext();

		// A19/2: round boxes take > or <
		boxes("<", ">");
		redoAfterWrong();
		boxes(">", "<");
		rightThenNext();

		// A20: one word chosen in each sentence
		choose("0_1", "1_2");
		redoAfterWrong();
		choose("0_0", "1_3");
		rightThenNext();

		// A19/1 move (last, as the start command reaches it by taps): the cat and the dog dragged to
		// their places
		drag("cat", "dog");
		redoAfterWrong();
		drag("dog", "cat");
		assertEquals("正确", Lessons.submit(host));
	}
}
