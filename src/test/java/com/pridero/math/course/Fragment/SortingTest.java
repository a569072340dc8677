package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.widget.TextView;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sorting and comparing questions of A41 (compType 3, 6, 7 and 12), each answered wrong, redone and answered right. */
@RunWith(RobolectricTestRunner.class)
public class SortingTest extends FromTheCatalogue {
	@Test
	public void theSortingUnitsArePlayedThrough() throws Exception {
		Lessons.open(host, "比高矮排一排");
		// BiJiaoQiFrag7
		host.tap("矮");
		redoAfterWrong();
		host.tap("高");
		rightThenNext();

		// BiJiaoQiFrag3: the pictures themselves are dragged into the slots
		Lessons.put(host, "ll0", "rabbit");
		Lessons.put(host, "ll1", "giraffe");
		redoAfterWrong();
		Lessons.put(host, "ll0", "giraffe");
		Lessons.put(host, "ll1", "rabbit");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "小棒与排花");
		// XiaoBangFrag_2, wType SingleNum: the number in the unit's font
		Typeface font = ((TextView) host.find("12")).getTypeface();
		assertNotNull(font);
		assertNotEquals(Typeface.DEFAULT, font);
		host.tap("10");
		redoAfterWrong();
		host.tap("10");
		host.tap("1");
		host.tap("1");
		rightThenNext();

		// BiJiaoQiFrag3, detailType 1: a copy of the picture is dragged
		Lessons.put(host, "ll0", "yellowflower");
		Lessons.put(host, "ll1", "redflower");
		redoAfterWrong();
		Lessons.put(host, "ll0", "redflower");
		Lessons.put(host, "ll1", "yellowflower");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "水果进盘子");
		// DragFrag
		Lessons.put(host, "target0", "banana");
		Lessons.put(host, "target1", "apple");
		redoAfterWrong();
		Lessons.put(host, "target0", "apple");
		Lessons.put(host, "target1", "banana");
		assertEquals("正确", Lessons.submit(host));
		host.back();

		Lessons.open(host, "谁跑得快");
		// BiJiaoQiFrag6: tiles 1 and 2 are the turtle and the rabbit
		BiJiaoQiFrag6 race = Lessons.question(host);
		host.dragInFrames(race.ll2.findViewById(1), race.lst.get(0));
		host.dragInFrames(race.ll2.findViewById(2), race.lst.get(1));
		redoAfterWrong();
		race = Lessons.question(host);
		host.dragInFrames(race.ll2.findViewById(2), race.lst.get(0));
		host.dragInFrames(race.ll2.findViewById(1), race.lst.get(1));
		assertEquals("正确", Lessons.submit(host));
	}
}
