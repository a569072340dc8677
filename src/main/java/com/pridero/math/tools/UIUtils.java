/*
 * Static helpers use an application context and a main-looper Handler that init sets, so init must
 * run before any other method, or they throw NullPointerException.
 */
package com.pridero.math.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Application context, layout inflation, screen sizes and main-thread messaging for classes that
 * have no Activity at hand. MyApplication hands the context in at start.
 */
public class UIUtils {
	private static Context mContext;
	private static Handler mHandler;

	public static void init(Context context) {
		// Keeps the application context rather than the caller's, so an Activity passed in is not
		// held after it is destroyed.
		mContext = context.getApplicationContext();
		mHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext() {
		return mContext;
	}

	public static View getXMLView(int layoutResId) {
		return View.inflate(mContext, layoutResId, null);
	}

	public static int dp2px(int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
		// plus 0.5 gives 17.
		return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dp(int px) {
		return (int) (px / mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenW() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	public static void runOnUIThread(Runnable r) {
		// Posts to the main looper, so the runnable runs later even when called from the main
		// thread.
		mHandler.post(r);
	}

	public static void handleMSG(Handler handler, int what) {
		handler.sendMessage(handler.obtainMessage(what));
	}

	public static void handleMSG(Handler handler, int what, String obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	public static void handleMSG(Handler handler, int what, int value) {
		// The int goes in arg1, and arg2 is zero.
		handler.sendMessage(handler.obtainMessage(what, value, 0));
	}
}
