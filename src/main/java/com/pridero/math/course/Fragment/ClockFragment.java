/*
 * Shows an interactive clock face whose minute and hour hands the learner drags, then checks the
 * set time against a required hour and minute. sendData stores the prompt shown above the face and
 * splits the answer "h:m", and onCreateView reads that prompt, so sendData must run first. Touches
 * are turned into angles around the centre dot, whose window position a layout listener keeps in
 * centerX and centerY. Dragging the minute hand also carries the hour hand along through shi, shi2
 * and last. makeCalculate converts fen and shi2 back to hour and minute values and reports whether
 * they match, with mode 1.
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
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class ClockFragment extends BaseFragment implements View.OnTouchListener {
    int centerX;
    CalculationInterface mCalculationInterface;
    int centerY;
    /**
     * Previous hour-offset step (0..29) from the minute hand, used to detect the minute hand
     * crossing twelve.
     */
    int last;
    /**
     * Minute-hand angle in degrees. The touch code yields -90..270, and makeCalculate moves
     * negative values into 0..359.
     */
    int fen = 0;
    /**
     * Hour-hand base angle. The hour hand is drawn at shi plus the minute hand's 0..29 offset, so
     * shi steps by 30 for each hour.
     */
    int shi = 30;
    /**
     * Hour-hand angle kept in 0..359. The starting 30 matches the hour hand's initial rotation.
     */
    int shi2 = 30;
    String compParam;
    /**
     * Required time split on ":", with the hour at index 0 and the minute at index 1, e.g. "3:15".
     */
    String[] compRequire;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.clockxuxian);
        ll.addView(rl);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,110),DisplayUtil.dip2px(mContext,54));
        lp_ll.gravity=Gravity.CENTER_HORIZONTAL;
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,45),0,DisplayUtil.dip2px(mContext,45));
        rl.setLayoutParams(lp_ll);
        TextView tv = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp_tv);
        tv.setText(compParam);
        tv.setTextSize(24);
        tv.setTextColor(getResources().getColor(R.color.textblack));
        rl.addView(tv);
        RelativeLayout rl_center = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp_center = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,345));
        lp_center.gravity=Gravity.CENTER_HORIZONTAL;
        rl_center.setLayoutParams(lp_center);
        rl_center.setBackgroundResource(R.drawable.click);
        ll.addView(rl_center);
        ImageView iv1 = new ImageView(mContext);
        RelativeLayout.LayoutParams rl_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12));
        rl_iv1.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams rl_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,2));
        rl_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        // the clock centre on screen, used as the rotation origin for touches
        iv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                iv1.getLocationInWindow(location);
                // The listener is never removed, so centerX and centerY refresh on every layout
                // pass.
                centerX = location[0];
                centerY = location[1];
            }
        });
        // The id lets both hands sit ABOVE this 2dp centre point, so their bottom edges meet the
        // clock centre.
        iv1.setId(1);
        iv1.setLayoutParams(rl_iv);
        rl_center.addView(iv1);
        ImageView iv2 = new ImageView(mContext);
        RelativeLayout.LayoutParams rl_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,22),DisplayUtil.dip2px(mContext,99));
        rl_iv2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_iv2.addRule(RelativeLayout.ABOVE,iv1.getId());
        rl_iv2.setMargins(0,0,0,0);
        iv2.setTag(2);
        iv2.setImageBitmap(GetBitMap("fenzhen"));
        // The pivot is at the bottom middle of the 22x99dp hand, so rotation swings the hand
        // around the clock centre instead of its own middle.
        iv2.setPivotX(DisplayUtil.dip2px(mContext,11));
        iv2.setPivotY(DisplayUtil.dip2px(mContext,99));
        iv2.setOnTouchListener(this);
        iv2.setRotation(0);
        iv2.setLayoutParams(rl_iv2);
        rl_center.addView(iv2);
        ImageView iv4 = new ImageView(mContext);
        RelativeLayout.LayoutParams rl_iv4 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,22),DisplayUtil.dip2px(mContext,70));
        rl_iv4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_iv4.addRule(RelativeLayout.ABOVE,iv1.getId());
        rl_iv4.setMargins(0,0,0,0);
        // Tags 2 and 3 tell onTouch which hand was touched, and the minute-hand branch uses tag 3
        // to find the hour hand.
        iv4.setTag(3);
        iv4.setImageBitmap(GetBitMap("shizhen"));
        iv4.setPivotX(DisplayUtil.dip2px(mContext,11));
        iv4.setPivotY(DisplayUtil.dip2px(mContext,70));
        iv4.setOnTouchListener(this);
        // Starts at 30 degrees, the one o'clock position, matching the initial shi and shi2.
        iv4.setRotation(30);
        iv4.setLayoutParams(rl_iv4);
        rl_center.addView(iv4);
        ImageView iv3 = new ImageView(mContext);
        RelativeLayout.LayoutParams rl_iv3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12));
        rl_iv3.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv3.setLayoutParams(rl_iv3);
        iv3.setBackgroundResource(R.drawable.shapecircleredpoint);
        // Added last, so the red dot is drawn over the pivot ends of both hands.
        rl_center.addView(iv3);

        return baseview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored unless the base fragment's isSubmit flag is set. The handler still
        // returns true, so the event is consumed either way.
        if (isSubmit) {
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int id = (int) v.getTag();
            // Touches exactly on the vertical line through the centre are skipped.
            if (x != centerX) {
                // Screen y points down, so atan2 gives -90 degrees straight up. Adding 90 makes up
                // 0, right 90, down 180 and left 270, with the upper-left quarter coming out as
                // -90..0.
                double s = java.lang.Math.atan2(y - centerY, x - centerX);
                if (id == 2) {
                    v.setRotation((float) (180 * s / java.lang.Math.PI + 90));
                    fen = (int) (180 * s / java.lang.Math.PI + 90);
                    // the hour hand moves 30 degrees per full turn of the minute hand
                    int count = (int)(((180 * s / java.lang.Math.PI + 90)/360)*30);
                    // The cast truncates toward zero, so -90..-1 degrees give -7..0, and negatives
                    // become 23..29. For example, -45 degrees gives -3.75, then -3, then 27, and
                    // 90 degrees gives 7.
                    if (count < 0) count += 30;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            last = count;
                            // On press, the hour base resumes from the last hour angle, less the
                            // progress the pressed minute position adds.
                            shi = shi2 - count;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Crossing twelve clockwise turns count from 29 to 0, which adds a
                            // full hour of 30 degrees to shi. Crossing back from 0 to 29 takes
                            // that hour away. Only a direct step between 29 and 0 is counted.
                            if (count == 0 && last == 29 && last > count) {
                                shi = shi + 30;
                            } else if (count == 29 && last == 0 && last < count) {
                                shi = shi - 30;
                            }
                            last = count;
                            break;
                    }
                    // Every action, including release, redraws the hour hand at shi + count. For
                    // example, shi 60 and count 7 put it at 67 degrees.
                    baseview.findViewWithTag(3).setRotation(shi + count);
                    shi2 = count + shi;
                    // Wraps into 0..359 so the next press and makeCalculate see a plain angle.
                    if (shi2 >= 360) shi2 = shi2 - 360;

                    if (shi2 < 0) shi2 = 360 + shi2;
                } else if (id == 3) {
                    v.setRotation((float) (180 * s / java.lang.Math.PI + 90));
                    shi2 = (int) (180 * s / java.lang.Math.PI + 90);
                    if (shi2 >= 360) shi2 = shi2 - 360;
                    if (shi2 < 0) shi2 = 360 + shi2;
                }

            }
        }
        return true;
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        require = S4;
        compParam = S2;
        compRequire = S3.split(":");
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Moves the upper-left minute angles -90..-1 into 270..359, so the minute formula sees
        // 0..359.
        if (fen < 0) fen = fen+360;
        // Hour angles 0..29 would give hour 0, so they become 360, which reads as 12.
        if (shi2 / 30 == 0) shi2 = 360;
        Log.e(TAG, "onClick: " + shi2 / 30 + "   fen  " + (((fen+3) / 30)*5));
        // The hour is shi2/30, so 95 gives 3. Minutes snap to fives with a 3-degree lead: 88 gives
        // 91/30=3, which is 15 minutes, and 357..359 wrap to 0 minutes.
        if (shi2/30 == Integer.parseInt(compRequire[0]) && ((fen+3) / 30 % 12)*5 == Integer.parseInt(compRequire[1])) {
            mCalculationInterface.Calculation(true,1);
        }else mCalculationInterface.Calculation(false,1);
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        // The mCalculationInterface declared in this class hides the inherited field of the same
        // name, so makeCalculate reads this copy. The super call still passes the interface to the
        // base class.
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }
}
