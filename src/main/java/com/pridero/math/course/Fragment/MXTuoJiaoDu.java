/*
 * Runs an angle-measuring exercise: an AngleView draws the target angle taken from the data, and
 * the learner moves it to produce a measured value. Every result the view reports is truncated to
 * an integer and stored, and it also fires BtnStatusChange. A button below the view toggles the
 * view's angle display. makeCalculate checks the stored value against an inclusive range read from
 * the same data, so sendData must be called before onCreateView.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.AngleView;

public class MXTuoJiaoDu extends BaseFragment {


    private LinearLayout linearLayout;
    String data = "";
    boolean isShowArc = false;
    /**
     * Stays -1 until AngleView reports a result, so checking before any measurement compares -1
     * against the range.
     */
    double arc_angle = -1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        final AngleView angleView = new AngleView(mContext);
        angleView.setPath(path);
        int width = this.width;
        // Width and height both come from the fragment's width, less 105dp and 70dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width - DisplayUtil.dip2px(mContext, 105),
                width - DisplayUtil.dip2px(mContext, 70));
        params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        params.rightMargin = DisplayUtil.dip2px(mContext, 15);
        params.topMargin = DisplayUtil.dip2px(mContext, 65);
        angleView.setLayoutParams(params);
        // The data is "angle,min,max"; for example "60,58,62" draws 60 here.
        angleView.setAngle(Integer.parseInt(data.split(",")[0]));


        linearLayout.addView(angleView);


        angleView.setCallback(new AngleView.Callback() {
            @Override
            public void result(double result) {
                // The cast drops the fraction, so 59.7 is stored as 59.
                arc_angle = (int) result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });



        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams show_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
        show_params.gravity = Gravity.CENTER_HORIZONTAL;
        show_params.topMargin = DisplayUtil.dip2px(mContext, 30);
        show_params.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(show_params);
        textView.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        textView.setTextSize(16);
        textView.setText("显示角度");
        textView.setTextColor(Color.parseColor("#ffffff"));
        linearLayout.addView(textView);



        // toggles the angle display on the view
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and pushes the new state to the view.
                if (isShowArc) {
                    isShowArc = false;

                } else {
                    isShowArc = true;
                }
                angleView.setisShowArc(isShowArc);

            }
        });



        return baseview;
    }





    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        this.data = S2;
        this.require = S4;

    }




    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Bounds are inclusive: with "60,58,62" a stored 58 or 62 passes, and 57 fails.
        int a = Integer.parseInt(data.split(",")[1]);
        int b = Integer.parseInt(data.split(",")[2]);

        if (arc_angle >= a && arc_angle <= b) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }

    }
}
