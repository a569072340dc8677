package com.pridero.math.baseActivity;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the app's screens: a plain Activity, so subclasses may call requestWindowFeature
 * after super.onCreate.
 */
public class BaseActivity extends Activity {
    /** A centred column headed by title, for the screens built in code (login, restore). */
    protected LinearLayout titledColumn(String title) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextSize(24);
        layout.addView(tv);
        return layout;
    }
}
