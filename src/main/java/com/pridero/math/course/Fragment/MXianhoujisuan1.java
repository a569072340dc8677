/*
 * Lets the learner work through a calculation step by step. sendData turns the comma-separated
 * expression into tokens with a leading "=". onCreateView draws them as a row in which the
 * operators are green and clickable. Tapping an operator replaces it and its two neighbours with
 * their integer result and underlines the three tokens it reduced. It then greys out and disables
 * the old row and appends the shorter expression as a new row. When no operators remain,
 * BtnStatusChange fires; makeCalculate always reports success with weight 2.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

public class MXianhoujisuan1 extends BaseFragment {

    String data;
    /**
     * Current token list; index 0 is always the "=" added in sendData.
     */
    String[] source;
    String[] sourceTwo;
    LinearLayout linearLayout;
    LinearLayout lineOne;
    /**
     * The newest row, remembered so the next call to initLineOne can grey it out.
     */
    LinearLayout temp_ll;

    /**
     * The first row; later rows are positioned from its left edge.
     */
    LinearLayout one_ll;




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

        initLineOne(source);


        return baseview;
    }




    // replaces the operand-operator-operand triple at index with its result
    private void initLineNext(int index) {
        int i = index;
        // Three tokens become one, so the array shrinks by two: clicking "x" at index 4 of
        // [=,3,+,4,x,2] gives [=,3,+,8].
        sourceTwo = new String[source.length - 3 + 1];
        int k = 0;
        for (int j = 0; j < i - 1; j++) {
            sourceTwo[k] = source[j];
            k++;
        }
        sourceTwo[k] = cal(source[i - 1], source[i], source[i + 1]);
        k++;
        for (int j = i + 2; j < source.length; j++) {
            sourceTwo[k] = source[j];
            k++;
        }



        // The underline must be drawn before initLineOne replaces lineOne, since it measures the
        // children of the row that was clicked.
        drawLine(i);
        initLineOne(sourceTwo);


        if (judgeDataSource()) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }

        // Updated only after the new row is built, because the row's click handlers recompute from
        // this array on the next tap.
        source = sourceTwo;
    }


    private String cal(String str, String str1, String str2) {

        // Operands must parse as integers; a non-numeric token throws NumberFormatException.
        Integer a = Integer.parseInt(str);
        Integer b = Integer.parseInt(str2);
        int one = 0;

        if (str1.equals("x")) {
            one = a * b;

        } else if (str1.equals("+")) {
            one = a + b;


        } else if (str1.equals("÷")) {
            // "÷" and "/" both do truncating integer division (7÷2 gives 3), and a zero divisor
            // throws ArithmeticException. Any unrecognised operator leaves the result at 0.
            one = a / b;


        } else if (str1.equals("/")) {
            one = a / b;


        } else if (str1.equals("-")) {
            one = a - b;
        }
        return one + "";

    }


    private void drawLine(int index) {
        int lineOneLeft = lineOne.getLeft();
        // The x offset adds the row's left to the left operand's position within it, so the 4px
        // line lines up with that operand in the parent layout.
        int start = lineOneLeft + lineOne.getChildAt(index - 1).getLeft();
        // Spans from the left edge of the left operand to the right edge of the right operand.
        int length = lineOne.getChildAt(index + 1).getLeft() + lineOne.getChildAt(index + 1).getWidth() - lineOne.getChildAt(index - 1).getLeft();

        ImageView im = new ImageView(mContext);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, 4);
        params.leftMargin = start;
        im.setBackgroundColor(Color.parseColor("#38bb00"));
        linearLayout.addView(im, params);

    }


    private void initLineOne(String[] source) {
        // Greys out and disables every token of the previous row so only the newest row stays
        // interactive; lineOne still points to that row at this moment.
        if (temp_ll != null) {
            for (int i = 0; i < temp_ll.getChildCount(); i++) {
                TextView tv = (TextView) lineOne.getChildAt(i);
                tv.setTextColor(Color.parseColor("#5e5e5e"));
                tv.setEnabled(false);

            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        boolean flag = false;
        if (lineOne == null) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = DisplayUtil.dip2px(mContext, 45);

        } else {
            flag = true;
            // Later rows start 10px plus 25dp left of the first row, which leaves room for the "="
            // that those rows show.
            params.leftMargin = one_ll.getLeft() - 10 - DisplayUtil.dip2px(mContext, 25);
            params.topMargin = 1;
        }
        lineOne = new LinearLayout(mContext);
        lineOne.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(lineOne, params);

        if (!flag) {
            one_ll = lineOne;
        }

        temp_ll = lineOne;

        for (int i = 0; i < source.length; i++) {
            TextView textview = new TextView(mContext);
            textview.setTypeface(Typeface.DEFAULT_BOLD);
            // The tag is the token index plus 100; the click handler subtracts 100 to find which
            // token was tapped.
            textview.setTag(i + 100);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            String str = source[i];
            if (str.equals("+") || str.equals("-") || str.equals("x") || str.equals("÷") || str.equals("/")) {
                textview.setTextColor(Color.parseColor("#38bb00"));
            } else {
                textview.setTextColor(Color.parseColor("#5e5e5e"));
            }
            textview.setText(str);

            // the leading "=" is hidden on the first line only
            if (!flag && textview.getText().toString().equals("=")) {
                textview.setVisibility(View.GONE);
            }


            pa.leftMargin = DisplayUtil.dip2px(mContext, 7);
            pa.rightMargin = DisplayUtil.dip2px(mContext, 7);
            pa.bottomMargin = DisplayUtil.dip2px(mContext, 3);

            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(mContext, 15));

            lineOne.addView(textview, pa);
        }

        for (int i = 0; i < lineOne.getChildCount(); i++) {
            TextView tv = (TextView) lineOne.getChildAt(i);
            String str = tv.getText().toString();
            if (str.equals("+") || str.equals("-") || str.equals("x") || str.equals("÷") || str.equals("/")) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag gives this row's index, which matches source because source
                        // holds the same list once initLineNext finishes.
                        int index = (int) v.getTag();
                        index = index - 100;
                        initLineNext(index);

                    }
                });
            }
        }
    }


    /**
     * True only when no operator token is left, meaning the expression has been fully reduced.
     */
    private boolean judgeDataSource() {
        boolean flag = true;
        for (int j = 0; j < sourceTwo.length; j++) {
            if (sourceTwo[j].equals("+") || sourceTwo[j].equals("-") || sourceTwo[j].equals("x") || sourceTwo[j].equals("÷") || sourceTwo[j].equals("/")) {
                flag = false;
                break;
            }
        }

        return flag;

    }


    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        // S2 "3,+,4,x,2" becomes source [=,3,+,4,x,2].
        this.data = "=" + "," + S2;
        this.require = S4;
        source = data.split(",");


    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();


        // Correctness is not checked; any completed exercise is reported as correct.
        mCalculationInterface.Calculation(true, 2);


    }


}
