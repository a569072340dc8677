/*
 * Builds a screen that counts items, then takes a handwritten answer. Inside a horizontal row it
 * places a grid of large images, an arrow, pairs of small images, a second arrow and the number
 * `Count` in large text, with a square drawing pad below. Every view placed in the row is also
 * added, in build order, to `lst`. On each resume those views are hidden, then a
 * `Runnable`/`Handler` pair reveals them one at a time with pauses. Touches on the pad draw black
 * strokes into an off-screen bitmap. `sendData` must supply `Count` and the image keys before
 * `onCreateView` runs, because layout reads them.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * `TAG`, `isSubmit`, `firstChangeBtnStatus`, `mChangeBtnStatusInterface`, `require`, `ll_content`
 * and `baseview` are not declared here, so they come from `BaseFragment`.
 */
public class ShuXieQiFrag1 extends BaseFragment implements View.OnClickListener {

    /**
     * Vertical container from the inflated layout; it holds the row `ll2` and then the drawing
     * area that `InitView5` adds.
     */
    LinearLayout ll;
    Context mContext;
    /**
     * Horizontal row that the `InitView1` to `InitView4` methods fill from left to right;
     * `InitView3` declares a local with the same name.
     */
    LinearLayout ll2;
    String BigImgType;
    String SmallImgType;
    String Img;
    /**
     * Screen width in pixels, read once in `onCreateView`; column widths are percentages of it,
     * worked out with integer division.
     */
    int width;
    /**
     * Item count that drives the whole layout; it is 8 until `sendData` overwrites it with the
     * parsed first string.
     */
    int Count = 8;
    /**
     * Stays true until the first touch-down creates the drawing bitmap; after that, strokes keep
     * drawing into the same bitmap until a rewrite replaces it.
     */
    boolean CanWrite = true;
    /**
     * Reveal order for the animation: each builder appends its views as it creates them, so build
     * order and reveal order are the same.
     */
    List<View> lst = new ArrayList<>();
    ShuxieReWriteInterface mShuxieReWriteInterface;
    CalculationInterface mCalculationInterface;
    View RootView;
    Canvas canvas;
    Paint paint;
    private Bitmap baseBitmap; //创建一个空的Bitmap
    ImageView iv2;
    final int SHOWVIEW = 1;
    /**
     * Index in `lst` of the next view to reveal; `onResume` resets it to 0 and the handler
     * increments it.
     */
    int CurrentShowView=0;
    /**
     * When true the next tick uses the short delay; it is cleared for a single long pause after a
     * group's last view.
     */
    boolean blinkOn=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        RootView = View.inflate(mContext, R.layout.shuxieqifragment, null);
        WindowManager wm = getActivity().
                getWindowManager();
        Display mDisplay = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        // Width in raw pixels of the default display, used by later percentage math such as `width
        // / 100 * 30`.
        width = dm.widthPixels;
        paint = new Paint();
        // A 16px black, anti-aliased stroke used for every line segment drawn on the pad.
        paint.setStrokeWidth(16);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        ll = (LinearLayout) RootView.findViewById(R.id.shuxieqi);
        ll2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(lp);
        ll.addView(ll2);
        int height=0;
        // For fewer than three items the row height comes from measuring a large-text cell, and
        // the value `InitView1` returns is ignored. Otherwise the height of the image column sets
        // it. Either way that one height is then passed to the arrows, the small-image column and
        // the number cell.
        if (Count< 3)
        {
            height=getView4Height();
            InitView1(height);
        }
        else
        {
            height=InitView1(height);
        }
        // The call order fixes both the left-to-right order in `ll2` and the order in `lst`. It
        // runs large images, arrow, small images, arrow, then the number; the two `InitView2`
        // calls each add a separate arrow.
        InitView2(height);
        InitView3(height);
        InitView2(height);
        InitView4(height);
        InitView5();
        // The inflated layout goes into the base class's content container, and the base view, not
        // `RootView`, is returned to the framework.
        ll_content.addView(RootView);
        return baseview;
    }

    /**
     * Restarts the reveal animation on every resume: it hides all views in `lst`, removes any
     * pending tick and message so a second loop cannot run, and resets the index. The first tick
     * then comes after 200ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < lst.size(); i++) {
            lst.get(i).setVisibility(View.INVISIBLE);
        }
        mHandler.removeCallbacks(mRounnable);
        mHandler.removeMessages(SHOWVIEW);
        CurrentShowView = 0;
        blinkOn = true;
        mHandler.postDelayed(mRounnable,200);
    }

    /**
     * One tick of the reveal loop. It schedules the next tick first and then sends `SHOWVIEW`. The
     * handler therefore runs on the same looper before that next tick, so `CurrentShowView` here
     * is the index about to be revealed.
     */
    Runnable mRounnable=new Runnable() {
        @Override
        public void run() {
            if (blinkOn)
            {
                // With an even `Count`, `lst` holds 2·Count+3 views. For `Count` = 8 that is 19,
                // so (19-3)/2-1 = 7 (the last large image) and 19-3 = 16 (the last small image).
                // For `Count` = 3 the size is 10, giving pauses after index 2 and 7. The 600ms
                // pause falls after each group's last view.
                if (CurrentShowView==(lst.size()-3)/2-1||CurrentShowView== lst.size()-3)
                {
                    Log.e(TAG, "run: "+CurrentShowView );
                    mHandler.postDelayed(mRounnable,600);
                    blinkOn=false;
                }
                else
                {
                    mHandler.postDelayed(mRounnable,100);
                }
            }
            else

            {
                // This tick ends a long pause: it reveals the next view, then waits 200ms before
                // returning to the 100ms rhythm.
                mHandler.postDelayed(mRounnable,200);
                blinkOn=true;
            }
            mHandler.sendEmptyMessage(SHOWVIEW);
        }
    };

    /**
     * Runs on the main thread and reveals exactly one view per `SHOWVIEW` message.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOWVIEW:
                    Log.e(TAG, "handleMessage: "+CurrentShowView );
                    // Once the index passes the end of `lst`, the tick the runnable just posted is
                    // removed, which ends the loop until the next `onResume`.
                    if (CurrentShowView< lst.size()) {
                        lst.get(CurrentShowView).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        this.removeCallbacks(mRounnable);
                    }
                    CurrentShowView++;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a 201dp square grid 79dp above the bottom and centred horizontally. It has a
     * 100dp-wide image on each side and a full-size transparent `ImageView` on top that receives
     * the strokes. It is added to `ll` below the row, and its views are not in `lst`, so they are
     * never hidden or revealed.
     */
    void InitView5() {
        RelativeLayout rl2 = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl2.setLayoutParams(lp2);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl2.addView(rl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 201), DisplayUtil.dip2px(mContext, 201));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 79));
        rl.setBackground(getResources().getDrawable(R.drawable.write_grid));
        rl.setLayoutParams(lp);
        // A count of 10 fills both side slots, with the `GetBitMap` images keyed "1" on the left
        // and "0" on the right.
        if (Count == 10) {
            ImageView iv_left = new ImageView(mContext);
            RelativeLayout.LayoutParams lp_rlleft = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            lp_rlleft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv_left.setLayoutParams(lp_rlleft);
            iv_left.setImageBitmap(GetBitMap("1"));
            ImageView iv_right = new ImageView(mContext);
            RelativeLayout.LayoutParams lp_rlright = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            lp_rlright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iv_right.setLayoutParams(lp_rlright);
            iv_right.setImageBitmap(GetBitMap("0"));
            rl.addView(iv_left);
            rl.addView(iv_right);
            iv2 = new ImageView(mContext);
            RelativeLayout.LayoutParams lp_rlleft2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 201), DisplayUtil.dip2px(mContext, 201));
            lp_rlleft.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv2.setLayoutParams(lp_rlleft2);
            iv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv2.setOnTouchListener(touch);
            rl.addView(iv2);
        } else {
            ImageView iv_left = new ImageView(mContext);
            RelativeLayout.LayoutParams lp_rlleft = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            lp_rlleft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv_left.setLayoutParams(lp_rlleft);
            // For counts 0 to 9 only the left slot gets the `GetBitMap` image keyed by that digit,
            // and the right slot stays empty. Any other count leaves both slots empty.
            switch (Count) {
                case 0:
                    iv_left.setImageBitmap(GetBitMap("0"));
                    break;
                case 1:
                    iv_left.setImageBitmap(GetBitMap("1"));
                    break;
                case 2:
                    iv_left.setImageBitmap(GetBitMap("2"));
                    break;
                case 3:
                    iv_left.setImageBitmap(GetBitMap("3"));
                    break;
                case 4:
                    iv_left.setImageBitmap(GetBitMap("4"));
                    break;
                case 5:
                    iv_left.setImageBitmap(GetBitMap("5"));
                    break;
                case 6:
                    iv_left.setImageBitmap(GetBitMap("6"));
                    break;
                case 7:
                    iv_left.setImageBitmap(GetBitMap("7"));
                    break;
                case 8:
                    iv_left.setImageBitmap(GetBitMap("8"));
                    break;
                case 9:
                    iv_left.setImageBitmap(GetBitMap("9"));
                    break;
            }
            ImageView iv_right = new ImageView(mContext);
            RelativeLayout.LayoutParams lp_rlright = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            lp_rlright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iv_right.setLayoutParams(lp_rlright);
            rl.addView(iv_left);
            rl.addView(iv_right);
            // `iv2` is kept in a field and is the surface that the touch listener and the rewrite
            // callback draw on.
            iv2 = new ImageView(mContext);
            RelativeLayout.LayoutParams lp_rlleft2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 201), DisplayUtil.dip2px(mContext, 201));
            lp_rlleft.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv2.setLayoutParams(lp_rlleft2);
            iv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv2.setOnTouchListener(touch);
            rl.addView(iv2);
        }
        ll.addView(rl2);
    }

    /**
     * Draws freehand strokes into `baseBitmap` and shows it on the touched `ImageView`.
     * `startX`/`startY` hold the previous point of the current stroke.
     */
    android.view.View.OnTouchListener touch = new android.view.View.OnTouchListener() {
        float startX, startY;

        @Override
        public boolean onTouch(android.view.View v, MotionEvent event) {
            // Touches are ignored entirely until the inherited `isSubmit` flag is true.
            if (isSubmit) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The base class's button-status callback fires only on the first
                        // touch-down, and then the flag is cleared.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        // The bitmap is created from the view's size at first touch, when layout
                        // has already given it real dimensions. Later strokes keep adding to this
                        // same bitmap.
                        if (CanWrite) {
                            baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                            canvas = new Canvas(baseBitmap);
                            CanWrite = false;
                        }
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The rewrite callback is registered only after a stroke ends. Calling it
                        // swaps in a blank bitmap of the same size and shows it on the view at
                        // once.
                        ShuXieQiFrag1.this.setReWriteInterface(new ShuxieReWriteInterface() {
                            @Override
                            public void ReWrite() {
                                baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                                canvas = new Canvas(baseBitmap);
                                ((ImageView) v).setImageBitmap(baseBitmap);
                            }
                        });
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float endX, endY;
                        endX = event.getX();
                        endY = event.getY();
                        // Each move event adds one segment from the last point to the current one,
                        // then moves the last point forward. The segments join into a continuous
                        // line, so a fast swipe shows up as straight chords between samples.
                        canvas.drawLine(startX, startY, endX, endY, paint);
                        startX = endX;
                        startY = endY;
                        ((ImageView) v).setImageBitmap(baseBitmap);
                        break;
                }
            }
            // The listener consumes every event, including those ignored while `isSubmit` is
            // false. Returning true on `ACTION_DOWN` is what makes the view keep receiving the
            // gesture's `MOVE` and `UP` events.
            return true;
        }
    };

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }

    @Override
    public void setReWriteInterface(ShuxieReWriteInterface i) {
        super.setReWriteInterface(i);
        mShuxieReWriteInterface = i;
    }

    /**
     * Reports through the callback set by `setCalculationInterface`, which must be called first.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(true, 2);
    }

    /**
     * Adds one 21dp arrow, centred in a cell 21dp wide and 9dp taller than the shared row height,
     * and appends the arrow to `lst`.
     */
    void InitView2(int Viewheight) {
        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 9) + Viewheight);
        rl.setLayoutParams(lp);
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 21));
        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(lp_iv);
        imageView.setBackgroundResource(R.drawable.arrow);
        rl.addView(imageView);
        lst.add(imageView);
        ll2.addView(rl);

    }

    /**
     * Builds a number cell like the one in `InitView4` but never attaches it. It only measures the
     * cell to find the row height used when `Count` < 3.
     */
    int getView4Height() {
        RelativeLayout rl = new RelativeLayout(mContext);
        // Integer division runs before the multiplication. For a 1080px screen, 1080/100 = 10 and
        // 10·30 = 300px; `InitView1`'s `width / 10 * 3` gives 324px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 100 * 30, LinearLayout.LayoutParams.WRAP_CONTENT);
        rl.setLayoutParams(lp);
        TextView tv = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp_tv);
        tv.setText(Count + "");
        tv.setTextSize(61);
        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        rl.addView(tv);
        // UNSPECIFIED MeasureSpecs let the unattached cell report its natural height for the
        // 61sp text.
        int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(0,
                android.view.View.MeasureSpec.UNSPECIFIED);
        int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0,
                android.view.View.MeasureSpec.UNSPECIFIED);
        rl.measure(widthSpec, heightSpec);
        return rl.getMeasuredHeight();
    }

    /**
     * Adds the cell that shows `Count` in 61sp text, appends the `TextView` to `lst` as the last
     * revealed view, and returns its measured height; `onCreateView` ignores that return value.
     */
    int InitView4(int Viewheight) {
        RelativeLayout rl = new RelativeLayout(mContext);
        // When `Count` < 3 the height is already this cell's natural height, so it wraps.
        // Otherwise it takes the height computed from the image column.
        if (Count < 3) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 100 * 30, LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 100 * 30, Viewheight);
            rl.setLayoutParams(lp);
        }
        TextView tv = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp_tv);
        tv.setText(Count + "");
        tv.setTextSize(61);
        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        rl.addView(tv);
        ll2.addView(rl);
        lst.add(tv);
        int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(0,
                android.view.View.MeasureSpec.UNSPECIFIED);
        int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0,
                android.view.View.MeasureSpec.UNSPECIFIED);
        rl.measure(widthSpec, heightSpec);
        return rl.getMeasuredHeight();
    }


    /**
     * Builds the small-image column: one row of two images per pair in `Count`, then a final row
     * when `Count` is odd. Each image is appended to `lst` in order.
     */
    void InitView3(int Viewheight) {
        RelativeLayout rl1 = new RelativeLayout(mContext);
        // Worked through the same integer division: 1080px gives 10·27 = 270px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 100 * 27, Viewheight);
        rl1.setLayoutParams(lp);
        rl1.setGravity(Gravity.CENTER);

        // This adds to the field `ll2` (the row). From the next line on, `ll2` names a local
        // vertical column inside this cell.
        ll2.addView(rl1);
        LinearLayout ll2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.setGravity(Gravity.CENTER_HORIZONTAL);
        ll2.setOrientation(LinearLayout.VERTICAL);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll2.setLayoutParams(lp2);
        rl1.addView(ll2);
        // For `Count` = 8 this adds four rows, i.e. eight images; for `Count` = 5 it adds two rows
        // and then the odd-item branch below.
        if (Count % 2 == 0) {
            for (int i = 0; i < Count / 2; i++) {
                Initview2Add(ll2);
            }
        } else {
            for (int i = 0; i < Count / 2; i++) {
                Initview2Add(ll2);
            }
            // A lone item gets its own 32dp row with a single centred image. For larger odd counts
            // the extra row reuses the two-image layout, so two views are added to `lst`.
            if (Count == 1) {
                LinearLayout ll = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
                ll.setLayoutParams(lp_item);
                ll.setOrientation(LinearLayout.VERTICAL);

                ImageView iv1 = new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
                lp_iv1.gravity = Gravity.CENTER_HORIZONTAL;
                lp_iv1.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
                iv1.setLayoutParams(lp_iv1);
                iv1.setImageBitmap(GetBitMap(SmallImgType));
                lst.add(iv1);
                ll.addView(iv1);
                ll2.addView(ll);
            } else {
                LinearLayout ll = new LinearLayout(mContext);
                LinearLayout ll3 = new LinearLayout(mContext);
                ll3.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lp_item2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
                LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
                lp_item.gravity = Gravity.CENTER_HORIZONTAL;
                ll.setLayoutParams(lp_item);
                ll3.setLayoutParams(lp_item2);
                ll3.addView(ll);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                ImageView iv1 = new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
                lp_iv1.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
                iv1.setLayoutParams(lp_iv1);
                iv1.setImageBitmap(GetBitMap(SmallImgType));
                ll.addView(iv1);
                lst.add(iv1);

                ImageView iv2 = new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
                lp_iv2.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 8), 0, 0);
                iv2.setLayoutParams(lp_iv2);
                ll.addView(iv2);
                lst.add(iv2);
                ll2.addView(ll3);
            }
        }
    }

    /**
     * Adds to `ll1` one 32dp row of two 24dp images with a 10dp gap, both keyed by `SmallImgType`,
     * and appends both to `lst`.
     */
    void Initview2Add(LinearLayout ll1) {
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout ll2 = new LinearLayout(mContext);
        ll2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp_item2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
        lp_item.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_item);
        ll2.setLayoutParams(lp_item2);
        ll2.addView(ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        ImageView iv1 = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
        lp_iv1.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageBitmap(GetBitMap(SmallImgType));
        ll.addView(iv1);
        lst.add(iv1);

        ImageView iv2 = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
        lp_iv2.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 8), 0, 0);
        iv2.setLayoutParams(lp_iv2);
        iv2.setImageBitmap(GetBitMap(SmallImgType));
        ll.addView(iv2);
        lst.add(iv2);
        ll1.addView(ll2);
    }

    /**
     * Builds the large-image column and returns its estimated height in pixels. When `Count` < 3
     * it wraps the column in a cell of the given height and centres it; otherwise the column
     * stacks directly in the row.
     */
    int InitView1(int ViewHeight) {
        LinearLayout ll1 = new LinearLayout(mContext);
        if (Count < 3) {
            RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
            // Worked: 1080px gives 1080/10 = 108, times 3 = 324px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 10 * 3, ViewHeight);
            mRelativeLayout.setLayoutParams(lp);
            ll2.addView(mRelativeLayout);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll1.setLayoutParams(rl);
            mRelativeLayout.addView(ll1);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 10 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            ll1.setOrientation(LinearLayout.VERTICAL);
            ll1.setLayoutParams(lp);
            ll2.addView(ll1);
        }
        int ll1head = 0;

        // Each pair in `Count` adds a 46dp row of two 36dp images keyed by `Img`.
        if (Count % 2 == 0) {
            for (int i = 0; i < Count / 2; i++) {
                Initview1Add(ll1);
            }
            if (Count / 2 == 1) {
                // The height is an estimate from multiples of 54dp, not a measured value. For
                // `Count` = 2 it is one 54dp unit. For `Count` = 8 it is 4·54 - 27 = 189dp, each
                // term converted with `dip2px` before the arithmetic.
                ll1head = DisplayUtil.dip2px(mContext, 54) * (Count / 2);
            } else {
                ll1head = DisplayUtil.dip2px(mContext, 54) * (Count / 2) - DisplayUtil.dip2px(mContext, 27);
            }
        } else {
            for (int i = 0; i < Count / 2; i++) {
                Initview1Add(ll1);
            }
            if (Count == 1) {
                RelativeLayout ll = new RelativeLayout(mContext);
                LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 54));
                ll.setLayoutParams(lp_item);
                ImageView iv1 = new ImageView(mContext);
                RelativeLayout.LayoutParams lp_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                lp_iv1.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv1.setLayoutParams(lp_iv1);
                iv1.setImageBitmap(GetBitMap(Img));
                ll.addView(iv1);
                lst.add(iv1);
                ll1.addView(ll);
                if (Count / 2 == 0) {
                    ll1head = DisplayUtil.dip2px(mContext, 54);
                } else {
                    // With an odd count the single extra image adds half a unit. For `Count` = 5
                    // that is 2·54 + 27 = 135dp; `Count` = 1 takes the branch above and gives
                    // 54dp.
                    ll1head = DisplayUtil.dip2px(mContext, 54) * (Count / 2) + DisplayUtil.dip2px(mContext, 27);
                }
            } else {
                LinearLayout ll = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 54));
                ll.setLayoutParams(lp_item);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ImageView iv1 = new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                lp_iv1.setMargins(DisplayUtil.dip2px(mContext, 25), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
                iv1.setLayoutParams(lp_iv1);
                iv1.setImageBitmap(GetBitMap(Img));
                ll.addView(iv1);
                lst.add(iv1);
                ll1.addView(ll);
                if (Count / 2 == 0) {
                    ll1head = DisplayUtil.dip2px(mContext, 54);
                } else {
                    ll1head = DisplayUtil.dip2px(mContext, 54) * (Count / 2) + DisplayUtil.dip2px(mContext, 27);
                }

            }
        }
        return ll1head;
    }

    /**
     * Appends a row of two 36dp images keyed by `Img` to `ll1`, with 5dp top and bottom margins
     * inside a 46dp row, and adds both to `lst`.
     */
    void Initview1Add(LinearLayout ll1) {
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 46));
        ll.setLayoutParams(lp_item);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ImageView iv1 = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp_iv1.setMargins(DisplayUtil.dip2px(mContext, 25), DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5));
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageBitmap(GetBitMap(Img));
        ll.addView(iv1);
        lst.add(iv1);

        ImageView iv2 = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp_iv2.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5));
        iv2.setLayoutParams(lp_iv2);
        iv2.setImageBitmap(GetBitMap(Img));
        ll.addView(iv2);
        lst.add(iv2);
        ll1.addView(ll);
    }

    /**
     * Stores the layout inputs: S1 is the count as text, S2 is the small-image key, S3 goes into
     * the inherited `require`, and S4 is the large-image key. The other strings go only to the
     * superclass.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6,
                         String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        BigImgType = S1;
        SmallImgType = S2;
        require = S3;
        // `Integer.parseInt` throws `NumberFormatException` for a null or non-numeric S1, and the
        // values from here are read only when the views are built.
        Count = Integer.parseInt(BigImgType);
        Img = S4;
    }

    @Override
    public void onDestroy() {
        // Clearing the context means builders such as `InitView5` must not run after destruction,
        // because they pass `mContext` to new views.
        super.onDestroy();
        mContext = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }
}
