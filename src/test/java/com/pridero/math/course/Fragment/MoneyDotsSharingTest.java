package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.pridero.math.Host;
import com.pridero.math.R;
import com.pridero.math.course.Activity.CompleteUnit;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The A5 question types (money, dot grids, measuring, sharing, spinning) of the unit 人民币与点子图,
 * reached from the catalogue and answered as a child answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyDotsSharingTest extends FromTheCatalogue {
	/** The first view under root, in drawing order, that takes clicks. */
	private static View clickable(View root) {
		return Lessons.first(root, view -> view.hasOnClickListeners() && view.isShown());
	}

	/** The middle of view's shown part, in its window. */
	private static float[] middle(View view) {
		Rect shown = new Rect();
		view.getGlobalVisibleRect(shown);
		return new float[] {shown.exactCenterX(), shown.exactCenterY()};
	}

	private String wrongThenRight(Runnable wrong, Runnable right) {
		wrong.run();
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		right.run();
		return Lessons.submit(host);
	}

	@Test
	public void theUnitIsAnswered() throws Exception {
		Lessons.open(host, "人民币与点子图");

		// RMBreadFrag: the amount typed in the row's blank
		assertTrue(host.texts().contains("认一认，这张人民币是几元？"));
		assertEquals("正确", wrongThenRight(
				() -> Lessons.fill(host, clickable(Lessons.<RMBreadFrag>question(host).ll_content), "4"),
				() -> Lessons.fill(host, clickable(Lessons.<RMBreadFrag>question(host).ll_content), "5")));
		host.tap("下一题");

		// RMBtiankongFrag, two addends, a sign and the sum; the addends may swap
		RMBtiankongFrag sum = Lessons.question(host);
		assertTrue(host.texts().contains("单位是角"));
		Lessons.fill(host, sum.baseview.findViewWithTag(40), "9");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		sum = Lessons.question(host);
		Lessons.fill(host, sum.baseview.findViewWithTag(10), "3");
		Lessons.fill(host, sum.baseview.findViewWithTag(20), "+");
		Lessons.fill(host, sum.baseview.findViewWithTag(30), "5");
		Lessons.fill(host, sum.baseview.findViewWithTag(40), "8");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// RMBSoldFrag: notes and coins dragged from the wallet into the strip
		RMBSoldFrag pay = Lessons.question(host);
		host.dragSlowly(pay.baseview.findViewWithTag("rmb_1y"), middle(pay.ll_c));
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		pay = Lessons.question(host);
		host.dragSlowly(pay.baseview.findViewWithTag("rmb_1y"), middle(pay.ll_c));
		host.dragSlowly(pay.baseview.findViewWithTag("rmb_5j"), middle(pay.ll_c));
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// CeliangFrag, measuring with unit pieces: a piece dragged onto the picture lies along it
		CeliangFrag measure = Lessons.question(host);
		// the tray lies under the submit button: the finger takes a piece by its part below it
		float[] from = besideSubmit(showing(measure.ll_content, measure.Dragbitmap));
		float[] to = middle(measure.BackImg);
		host.strokeSlowly(measure.baseview.getRootView(), from[0], from[1], to[0], to[1]);
		assertEquals(1, measure.CurrentClickNum);
		Lessons.fill(host, measure.ll_content.findViewWithTag("tv_1"), "2");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, Lessons.<CeliangFrag>question(host).ll_content.findViewWithTag("tv_1"), "3");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// CeliangFrag with a ruler: the ruler dragged onto the picture stays there to measure with
		measure = Lessons.question(host);
		host.dragSlowly(measure.rl_ivDrag, middle(measure.BackImg));
		assertTrue(measure.ll_drag.isShown());
		Lessons.fill(host, measure.ll_content.findViewWithTag("tv_1"), "1", "0");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// DianzhenFrag: the product typed (the rectangle on the dots is the child's help only)
		Lessons.fill(host, Lessons.<DianzhenFrag>question(host).baseview.findViewWithTag(10), "7");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, Lessons.<DianzhenFrag>question(host).baseview.findViewWithTag(10), "1", "2");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// DianzhenFrag_Tu: the frame pulled over as many dots as asked
		DianzhenFrag_Tu frame = Lessons.question(host);
		float dp = host.top().getResources().getDisplayMetrics().density;
		int[] corner = new int[2];
		frame.v.getLocationInWindow(corner);
		host.dragSlowly(frame.v, corner[0] + 100 * dp, corner[1] + 100 * dp);
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		frame = Lessons.question(host);
		host.dragSlowly(frame.v, corner[0] + 150 * dp, corner[1] + 200 * dp);
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// DuorenFenTangGuoFrag: candies dealt round the names until none are left; equal shares are right
		host.tap("5个5个分");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		host.tap("2个2个分");
		host.tap("2个2个分");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// ShapeFrag: the shapes fly into groups of the chosen size; the groups are counted
		host.tap("3个一组");
		Lessons.fill(host, Lessons.<ShapeFrag>question(host).ll_content.findViewWithTag("tv_0"), "3");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		ShapeFrag groups = Lessons.question(host);
		host.tap("3个一组");
		assertEquals(host.top().getColor(R.color.titleUnSelect), ((TextView) host.find("3个一组")).getCurrentTextColor());
		host.settle(1500);
		assertTrue(showsPicture(groups.baseview.findViewWithTag("iv_2")));
		assertFalse(showsPicture(groups.baseview.findViewWithTag("iv_3")));
		Lessons.fill(host, groups.ll_content.findViewWithTag("tv_0"), "2");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// FenzuShushuFrag: counting five at a time
		FenzuShushuFrag count = Lessons.question(host);
		// the buttons lie under the submit button; 2个2个数 is covered whole
		tapBesideSubmit(host.find("5个5个数"));
		host.settle(1500);
		assertEquals("10", count.tv.getText().toString());
		assertEquals("完成", Lessons.submit(host));
		host.tap("下一题");

		// XuanZhuanQiFrag: a tapped picture spins, fast when asked
		XuanZhuanQiFrag spin = Lessons.question(host);
		tapBesideSubmit(spin.baseview.findViewWithTag("iv1"));
		host.tap("快速");
		assertEquals(2000, spin.rotateImg.getAnimation().getDuration());
		assertEquals("完成", Lessons.submit(host));

		// the unit done
		host.tap("下一题");
		assertTrue(host.top() instanceof CompleteUnit);
	}

	/**
	 * The middle of the largest part of view's shown area that the submit button, lying over the
	 * bottom of the question, leaves free: where a finger can reach the view.
	 */
	private float[] besideSubmit(View view) {
		host.settle(1500); // the submit button comes back 1.5 s after an item shows
		Rect shown = new Rect(), submit = new Rect();
		view.getGlobalVisibleRect(shown);
		host.find("content_button").getGlobalVisibleRect(submit);
		Rect[] parts = {new Rect(shown.left, shown.top, shown.right, Math.min(shown.bottom, submit.top)),
				new Rect(shown.left, Math.max(shown.top, submit.bottom), shown.right, shown.bottom),
				new Rect(shown.left, shown.top, Math.min(shown.right, submit.left), shown.bottom),
				new Rect(Math.max(shown.left, submit.right), shown.top, shown.right, shown.bottom)};
		Rect free = new Rect();
		for (Rect part : parts) {
			if (!part.isEmpty() && part.width() * part.height() > free.width() * free.height()) {
				free = part;
			}
		}
		assertFalse("the submit button covers " + view, free.isEmpty());
		return new float[] {free.exactCenterX(), free.exactCenterY()};
	}

	private void tapBesideSubmit(View view) {
		float[] at = besideSubmit(view);
		Host.touch(view.getRootView(), at[0], at[1]);
		host.settle(1500);
	}

	/** Whether image (an ImageView) shows a picture. */
	private static boolean showsPicture(View image) {
		return Lessons.picture(image) != null;
	}

	/** The image view under root that shows bitmap. */
	private static View showing(View root, Bitmap bitmap) {
		return Lessons.first(root, view -> Lessons.picture(view) == bitmap);
	}
}
