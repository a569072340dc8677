/*
 * Shows an arithmetic expression as a row of tappable tokens and lets the learner reduce it one
 * operation at a time. sendData splits the expression into tokens behind a leading "=", and
 * onCreateView draws them as the first row, so sendData must run first. Tapping an operator makes
 * initLineNext compute that operation on its neighbouring operands, underline the span in the
 * current row, tidy the brackets and draw the shorter token list as a new row below, which then
 * becomes source. Earlier rows are greyed and disabled, the button callback fires once no operator
 * is left, and makeCalculate compares the value after "=" with the expected answer.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;

public class MXianhoujisuan4 extends BaseFragment {

    LinearLayout linearLayout;
    /**
     * Comma-separated expression with "=" put in front, so after splitting, source[0] is the "="
     * token and the expression starts at index 1.
     */
    String data;
    /**
     * Tokens of the newest row; initLineOne adds one child per token, so an index into source is
     * also a child index in lineOne.
     */
    String[] source;
    /**
     * First row drawn; later rows take their left margin from its left edge.
     */
    LinearLayout one_ll;
    /**
     * Newest row; replaced each time initLineOne runs, so drawLine must measure it before that
     * happens.
     */
    LinearLayout lineOne;
    /**
     * Expected final answer, compared as a string with the single value left after "=".
     */
    String comRequire = "";
    /**
     * Row drawn most recently; initLineOne greys and disables its tokens before adding the next
     * row.
     */
    LinearLayout temp_ll;
    /**
     * Set when a bracket sits between the tapped operator and an operand; it makes initLineNext
     * strip every bracket instead of only those around a single item.
     */
    boolean isfault = false;
    /**
     * leftIndex and rightIndex are the source positions of the two operands; everything from
     * leftIndex to rightIndex is replaced by one result token.
     */
    int leftIndex = 0;
    int rightIndex = 0;
    /**
     * Token list after the latest step; judgeDataSource checks it for remaining operators.
     */
    String[] sourceTwo;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Vertical column that holds the rows and the underlines between them, in the order they
        // are added.
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        // Draws the initial row; source is null here unless sendData has already run.
        initLineOne(source);
        return baseview;
    }

    /**
     * i is the index of the tapped operator in source; an operator never sits at index 0 because
     * "=" occupies it.
     */
    private void initLineNext(int i) {
        isfault = false;
        String a1 = source[i-1];
        String b1 = source[i+1];
        // Closing brackets between the left operand and the operator are skipped by scanning
        // leftwards until a non-bracket token is found.
        if (a1.equals(")")||a1.equals("]")){
            isfault = true;
            for (int k = i-1;k>=0;k--){
                if (!source[k].equals(")")&&!source[k].equals("]")){
                    a1 = source[k];
                    leftIndex = k;
                    break;
                }
            }
        }else{
            leftIndex = i-1;
            a1 = source[i-1];
        }

        // Opening brackets between the operator and the right operand are skipped the same way,
        // scanning rightwards.
        if (b1.equals("(")||b1.equals("[")){
            isfault = true;
            for (int k = i+1;k < source.length;k++){
                if (!source[k].equals("(")&&!source[k].equals("[")){
                    b1 = source[k];
                    rightIndex = k;
                    break;
                }
            }
        }else{
            rightIndex = i+1;
            b1 = source[i+1];
        }

        // New row is the tokens before leftIndex, the result, then the tokens after rightIndex;
        // skipped brackets are not copied. Example: ["=","(","1","+","2",")","x","3"], tapping "x"
        // at 6 finds "2" at 4 and "3" at 7, giving ["=","(","1","+","6"].
        ArrayList<String> list = new ArrayList<>();
        for (int j = 0; j < leftIndex;j++){
            list.add(source[j]);
        }
        list.add(cal(a1,source[i],b1));
        for (int j = rightIndex+1; j < source.length;j++){
            list.add(source[j]);
        }
        sourceTwo = new String[list.size()];
        for (int j = 0; j < list.size();j++){
            sourceTwo[j] = list.get(j);
        }
        // The underline is measured on the row still held in lineOne and added to the column
        // before the new row, so it appears between the two rows.
        drawLine(i,leftIndex,rightIndex);
        // Example without brackets next to the operands: ["=","2","x","(","3","+","4",")"],
        // tapping "+" gives ["=","2","x","(","7",")"], and filterData turns it into
        // ["=","2","x","7"].
        if (isfault){
            sourceTwo = deleteAllKuohao(sourceTwo);
        }else {
            sourceTwo = filterData(sourceTwo);
        }
        initLineOne(sourceTwo);
        if (judgeDataSource()){
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        // source is replaced only after the new row is built, so the indices read by that row's
        // click listeners match it.
        source = sourceTwo;
    }
    /**
     * Marks each bracket token with "aa", then copies every token that is not "aa" into a new
     * array.
     */
    private String[] deleteAllKuohao(String[] source) {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        for (int i = 0;i < source.length;i++){
            list.add(source[i]);
        }

        for (int k = 0;k< list.size();k++){
            String item = list.get(k);
            if (  item.equals("(")
                    ||item.equals(")")
                    ||item.equals("[")
                    ||item.equals("]")){
                list.set(k,"aa");
            }
        }

        ArrayList<String> list2 = new ArrayList<>();
        for (int k = 0;k< list.size();k++){
            if (!list.get(k).equals("aa")){
                list2.add(list.get(k));
            }
        }
        String[] source2 = new String[list2.size()];
        for (int k = 0;k< list2.size();k++){
            source2[k] = list2.get(k);
        }
        return source2;
    }

    private String[] filterData(String[] source) {


        ArrayList<String> list = new ArrayList<>();
        for (int i = 0;i < source.length;i++){
            list.add(source[i]);
        }

        // Repeatedly strip brackets that enclose a single item
        for (int i = 1;i < 40;i++){
            list = getList(list);
        }

        String[] source1 = new String[list.size()];
        for (int i = 0; i < list.size();i++){
            source1[i] = list.get(i);
        }
        return source1;
    }

    /**
     * Mutates the list it is given, since list1 is the same object, and returns a new list without
     * the first matching pair, or the same list when none matches.
     */
    private ArrayList<String> getList(ArrayList<String> list) {
        ArrayList<String> list1 = list;
        ArrayList<String> list2 = null;
        // Only the tokens directly around position i are checked, so a pair enclosing more than
        // one token is left in place.
        for (int i =1;i<list1.size()-1;i++){
            String a1 = list1.get(i-1);
            String a2 = list1.get(i+1);
            if ((a1.equals("(")&&a2.equals(")"))
                    ||(a1.equals("[")&&a2.equals("]"))){
                list1.set(i-1,"aa");
                list1.set(i+1,"aa");
                list2 = new ArrayList<>();
                for (int j = 0; j < list1.size();j++){
                    if (!list1.get(j).equals("aa")){
                        list2.add(list1.get(j));
                    }
                }
                return list2;
            }

        }
        list2 = list1;
        return list2;
    }

    /**
     * Computes one of the four operators that the row makes clickable.
     */
    private String cal(String a1, String cal, String b1) {
        // An operator other than these four leaves one as "", which is returned as is.
        String one = "";
        if (cal.equals("x")){
            one = multiply(a1,b1);
        }else if (cal.equals("÷")){
            one = devide(a1,b1);
        }else if (cal.equals("+")||cal.equals("-")){
            one = addOrSubtract(a1,cal,b1);
        }
        return ""+one;
    }

    // Converts an integer, decimal or "n/d" token to a float
    private float toFloat(String s) {
        // A fraction token such as "3/4" becomes 3f / 4f = 0.75.
        if (s.contains("/")){
            return Float.parseFloat(s.split("/")[0])/Float.parseFloat(s.split("/")[1]);
        }
        return Float.parseFloat(s);
    }

    // Rounds to one decimal and drops a trailing ".0"
    private String formatDecimal(float one) {
        // Rounds to one decimal: 3.46 gives Math.round(34.6) = 35, then 3.5.
        one = (float) ( Math.round(one*10) )/10;
        // (int) one*10 casts before multiplying, so the sides match only when the tenths digit is
        // 0: for 4.0 both are 40 and "4" is returned, for 3.5 it is 35 against 30.
        if ((int)(one*10) == (int) one*10){
            return ""+(int)one;
        }
        return ""+one;
    }

    // Multiplies two integers or fractions
    private String multiply(String a1, String b1) {
        String z1;
        String m1;
        String z2;
        String m2;
        // Operands are integers or "n/d" with integer parts. A decimal such as "3.5" from an
        // earlier step is computed as a float and rounded to one decimal.
        if (a1.contains(".")||b1.contains(".")){
            return formatDecimal(toFloat(a1)*toFloat(b1));
        }
        // A whole number is treated as a fraction with denominator 1.
        if (a1.contains("/")){
            z1 = a1.split("/")[0];
            m1 = a1.split("/")[1];
        }else {
            z1 = a1;
            m1 = "1";
        }
        if (b1.contains("/")){
            z2 = b1.split("/")[0];
            m2 = b1.split("/")[1];
        }else {
            z2 = b1;
            m2 = "1";
        }
        // Example: 2/3 x 3/4 gives 6/12, gcd 6 reduces it to 1/2.
        int resultNumerator = (Integer.parseInt(z1)*Integer.parseInt(z2));
        int resultDenominator = (Integer.parseInt(m1)*Integer.parseInt(m2));
        int yueshu = gcd(resultNumerator,resultDenominator);
        resultNumerator/=yueshu;
        resultDenominator/=yueshu;
        String s;
        if (resultDenominator==1){
            s = ""+resultNumerator;

        }else if (a1.contains("/")||b1.contains("/")){
            s = resultNumerator+"/"+resultDenominator;
        }else {
            s = formatDecimal((float) resultNumerator/resultDenominator);
        }
        return s;
    }
    /**
     * Divides by multiplying the first operand by the reciprocal of the second, reduced and
     * formatted the same way as multiply.
     */
    private String devide(String a1, String b1) {
        String z1;
        String m1;
        String z2;
        String m2;
        if (a1.contains(".")||b1.contains(".")){
            return formatDecimal(toFloat(a1)/toFloat(b1));
        }
        if (a1.contains("/")){
            z1 = a1.split("/")[0];
            m1 = a1.split("/")[1];
        }else {
            z1 = a1;
            m1 = "1";
        }
        if (b1.contains("/")){
            z2 = b1.split("/")[0];
            m2 = b1.split("/")[1];
        }else {
            z2 = b1;
            m2 = "1";
        }
        // Example: 1/2 ÷ 3/4 gives (1*4)/(2*3) = 4/6, gcd 2 reduces it to 2/3.
        int resultNumerator = (Integer.parseInt(z1)*Integer.parseInt(m2));
        int resultDenominator = (Integer.parseInt(m1)*Integer.parseInt(z2));
        int yueshu = gcd(resultNumerator,resultDenominator);
        resultNumerator/=yueshu;
        resultDenominator/=yueshu;
        String s;
        if (resultDenominator==1){
            s = ""+resultNumerator;

        }
        else if (a1.contains("/")||b1.contains("/")){
            s = resultNumerator+"/"+resultDenominator;
        }else {
            // Two whole numbers that don't divide evenly give a decimal: 7 ÷ 2 leaves 7/2 after
            // reduction and formatDecimal returns "3.5".
            s = formatDecimal((float) resultNumerator/resultDenominator);
        }
        return s;
    }

    // Adds or subtracts two integers or fractions: 1/2 + 1/4 gives 3/4, and 1/2 + 1/2 gives 1
    private String addOrSubtract(String a1, String cal, String b1) {
        int sign = cal.equals("+") ? 1 : -1;
        if (a1.contains(".")||b1.contains(".")){
            return formatDecimal(toFloat(a1)+sign*toFloat(b1));
        }
        // A whole number is padded to "n/1" so both operands split into numerator and denominator.
        String[] x = (a1.contains("/") ? a1 : a1+"/1").split("/");
        String[] y = (b1.contains("/") ? b1 : b1+"/1").split("/");
        // Cross-multiplies over a common denominator: 5 - 1/3 gives 5*3 - 1*1 = 14 over 3, gcd 1,
        // so "14/3".
        int resultNumerator = Integer.parseInt(x[0])*Integer.parseInt(y[1])+sign*Integer.parseInt(y[0])*Integer.parseInt(x[1]);
        int resultDenominator = Integer.parseInt(x[1])*Integer.parseInt(y[1]);
        int yueshu = gcd(resultNumerator,resultDenominator);
        resultNumerator/=yueshu;
        resultDenominator/=yueshu;
        return resultDenominator==1 ? ""+resultNumerator : resultNumerator+"/"+resultDenominator;
    }

    /**
     * Euclid's algorithm by repeated remainder; n must be non-zero because m % 0 throws
     * ArithmeticException. gcd(0, 8) returns 8, so a zero numerator reduces to "0".
     */
    int gcd(int m, int n) {
        int t;
        while (m % n != 0) {
            t = m % n;
            m = n;
            n = t;
        }
        return n;
    }

    private void drawLine(int i,int lt,int rt) {
        // Positions come from the laid-out row; the underline starts at the left edge of child lt
        // and spans to the right edge of child rt.
        int ltdistance = lineOne.getLeft();
        int lpdistance =  lineOne.getChildAt(lt).getLeft()+ltdistance;
        int rpdistance =  lineOne.getChildAt(rt).getLeft()+ lineOne.getChildAt(rt).getWidth()-
                lineOne.getChildAt(lt).getLeft();
        ImageView im = new ImageView(mContext);
        // The underline is 4 pixels high and as wide as the operand-to-operand span.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rpdistance,4);
        params.leftMargin = lpdistance;
        im.setBackgroundColor(Color.parseColor("#38bb00"));
        linearLayout.addView(im,params);

    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        // S2 holds the expression tokens separated by commas; S3 is the expected answer.
        data = "=" + "," +  S2;
        require = S4;
        comRequire = S3;
        source = data.split(",");


    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Once the expression is fully reduced the row is ["=", value], so source[1] is the final
        // value.
        if (source[1].equals(comRequire)){
            mCalculationInterface.Calculation(true,1);
        }else {
            mCalculationInterface.Calculation(false,1);
        }


    }

    private void initLineOne(String[] source) {
        // Greys the previous row's tokens and disables them, so only the newest row reacts to
        // taps.
        if (temp_ll!=null){
            for (int i = 0;i < temp_ll.getChildCount();i++){
                MyLinearLayout text = (MyLinearLayout) lineOne.getChildAt(i);
                text.setTextColor(Color.parseColor("#5e5e5e"));
                text.setEnabled(false);
            }
        }
        boolean has = false;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        // First row is centred 45dp down; later rows are placed by a left margin taken from the
        // first row's position.
        if (lineOne == null){
            has = false;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = DisplayUtil.dip2px(mContext,45);
        }else {
            has = true;
            params.leftMargin = one_ll.getLeft()-10-DisplayUtil.dip2px(mContext,25);
            params.topMargin = 1;
        }
        lineOne = new LinearLayout(mContext);
        lineOne.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(lineOne,params);
        if (!has){
            one_ll = lineOne;
        }
        temp_ll = lineOne;
        for (int i = 0;i<source.length;i++){
            final MyLinearLayout myLinearLayout = new MyLinearLayout(mContext);
            // The tag holds the token index plus 100, and the click listener subtracts 100 to get
            // the index back.
            myLinearLayout.setTag(i+100);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            String text = source[i];
            pa.gravity = Gravity.CENTER_VERTICAL;
            pa.leftMargin = DisplayUtil.dip2px(mContext,7);
            pa.rightMargin = DisplayUtil.dip2px(mContext,7);
            pa.bottomMargin = DisplayUtil.dip2px(mContext,3);
            myLinearLayout.setTextS(text);
            // "=" is hidden only in the first row and shown in every later row.
            if (has == false&&myLinearLayout.getTextS().equals("=")){
                myLinearLayout.setVisibility(View.GONE);
            }
            lineOne.addView(myLinearLayout,pa);
        }
        // Only the four operator tokens get a click listener; numbers and brackets ignore taps.
        for (int i =0;i< lineOne.getChildCount();i++){
            MyLinearLayout text = (MyLinearLayout) lineOne.getChildAt(i);
            String symbol = text.getTextS();
            if (symbol.equals("+")
                    ||symbol.equals("-")
                    ||symbol.equals("x")
                    ||symbol.equals("÷")){
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int)v.getTag()-100;
                        initLineNext(index);
                    }
                });

            }
        }


    }

    /**
     * Returns true when sourceTwo has no "+", "-", "x" or "÷" left.
     */
    private boolean judgeDataSource(){
        boolean flag = true;

        for (int j =0;j<sourceTwo.length;j++){
            if (sourceTwo[j].equals("+")
                    ||sourceTwo[j].equals("-")
                    ||sourceTwo[j].equals("x")
                    ||sourceTwo[j].equals("÷")){
                flag = false;
                break;
            }

        }
        return flag;

    }

    /**
     * View for one token: a stacked fraction for tokens with "/", otherwise a single bold text.
     */
    class MyLinearLayout extends LinearLayout {

        public void setTextS(String textS) {
            this.textS = textS;
            initView();
        }

        public String getTextS(){
            return textS;
        }

        private String textS;

        public MyLinearLayout(Context context) {
            this(context,null);
        }

        public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            setOrientation(LinearLayout.VERTICAL);
        }

        private void initView(){
            // Any token containing "/" is split into numerator and denominator.
            if (textS.contains("/")){
                initFenshu();
            }else {
                initZhengshu();
            }
        }

        TextView numerator;
        TextView denominator;

        private void initFenshu() {
            LinearLayout ll_content = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_content.setLayoutParams(lp);
            ll_content.setOrientation(LinearLayout.VERTICAL);

            numerator = new TextView(mContext);
            numerator.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;

            numerator.setText(textS.split("/")[0]);
            numerator.setTextColor(Color.parseColor("#5e5e5e"));
            numerator.setTextSize(20);
            numerator.setLayoutParams(params);
            ll_content.addView(numerator);

            ImageView line = new ImageView(mContext);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,25),DisplayUtil.dip2px(mContext,3));
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            line.setBackgroundColor(Color.parseColor("#5e5e5e"));
            line.setLayoutParams(params2);
            ll_content.addView(line);

            denominator = new TextView(mContext);
            denominator.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER_HORIZONTAL;
            denominator.setText(textS.split("/")[1]);
            denominator.setTextColor(Color.parseColor("#5e5e5e"));
            denominator.setTextSize(20);
            denominator.setLayoutParams(params1);
            ll_content.addView(denominator);

            addView(ll_content);
        }

        /**
         * Recolours whichever text views this token built, because a fraction and a plain token
         * hold different children.
         */
        public void setTextColor(int textColor) {
            if (denominator!=null){
                denominator.setTextColor(textColor);
            }
            if (numerator!=null){
                numerator.setTextColor(textColor);
            }
            if (textview!=null){
                textview.setTextColor(textColor);
            }

        }

        TextView textview;
        private void initZhengshu(){

            textview = new TextView(mContext);
            textview.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            String text = textS;
            pa.gravity = Gravity.CENTER_VERTICAL;
            textview.setGravity(Gravity.CENTER_VERTICAL);
            // Operators are drawn green, matching the underline colour; other tokens grey.
            if (text.equals("+")
                || text.equals("-")
                || text.equals("x")
                || text.equals("÷")){
                textview.setTextColor(Color.parseColor("#38bb00"));
            }else {
                textview.setTextColor(Color.parseColor("#5e5e5e"));
            }
            textview.setText(text);
            textview.setTextSize(24);
            addView(textview,pa);
        }
    }
}
