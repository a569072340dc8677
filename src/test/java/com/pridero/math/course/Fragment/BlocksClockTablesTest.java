package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The unit 积木与钟面 walked as a child answers it: blocks added to a sum (A7/1), the times-table
 * chant (A9/1), a column of two additions and one of two subtractions (A8/2, A9/2) and a clock
 * whose hands are dragged (A8/1).
 */
@RunWith(RobolectricTestRunner.class)
public class BlocksClockTablesTest extends FromTheCatalogue {
	/** Types into the boxes of a JiaFaFrag2 row: each box tapped, then the key of its text. */
	private void fill(JiaFaFrag2 q, String... keys) {
		View[] boxes = {q.tv1, q.tv2, q.tv3, q.tv4, q.tv5, q.tv8, q.tv7};
		for (int i = 0; i < boxes.length; i++) {
			host.tap(boxes[i]);
			host.tap(keys[i]);
		}
	}

	/** Drags a clock hand so that it points at degrees clockwise from 12, 80 dp from the centre. */
	private void turn(ClockFragment clock, int tag, double degrees) {
		double r = 240, a = Math.toRadians(degrees);
		host.drag(clock.baseview.findViewWithTag(tag),
				(float) (clock.centerX + r * Math.sin(a)), (float) (clock.centerY - r * Math.cos(a)));
	}

	@Test
	public void blocksChantSumsAndClockAreAnsweredInTurn() throws Exception {
		Lessons.open(host, "积木与钟面");

		// 20 + x = 23 with blocks: a ten is too many; four ones, one taken back off the list, is right
		JiMuFrag_2 blocks = Lessons.question(host);
		host.tap("10");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		blocks = Lessons.question(host);
		for (int i = 0; i < 4; i++) {
			host.tap("1");
		}
		host.tap(blocks.mRecyclerView.findViewWithTag("2_0"));
		assertTrue(host.texts().contains("23"));
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// the chant lights one row every 2 s and is done when submitted
		assertTrue(Lessons.question(host) instanceof ChengFaBiao2Frag);
		host.settle(5000);
		assertTrue(host.texts().containsAll(Arrays.asList("一三得三", "二三得六", "三三得九", "9")));
		assertEquals("完成", Lessons.submit(host));
		host.tap("下一题");

		// 3 + 4 + 2: a box left empty is wrong; the row and the first sum below it are right
		JiaFaFrag2 sum = Lessons.question(host);
		host.tap(sum.tv1);
		host.tap("3");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		fill(Lessons.question(host), "3", "+", "4", "+", "2", "7", "9");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 9 - 3 - 2 through A9's route
		fill(Lessons.question(host), "9", "-", "3", "-", "2", "6", "4");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 3:00 — the hour hand on 4 is wrong; the minute hand a touch before 12 still reads :00
		ClockFragment clock = Lessons.question(host);
		turn(clock, 3, 120);
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		clock = Lessons.question(host);
		turn(clock, 2, 358);
		turn(clock, 3, 92);
		assertEquals("正确", Lessons.submit(host));
	}
}
