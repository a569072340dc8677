/*
 * Paints a translucent blue band over a ruler image, spanning from leftMargin to rightMargin
 * across the full height. The background bitmap is loaded from the directory given to the
 * constructor, and setMargin moves the band and requests a redraw.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Ruler extends RelativeLayout {

    Paint mPaint = new Paint();

    /**
     * The margins are x coordinates in this view's pixels, not widths: the band runs from the left
     * one to the right one.
     */
    int leftMargin = 100;
    int rightMargin = 200;
    String path;

    public Ruler(Context context,String path) {
        this(context, null,path);
    }

    public Ruler(Context context, AttributeSet attrs,String path) {
        super(context, attrs);
        this.mContext=context;
        this.path=path;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        // Setting alpha after the colour replaces the colour's own alpha with 90 out of 255.
        mPaint.setAlpha(90);
        initBg();
    }

    public void setMargin(int left, int right) {
        leftMargin = left;
        rightMargin = right;
        postInvalidate();
    }
    public void setPath(String path){
        // Only the stored string changes; the background loaded in the constructor is not
        // reloaded.
        this.path=path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(leftMargin, 0, rightMargin, getMeasuredHeight(), mPaint);
    }
    private Context mContext;

    public void initBg() {
        // Runs from the constructor, so it uses the path passed there; decodeFile returns null if
        // the file cannot be decoded.
        Bitmap bmp = BitmapFactory.decodeFile(path + "/ruler_calculate.png");
        Drawable drawable = new BitmapDrawable(bmp);
        setBackground(drawable);
    }
}
