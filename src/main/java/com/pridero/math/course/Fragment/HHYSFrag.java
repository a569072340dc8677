/*
 * Builds a mixed-operation arithmetic exercise screen in code: a question image, up to three
 * expression rows in which empty slots become tappable input boxes, and, when the type is "1", a
 * toggleable panel of hint steps. sendData must run before onCreateView, because AddView reads
 * toolType and the row arrays that sendData fills. Tapping a box records its tag in SelectTag and
 * opens the base class popup beside it. The popup callback writes the chosen text into that box,
 * and getAllAnswer gathers every filled box in tag order into lst_result. Once every box has text
 * the button-status callback fires, and makeCalculate compares lst_result with each accepted
 * answer.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：混合运算式子
 */
public class HHYSFrag extends BaseFragment {
    /**
     * Running count of input boxes created so far. Each box takes the current value as the number
     * in its tag ("c0", "s1", ...) and the counter is then incremented, so round and square boxes
     * share one sequence. After building, it equals the number of boxes, which getAllAnswer uses
     * both as its loop bound and as its "all filled" target.
     */
    int tag;

    /**
     * Tag of the box last tapped, set in Click and used by the popup callback to find the box that
     * receives the chosen text.
     */
    String SelectTag;//当前选中元素的id

    /**
     * Set by sendData, which replaces null with an empty string; only the value "1" adds the hint
     * button and the hint panel.
     */
    String toolType; //类型
    String detailType; // 详细类型
    String compParam; //题图
    /**
     * Each row is split on commas by sendData, and an empty element marks an input box.
     * compRequire2 and compRequire3 stay null unless the text holds two or three "/br"-separated
     * rows.
     */
    String[] compRequire1, compRequire2, compRequire3;//算式各行
    /**
     * toolParam holds one hint-step line per element; toolParam1 is reused for the comma-split
     * tokens of whichever line AddTipStep is currently drawing.
     */
    String[] toolParam,toolParam1,toolParam2;//提示步骤
    /**
     * Each element is one accepted answer, itself a comma-separated list that makeCalculate
     * compares position by position with lst_result.
     */
    String[] toolRequire;//参考答案

    /**
     * Hint-step panel built by AddTipStep and toggled by TipClick; it is only created when
     * toolType is "1".
     */
    RelativeLayout rl_tip_pop;
    /**
     * Screen position of the tapped box, kept as a field so the layout listeners in Click can
     * still read it after the popup has been measured.
     */
    int[] location;//点击的位置

    /**
     * Starts the box counter at zero and creates the answer list before any view is built.
     */
    public HHYSFrag() {
        tag = 0;
        lst_result = new ArrayList<>();
    }

    /**
     * Texts of the filled boxes in tag order, rebuilt from scratch by each getAllAnswer call and
     * read by makeCalculate.
     */
    List<String> lst_result;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        NumCount = 3;

        // Builds the whole exercise layout. It reads toolType and compRequire1, so sendData must
        // already have run, or a NullPointerException is thrown here.
        AddView();

        //弹窗回调
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                // When a value is picked in the popup, it is written into the box whose tag Click
                // stored in SelectTag. Every box is then re-read, so the button-status callback
                // can fire as soon as the last box is filled.
                TextView tv_click = (TextView) ll_content.findViewWithTag(SelectTag);
                tv_click.setText(text);
                getAllAnswer();
            }
        });

        return baseview;

    }

    /**
     * 添加view处理
     */
    void AddView() {
        // A single vertical column holds everything, added in this order: image, expression rows,
        // then the hint button and hint panel. The call order below is therefore also the
        // top-to-bottom order on screen.
        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        //添加题目图片
        AddImg(ll);
        //添加数字
        AddTextView(ll);

        // Only type "1" gets the hint. AddTip runs before AddTipStep so the button sits above the
        // panel. TipClick uses rl_tip_pop, which AddTipStep creates in this same branch.
        if (toolType.equals("1")) {
            //添加提示框
            AddTip(ll);
            //添加提示框的解题步骤
            AddTipStep(ll);
        }

    }

    /**
     * 添加提示框的解题步骤
     */
    void AddTipStep(LinearLayout ll) {
        // INVISIBLE rather than GONE, so the panel keeps its 216 x 157 dp space below the button
        // whether or not it is shown, and toggling it does not shift the layout.
        rl_tip_pop = new RelativeLayout(mContext);
        rl_tip_pop.setVisibility(View.INVISIBLE);
        ll.addView(rl_tip_pop);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 216),
                DisplayUtil.dip2px(mContext, 157));
        lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
        lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
        rl_tip_pop.setLayoutParams(lp_rl);

        ImageView iv_bg = new ImageView(mContext);
        rl_tip_pop.addView(iv_bg);
        RelativeLayout.LayoutParams lp_iv_bg = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv_bg.setLayoutParams(lp_iv_bg);
        iv_bg.setImageBitmap(GetBitMap("tip_pop"));

        // This local ll_content hides the field of the same name, so the step lines are added to
        // the panel itself.
        LinearLayout ll_content = new LinearLayout(mContext);
        rl_tip_pop.addView(ll_content);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        ll_content.setLayoutParams(lp_ll);
        ll_content.setOrientation(LinearLayout.VERTICAL);

        // One horizontal line is drawn per hint step. A step is a comma-separated token list such
        // as "12,x,30,=,360", and each step needs at least two tokens, because the second token
        // (the operator) is read for every token of the line.
        for (int i = 0; i < toolParam.length; i++) {
            LinearLayout ll_tv = new LinearLayout(mContext);
            ll_content.addView(ll_tv);
            LinearLayout.LayoutParams lp_ll_tv = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll_tv.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            lp_ll_tv.gravity = Gravity.CENTER_HORIZONTAL;
            ll_tv.setLayoutParams(lp_ll_tv);
            toolParam1 = toolParam[i].split(",");

            for (int j = 0; j < toolParam1.length; j++) {
                int size = 0;
                String sub = toolParam1[j];
                for (int k = 0; k < toolParam1[j].length(); k++) {
                    // In a multiplication or division step, trailing zeros are peeled off one per
                    // pass; the number of passes is the token's original length, which is enough
                    // to strip them all. Example: "300" in a line whose operator is "x" becomes
                    // "3" with size 2, while the same token in a "+" line is left whole. A lone
                    // "0" becomes an empty string with size 1.
                    if (sub.endsWith("0") && (toolParam1[1].equals("x") || toolParam1[1].equals("/") || toolParam1[1].equals("÷"))) {
                        sub = sub.substring(0, sub.length() - 1);
                        size++;
                    }
                }
                //加减法
                if (toolParam1[1].equals("+") || toolParam1[1].equals("-")) {
                    TextView tv_content = new TextView(mContext);
                    ll_tv.addView(tv_content);
                    tv_content.setTextColor(getResources().getColor(R.color.suanzhunum));
                    tv_content.setTextSize(15);
                    tv_content.setText(sub);
                    //符号左右间距
                    if (sub.equals("+") || sub.equals("-") || sub.equals("x") || sub.equals("/") || sub.equals("÷") || sub.equals("=")) {
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        tv_content.setLayoutParams(lp_tv);
                    }
                } else {

                    // In other lines, symbols keep the suanzhunum colour and side margins, while
                    // the stripped number part uses the ff8a00 colour, so only the digits before
                    // the trailing zeros stand out.
                    if (sub.equals("+") || sub.equals("-") || sub.equals("x") || sub.equals("/") || sub.equals("÷") || sub.equals("=")) {
                        TextView tv_symbol = new TextView(mContext);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        tv_symbol.setLayoutParams(lp_tv);
                        ll_tv.addView(tv_symbol);
                        tv_symbol.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv_symbol.setTextSize(15);
                        tv_symbol.setText(sub);
                    } else {
                        TextView tv_num = new TextView(mContext);
                        ll_tv.addView(tv_num);
                        tv_num.setTextColor(getResources().getColor(R.color.ff8a00));
                        tv_num.setTextSize(15);
                        tv_num.setText(sub);
                    }
                }
                // The stripped zeros are added back after the number as separate views in the
                // suanzhunum colour, so "300" shows as "3" followed by two plain "0" views. size
                // is zero for symbols and in + and - lines, so nothing is added in those cases.
                for (int k = 0; k < size; k++) {
                    TextView tv_zero = new TextView(mContext);
                    ll_tv.addView(tv_zero);
                    tv_zero.setTextColor(getResources().getColor(R.color.suanzhunum));
                    tv_zero.setTextSize(15);
                    tv_zero.setText("0");
                }
            }
        }

    }

    /**
     * 添加提示框
     */
    void AddTip(LinearLayout ll) {
        // The whole row is the click target, so tapping anywhere on the 162 x 40 dp box toggles
        // the hint panel.
        LinearLayout ll_tip_icon = new LinearLayout(mContext);
        ll.addView(ll_tip_icon);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll_tip_icon.setLayoutParams(lp_ll);
        ll_tip_icon.setOnClickListener(new TipClick());

        RelativeLayout ll_tip = new RelativeLayout(mContext);
        ll_tip_icon.addView(ll_tip);
        LinearLayout.LayoutParams lp_ll_tip = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 162),
                DisplayUtil.dip2px(mContext, 40));
        ll_tip.setLayoutParams(lp_ll_tip);
        ll_tip.setBackgroundResource(R.drawable.border_c9_solid_fff2da);


        LinearLayout ll_tip_content = new LinearLayout(mContext);
        ll_tip.addView(ll_tip_content);
        RelativeLayout.LayoutParams lp_tip_content = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tip_content.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_tip_content.setLayoutParams(lp_tip_content);
        ll_tip_content.setOrientation(LinearLayout.HORIZONTAL);

        ImageView iv_light = new ImageView(mContext);
        ll_tip_content.addView(iv_light);
        LinearLayout.LayoutParams lp_ll_tip_content_iv = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 16),
                DisplayUtil.dip2px(mContext, 16));
        lp_ll_tip_content_iv.gravity = Gravity.CENTER_VERTICAL;
        iv_light.setLayoutParams(lp_ll_tip_content_iv);
        iv_light.setImageBitmap(GetBitMap("tip_light"));

        TextView tv_title = new TextView(mContext);
        ll_tip_content.addView(tv_title);
        LinearLayout.LayoutParams lp_ll_tip_content_tv = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_tip_content_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        lp_ll_tip_content_tv.gravity = Gravity.CENTER_VERTICAL;
        tv_title.setLayoutParams(lp_ll_tip_content_tv);
        tv_title.setTextSize(15);
        tv_title.setText("可以这样想");
        tv_title.setTextColor(getResources().getColor(R.color.ff8a00));

    }

    /**
     * 添加图片
     */
    void AddImg(LinearLayout ll) {
        // Question picture, 345 x 135 dp, centred with 30 dp above it; the bitmap is looked up by
        // the compParam name stored by sendData.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 135)
        );
        ImageView iv = new ImageView(mContext);
        ll.addView(iv);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setLayoutParams(lp);
        iv.setImageBitmap(GetBitMap(compParam));

    }

    /**
     * 添加数字
     */
    void AddTextView(LinearLayout ll) {
        // True while outside parentheses. An element starting with "(" turns it off and one
        // starting with ")" turns it back on. The bracket element takes up a slot itself, so the
        // parity of numbers and operators flips inside brackets, and the box shape depends on
        // parity and this flag together.
        boolean bParentheses = true;//括号用

        LinearLayout parent_ll = new LinearLayout(mContext);
        ll.addView(parent_ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        parent_ll.setLayoutParams(lp_ll);
        parent_ll.setOrientation(LinearLayout.HORIZONTAL);
        // Example row "3,,(,,+,2,),=,9": index 1 is empty and outside brackets, so it becomes
        // round box "c0". Index 2 "(" enters brackets and is drawn as text. Index 3 is empty,
        // inside brackets and odd, so it becomes square box "s1". Index 6 ")" leaves brackets and
        // is drawn as plain text.
        for (int i = 0; i < compRequire1.length; i++) {
            //判断左括号
            if (bParentheses) {
                // The opening element gets no box; being non-empty, it is still drawn as text by
                // the parity checks at the end of the loop.
                if (compRequire1[i].startsWith("(")) {
                    bParentheses = false;
                } else {
                    //判断奇偶数 单独处理(作用是在括号外面的数字输入框和数字)
                    if (compRequire1[i].equals("") && i % 2 == 1) {
                        TextView tv_click_circle = new TextView(mContext);
                        parent_ll.addView(tv_click_circle);
                        // The tag is the prefix plus the shared counter, and the counter then
                        // advances, so no two boxes share a number.
                        tv_click_circle.setTag("c" + tag);
                        tag++;

                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                DisplayUtil.dip2px(mContext, 30),
                                DisplayUtil.dip2px(mContext, 30)
                        );
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv_click_circle.setLayoutParams(lp_tv);
                        tv_click_circle.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        tv_click_circle.setGravity(Gravity.CENTER);
                        tv_click_circle.setTextSize(15);
                        tv_click_circle.setOnClickListener(new Click());

                    }
                    if (compRequire1[i].equals("") && i % 2 == 0) {
                        TextView tv_click_circle = new TextView(mContext);
                        tv_click_circle.setTag("s" + tag);
                        tag++;
                        parent_ll.addView(tv_click_circle);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                DisplayUtil.dip2px(mContext, 36),
                                DisplayUtil.dip2px(mContext, 36)
                        );
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv_click_circle.setLayoutParams(lp_tv);
                        tv_click_circle.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        tv_click_circle.setGravity(Gravity.CENTER);
                        tv_click_circle.setTextSize(15);
                        tv_click_circle.setOnClickListener(new Click());
                    }
                }
            } else {
                // The closing element turns the flag back on but is still handled by the checks
                // below in this pass; since it is non-empty, it gets no box.
                if (compRequire1[i].startsWith(")")) {
                    bParentheses = true;
                }
                // Inside brackets the roles swap: empty even slots get the round "c" box without
                // margins, and empty odd slots get the square "s" box with 10 dp side margins.
                if (compRequire1[i].equals("") && i % 2 == 0) { //偶数(圆形输入框)
                    TextView tv_click_circle = new TextView(mContext);
                    parent_ll.addView(tv_click_circle);
                    tv_click_circle.setTag("c" + tag);
                    tag++;
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 30),
                            DisplayUtil.dip2px(mContext, 30)
                    );
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_click_circle.setLayoutParams(lp_tv);
                    tv_click_circle.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                    tv_click_circle.setGravity(Gravity.CENTER);
                    tv_click_circle.setTextSize(15);
                    tv_click_circle.setOnClickListener(new Click());
                }
                if (compRequire1[i].equals("") && i % 2 == 1) { //奇数(方形输入框)
                    TextView tv_click_circle = new TextView(mContext);
                    tv_click_circle.setTag("s" + tag);
                    tag++;
                    parent_ll.addView(tv_click_circle);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 36),
                            DisplayUtil.dip2px(mContext, 36)
                    );
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_click_circle.setLayoutParams(lp_tv);
                    tv_click_circle.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv_click_circle.setGravity(Gravity.CENTER);
                    tv_click_circle.setTextSize(15);
                    tv_click_circle.setOnClickListener(new Click());
                }
            }
            // These two text checks run outside the bracket branches, so bracket elements
            // themselves are drawn here too.
            if (!compRequire1[i].equals("") && i % 2 == 1) { //奇数(带左右间距的文字)
                TextView tv_symbol = new TextView(mContext);
                parent_ll.addView(tv_symbol);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv_symbol.setLayoutParams(lp_tv);
                tv_symbol.setText(compRequire1[i]);
                tv_symbol.setGravity(Gravity.CENTER);
                tv_symbol.setTextSize(15);

            }
            if (!compRequire1[i].equals("") && i % 2 == 0) {//偶数(显示文字)
                TextView tv_num = new TextView(mContext);
                parent_ll.addView(tv_num);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv_num.setLayoutParams(lp_tv);
                tv_num.setText(compRequire1[i]);
                tv_num.setGravity(Gravity.CENTER);
                tv_num.setTextSize(15);

            }

        }

        // With exactly two rows, the second row uses a simpler rule: every empty element becomes a
        // square "s" box with side margins and every other element is plain text, with no parity
        // or bracket handling.
        if (compRequire2 != null && compRequire3 == null) {
            LinearLayout parent_ll2 = new LinearLayout(mContext);
            ll.addView(parent_ll2);
            LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll2.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
            lp_ll2.gravity = Gravity.CENTER_HORIZONTAL;
            parent_ll2.setLayoutParams(lp_ll2);
            parent_ll2.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < compRequire2.length; i++) {
                //处理输入框
                if (compRequire2[i].equals("")) {
                    TextView tv_click_circle = new TextView(mContext);
                    tv_click_circle.setTag("s" + tag);
                    tag++;
                    parent_ll2.addView(tv_click_circle);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 36),
                            DisplayUtil.dip2px(mContext, 36)
                    );
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_click_circle.setLayoutParams(lp_tv);
                    tv_click_circle.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv_click_circle.setGravity(Gravity.CENTER);
                    tv_click_circle.setTextSize(15);
                    tv_click_circle.setOnClickListener(new Click());
                }
                //显示文字
                if (!compRequire2[i].equals("")) {
                    TextView tv_num = new TextView(mContext);
                    parent_ll2.addView(tv_num);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_num.setLayoutParams(lp_tv);
                    tv_num.setText(compRequire2[i]);
                    tv_num.setGravity(Gravity.CENTER);
                    tv_num.setTextSize(15);

                }

            }
        }
        // With three rows, the second row follows the same bracket and parity rules as the first,
        // and the third row uses the simple rule of a two-row layout.
        if (compRequire2 != null && compRequire3 != null) {
            LinearLayout parent_ll2 = new LinearLayout(mContext);
            ll.addView(parent_ll2);
            LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll2.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
            lp_ll2.gravity = Gravity.CENTER_HORIZONTAL;
            parent_ll2.setLayoutParams(lp_ll2);
            parent_ll2.setOrientation(LinearLayout.HORIZONTAL);
            // A separate flag starts this row outside brackets, whatever state row 1 ended in.
            boolean bParentheses2 = true;//括号用
            for (int i = 0; i < compRequire2.length; i++) {
                //判断左括号
                if (bParentheses2) {
                    if (compRequire2[i].startsWith("(")) {
                        bParentheses2 = false;
                    } else {
                        //判断奇偶数 单独处理(作用是在括号外面的数字输入框和数字)
                        if (compRequire2[i].equals("") && i % 2 == 1) {
                            TextView tv_click_circle = new TextView(mContext);
                            parent_ll2.addView(tv_click_circle);
                            tv_click_circle.setTag("c" + tag);
                            tag++;

                            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                    DisplayUtil.dip2px(mContext, 30),
                                    DisplayUtil.dip2px(mContext, 30)
                            );
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv_click_circle.setLayoutParams(lp_tv);
                            tv_click_circle.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv_click_circle.setGravity(Gravity.CENTER);
                            tv_click_circle.setTextSize(15);
                            tv_click_circle.setOnClickListener(new Click());

                        } if (compRequire2[i].equals("") && i % 2 == 0) {
                            TextView tv_click_circle = new TextView(mContext);
                            tv_click_circle.setTag("s" + tag);
                            tag++;
                            parent_ll2.addView(tv_click_circle);
                            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                    DisplayUtil.dip2px(mContext, 36),
                                    DisplayUtil.dip2px(mContext, 36)
                            );
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv_click_circle.setLayoutParams(lp_tv);
                            tv_click_circle.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            tv_click_circle.setGravity(Gravity.CENTER);
                            tv_click_circle.setTextSize(15);
                            tv_click_circle.setOnClickListener(new Click());
                        }
                    }
                } else {
                    if (compRequire2[i].startsWith(")")) {
                        bParentheses2 = true;
                    }
                    if (compRequire2[i].equals("") && i % 2 == 0) { //偶数(圆形输入框)
                        TextView tv_click_circle = new TextView(mContext);
                        parent_ll2.addView(tv_click_circle);
                        tv_click_circle.setTag("c" + tag);
                        tag++;
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                DisplayUtil.dip2px(mContext, 30),
                                DisplayUtil.dip2px(mContext, 30)
                        );
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv_click_circle.setLayoutParams(lp_tv);
                        tv_click_circle.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        tv_click_circle.setGravity(Gravity.CENTER);
                        tv_click_circle.setTextSize(15);
                        tv_click_circle.setOnClickListener(new Click());
                    }
                    if (compRequire2[i].equals("") && i % 2 == 1) { //奇数(方形输入框)
                        TextView tv_click_circle = new TextView(mContext);
                        tv_click_circle.setTag("s" + tag);
                        tag++;
                        parent_ll2.addView(tv_click_circle);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                                DisplayUtil.dip2px(mContext, 36),
                                DisplayUtil.dip2px(mContext, 36)
                        );
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv_click_circle.setLayoutParams(lp_tv);
                        tv_click_circle.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        tv_click_circle.setGravity(Gravity.CENTER);
                        tv_click_circle.setTextSize(15);
                        tv_click_circle.setOnClickListener(new Click());
                    }
                }
                if (!compRequire2[i].equals("") && i % 2 == 1) { //奇数(带左右间距的文字)
                    TextView tv_symbol = new TextView(mContext);
                    parent_ll2.addView(tv_symbol);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_symbol.setLayoutParams(lp_tv);
                    tv_symbol.setText(compRequire2[i]);
                    tv_symbol.setGravity(Gravity.CENTER);
                    tv_symbol.setTextSize(15);

                }
                if (!compRequire2[i].equals("") && i % 2 == 0) {//偶数(显示文字)
                    TextView tv_num = new TextView(mContext);
                    parent_ll2.addView(tv_num);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_num.setLayoutParams(lp_tv);
                    tv_num.setText(compRequire2[i]);
                    tv_num.setGravity(Gravity.CENTER);
                    tv_num.setTextSize(15);

                }


            }
            //第三行*******************************************
            LinearLayout parent_ll3 = new LinearLayout(mContext);
            // The third row's boxes continue the shared tag numbering after those of rows 1 and 2.
            ll.addView(parent_ll3);
            LinearLayout.LayoutParams lp_ll3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll3.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
            lp_ll3.gravity = Gravity.CENTER_HORIZONTAL;
            parent_ll3.setLayoutParams(lp_ll3);
            parent_ll3.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < compRequire3.length; i++) {
                //处理输入框
                if (compRequire3[i].equals("")) {
                    TextView tv_click_circle = new TextView(mContext);
                    tv_click_circle.setTag("s" + tag);
                    tag++;
                    parent_ll3.addView(tv_click_circle);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 36),
                            DisplayUtil.dip2px(mContext, 36)
                    );
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_click_circle.setLayoutParams(lp_tv);
                    tv_click_circle.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv_click_circle.setGravity(Gravity.CENTER);
                    tv_click_circle.setTextSize(15);
                    tv_click_circle.setOnClickListener(new Click());
                }
                //显示文字
                if (!compRequire3[i].equals("")) {
                    TextView tv_num = new TextView(mContext);
                    parent_ll3.addView(tv_num);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv_num.setLayoutParams(lp_tv);
                    tv_num.setText(compRequire3[i]);
                    tv_num.setGravity(Gravity.CENTER);
                    tv_num.setTextSize(15);

                }
            }
        }


    }

    /**
     * 获取输入框答案
     */
    void getAllAnswer() {
        // Rebuilt from scratch on every call, so an edited box replaces its old value rather than
        // adding a second one.
        lst_result.clear();
        // Each number below tag belongs to exactly one box, either "s" or "c", so both prefixes
        // are tried. Walking by number keeps the list in creation order (row 1 left to right, then
        // rows 2 and 3), which is the order makeCalculate compares.
        for (int i = 0; i < tag; i++) {
            if (ll_content.findViewWithTag("s" + i) != null) {
                TextView tv_click = (TextView) ll_content.findViewWithTag("s" + i);
                if (tv_click != null) {
                    // Empty boxes are skipped, so until every box has text the list is shorter
                    // than tag and its positions do not line up with the boxes.
                    if (tv_click.getText() != null && tv_click.getText().toString().length() > 0) {
                        lst_result.add(tv_click.getText().toString());
                    }
                }
            }
            if (ll_content.findViewWithTag("c" + i) != null) {
                TextView tv_click = (TextView) ll_content.findViewWithTag("c" + i);
                if (tv_click != null) {
                    if (tv_click.getText() != null && tv_click.getText().toString().length() > 0) {
                        lst_result.add(tv_click.getText().toString());
                    }
                }
            }
        }
        // Example: with three boxes and two filled, size 2 is compared with tag 3 and nothing
        // happens; filling the third box gives 3, and the button-status callback fires.
        if (lst_result.size() == tag) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    /**
     * 提示框点击
     */
    class TipClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Switches between VISIBLE and INVISIBLE. rl_tip_pop exists here because this listener
            // is only attached when AddTipStep also runs.
            if (rl_tip_pop.getVisibility() == View.VISIBLE) {
                rl_tip_pop.setVisibility(View.INVISIBLE);
            } else {
                rl_tip_pop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 项目点击
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is a one-letter prefix plus the box number, so dropping the first character
            // and parsing the rest gives the number; "c12" gives selectID 12.
            String tag = (String) view.getTag();
            SelectTag = tag;
            selectID = Integer.parseInt(tag.substring(1, tag.length()));

            // Round "c" boxes ask showPopup for kind 2 and square "s" boxes for kind 1, both with
            // POPUP_UP.
            if (tag.startsWith("c")) {
                showPopup(2, 2, POPUP_UP);
            } else {
                showPopup(1, 2, POPUP_UP);
            }
            //获取view在屏幕中的坐标
            location = new int[2];
            // Screen position of the tapped box. The popup is placed 51 dp below the box's top
            // edge and shifted left by popwidth.
            view.getLocationOnScreen(location);

            // This first show uses the popwidth left from the previous tap, or its starting value
            // on the first tap, because the popup has not been measured yet; the listener below
            // corrects the position.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first, so it runs once per tap instead of on
                    // every later layout pass.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured popup width, so the re-shown popup is centred horizontally
                    // on the box's left edge. Example: a box at x 400 with a 200 px wide popup
                    // gives popwidth 100 and a popup left edge at 300.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    //关闭已经打开的弹窗
                    pw.dismiss();

                    // The popup is dismissed and shown again so the corrected x takes effect, this
                    // time anchored to baseview.
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //获取弹窗在屏幕中坐标
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);

                            // Distance from the popup's on-screen left edge to the box's left
                            // edge, plus 10 dp, passed to ChangeSanjiao; the popup's position is
                            // read after layout rather than computed. In the example above, with
                            // the popup at 300, sl is 100 px plus 10 dp.
                            int sl = location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10);
                            ChangeSanjiao(sl);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void sendData(String type, String detailName, String compParam, String compRequireTextWithName, String toolRequireText, String toolParamText, String requireVlaue, String toolResultRange, String compRequireTextArray, String toolRequireTextArray, String toolResultValue, String caluteTypeStatic) {

        super.sendData(type, detailName, compParam, compRequireTextWithName, toolRequireText, toolParamText, requireVlaue, toolResultRange, compRequireTextArray, toolRequireTextArray, toolResultValue, caluteTypeStatic);
        // A null type becomes an empty string, so the toolType.equals call in AddView has a value
        // to work on.
        if (type != null) {
            this.toolType = type;
        } else {
            this.toolType = "";
        }
        this.detailType = detailName;
        this.compParam = compParam;
        // Accepted answers are separated by "|", escaped because split takes a regular expression;
        // toolRequireText must not be null.
        toolRequire = toolRequireText.split("\\|");
        require = requireVlaue;
        // Rows are separated by the literal "/br" (the backslash only escapes the slash in the
        // regex), and each row is then split on commas. String.split drops trailing empty strings,
        // so an empty slot at the very end of a row yields no element and no box.
        String[] toolStrings = compRequireTextWithName.split("\\/br");
        // Two pieces fill rows 1 and 2, three pieces fill rows 1 to 3, and any other count fills
        // only row 1.
        if (toolStrings.length == 2) {
            compRequire1 = toolStrings[0].split(",");
            compRequire2 = toolStrings[1].split(",");
        } else if (toolStrings.length == 3) {
            compRequire1 = toolStrings[0].split(",");
            compRequire2 = toolStrings[1].split(",");
            compRequire3 = toolStrings[2].split(",");
        } else {
            compRequire1 = toolStrings[0].split(",");
        }
        if (toolParamText != null) {
            // Hint steps are split on "br/", not on the "/br" used for rows. toolParam stays null
            // when no text is given, and AddTipStep reads its length, so type "1" needs this text.
            toolParam = toolParamText.split("br/");
        }
        Log.e(TAG, "sendData: " + toolParam);
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Each accepted answer is tried in turn, comparing its items by string equality against
        // lst_result at the same positions.
        boolean bAnswerRight = false;
        for (int j = 0; j < toolRequire.length; j++) {

            String[] single = toolRequire[j].split(",");
            for (int i = 0; i < single.length; i++) {
                // lst_result.get(i) needs the list to hold at least as many entries as this
                // answer, which holds once all boxes are filled. An answer with fewer items than
                // lst_result matches if its items equal the start of the list.
                if (!single[i].equals(lst_result.get(i))) {
                    break;
                } else {
                    // Reaching the last item without a mismatch means this answer matches, so
                    // success is reported and the check stops. Example: with answers "6,+,4|4,+,6"
                    // and lst_result [4, +, 6], the first answer fails at item 0 and the second
                    // matches.
                    if (i == single.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                        bAnswerRight = true;
                        break;
                    }
                }

            }
            if(bAnswerRight)
            {
                return;
            }
            else
            {
                // Failure is reported only after the last accepted answer has also failed, so at
                // most one Calculation call is made per check.
                if(j==toolRequire.length-1)
                {
                    mCalculationInterface.Calculation(false, 1);
                }
            }
        }

    }
}
