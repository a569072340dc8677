/*
 * Builds an exercise with a header image above a grid of count rows by count1 columns of the same
 * cell image, with a resizable frame laid over the grid's top-left corner. sendData parses the
 * parameters that onCreateView and its helpers then read, so it has to run before the view is
 * built. Dragging on the frame stretches it. Lifting the finger turns the frame's size into a
 * rows-times-columns count stored in result, which makeCalculate compares with compRequire and
 * reports through mCalculationInterface. frameX and frameY, kept current by a layout listener, are
 * the frame's screen origin that the touch handler measures from.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class DianzhenFrag_Tu extends BaseFragment {

    /**
     * compRequire holds the expected answer as text; wType picks the header image size in
     * AddTextView.
     */
    String detailType = "", compRequire, wType;
    /**
     * compParam is param split on '|'; compParam1 is its second field split on commas: cell image,
     * column count, optional row count.
     */
    String[] compParam, compParam1, compParam2, compRequires;
    /**
     * count is the number of grid rows and count1 the number of columns, both set in sendData.
     */
    int count = 0, count1 = 0;
    /**
     * Stays null until the first finger lift on the frame, so makeCalculate reports false if the
     * frame was never touched.
     */
    String result;

    /**
     * The draggable frame, shared by AddPoint, the layout listener and the Touch handler, which
     * replaces its layout params while dragging.
     */
    RelativeLayout v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout ll2 = new LinearLayout(mContext);
        ll_content.addView(ll2);
        RelativeLayout.LayoutParams lp_l2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_l2.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        lp_l2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll2.setLayoutParams(lp_l2);
        // The id lets the grid container below be placed under this header with the BELOW rule.
        ll2.setId(R.id.index);
        AddTextView(ll2);

        showPopup(1, 1, POPUP_UP); //弹起键盘

        RelativeLayout ll = new RelativeLayout(mContext);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_l1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_l1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_l1.addRule(RelativeLayout.BELOW, R.id.index);
        lp_l1.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        ll.setLayoutParams(lp_l1);
        AddPoint(ll);
        return baseview;
    }

    void AddPoint(RelativeLayout ll) {
        int i, j;
        v = new RelativeLayout(mContext);
        // The frame starts as a 57dp square with a 10dp top and left margin. The touch handler
        // repeats these values as its minimum size and margin.
        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 57), DisplayUtil.dip2px(mContext, 57));
        lp_v.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
        v.setLayoutParams(lp_v);
        RelativeLayout v_rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_v_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 14dp right and bottom inset leaves the bordered box 14dp smaller than the frame on
        // each axis, 43dp at the starting size.
        lp_v_rl.setMargins(0, 0, DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 14));
        v_rl.setLayoutParams(lp_v_rl);
        v_rl.setBackgroundResource(R.drawable.border_w1_c0_38bb00);
        v.addView(v_rl);

        v.setOnTouchListener(new Touch());

        RelativeLayout v_point = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_v_point = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
        // With its 10dp inset the 8dp dot spans 10dp to 18dp from the bottom-right corner, so it
        // sits across the border's corner at 14dp.
        lp_v_point.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10));
        lp_v_point.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_v_point.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v_point.setLayoutParams(lp_v_point);
        v_point.setBackgroundResource(R.drawable.circle_38bb00);
        v.addView(v_point);
        ViewTreeObserver vto = v.getViewTreeObserver();
        // Runs on every layout pass, including the ones caused by resizing, and stores the frame's
        // screen x and y in frameX and frameY.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location;
                location = new int[2];
                v.getLocationOnScreen(location);

                frameX = location[0];
                frameY = location[1];
            }
        });
        ll.addView(v);

        LinearLayout ll_1 = new LinearLayout(mContext);
        // ll_1 has no position rules and is added after the frame, so the grid also starts at the
        // top-left of ll and is drawn over the frame.
        ll.addView(ll_1);
        RelativeLayout.LayoutParams lp_ll_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_1.setLayoutParams(lp_ll_1);
        ll_1.setOrientation(LinearLayout.VERTICAL);
        for (i = 0; i < count; i++) {
            LinearLayout ll_2 = new LinearLayout(mContext);
            ll_1.addView(ll_2);
            // Each row is count1 cells of 37dp plus a 12dp left margin each; for example, count1 =
            // 4 gives a row width of 196dp.
            LinearLayout.LayoutParams lp_ll_2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 37) * count1 + DisplayUtil.dip2px(mContext, 12) * count1, DisplayUtil.dip2px(mContext, 37));
            if (i != 0)
                lp_ll_2.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            else
                lp_ll_2.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            ll_2.setLayoutParams(lp_ll_2);
            ll_2.setOrientation(LinearLayout.HORIZONTAL);
            for (j = 0; j < count1; j++) {
                ImageView iv = new ImageView(mContext);
                ll_2.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 37), DisplayUtil.dip2px(mContext, 37));
                if (j != 0)
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 12), 0, 0, 0);
                else
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 12), 0, 0, 0);
                iv.setLayoutParams(lp_iv);
                // Every cell shows the same bitmap, built from the first comma field of the second
                // '|' field.
                iv.setImageBitmap(GetBitMap(compParam1[0]));
            }
        }

    }

    /**
     * A wType of "smallT" gets a wide 197x48dp header. Any other value, including null, gets a
     * tall 47x67dp one.
     */
    void AddTextView(LinearLayout ll2) {
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv;

        if (wType != null && wType.equals("smallT")) {
            lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 197), DisplayUtil.dip2px(mContext, 48));
        } else {
            lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 47), DisplayUtil.dip2px(mContext, 67));
        }
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        ll2.addView(iv);
    }

    @Override
    public void sendData(String type, String param, String compRequire_, String require_, String wType_, String ExAnswer, String ExShowStep, String showCompType,
                         String showExAnswer, String StepDenominator, String TestPattern, String makeDanwei) {
        super.sendData(type, param, compRequire_, require_, wType_, ExAnswer, ExShowStep, showCompType, showExAnswer, StepDenominator, TestPattern, makeDanwei);
        detailType = type;
        // split takes a regex, so the pipe is escaped. param needs at least one '|', or
        // compParam[1] is out of range.
        compParam = param.split("\\|");
        String s;
        // String.split drops trailing empty strings. Appending "_blank" after a trailing comma
        // keeps that last field, so the indexes below stay where they are.
        if (compParam[1].endsWith(","))
            s = compParam[1] + "_blank";
        else
            s = compParam[1];
        compParam1 = s.split(",");
        try {
            // A missing or non-numeric column field gives 0 columns, so every row is empty.
            count1 = Integer.parseInt(compParam1[1]);
        } catch (Exception e) {
            count1 = 0;
        }
        try {
            // Without a usable row field the grid is square; for example, "img,3" gives 3x3, while
            // "img,3,2" gives 3 columns and 2 rows.
            count = Integer.parseInt(compParam1[2]);
        } catch (Exception e) {
            count = count1;
        }

        compRequire = compRequire_;
        require = require_;
        wType = wType_;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();

        // Compares text, so the expected answer must match the decimal string built at ACTION_UP
        // exactly.
        if (compRequire.equals(result)) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }


    int[] location;
    /**
     * Screen-pixel coordinates of the frame's top-left, compared with the raw touch coordinates,
     * which are also in screen pixels.
     */
    int frameX, frameY;

    class Touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指接触屏幕
                    break;
                case MotionEvent.ACTION_MOVE://手指在屏幕滑动
                    // The button status change is sent once, on the first move, and is not sent
                    // again until the flag is set back to true.
                    if (firstChangeBtnStatus) {
                        firstChangeBtnStatus = false;
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                    // x - frameX and y - frameY are the finger's distance from the frame's
                    // top-left. The four branches keep each side at no less than 57dp on its own.
                    // Each new LayoutParams replaces the old one entirely, so the 10dp margins
                    // have to be set again every time.
                    if (x - frameX > DisplayUtil.dip2px(mContext, 57) && y - frameY > DisplayUtil.dip2px(mContext, 57)) {
                        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(x - frameX, y - frameY);
                        lp_v.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                        v.setLayoutParams(lp_v);
                    } else if (x - frameX > DisplayUtil.dip2px(mContext, 57)) {
                        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(x - frameX, DisplayUtil.dip2px(mContext, 57));
                        lp_v.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                        v.setLayoutParams(lp_v);
                    } else if (y - frameY > DisplayUtil.dip2px(mContext, 57)) {
                        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 57), y - frameY);
                        lp_v.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                        v.setLayoutParams(lp_v);
                    } else {
                        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 57), DisplayUtil.dip2px(mContext, 57));
                        lp_v.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                        v.setLayoutParams(lp_v);
                    }
                    break;
                case MotionEvent.ACTION_UP://手指离开屏幕
                    int height1 = v.getMeasuredHeight();
                    int width1 = v.getMeasuredWidth();
                    // Integer division counts the 47dp steps the frame covers once its 10dp margin
                    // is added. In dp, a frame 57 high and 150 wide gives (57+10)/47 = 1 row and
                    // (150+10)/47 = 3 columns, so result is "3".
                    result = (height1 + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47) * ((width1 + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47)) + "";
                    Log.e(TAG, "onTouch: " + (height1 + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47) + "  wid  " + (width1 + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47) + "   re" + result);

                    break;
            }
            // Returning true consumes ACTION_DOWN, which Android requires before it delivers the
            // later MOVE and UP events of the gesture to this listener.
            return true;
        }

    }
}
