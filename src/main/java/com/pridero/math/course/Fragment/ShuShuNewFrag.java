/*
 * Runs a counting exercise in which a random scatter of identical pictures is drawn over a
 * background strip, and the child taps each one to move it into a row of dimmed slots below.
 * sendData must run first, because it supplies the picture, the background and the item count, and
 * sizes the slot array. onCreateView then calls InitViews to scatter the tappable items and
 * InitView to build the slots and an animated hand hint. Each tap flies a copy of the item into
 * the next free slot and updates the running count. makeCalculate reports success only when every
 * item has been tapped.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 描述：选择数字数量
 */

public class ShuShuNewFrag extends BaseFragment {
    /**
     * Count is both the number of scattered items and the number of slots, while CurrentImg is the
     * index of the next slot to fill and so also the count shown in tv.
     */
    Context mContext;
    String Img;
    int CurrentImg=0;
    int Count=0;
    ImageView iv;
    String TAG="ShuShu";
    ImageView imgTop[];
    ImageView imgbottom[];
    /**
     * These two lists are parallel: entry j in each holds the left and top margin, in pixels
     * inside the background strip, of the j-th accepted item.
     */
    List<Integer> lst_randomx=new ArrayList<>();
    List<Integer> lst_randomy=new ArrayList<>();
    TextView tv;
    RelativeLayout rl;
    ImageView img_hand;
    String Img_bg;
    /**
     * Set from the first scattered item, so the hand hint starts on top of that item.
     */
    int handX,handY;
    int clicknum=0;
    RelativeLayout borderrl;
    TranslateAnimation mAnimation;
    /**
     * The screen Y of rl's top, used to turn a tapped item's screen position into a margin inside
     * rl.
     */
    int rlTop;
    /**
     * S3 must be a decimal integer or parseInt throws; the slot arrays are sized here, so this has
     * to precede onCreateView.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        Img=S1;
        Img_bg=S2;
        Count=Integer.parseInt(S3);
        require=S4;
        imgTop=new ImageView[Count];
        imgbottom=new ImageView[Count];
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext=getActivity();
        View view=View.inflate(getActivity(), R.layout.shushufragment,null);
        ll_content.addView(view);
        borderrl=(RelativeLayout)view.findViewById(R.id.shushu_borderrl);
        rl=(RelativeLayout)view.findViewById(R.id.shushu_rl);
        tv=(TextView)view.findViewById(R.id.shushu_tv);
        tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "MyriadPro-Cond.otf"));
        tv.setIncludeFontPadding(false);

        // Order matters: InitViews records handX/handY and gives the strip the R.id.index id, and
        // InitView reads both.
        InitViews();
        InitView();
        return baseview;
    }
    void InitView(){


        LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp_rl.setMargins(DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,15),0);
        rl.setLayoutParams(lp_rl);
        // The listener is never removed, so rlTop is refreshed after every layout pass and stays
        // current if rl moves.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int local[]=new int[2];
                rl.getLocationOnScreen(local);
                rlTop=local[1];
            }
        });

        RelativeLayout.LayoutParams lp_border = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 147));
        lp_border.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        lp_border.addRule(RelativeLayout.BELOW, R.id.index);
        borderrl.setLayoutParams(lp_border);
        // Slot i gets view id i+1, so RIGHT_OF i means "right of the previous slot" and BELOW i-4
        // means "below the slot five places earlier". With Count=7, slots 0 to 4 form the first
        // row; slot 6 (id 7) sits below id 2 (slot 1) and right of id 6 (slot 5).
        for(int i=0;i<Count;i++){
            ImageView mImageView=new ImageView(getActivity());
            imgTop[i]=mImageView;
            mImageView.setId(i+1);
            // Slots start at 0.1 alpha and turn opaque only when a tapped item's flight animation
            // ends.
            mImageView.setAlpha(0.1f);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
            if(Count>5){
                if(i<4){
                    if(i==0){
                        lp.setMargins(DisplayUtil.dip2px(mContext,21),DisplayUtil.dip2px(mContext,18),0,0);
                    }
                    if(i!=0){
                        lp.addRule(RelativeLayout.RIGHT_OF,i);
                        lp.setMargins(DisplayUtil.dip2px(mContext,21),DisplayUtil.dip2px(mContext,18),0,0);
                    }
                }else {
                    if (i == 4) {
                        if (i != 0) {
                            lp.addRule(RelativeLayout.RIGHT_OF, i);
                        }
                        lp.setMargins(DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18), DisplayUtil.dip2px(mContext,21), 0);
                    } else {
                        if (i > 4 && i < 9) {
                            if (i == 5) {
                                lp.setMargins(DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18), 0, DisplayUtil.dip2px(mContext,18));
                                lp.addRule(RelativeLayout.BELOW, i - 4);
                            } else {
                                lp.setMargins(DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18), 0, DisplayUtil.dip2px(mContext,18));
                                lp.addRule(RelativeLayout.BELOW, i - 4);
                                lp.addRule(RelativeLayout.RIGHT_OF, i);
                            }
                        }
                        else {
                            if (i==9){
                                lp.setMargins(DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18), DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18));
                                lp.setMargins(DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18), 0, DisplayUtil.dip2px(mContext,18));
                                lp.addRule(RelativeLayout.BELOW, i - 4);
                                lp.addRule(RelativeLayout.RIGHT_OF, i);
                            }
                        }
                    }
                }

            }
            else {
                // With five or fewer items there is a single row, and the 84dp bottom margin keeps
                // the height close to that of the two-row layout.
                if(i<4){
                    if(i==0){
                        lp.setMargins(DisplayUtil.dip2px(mContext,21),DisplayUtil.dip2px(mContext,18),0,DisplayUtil.dip2px(mContext,84));
                    }
                    if(i!=0){
                        lp.addRule(RelativeLayout.RIGHT_OF,i);
                        lp.setMargins(DisplayUtil.dip2px(mContext,21),DisplayUtil.dip2px(mContext,18),0,DisplayUtil.dip2px(mContext,84));
                    }
                }else {
                    if (i == 4) {
                        if (i != 0) {
                            lp.addRule(RelativeLayout.RIGHT_OF, i);
                        }
                        lp.setMargins(DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18), DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,84));
                    } else {
                        if (i > 4 && i < 9) {
                            if (i == 5) {
                                lp.setMargins(DisplayUtil.dip2px(mContext,21), DisplayUtil.dip2px(mContext,18), 0, DisplayUtil.dip2px(mContext,18));
                                lp.addRule(RelativeLayout.BELOW, i - 4);
                            }
                        }
                    }
                }
            }
            mImageView.setLayoutParams(lp);

            mImageView.setImageBitmap(GetBitMap(Img));
            borderrl.addView(mImageView);
        }

        img_hand = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_hand = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        lp_hand.setMargins(handX, handY, 0, 0);
        img_hand.setLayoutParams(lp_hand);
        img_hand.setBackgroundResource(R.drawable.finger);
        rl.addView(img_hand);
        // Positions are only known after layout, so the listener waits for the first pass and then
        // removes itself so the animation is built once.
        img_hand.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img_hand.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int local1[]=new int[2];
                int local2[]=new int[2];
                img_hand.getLocationOnScreen(local1);
                imgTop[0].getLocationOnScreen(local2);
                // Moves the hand from 18dp inside its own box to 18dp inside the first slot, which
                // is roughly the middle of the 48dp pictures. It loops every 1.5 seconds until the
                // first tap clears it.
                mAnimation = new TranslateAnimation(DisplayUtil.dip2px(mContext,18),
                        (local2[0] - local1[0]) + DisplayUtil.dip2px(mContext,18), DisplayUtil.dip2px(mContext,18),
                        (local2[1] - local1[1]) + DisplayUtil.dip2px(mContext,18));
                mAnimation.setDuration(1500);// 动画时间
                mAnimation.setRepeatMode(Animation.RESTART);
                mAnimation.setRepeatCount(Animation.INFINITE);
                img_hand.startAnimation(mAnimation);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });

            }
        });


    }
    void InitViews(){

        RelativeLayout bg_rl=new RelativeLayout(mContext);
        bg_rl.setId(R.id.index);
        // The strip is 135dp tall and items are placed with a top margin below 77dp, so a 48dp
        // item ends by 125dp and stays inside it.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,135));
        bg_rl.setLayoutParams(lp);
        ImageView iv=new ImageView(mContext);
        bg_rl.addView(iv);
        RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setImageBitmap(GetBitMap(Img_bg));
        iv.setLayoutParams(lp_iv);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        rl.addView(bg_rl);
        for (int i=0;i<Count;i++) {
            boolean b;
            int x;
            int y;
            do {
                b = false;
                Random random = new Random();
                // x is capped by width minus both 15dp side margins and 68dp, so a 48dp item stays
                // inside the strip. nextInt throws if width is not larger than 98dp.
                x = random.nextInt(width - DisplayUtil.dip2px(mContext, 15)*2 - DisplayUtil.dip2px(mContext, 68));
                y = random.nextInt(DisplayUtil.dip2px(mContext, 77));

                // The first item has nothing to collide with and is accepted at once.
                if (lst_randomx.size() <= 0) {
                    lst_randomx.add(x);
                    lst_randomy.add(y);
                    break;
                }
                // accept the position only if it is far enough from every position placed so far
                for (int j = 0; j < lst_randomx.size(); j++) {
                    // A candidate is rejected only if it is within 24dp of an earlier item on both
                    // axes. Break then leaves b false, so the do-while draws a new position, with
                    // no limit on the number of tries.
                    if (Math.abs(x - lst_randomx.get(j)) <= DisplayUtil.dip2px(mContext, 24)
                            && Math.abs(y - lst_randomy.get(j)) <= DisplayUtil.dip2px(mContext, 24)) {
                        break;
                    }
                    // Reaching the last stored entry without a clash means the candidate is clear
                    // of all of them, so it is stored and the retry loop ends.
                    if(j==lst_randomx.size()-1){
                        lst_randomx.add(x);
                        lst_randomy.add(y);
                        b=true;
                        break;
                    }
                }
            } while (!b);
            ImageView mImageView = new ImageView(getActivity());
            if(i==0){
                handX=x;handY=y;
            }
            bg_rl.addView(mImageView);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
            lp1.setMargins(x,y, 0, 0);
            mImageView.setLayoutParams(lp1);

            mImageView.setImageBitmap(GetBitMap(Img));
            mImageView.setOnClickListener(new click());
        }
    }

    /**
     * Handles a tap on a scattered item; taps do nothing unless the base class has set isSubmit.
     */
    class click implements View.OnClickListener{

        @Override
        public void onClick(View view1) {
            if(isSubmit){
                // The base-class button-status callback fires only on the first accepted tap.
                if(firstChangeBtnStatus){
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus=false;
                }
                // Hiding and disabling the tapped item means it can be counted only once, so
                // clicknum can never exceed Count.
                view1.setVisibility(View.INVISIBLE);
                view1.setEnabled(false);
                clicknum++;
                img_hand.clearAnimation();
                img_hand.setVisibility(View.GONE);
                rl.removeView(img_hand);
                int local1[] = new int[2];
                int startY = 0;
                int local2[] = new int[2];
                view1.getLocationOnScreen(local1);
                startY = local1[1];
                iv = new ImageView(mContext);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                // The flying copy goes into rl, so the 15dp left margin of rl and rlTop are
                // subtracted from the screen coordinates. An item at screen (215, 600) with rlTop
                // 400 and 15dp as 45px gets margins (170, 200).
                lp.setMargins(local1[0] - DisplayUtil.dip2px(mContext,15), startY - rlTop, 0, 0);
                iv.setLayoutParams(lp);
                iv.setImageBitmap(GetBitMap(Img));
                rl.addView(iv);
                // CurrentImg equals the taps so far, which is below Count, so it indexes the next
                // empty slot in fill order.
                if (CurrentImg < 10) {
                    imgTop[CurrentImg].getLocationOnScreen(local2);
                }
                Animation(iv, local1[0], local2[0], startY, local2[1],imgTop[CurrentImg]);
                CurrentImg++;
                Log.e(TAG, "onClick: "+CurrentImg );
                // CurrentImg has already been advanced, so the value passed here is the new total
                // count.
                vp.play(new WeakReference<>(getActivity()),1,false,CurrentImg+"",iv);
            }

        }
    }
    /**
     * Slides v by the screen distance between the two points over 100ms; the points are screen
     * positions, so only their differences matter.
     */
    void Animation(final View v,float x1,float x2,float y1,float y2,final View view2){
        // 动画
        TranslateAnimation mAnimation = new TranslateAnimation(0,x2 - x1, 0, y2 - y1);
        mAnimation.setDuration(100);// 动画时间
        v.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Completes the tap once the copy arrives: the target slot becomes opaque, tv
                // shows the current count, and the temporary copy is removed from rl.
                view2.setAlpha(1);
                tv.setText(CurrentImg+"");
                rl.removeView(v);

            }
        });
    }
    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        // The interface is also kept in this class's own field, which makeCalculate reads.
        this.mCalculationInterface=c;
    }
    CalculationInterface mCalculationInterface;
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // The answer counts as correct only when the number of taps equals the number of items,
        // meaning every scattered item was moved.
        if(clicknum==Count){
            mCalculationInterface.Calculation(true,2);

        }else {
            mCalculationInterface.Calculation(false,2);

        }
    }
}
