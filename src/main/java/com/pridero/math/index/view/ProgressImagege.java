/*
 * Draws a bitmap cropped to a circle, surrounded by a ring of count arc segments. The first
 * current segments are painted #DF5400 over grey ones. setImage triggers a redraw, while setCount
 * and setCurrent only store their value and take effect on the next draw. Each onDraw recomputes
 * segment angles with initRadian, derives padding and stroke width from the view width, and uses
 * getCroppedRoundBitmap to centre-crop, scale and mask the image.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImagege extends ImageView{
    private float roundWidth = 20;
    private Paint paint;
    private int count = 6;
    private int width;
    private int height;
    private int current = 0;
    private int imagePadding = 20 ;
    private int radian_margin;//扇形之间间隙
    private int radian_begin;//开始角度
    private int radian_end;//结束角度
    private int radian;//每个扇形的角度
    private Bitmap image;

    public ProgressImagege(Context context) {
        super(context, null);
        paint = new Paint();

    }

    public ProgressImagege(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setCurrent(int current){
        this.current = current;
    }

    public void setImage(Bitmap image){
        this.image = image;
        this.postInvalidate();

    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initRadian(count);

        // Nothing is drawn until an image is set and the view has a size. initRadian runs first,
        // so the angles always follow the latest count.
        if(image == null||this.getWidth() == 0||this.getHeight()== 0)return;
        this.measure(0,0);
        width = this.getWidth();
        height = this.getHeight();
        // Integer math is applied before the doubling. A width of 300 gives padding 30 and radius
        // (300-60)/2 = 120, so a 240px circle is drawn at (30,30).
        imagePadding  = width/20*2;


        int radius = (this.getWidth() - imagePadding*2) / 2;
        Bitmap scisBitmap = getCroppedRoundBitmap(image,radius);
        canvas.drawBitmap(scisBitmap,imagePadding,imagePadding,null);

        // With padding 30 this gives 30/5*3 = 18. The oval is inset by half the stroke so the ring
        // stays inside the view.
        roundWidth = imagePadding/5 * 3;
        RectF oval = new RectF(roundWidth / 2, roundWidth / 2, this.getWidth()
                - roundWidth / 2, this.getHeight() - roundWidth / 2);
        paint.setColor(Color.parseColor("#C4C4C4"));
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        for (int j = 0; j < count; j++) {
            // Segment j ends at radian_end - j*(radian+radian_margin) and sweeps radian degrees.
            // With count 6, radian is 22 and the margin is 3, so segment 0 covers 233..255 and
            // segment 1 covers 208..230.
            int satrt = radian_end - radian_margin*j - radian*j - radian;
            canvas.drawArc(oval, satrt, radian, false, paint); // 根据进度画圆弧
        }

        paint.setColor(Color.parseColor("#DF5400"));
        // The highlighted segments reuse the grey segment geometry, painted over the first current
        // of them.
        for (int j = 0; j < current; j++) {
            int satrt = radian_end - radian_margin*j - radian*j - radian;
            canvas.drawArc(oval, satrt, radian, false, paint); // 根据进度画圆弧
        }



    }

    /**
     * 裁剪图片
     *
     * @param bmp
     * @param radius 要裁剪的圓的半徑
     * @return
     */
    public Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
        int diameter = 2 * radius;
        Bitmap scaledSrcBmp = null;
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int squareWidth = 0, squareHeight = 0;
        int x = 0, y = 0;
        Bitmap squareBitmap;
        if (bmpHeight > bmpWidth) {// 高大于宽
            squareWidth = squareHeight = bmpWidth;
            x = 0;
            y = (bmpHeight - bmpWidth) / 2;
            // 截取正方形图片

            squareBitmap = Bitmap.createBitmap(bmp, x, y,
                    squareWidth, squareHeight);
        } else if (bmpHeight < bmpWidth) {// 宽大于高
            squareWidth = squareHeight = bmpHeight;
            x = (bmpWidth - bmpHeight) / 2;
            y = 0;

            squareBitmap = Bitmap.createBitmap(bmp, x, y,
                    squareWidth, squareHeight);
        } else {
            squareBitmap = bmp;


        }
        if (squareBitmap.getWidth() != diameter
                || squareBitmap.getHeight() != diameter) {
            scaledSrcBmp = Bitmap.createScaledBitmap(squareBitmap, diameter,
                    diameter, true);
        } else {
            scaledSrcBmp = squareBitmap;
        }
        Bitmap output = Bitmap.createBitmap(scaledSrcBmp.getWidth(),
                scaledSrcBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Rect rect = new Rect(0, 0, scaledSrcBmp.getWidth(),
                scaledSrcBmp.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Canvas c = new Canvas(output);
        c.drawARGB(0, 0, 0, 0);
        c.drawCircle(scaledSrcBmp.getWidth() / 2f, scaledSrcBmp.getHeight() / 2f,
                scaledSrcBmp.getWidth() / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(scaledSrcBmp, rect, rect, paint);
        return output;
    }

    /**
     * Chooses the total arc span and gap by segment count, then divides what remains into equal
     * integer sweeps. For example, count 4 gives (225-135-5*3)/4 = 18 degrees per segment.
     */
    private void initRadian(int i){
        if(i == 1){
            radian_begin = 165;
            radian_end = 195;
            radian_margin = 0;
        }else if(i == 2){
            radian_begin = 140;
            radian_end = 220;
            radian_margin = 20;
        }else if(i>2&&i<=5){
            radian_begin = 135;
            radian_end = 225;
            radian_margin = 5;
        }else if(i>5&&i<=10){
            radian_begin = 105;
            radian_end = 255;
            radian_margin = 3;
        }else{
            radian_begin = 95;
            radian_end = 265;
            radian_margin = 2;
        }

        radian = (radian_end - radian_begin - radian_margin*(i-1)) / i ;
    }

}
