package com.pridero.math.course.Widget;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView without the font's extra top and bottom padding, so large digits fit short cells.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }
}
