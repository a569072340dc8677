/*
 * Behaves as a plain AppCompatTextView while logging baseline figures: onDraw saves yOffset, the
 * space below the text baseline, and onMeasure logs the height spec minus twice the yOffset from
 * the last draw.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

public class BaselineTextView extends AppCompatTextView {
    int yOffset;
    int widthSpec;
    Paint.FontMetricsInt fontMetricsInt;
    boolean firstDraw = true;
    public BaselineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        yOffset = getHeight()-getBaseline();
        Log.d("onDraw: ","base"+getBaseline()+"yOffset"+yOffset);
        super.onDraw(canvas);
        if (firstDraw) {
            firstDraw = false;

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before the first draw yOffset is still 0, so that log shows the height spec unchanged.
        Log.d("onDraw: ","heightMeasureSpec"+heightMeasureSpec+"2*yOffset"+(heightMeasureSpec-2*yOffset));
    }
}
