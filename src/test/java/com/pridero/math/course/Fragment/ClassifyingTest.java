package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The classifying and sharing questions of A41 (compType 4 and 5), each answered wrong, redone and
 * answered right; those with steps go on to the next through "其他分类". Boxes are found by their
 * slots' tags ("box_slot", or "row_column_slot" in FenLei_OthersFrag).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyingTest extends FromTheCatalogue {
	@Test
	public void theClassifyingUnitsArePlayedThrough() throws Exception {
		Lessons.open(host, "水果玩具分两类");
		// BiJiaoQiFrag4
		Lessons.put(host, "1_1", "apple_1");
		redoAfterWrong();
		Lessons.put(host, "0_1", "apple_1", "pear_1");
		Lessons.put(host, "1_1", "car_2", "ball_2");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "放红球");
		// FenQiuFrag: balls 0 and 2 are red
		FenQiuFrag balls = Lessons.question(host);
		host.dragInFrames(balls.ll_content.findViewById(0), balls.layout);
		redoAfterWrong();
		balls = Lessons.question(host);
		host.dragInFrames(balls.ll_content.findViewById(0), balls.layout);
		host.dragInFrames(balls.ll_content.findViewById(2), balls.layout);
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "看图分一分");
		// FenLei_OthersFrag, bigImg: a picture tapped back out of its box counts as unplaced
		Lessons.put(host, "0_1_1", "apple");
		host.tap(Lessons.tagged(host, "0_1_0"));
		redoAfterWrong();
		Lessons.put(host, "0_0_1", "apple", "pear");
		Lessons.put(host, "0_1_1", "car");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "按形状和颜色分");
		// BiJiaoQiFrag5: by shape, then by colour; a tap on an empty slot does nothing
		host.tap(Lessons.tagged(host, "0_0"));
		Lessons.put(host, "0_1", "redball_1_1");
		redoAfterWrong();
		// the cube taken back out of the first slot leaves it empty before the balls
		Lessons.put(host, "0_1", "bluecube_2_2", "redball_1_1", "blueball_1_2");
		host.tap(Lessons.tagged(host, "0_0"));
		Lessons.put(host, "1_1", "redcube_2_1", "bluecube_2_2");
		assertEquals("正确", Lessons.submit(host));
		host.tap("其他分类");
		Lessons.put(host, "0_1", "redball_1_1", "redcube_2_1");
		Lessons.put(host, "1_1", "blueball_1_2", "bluecube_2_2");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "两个两个地分");
		// FenTaoFrag, detailType 2: in twos (groups "0l", "1l"), then one by one
		host.tap("2个2个地分");
		Lessons.put(host, "0_1", "0l", "1l");
		redoAfterWrong();
		Lessons.put(host, "0_1", "0", "1");
		Lessons.put(host, "1_1", "2", "3");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "一个一个再两个两个");
		// FenTaoFrag, detailType 1: one by one, then in twos
		Lessons.put(host, "0_1", "0", "1", "2");
		Lessons.put(host, "1_1", "3");
		redoAfterWrong();
		Lessons.put(host, "0_1", "0", "1");
		Lessons.put(host, "1_1", "2", "3");
		assertEquals("正确", Lessons.submit(host));
		host.tap("其他分类");
		Lessons.put(host, "0_1", "0l");
		Lessons.put(host, "1_1", "1l");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "分了再分");
		// FenLei_OthersFrag, compHid: the toys are hidden in the second step
		Lessons.put(host, "0_1_1", "apple");
		redoAfterWrong();
		Lessons.put(host, "0_0_1", "apple", "banana");
		Lessons.put(host, "0_1_1", "car", "ball");
		assertEquals("正确", Lessons.submit(host));
		host.tap("其他分类");
		assertNull(Lessons.tagged(host, "car"));
		Lessons.put(host, "0_0_1", "apple");
		Lessons.put(host, "0_1_1", "banana");
		assertEquals("正确", Lessons.submit(host));
	}
}
