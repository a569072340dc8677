// Stand-in for the Umeng analytics SDK (not in the build): the app only calls onKillProcess before
// it kills its own process. No analytics are collected or sent; it does nothing the app sees.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
    }
}
