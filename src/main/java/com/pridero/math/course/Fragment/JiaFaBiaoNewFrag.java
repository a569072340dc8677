/*
 * Builds an addition table inside the base fragment's content area and lets a learner tap or drag
 * its cells. sendData must run before onCreateView, because AddView reads Num1, Num2 and Type to
 * lay out one row per sum from Num1 to Num2, each listing the pairs that add up to that sum.
 * Tapping a cell speaks its equation through the shared voice player. TouchEvent drags a cell and
 * drops it onto a screen slot gathered in lstX/lstY, then records right or wrong against result in
 * booleans.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Activity.RotateTextView;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加法表
 */

public class JiaFaBiaoNewFrag extends BaseFragment {
    /**
     * compParam holds the "|"-separated parts of the second sendData argument; booleans holds one
     * "", "true" or "false" entry per answer, indexed by count1 - 1.
     */
    String[] compParam, booleans;
    RelativeLayout rl;
    RelativeLayout.LayoutParams lp;
    Animation mAnimationRight;
    CalculationInterface mCalculationInterface;
    /**
     * Inclusive range of row sums; these defaults hold until sendData overwrites them. With the
     * defaults, AddView builds rows 6 to 10.
     */
    int Num1 = 6, Num2 = 10;
    /**
     * Type 1 lists each row's addends counting up from 0; any other value, including the default
     * 0, uses the center-based layout in AddView's else branch.
     */
    int Type;
    int[] location;
    /**
     * Screen coordinates of the answer cells, appended in layout order by the global layout
     * listeners; lstX.get(k) and lstY.get(k) describe the same slot and line up with
     * result.get(k).
     */
    List<Integer> lstX = new ArrayList<Integer>();
    List<Integer> lstY = new ArrayList<Integer>();
    List<String> result = new ArrayList<String>();
    Map<Integer, Object> m = new HashMap();
    /**
     * count1 is the 1-based position of the touched cell, worked out on ACTION_DOWN and reused on
     * ACTION_UP; the field center is set in sendData, while AddView uses its own local copy.
     */
    int count, count1, center;
    List<Map<String, Integer>> lst_randoms = new ArrayList<Map<String, Integer>>();
    List<String> lst_TAG = new ArrayList<String>();
    /**
     * time1 is stamped on ACTION_DOWN and time2 on ACTION_UP; their difference decides whether
     * onTouch consumes the event.
     */
    long time1 = 0, time2 = 0;
    /**
     * Guards the one-time sizing of booleans on the first touch after submission is enabled.
     */
    boolean first = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The 27dp top margin given here is subtracted again when a dragged cell is snapped to a
        // slot in TouchEvent, so the two values must stay equal.
        rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,  DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl.setLayoutParams(lp);
        ll_content.addView(rl);
        // One shared rotate animation with fill-after is set on every cell's text, so each label
        // keeps its rotated end state.
        mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);
            AddView();
        return baseview;
    }

    /**
     * Each row i holds a header cell showing i, then one cell per addend pair that sums to i. The
     * rows stack in a vertical LinearLayout. A cell's tag is "a,b", and its text shows those
     * numbers reversed as "b+a". Example with Type 1 and i = 6: j = 1 gives tag "0,6" and text
     * "6+0", and j = 7 gives tag "6,0" and text "0+6".
     */
    void AddView() {
        LinearLayout ll1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll1);
        ll1.setLayoutParams(lp2);
        // The upper bound is Num2 + 1, so the row for Num2 is built as well.
        for (int i = Num1; i < Num2 + 1; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll1.addView(ll);
            ll.setLayoutParams(lp);
            if (Type == 1) {
                // i + 2 cells: j = 0 is the header, and j = 1..i+1 gives first addends 0..i.
                for (int j = 0; j < i + 2; j++) {
                    LinearLayout ll2 = new LinearLayout(mContext);
                    boolean[] b = {true};
                    // Screen positions are recorded only for answer cells, not headers, and not
                    // for the last row (i == Num2). These recorded positions become the drop
                    // targets.
                    if (j != 0 && i != Num2) {
                        ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The flag keeps only the first layout pass, so later layouts,
                                // such as after a cell is dragged, do not append duplicate
                                // positions. The listener removes itself after that pass.
                                if (b[0]) {
                                    ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int[] location = new int[2];
                                    ll2.getLocationOnScreen(location);
                                    lstX.add(location[0]);
                                    lstY.add(location[1]);
                                    b[0] = false;
                                }
                            }
                        });

                    }
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                    LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 29));
                    lp_tv1.gravity = Gravity.CENTER_VERTICAL;
                    ll2.setLayoutParams(lp_tv);
                    RotateTextView tv = new RotateTextView(mContext);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    // Records a tag for every cell, header included; for the header (j = 0) this
                    // yields "-1,i+1".
                    lst_TAG.add((j - 1) + "," + (i - (j - 1)));
                    if (j == 0) {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_tv);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 26));
                        tv.setDegrees(270);
                        tv.setText(i + "");
                        ll2.addView(tv);
                    }
                    if (j != 0) {
                        // The click handler later rebuilds the spoken equation from this tag, so
                        // its "first,second" order must match the shown text read backwards.
                        ll2.setTag((j - 1) + "," + (i - (j - 1)));
                        ll2.setOnClickListener(new ll2Click());
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 24));
                        tv.setDegrees(270);
                        ll2.addView(tv);
                        tv.setText((i - (j - 1)) + "+" + (j - 1));
                    }
                    // Gives the last cell of a row its own params object with the same 30x51dp
                    // size and -1dp margins as the others.
                    if (j == i + 1) {
                        LinearLayout.LayoutParams lp_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        lp_.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_);
                    }
                    tv.setAnimation(mAnimationRight);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setLayoutParams(lp_tv1);
                    //添加到布局
                    ll.addView(ll2);
                }
            } else {
                // Example with Num2 = 10: center is 5. For row i = 6 there are Num2 - i + 2 = 6
                // cells. j = 1 gives tag "5,1" and text "1+5", and j = 5 gives tag "1,5" and text
                // "5+1". Each later row has one cell fewer.
                int center = Num2 / 2;
                for (int j = 0; j < (Num2 - Num1 + 2 - (i - Num1)); j++) {
                    LinearLayout ll2 = new LinearLayout(mContext);
                    boolean[] b = {true};
                    if (j != 0 && i != Num2) {
                        ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (b[0]) {
                                    ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int[] location = new int[2];
                                    ll2.getLocationOnScreen(location);
                                    lstX.add(location[0]);
                                    lstY.add(location[1]);
                                    b[0] = false;
                                }
                            }
                        });

                    }
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                    LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 29));
                    lp_tv1.gravity = Gravity.CENTER_VERTICAL;
                    ll2.setLayoutParams(lp_tv);
                    RotateTextView tv = new RotateTextView(mContext);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    lst_TAG.add((j - 1) + "," + (i - (j - 1)));
                    if (j == 0) {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_tv);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 26));
                        tv.setDegrees(270);
                        tv.setText(i + "");
                        ll2.addView(tv);
                    }
                    if (j != 0) {
                        // Written as (center-j+1),(i-(center-j)-1), which equals a,(i-a) with a =
                        // center-j+1; TouchEvent's Type 2 search matches on this same form.
                        ll2.setTag((center - j + 1) + "," + (i - (center - j) - 1));
                        ll2.setOnClickListener(new ll2Click());
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 24));
                        tv.setDegrees(270);
                        ll2.addView(tv);
                        tv.setText((i - (center - j) - 1) + "+" + (center - j + 1));
                    }
                    if (j == i + 1) {
                        LinearLayout.LayoutParams lp_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        lp_.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_);
                    }
                    tv.setAnimation(mAnimationRight);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setLayoutParams(lp_tv1);
                    //添加到布局
                    ll.addView(ll2);
                }
            }
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(false, 2);
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        this.require = S4;
        compParam = S2.split("\\|");
        Num1 = Integer.parseInt(compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(compParam[0].split(",")[1]);
        center = Num2 / 2;
        Type = Integer.parseInt(compParam[2]);
    }

    /**
     * Speaks the tapped cell's equation and highlights the cell until playback finishes or pauses.
     */
    class ll2Click implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            String tag = (String) v.getTag();
            Log.e(TAG, "onClick: " + tag);
            String[] s = tag.split(",");
            // Rebuilds the equation from the tag with the parts swapped back to the displayed
            // order. For example, tag "0,6" gives "6+0=6", matching the cell text "6+0".
            String Content = s[1] + "+" + s[0] + "=" + (Integer.parseInt(s[0]) + Integer.parseInt(s[1]));
            v.setBackgroundResource(R.drawable.jiafabiaoborder4);
            vp.play(activity,  0, true, Content, v);
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void Complete(int mode) {
                    // Complete restores the tapped view v, while paused restores whichever view
                    // the player passes back.
                    v.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void paused(View view) {
                    view.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void progress(int i) {

                }
            });
            // The button status change is reported only on the first tap; the flag then stays
            // false.
            if(firstChangeBtnStatus){
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
        }
    }

    /**
     * Drag-and-drop scoring is active only while isSubmit is true: DOWN finds the cell's position,
     * MOVE makes the cell follow the finger, and UP snaps it to a nearby slot and scores it.
     */
    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSubmit) {
                // booleans is sized from result on the first touch, so result must already be
                // filled by then; an empty result makes booleans empty, and the later
                // booleans[count1 - 1] write then fails.
                if (first) {
                    first = false;
                    booleans = new String[result.size()];
                    for (int i = 0; i < booleans.length; i++) {
                        booleans[i] = "";
                    }
                }
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:  //按下的状态
                        time1 = System.currentTimeMillis();
                        location = new int[2];
                        v.getLocationOnScreen(location);

                        String[] s = v.getTag().toString().split(",");
                        count = 0;
                        // Walks the cells in the same row-major order AddView used, skipping the
                        // header and the last row, until the tag matches. For example, with Num1 =
                        // 6, tag "1,5" is found at i = 6, j = 2, so count1 = 2. The break leaves
                        // only the inner loop, but count1 keeps the matched value.
                        if (Type == 1) {
                            for (int i = Num1; i < Num2; i++) {
                                for (int j = 1; j < i + 2; j++) {
                                    count++;
                                    if (Integer.parseInt(s[0]) == (j - 1) && Integer.parseInt(s[1]) == (i - (j - 1))) {
                                        count1 = count;
                                        Log.e(TAG, "onTouchin: " + count1);
                                        break;
                                    } else {
                                        Log.e(TAG, "onTouch out: " + count1);
                                    }
                                }
                            }
                        } else if (Type == 2) {
                            for (int i = Num1; i < Num2; i++) {
                                for (int j = 1; j < (Num2 - Num1 + 2 - (i - Num1)); j++) {
                                    count++;
                                    if (Integer.parseInt(s[0]) == (center - j + 1) && Integer.parseInt(s[1]) == (i - (center - j + 1))) {
                                        count1 = count;
                                        break;
                                    }
                                }
                            }
                        }
                        // If no cell matched, count1 keeps its earlier value, which is 0 on the
                        // first touch, so this index is -1 and throws.
                        booleans[count1 - 1] = "";
                        // Saves the original params so that an undropped cell can return to where
                        // it started; the cast needs the view's parent to be a RelativeLayout.
                        lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        break;
                    case MotionEvent.ACTION_UP:
                        time2 = System.currentTimeMillis();
                        for (int i = 0; i < lstX.size(); i++) {
                            // The hit test accepts a slot when x is within 15dp of the slot's left
                            // edge and y falls between 21dp and 61dp below the slot's top, that
                            // is, within a band of -30dp to +10dp around the slot's 51dp height.
                            if ((x - lstX.get(i) > -DisplayUtil.dip2px(mContext, 15)) && (x - lstX.get(i) < DisplayUtil.dip2px(mContext, 15))) {
                                if ((y - lstY.get(i) - DisplayUtil.dip2px(mContext, 51) > -DisplayUtil.dip2px(mContext, 30)) && (y - lstY.get(i) - DisplayUtil.dip2px(mContext, 51) < DisplayUtil.dip2px(mContext, 10))) {
                                    RelativeLayout.LayoutParams lp_tv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));

                                    // Converts the slot's screen y into a margin inside rl by
                                    // removing BaseLocation[1] and rl's own 27dp top margin.
                                    lp_tv2.setMargins(lstX.get(i), lstY.get(i) - BaseLocation[1] - DisplayUtil.dip2px(mContext, 27), 0, 0);
                                    v.setLayoutParams(lp_tv2);
                                    String[] s1 = v.getTag().toString().split(",");
                                    String[] s2 = (result.get(i).toString().split(","));
                                    // Type 1 compares tags in the same order, while Type 2
                                    // compares them reversed, because the two layouts store their
                                    // addends in opposite orders.
                                    if(Type == 1) {
                                        if (s1[0].equals(s2[0]) && s1[1].equals(s2[1])) {
                                            Log.e(TAG, "onTouch: true");
                                            booleans[count1 - 1] = "true";
                                        } else {
                                            Log.e(TAG, "onTouch: false");
                                            booleans[count1 - 1] = "false";
                                        }
                                    }else if(Type == 2){
                                        if (s1[0].equals(s2[1]) && s1[1].equals(s2[0])) {
                                            Log.e(TAG, "onTouch: true");
                                            booleans[count1 - 1] = "true";
                                        } else {
                                            Log.e(TAG, "onTouch: false");
                                            booleans[count1 - 1] = "false";
                                        }
                                    }
                                    // Stops after the first matching slot; the loop restores lp
                                    // for every slot that is passed over before it.
                                    break;
                                }
                                v.setLayoutParams(lp);
                            } else {
                                v.setLayoutParams(lp);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:  //移动的状态
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        // The cell's top-left follows the raw touch point, raised by 150dp so that
                        // it sits above the finger.
                        lp_tv.setMargins(x, y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                        v.setLayoutParams(lp_tv);
                        break;
                }
            }
            // Returning true consumes the event and skips the view's own click handling. This
            // happens only on the UP of a press held longer than 500ms, so a short tap still
            // reaches ll2Click; during DOWN and MOVE, time2 is older than time1, so the result is
            // false.
            return time2 - time1 > 500;
        }
    }
}
