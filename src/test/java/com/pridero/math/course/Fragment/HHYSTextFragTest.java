package com.pridero.math.course.Fragment;

import static com.pridero.math.course.Fragment.Boxes.blank;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridero.math.R;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.index.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A6 compType 4 detailType 3, 6, 7 (HHYSNewFrag, step-by-step working) and 8 (TextFrag, blanks in a
 * text, each with the keypad boardParam names). Native graphics lay the text out as a phone does,
 * so a finger finds its blanks.
 */
@RunWith(RobolectricTestRunner.class)
public class HHYSTextFragTest extends FromTheCatalogue {
	@Test
	public void theWorkingStepsAndTheTextBlanksAreJudged() throws Exception {
		Lessons.open(host, "递等式与填空");

		// 12 - 5 + 3 = □
		assertTrue(Lessons.question(host) instanceof HHYSNewFrag);
		Lessons.fill(host, Lessons.tagged(host, "s0"), "9");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, Lessons.tagged(host, "s0"), "1", "0");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 12 - 5 + 3 = □ + 3 = □, with the steps shown by "可以这样想"
		assertFalse(host.texts().contains("10"));
		host.tap("可以这样想");
		assertTrue(host.texts().containsAll(Arrays.asList("7", "10")));
		Lessons.fill(host, Lessons.tagged(host, "s0"), "8");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, Lessons.tagged(host, "s0"), "7");
		Lessons.fill(host, Lessons.tagged(host, "s1"), "1", "0");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 3 x 4 + 5 = □ + 5 = □
		assertTrue(Lessons.question(host) instanceof HHYSNewFrag);
		Lessons.fill(host, Lessons.tagged(host, "s0"), "1", "2");
		Lessons.fill(host, Lessons.tagged(host, "s1"), "1", "5");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, Lessons.tagged(host, "s0"), "1", "2");
		Lessons.fill(host, Lessons.tagged(host, "s1"), "1", "7");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// "还剩____支。8-3____6。这道题用____法计算。": digits, > = <, and the choices 加, 减
		assertTrue(Lessons.question(host) instanceof TextFrag);
		blank(host);
		host.tap("5");
		host.tap(Lessons.withPicture(host, R.drawable.keyboard_close));
		blank(host);
		host.tap(">");
		blank(host);
		host.tap("减");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		blank(host);
		host.tap("5");
		host.tap(Lessons.withPicture(host, R.drawable.keyboard_close));
		blank(host);
		host.tap("<");
		blank(host);
		host.tap("减");
		assertTrue(host.texts().contains("小明有8支铅笔，用去3支，还剩5支。8-3<6。这道题用减法计算。"));
		assertEquals("正确", Lessons.submit(host));

		// the book's last unit done: back to the catalogue
		host.tap("下一题");
		assertTrue(host.texts().contains("人教版上册已完成"));
		host.tap("completeunit_8");
		assertTrue(host.top() instanceof MainActivity);
	}
}
