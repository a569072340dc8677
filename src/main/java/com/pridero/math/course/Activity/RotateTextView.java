package com.pridero.math.course.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that draws its text turned by setDegrees about the view's centre. setLength gives the
 * number of digits shown; the view is then a square that holds that many digits, centred, so the
 * turned number still fits.
 */
public class RotateTextView extends TextView {

    private int degrees;
    private int length;

    public RotateTextView(Context context) {
        super(context);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    public void setLength(int length) {
        this.length = length;
        setGravity(Gravity.CENTER);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (length > 0) {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < length; i++) {
                digits.append('0');
            }
            int w = (int) Math.ceil(getPaint().measureText(digits.toString())) + getPaddingLeft() + getPaddingRight();
            int h = getLineHeight() + getPaddingTop() + getPaddingBottom();
            int side = Math.max(w, h);
            setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
