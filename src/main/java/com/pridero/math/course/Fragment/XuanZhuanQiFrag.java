/*
 * Builds a viewer for rotating images: a square box holding a large image, a pair of speed buttons
 * below it, and a row of thumbnails, one per comma-separated entry of the param string. sendData
 * must run before onCreateView, since AddView loops over compParam. Tapping a thumbnail loads that
 * image into the box, highlights its frame, slides it in, and then starts an endless spin whose
 * speed follows AnimationType. The speed buttons set AnimationType and restart the spin right
 * away. Checking always reports success.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * Shows a row of thumbnails named by compParam. Tapping one slides it into the centre box and spins
 * it continuously. The slow/fast buttons switch the spin speed.
 */
public class XuanZhuanQiFrag extends BaseFragment {
    String[] compParam;
    ImageView rotateImg;

    boolean AnimationType = true;//true为慢速

    TextView tv,tv2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AddView();

        return baseview;
    }


    /**
     * Builds the layout in code. The 345dp box holds the 210dp image, and the thumbnails are
     * aligned to the bottom of the box's container.
     */
    void AddView() {
        RelativeLayout rl = new RelativeLayout(mContext);
        // The id lets the speed-button row use a BELOW rule against this box.
        rl.setId(R.id.index);
        ll_content.addView(rl);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 345));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        rl.setLayoutParams(lp_rl);
        rl.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);


        rotateImg = new ImageView(mContext);
        rl.addView(rotateImg);
        RelativeLayout.LayoutParams lp_rotate = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 210), DisplayUtil.dip2px(mContext, 210));
        lp_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);
        rotateImg.setLayoutParams(lp_rotate);

        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        ll.setLayoutParams(lp_ll);
        ll_content.addView(ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);


        // The unselected background and colour are set first and then overwritten by the selected
        // ones. As a result, "slow" starts out highlighted, which matches AnimationType's initial
        // value of true.
        tv = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 32));
        tv.setLayoutParams(lp_tv1);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setText("慢速");
        tv.setTag("slow");
        tv.setTextSize(14);
        tv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv.setOnClickListener(new Click());
        ll.addView(tv);

        tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 32));
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 30), 0, 0, 0);
        tv2.setTextSize(14);
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setText("快速");
        tv2.setLayoutParams(lp_tv2);
        tv2.setTag("fast");
        tv2.setOnClickListener(new Click());
        tv2.setGravity(Gravity.CENTER);
        ll.addView(tv2);


        LinearLayout ll_bottom = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_bottom.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 12));
        ll_bottom.setLayoutParams(lp_bottom);
        ll_content.addView(ll_bottom);
        ll_bottom.setOrientation(LinearLayout.HORIZONTAL);

        // Each thumbnail gets a 40dp frame tagged "layout"+i and a 36dp image tagged "iv"+i.
        // ImgClick and reset find them again by index through these tags. The margin of 27dp is
        // added only between frames, so the first frame gets none.
        for (int i = 0; i < compParam.length; i++) {
            RelativeLayout layout = new RelativeLayout(mContext);
            layout.setTag("layout" + i);
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 40));
            if (i != 0) {
                lp_layout.setMargins(DisplayUtil.dip2px(mContext, 27), 0, 0, 0);
            }
            layout.setLayoutParams(lp_layout);
            ll_bottom.addView(layout);

            ImageView iv = new ImageView(mContext);
            layout.addView(iv);
            iv.setTag("iv" + i);
            iv.setOnClickListener(new ImgClick());
            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setImageBitmap(GetBitMap(compParam[i]));
            iv.setLayoutParams(lp_iv);

        }
    }


    void apperAnimation() {
        // The image starts 50dp to the right and 50dp up and slides back into place over 200ms.
        // The spin begins only when this slide ends.
        TranslateAnimation animation = new TranslateAnimation(DisplayUtil.dip2px(mContext, 50), 0, DisplayUtil.dip2px(mContext, -50), 0);
        animation.setDuration(200);
        rotateImg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (AnimationType) {
                    slowAnimation();
                }
                else {
                    fastAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    void slowAnimation() {
        // One full turn from 180 to -180 degrees. A linear interpolator keeps the speed even, and
        // an INFINITE repeat count repeats the turn without end.
        RotateAnimation animation = new RotateAnimation(180f, -180f, DisplayUtil.dip2px(mContext, 105f), DisplayUtil.dip2px(mContext, 105f));
        animation.setDuration(6000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        rotateImg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e(TAG, "onAnimationRepeat: " + animation.getDuration());
            }
        });
    }

    void fastAnimation() {
        // Same turn as slowAnimation, but 2000ms per turn instead of 6000, so it spins three times
        // as fast.
        RotateAnimation animation = new RotateAnimation(180f, -180f, DisplayUtil.dip2px(mContext, 105f), DisplayUtil.dip2px(mContext, 105f));
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        rotateImg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e(TAG, "onAnimationRepeat: " + animation.getDuration());
            }
        });
    }

    /**
     * Gives every thumbnail frame the plain border, so that only the tapped one can be highlighted
     * afterwards.
     */
    void reset() {
        for (int i = 0; i < compParam.length; i++) {
            baseview.findViewWithTag("layout" + i).setBackgroundResource(R.drawable.border_w1_ffffff);
        }
    }

    /**
     * Puts both speed buttons into their unselected look; Click then highlights only the tapped
     * one.
     */
    void ReSet() {
        tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
    }


    @Override
    public void sendData(String type, String param, String requireParam, String requireText, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12) {
        super.sendData(type, param, requireParam, requireText, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12);
        // The param string gives one thumbnail per comma-separated entry; for example, "a,b,c"
        // yields three.
        this.compParam = param.split(",");
        this.require = requireText;
    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // No answer is compared here; the result is always reported as true with code 2.
        mCalculationInterface.Calculation(true,2);
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both buttons are cleared first, so exactly one stays highlighted after the switch
            // below.
            ReSet();
            switch (v.getTag().toString()) {
                case "slow":
                    tv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    AnimationType = true;
                    break;

                case "fast":
                    tv2.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    AnimationType = false;
                    break;
            }

            // The running spin is cleared so the new speed takes effect at once instead of after
            // the current turn.
            rotateImg.clearAnimation();
            if (AnimationType) {
                slowAnimation();
            }
            else {
                fastAnimation();
            }

        }
    }


    class ImgClick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: " + v.getTag());
            String tag = (String) v.getTag();
            // Strips the "iv" prefix from the tag; for example, "iv3" gives index 3, which picks
            // compParam[3] and the frame "layout3".
            int i = Integer.parseInt(tag.substring(2));
            rotateImg.setImageBitmap(GetBitMap(compParam[i]));
            rotateImg.setVisibility(View.VISIBLE);
            reset();
            // The same index suffix finds the matching frame and gives it the highlighted border.
            baseview.findViewWithTag("layout" + tag.substring(2, tag.length())).setBackgroundResource(R.drawable.border_w1_38bb00);
            apperAnimation();

            // The button-status change is sent only on the first thumbnail tap; later taps skip
            // it.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        }
    }
}
