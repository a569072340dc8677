/*
 * Shows a square drawing view with axis labels 0 to 8 on its left and 1 to 8 below it, for an
 * answer judged by that view. sendData splits S2 at "/" into the coordinate data handed to the
 * paint view and a second part kept in imageData, so it must run before onCreateView. The view's
 * callback stores its verdict in results and refreshes the button state, and makeCalculate reports
 * whatever verdict was last stored.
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

import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.PaintBaseView;
import com.pridero.math.course.Widget.PaintView8;
import com.pridero.math.tools.UIUtils;

public class MXuanZuobiao extends BaseFragment {

    LinearLayout linearLayout;
    String data;
    String imageData;
    PaintView8 paintView;
    /**
     * Verdict from the paint view's callback; false until that callback has run.
     */
    boolean results = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.addView(linearLayout);

        // The drawing area is a square this wide: screen width minus 80dp.
        int width = UIUtils.getScreenW()-DisplayUtil.dip2px(mContext,80);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The label column is 9/8 of the square's height, so each of the nine equally weighted
        // labels is width/8 tall; with a width of 840px each label gets 105px.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,40),width/8+width);
        lp1.topMargin = DisplayUtil.dip2px(mContext,65);
        layout.setLayoutParams(lp1);
        linearLayout.addView(layout);

        LinearLayout layout2 = new LinearLayout(mContext);
        layout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layout2.setLayoutParams(lp2);
        linearLayout.addView(layout2);

        paintView = new PaintView8(mContext);
        paintView.setPath(path);
        // data comes from sendData, which must have run before this point.
        paintView.setZuobiao(data);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.rightMargin = DisplayUtil.dip2px(mContext,40);
        params.topMargin = DisplayUtil.dip2px(mContext,80);
        paintView.setLayoutParams(params);
        layout2.addView(paintView);
        paintView.setCallback(new PaintBaseView.Callback() {
            @Override
            public void result(boolean result) {

                results = result;
                mChangeBtnStatusInterface.BtnStatusChange();

            }
        });

        // Y-axis labels, 8 down to 0
        for (int i = 8;i>=0;i--){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0);
            pa.gravity = Gravity.RIGHT;
            tv.setGravity(Gravity.TOP);
            pa.weight=1;
            pa.rightMargin = DisplayUtil.dip2px(mContext,9);
            tv.setLayoutParams(pa);
            tv.setText(""+i);
            tv.setTextSize(16);
            tv.setTextColor(Color.parseColor("#222222"));
            layout.addView(tv);
        }

        LinearLayout layout3 = new LinearLayout(mContext);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width,DisplayUtil.dip2px(mContext,40));
        // Eight equally weighted labels split the row's width, each getting width/8, and the row
        // is shifted right by width/8 minus 8dp.
        lp3.leftMargin = width/8-DisplayUtil.dip2px(mContext,8);
        layout3.setLayoutParams(lp3);
        layout2.addView(layout3);


        // X-axis labels, 1 to 8
        for (int i = 1;i<=8;i++){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);

            tv.setGravity(Gravity.TOP);
            pa.weight=1;

            tv.setLayoutParams(pa);
            tv.setText(""+i);
            tv.setTextSize(16);
            tv.setTextColor(Color.parseColor("#222222"));
            layout3.addView(tv);
        }

        return baseview;
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        // S2 must contain "/": the part before it is the coordinate data, the part after it is
        // imageData.
        data = S2.split("/")[0];
        imageData = S2.split("/")[1];
        require = S4;

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();


        mCalculationInterface.Calculation(results,1);
    }
}
