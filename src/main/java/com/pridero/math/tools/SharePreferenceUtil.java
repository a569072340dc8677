/*
 * Static helpers read and write typed values in the private preferences file named config, and
 * each write is committed synchronously.
 */
package com.pridero.math.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (modId, the set-up choices) in one preferences file.
 */
public class SharePreferenceUtil {
	private static final String NAME = "config";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences sp = sp(context);
		// The contains check returns defValue for an absent key; a non-string value stored under
		// the key makes getString throw ClassCastException.
		return sp.contains(key) ? sp.getString(key, defValue) : defValue;
	}

	public static void setString(Context context, String key, String value) {
		// The commit call blocks until the value is written, so a read straight after sees it.
		sp(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}
}
