/*
 * An ImageView that, when border > 0, strokes a #30d070 rectangle over its image at the measured
 * size. setBorder changes the stroke width and redraws.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectBorderImage extends ImageView{
    private int border = 10;
    private float[] radiusArray = new float[]{10,10,10,10,10,10,10,10};
    public RectBorderImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RectBorderImage(Context context) {
        this(context,null);
    }

    public void setBorder(int border){
        this.border = border;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(border>0) {
            // The stroke is centred on the rectangle's edge, so half its width lies outside the
            // view bounds.
            Rect rec = new Rect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#30d070"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            canvas.drawRect(rec, paint);
        }
    }
}
