package com.pridero.math.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pridero.math.index.fragment.NewFeatureFragment;
import com.pridero.math.index.fragment.SplashFragment;
import com.pridero.math.tools.SharePreferenceUtil;

/**
 * Launcher. Before a book is chosen (no "modId" pref) it shows the guide and then goes to
 * StepOneActivity; afterwards it shows the splash and then goes to MainActivity.
 */
public class RootActivity extends FragmentActivity {
    private boolean pushed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (isFirstRun()) {
                getFragmentManager().beginTransaction().add(android.R.id.content, new NewFeatureFragment()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SplashFragment()).commit();
            }
        }
    }

    private boolean isFirstRun() {
        return SharePreferenceUtil.getString(this, "modId", "").length() == 0;
    }

    /**
     * Called by the splash timer's thread and by the guide's buttons; only the first call moves on.
     */
    public void pushHomesActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pushed || isFinishing()) {
                    return;
                }
                pushed = true;
                startActivity(new Intent(RootActivity.this, isFirstRun() ? StepOneActivity.class : MainActivity.class));
                finish();
            }
        });
    }
}
