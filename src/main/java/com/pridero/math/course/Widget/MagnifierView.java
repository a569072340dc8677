/*
 * Shows a number as a row of digit views over a background image, with a small tappable slot after
 * each digit so the user can choose where a decimal point goes. Everything is built on the first
 * measure: initBg loads magnifier.png from the directory given by setPath, and initTextView adds
 * one digit and one slot per character of the string from setNum1. Tapping a slot moves the single
 * highlight to that slot's dot. It then passes the number, with a point inserted after that slot's
 * digit, to Callback.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;

public class MagnifierView extends RelativeLayout {
    String num1;
    int initialized = 0;
    int pointPosition;
    String path;
    Context mContext;
    /**
     * The dot that currently carries the highlight. Each tap restores it to the dashed look before
     * highlighting the new dot, so at most one dot is solid at a time.
     */
    ImageView temp_imageView;

    public MagnifierView(Context context) {
        this(context, null);
    }

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Built once, on the first measure. setPath, setNum1 and setPointPosition must be called
        // before then.
        if (initialized == 0) {
            initBg();
            initTextView();
            initialized = 1;
        }
    }

    String str;//原字符串
    ArrayList<String> str1;//插入小数点后的字符列表

    private void initTextView() {
        LinearLayout layout = new LinearLayout(mContext);
        LayoutParams layout_pa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The digit row is placed 130dp from the top and centered horizontally, no matter how
        // large the background bitmap is.
        layout_pa.topMargin = DisplayUtil.dip2px(mContext, 130);
        layout_pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layout_pa);
        addView(layout);

        for (int i = 0; i < num1.length(); i++) {

            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 51));
            tv.setMinimumWidth(DisplayUtil.dip2px(mContext, 10));
            tv.setTextSize(40);
            tv.setGravity(Gravity.BOTTOM);
            tv.setTextColor(Color.parseColor("#ffffff"));
            String digit = num1.substring(i, i + 1);
            tv.setText(digit);
            tv.setLayoutParams(pa);

            // A one-element array gives the anonymous listener a flag it is allowed to change, so
            // the measured size is logged only on the first layout pass. The listener itself stays
            // registered.
            final boolean pending[] = {true};

            tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (pending[0]) {

                        pending[0] = false;

                        int width1 = tv.getMeasuredWidth();
                        int height1 = tv.getMeasuredHeight();
                        Log.e("ContentValues", "onGlobalLayout: " + width1 + "   hegiht  " + height1 + "   20  " + DisplayUtil.dip2px(mContext, 20));
                    }
                }
            });

            layout.addView(tv);

            RelativeLayout la = new RelativeLayout(mContext);
            // The tag stores the digit index i, and the click handler reads it back to decide
            // where the point goes.
            la.setTag(i);
            LinearLayout.LayoutParams pa1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 40));
            pa1.gravity = Gravity.BOTTOM;
            pa1.bottomMargin = DisplayUtil.dip2px(mContext, 5);
            la.setLayoutParams(pa1);
            layout.addView(la);


            la.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout la = (RelativeLayout) v;
                    if (temp_imageView != null) {
                        temp_imageView.setImageResource(R.drawable.xuxian_ffd475_w1_circle);

                    }
                    // Each slot's only child is the dot ImageView added below, so getChildAt(0) is
                    // that dot.
                    ImageView im2 = (ImageView) la.getChildAt(0);
                    im2.setImageResource(R.drawable.border_c12_solid_ffd475);
                    temp_imageView = im2;
                    str1 = new ArrayList<>();

                    int j = (int) la.getTag();

                    // The point is appended right after the character at index j. For "314", slot
                    // 0 gives "3.14" and slot 1 gives "31.4". str1 is rebuilt on each tap.
                    for (int i = 0; i < str.length(); i++) {
                        String s = str.substring(i, i + 1);
                        str1.add(s);
                        if (i == j)
                            str1.add(".");
                    }
                    StringBuilder build = new StringBuilder();
                    for (int i = 0; i < str1.size(); i++) {
                        build.append(str1.get(i));
                    }
                    if (callback != null)
                        callback.result(build.toString());
                }
            });

            ImageView im1 = new ImageView(mContext);
            LayoutParams pa2 = new LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
            pa2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pa2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            im1.setLayoutParams(pa2);
            im1.setImageResource(R.drawable.border_c12_solid_ffd475);
            im1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            la.addView(im1);

            // The slot after the last digit is hidden, so a point can never be placed at the end
            // of the number.
            if (i == num1.length() - 1)
                la.setVisibility(GONE);

            // The slot at pointPosition starts highlighted. With setPointPosition unset that is slot
            // 0, and an out-of-range value leaves no slot highlighted.
            if (i == pointPosition) {
                im1.setImageResource(R.drawable.border_c12_solid_ffd475);
                temp_imageView = im1;

            } else {
                im1.setImageResource(R.drawable.xuxian_ffd475_w1_circle);

            }

        }

    }

    private void initBg() {
        Bitmap bmp = BitmapFactory.decodeFile(path + "/" + "magnifier.png");
        Drawable drawable = new BitmapDrawable(bmp);
        setBackground(drawable);

    }

    public void setNum1(String num1) {
        this.num1 = num1;
        // num1 sets how many digit views and slots are built, and str is the string the click
        // handler inserts the point into; both hold the same value.
        str = num1;
    }

    public void setPointPosition(int position) {
        this.pointPosition = position;
    }


    public void setPath(String path) {

        this.path = path;
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void result(String b);
    }
}
