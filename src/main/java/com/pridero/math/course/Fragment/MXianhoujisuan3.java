/*
 * Shows an expression as a row of tappable tokens and reduces it by one operation per tap.
 * sendData puts "=" in front of the token list, so source[0] is "=", hidden on the first row and
 * shown at the start of later rows. Tapping an operator passes its index to initLineNext, which
 * computes it with the nearest number operands, underlines the consumed span on the current row,
 * strips leftover brackets and appends the reduced expression as a new row. Only the newest row's
 * operators stay clickable. When no operator remains the button status changes, and makeCalculate
 * compares the single remaining value with the expected answer.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Step-by-step evaluation of an expression: tapping an operator computes it
 * with its operands and writes the reduced expression on a new line.
 */
public class MXianhoujisuan3 extends BaseFragment {
    LinearLayout linearLayout;
    String data;
    /**
     * The expression shown on the newest row. Click tags index into it, so it is replaced only
     * after the next row is built.
     */
    String[] source;
    String[] sourceTwo;
    String comRequire="";
    /**
     * The newest row, kept so that the next initLineOne can grey it out and disable it.
     */
    LinearLayout temp_ll;
    /**
     * one_ll stays the first row and is used to align later rows; lineOne is the row currently
     * being built or last built.
     */
    LinearLayout one_ll,lineOne;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        initLineOne(source);
        return baseview;
    }

    /**
     * Set when either operand had to be found by stepping over a bracket; it selects how brackets
     * are stripped afterwards.
     */
    boolean isfault=false;
    int leftIndex=0;
    int rightIndex=0;
    /**
     * i is the operator's position in source. The operands are the tokens on each side, skipping
     * any brackets directly next to the operator.
     */
    private void initLineNext(int i) {
        isfault=false;
        String a1 =source[i-1];
        String b1 = source[i+1];

        // skip closing brackets to find the left operand
        if(a1.equals(")")||a1.equals("]")){
            isfault=true;
            for(int s=i-1;s>=0;s--){
                if(source[s].equals(")")||source[s].equals("]")){

                }else{
                    a1 =source[s];
                    leftIndex=s;
                    break;
                }
            }
        }else{
            leftIndex=i-1;
            a1 =source[i-1];
        }
        // skip opening brackets to find the right operand
        if(b1.equals("(")||b1.equals("[")){
            isfault=true;
            for(int s=i+1;s<source.length;s++){
                if(source[s].equals("(")||source[s].equals("[")){

                }else{
                    b1 =source[s];
                    rightIndex=s;
                    break;
                }
            }
        }else{
            rightIndex=i+1;
            b1 =source[i+1];
        }


        // Tokens before the left operand, then the computed value, then tokens after the right
        // operand. For example, tapping "+" in = ( 3 + 4 ) x 2 gives = ( 7 ) x 2.
        ArrayList<String> sss = new ArrayList<>();
        for(int s=0;s<leftIndex;s++){
            sss.add(source[s]);
        }
        sss.add(cal(a1, source[i], b1));
        for(int s=rightIndex+1;s<source.length;s++){
            sss.add(source[s]);
        }
        sourceTwo=new String[sss.size()];
        for(int s=0;s<sss.size();s++){
            sourceTwo[s]=sss.get(s);
        }

        // Must run before initLineOne replaces lineOne, because leftIndex and rightIndex index the
        // children of the row that was tapped.
        drawLine(i,leftIndex,rightIndex);
        // If brackets were crossed, every bracket in the expression is removed; otherwise only
        // pairs around a single token are dropped, turning = ( 7 ) x 2 into = 7 x 2.
        if(isfault){
            sourceTwo=deleteAllKuohao(sourceTwo);
        }else{
            sourceTwo=filterData(sourceTwo);
        }
        initLineOne(sourceTwo);
        if (judgeDataSource()) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        source=sourceTwo;
    }
  /**
   * Marks each bracket as "aa" and then copies only the tokens that are not "aa".
   */
  private String[] deleteAllKuohao(String[] ss){
      ArrayList<String> s1 = new ArrayList<>();
      s1.clear();
      for(int j=0;j<ss.length;j++){
            s1.add(ss[j]);
      }
      for(int a=0;a<s1.size();a++){
          String temp = s1.get(a);
          if(temp.equals("(")||temp.equals(")")||temp.equals("[")||temp.equals("]")){
              s1.set(a,"aa");
          }
      }
      ArrayList<String> s2 = new ArrayList<>();
      for(int s=0;s<s1.size();s++){
          if(!s1.get(s).equals("aa")){
              s2.add(s1.get(s));
          }
      }
      String[] newss =new String[s2.size()];
      for(int a=0;a<s2.size();a++){
          newss[a]=s2.get(a);
      }
      return newss;
  }

    private String[] filterData(String[] ss) {

        ArrayList<String> s1 = new ArrayList<>();
        for(int j=0;j<ss.length;j++){
            s1.add(ss[j]);
        }
       // Each getList call removes at most one enclosing pair, so this unwraps up to 39 pairs,
       // including nested ones such as [ ( 7 ) ].
       for(int i=1;i<40;i++){
           s1=getList(s1);
       }


        String[] newss =new String[s1.size()];
        for(int i =0;i<s1.size();i++){
            newss[i]=s1.get(i);
        }
        return newss;

    }

    // removes the first pair of brackets that encloses a single element
    private ArrayList<String> getList(ArrayList<String> ss) {
        // Checks each token that has a neighbour on both sides. The matched pair is also
        // overwritten with "aa" in the list passed in.
        int i=1;
        while(i<ss.size()-1){
            String s1 = ss.get(i - 1);
            String s2 = ss.get(i + 1);
            if((s1.equals("(")&&s2.equals(")"))||(s1.equals("[")&&s2.equals("]"))){
                    ss.set(i-1,"aa");
                    ss.set(i+1,"aa");
                ArrayList<String> strings = new ArrayList<>();
                for(int j=0;j<ss.size();j++){
                    if(!ss.get(j).equals("aa")){
                        strings.add(ss.get(j));
                    }
                }
                    return strings;
            }
            i++;
        }
        return ss;
    }


    /**
     * Applies "x", "+", "÷" or "-"; any other symbol yields 0. Both operands must parse as floats.
     */
    private String cal(String a1, String ss, String b1) {
        float a = Float.parseFloat(a1);
        float b = Float.parseFloat(b1);
        float one=0;
        if(ss.equals("x")){
            one=a*b;
        }else if(ss.equals("+")){
            one=a+b;
        }else if(ss.equals("÷")){
            one=a/b;
        }else if(ss.equals("-")){
            one=a-b;
        }
        // Rounds to one decimal place, then drops a zero tenth: 7 ÷ 2 gives "3.5", 6 ÷ 3 gives
        // "2".
        one = Math.round(one * 10) / 10f;
        return (((int) (one * 10) == (((int) one) * 10)) ? ((int) one) + "" : one + "");
    }

    private void drawLine(int a1, int a, int b) {
        int l1 =lineOne.getLeft();
        // The bar starts at operand a's left edge and ends at operand b's right edge. It is offset
        // by the row's left so that it lines up inside linearLayout.
        int left = l1+lineOne.getChildAt(a).getLeft();
        int right = lineOne.getChildAt(b).getLeft() + lineOne.getChildAt(b).getWidth();
        int w = right - lineOne.getChildAt(a).getLeft();

        ImageView im = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, 4);
        params.leftMargin = left;
        im.setBackgroundColor(Color.parseColor("#38bb00"));
        // Added after the tapped row and before the new row, so it appears as an underline between
        // them.
        linearLayout.addView(im, params);

    }

    private void initLineOne(String[] s) {
        // Greys out and disables the previous row's tokens, so that only the row about to be built
        // reacts to taps.
        if(temp_ll!=null){
            for(int i=0;i<temp_ll.getChildCount();i++){
                TextView text = (TextView) lineOne.getChildAt(i);
                text.setTextColor(Color.parseColor("#5e5e5e"));
                text.setEnabled(false);
             }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        boolean istwo=false;
        // The first row is centred 45dp below the top. Later rows shift left of the first row by
        // 10px plus 25dp, so that their leading "=" sits before the first row's expression.
        if(lineOne==null){
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = DisplayUtil.dip2px(mContext, 45);
        }else{
            istwo=true;
            params.leftMargin = one_ll.getLeft() -10-DisplayUtil.dip2px(mContext,25);
            params.topMargin =1;
        }
        lineOne = new LinearLayout(mContext);
        lineOne.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(lineOne, params);

        if(!istwo){
            one_ll=lineOne;
        }
        temp_ll=lineOne;
        for (int i = 0; i < s.length; i++) {
            TextView textview = new TextView(mContext);
            textview.setTypeface(Typeface.DEFAULT_BOLD);
            // The tag holds the token's index plus 100, and the click handler subtracts 100 to get
            // back the index into source.
            textview.setTag(i + 100);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            String text = s[i];

            if(text.equals("+")||text.equals("-")||text.equals("x")||text.equals("÷")){
                textview.setTextColor(Color.parseColor("#38bb00"));
            }else{
                textview.setTextColor(Color.parseColor("#5e5e5e"));
            }

            textview.setText(text);
            if(!istwo){
                // Only the first row hides the leading "="; later rows show it as "= result".
                if (textview.getText().toString().equals("=")) {
                    textview.setVisibility(View.GONE);
                }
            }

            pa.leftMargin = DisplayUtil.dip2px(mContext, 7);
            pa.rightMargin = DisplayUtil.dip2px(mContext, 7);
            pa.bottomMargin = DisplayUtil.dip2px(mContext, 3);
            textview.setTextSize(24);
            lineOne.addView(textview, pa);
        }
        for (int i = 0; i < lineOne.getChildCount(); i++) {
            TextView text = (TextView) lineOne.getChildAt(i);
            String ss = text.getText().toString();
            if (ss.equals("+")||ss.equals("-")||ss.equals("x")||ss.equals("÷")) {
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int k = (int) view.getTag() - 100;
                        initLineNext(k);
                    }
                });
            }
        }
    }

    /**
     * True once sourceTwo contains no operator, meaning the expression has been fully reduced.
     */
    private boolean judgeDataSource() {
        for (int j = 0; j < sourceTwo.length; j++) {
            if (sourceTwo[j].equals("+")||sourceTwo[j].equals("-")||sourceTwo[j].equals("x")||sourceTwo[j].equals("÷")) {
                return false;
            }
        }
        return true;
    }



    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        // The "=" token gives later rows their leading sign and puts the expression's first token
        // at source[1].
        data = "=,"+S2;
        require = S4;
        comRequire=S3;

        source = data.split(",");
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // After a full reduction source is ["=", value], so source[1] is the final answer compared
        // with S3.
        if (comRequire.equals(source[1])) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

}
