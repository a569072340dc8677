/*
 * Builds LinearLayout parameters from a width and height, given in pixels or as MATCH_PARENT or
 * WRAP_CONTENT.
 */
package com.pridero.math.course.Utiles;

import android.widget.LinearLayout;

/**
 * Layout params made in code.
 */
public class LayoutUtils {

    public static LinearLayout.LayoutParams Linearlayout(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
