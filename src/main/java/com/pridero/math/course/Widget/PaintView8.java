/*
 * Builds a 7×7 grid of tappable dots that asks the user to find one grid point. Each tap
 * highlights the tapped dot and puts back the plain image on the previous one. The tap then
 * compares the dot's tag with the position in zuobiao and reports the match through callback. Taps
 * are never locked, so every tap is judged again, and zuobiao must be set before the first tap.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PaintView8 extends PaintBaseView {

    /**
     * Lets onMeasure create the background and dots only once.
     */
    int initStage = 0;

    private PaintImageView tempImage;

    /**
     * Target as "h,v" with 1-based values. calculation parses it again on every tap.
     */
    private String zuobiao;

    public PaintView8(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public PaintView8(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initStage == 0) {
            initBg();
            initStage = 1;
            initButton();
        }
    }

    public void setZuobiao(String zuobiao) {
        this.zuobiao = zuobiao;
    }

    public void initButton() {
        int d = this.getMeasuredWidth() / 8;
        int margin = d / 2;
        for (int i = 0; i < 49; i++) {
            int width = d;
            int height = d;
            int left;
            int top;
            if (i % 7 == 0) {
                left = margin;
                top = i / 7 * d + margin;
            } else {
                left = margin + i % 7 * d;
                top = i / 7 * d + margin;
            }
            PaintImageView imageView = new PaintImageView(context);
            // Tags count down, so the top-left dot is 49 and the bottom-right dot is 1.
            imageView.setTag(49 - i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }

                    PaintImageView im = (PaintImageView) v;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap));

                    // The reversed tag is what calculation compares.
                    clickId = (int)im.getTag();

                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;
                    im.centerX = centerX;
                    im.centerY = centerY;

                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    tempImage = im;
                    calculation();
                }
            });
        }
    }

    private int clickId=0;

    /**
     * Builds the target number as (h-1)*7+v. For "2,3" it is 10, which matches only the dot tagged
     * 10, child 39, in row 5, column 4 counted from 0.
     */
    private void calculation() {
        boolean z = true;
        int h = Integer.parseInt(zuobiao.split(",")[0]);
        int v = Integer.parseInt(zuobiao.split(",")[1]);
        int clickImId = (h - 1) * 7 + v;
        if(clickId == clickImId){
            z = true;
        }else{
            z = false;
        }
        if (callback != null) {
            callback.result(z);
        }
    }
}
