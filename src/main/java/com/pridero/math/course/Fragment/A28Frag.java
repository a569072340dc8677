/*
 * Shows one arithmetic exercise: an image built from the first configured parameter, an input box
 * under it that opens a popup of symbol cards, and a check of the typed expression against an
 * expected answer. sendData has to run before onCreateView, because AddImg and showPopup4 read the
 * arrays it fills, and makeCalculate reads the answer text it stores. Text from the cards arrives
 * through the symbol callback into tv_input. makeCalculate copies that text into the field s and
 * calls Calculate, which evaluates bracket groups innermost first by splicing each group's value
 * back into s and calling itself again. dealContent2 evaluates one bracketed group and
 * dealContent3 the final bracket-free text; both do x and ÷ left to right before + and -, and the
 * number left in result is compared with the expected answer.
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
import com.pridero.math.course.Utiles.Arith;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A28Frag extends BaseFragment {
    /**
     * Expression being evaluated. Calculate rewrites it in place, so after a run it holds the last
     * text it reduced, which is "70.0" for this default; makeCalculate overwrites it with the
     * box's text before each check.
     */
    String s = "[(4x6x3-2)]";
    /**
     * These four lists hold the character indices in s of each "(", "[", ")" and "]" and are
     * refilled by every Calculate call. The recursive calls share them, so a caller that resumes
     * after recursing sees the lists the deepest call left.
     */
    List<Integer> lst_xiaoleft = new ArrayList<>();
    List<Integer> lst_zhongleft = new ArrayList<>();
    List<Integer> lst_xiaoright = new ArrayList<>();
    List<Integer> lst_zhongright = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AddImg();
        AddText();
        showPopup4(5, 1, POPUP_UP, compParam1);
        // Evaluates the default expression in s, so result already holds its value, 70 for
        // "[(4x6x3-2)]", before any input arrives.
        Calculate();

        //移动卡片 返回输入框中的数据，在此操作
        setSymbolTextInterface(new SymbolTextInterface() {
            // Called with the text to show each time the cards change it; an empty string switches
            // the box back to its placeholder.
            @Override
            public void getSymbolText(String text) {
                //字体大小变化
                mChangeBtnStatusInterface.BtnStatusChange();
                tv_input.setTextSize(30);
                //字体颜色,输入的时候颜色变量成正常的字体样式
                tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv_input.setText(text);
                // UNSPECIFIED specs give the width the text needs on one line, not one capped by
                // the current box width.
                tv_input.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int tvwidth = tv_input.getMeasuredWidth();
                lastText = text;
                //大于157是逐步增加长度，使内容居中
                if (tvwidth > DisplayUtil.dip2px(mContext, 157)) {
                    // 157dp plus the 20dp added here equals the 177dp width AddText starts with,
                    // so the box widens only once the text outgrows it; a 200dp text gives a 220dp
                    // box. The rules are repeated from AddText because the new params replace the
                    // old ones entirely.
                    RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(tvwidth + DisplayUtil.dip2px(mContext, 20), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
                    lp_rl.addRule(RelativeLayout.BELOW, R.id.index);
                    rl.setLayoutParams(lp_rl);
                }


                // Checked after the width step, then the placeholder is shown in the same color
                // and size that AddText gives it.
                if (text.length() == 0) {
                    tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                    tv_input.setTextSize(21);
                    tv_input.setText("在此输入列式");
                }
            }
        });


        return baseview;
    }

    /**
     * Raw text from the last callback, stored before the empty check, so it is "" rather than the
     * placeholder when the input was cleared.
     */
    String lastText;
    TextView tv_input;

    /**
     * Set at the end of each Calculate run that gets past the balance checks; it is 0 when the
     * final text does not parse as a number, including the placeholder and any group that failed
     * as "Ex".
     */
    double result;

    /**
     * Reduces s one bracket group at a time, round brackets before square ones, and calls itself
     * after each replacement until nothing changes. Trace for the default: "(4x6x3-2)" becomes
     * "70.0", so s becomes "[70.0]"; the next call strips the square pair to "70.0", and the
     * deepest call parses that into result. Because s and the lists are fields, each caller
     * resumes on the state the deepest call left and repeats the final parse on the same s.
     */
    void Calculate() {
        //之前计算的清除，
        lst_xiaoleft.clear();
        lst_xiaoright.clear();
        lst_zhongleft.clear();
        lst_zhongright.clear();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // This loop-local s shadows the field and holds one character; substring and every
            // later step use the field s.
            String s = c + "";
            if (s.equals("(")) {
                lst_xiaoleft.add(i);
            } else if (s.equals(")")) {
                lst_xiaoright.add(i);
            } else if (s.equals("[")) {
                lst_zhongleft.add(i);
            } else if (s.equals("]")) {
                lst_zhongright.add(i);
            }
        }
        //先处理小括号
        if (lst_xiaoright.size() == lst_xiaoleft.size()) {
        } else {
            // Unequal counts of "(" and ")", or at the next check of "[" and "]", end the run here
            // before result is assigned.
            return;
        }

        if (lst_zhongright.size() == lst_zhongleft.size()) {
        } else {
            return;
        }

        int index = 0;
        // Both loops stop at the first ")" found after the last "(", which closes the innermost
        // round group; index keeps that position.
        for (int j = 0; j < lst_xiaoleft.size(); j++) {
            boolean isTrue = false;
            for (int i = 0; i < lst_xiaoright.size(); i++) {
                if (lst_xiaoleft.get(lst_xiaoleft.size() - (j + 1)) < lst_xiaoright.get(i)) {
                    //找到对应的括号
                    index = lst_xiaoright.get(i);
                    lst_xiaoright.set(i, -1);
                    isTrue = true;
                    break;
                }
            }
            if (isTrue) {
                break;
            }
        }
        // "Ex" marks that no group was evaluated. It stays when there is no round bracket, and it
        // is also what dealContent2 returns on a parse failure; either way it stops the recursion
        // below.
        String content = "Ex";

        if (lst_xiaoleft.size() == 0) {
        } else {
            // Splits s into the text before the group, the group with both brackets, and the rest,
            // e.g. "[", "(4x6x3-2)" and "]". A failed group leaves "Ex" spliced into s in its
            // place, e.g. "[Ex]", which ends in result 0.
            String content1 = s.substring(0, lst_xiaoleft.get(lst_xiaoleft.size() - 1));
            String content2 = s.substring(lst_xiaoleft.get(lst_xiaoleft.size() - 1), index + 1);
            String content3 = s.substring(index + 1, s.length());
            content = dealContent2(content2);
            s = content1 + content + content3;
        }
        Log.e(TAG, "Calculate 小括号    " + s);

        // Only a group that evaluated starts another pass, so the recursion ends once a pass finds
        // nothing to replace or fails.
        if (!content.equals("Ex")) {
            //重复调用自己
            Calculate();
        }
        //再处理中括号
        if (lst_xiaoright.size() == lst_xiaoleft.size()) {
        } else {
            // The recursive call refilled the lists from the rewritten s, so the balance is
            // checked again on that state.
            return;
        }

        if (lst_zhongright.size() == lst_zhongleft.size()) {
        } else {
            return;
        }
        // Same pairing as for round brackets: the last "[" with the first "]" after it.
        index = 0;
        for (int j = 0; j < lst_zhongleft.size(); j++) {
            boolean isTrue = false;
            for (int i = 0; i < lst_zhongright.size(); i++) {
                if (lst_zhongleft.get(lst_zhongleft.size() - (j + 1)) < lst_zhongright.get(i)) {
                    //找到对应的括号
                    index = lst_zhongright.get(i);
                    lst_zhongright.set(i, -1);
                    isTrue = true;
                    break;
                }
            }
            if (isTrue) {
                break;
            }
        }
        content = "Ex";
        if (lst_zhongleft.size() == 0) {
            dealContent2(s);
        } else {
            // For "[70.0]" the group is all of s; dealContent2 finds no operator and returns the
            // text between the brackets, so s becomes "70.0".
            String content1 = s.substring(0, lst_zhongleft.get(lst_zhongleft.size() - 1));
            String content2 = s.substring(lst_zhongleft.get(lst_zhongleft.size() - 1), index + 1);
            String content3 = s.substring(index + 1, s.length());
            content = dealContent2(content2);
            s = content1 + content + content3;

        }
        //没有任何括号，计算结果。
        if (lst_zhongleft.size() == 0 && lst_xiaoleft.size() == 0 && (s.contains("+") || s.contains("-") || s.contains("x") || s.contains("÷"))) {
            dealContent2(s);
        }
        Log.e(TAG, "Calculate: 中括号  " + s);

        if (!content.equals("Ex")) {
            //重复调用自己
            Calculate();
        }
        // Last step of every call, including callers resuming after recursion. dealContent3
        // evaluates the bracket-free s, and text that is not a number, such as "Ex" or the
        // placeholder, makes parseDouble throw and gives 0.
        try {
            Log.e(TAG, "Calculate: 中括号ssssss  " + s);
            result = Double.parseDouble(dealContent3(s));
        } catch (Exception e) {
            result = 0;
        }
        Log.e(TAG, "Calculate: 中括号sss  " + result);
    }

    /**
     * Evaluates one group whose first and last characters are its brackets, e.g. "(4x6x3-2)" gives
     * "70.0". It returns "Ex" if an operand does not parse, and the inner text when there is no
     * operator. lst_symbol holds one map per operator, key 0 its index and key 1 the operator;
     * lst_num ends one longer, with operator j sitting between numbers j and j + 1.
     */
    String dealContent2(String content2) {
        List<Map<Integer, Object>> lst_symbol = new ArrayList<>();
        List<Double> lst_num = new ArrayList<>();
        boolean isTrue = true;
        for (int i = 0; i < content2.length(); i++) {
            char c = content2.charAt(i);
            String s = c + "";
            Map<Integer, Object> map = new HashMap<>();
            if (s.equals("+")) {
                map.put(0, i);
                map.put(1, "+");
                lst_symbol.add(map);
            } else if (s.equals("-")) {
                map.put(0, i);
                map.put(1, "-");
                lst_symbol.add(map);
            } else if (s.equals("x")) {
                map.put(0, i);
                map.put(1, "x");
                lst_symbol.add(map);
            } else if (s.equals("÷")) {
                map.put(0, i);
                map.put(1, "÷");
                lst_symbol.add(map);
            }
        }
        // Each operand is the text after the previous operator up to this one; the first starts at
        // index 1, after the opening bracket. An operator right after the bracket gives a first
        // operand of 0, so "(-3+5)" reads as [0, 3, 5] with "-" and "+" and gives 2.0.
        for (int i = 0; i < lst_symbol.size(); i++) {
            if (i == 0) {
                if (i == lst_symbol.size() - 1) {
                    try {
                        // With a single operator both operands come from here, and the last one
                        // always drops the final character as a bracket; "(6÷3)" gives 6 and 3.
                        lst_num.add((Integer) lst_symbol.get(i).get(0) == 1 ? 0d : Double.parseDouble(content2.substring(1, (Integer) lst_symbol.get(i).get(0))));
                        lst_num.add(Double.parseDouble(content2.substring((Integer) lst_symbol.get(i).get(0) + 1, content2.length() - 1)));
                    } catch (Exception e) {
                        isTrue = false;
                    }
                } else {
                    try {
                        double d1 = (int) lst_symbol.get(i).get(0) == 1 ? 0d : Double.parseDouble(content2.substring(1, (int) lst_symbol.get(i).get(0)));
                        lst_num.add(1d * d1);
                    } catch (Exception e) {
                        isTrue = false;
                    }
                }
            } else {
                try {
                    double d1 = Double.parseDouble(content2.substring((Integer) lst_symbol.get(i - 1).get(0) + 1, (Integer) lst_symbol.get(i).get(0)));
                    lst_num.add(d1 * 1);

                    if (i == lst_symbol.size() - 1) {
                        String _content2;
                        // The last operand ends before a closing ")" or "]", or at the end of the
                        // text when no bracket closes it.
                        if (content2.endsWith(")") || content2.endsWith("]")) {
                            _content2 = content2.substring((Integer) lst_symbol.get(i).get(0) + 1, content2.length() - 1);
                        } else {
                            _content2 = content2.substring((Integer) lst_symbol.get(i).get(0) + 1, content2.length());
                        }
                        Log.e(TAG, "dealContent2:content2  " + content2 + "  _content2  " + _content2);
                        // Spliced results such as "70.0" contain ".", so they go through
                        // parseDouble, while plain digits use parseInt; an empty last operand, as
                        // in "(3+4+)", counts as 0 and gives 7.0.
                        if (_content2.contains(".")) {
                            d1 = Double.parseDouble(_content2);
                            lst_num.add(d1 * 1);
                        } else if (_content2.equals("")) {
                            lst_num.add(0d);
                        } else {
                            d1 = Integer.parseInt(_content2);
                            lst_num.add(d1 * 1);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, such as "(3++4)" leaving an empty middle operand, sets
                    // isTrue false so the method returns "Ex".
                    Log.e(TAG, "dealContent2:eee  " + e);

                    isTrue = false;
                }
            }
        }
        String res = "Ex";
        if (!isTrue) {
            res = "Ex";
        } else {
            //乘除
            int lstsize = lst_symbol.size();
            // Each outer pass folds the leftmost remaining x or ÷ into one number, so operators of
            // the same level go left to right; the starting operator count is enough passes, since
            // each pass removes at most one. For [4, 6, 3, 2] with x, x, - the passes give [24, 3,
            // 2], then [72, 2], and the third finds nothing.
            for (int i = 0; i < lstsize; i++) {
                for (int j = 0; j < lst_symbol.size(); j++) {
                    Object o = lst_symbol.get(j).get(1);
                    if (o.equals("x")) {
                        // Removing j, inserting the product at j and removing j + 1 replaces both
                        // operands with one value, keeping lst_num one longer than lst_symbol.
                        double d1 = lst_num.get(j) * lst_num.get(j + 1);
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);

                        lst_num.remove(j + 1);
                        break;
                    } else if (o.equals("÷")) {
                        double d1 = 0;
                        try {
                             // Arith.div receives both operands as text plus 7; if it throws
                             // IllegalAccessException the quotient stays 0 and evaluation goes on.
                             d1 = Arith.div(lst_num.get(j)+"",lst_num.get(j+1)+"",7);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);
                        lst_num.remove(j + 1);
                        break;
                    }
                }
            }
            for (int i = 0; i < lst_num.size(); i++) {
                Log.e(TAG, "dealContent2first " + lst_num.get(i) + "       i   " + i);
            }
            //加减
            int lstsize2 = lst_symbol.size();
            // Same leftmost-first folding for + and -, which are all that remain, so "(8-3+2)"
            // computes 5 and then 7.
            for (int i = 0; i < lstsize2; i++) {
                for (int j = 0; j < lst_symbol.size(); j++) {
                    Object o = lst_symbol.get(j).get(1);
                    if (o.equals("+")) {
                        double d1 = lst_num.get(j) + lst_num.get(j + 1);
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);
                        if (j + 1 >= lst_num.size()) {
                        } else {
                            lst_num.remove(j + 1);
                        }
                        break;
                    } else if (o.equals("-")) {
                        double d1 = lst_num.get(j) - lst_num.get(j + 1);
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);
                        lst_num.remove(j + 1);
                        break;
                    }
                }
            }

            for (int i = 0; i < lst_num.size(); i++) {
                Log.e(TAG, "dealContent2: " + lst_num.get(i) + "       i   " + i);
            }
            // A group without operators leaves lst_num empty, so the text between its brackets is
            // returned; text shorter than two characters makes substring throw and leaves "Ex".
            if (lst_num.size() > 0) {
                res = "" + lst_num.get(0);
            } else {
                res = "Ex";
                try {
                    res = content2.substring(1, content2.length() - 1);
                } catch (Exception e) {
                }
            }
        }
        return res;
    }

    /**
     * Evaluates text with no enclosing brackets the same way as dealContent2: the first operand
     * starts at index 0, and an operator at index 0 gives a first operand of 0. "3+4x2" gives [3,
     * 4, 2], then [3, 8], then "11.0". A text with no operator, such as "70.0", is returned
     * unchanged for parseDouble, and a parse failure returns "Ex".
     */
    String dealContent3(String content2) {
        List<Map<Integer, Object>> lst_symbol = new ArrayList<>();
        Log.e(TAG, "dealContent3: " + content2);
        List<Double> lst_num = new ArrayList<>();
        boolean isTrue = true;
        for (int i = 0; i < content2.length(); i++) {
            char c = content2.charAt(i);
            String s = c + "";
            Map<Integer, Object> map = new HashMap<>();
            if (s.equals("+")) {
                map.put(0, i);
                map.put(1, "+");
                lst_symbol.add(map);
            } else if (s.equals("-")) {
                map.put(0, i);
                map.put(1, "-");
                lst_symbol.add(map);
            } else if (s.equals("x")) {
                map.put(0, i);
                map.put(1, "x");
                lst_symbol.add(map);
            }  else if (s.equals("÷")) {
                map.put(0, i);
                map.put(1, "÷");
                lst_symbol.add(map);
            }
        }
        for (int i = 0; i < lst_symbol.size(); i++) {
            if (i == 0) {
                if (i == lst_symbol.size() - 1) {
                    try {
                        // With one operator, "-5" reads as 0 and 5 and evaluates to -5.0, so a
                        // negative result left in s still parses.
                        lst_num.add((Integer) lst_symbol.get(i).get(0) == 0 ? 0d : Double.parseDouble(content2.substring(0, (Integer) lst_symbol.get(i).get(0))));
                        lst_num.add(Double.parseDouble(content2.substring((Integer) lst_symbol.get(i).get(0) + 1, content2.length())));
                    } catch (Exception e) {
                        isTrue = false;
                    }
                } else {
                    try {
                        // A leading sign before further operators also becomes 0 minus the rest,
                        // so "-3.0x3" evaluates as 0 - 9.0 = -9.0.
                        double d1 = (int) lst_symbol.get(i).get(0) == 0 ? 0d : Double.parseDouble(content2.substring(0, (int) lst_symbol.get(i).get(0)));
                        lst_num.add(1d * d1);
                    } catch (Exception e) {
                        isTrue = false;
                    }
                }
            } else {
                try {
                    double d1 = Double.parseDouble(content2.substring((Integer) lst_symbol.get(i - 1).get(0) + 1, (Integer) lst_symbol.get(i).get(0)));
                    lst_num.add(d1 * 1);

                    if (i == lst_symbol.size() - 1) {
                        String _content2;
                        // Only a trailing ")" is stripped here, and only when there is more than
                        // one operator; otherwise the last operand runs to the end of the text.
                        if (content2.endsWith(")")) {
                            _content2 = content2.substring((Integer) lst_symbol.get(i).get(0) + 1, content2.length() - 1);
                        } else {
                            _content2 = content2.substring((Integer) lst_symbol.get(i).get(0) + 1, content2.length());
                        }
                        Log.e(TAG, "dealContent2:content2  " + content2 + "  _content2  " + _content2);
                        if (_content2.contains(".")) {
                            d1 = Double.parseDouble(_content2);
                            lst_num.add(d1 * 1);
                        } else if (_content2.equals("")) {
                            lst_num.add(0d);
                        } else {
                            d1 = Integer.parseInt(_content2);
                            lst_num.add(d1 * 1);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dealContent2: " + e);

                    isTrue = false;
                }
            }
        }
        String res = "Ex";
        if (!isTrue) {
            res = "Ex";
        } else {
            //乘除
            int lstsize = lst_symbol.size();
            for (int i = 0; i < lstsize; i++) {
                for (int j = 0; j < lst_symbol.size(); j++) {
                    Object o = lst_symbol.get(j).get(1);
                    if (o.equals("x")) {
                        double d1 = lst_num.get(j) * lst_num.get(j + 1);
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);

                        lst_num.remove(j + 1);
                        break;
                    } else if (o.equals("÷")) {
                        double d1 = 0;
                        try {
                            d1 = Arith.div(lst_num.get(j)+"",lst_num.get(j+1)+"",7);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);
                        lst_num.remove(j + 1);
                        break;
                    }
                }
            }

            for (int i = 0; i < lst_num.size(); i++) {
                Log.e(TAG, "dealContent2first " + lst_num.get(i) + "       i   " + i);
            }
            //加减
            int lstsize2 = lst_symbol.size();
            for (int i = 0; i < lstsize2; i++) {
                for (int j = 0; j < lst_symbol.size(); j++) {
                    Object o = lst_symbol.get(j).get(1);
                    if (o.equals("+")) {
                        double d1 = lst_num.get(j) + lst_num.get(j + 1);
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);
                        if (j + 1 >= lst_num.size()) {
                        } else {
                            lst_num.remove(j + 1);
                        }
                        break;
                    } else if (o.equals("-")) {
                        double d1 = lst_num.get(j) - lst_num.get(j + 1);
                        lst_symbol.remove(j);
                        lst_num.remove(j);
                        lst_num.add(j, d1);
                        lst_num.remove(j + 1);
                        break;
                    }
                }
            }

            for (int i = 0; i < lst_num.size(); i++) {
                Log.e(TAG, "dealContent2: " + lst_num.get(i) + "       i   " + i);
            }
            if (lst_num.size() > 0) {
                res = "" + lst_num.get(0);
            } else {
                // With no operator the text itself comes back, e.g. "70.0", for Calculate to
                // parse.
                res = content2.substring(0, content2.length());
            }
        }
        return res;
    }

    /**
     * Filled by sendData from S1 split at "|": index 0 feeds the image, and index 1 is split at
     * "," into compParam1 for showPopup4.
     */
    String[] compParam;
    String[] compParam1;
    /**
     * Expected answer text from S3, parsed by makeCalculate.
     */
    String compRequire;

    /**
     * Adds a 345x135dp image, 24dp from the top and centered, built by GetBitMap from
     * compParam[0]. Its id R.id.index anchors the input box's BELOW rule.
     */
    void AddImg() {
        ImageView iv1 = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv1.setImageBitmap(GetBitMap(compParam[0]));
        iv1.setLayoutParams(lp_iv);
        iv1.setId(R.id.index);
        ll_content.addView(iv1);
    }

    /**
     * Box holding the input text and its underline. Its width starts at 177dp, the symbol callback
     * replaces it for longer text, and taps on it open the popup.
     */
    LinearLayout rl;

    /**
     * Builds the vertical box with tv_input as child 0, which Click relies on, and then a 2dp
     * underline 10dp below the text that matches the box width.
     */
    void AddText() {
        rl = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 177), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
        lp_rl.addRule(RelativeLayout.BELOW, R.id.index);
        rl.setLayoutParams(lp_rl);
        ll_content.addView(rl);

        rl.setOnClickListener(new Click());

        rl.setOrientation(LinearLayout.VERTICAL);

        tv_input = new TextView(mContext);
        rl.addView(tv_input);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the text in the vertical layout.
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        tv_input.setLayoutParams(lp_tv);
        tv_input.setTextColor(getResources().getColor(R.color.aedea3));
        tv_input.setTextSize(21);
        tv_input.setLines(1);
        tv_input.setText("在此输入列式");

        View v = new View(mContext);
        rl.addView(v);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        lp_v.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(getResources().getColor(R.color.titleSelect));
    }

    /**
     * Splits S1 at a literal "|", escaped because split takes a regex, then splits index 1 of that
     * at ","; "img|a,b" gives compParam ["img", "a,b"] and compParam1 ["a", "b"]. An S1 without
     * "|" makes compParam[1] throw. S2 goes to require and S3 to compRequire.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S1.split("\\|");
        compParam1 = compParam[1].split(",");
        require = S2;
        compRequire = S3;
    }

    /**
     * Screen position of the tapped box, kept in a field so the layout listeners that run later
     * use the position taken at the tap.
     */
    int[] location;

    /**
     * Shows the popup 51dp below the tapped box, at the box's left edge minus popwidth. After its
     * first layout it takes half its measured width as popwidth and shows it again. After that
     * layout it passes the box's offset from the popup's left edge, plus 10dp, to ChangeSanjiao.
     * With the box at x 300px and a 400px popup, the popup's left is 100px and the offset is 200px
     * plus 10dp.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            LinearLayout layout = (LinearLayout) v;
            TextView tv = (TextView) layout.getChildAt(0);
            // The placeholder is not input, so textContent is set to an empty string and the cards
            // start from nothing.
            if (tv.getText().toString().equals("在此输入列式")) {
                textContent = "";
            }
            location = new int[2];
            v.getLocationOnScreen(location);

            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                    location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first, so it runs once rather than on every
                    // later layout pass, which would keep dismissing and reshowing the popup.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The first show uses popwidth as it stood before this tap; the real width is
                    // known only after this layout, hence the dismiss and reshow.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                            location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            // Reads where the popup actually landed rather than assuming the
                            // requested x.
                            popupview.getLocationOnScreen(location2);

                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });
        }
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // The box text may be the placeholder, which has no operator or bracket and ends with
        // result 0.
        s = tv_input.getText().toString();
        Calculate();
        // Compared with a margin for the 7-place rounding of each division, which a later x can
        // scale (10÷3x3 gives 9.9999999): compRequire "70" parses to 70.0 and matches the default
        // expression's result. A compRequire that is not a number makes
        // parseDouble throw here.
        double DcompRequire = Double.parseDouble(compRequire);
        if (Math.abs(DcompRequire - result) < 1e-5) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }
}
