package com.pridero.math.baseActivity;

import android.app.Activity;

/**
 * Base of the app's screens: a plain Activity, so subclasses may call requestWindowFeature
 * after super.onCreate.
 */
public class BaseActivity extends Activity {
}
