/*
 * Draws a single string turned 90 degrees clockwise, so it reads top to bottom. onMeasure builds
 * the paint, measures the text bounds and swaps them into the view's size. onDraw reuses that
 * paint and those bounds, so setText must be called before the first measure.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RotateTextView2 extends View {

    /**
     * Created anew in each onMeasure, so a new text size takes effect only at the next measure.
     */
    private Paint textpaint;
    private float textSize = 50;
    private Rect textBounds = new Rect();
    private String mText;
    private int padding = 20;

    public RotateTextView2(Context context) {
        this(context, null);
    }

    public RotateTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String str) {
        mText = str;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        textpaint = new Paint();
        textpaint.setTextSize(textSize);
        // mText must be non-null here; the bounds computed now are reused by onDraw.
        textpaint.getTextBounds(mText, 0, mText.length(), textBounds);

        // Width and height are swapped because the text is drawn rotated: with bounds of 200 by 36
        // and padding 20, the view becomes 76 wide and 240 tall unless a size is exact.
        int width = widthSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            width = textBounds.height() + padding * 2;
        }

        int height = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            height = textBounds.width() + padding * 2;
        }
        //保存测量结果
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // After rotating about the origin, a point (x, y) lands on screen at (-y, x), so drawing
        // at y = -padding puts the baseline padding pixels from the left edge, and the glyphs
        // extend to the right of it.
        canvas.rotate(90);
        // The x argument becomes the distance from the top edge: with a text height of 36, a size
        // of 50 and padding 20, that is 18 - 25 + 20 = 13 pixels.
        canvas.drawText(mText, textBounds.height() / 2 - textSize / 2 + padding, -padding, textpaint);
        canvas.restore();
    }
}
