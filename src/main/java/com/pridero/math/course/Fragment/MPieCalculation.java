/*
 * Builds a fraction exercise screen around pie charts and checks the learner's answer. sendData
 * stores the type, data and content strings, and onCreateView then picks a layout by type: a
 * fraction or plain text over a pie (types 0 and 5), two pies with a tappable comparison box (type
 * 1), or an expression a/b op c/d = ?/? with a pie (types 2, 3, 4 and 6, where 4 and 6 add a
 * subdivide button). Tapping a box opens the inherited popup next to it, and the text picked there
 * is written into the box whose id click stored in selectID. makeCalculate compares those boxes
 * with content and reports through mCalculationInterface, while in types 0 and 5 the pie reports
 * its own result through a callback.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.PieBaseView;
import com.pridero.math.course.Widget.PieCalculation;
import com.pridero.math.course.Widget.PieCalculation2;
import com.pridero.math.course.Widget.PieCalculation3;
import com.pridero.math.course.Widget.PieCalculation4;
import com.pridero.math.course.Widget.PieCalculation5;

/**
 * 派计数
 */
public class MPieCalculation extends BaseFragment
{
    /**
     * Comma-separated values for the shown fractions, set by sendData; the index layout depends on
     * viewType, e.g. a,b,op,c,d for the expression types and a,b,c,d for the comparison type.
     */
    String               data             = "";
    /**
     * Expected answer: the operator text for type 1, num,deno/arc for types 2, 3, 4 and 6 (the
     * part after the slash goes to setInitArc), and num,deno for the pie of types 0 and 5.
     */
    String               content          = "";
    /**
     * Holds "0" to "6"; any other value, including the initial empty string, leaves the column
     * empty.
     */
    String               viewType         = "";
    /**
     * Answer boxes built only by initCalFenShu (ids 1001 and 1002), so they stay null in types 0,
     * 1 and 5, which never read them.
     */
    TextView             numerator;
    TextView             denominator;
    /**
     * Comparison box built only by initFenshu1 for type 1 (id 1003).
     */
    TextView             operator;
    LinearLayout         linearLayout;
    /**
     * Kept as fields so the subdivide buttons of types 4 and 6 can reach their pie from the click
     * listener.
     */
    PieCalculation4      calculation;
    PieCalculation5      calculation1;
    /**
     * Screen position of the last tapped box; a field because the layout listeners in click read
     * it after click returns.
     */
    int[]                location;

    /**
     * Set to true by makeCalculate or, in types 0 and 5, to the pie callback's value; this class
     * never sets it back to false.
     */
    boolean              results          = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Single vertical column that every init method appends to, so the call order inside each
        // branch is the top-to-bottom order on screen.
        linearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        // viewType must already have been set by sendData; type 1 places the pies above the
        // fractions, while the other types place the fraction or expression first.
        if (viewType.equals("0")) // 饼
        {
            initFenshu();
            initPie();
        } else if (viewType.equals("1")) // 分数比较
        {
            showPopup(6, 1, POPUP_UP);
            initPie1();
            initFenshu1();
        } else if (viewType.equals("2")) // 饼分数运算
        {
            showPopup(1, 1, POPUP_UP);
            initFenshu2();
            initPie2();
        } else if (viewType.equals("3")) // 饼分数运算
        {
            showPopup(1, 1, POPUP_UP);
            initFenshu2();
            initPie3();
        } else if (viewType.equals("4")) // 饼分数运算，可细分
        {
            showPopup(1, 1, POPUP_UP);
            initFenshu2();
            initPie4();
            initButton4();
        } else if (viewType.equals("5")) // 分数
        {
            initFenshu5();
            initPie();
        } else if (viewType.equals("6")) // 饼分数运算，可细分
        {
            showPopup(1, 1, POPUP_UP);
            initFenshu2();
            initPie6();
            initButton6();
        }
        // The popup hands back the chosen text here, and it lands in whichever box was tapped
        // last.
        setSymbolTextInterface(new SymbolTextInterface()
        {
            @Override
            public void getSymbolText(String text)
            {
                // selectID is the id click stored (1001, 1002 or 1003), so the cast holds for
                // every box this class registers.
                TextView t = (TextView) baseview.findViewById(selectID);
                t.setText(text);
            }
        });
        return baseview;
    }

    @Override
    public void sendData(String typeValue, String dataValue, String contentValue, String requireValue, String value5, String value6, String value7, String value8)
    {
        // Only stores the strings; nothing is built until onCreateView reads them, so this must be
        // called first for the layout to match the type.
        super.sendData(typeValue, dataValue, contentValue, requireValue, value5, value6, value7, value8);
        viewType = typeValue;
        data = dataValue;
        require = requireValue;
        content = contentValue;
    }

    /**
     * 比较学生答案与预设答案，并回调是否正确
     */
    @Override
    public void makeCalculate()
    {
        super.makeCalculate();
        if (viewType.equals("1")) // 分数比较
        {
            // Type 1 is right only when the box text equals content exactly, e.g. ">" against ">".
            String op = operator.getText().toString();
            if (op.equals(content))
            {
                results = true;
            }
        } else if (viewType.equals("2") || viewType.equals("3") || viewType.equals("4") || viewType.equals("6")) // 分数运算
        {
            // These boxes are filled only through the popup, so they are empty until the learner
            // picks values.
            String cur_num = numerator.getText().toString();
            String cur_deno = denominator.getText().toString();
            // Only the part before the slash holds the key fraction: content "3,4/..." gives
            // rel_num 3 and rel_deno 4.
            String rel_num = content.split("/")[0].split(",")[0];
            String rel_deno = content.split("/")[0].split(",")[1];
            // If either box is still empty, results is left as it was.
            if (cur_num.length() > 0 && cur_deno.length() > 0)
            {
                // The answer counts when key numerator times typed denominator equals key
                // denominator times typed numerator, so any scaled form of the key passes. For
                // example, key 3,4 and typed 6/8 give 24 and 24. The cast makes this a long
                // multiplication, and a typed denominator of 0 is never accepted.
                long r1 = (long) Integer.parseInt(rel_num) * Integer.parseInt(cur_deno);
                long r2 = (long) Integer.parseInt(rel_deno) * Integer.parseInt(cur_num);
                if (Integer.parseInt(cur_deno) != 0 && r1 == r2)
                {
                    results = true;
                }
            }
        }
        // Reports the outcome for every type, including those this method does not check, where
        // results holds the pie callback's value.
        mCalculationInterface.Calculation(results, 1);
    }

    /**
     * 分数计算布局
     */
    private void initFenshu2()
    {
        // Local row that hides the inherited ll_content; it sits inside linearLayout and holds the
        // whole expression left to right.
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(mContext, 30);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_content);
        // Draws data[0]/data[1], then data[2] as the operator, then data[3]/data[4]; fewer than
        // five comma parts throws here.
        LinearLayout num1 = getFenShu(data.split(",")[0], data.split(",")[1], 36, 42);
        ll_content.addView(num1);
        // This local hides the operator field, which stays null for these types.
        TextView operator = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        operator.setText(data.split(",")[2]);
        params.leftMargin = DisplayUtil.dip2px(mContext, 10);
        params.rightMargin = DisplayUtil.dip2px(mContext, 10);
        operator.setTextColor(Color.parseColor("#5e5e5e"));
        operator.setTextSize(36);
        params.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(params);
        ll_content.addView(operator);
        LinearLayout num2 = getFenShu(data.split(",")[3], data.split(",")[4], 36, 42);
        ll_content.addView(num2);
        TextView equal = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        equal.setText("=");
        params1.leftMargin = DisplayUtil.dip2px(mContext, 10);
        params1.rightMargin = DisplayUtil.dip2px(mContext, 10);
        equal.setTextColor(Color.parseColor("#5e5e5e"));
        equal.setTextSize(36);
        params1.gravity = Gravity.CENTER_VERTICAL;
        equal.setLayoutParams(params1);
        ll_content.addView(equal);
        // Fills the numerator and denominator fields that makeCalculate reads later.
        LinearLayout num3 = initCalFenShu(30, 60);
        ll_content.addView(num3);
    }

    /**
     * 得到饼图控件2
     */
    private void initPie2()
    {
        PieCalculation2 calculation = new PieCalculation2(mContext);
        // Square side in pixels: the inherited width less a fixed 180 pixels, not density scaled.
        int width = this.width - 180;
        // The pie is set from the first fraction of the expression, data[1] as denominator and
        // data[0] as numerator.
        calculation.setdenominator(Integer.parseInt(data.split(",")[1]));
        calculation.setnumerator(Integer.parseInt(data.split(",")[0]));
        calculation.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.topMargin = DisplayUtil.dip2px(mContext, 40);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
    }

    /**
     * 得到饼图控件3
     */
    private void initPie3()
    {
        PieCalculation3 calculation = new PieCalculation3(mContext);
        int width = this.width - 180;
        calculation.setdenominator(Integer.parseInt(data.split(",")[1]));
        calculation.setnumerator(Integer.parseInt(data.split(",")[0]));
        calculation.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.topMargin = DisplayUtil.dip2px(mContext, 40);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
    }

    /**
     * 得到可细分的饼图控件4
     */
    private void initPie4()
    {
        // Stored in the field, not a local, so the button built by initButton4 can reach it.
        calculation = new PieCalculation4(mContext);
        int width = this.width - 180;
        // Takes the two denominators of the expression: data "1,4,+,1,8" gives setnumerator(4) and
        // setdenominator(8).
        calculation.setnumerator(Integer.parseInt(data.split(",")[1]));
        calculation.setdenominator(Integer.parseInt(data.split(",")[4]));
        calculation.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.topMargin = DisplayUtil.dip2px(mContext, 18);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
    }

    /**
     * Adds a subdivide button below the pie; initPie4 runs first in its branch, and the null check
     * keeps a tap harmless if the pie is absent.
     */
    private void initButton4()
    {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 180), DisplayUtil.dip2px(mContext, 41));
        params.topMargin = DisplayUtil.dip2px(mContext, 20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap calls xifen on the same pie, so repeated taps repeat the call.
                if (calculation != null)
                {
                    calculation.xifen();
                }
            }
        });
    }

    /**
     * 得到可细分的饼图控件5
     */
    private void initPie6()
    {
        // Same setup as initPie4 but with PieCalculation5, kept in calculation1 for initButton6.
        calculation1 = new PieCalculation5(mContext);
        int width = this.width - 180;
        calculation1.setnumerator(Integer.parseInt(data.split(",")[1]));
        calculation1.setdenominator(Integer.parseInt(data.split(",")[4]));
        calculation1.setInitArc(content.split("/")[1]);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.topMargin = DisplayUtil.dip2px(mContext, 18);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation1.setLayoutParams(params);
        linearLayout.addView(calculation1);
    }

    /**
     * Same button as initButton4, but it calls xifen on the type 6 pie.
     */
    private void initButton6()
    {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 180), DisplayUtil.dip2px(mContext, 41));
        params.topMargin = DisplayUtil.dip2px(mContext, 20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (calculation1 != null)
                {
                    calculation1.xifen();
                }
            }
        });
    }

    /**
     * 得到两个饼图
     */
    private void initPie1()
    {
        // Horizontal row holding the two pies side by side under the top margin.
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext, 70);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        linearLayout.addView(layout);
        PieCalculation pie1 = new PieCalculation(mContext);
        // Two squares plus three 10 dp gaps fill the width: width 1080 with 10 dp as 30 px gives
        // (1080 - 90) / 2 = 495 per pie.
        int width = (this.width - DisplayUtil.dip2px(mContext, 10) * 3) / 2;
        // The first pie shows data[0]/data[1] and the second data[2]/data[3], matching the
        // fractions drawn by initFenshu1.
        pie1.setnumerator(Integer.parseInt(data.split(",")[0]));
        pie1.setdenominator(Integer.parseInt(data.split(",")[1]));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
        params1.leftMargin = DisplayUtil.dip2px(mContext, 10);
        pie1.setLayoutParams(params1);
        layout.addView(pie1);
        PieCalculation pie2 = new PieCalculation(mContext);
        pie2.setnumerator(Integer.parseInt(data.split(",")[2]));
        pie2.setdenominator(Integer.parseInt(data.split(",")[3]));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, width);
        params2.leftMargin = DisplayUtil.dip2px(mContext, 10);
        pie2.setLayoutParams(params2);
        layout.addView(pie2);
    }

    /**
     * 分数比较布局
     */
    private void initFenshu1()
    {
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(mContext, 45);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_content);
        LinearLayout num1 = getFenShu(data.split(",")[0], data.split(",")[1], 27, 34);
        ll_content.addView(num1);
        // Assigns the field, unlike initFenshu2, because makeCalculate reads this box's text for
        // type 1.
        operator = new TextView(mContext);
        operator.setId(1003);
        operator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 34), DisplayUtil.dip2px(mContext, 34));
        operator.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        params.leftMargin = DisplayUtil.dip2px(mContext, 18);
        params.rightMargin = DisplayUtil.dip2px(mContext, 18);
        params.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(params);
        ll_content.addView(operator);
        // Opens the popup, where the learner picks the comparison sign that is written back into
        // this box.
        operator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                click(v);
            }
        });
        LinearLayout num2 = getFenShu(data.split(",")[2], data.split(",")[3], 27, 34);
        ll_content.addView(num2);
    }

    /**
     * 得到分数控件
     */
    private void initFenshu()
    {
        // Local that hides the numerator field; this shown fraction is fixed text, not an answer
        // box.
        TextView numerator = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 45);
        numerator.setText(data.split(",")[0]);
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        numerator.setTextSize(36);
        numerator.setLayoutParams(params);
        linearLayout.addView(numerator);
        ImageView line = new ImageView(mContext);
        // The bar under the numerator is 47 dp wide and 2 dp tall.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 47), DisplayUtil.dip2px(mContext, 2));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        line.setBackgroundColor(Color.parseColor("#5e5e5e"));
        line.setLayoutParams(params2);
        linearLayout.addView(line);
        TextView denominator = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        // Shows data[1] as the denominator; data with no comma throws here.
        denominator.setText(data.split(",")[1]);
        denominator.setTextColor(Color.parseColor("#5e5e5e"));
        denominator.setTextSize(36);
        denominator.setLayoutParams(params1);
        linearLayout.addView(denominator);
    }

    /**
     * 得到分数控件
     */
    public void initFenshu5()
    {
        TextView numerator = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 45);
        params.bottomMargin = DisplayUtil.dip2px(mContext, 30);
        // The whole data string is shown as is, without splitting.
        numerator.setText(data);
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        numerator.setTextSize(40);
        numerator.setLayoutParams(params);
        linearLayout.addView(numerator);
    }

    /**
     * 得到饼图
     */
    private void initPie()
    {
        PieCalculation calculation = new PieCalculation(mContext);
        int width = this.width - 180;
        // content must hold num,deno here, e.g. "3,4", and a non-number throws
        // NumberFormatException.
        calculation.setnumerator(Integer.parseInt(content.split(",")[0]));
        calculation.setdenominator(Integer.parseInt(content.split(",")[1]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
        // The pie decides correctness itself; each report overwrites results and updates the
        // submit button.
        calculation.setCallback(new PieBaseView.Callback()
        {
            @Override
            public void result(boolean result)
            {
                results = result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }

    /**
     * 得到分数
     */
    private LinearLayout getFenShu(String fenzi, String fenmu, int textSize, int lineW)
    {
        // Builds a vertical numerator, bar and denominator group that the caller places in its
        // row.
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        TextView numerator = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        numerator.setText(fenzi);
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        numerator.setTextSize(textSize);
        numerator.setLayoutParams(params);
        ll_content.addView(numerator);
        ImageView line = new ImageView(mContext);
        // lineW is in dp and sets the fraction bar's width; its height is 2 dp.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, lineW), DisplayUtil.dip2px(mContext, 2));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        line.setBackgroundColor(Color.parseColor("#5e5e5e"));
        line.setLayoutParams(params2);
        ll_content.addView(line);
        TextView denominator = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        denominator.setText(fenmu);
        denominator.setTextColor(Color.parseColor("#5e5e5e"));
        denominator.setTextSize(textSize);
        denominator.setLayoutParams(params1);
        ll_content.addView(denominator);
        return ll_content;
    }

    /**
     * 得到可填写的分数
     */
    private LinearLayout initCalFenShu(int textSize, int lineW)
    {
        // Builds the empty answer fraction and assigns both answer fields, so calling it again
        // would replace them with new boxes.
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        numerator = new TextView(mContext);
        // These ids let the popup's reply find the box again through selectID.
        numerator.setId(1001);
        numerator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 50));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        numerator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        numerator.setTextSize(textSize);
        numerator.setLayoutParams(params);
        ll_content.addView(numerator);
        numerator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                click(v);
            }
        });
        ImageView line = new ImageView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, lineW), DisplayUtil.dip2px(mContext, 2));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.topMargin = DisplayUtil.dip2px(mContext, 6);
        params2.bottomMargin = DisplayUtil.dip2px(mContext, 6);
        line.setBackgroundColor(Color.parseColor("#5e5e5e"));
        line.setLayoutParams(params2);
        ll_content.addView(line);
        denominator = new TextView(mContext);
        denominator.setId(1002);
        denominator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 50));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        denominator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        denominator.setTextColor(Color.parseColor("#5e5e5e"));
        denominator.setTextSize(textSize);
        denominator.setLayoutParams(params1);
        ll_content.addView(denominator);
        denominator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                click(v);
            }
        });
        return ll_content;
    }

    private void click(View v)
    {
        // Taps do nothing while isSubmit is false.
        if (isSubmit)
        {
            // Only the first accepted tap notifies the button-status interface.
            if (firstChangeBtnStatus)
            {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            // Remembers the tapped box so the popup's reply goes into it.
            selectID = v.getId();
            location = new int[2];
            v.getLocationOnScreen(location);
            // First show uses whatever popwidth holds; the popup must be on screen before its
            // content can be measured.
            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, (location[1] + DisplayUtil.dip2px(mContext, 51)));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // Each listener removes itself on its first call, so every step below runs
                    // once per tap.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured popup width; the popup is then shown again so its centre
                    // lines up with the box's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, (location[1] + DisplayUtil.dip2px(mContext, 51)));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            // Passes the box's left edge measured from the popup's left edge plus
                            // 20 dp; box at x 400 and popup at x 250 give 150 px + 20 dp.
                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }
}
