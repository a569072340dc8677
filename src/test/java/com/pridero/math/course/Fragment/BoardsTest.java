package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pridero.math.R;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unit "百数板与分数墙": the 100-board (A73) and three views of cubes (A66), each answered
 * wrong, redone and answered right, and the fraction wall (A74) and ball drawing (A57), which
 * complete without a verdict.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardsTest extends FromTheCatalogue {
	/** Taps the cells tagged face_rowxcolumn of the three grids. */
	private void cells(String... tags) {
		A66Frag views = Lessons.question(host);
		for (String tag : tags) {
			Lessons.touch(host, views.baseview.findViewWithTag(tag));
		}
	}

	@Test
	public void eachBoardIsJudgedOrCompleted() throws Exception {
		Lessons.open(host, "百数板与分数墙");

		// A73: the multiples of 25, all four of them
		Lessons.keys(host, "25", "50", "75");
		redoAfterWrong();
		Lessons.keys(host, "25", "50", "75", "100");
		rightThenNext();

		// A74: each tap splits the strip once more
		Lessons.keys(host, "分成2分", "分成3分");
		assertNotNull(host.find("分成4分"));
		doneThenNext();

		// A66: the front, side and top views drawn anywhere on their grids
		// a front cell off the shifted shape's grid; a tap after the check before redoing
		cells("0_1x1", "0_0x2", "1_3x3", "2_0x2");
		assertEquals("错误", Lessons.submit(host));
		cells("0_1x1");
		host.tap("重做");
		cells("0_1x1", "0_2x1", "1_3x3", "2_0x2", "2_0x3");
		rightThenNext();

		// A57: twenty balls drawn from the bag, then the colour drawn more often chosen
		A57_MQFrag bag = Lessons.question(host);
		for (int i = 0; i < 20; i++) {
			Lessons.touch(host, bag.ll_content.findViewById(R.id.index));
		}
		assertEquals(20, bag.lst_ball.size());
		Lessons.keys(host, "蓝球");
		assertEquals("完成", Lessons.submit(host));
	}
}
