/*
 * Builds a page that shows a number and a magnifier widget, then grades the answer the widget
 * returns. sendData stores the question fields and has to run before onCreateView, which reads
 * compType to pick a header: type "1" shows compParam as it is, type "2" parses a formula and
 * narrows compParam to its highlighted number, and any other type gets no header. The magnifier is
 * then built from compParam. Each result it returns is stored, copied into the highlighted text
 * for type 2, and reported to the button-state listener. makeCalculate compares the stored result
 * with compRequire.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.MagnifierView;

/*
 * 放大镜 类型有两种
 */
public class MMagnifyView extends BaseFragment {

    /**
     * Selects the header; it is compared only with "1" and "2".
     */
    String compType;
    /**
     * Raw question data; for type 2 it is a comma list of text@flag entries, later replaced by the
     * highlighted number.
     */
    String compParam = "";
    String compRequire = "";
    private LinearLayout linearLayout;
    String results;//计算题的结果
    /**
     * Highlighted header text; for type 2 it is the last entry flagged 1, and its text is replaced
     * by each result.
     */
    TextView tv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        // compType must already be set by sendData, or this comparison has no value to work on.
        if (compType.equals("2")) {
            initXiaoShuGongsi2();
        } else if (compType.equals("1")) {
            initXiaoShuGongsi();
        }

        // Runs after the header so that, for type 2, it reads the narrowed compParam.
        initMagnifyView();

        return baseview;
    }

    private void initMagnifyView() {
        MagnifierView magView = new MagnifierView(mContext);

        magView.setPath(path);

        // Example: "12.5" gives position 2, digits "125" and point position 1, the index of the
        // digit before the point; with no dot, indexOf gives -1 and the position passed is -2.
        int position = compParam.indexOf(".");
        String[] s = compParam.split("\\.");
        String content = "";
        for (int i = 0; i < s.length; i++) {
            content += s[i];
        }

        magView.setNum1(content);
        magView.setPointPosition(position - 1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 408));
        params.topMargin = DisplayUtil.dip2px(mContext, 30);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        magView.setLayoutParams(params);
        linearLayout.addView(magView);
        magView.setCallback(new MagnifierView.Callback() {
            @Override
            public void result(String result) {
                results = result;
                //如果是计算题，设置内容
                if (compType.equals("2")) {
                    tv.setText(result);
                }
                // Fires on every result so the host can update its button state.
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });

    }

    /**
     * Comma-split entries of the type 2 formula.
     */
    String[] compParam2;

    private void initXiaoShuGongsi2() {
        LinearLayout layout = new LinearLayout(mContext);
        linearLayout.addView(layout);
        LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
        lp_layout.topMargin = DisplayUtil.dip2px(mContext, 45);
        layout.setLayoutParams(lp_layout);

        compParam2 = compParam.split(",");
        for (int i = 0; i < compParam2.length; i++) {
            // Each entry needs an @ followed by a flag; without an @ the index 1 lookup throws,
            // and flags other than 1 or 0 add nothing.
            if (compParam2[i].split("@")[1].equals("1")) {
                tv = new TextView(mContext);
                layout.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                }
                String[] s = compParam2[i].split("@")[0].split("\\.");
                String content = "";
                for (int j = 0; j < s.length; j++) {
                    content += s[j];
                }
                tv.setText(content);
                tv.setLayoutParams(lp_tv);
                // Example: "3.5@1,+@0,2@0" shows 35, +, 2 with 35 highlighted, and leaves
                // compParam as "3.5" for the magnifier.
                compParam = compParam2[i].split("@")[0];
                tv.setTextColor(getResources().getColor(R.color.a5274e2));
                tv.setTextSize(30);
            } else if (compParam2[i].split("@")[1].equals("0")) {
                // This local shadows the field, so operand and sign text is never overwritten by
                // results.
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                }
                tv.setLayoutParams(lp_tv);
                layout.addView(tv);
                tv.setText(compParam2[i].split("@")[0]);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv.setTextSize(30);
            }
        }
        Log.e(TAG, "initXiaoShuGongsi2: " + compParam);
    }


    void initXiaoShuGongsi() {
        tv = new TextView(mContext);
        linearLayout.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv.topMargin = DisplayUtil.dip2px(mContext, 45);
        tv.setLayoutParams(lp_tv);
        tv.setText(compParam);
        tv.setTextSize(30);
        tv.setTextColor(getResources().getColor(R.color.a5274e2));
    }


    @Override
    public void sendData(String compType, String compParam, String compRequire, String require, String history, String challengeId, String materialRequired, String num2) {
        super.sendData(compType, compParam, compRequire, require, history, challengeId, materialRequired, num2);

        // Stored for onCreateView, which relies on compType being set here first.
        this.compType = compType;
        this.compParam = compParam;
        this.compRequire = compRequire;
        this.require = require;
    }

    //获取题目结果
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Exact string match with nothing trimmed or parsed as a number, so "1.50" does not equal
        // "1.5".
        if (results.equals(compRequire)) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

}
