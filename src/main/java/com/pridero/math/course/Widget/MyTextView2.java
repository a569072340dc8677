package com.pridero.math.course.Widget;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView without the font's extra top and bottom padding; used for a numerator above its bar.
 */
public class MyTextView2 extends TextView {

    public MyTextView2(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }
}
