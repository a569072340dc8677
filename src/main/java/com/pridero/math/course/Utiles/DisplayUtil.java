/*
 * Converts sizes between pixels and dp or sp using the display density from a Context. The
 * dp-to-pixel pair rescales density 2 and density 3 screens with fixed divisors, and dip2px and
 * dip2pxf use the same formula, one returning an int and one a float.
 */
package com.pridero.math.course.Utiles;

import android.content.Context;
import android.util.Log;

import com.pridero.math.course.Activity.title;
import com.pridero.math.tools.UIUtils;

public class DisplayUtil {
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        Log.d("px2dip: ", scale + "");
        // Adding 0.5 before truncating rounds to the nearest int for positive values, e.g. 45px at
        // density 3 gives 15.5, which becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The context argument is not read here; density comes from the UIUtils context.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = UIUtils.getContext().getResources().getDisplayMetrics().density;

        // Density 2 yields dipValue / 2.4 * 4, and density 3 yields dipValue / 3.3 * 9; e.g. 11dp
        // at density 3 gives 3.33 * 3 = 10, then 10 * 3 = 30px. Other densities use plain dipValue
        // * density, truncated.
        if (scale == 2) {
            float h = dipValue / 2.4f * scale;
            float w = h * scale;

            return (int) (w);
        } else if (scale == 3) {
            float h = dipValue / 3.3f * scale;
            float w = h * scale;

            return (int) (w);
        } else {
            return (int)(dipValue * scale );
        }
    }


    public static float dip2pxf(Context context, float dipValue) {
        final float scale = UIUtils.getContext().getResources().getDisplayMetrics().density;

        if (scale == 2) {
            float h = dipValue / 2.4f * scale;
            float w = h * scale;

            return (w);
        } else if (scale == 3) {
            float h = dipValue / 3.3f * scale;
            float w = h * scale;

            return (w);
        } else {
            return ( dipValue * scale);
        }
    }


    /**
     * Returns pxValue unchanged and does not read the context.
     */
    public static int setText(Context context, int pxValue) {
        return pxValue;
    }

    public static int px2sp(Context context, float pxValue) {
        // A null context falls back to the UIUtils context, so callers without a Context can still
        // convert.
        if (context == null) {
            context = UIUtils.getContext();
        }
        final float fontScale = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        Log.e("ContentValues", spValue * fontScale + 0.5f + "    fontScale   ");

        // Example: 14sp with scaledDensity 3 gives 42.5, which truncates to 42px.
        return (int) (spValue * fontScale + 0.5f);
    }

}
