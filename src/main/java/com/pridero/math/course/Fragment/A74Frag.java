/*
 * Builds a bordered grid for splitting a whole into equal parts. The top row shows "1", each
 * middle row holds its own number of equal cells each labelled with a unit fraction, and a bottom
 * button adds the next row. AddView creates the outer frame once, and AddContent rebuilds every
 * row from the count field, so a click only has to raise count and call AddContent again. sendData
 * stores the incoming task strings and the requirement text, while makeCalculate reports a fixed
 * result.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.MyTextView;
import com.pridero.math.course.Widget.MyTextView2;

import java.util.ArrayList;
import java.util.List;

public class A74Frag extends BaseFragment {
    LinearLayout ll;
    /**
     * Number of rows AddContent lays out, counting the button row. Starting at 2 gives the "1" row
     * plus a button, and each click adds one.
     */
    int count = 2;
    String[] compRequire;
    List<Integer> lst_tag = new ArrayList<>();
    String compType;
    String compParam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState); //一些必要的初始化工作
        AddView();

        return baseview;
    }

    void AddView() {
        // The frame is 345dp wide, centred, 30dp below the top and carries the border drawable. ll
        // sits inside it with 2dp margins on every side, so the frame's background shows as an
        // edge around all rows.
        RelativeLayout layout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        layout.setLayoutParams(lp_layout);
        layout.setBackgroundResource(R.drawable.border_c0_solid_1c9cf6);
        ll = new LinearLayout(mContext);
        layout.addView(ll);
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2),
                DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2));
        lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        AddContent();
    }

    void AddContent() {
        // Clears every row so each call rebuilds the grid from count alone; without this, every
        // click would append another full copy of the rows.
        ll.removeAllViews();
        for (int i = 0; i < count; i++) {
            // The last-row test comes before the i == 0 test, so with count 2 row 0 is the "1" row
            // and row 1 is the button. After two clicks count is 4, giving the "1" row, two 1/2
            // cells, three 1/3 cells and the button "分成4分".
            if (i == count - 1) {
                // When count reaches 10 the button row is not drawn, so no further clicks are
                // possible and the grid ends with the row of nine ninths.
                if (count != 10) {
                    RelativeLayout layout = new RelativeLayout(mContext);
                    ll.addView(layout);
                    LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 46));
                    // Each row's 1dp top margin leaves a thin gap where the frame's background
                    // shows through as a dividing line.
                    lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 1), 0, 0);
                    layout.setLayoutParams(lp_layout);
                    layout.setBackgroundColor(getResources().getColor(R.color.ddf1ff));
                    TextView tv = new TextView(mContext);
                    // Only the button row carries the listener.
                    tv.setOnClickListener(new Click());
                    layout.addView(tv);
                    RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 180), DisplayUtil.dip2px(mContext, 36));
                    lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
                    tv.setLayoutParams(lp_tv);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(getResources().getColor(R.color.ddf1ff));
                    tv.setText("分成" + count + "分");
                }
            } else if (i == 0) {
                RelativeLayout layout = new RelativeLayout(mContext);
                ll.addView(layout);
                LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 46));
                lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 1), 0, 0);
                layout.setLayoutParams(lp_layout);
                layout.setBackgroundColor(getResources().getColor(R.color.ddf1ff));
                TextView tv = new TextView(mContext);
                layout.addView(tv);
                RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 180), DisplayUtil.dip2px(mContext, 36));
                lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(lp_tv);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                tv.setTextColor(getResources().getColor(R.color.a1c9cf6));
                tv.setText("1");
            } else {
                LinearLayout ll1 = new LinearLayout(mContext);
                ll.addView(ll1);
                LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 46));
                lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 1), 0, 0);
                ll1.setLayoutParams(lp_layout);
                // Row i holds i+1 cells, each with weight 1 and a wrap-content width, so they
                // share the row width evenly. Every cell after the first has a 1dp left margin
                // that forms a vertical divider.
                for (int j = 0; j < i + 1; j++) {
                    RelativeLayout rl = new RelativeLayout(mContext);
                    rl.setBackgroundColor(getResources().getColor(R.color.ddf1ff));
                    ll1.addView(rl);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = 1;
                    if(j!=0) {
                        lp.setMargins(DisplayUtil.dip2px(mContext,1),0,0,0);
                    }
                    rl.setLayoutParams(lp);
                    // Each cell shows 1 over i+1; for example, row 2 shows three cells of 1/3.
                    rl.addView(fractionView(i + 1));
                }
            }
        }
    }

    /**
     * Stacks "1", a 23dp by 1dp line in the same colour, and num vertically, centred inside the
     * RelativeLayout cell it is added to.
     */
    LinearLayout fractionView(int num) {
        LinearLayout layout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(lp_layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One LayoutParams instance is shared by both text views, so any change to it affects
        // numerator and denominator alike.
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        MyTextView2 tv1 = new MyTextView2(mContext);
        tv1.setText("1");
        tv1.setTextSize(16);
        tv1.setTextColor(getResources().getColor(R.color.a1c9cf6));
        tv1.setLayoutParams(lp_tv);

        View v = new View(mContext);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 23), DisplayUtil.dip2px(mContext, 1));
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));

        MyTextView tv2 = new MyTextView(mContext);
        tv2.setText(num + "");
        tv2.setTextSize(16);
        tv2.setTextColor(getResources().getColor(R.color.a1c9cf6));
        tv2.setLayoutParams(lp_tv);

        layout.addView(tv1);
        layout.addView(v);
        layout.addView(tv2);
        return layout;
    }

    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The increment has no bound of its own; it is limited only because AddContent stops
            // drawing the button once count is 10.
            count = count + 1;
            AddContent();
            // The button-status callback fires on every click, not only the first.
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Reports true with code 2 regardless of how many rows were added.
        mCalculationInterface.Calculation(true, 2);
    }

    @Override
    public void sendData(String type, String param, String requireParam, String requireText, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12) {
        super.sendData(type, param, requireParam, requireText, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12);
        // Keeps the raw type and param, the comma-split requireParam and the requirement text in
        // the base field require; none of these affect the grid, which depends only on count.
        compType = type;
        compParam = param;
        compRequire = requireParam.split(",");
        this.require = requireText;
    }
}
