package com.pridero.math.course.Fragment;

import static com.pridero.math.course.Fragment.Boxes.box;
import static com.pridero.math.course.Fragment.Boxes.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pridero.math.Host;
import com.pridero.math.R;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.course.Activity.title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A6 compType 3 detailType 1 and compType 4 detailType 1, 2, 4, 5 (ShuShiFrag2), and the pages
 * it opens: the column demonstrations (ShuShiDemonstrationFrag2, 3, 4), the draft pad
 * (ShuShiDraftFrag) and the older question page (ShuShiFrag). Each page judges what it shows; a
 * wrong answer offers 修改, which starts the item again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuShiFrag2Test extends FromTheCatalogue {
	private static void again(Host host) {
		assertTrue(host.texts().contains("修改"));
		host.tap("修改");
		assertTrue(page(host) instanceof ShuShiFrag2);
	}

	/** The column demonstration shown, once it has worked its first step out to first. */
	private static ShuShiDemonstrationFrag2 demonstrated(Host host, String first) {
		ShuShiDemonstrationFrag2 demo = (ShuShiDemonstrationFrag2) page(host);
		for (int i = 0; i < 40 && !first.equals(((TextView) demo.baseview.findViewWithTag("0line1")).getText().toString()); i++) {
			host.settle(500);
		}
		host.settle(1500);
		return demo;
	}

	@Test
	public void theColumnQuestionsAndTheirPagesAreJudged() throws Exception {
		Lessons.open(host, "竖式笔算演示");

		// 12 - 5 + 3 = □: the demonstration works 12 - 5, then 7 + 3 = 10, and takes the answer too
		assertTrue(page(host) instanceof ShuShiFrag2);
		host.tap(Lessons.withPicture(host, R.drawable.ssys));
		ShuShiDemonstrationFrag2 demo = demonstrated(host, "7");
		assertTrue(demo.baseview.findViewWithTag("1line4").isShown());
		assertTrue(demo.baseview.findViewWithTag("0line4").isShown());
		Lessons.fill(host, box(host, 70), "1", "0");
		assertEquals("正确", Lessons.submit(host));
		host.tap("重做");
		// the draft pad: a stroke on the pad, the answer above it
		host.tap(Lessons.withPicture(host, R.drawable.lsjs));
		ShuShiDraftFrag draft = (ShuShiDraftFrag) page(host);
		assertNull(((title) host.top()).bitmap);
		host.drag(draft.iv, 300, 900, 500, 1100);
		assertNotNull(((title) host.top()).bitmap);
		Lessons.fill(host, box(host, 70), "9");
		assertEquals("错误", Lessons.submit(host));
		again(host);
		// closing the demonstration leads to the older page
		host.tap(Lessons.withPicture(host, R.drawable.ssys));
		host.tap(Lessons.withPicture(host, R.drawable.mb_close));
		assertTrue(page(host) instanceof ShuShiFrag);
		Lessons.fill(host, box(host, 70), "1", "0");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 25 + 13 - 4 = □: the demonstration works 25 + 13 = 38, then 38 - 4
		assertTrue(page(host) instanceof ShuShiFrag2);
		Lessons.fill(host, box(host, 70), "3");
		assertEquals("错误", Lessons.submit(host));
		again(host);
		host.tap(Lessons.withPicture(host, R.drawable.ssys));
		demonstrated(host, "38");
		Lessons.fill(host, box(host, 70), "3", "4");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// □ ○ □ ○ □ = □ from 23, 14, 5 with + and -; no demonstration here
		assertNull(Lessons.withPicture(host, R.drawable.ssys));
		Lessons.fill(host, box(host, 20), "-");
		assertEquals("错误", Lessons.submit(host));
		again(host);
		// the draft pad: both signs and no numbers is wrong
		host.tap(Lessons.withPicture(host, R.drawable.lsjs));
		Lessons.fill(host, box(host, 20), "+");
		Lessons.fill(host, box(host, 40), "-");
		assertEquals("错误", Lessons.submit(host));
		again(host);
		Lessons.fill(host, box(host, 10), "2", "3");
		Lessons.fill(host, box(host, 20), "+");
		Lessons.fill(host, box(host, 30), "1", "4");
		Lessons.fill(host, box(host, 40), "-");
		Lessons.fill(host, box(host, 50), "5");
		Lessons.fill(host, box(host, 70), "3", "2");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 1.5 + 2.3 - 0.6 = □, judged on the decimal demonstration and on the question
		host.tap(Lessons.withPicture(host, R.drawable.ssys));
		assertTrue(page(host) instanceof ShuShiDemonstrationFrag3);
		Lessons.fill(host, box(host, 10), "3");
		assertEquals("错误", Lessons.submit(host));
		again(host);
		Lessons.fill(host, box(host, 10), "3", ".", "2");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 156 ÷ 12 = □, judged on the long division and on the question
		host.tap(Lessons.withPicture(host, R.drawable.ssys));
		assertTrue(page(host) instanceof ShuShiDemonstrationFrag4);
		Lessons.fill(host, box(host, 10), "1", "3");
		assertEquals("正确", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, box(host, 10), "1", "2");
		assertEquals("错误", Lessons.submit(host));
		host.tap("下一题");

		// 7.2 ÷ 0.6 = □
		Lessons.fill(host, box(host, 10), "1");
		assertEquals("错误", Lessons.submit(host));
		again(host);
		Lessons.fill(host, box(host, 10), "1", "2");
		assertEquals("正确", Lessons.submit(host));
	}
}
