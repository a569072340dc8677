/*
 * One grid dot as an ImageView; PaintView fills its public centerX and centerY when it is tapped
 * and then uses them as polygon vertex coordinates.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PaintImageView extends ImageView{
    public int centerX,centerY;
    int index;
    public PaintImageView(Context context) {
        this(context, null);
    }


    public PaintImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
