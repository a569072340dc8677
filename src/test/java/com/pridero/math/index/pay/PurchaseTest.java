/*
 * Walks the pay box of the locked unit 减法: paying through the payment screen, restoring a purchase
 * and the WeChat login. FromTheCatalogue's storage server runs unless a test stops it. A book
 * counts as bought when canshu.checkifreg finds its record for 101 on the cards.
 * assertLockedAndLoggedOut checks that together with the VIP mark in the catalogue and both user
 * files reading back empty.
 */
package com.pridero.math.index.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.course.Activity.title;
import com.pridero.math.index.activity.LoginActivity;
import com.pridero.math.index.activity.MainActivity;
import com.pridero.math.index.activity.SetUpTest;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import storage.StorageServer;

/** The vip unit 减法 of the sample book: the pay box, paying, restoring and signing in through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends FromTheCatalogue {
	private boolean bought() {
		return canshu.checkifreg("101", SingleInstance.getInstance().getSdCardsList());
	}

	private void assertLockedAndLoggedOut() {
		assertFalse(bought());
		assertTrue(host.texts().contains("VIP"));
		assertEquals("", FileUtils.getStringFromFile("userid"));
		assertEquals("", FileUtils.getStringFromFile("phonenum"));
	}

	@Test
	public void theStandInsPaymentIsCancelledAndTheUnitStaysLocked() throws Exception {
		// With the server stopped the pay parameters cannot be fetched, so 立即开通 only shows a toast
		// and the box is closed by hand.
		StorageServer.stop();
		host.tap("减法");
		host.tap("立即开通");
		assertEquals("服务器异常缺少支付参数，请稍后再试", ShadowToast.getTextOfLatestToast());
		host.tap("关闭");
		assertNull(host.find("pay_list"));

		// Restarting the server on the same temporary root serves the sample course again, and the
		// box now lists the prices.
		SetUpTest.startStorage(tmp.getRoot());
		host.tap("减法");
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("一年级上册全册", "￥30", "全部课程", "￥98")));
		host.tap("立即开通");
		assertTrue(host.top() instanceof paysel);
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("一年级上册全册", "￥30")));

		host.tap("确认支付");
		// The payment comes back cancelled, so the payment screen stays open with its confirm
		// button enabled.
		assertEquals("用户取消付款", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof paysel);
		assertTrue(paysel.zhifu.isEnabled());
		host.back();
		assertTrue(host.top() instanceof MainActivity);
		assertLockedAndLoggedOut();

		// the dimmed background below the panel closes the box; the unit still asks for payment
		View root = host.find("pay_content").getRootView();
		// A touch near the bottom edge of the window lands on the dimmed area outside the panel.
		Host.touch(root, root.getWidth() / 2f, root.getHeight() - 10);
		host.settle(1500);
		assertNull(host.find("pay_list"));
		host.tap("减法");
		assertTrue(host.find("pay_list") != null);
	}

	@Test
	public void aPaidAnswerUnlocksTheBookAndOffersTheLogin() {
		host.tap("减法");
		host.tap("立即开通");
		// as WeChat would answer a paid order: the stand-in's "cancelled" changed on its way back
		View pay = host.find("确认支付");
		float[] at = Host.centre(pay);
		Host.touch(pay.getRootView(), at[0], at[1]);
		// the click runs once the next frame has drawn the pressed button, as on a phone
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The intent started for the payment is read before settling, so the extra put on it here
		// is in place when the looper runs on.
		Intent answer = shadowOf(host.top()).peekNextStartedActivityForResult().intent;
		answer.putExtra("wxstandin_errcode", BaseResp.ErrCode.ERR_OK);
		host.settle(1500);

		assertTrue(host.top() instanceof MainActivity);
		assertTrue(bought());
		// A paid answer records the book, drops the VIP mark and offers a login alongside 购买成功.
		assertTrue(host.texts().contains("购买成功"));
		assertFalse(host.texts().contains("VIP"));
		host.tap("登录");
		assertTrue(host.top() instanceof LoginActivity);
		host.back();
		Lessons.open(host, "减法");
	}

	@Test
	public void restoreAndLoginThroughTheStandInLeaveTheAppLoggedOut() {
		host.tap("减法");
		host.tap("已购买");
		// Without a user id, 已购买 only asks for a login first.
		assertTrue(host.texts().contains("首先登录，才能恢复已购买的课程！"));
		host.tap("登录");
		assertTrue(host.top() instanceof LoginActivity);
		host.tap("微信登录");
		// The WeChat login answers as cancelled, leaving the login screen open and no user files
		// written.
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof LoginActivity);
		host.back();
		assertTrue(host.top() instanceof MainActivity);
		assertTrue(host.texts().contains("未登录"));
		assertLockedAndLoggedOut();

		// a user id kept from an earlier sign-in: "已购买" restores through WeChat
		FileUtils.overrideFile(canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/userid"), "10086");
		// 关闭 dismisses the earlier box, so 减法 and 已购买 are tapped again with the user id now in
		// place.
		host.tap("关闭");
		host.tap("减法");
		host.tap("已购买");
		assertTrue(host.top() instanceof huifu_pay);
		host.tap("微信恢复");
		// The restore does not go through: the screen stays, its button is enabled again and the
		// book remains locked.
		assertTrue(host.top() instanceof huifu_pay);
		assertTrue(host.find("微信恢复").isEnabled());
		host.back();
		assertTrue(host.top() instanceof MainActivity);
		assertFalse(bought());
		assertTrue(host.texts().contains("VIP"));
	}
}
