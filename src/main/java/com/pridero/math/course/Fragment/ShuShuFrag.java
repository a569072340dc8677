/*
 * Shows a counting exercise: Count copies of one picture sit in a lower grid, and each tap sends
 * the tapped copy to the next slot of a matching grid inside a border, where a faint slot turns
 * solid and a text view shows the running total. sendData must run before onCreateView, because it
 * sets Count, the image path and the two arrays that InitView fills. InitView builds three layers
 * of image views, plus a finger hint that bounces toward the first slot until the first tap.
 * onClick and onTouch share CurrentImg and clicknum, and makeCalculate reports through the
 * CalculationInterface whether every picture was tapped.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.lang.ref.WeakReference;

//数书的题（实体页面）
public class ShuShuFrag extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Holds the target slots (imgTop); rl holds the tappable pictures, their faint copies and the
     * finger hint.
     */
    RelativeLayout borderrl;
    RelativeLayout rl;
    TextView tv;
    String Img;
    ImageView img_hand;
    String TAG = "ShuShu";
    /**
     * Target slots for indexes 0..Count-1, with view ids 1..Count; they start at alpha 0.1 and
     * become opaque when a picture lands in them.
     */
    ImageView[] imgTop;//顶层未隐藏的
    /**
     * Tappable pictures with ids 11..Count+10; the offset of ten keeps their ids apart from the
     * slots' ids in the switch of onClick and onTouch.
     */
    ImageView[] imgbottom;//底层未触摸的
    /**
     * Index of the next slot to fill; after each move it also equals the number of pictures moved,
     * which is what tv and vp.play receive.
     */
    int CurrentImg = 0;
    TranslateAnimation mAnimation;
    CalculationInterface mCalculationInterface;
    Context mContext;
    /**
     * Number of pictures, parsed in sendData; it sizes both arrays and all three layout loops.
     */
    int Count = 0;
    /**
     * Taps so far, compared with Count to decide success.
     */
    int clicknum = 0;

    @Override
    public void sendData(String imgpath, String count, String Rtext, String data, String data1, String data2, String data3, String data4, String data5, String data6, String data7, String data8) {
        super.sendData(imgpath, count, Rtext, data, data1, data2, data3, data4, data5, data6, data7, data8);
        Img = imgpath;
        // parseInt throws NumberFormatException unless count is a plain integer; indexes 10 and
        // above get no position rules in InitView, and 0 leaves imgTop empty for the hint's
        // imgTop[0].
        Count = Integer.parseInt(count);
        require = Rtext;
        // Both arrays exist only after sendData, and InitView writes into them by index.
        imgTop = new ImageView[Count];
        imgbottom = new ImageView[Count];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs before ll_content and baseview are used below.
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Inflated without a parent and added to ll_content, while the method returns baseview, so
        // this page is nested inside the base fragment's view.
        View view = View.inflate(getActivity(), R.layout.shushufragment, null);
        ll_content.addView(view);
        borderrl = (RelativeLayout) view.findViewById(R.id.shushu_borderrl);
        rl = (RelativeLayout) view.findViewById(R.id.shushu_rl);
        tv = (TextView) view.findViewById(R.id.shushu_tv);
        tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "MyriadPro-Cond.otf"));
        tv.setIncludeFontPadding(false);
        // InitView needs Count, Img and the arrays from sendData, and borderrl, rl and tv found
        // above.
        InitView();
        return baseview;
    }

    //初始化view
    void InitView() {//需要根据数量的不同重新布局
        // First layer, at most two rows of five: indexes 0..4 sit below the border, each RIGHT_OF
        // id i+10, which is the picture at index i-1; indexes 5..9 sit BELOW id i+6, the picture
        // five places earlier. Example: i=7 gets BELOW 13 (index 2) and RIGHT_OF 17 (index 6).
        for (int i = 0; i < Count; i++) {//生成未触摸底层img
            ImageView mImageView = new ImageView(getActivity());
            imgbottom[i] = mImageView;
            // Ids 11..20 cover up to ten pictures, the exact set of cases in the switch of onClick
            // and onTouch.
            mImageView.setId(i + 11);//获取ID 方便回调
            mImageView.setOnClickListener(this);
            mImageView.setOnTouchListener(this);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//设置缩放模式 居中完整显示
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
            // With more than five pictures the first row has no bottom margin and the second row
            // adds 18dp above and below; with five or fewer, each picture of the single row
            // carries an 18dp bottom margin.
            if (Count > 5) {
                if (i < 4) {
                    if (i == 0) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                        lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    }
                    if (i != 0) {
                        lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                        lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                    }
                } else if (i == 4) {
                    if (i != 0) {
                        lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                        lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    }
                    // The fifth picture of the row also gets a 21dp right margin, padding the
                    // row's end.
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 21), 0);
                } else if (i > 4 && i < 9) {
                    if (i == 5) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        lp.addRule(RelativeLayout.BELOW, i + 6);
                    } else {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        lp.addRule(RelativeLayout.BELOW, i + 6);
                        lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    }
                } else if (i == 9) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                            DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                            DisplayUtil.dip2px(mContext, 18));
                    lp.addRule(RelativeLayout.BELOW, i + 6);
                    lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                }
            } else {
                if (i < 4) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0,
                            DisplayUtil.dip2px(mContext, 18));
                    lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    if (i != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    }
                } else if (i == 4) {
                    lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27),
                            DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                } else if (i > 4 && i < 9) {
                    if (i == 5) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        lp.addRule(RelativeLayout.BELOW, i + 6);
                    }
                }
            }
            mImageView.setLayoutParams(lp);
            mImageView.setImageBitmap(GetBitMap(Img));//设置Bitmap
            rl.addView(mImageView);
        }
        // Second layer: faint copies at the same spots as the first layer, placed by the first
        // layer's ids. They have no id and no listeners, so they are not clickable and a touch
        // passes to the picture beneath; once that picture is hidden, the copy marks the emptied
        // spot. With no Count branch it uses the two-row margins even for five or fewer, but its
        // top and left margins still match, so positions coincide.
        for (int i = 0; i < Count; i++) {//生成触摸中底层img
            ImageView mImageView = new ImageView(getActivity());
            mImageView.setAlpha((float) 0.1);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//设置缩放模式 居中完整显示
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
            if (i < 4) {
                if (i == 0) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                }
                if (i != 0) {
                    lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                }
            } else if (i == 4) {
                if (i != 0) {
                    lp.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                }
                lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 21), 0);
            } else if (i > 4 && i < 9) {
                if (i == 5) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                            DisplayUtil.dip2px(mContext, 18));
                    lp.addRule(RelativeLayout.BELOW, i + 6);
                } else {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                            DisplayUtil.dip2px(mContext, 18));
                    lp.addRule(RelativeLayout.BELOW, i + 6);
                    lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
                }
            } else if (i == 9) {
                lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                        DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                        DisplayUtil.dip2px(mContext, 18));
                lp.addRule(RelativeLayout.BELOW, i + 6);
                lp.addRule(RelativeLayout.RIGHT_OF, i + 10);
            }
            mImageView.setLayoutParams(lp);
            mImageView.setImageBitmap(GetBitMap(Img));//设置Bitmap
            rl.addView(mImageView);
        }
        // Third layer: slots inside borderrl chained by RIGHT_OF i (the slot at index i-1) and, in
        // the second row, BELOW i-4 (the slot at index i-5). Example: i=6 sits BELOW 2 (slot 1)
        // and RIGHT_OF 6 (slot 5).
        for (int i = 0; i < Count; i++) {//生成暂未隐藏顶层img
            ImageView mImageView = new ImageView(getActivity());
            imgTop[i] = mImageView;
            mImageView.setId(i + 1);//获取ID 方便回调
            // Starts faint; the end callback of Animation sets it to alpha 1 when a picture
            // reaches it.
            mImageView.setAlpha((float) 0.1);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//设置缩放模式 居中完整显示
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
            if (Count > 5) {
                if (i < 4) {
                    if (i == 0) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                0);
                    }
                    if (i != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i);
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                0);
                    }
                } else if (i == 4) {
                    if (i != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i);
                    }
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                            DisplayUtil.dip2px(mContext, 21), 0);
                } else if (i > 4 && i < 9) {
                    if (i == 5) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        lp.addRule(RelativeLayout.BELOW, i - 4);
                    } else {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        lp.addRule(RelativeLayout.BELOW, i - 4);
                        lp.addRule(RelativeLayout.RIGHT_OF, i);
                    }
                } else if (i == 9) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                            DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                            DisplayUtil.dip2px(mContext, 18));
                    lp.addRule(RelativeLayout.BELOW, i - 4);
                    lp.addRule(RelativeLayout.RIGHT_OF, i);
                }
            } else {
                // For five or fewer slots the 84dp bottom margin equals the 18dp + 48dp + 18dp
                // that a second row takes, so a single row reserves the same height below it.
                if (i < 4) {
                    if (i == 0) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 84));
                    }
                    if (i != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i);
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 84));
                    }
                } else if (i == 4) {
                    if (i != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i);
                    }
                    lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                            DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 84));
                } else if (i > 4 && i < 9) {
                    if (i == 5) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        lp.addRule(RelativeLayout.BELOW, i - 4);
                    }
                }
            }
            mImageView.setLayoutParams(lp);
            mImageView.setImageBitmap(GetBitMap(Img));//设置Bitmap
            // Added to borderrl, not rl, so the RIGHT_OF and BELOW ids above resolve among these
            // slots, which are siblings in one RelativeLayout.
            borderrl.addView(mImageView);

        }
        // Finger hint placed below the border near the first picture; the first tap, through
        // onClick or onTouch, stops it and removes it.
        img_hand = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_hand = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp_hand.setMargins(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 51), 0, 0);
        lp_hand.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
        img_hand.setLayoutParams(lp_hand);
        img_hand.setBackgroundResource(R.drawable.finger);
        rl.addView(img_hand);
        // Positions are read in a layout callback because getLocationOnScreen gives zeros before
        // layout. The listener removes itself on the first pass, so the hint animation is built
        // and started once. It reads imgTop[0], so Count must be at least 1.
        img_hand.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img_hand.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] ints = new int[2];
                int[] ints1 = new int[2];
                img_hand.getLocationOnScreen(ints);
                imgTop[0].getLocationOnScreen(ints1);
                // Moves the hand only vertically, by the screen distance from the hand to slot 0
                // plus 24dp. Example: hand at y=900, slot at y=400 and dip2px(24)=72 give
                // 400-900+72 = -428, so the hand travels 428px up, then restarts.
                mAnimation = new TranslateAnimation(0f,
                        0f,
                        0f,
                        (ints1[1] - ints[1]) + DisplayUtil.dip2px(mContext, 24));
                // Each pass lasts 1.5 seconds and repeats from the start until clearAnimation in a
                // tap handler stops it.
                mAnimation.setDuration(1500);
                mAnimation.setRepeatMode(Animation.RESTART);
                mAnimation.setRepeatCount(Animation.INFINITE);
                img_hand.startAnimation(mAnimation);
                //设置动画监听事件
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Counts every tap and reports success as soon as the count reaches Count, so
        // setCalculationInterface must have run by then or this call throws NullPointerException.
        clicknum++;
        if (clicknum == Count) {//判断是否全部点击完毕
            mCalculationInterface.Calculation(true, 1);
        }
        int[] ints = new int[2];
        int[] ints1 = new int[2];
        // Stops the endless hint before the hand is hidden and detached; later taps repeat these
        // calls on a hand already removed from rl.
        img_hand.clearAnimation();
        img_hand.setVisibility(View.GONE);
        rl.removeView(img_hand);
        // Hiding and disabling the tapped picture lets each one count once; its faint copy stays
        // visible in its spot.
        view.setVisibility(View.INVISIBLE);
        view.setEnabled(false);
        // The layout places at most ten slots, so moves stop after the tenth; CurrentImg also
        // indexes imgTop, which holds Count slots.
        if (CurrentImg < 10) {
            // Every case does the same thing: ints gets the tapped picture's screen position and
            // ints1 the next slot's. An id outside 11..20 leaves both arrays at zero, so the move
            // has zero length.
            switch (view.getId()) {//将当前未隐藏的图片和未触摸图片的坐标点赋值给ints[i]
                case 11:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 12:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 13:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 14:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 15:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 16:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 17:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 18:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 19:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 20:
                    view.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
            }
            // The move targets imgTop[CurrentImg] before the increment, so the slot turned opaque
            // is the one measured above, while the end callback, which runs later, shows the
            // incremented count.
            Animation(view, ints[0], ints1[0], ints[1], ints1[1], imgTop[CurrentImg]);
            CurrentImg++;
            Log.e(TAG, "onClick: " + CurrentImg);
            // Hands the new count as text and the tapped view to vp.play, with the activity held
            // in a WeakReference.
            vp.play(new WeakReference<>(getActivity()), 1, false, "" + CurrentImg, view);
        }
    }

    /**
     * Translates view by the difference of two screen positions, (x1-x, y1-y), over 100ms, then
     * makes view1 opaque and writes the count to tv. Example: picture at (60, 900) and slot at
     * (60, 300) give a move of (0, -600).
     */
    void Animation(final View view, float x, float x1, float y, float y1, final View view1) {
        TranslateAnimation mAnimation = new TranslateAnimation(0f,
                x1 - x,
                0f,
                y1 - y);
        mAnimation.setDuration(100);
        view.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // CurrentImg was incremented before this callback runs, so after the first move tv
                // shows 1.
                view1.setAlpha(1f);
                tv.setText("" + CurrentImg);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    //回调接口
    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        // Stored for onClick and makeCalculate, which call it without a null check.
        mCalculationInterface = calculationInterface;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Reports true only when the tap count equals Count; the second argument is 1 in both
        // branches.
        if (clicknum == Count) {//判断是否全部点击完毕
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The inherited flag limits the button-status callback to the first touch on this page.
        if (firstChangeBtnStatus) {
            mChangeBtnStatusInterface.BtnStatusChange();
            firstChangeBtnStatus = false;
        }
        // Unlike onClick, this path does not report completion when clicknum reaches Count;
        // makeCalculate compares the two when it is called.
        clicknum++;
        int[] ints=new int[2];
        int[] ints1=new int[2];
        img_hand.clearAnimation();
        img_hand.setVisibility(View.GONE);
        rl.removeView(img_hand);
        v.setVisibility(View.INVISIBLE);
        // Once disabled, the view's later events in the same gesture skip this listener, because
        // the framework calls touch listeners only on enabled views; so each picture counts on its
        // first event, the press.
        v.setEnabled(false);
        if (CurrentImg<10) {
            switch (v.getId()) {//将当前未隐藏的图片和未触摸图片的坐标点赋值给ints[i]
                case 11:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 12:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 13:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 14:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 15:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 16:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 17:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 18:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 19:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
                case 20:
                    v.getLocationOnScreen(ints);
                    imgTop[CurrentImg].getLocationOnScreen(ints1);
                    break;
            }
            Animation(v, ints[0], ints1[0], ints[1], ints1[1], imgTop[CurrentImg]);
            CurrentImg++;
            Log.e(TAG, "onClick: " + CurrentImg);
            vp.play(new WeakReference<>(getActivity()), 1, false, "" + CurrentImg, v);
        }
        // Returning true consumes the event, so the view's own click handling does not run and a
        // touch never reaches onClick.
        return true;
    }
}
