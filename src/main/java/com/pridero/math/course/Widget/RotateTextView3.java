/*
 * Draws one string, unrotated, centred both ways within the view. Typeface, colour and size are
 * all applied to the paint inside onDraw from the fields the setters fill. Because the colour
 * comes from textColor on every draw, the white set in the constructor is overwritten, and an int
 * colour left at its default of 0 is fully transparent.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RotateTextView3 extends RelativeLayout {

    private Paint textpaint = new Paint();
    private float textSize = 50;
    private Rect textBounds = new Rect();
    private String mText;

    public RotateTextView3(Context context) {
        this(context, null);
    }

    public RotateTextView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textpaint.setAntiAlias(true);
        textpaint.setColor(Color.parseColor("#ffffff"));
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setText(String str) {
        mText = str;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applied on every draw, so setter changes show at the next redraw without a new measure.
        textpaint.setTypeface(typeface);
        textpaint.setColor(textColor);
        textpaint.setTextSize(textSize);
        // mText must be set before the first draw, since its length is read here.
        textpaint.getTextBounds(mText, 0, mText.length(), textBounds);
        Rect viewRect = new Rect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        // The measured text bounds are centred horizontally and vertically within the view.
        canvas.drawText(mText, viewRect.exactCenterX() - textBounds.exactCenterX(), viewRect.exactCenterY() - textBounds.exactCenterY(), textpaint);
    }

    private Typeface typeface;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    private int textColor;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
