/*
 * Builds an exercise screen with two parts: an equation row made of fixed tokens and tappable
 * blank boxes, and under it a working on-screen calculator. sendData supplies the tokens and the
 * accepted answers, and it must run before onCreateView, because AddView builds the row from
 * compParam. Tapping a blank stores its index in selectID and places the popup beside it. The
 * symbol callback then writes the chosen text into that blank, and getResults notifies
 * mChangeBtnStatusInterface once every blank holds text. makeCalculate compares the blanks with
 * the answers and reports through mCalculationInterface, while the calculator keys work only on
 * their own string state and tv_screen.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.Arith;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CalculateFrag extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Builds the equation row and the calculator from compParam; with the initial empty array,
        // no tokens or blanks are created and only the calculator appears.
        AddView();
        showPopup(5, 1, POPUP_UP);
        NumCount = 8;
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                // Finds the blank tapped last, whose integer tag Click stored in selectID; blanks
                // were tagged 0 to tag-1 by AddTextView.
                TextView tv = (TextView) ll_content.findViewWithTag(selectID);
                tv.setText(text);
                // Completion is checked again after every entry, so the notification fires on the
                // entry that fills the last empty blank.
                getResults();
            }
        });
        return baseview;
    }

    /**
     * Tokens of the equation parsed from S1; each one becomes either a plain label or, for "" and
     * "_blank", an empty answer box.
     */
    String[] compParam = new String[0];// 控件集合
    /**
     * Accepted answers from S3: either one per blank in order, or a list of alternatives that are
     * each a comma list, when bManyResults is set.
     */
    String[] compRequire = new String[0];// 控件结果集合
    /**
     * Screen position of the blank tapped last; the nested layout listener in Click reads it
     * through CalculateFrag.this.location, because a local array there has the same name.
     */
    int[] location;// 保存点击textview位置

    /**
     * Counts the blanks as AddTextView creates them and doubles as the next tag value, so after
     * building, blank i carries tag i and tag equals the number of blanks.
     */
    int tag = 0;// 空格数量
    /**
     * Filled-in texts gathered in blank order; rebuilt from scratch on every getResults call.
     */
    List<String> lst_result = new ArrayList<String>(); // 存放结果
    /**
     * Chooses the matching mode in makeCalculate; sendData sets it when the answer string contains
     * "|".
     */
    boolean bManyResults = false;// 先判断是否有多个答案

    /**
     * Rebuilds lst_result by reading every blank in tag order, so it always reflects the current
     * contents of the boxes.
     */
    void getResults() {
        lst_result.clear();
        for (int i = 0; i < tag; i++) {
            TextView tv = (TextView) ll_content.findViewWithTag(i);
            if (tv != null) {
                String content = tv.getText().toString();
                // Empty blanks are skipped, so the list reaches size tag only when all are filled;
                // for example, with 3 blanks and 2 filled, the size is 2 and no notification is
                // sent.
                if (content != null && !content.equals("")) {
                    lst_result.add(content);
                }
            }
        }
        // Fires on every call once all blanks hold text, including when an already filled blank is
        // changed.
        if (lst_result.size() == tag) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    /**
     * Stacks two containers in ll_content: the equation row centered at the top, and the 300dp
     * calculator panel placed below it.
     */
    void AddView() {
        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        // The id lets the second container be anchored under this row through the
        // RelativeLayout.BELOW rule.
        ll.setId(R.id.index);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 24),
                0, DisplayUtil.dip2px(mContext, 24));
        ll.setLayoutParams(lp_ll);

        AddTextView(ll);

        LinearLayout ll2 = new LinearLayout(mContext);
        ll_content.addView(ll2);
        RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll2.addRule(RelativeLayout.BELOW, R.id.index);
        ll2.setLayoutParams(lp_ll2);
        ll2.setBackgroundResource(R.drawable.border_c16_solid_765240);
        ll2.setOrientation(LinearLayout.VERTICAL);

        AddCalculator(ll2);
    }

    /**
     * Turns each compParam token into a view inside the row, in token order, and numbers the
     * answer boxes as it goes.
     */
    void AddTextView(LinearLayout ll) {
        for (int i = 0; i < compParam.length; i++) {
            // Both an empty token and the "_blank" marker become answer boxes; for example, "3,,4"
            // splits into "3", "", "4", which gives a box between the two labels.
            if (!compParam[i].equals("") && !compParam[i].equals("_blank")) {
                TextView tv = new TextView(mContext);
                ll.addView(tv);
                tv.setTextSize(25);
                tv.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;

                // Operator labels get 10dp of space on both sides, so the equation reads with
                // spacing around each sign.
                if (compParam[i].equals("+") || compParam[i].equals("-")||compParam[i].equals("x")
                        ||compParam[i].equals("÷")||compParam[i].equals("/")
                        ||compParam[i].equals("≈")
                        ||compParam[i].equals("=")) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10),
                            0, DisplayUtil.dip2px(mContext, 10), 0);
                } else {
                    // A token starting with "(" gets space on its left only, so the text that
                    // follows sits tight against it.
                    if (compParam[i].startsWith("(")) {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10),
                                0, DisplayUtil.dip2px(mContext, 0), 0);
                    }
                }
                tv.setLayoutParams(lp_tv);
                tv.setText(compParam[i]);
            } else {
                // Answer box: a bordered wrapper around a TextView that is 41dp high and at least
                // 21dp wide, so it stays visible and tappable while empty.
                LinearLayout ll_tv = new LinearLayout(mContext);
                ll.addView(ll_tv);
                ll_tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                TextView tv = new TextView(mContext);
                ll_tv.addView(tv);
                tv.setTextSize(25);
                tv.setGravity(Gravity.CENTER);
                tv.setMinWidth(DisplayUtil.dip2px(mContext, 21));

                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 41));
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10),
                        0, DisplayUtil.dip2px(mContext, 10), 0);
                // Stores the running count as an Integer tag, which Click casts back and the
                // symbol callback uses to find the box again.
                tv.setTag(tag);
                tag++;
                tv.setLayoutParams(lp_tv);
                tv.setText("");
                // Only answer boxes get Click; label tokens have no listener.
                tv.setOnClickListener(new CalculateFrag.Click());
            }
        }
    }

    /**
     * Two stacked panels inset 4dp from the border: the display area (129dp tall) on top, then the
     * keypad area (276dp tall).
     */
    void AddCalculator(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 129));
        lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4), 0);
        ll1.setLayoutParams(lp_ll1);
        ll1.setBackgroundResource(R.drawable.border_c16_solid_ee6b5b);
        ll1.setOrientation(LinearLayout.VERTICAL);

        CalculatorScreen(ll1);

        LinearLayout ll2 = new LinearLayout(mContext);
        ll.addView(ll2);
        LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 276));
        lp_ll2.setMargins(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        ll2.setLayoutParams(lp_ll2);
        ll2.setBackgroundResource(R.drawable.border_c16_solid_f7e7d2);

        Calculatoroperate(ll2);
    }

    /**
     * The calculator display; SetText writes to it, and the "0", "." and "%" keys also set its
     * text directly.
     */
    TextView tv_screen;

    // 计算器显示
    void CalculatorScreen(LinearLayout ll) {
        // The display box is 238dp by 75dp, the same width as the keypad column, and the text is
        // right-aligned inside it with 15dp of padding.
        RelativeLayout rl = new RelativeLayout(mContext);
        ll.addView(rl);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 238), DisplayUtil.dip2px(mContext, 75));
        lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(lp_rl);
        rl.setBackgroundResource(R.drawable.border_c9_solid_765240);

        tv_screen = new TextView(mContext);
        tv_screen.setLines(1);
        rl.addView(tv_screen);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15), 0);
        // Starts at "0", which is also what SetText shows for an empty current number.
        tv_screen.setText("0");
        tv_screen.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_screen.setTextSize(36);
        tv_screen.getPaint().setFakeBoldText(true);
        lp_tv.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_screen.setLayoutParams(lp_tv);
    }

    /**
     * One vertical column, 238dp wide, holding five key rows; each row adds up to that width, for
     * example 114 + 10 + 52 + 10 + 52 = 238 in the first row and 4 x 52 + 3 x 10 = 238 in the rows
     * of four keys.
     */
    void Calculatoroperate(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 238), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 18),
                0, DisplayUtil.dip2px(mContext, 18));
        ll1.setLayoutParams(lp_ll1);
        ll1.setOrientation(LinearLayout.VERTICAL);

        // The call order fixes the row order from top to bottom, which must match the "lineRC"
        // tags (row R, column C) that CalculateClick switches on.
        Calculatoroperate_1(ll1);
        Calculatoroperate_2(ll1);
        Calculatoroperate_3(ll1);
        Calculatoroperate_4(ll1);
        Calculatoroperate_5(ll1);
    }

    /**
     * Each operator key is kept in a field, so its background can be darkened when pressed and
     * restored by ResetView.
     */
    TextView tv_div;

    /**
     * Top row: a double-width "C" key, then "%" and "÷"; the tags "line11" to "line13" select
     * their cases in CalculateClick.
     */
    void Calculatoroperate_1(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40));
        ll1.setLayoutParams(lp_ll1);

        TextView tv1 = new TextView(mContext);
        ll1.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 114), ViewGroup.LayoutParams.MATCH_PARENT);
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        tv1.setTextSize(21);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setOnClickListener(new CalculateClick());
        tv1.setTag("line11");
        tv1.setText("C");

        TextView tv2 = new TextView(mContext);
        ll1.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv2.setTextSize(21);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setOnClickListener(new CalculateClick());
        tv2.setTag("line12");
        tv2.setText("%");

        tv_div = new TextView(mContext);
        ll1.addView(tv_div);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_div.setLayoutParams(lp_tv3);
        tv_div.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_div.setTextSize(21);
        tv_div.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_div.setGravity(Gravity.CENTER);
        tv_div.setOnClickListener(new CalculateClick());
        tv_div.setTag("line13");
        tv_div.setText("÷");
    }

    TextView tv_mul;

    /**
     * Second row: digits 7, 8, 9 and the "x" operator, tagged "line21" to "line24".
     */
    void Calculatoroperate_2(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40));
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll1.setLayoutParams(lp_ll1);

        TextView tv1 = new TextView(mContext);
        ll1.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(21);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setOnClickListener(new CalculateClick());
        tv1.setTag("line21");
        tv1.setText("7");

        TextView tv2 = new TextView(mContext);
        ll1.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(21);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setOnClickListener(new CalculateClick());
        tv2.setTag("line22");
        tv2.setText("8");

        TextView tv3 = new TextView(mContext);
        ll1.addView(tv3);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(21);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setOnClickListener(new CalculateClick());
        tv3.setTag("line23");
        tv3.setText("9");

        tv_mul = new TextView(mContext);
        ll1.addView(tv_mul);
        LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_mul.setLayoutParams(lp_tv4);
        tv_mul.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_mul.setTextSize(21);
        tv_mul.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_mul.setGravity(Gravity.CENTER);
        tv_mul.setOnClickListener(new CalculateClick());
        tv_mul.setTag("line24");
        tv_mul.setText("x");
    }

    TextView tv_sub;

    /**
     * Third row: digits 4, 5, 6 and the "-" operator, tagged "line31" to "line34".
     */
    void Calculatoroperate_3(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40));
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll1.setLayoutParams(lp_ll1);

        TextView tv1 = new TextView(mContext);
        ll1.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(21);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setOnClickListener(new CalculateClick());
        tv1.setTag("line31");
        tv1.setText("4");

        TextView tv2 = new TextView(mContext);
        ll1.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(21);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setOnClickListener(new CalculateClick());
        tv2.setTag("line32");
        tv2.setText("5");

        TextView tv3 = new TextView(mContext);
        ll1.addView(tv3);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(21);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setOnClickListener(new CalculateClick());
        tv3.setTag("line33");
        tv3.setText("6");

        tv_sub = new TextView(mContext);
        ll1.addView(tv_sub);
        LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_sub.setLayoutParams(lp_tv4);
        tv_sub.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_sub.setTextSize(21);
        tv_sub.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_sub.setGravity(Gravity.CENTER);
        tv_sub.setOnClickListener(new CalculateClick());
        tv_sub.setTag("line34");
        tv_sub.setText("-");
    }

    TextView tv_add;

    /**
     * Fourth row: digits 1, 2, 3 and the "+" operator, tagged "line41" to "line44".
     */
    void Calculatoroperate_4(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40));
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll1.setLayoutParams(lp_ll1);

        TextView tv1 = new TextView(mContext);
        ll1.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(21);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setOnClickListener(new CalculateClick());
        tv1.setTag("line41");
        tv1.setText("1");

        TextView tv2 = new TextView(mContext);
        ll1.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(21);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setOnClickListener(new CalculateClick());
        tv2.setTag("line42");
        tv2.setText("2");

        TextView tv3 = new TextView(mContext);
        ll1.addView(tv3);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(21);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setOnClickListener(new CalculateClick());
        tv3.setTag("line43");
        tv3.setText("3");

        tv_add = new TextView(mContext);
        ll1.addView(tv_add);
        LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv_add.setLayoutParams(lp_tv4);
        tv_add.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_add.setTextSize(21);
        tv_add.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_add.setGravity(Gravity.CENTER);
        tv_add.setOnClickListener(new CalculateClick());
        tv_add.setTag("line44");
        tv_add.setText("+");
    }

    /**
     * Bottom row: a double-width "0", then "." and "=", tagged "line51" to "line53".
     */
    void Calculatoroperate_5(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40));
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll1.setLayoutParams(lp_ll1);

        TextView tv1 = new TextView(mContext);
        ll1.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 114), ViewGroup.LayoutParams.MATCH_PARENT);
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(21);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setOnClickListener(new CalculateClick());
        tv1.setTag("line51");
        tv1.setText("0");

        TextView tv2 = new TextView(mContext);
        ll1.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(21);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setOnClickListener(new CalculateClick());
        tv2.setTag("line52");
        tv2.setText(".");

        TextView tv3 = new TextView(mContext);
        ll1.addView(tv3);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 52), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        tv3.setTextSize(21);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setOnClickListener(new CalculateClick());
        tv3.setTag("line53");
        tv3.setText("=");
    }

    /**
     * Handles a tap on an answer box: it records which box is selected, then shows the popup below
     * it, centered on the box's left edge.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast only holds for the Integer tags set in AddTextView, which is why only
            // answer boxes use this listener.
            selectID = (Integer) v.getTag();// 设置当前选择的id
            location = new int[2];
            // 获取点击textview当前位置
            v.getLocationOnScreen(location);

            // The first show uses popwidth as it stands, which may not match the popup's real
            // width yet; it is corrected after layout below.
            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT,
                    location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext, 51));

            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so it runs once per tap rather than on every
                    // later layout pass.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured popup width; subtracting it from the box's x centers the
                    // popup horizontally on that point.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    // Shows the popup again with the corrected offset, since the popup's width is
                    // only known after it has been laid out.
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT,
                            location[0] - popwidth,
                            location[1] + DisplayUtil.dip2px(mContext, 51));

                    // 注册监听来重置三角形位置
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runs once after the second show and measures where the popup
                            // actually landed, which can differ from the requested x near screen
                            // edges.
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location = new int[2];
                            popupview.getLocationOnScreen(location);
                            // Offset of the box from the popup's left edge; for example, a box at
                            // x = 400 and a popup at x = 250 give 150, and 10dp is added before
                            // passing it to ChangeSanjiao.
                            int trip_x = CalculateFrag.this.location[0] - location[0];
                            ChangeSanjiao(trip_x + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });

        }
    }

    /**
     * Stores the exercise data; only S1 (tokens), S2 (kept in require) and S3 (answers) are read
     * here, and the base call still receives all twelve values.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        // String.split drops trailing empty strings, so "3,+,4,=," would lose its final box;
        // adding "_blank" turns it into the five tokens "3", "+", "4", "=", "_blank".
        if (S1.endsWith(",")) {
            S1 = S1 + "_blank";
        }
        require = S2;
        // 添加上|符号的单独处理
        if (S3.contains("|")) {
            // With "|", each piece is a comma list of acceptable values; for example, "2,6|3,4"
            // gives the alternatives "2,6" and "3,4".
            bManyResults = true;
            compRequire = S3.split("\\|");
        } else {
            compRequire = S3.split(",");
        }
        // Tokens are split after the trailing-comma handling above, so a final blank survives the
        // split.
        compParam = S1.split(",");
    }


    /**
     * 进行结果比较，需要重写父类
     */
    @Override
    public void makeCalculate() {
        // Reports exactly one result per call: at the first mismatch, at the last index, or at the
        // first alternative that matches fully.
        super.makeCalculate();
        // 如果没有结果2,就只判断答案1
        if (!bManyResults) {
            // Ordered mode: blank i must equal answer i; for example, answers "7,12" with boxes
            // "7","12" report true, while "12","7" report false at i = 0.
            for (int i = 0; i < compRequire.length; i++) {
                if (!lst_result.get(i).equals(compRequire[i])) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else {
                    if (i == compRequire.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        } else {
            boolean bstop = false;
            for (int i = 0; i < compRequire.length && !bstop; i++) {
                // Splits one alternative into its values; lst_B then collects one flag for each
                // value found.
                String[] compRequire1 = compRequire[i].split(",");
                lst_B.clear();
                // For each expected value j, this searches the first compRequire1.length boxes in
                // any order, so the order of the boxes does not matter within an alternative.
                for (int j = 0; j < compRequire1.length; j++) {
                    for (int k = 0; k < compRequire1.length; k++) {
                        if (lst_result.get(k).equals(compRequire1[j])) {
                            lst_B.add(true);
                            break;
                        }
                    }
                    // Decides only after the last expected value has been searched: if every value
                    // produced a flag, the alternative matches.
                    if (j == compRequire1.length - 1) {
                        if (lst_B.size() == compRequire1.length) {
                            mCalculationInterface.Calculation(true, 1);
                            // 停止循环
                            bstop = true;
                        }
                    }
                }
                // Reached only when the last alternative has also failed; for example, with
                // "2,6|3,4" and boxes "4","3", the first alternative finds nothing, and the second
                // matches, so true is reported instead.
                if (i == compRequire.length - 1 && !bstop) {
                    mCalculationInterface.Calculation(false, 1);
                }
            }
        }
    }

    /**
     * Match flags for the alternative being tested; only its size is read.
     */
    List<Boolean> lst_B = new ArrayList<Boolean>();

    /**
     * Drives the calculator from key tags using string state: digits are appended to
     * CurrentContent_Num, operators set Symbol, and evaluation runs strictly left to right.
     */
    class CalculateClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Restores all operator keys first, so only the operator pressed in this tap, if any,
            // stays darkened.
            ResetView();

            String tag = (String) v.getTag();
            switch (tag) {
                case "line11":
                    // "C" wipes both operands and both operator fields, so no pending operation
                    // survives.
                    CurrentContent_Num = "";
                    LastContent_Num = "";
                    Symbol = "";
                    LockSymbol = "";

                    SetText();
                    break;
                case "line12":
                    // 计算百分比
                    double d_Content_Num = 0d;
                    // An empty or "." current number counts as 0, so "%" then gives 0; "50"
                    // becomes 0.5.
                    if (!CurrentContent_Num.equals("") && !CurrentContent_Num.equals(".")) {
                        d_Content_Num = Double.parseDouble(CurrentContent_Num);
                    }
                    d_Content_Num = d_Content_Num / 100;

                    // The stored string keeps the double form (for example "2.0" for 200%), while
                    // the display drops a whole number's ".0".
                    CurrentContent_Num = "" + d_Content_Num;

                    if (d_Content_Num % 1 == 0) {
                        tv_screen.setText("" + (long) (d_Content_Num / 1));
                    } else {
                        tv_screen.setText("" + d_Content_Num);
                    }
                    break;
                case "line13":
                    // Keeps the pressed operator darkened until the next key press resets it.
                    tv_div.setBackgroundResource(R.drawable.border_c6_solid_402c22);

                    // Defers moving the current number into LastContent_Num until the next digit,
                    // so pressing several operators in a row only replaces Symbol.
                    bCurrentToLast = true;
                    Symbol = "÷";

                    // Chaining: if an operator is already locked, it is applied now; for example,
                    // 2 + 3 then "x" shows 5, and the next digit starts the second operand of "x".
                    if (!LockSymbol.equals("")) {
                        makeresult();
                        LockSymbol = "";
                    }
                    break;
                case "line21":
                    // Must run before the digit is appended, so the first digit after an operator
                    // starts a new number instead of extending the old one.
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "7";
                    SetText();
                    break;
                case "line22":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "8";
                    SetText();
                    break;
                case "line23":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "9";
                    SetText();
                    break;
                case "line24":
                    tv_mul.setBackgroundResource(R.drawable.border_c6_solid_402c22);

                    bCurrentToLast = true;
                    Symbol = "x";

                    if (!LockSymbol.equals("")) {
                        makeresult();
                        LockSymbol = "";
                    }
                    break;
                case "line31":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "4";
                    SetText();
                    break;
                case "line32":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "5";
                    SetText();
                    break;
                case "line33":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "6";
                    SetText();
                    break;
                case "line34":
                    tv_sub.setBackgroundResource(R.drawable.border_c6_solid_402c22);

                    bCurrentToLast = true;
                    Symbol = "-";

                    if (!LockSymbol.equals("")) {
                        makeresult();
                        LockSymbol = "";
                    }
                    break;
                case "line41":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "1";
                    SetText();
                    break;
                case "line42":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "2";
                    SetText();
                    break;
                case "line43":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "3";
                    SetText();
                    break;
                case "line44":
                    tv_add.setBackgroundResource(R.drawable.border_c6_solid_402c22);

                    bCurrentToLast = true;
                    Symbol = "+";

                    if (!LockSymbol.equals("")) {
                        makeresult();
                        LockSymbol = "";
                    }
                    break;
                case "line51":
                    Current_NumsToLast_Nums();
                    CurrentContent_Num += "0";

                    // A number containing "." is shown as typed so that trailing zeros stay
                    // visible (for example "2.50"); SetText would show 2.5.
                    if (CurrentContent_Num.length() == 0 || CurrentContent_Num.contains(".")) {
                        tv_screen.setText(CurrentContent_Num);
                    } else {
                        SetText();
                    }
                    break;
                case "line52":
                    Current_NumsToLast_Nums();
                    // Only one decimal point is allowed per number; the raw text is shown so that
                    // "3." keeps its dot while being typed.
                    if (!CurrentContent_Num.contains(".")) {
                        CurrentContent_Num += ".";
                        tv_screen.setText(CurrentContent_Num);
                    }
                    break;
                case "line53":
                    // "=" applies the locked operator, then clears it, while Symbol stays set; a
                    // digit typed next moves the result into LastContent_Num.
                    bCurrentToLast = true;
                    makeresult();
                    LockSymbol = "";
                    break;
            }
        }
    }

    /**
     * Puts the four operator keys back to their normal background.
     */
    void ResetView() {
        tv_add.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_sub.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_div.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_mul.setBackgroundResource(R.drawable.border_c6_solid_765240);
    }

    /**
     * Calculator state: the number being typed, the first operand, the last operator pressed, and
     * the operator committed for evaluation.
     */
    String CurrentContent_Num = "";
    String LastContent_Num = "";
    String Symbol = "";
    String LockSymbol = "";
    /**
     * Set by any operator key or "=", and consumed by the next digit or "." key.
     */
    boolean bCurrentToLast = false;

    /**
     * On the first digit or "." after an operator, it commits Symbol as LockSymbol, moves the
     * typed number into LastContent_Num and starts an empty one.
     */
    void Current_NumsToLast_Nums() {
        if (bCurrentToLast) {
            bCurrentToLast = false;

            LockSymbol = Symbol;

            LastContent_Num = CurrentContent_Num;
            CurrentContent_Num = "";
        }
    }

    /**
     * Applies LockSymbol to LastContent_Num and CurrentContent_Num through Arith and stores the
     * result as the new current number; for example, "12" + "3" displays 15.
     */
    void makeresult() {
        String last = "0";
        String current = "0";

        // An empty or lone "." operand is treated as "0", so "=" pressed before any second operand
        // is typed computes with 0.
        if (!LastContent_Num.equals("") && !LastContent_Num.equals(".")){
            last = LastContent_Num;
        }
        if (!CurrentContent_Num.equals("") && !CurrentContent_Num.equals(".")){
            current = CurrentContent_Num;
        }
        // If no operator is locked, none of the cases match and the current number is only
        // redisplayed.
        switch (LockSymbol) {
            case "+":
                CurrentContent_Num = "" + Arith.add("" + last, "" + current);
                break;
            case "-":
                CurrentContent_Num = "" + Arith.sub("" + last, "" + current);
                break;
            case "x":
                CurrentContent_Num = "" + Arith.mul(last, current);
                break;
            case "÷":
                try {
                    // If Arith.div throws IllegalAccessException, the current number is left
                    // unchanged and the old value is redisplayed.
                    CurrentContent_Num = "" + Arith.div(last, current, 7);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
        }

        SetText();
    }

    /**
     * Shows CurrentContent_Num: empty or "." shows 0, whole values drop their fraction (for
     * example "15.0" shows 15), and others keep the double's text (for example 2.5).
     */
    void SetText() {
        double d_Content_Num = 0d;
        if (!CurrentContent_Num.equals("") && !CurrentContent_Num.equals(".")) {
            d_Content_Num = Double.parseDouble(CurrentContent_Num);
        }
        if (d_Content_Num % 1 == 0) {
            tv_screen.setText("" + (long) (d_Content_Num / 1));
        } else {
            tv_screen.setText("" + d_Content_Num);
        }
    }
}
