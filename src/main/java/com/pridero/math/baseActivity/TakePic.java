/*
 * An activity that only runs the base onCreate and sets no content view, so it opens as an empty
 * window.
 */
package com.pridero.math.baseActivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class TakePic extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
