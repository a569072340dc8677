/*
 * Shows a small arithmetic exercise built from the data passed in through sendData. It lays out a
 * row of grey formula labels, then an empty answer box, then a RulerView below them. Tapping the
 * answer box while isSubmit is set opens the popup keypad under the box, and each key press
 * replaces the box's text through the symbol callback. makeCalculate compares the box's text with
 * the expected answer stored in the data. sendData must run before onCreateView, because the
 * layout is parsed from the data, and makeCalculate needs the answer box that onCreateView
 * creates.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.RulerView;

public class MRulerView extends BaseFragment {


    /**
     * Slash-separated segments: the first is a comma-separated list shown as labels, whose first
     * item also goes to the ruler; the third is the expected answer compared in makeCalculate.
     */
    String data = "";
    String viewType = "";
    /**
     * The answer box. It is assigned at the end of initXiaoShuGongsi, so the keypad callback and
     * makeCalculate only work after onCreateView has run.
     */
    TextView tv;
    private LinearLayout linearLayout;
    boolean results = false;


    /**
     * Screen position of the tapped box, kept in a field so the nested layout listeners can still
     * read it after click has returned.
     */
    int[] location;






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

        showPopup(1, 1, POPUP_UP);

        // Built before the ruler, so the vertical layout puts the formula row above it.
        initXiaoShuGongsi();

        initRulerView();

        // the keypad's input goes into the answer box
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                tv.setText(text);
            }
        });

        return baseview;
    }



    private void initRulerView() {
        RulerView rulerView = new RulerView(mContext);
        rulerView.setPath(path);
        // With data "3,+,4/x/7", the ruler gets 3, the first item of the first segment, and the
        // labels read 3 + 4.
        rulerView.setNum1(Integer.parseInt(data.split("/")[0].split(",")[0]));


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 200));

        params.topMargin = DisplayUtil.dip2px(mContext, 100);
        params.gravity = Gravity.CENTER;
        rulerView.setLayoutParams(params);

        linearLayout.addView(rulerView);

    }

    private void initXiaoShuGongsi() {
        String title[] = data.split("/")[0].split(",");
        LinearLayout layout = new LinearLayout(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext, 30);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(layout);


        // Each item becomes a 30sp grey label. The local tv hides the field, so only the answer
        // box built below is stored in it.
        for (int i = 0; i < title.length; i++) {
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.leftMargin = DisplayUtil.dip2px(mContext, 10);
            params1.rightMargin = DisplayUtil.dip2px(mContext, 10);
            tv.setTextSize(30);
            tv.setTextColor(Color.parseColor("#5e5e5e"));
            tv.setText(title[i]);
            tv.setLayoutParams(params1);
            layout.addView(tv);
        }

        // answer box, filled in through the popup keyboard
        tv = new TextView(mContext);
        // This id becomes selectID when the box is tapped.
        tv.setId(100);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 50));
        params1.leftMargin = DisplayUtil.dip2px(mContext, 10);
        params1.rightMargin = DisplayUtil.dip2px(mContext, 10);
        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        tv.setTextSize(30);
        tv.setTextColor(Color.parseColor("#5e5e5e"));
        tv.setLayoutParams(params1);
        layout.addView(tv);



        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                click(v);
            }


        });

    }



    /**
     * Runs only while isSubmit is set. The first tap also fires BtnStatusChange once. The popup is
     * shown three times in effect: first with the previous popwidth, then re-shown once its real
     * width is measured, then its arrow is moved to point at the box.
     */
    private void click(final View v) {

        if (isSubmit) {


            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }

            selectID = v.getId();

            location = new int[2];
            v.getLocationOnScreen(location);
            // Placed 51dp below the box's top edge, shifted left by whatever half-width popwidth
            // holds from an earlier measurement.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

            // once the popup is measured, re-show it centred under the box and move its arrow
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps the dismiss-and-show below from triggering
                    // this handler again in a loop.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width, so subtracting it from the box's x centres the
                    // popup on the box's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // The arrow offset is the box's x relative to the popup's left edge,
                            // plus 20dp; for example a box at 400px and a popup at 300px gives
                            // 100px plus 20dp.
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));

                        }
                    });

                }

            });
        }
    }



    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        // S1 is the view type, S2 the exercise data and S4 the requirement text; the other
        // arguments are only passed to the base class.
        this.viewType = S1;
        this.data = S2;
        this.require = S4;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Exact string match against the third slash segment; with data "3,+,4/x/7", only the text
        // "7" is reported as correct, and surrounding spaces would fail.
        if (tv.getText().toString().equals(data.split("/")[2])) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

}
