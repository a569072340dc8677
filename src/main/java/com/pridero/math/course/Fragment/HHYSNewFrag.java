/*
 * Builds a fill-in-the-blank question screen from parameter strings and grades what the user
 * enters. sendData parses the strings into arrays and must run before onCreateView, which builds a
 * column of views: a picture, rows of text and tappable boxes, and, for toolType "1", a hint
 * button with a hidden step-by-step panel. Each box gets a tag "s"+n or "c"+n from the shared
 * counter `tag`. Tapping a box records its tag and opens a symbol popup; the chosen symbol is
 * written into that box, and getAllAnswer rebuilds lst_result in tag order. makeCalculate then
 * compares lst_result with each accepted answer set and reports the outcome through
 * mCalculationInterface.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HHYSNewFrag extends BaseFragment {

    /**
     * Next index for an input box. Each box takes the current value as the number in its "s" or
     * "c" tag and then increments it, so every index from 0 to tag-1 belongs to exactly one box,
     * in creation order. getAllAnswer walks exactly that range.
     */
    int tag = 0 ;   //下标$联动
    /**
     * One row for each "/br"-separated segment of S4, each row split on commas. The tokens "" and
     * "_blank" become input boxes, "/a" becomes a bordered box, and other tokens are drawn as
     * text.
     */
    String[][] compRequire1;  //试题需求$符号[][]
    /**
     * Accepted answer sets from S5, one for each "|"-separated alternative. makeCalculate splits
     * each set on commas and matches it position by position against lst_result.
     */
    String[] toolRequire;  //验算需求$符号[]
    /**
     * Hint steps from S6, split on "br/"; each entry becomes one centred line in the tip panel.
     * This field is left untouched when S6 is null.
     */
    String[] toolParam;   //验算参数$符号[]
    /**
     * Scratch array holding the comma-split tokens of the step that AddTipStep is currently
     * drawing.
     */
    String[] toolParam1;    //验算内容
    String[] toolParam2;

    /**
     * Taken from S1, or "" when S1 is null. "1" adds the hint button and panel; "2" changes how
     * blanks in the last row look and which popup a tap opens.
     */
    String toolType;   //验算类型$符号
    /**
     * Taken from S2. The values "3", "6" and "7" select different row handling and box widths in
     * AddTextView and deal.
     */
    String detailType;  //题型
    /**
     * Bitmap name passed to GetBitMap for the picture at the top.
     */
    String compParam;  //初始图片$符号
    /**
     * Tag of the box tapped last. The symbol callback writes into the view that carries this tag.
     */
    String SelectTag ;
    /**
     * Hint panel, created INVISIBLE by AddTipStep and toggled by TipClick. It is only built when
     * toolType is "1".
     */
    RelativeLayout rl_tip_pop;
    /**
     * Screen position of the box tapped last. It is kept in a field so that the layout listeners
     * created in Click can still read it after onClick has returned.
     */
    int[] location;

    /**
     * Texts of the non-empty boxes in tag order. getAllAnswer rebuilds this list and makeCalculate
     * reads it.
     */
    List<String> lst_result = new ArrayList<>();  //储存结果的集合

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        NumCount = 3;

        // AddView reads toolType, compRequire1, compParam and toolParam, so sendData has to be
        // called before the view is created. Otherwise toolType.equals throws a
        // NullPointerException.
        AddView();  //添加展示

        // Symbols picked in the popup arrive here. The text replaces the content of the box tagged
        // SelectTag, and the answers are then collected again so that the button state follows
        // every edit.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                // The "normal_" prefix is seven characters and is dropped before display:
                // "normal_12" becomes "12" through substring(7). Any other text is shown as it
                // comes.
                if (text.startsWith("normal_")){
                    String s = text.substring(7,text.length());
                    ((TextView)(ll_content.findViewWithTag(SelectTag))).setText(s);
                    getAllAnswer();
                }else {
                    ((TextView)(ll_content.findViewWithTag(SelectTag))).setText(text);
                    getAllAnswer();
                }
            }
        });

        return baseview;
    }

    /**
     * Builds a vertical column inside ll_content. The picture comes first, then the question rows,
     * then, only for toolType "1", the hint button and the hidden hint panel. The order of the
     * addView calls is the order on screen.
     */
    void AddView(){
        LinearLayout layout = new LinearLayout(mContext);   //背景
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp_ll);
        layout.setOrientation(LinearLayout.VERTICAL);

        AddImg(layout);  //添加图片

        AddTextView(layout);  //添加文本框

        if (toolType.equals("1")){
            AddTip(layout);   //添加提示文字

            AddTipStep(layout);
        }

    }



    /**
     * 添加提示步骤
     */
    void AddTipStep(LinearLayout layout){
        // Builds the hint panel: a 216x157dp box with a background bitmap and, centred over it,
        // one horizontal line per toolParam entry, each token being its own TextView.
        rl_tip_pop = new RelativeLayout(mContext);
        // INVISIBLE rather than GONE keeps the panel's space reserved, so showing it later does
        // not change the height of the column.
        rl_tip_pop.setVisibility(View.INVISIBLE);
        layout.addView(rl_tip_pop);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,216),DisplayUtil.dip2px(mContext,157));
        lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
        lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
        rl_tip_pop.setLayoutParams(lp_rl);

        ImageView iv_bg = new ImageView(mContext);   //背景
        rl_tip_pop.addView(iv_bg);
        RelativeLayout.LayoutParams lp_iv_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        iv_bg.setLayoutParams(lp_iv_bg);
        iv_bg.setImageBitmap(GetBitMap("tip_pop"));

        LinearLayout ll = new LinearLayout(mContext);  //内容
        rl_tip_pop.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,18),0,0);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Each step gets its own horizontal line, with 10dp above it and centred within the panel.
        for (int i = 0 ; i < toolParam.length ; i++){
            LinearLayout ll_tv = new LinearLayout(mContext);
            ll.addView(ll_tv);
            LinearLayout.LayoutParams  lp_ll_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll_tv.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0 );
            lp_ll_tv.gravity = Gravity.CENTER_HORIZONTAL;
            ll_tv.setLayoutParams(lp_ll_tv);

            // Each step needs at least two comma-separated tokens, because toolParam1[1] decides
            // below whether the line is treated as multiplication or division.
            toolParam1 = toolParam[i].split(",");

            for (int j = 0 ; j < toolParam1.length ; j++){
                /**
                 * 乘除算式中去掉数字尾部的0
                 */
                String content = toolParam1[j];
                int zeros = 0;    //去掉的0的个数
                // When the second token is x, / or ÷, trailing zeros are stripped from each token
                // and counted. The loop bound is the original length, which allows every zero to
                // be removed. Example: "120","x","3","=","360" gives "12" with zeros=1, the
                // operators and "3" unchanged, and "36" with zeros=1.
                for (int k = 0 ; k < toolParam1[j].length() ; k ++){
                    if (content.endsWith("0") && (toolParam1[1].equals("x") || toolParam1[1].equals("/") || toolParam1[1].equals("÷"))){  //末尾为0，且第二项为乘除号
                        content = content.substring(0,content.length() - 1);
                        zeros ++;
                    }
                }
                // On multiplication and division lines, digits are drawn in the ff8a00 colour and
                // operators in the suanzhunum colour with 10dp side margins. The stripped zeros
                // are then added back as separate suanzhunum TextViews, so "120" appears as an
                // orange "12" followed by a "0" in the other colour.
                if (!toolParam1[1].equals("+") && !toolParam1[1].equals("-")){
                    if (!content.equals("+") && !content.equals("-") && !content.equals("x") && !content.equals("/") && !content.equals("÷") && !content.equals("=")){   //数字
                        TextView tv = new TextView(mContext);
                        ll_tv.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.ff8a00));
                        tv.setTextSize(15);
                        tv.setText(content);

                    }else {
                        TextView tv = new TextView(mContext);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        tv.setLayoutParams(lp_tv);
                        ll_tv.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv.setTextSize(15);
                        tv.setText(content);
                    }
                    // Added straight after the token's own view, so the zeros follow their digits
                    // on the same line.
                    for (int k = 0 ; k < zeros ; k++){  //补回去掉的0
                        TextView tv_zero = new TextView(mContext);
                        ll_tv.addView(tv_zero);
                        tv_zero.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv_zero.setTextSize(15);
                        tv_zero.setText("0");
                    }

                }else {
                    // On addition and subtraction lines nothing is stripped. Every token is drawn
                    // whole in the suanzhunum colour, and only operator tokens get 10dp side
                    // margins.
                    TextView tv = new TextView(mContext);
                    ll_tv.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    tv.setTextSize(15);
                    tv.setText(content);

                    if (content.equals("+") || content.equals("-") || content.equals("x") || content.equals("/") || content.equals("÷") || content.equals("=")){
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        tv.setLayoutParams(lp_tv);
                    }
                }
            }
        }


    }


    /**
     *
     * 添加提示文字
     */
    void AddTip(LinearLayout layout){
        // Hint button: a 162x40dp bordered box holding a 16dp icon and the label "可以这样想", centred
        // below the question rows with an 18dp gap above it.
        LinearLayout ll = new LinearLayout(mContext);
        layout.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,18),0,0);
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_ll);
        // The listener sits on the outer wrapper, so tapping anywhere on the button toggles the
        // panel. TipClick uses rl_tip_pop, which AddTipStep creates right after this method in
        // AddView.
        ll.setOnClickListener(new TipClick());

        RelativeLayout ll_tip = new RelativeLayout(mContext);
        ll.addView(ll_tip);
        LinearLayout.LayoutParams lp_ll_tip = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,162),DisplayUtil.dip2px(mContext,40));
        ll_tip.setLayoutParams(lp_ll_tip);
        ll_tip.setBackgroundResource(R.drawable.border_c9_solid_fff2da);

            LinearLayout ll_tip_content = new LinearLayout(mContext);
            ll_tip.addView(ll_tip_content);
            RelativeLayout.LayoutParams lp_tip_content = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_tip_content.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tip_content.setLayoutParams(lp_tip_content);
            ll_tip_content.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv = new ImageView(mContext);
            ll_tip_content.addView(iv);
            LinearLayout.LayoutParams lp_ll_tip_content_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,16),DisplayUtil.dip2px(mContext,16));
            lp_ll_tip_content_iv.gravity = Gravity.CENTER_VERTICAL;
            iv.setLayoutParams(lp_ll_tip_content_iv);
            iv.setImageBitmap(GetBitMap("tip_light"));

            TextView tv = new TextView(mContext);
            ll_tip_content.addView(tv);
            LinearLayout.LayoutParams lp_ll_tip_content_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll_tip_content_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
            lp_ll_tip_content_tv.gravity = Gravity.CENTER_VERTICAL;
            tv.setLayoutParams(lp_ll_tip_content_tv);
            tv.setTextSize(15);
            tv.setText("可以这样想");
            tv.setTextColor(getResources().getColor(R.color.ff8a00));


    }

    /**
     * 添加题干图
     */
    void AddImg(LinearLayout layout){
        // Fixed 345x135dp, centred horizontally, with a 30dp top margin. The bitmap comes from
        // GetBitMap(compParam).
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));   //图片值

        ImageView iv = new ImageView(mContext);
        layout.addView(iv);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        iv.setLayoutParams(lp);
        iv.setImageBitmap(GetBitMap(compParam));
    }
    /**
     * 添加填充输入框
     */
    void AddTextView(LinearLayout layout){
        ScrollView sc = new ScrollView(mContext);  //滚动
        LinearLayout.LayoutParams lp_sc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        /**
         * 第一次循环，总共多少行
         */
        for (int i = 0 ; i < compRequire1.length ; i++){
            LinearLayout linearLayout = new LinearLayout(mContext);
            layout.addView(linearLayout);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,21),0,0);
            lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.setLayoutParams(lp_ll);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);


            // Last row of a question with two or more rows. Each token is checked against three
            // independent conditions: blank, plain text, and "/a".
            if (i == compRequire1.length - 1 && i != 0){  //最后一行，且不是第一行
                /**
                 * 第二次循环，一行有多少个元素
                 */

                for (int j = 0 ; j < compRequire1[i].length ; j ++){ //最后一行，分两种情况，一行和多行
                    if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")){   //判断为是否为空格
                        // When toolType is "2" and detailType is "7", a blank becomes a wide "s"
                        // box (36dp high, at least 72dp wide). It is borderless when it is the
                        // row's only token and bordered otherwise. Any other detailType gets a
                        // 30x30dp circular "c" box.
                        if (toolType.equals("2")){  //验算类型2的空格
                            TextView tv = new TextView(mContext);  //空格
                            linearLayout.addView(tv);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            LinearLayout.LayoutParams lp_tv;
                            if (detailType.equals("7")&& compRequire1[i].length == 1){  //题型7且一行只有一个元素
                                tv.setTag("s" + tag);
                                tag ++ ;
                                lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                                tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                            }else {
                                if (detailType.equals("7")){
                                    tv.setTag("s" + tag);
                                    tag ++ ;
                                    lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                                    tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                                }else {
                                    tv.setTag("c" + tag);
                                    tag ++ ;
                                    lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));   //空格宽度
                                    tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                                }

                            }
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp_tv);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextSize(15);
                            tv.setOnClickListener(new Click());
                        }else {  //其他验算类型的空格
                            TextView tv = new TextView(mContext);  //空格
                            tv.setTag("s" + tag);
                            tag ++ ;
                            linearLayout.addView(tv);
                            LinearLayout.LayoutParams lp_tv;
                            if (detailType.equals("7")){  //题型7
                                lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));
                                tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                            }else {
                                lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                                tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                            }
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp_tv);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextSize(15);
                            tv.setOnClickListener(new Click());
                        }
                    }
                    // Tokens other than "", "_blank" and "/a" are drawn as centred plain text with
                    // no side margins.
                    if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank") || compRequire1[i][j].equals("/a")){  //判断为文字时直接显示
                    }else {
                        TextView tv = new TextView(mContext);  //文字
                        linearLayout.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setText(compRequire1[i][j]);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                    }
                    // "/a" becomes a bordered "s" box at least 36dp wide, with the same 10dp side
                    // margins as the blanks.
                    if (compRequire1[i][j].equals("/a")){
                        TextView tv = new TextView(mContext);  //空格
                        linearLayout.addView(tv);
                        tv.setTag("s" + tag);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tag++;
                        tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }
                }

            }else if (i == compRequire1.length - 1 && i == 0){   //为最后一行，并且为第一行 （空格 文字）
                // For detailType "7", blanks become bordered "s" boxes at least 36dp wide, which
                // is narrower than the 72dp used for type 7 in the other paths. Text tokens are
                // centred.
                if (detailType.equals("7")){
                    for (int j = 0 ; j < compRequire1[i].length ; j ++){ //最后一行，分两种情况，一行和多行
                        if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")){   //判断为是否为空格

                            TextView tv = new TextView(mContext);  //空格
                            tv.setTag("s" + tag);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tag ++;
                            linearLayout.addView(tv);
                            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp_tv);
                            tv.setGravity(Gravity.CENTER);
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            tv.setTextSize(15);
                            tv.setOnClickListener(new Click());
                        }
                        if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank") || compRequire1[i][j].equals("/a")){  //判断为文字时直接显示
                        }else {
                            TextView tv = new TextView(mContext);  //文字
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            linearLayout.addView(tv);
                            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp_tv);
                            tv.setText(compRequire1[i][j]);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextSize(15);
                        }
                    }

                }else if (detailType.equals("3")){  //题型3
                    // A single row of detailType "3" is drawn by deal, so parentheses and even/odd
                    // positions decide the box styles.
                    deal(i,linearLayout);
                }else {
                    // Any other detailType draws the single row the same way as the type "7"
                    // branch above: bordered 36dp "s" boxes and plain text.
                    for (int j = 0 ; j < compRequire1[i].length ; j ++){ //最后一行，分两种情况，一行和多行
                        if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")){   //判断为是否为空格

                            TextView tv = new TextView(mContext);  //空格
                            tv.setTag("s" + tag);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tag ++;
                            linearLayout.addView(tv);
                            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp_tv);
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextSize(15);
                            tv.setOnClickListener(new Click());
                        }
                        if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank") || compRequire1[i][j].equals("/a")){  //判断为文字时直接显示
                        }else {
                            TextView tv = new TextView(mContext);  //文字
                            linearLayout.addView(tv);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp_tv);
                            tv.setText(compRequire1[i][j]);
                            if (!detailType.equals("7")){
                                tv.setGravity(Gravity.CENTER);
                            }
                            tv.setTextSize(15);
                        }
                    }
                }
            }else {    //不是最后一行
                // Rows that are not the last one are always drawn by deal, whatever detailType is.
                deal(i,linearLayout);
            }


        }
    }

    /**
     * linearLayout的后续处理内容
     */
    void deal(int i , LinearLayout linearLayout){
        // b is true while outside parentheses. A token starting with "(" switches to the inside
        // rules from the next token on, and a token starting with ")" switches back from the next
        // token on. The bracket tokens themselves are drawn as text by the checks at the end of
        // the loop. Example: "3,x,(,_blank,+,4,),=,_blank" gives text 3, x and "(", then an "s"
        // box at index 3 (inside, odd), then text up to ")" and "=", then an "s" box at index 8
        // (outside, even).
        boolean b = true;
        for (int j = 0 ; j < compRequire1[i].length ; j ++){
            if (b){
                if (compRequire1[i][j].startsWith("(")){
                    b = false;
                }else {
                    if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j%2 == 1 && compRequire1[i].length == 1){   //奇数位空格，且一行只有一个元素
                        TextView tv = new TextView(mContext);  //空格
                        linearLayout.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams lp_tv;
                        if (detailType.equals("7")&& compRequire1[i].length == 1){  //题型7且一行只有一个元素
                            tv.setTag("s" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                        }else if (detailType.equals("7")){
                            tv.setTag("s" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                        }else if (detailType.equals("6")){
                            tv.setTag("s" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,36));
                        }else {
                            tv.setTag("c" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));   //空格宽度
                        }
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                    }else if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j%2 == 1){   //奇数位空格
                        TextView tv = new TextView(mContext);  //空格
                        linearLayout.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams lp_tv;
                        if (detailType.equals("7")&& compRequire1[i].length == 1){  //题型7且一行只有一个元素
                            tv.setTag("s" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        }else if (detailType.equals("7")){
                            tv.setTag("s" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        }else if (detailType.equals("6")){
                            tv.setTag("s" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,36));
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        }else {
                            tv.setTag("c" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));   //空格宽度
                            tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        }
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }else if (compRequire1[i][j].equals("/a")){
                        TextView tv = new TextView(mContext);  //空格
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        linearLayout.addView(tv);
                        tv.setTag("s" + tag);
                        tag ++ ;
                        tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }

                    // A blank at an even position outside parentheses is always a bordered "s"
                    // box, at least 72dp wide for detailType "7" and 36dp otherwise, with no side
                    // margins. The branch at 544 draws the same box for rows with more than one
                    // token.
                    if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j%2 == 0 && compRequire1[i].length == 1){  //偶数位空格，且一行只有一个元素
                        TextView tv = new TextView(mContext);  //空格
                        tv.setTag("s" + tag);
                        tag ++ ;
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        linearLayout.addView(tv);
                        LinearLayout.LayoutParams lp_tv;
                        if (detailType.equals("7")){  //题型7
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                        }else {
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                        }
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        tv.setLayoutParams(lp_tv);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }else if ((compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")) && j%2 == 0){  //偶数位空格
                        TextView tv = new TextView(mContext);  //空格
                        tv.setTag("s" + tag);
                        tag ++ ;
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        linearLayout.addView(tv);
                        LinearLayout.LayoutParams lp_tv;
                        if (detailType.equals("7")){  //题型7
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                        }else {
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                        }
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }
                }
            }else {
                // The flag flips before the blank checks below, but the ")" token itself is never
                // blank, so the switch only affects the tokens that follow.
                if (compRequire1[i][j].startsWith(")")){
                    b = true;
                }
                // A blank at an even position inside parentheses becomes a bordered "s" box for
                // type "7" (at least 72dp wide) or "6" (at least 36dp wide), and a circular
                // 30x30dp "c" box otherwise, with no side margins. Inside parentheses, circles
                // therefore land on even positions; outside, on odd ones.
                if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")){   //判断为是否为空格
                    if (j%2 == 0){
                        TextView tv = new TextView(mContext);  //空格
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        linearLayout.addView(tv);
                        LinearLayout.LayoutParams lp_tv;
                        if (detailType.equals("7")){  //题型7
                            tv.setTag("s" + tag);
                            tag ++ ;
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        }else {
                            if (detailType.equals("6")){
                                tv.setTag("s" + tag);
                                tag ++ ;
                                lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                                tv.setMinWidth(DisplayUtil.dip2px(mContext,36));
                                tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            }else {
                                tv.setTag("c" + tag);
                                tag ++ ;
                                lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));   //空格宽度
                                tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            }
                        }

                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }

                }
                // A blank at an odd position inside parentheses is always a bordered "s" box, at
                // least 72dp wide for type "7" and 36dp otherwise, with 10dp side margins.
                if (compRequire1[i][j].equals("") || compRequire1[i][j].equals("_blank")){  //判断为是否为空格
                    if (j%2 == 1){
                        TextView tv = new TextView(mContext);  //空格
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setTag("s" + tag);
                        tag ++ ;
                        linearLayout.addView(tv);
                        LinearLayout.LayoutParams lp_tv;
                        if (detailType.equals("7")){  //题型7
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,72));
                        }else {
                            lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));   //空格宽度
                            tv.setMinWidth(DisplayUtil.dip2px(mContext,36));  //空格最小值
                        }
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(15);
                        tv.setOnClickListener(new Click());
                    }
                }
            }
            // Text at odd positions gets 10dp side margins and text at even positions gets none,
            // both inside and outside parentheses and including the bracket tokens. Text is
            // centred except for detailType "7".
            if (!compRequire1[i][j].equals("") && !compRequire1[i][j].equals("_blank") && !compRequire1[i][j].equals("/a") && j%2 == 1){  //奇数位文字
                TextView tv = new TextView(mContext);  //文字
                tv.setTextColor(getResources().getColor(R.color.textblack));
                linearLayout.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setText(compRequire1[i][j]);
                if (!detailType.equals("7")){
                    tv.setGravity(Gravity.CENTER);
                }
                tv.setTextSize(15);
            }
            if (!compRequire1[i][j].equals("") && !compRequire1[i][j].equals("_blank") && !compRequire1[i][j].equals("/a") && j%2 == 0){  //偶数位文字
                TextView tv = new TextView(mContext);  //文字
                tv.setTextColor(getResources().getColor(R.color.textblack));
                linearLayout.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setText(compRequire1[i][j]);
                if (!detailType.equals("7")){
                    tv.setGravity(Gravity.CENTER);
                }
                tv.setTextSize(15);
            }
        }
    }

    /**
     * 可点击空格事件
     */
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // A tag is one letter followed by the box index, so "c4" gives selectID 4. Only boxes
            // built in AddTextView and deal carry such tags together with this listener.
            String tag = (String )v.getTag();
            SelectTag = tag;
            selectID = Integer.parseInt(tag.substring(1,tag.length()));
            // When toolType is "2", the popup is showPopup(6,2,…) for both kinds of box. Otherwise
            // "c" boxes get showPopup(2,2,…) and "s" boxes get showPopup(5,2,…).
            if (tag.startsWith("c")){
                if (toolType.equals("2")){
                    showPopup(6,2,POPUP_UP);
                }else {
                    showPopup(2,2,POPUP_UP);
                }

            }else {
                if (toolType.equals("2")){
                    showPopup(6,2,POPUP_UP);
                }else {
                    showPopup(5,2,POPUP_UP);
                }
            }


                // The first showing uses the popwidth left over from the previous tap, because the
                // popup's own width is only known after it has been laid out.
                location = new int[2];
                v.getLocationOnScreen(location);
                pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth,location[1] + DisplayUtil.dip2px(mContext,51));
                // Once the popup has been laid out, popwidth becomes half its measured width, and
                // the popup is dismissed and shown again so that it sits half its width left of
                // the box's left edge. For example, a box at x=300px with a 400px-wide popup gives
                // x=100px. The listener removes itself first so that it runs only once per tap.
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  //等待popupwindow生成后获取popupwindow的宽高等值
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        popwidth = pw.getContentView().getMeasuredWidth() / 2;
                        pw.dismiss();
                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth,location[1] + DisplayUtil.dip2px(mContext,51));
                        // After the second layout, the arrow offset is the box's left edge minus
                        // the popup's actual left edge, plus 10dp. With the popup landing at
                        // 100px, ChangeSanjiao receives 200px plus 10dp. The actual position is
                        // read back because it need not equal the x that was requested.
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  //等待popupwindow重新显示后获取其位置
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location2 = new int[2];
                                popupview.getLocationOnScreen(location2);
                                ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext,10)); // 小三角的位置
                            }
                        });
                    }
                });
        }
    }

    /**
     * 答案收集
     * 判断文本框是否有值
     */
    void getAllAnswer() {
        // Rebuilds the list by scanning indices 0 to tag-1, checking "s" before "c". Since each
        // index belongs to a single box, the list follows creation order. Empty boxes are skipped,
        // so later answers move up: s0="5", c1 empty and s2="7" give ["5","7"].
        lst_result.clear();  //清除所有的内容
        for (int i = 0 ; i < tag ; i++){
           if (ll_content.findViewWithTag("s"+i) != null){
               TextView tv = (TextView) ll_content.findViewWithTag("s"+i);
               if (tv != null){
                   if (tv.getText() != null){
                       if (tv.getText().toString().length() > 0){
                           lst_result.add(tv.getText().toString());
                       }
                   }
               }
           }
           if (ll_content.findViewWithTag("c"+i) != null){
               TextView tv = (TextView) ll_content.findViewWithTag("c"+i);
               if (tv != null){
                   if (tv.getText() != null){
                       if (tv.getText().toString().length() > 0){
                           lst_result.add(tv.getText().toString());
                       }
                   }
               }
           }

        }
        // Called after every rebuild, which means after every symbol entry, so the button state
        // always matches the current list.
        mChangeBtnStatusInterface.BtnStatusChange();

    }

    //传参
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9,String S10 ,String S11,String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9,S10 ,S11,S12);

        // A null S1 becomes "", so the toolType.equals calls in AddView and Click do not throw.
        if (S1 != null ){
            toolType = S1;
        }else {
            toolType = "";
        }
        detailType = S2;
        compParam = S3;
        // split takes a regex, so "|" has to be escaped. "12,3|3,12" gives the two alternatives
        // "12,3" and "3,12".
        toolRequire = S5.split("\\|");   //验算需求   切割验算结果  a|b  a,b
        require = S7;
        // In the regex "\\/br", the backslash only escapes the slash, so rows are separated by the
        // literal text "/br".
        String[] rows = S4.split("\\/br"); //试题需求
        compRequire1 = new String[rows.length][];
        for (int i = 0 ; i < rows.length; i++){
            // String.split drops trailing empty strings, so "3,+,4,=," would lose its final blank
            // and give four tokens. Appending "_blank" keeps it: "3,+,4,=,_blank" gives five
            // tokens, the last one drawn as a box. Empty tokens in the middle of a row survive
            // split and are also treated as blanks.
            if (rows[i].endsWith(",")){
                rows[i] = rows[i]+"_blank";
                compRequire1[i] = rows[i].split(",");
            }else {
                compRequire1[i] = rows[i].split(",");
            }
            Log.e(TAG, "sendData: "+compRequire1 );
        }

        if (S6 != null){
            // Hint steps use "br/" as their separator, not the "/br" used for the question rows.
            toolParam = S6.split("br/");   // 切割参数
        }
        Log.e(TAG, "sendData: "+toolParam);
    }

    /**
     * 比较结果
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Tries each alternative in order. The first one whose every value matches the answer at
        // the same index reports Calculation(true,1) and stops the search. Only the first s.length
        // answers are compared, so any answers beyond that are not checked.
        boolean bRight = false;
        for (int i = 0 ; i < toolRequire.length ; i++){ //循环验算结果
            String[] s = toolRequire[i].split(","); //验算结果具体到个体
            for ( int j = 0 ; j < s.length ; j ++){  //循环个体值
                String content = ""; //答案
                // A missing answer leaves content as "", which only matches an expected value that
                // is also "".
                try {    //下标越界时答案为空
                    content = lst_result.get(j);
                }catch (Exception e){}

                String content1 = content;    //保留原始答案，与去掉末尾0后的答案一起比较
                // One trailing zero after a decimal point is removed, so "2.50" becomes "2.5".
                // Only one is removed, so "2.500" becomes "2.50".
                if (content.contains(".") && content.endsWith("0")){
                    content = content.substring(0,content.length() - 1);
                }
                String content2 = s[j];
                String content3 = content2;
                if (content2.contains(".") && content2.endsWith("0")){
                    content2 = content2.substring(0,content2.length() - 1);
                }


                // The original and trimmed forms of both values are cross-compared, so "2.50"
                // typed against an expected "2.5" matches, and so does "2.5" against "2.50".
                if (content2.equals(content) || content2.equals(content1) || content3.equals(content) || content3.equals(content1)){   //结果相等
                    if (j == s.length - 1){ // 正确
                        mCalculationInterface.Calculation(true,1);
                        bRight = true;
                        break;
                    }
                }else { //有一个不正确，即全部验证不正确
                    break;
                }
            }
            if (bRight){
                break;
            }
            // Only reached when no alternative has matched, because a match breaks out of the loop
            // first. The failure is therefore reported once, after the last alternative.
            if (i == toolRequire.length - 1){
                mCalculationInterface.Calculation(false,1);
            }
        }

    }

    /**
     * Toggles the hint panel between VISIBLE and INVISIBLE. Because the panel keeps its space
     * while hidden, toggling never shifts the other views in the column.
     */
    class TipClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (rl_tip_pop.getVisibility() == View.VISIBLE){
                rl_tip_pop.setVisibility(View.INVISIBLE);
            }else {
                rl_tip_pop.setVisibility(View.VISIBLE);
            }

        }
    }

}
