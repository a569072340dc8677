/*
 * Builds a worked-example screen for a three-number exercise and steps through the working in time
 * with a reading of it. The top area shows the exercise as fixed text or as blanks, the center
 * column holds a long-division layout (or, through Play, a column layout for +, - and x), and the
 * bottom bar holds the demonstration and draft buttons. sendData and SetType must run before the
 * view is created, because onCreateView reads Type, compRequire1, compRequire2 and type, while the
 * activity cast to title supplies the blank template, the answer lists and the shared map_blanks.
 * Each spoken text is split into segments at "|", and the progress callbacks turn a percentage
 * into the active segment and reveal or highlight the cells tagged for that step. makeCalculate
 * checks the filled blanks and reports through the activity's Calculations.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.Arith;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields are shared by every rebuild: each layout method resets only what it sets itself, so tag,
 * num_index, Count and the carry lists keep their values until the next call that clears them.
 */
public class ShuShiDemonstrationFrag4 extends BaseFragment {

    /**
     * compRequire is Content split on ":"; compRequire1 holds the numbers and compRequire2 the
     * operators of the field sendData picked. onCreateView reads compRequire1[0], compRequire1[1]
     * and compRequire2[0], and AddViewtv and the multi-step branch of the Complete callbacks also
     * read compRequire1[2], so these arrays must be filled before the view is built.
     */
    String[] compRequire, compRequire1, compRequire2;
    RelativeLayout relativeLayout, relativeLayout_bottom, relativeLayout_top, relativeLayout_center, symbolrl;
    boolean befirst = true;
    TextView symboltv;
    /**
     * type comes from SetType and only decides whether AddViewBottom adds the draft button (type
     * == 1). Type, on the next line, comes from sendData and selects the top layout and the
     * checker (3 or 4); the two fields differ only by the case of one letter.
     */
    int color, type;
    int Type;
    String rawContent;
    /**
     * Stored by sendPath and only passed on (and logged) to each fragment the close and draft
     * buttons create.
     */
    String paths;
    /**
     * ll is the row or column that holds the exercise at the top. Every lookup of a blank by id
     * (the symbol callback's findViewById(selectID), the id 7 answer box, Contrast_mul) searches
     * inside it, so one of the AddCenter paths must have built it first. ll_WrapCenter is the
     * center column that the division and column layouts clear and refill.
     */
    LinearLayout ll, ll_WrapCenter;
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * Each wParam row is comma-separated: a non-empty item is shown as fixed text and an empty
     * item becomes a blank. Each toolRequire entry is one accepted answer for Contrast_mul, a
     * comma-separated list of texts in blank-id order.
     */
    String[] wParam, toolRequire;
    /**
     * A toolType of "comp" makes round blanks open showPopup(2, 2, ...) instead of showPopup(2, 1,
     * ...), and sends Type 4 checks to Contrast_mul instead of Contrast.
     */
    String toolType;
    /**
     * The activity's own map, shared with it: key is a blank's text-view id, value is the text
     * entered. Layouts refill blanks from it when rebuilt, and the symbol callback writes to it.
     */
    Map<Integer, String> map_blanks;
    ImageView iv1;
    /**
     * CurrentStep counts finished readings; with TotalStep at its initial 1, the first Complete
     * callback ends the run and puts the play icon back.
     */
    int CurrentStep = 0;
    int TotalStep = 1;
    /**
     * Carry per column, units first, filled by getplusContent and by the product loop of
     * getMultipContent: 0 when a column stays below 10, otherwise the tens of its sum. Play writes
     * non-zero entries into the "iline3" cells; lst_jinwei2 does the same for the partial-product
     * sum and the "iline6" cells, and lst_jiewei holds 1 for each subtraction column that borrows
     * and 0 for the others.
     */
    List<Integer> lst_jinwei1 = new ArrayList<>();
    List<Integer> lst_jinwei2 = new ArrayList<>();
    List<Integer> lst_jiewei = new ArrayList<>();
    /**
     * Numbers the blanks: the k-th blank's text view gets id k and its box 10 × k. It starts at 1
     * and AddCenter3_1 does not reset it; after a layout is built it is one past the last blank id
     * (AddCenter4_2 sets 8), which Contrast_mul uses as its loop bound.
     */
    int tag = 1;
    /**
     * Result of the operation just laid out: the quotient in ViewDivision, the sum or difference
     * in ViewPlusAndDel, the product in ViewMultiplication. The multi-step branch of the Complete
     * callbacks feeds it back in as NumLine1.
     */
    int StepOneResult;
    /**
     * NumLine1 and NumLine2 are the operands as ints; when Integer.parseInt rejects the text, as
     * with "1.5", they keep their previous values. NumLine3 and NumLine4 are the two partial
     * products set by ViewMultiplication and read afterwards by getMultipContent.
     */
    int NumLine1, NumLine2, NumLine3, NumLine4;
    String symbol;
    /**
     * location receives the tapped blank's screen position in click. location1 and location2 are
     * filled by layout listeners in AddViewChange and position the operator overlay;
     * getLocationOnScreen writes into the array it is given, so both are allocated here.
     */
    int[] location;
    int[] location1 = new int[2];
    int[] location2 = new int[2];
    /**
     * Count of extra "0" cells that ViewDivision_point draws after the dividend digits; parsed
     * with Integer.parseInt there, and null means none are drawn.
     */
    String addZeroCount;
    /**
     * Entered numbers that Contrast has matched to task numbers; cleared at the start of each
     * Contrast call, and its size decides the result.
     */
    List<String> lst = new ArrayList<>();


    /**
     * Builds the view in a fixed order: read the activity's data, add the three areas, build the
     * top exercise for Type 3 or 4, parse the operands, draw the division, add the buttons,
     * register the symbol callback, then start Play_division. AddViewBottom must come before the
     * last step, because that step sets the image of iv1, which AddViewBottom creates.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();

        wParam = ((title) getActivity()).Jiafa3wParam;
        toolType = ((title) getActivity()).Jiafa3toolType;
        toolRequire = ((title) getActivity()).Jiafa3toolRequire;
        relativeLayout = new RelativeLayout(mContext);
        addZeroCount = ((title) getActivity()).Jiafa3addZeroCount;
        map_blanks = ((title) getActivity()).map_blanks;
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // These ids are what SetParams' BELOW and ABOVE rules name, so the center area is laid out
        // between the top and bottom areas.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        //设置布局大小
        SetParams();

        //中间布局
        if (map_blanks.size() > 0) {
            ((title) getActivity()).BtnStatueChange();
        }
        // Only Type 3 and Type 4 build a top exercise; any other Type leaves ll unset.
        if (Type == 3) {
            AddCenter3();
        } else if (Type == 4) {
            AddCenter4();
        }
        // Integer.parseInt throws on decimal text such as "1.5" and the empty catch keeps the old
        // ints, but finally still copies the raw strings, so NumLine1_S and NumLine2_S are set in
        // every case and the "." test below can pick the decimal layout.
        try {
            NumLine1 = Integer.parseInt(compRequire1[0]);
            NumLine2 = Integer.parseInt(compRequire1[1]);
        } catch (Exception e) {
        } finally {
            NumLine1_S = compRequire1[0];
            NumLine2_S = compRequire1[1];
        }
        CurrentStep = 0;
        symbol = compRequire2[0];
        // Either operand holding "." selects ViewDivision_point and number popup mode 5; otherwise
        // the integer ViewDivision and mode 1. click makes the same choice for square blanks, so
        // both paths offer the same keypad.
        if (NumLine2_S.contains(".") || NumLine1_S.contains(".")) {
            ViewDivision_point();
            showPopup(5, 1, POPUP_UP);
        } else {
            ViewDivision();
            showPopup(1, 1, POPUP_UP);
        }
        //下方布局
        AddViewBottom();

        // The callback writes the chosen text into the blank whose text-view id is selectID, which
        // click set as the tapped box id divided by 10, records the text in map_blanks under that
        // id, and tells the activity that this fragment is the current one.
        setSymbolTextInterface(new SymbolTextInterface() {

            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: " + text);
                ((TextView) ll.findViewById(selectID)).setText(text);
                map_blanks.put(selectID, text);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiDemonstrationFrag4.this;

            }
        });

        // Second parse and reset before the first demonstration. Play_division rebuilds the
        // division drawn above, since every division build starts by clearing ll_WrapCenter, so
        // only one layout remains.
        try {
            NumLine1 = Integer.parseInt(compRequire1[0]);
            NumLine2 = Integer.parseInt(compRequire1[1]);
        } catch (Exception e) {
        }
        CurrentStep = 0;
        symbol = compRequire2[0];
        Log.e(TAG, "onClick: " + DivisionContent);
        Play_division();
        // iv1 shows ss_stop while the reading runs; the Complete callback sets ss_play back once
        // CurrentStep reaches TotalStep.
        iv1.setImageResource(R.drawable.ss_stop);


        return baseview;
    }

    /**
     * Clears the three carry and borrow lists, then rebuilds them together with the spoken text
     * for the current symbol. Only "+", "-" and "x" are handled; any other symbol returns null.
     * The "x" text reads NumLine3 and NumLine4, so ViewMultiplication must have run first, which
     * Play arranges by calling AddViewChange before this.
     */
    String getReadContent() {
        String content = null;
        lst_jiewei.clear();
        lst_jinwei1.clear();
        lst_jinwei2.clear();
        switch (symbol) {

            case "+":
                content = getplusContent();
                break;
            case "-":
                content = getDeleContent();

                break;
            case "x":
                content = getMultipContent();

                break;
        }
        return content;
    }

    /**
     * Stacks the areas: top at the parent's top, bottom aligned to the parent's bottom, and the
     * center column horizontally centered between them through the R.id.index and R.id.index1 ids.
     * ll_WrapCenter, which every later layout fills, is created here, so this must run before any
     * ViewDivision or AddViewChange call.
     */
    void SetParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(lp_top);

        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(lp_bottom);

        RelativeLayout.LayoutParams lp_center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_center.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_center.addRule(RelativeLayout.ABOVE, R.id.index1);
        lp_center.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(lp_center);
        ll_WrapCenter = new LinearLayout(mContext);
        relativeLayout_center.addView(ll_WrapCenter);
        ll_WrapCenter.setOrientation(LinearLayout.VERTICAL);
    }

    int count;

    /**
     * Reads the addition column by column from the units, keeping the carry in jinwei and
     * recording it in lst_jinwei1. For 15 + 8, the units give "5加8等于13," with carry 1 and the tens
     * give "1加0加1等于2,", so the text is "5加8等于13,|,1加0加1等于2,|," and lst_jinwei1 is [1, 0]. The
     * number of columns is the digit count of NumLine1 alone.
     */
    String getplusContent() {
        //15+3
        String content = "";
        int line = getNum(NumLine1);
        int jinwei = 0;
        int count1 = NumLine1, count2 = NumLine2;
        for (int i = 0; i < line; i++) {
            // Math.pow(10, 1) is 10, so num1 and num2 are the units digits of what is left; the
            // divisions by 10 at the end of the loop move on to the next column.
            int num1 = (int) (count1 % Math.pow(10, 1));
            int num2 = (int) (count2 % Math.pow(10, 1));
            int count = num1 + num2 + jinwei;
            if (jinwei != 0) {
                content += num1 + "加" + num2 + "加" + jinwei + "等于" + count + ",";
            } else {
                content += num1 + "加" + num2 + "等于" + count + ",";
            }
            // Both branches append the "|" that closes this column's segment, so segment i of the
            // split text is column i, the match Progress depends on.
            if (count >= 10) {
                jinwei = count / 10;
                lst_jinwei1.add(jinwei);
                content += "|,";
            } else {
                content += "|,";
                jinwei = 0;
                lst_jinwei1.add(0);
            }
            count1 = count1 / 10;
            count2 = count2 / 10;
        }

        return content;
    }

    /**
     * Reads the subtraction column by column from the units. A negative column difference borrows:
     * the text names the digit plus 10, lst_jiewei gets 1, and the next digit of NumLine1 is
     * lowered by 1. For 23 - 5, the units give "3借1位等于13,13减5等于8|,," with a borrow, the tens
     * become 2 - 1 = 1 and give "1减0等于1|,,", and lst_jiewei is [1, 0].
     */
    String getDeleContent() {
        //3-15
        String content = "";
        int line = getNum(NumLine1);
        int count1 = NumLine1, count2 = NumLine2;
        for (int i = 0; i < line; i++) {
            int jiewei = 0;
            int num1 = count1 % 10;
            int num2 = count2 % 10;
            int count = num1 - num2;
            if (count < 0) {
                jiewei = 1;
                lst_jiewei.add(1);
                content += num1 + "借1位等于" + (num1 + 10) + "," + (num1 + 10) + "减" + num2 + "等于" + (count + 10) + "|,,";
            } else {
                lst_jiewei.add(0);
                content += num1 + "减" + num2 + "等于" + count + "|,,";
            }
            count1 = count1 / 10;
            // The borrow is applied after the division by 10, so it lowers the next column's
            // digit, not the one just read.
            if (jiewei == 1) {
                count1 = count1 - 1;
            }
            count2 = count2 / 10;
        }
        return content;
    }

    int Count = 0;

    /**
     * First part: for each digit of NumLine2 from the units, multiplies every digit of NumLine1
     * from the units with a running carry; each product is one segment and its carry goes to
     * lst_jinwei1. Second part: adds NumLine3 and 10 × NumLine4 column by column, each column one
     * segment with its carry in lst_jinwei2. For 12 × 34 the products are 2×4=8, 1×4=4, 2×3=6,
     * 1×3=3, then 48 + 360 gives 8, 4+6=10 carrying 1, and 0+3+1=4, i.e. 408.
     */
    String getMultipContent() {

        String content = "";

        //3*43
        int num1Count = getNum(NumLine1);
        int num2Count = getNum(NumLine2);
        int num1 = NumLine1, num2 = NumLine2;
        int jinwei = 0;
        int i;
        for (i = 0; i < num2Count; i++) {
            int numi = num2 % 10;
            for (int j = 0; j < num1Count; j++) {
                // At the first digit of NumLine1 the carry is cleared and num1 restored, so every
                // multiplier digit starts a fresh row instead of continuing the previous one.
                if (j == 0) {
                    jinwei = 0;
                    num1 = NumLine1;
                }
                int count = (num1 % 10) * numi + jinwei;
                if (jinwei != 0) {
                    content += (num1 % 10) + "乘" + numi + "加" + jinwei + "等于" + count;
                } else {
                    content += (num1 % 10) + "乘" + numi + "等于" + count;
                }

                if (count >= 10) {
                    jinwei = count / 10;
                    lst_jinwei1.add(jinwei);
                    content += ",|";

                } else {
                    lst_jinwei1.add(0);
                    jinwei = 0;
                    content += ",|";
                }
                num1 = num1 / 10;


            }
            num2 = num2 / 10;

        }

        // NumLine3 and NumLine4 come from ViewMultiplication, not from the loop above; the sum has
        // as many columns as NumLine3 + 10 × NumLine4 has digits.
        int count = NumLine3 + NumLine4 * 10;

        int line = getNum(count);
        int jinwei1 = 0;
        int count1 = NumLine3, count2 = 10 * NumLine4;
        // A NumLine4 of 0, as with a one-digit multiplier, means no second partial product, so no
        // addition segments are added.
        if (NumLine4 == 0) {
            line = 0;
        }
        for (i = 0; i < line; i++) {
            int num3 = (int) (count1 % Math.pow(10, 1));
            int num4 = (int) (count2 % Math.pow(10, 1));
            int count3 = num3 + num4 + jinwei1;
            if (jinwei1 != 0) {
                content += num3 + "加" + num4 + "加" + jinwei1 + "等于" + count3 + ",";
            } else {
                content += num3 + "加" + num4 + "等于" + count3 + ",";
            }
            if (count3 >= 10) {
                jinwei1 = count3 / 10;
                lst_jinwei2.add(jinwei1);
                content += "|";
            } else {
                content += "|";
                jinwei1 = 0;
                lst_jinwei2.add(0);
            }
            count1 = count1 / 10;
            count2 = count2 / 10;
        }

        return content;
    }

    /**
     * Content is colon-separated. Type 3 takes numbers from field 0 and operators from field 2;
     * Type 4 takes them from fields 1 and 3; each field is comma-separated. Any other Type leaves
     * compRequire1 and compRequire2 unset. rawContent keeps the raw Content so the draft button can
     * pass it on.
     */
    public void sendData(String Content, int i) {
        Type = i;
        rawContent = Content;
        compRequire = Content.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
            compRequire2 = compRequire[2].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * Passes the path to super.sendPath and keeps it for the fragments this one opens.
     */
    @Override
    public void sendPath(String Path) {
        super.sendPath(Path);
        paths = Path;
    }

    /**
     * Must be called before the view is created: AddViewBottom reads type only once, in
     * onCreateView.
     */
    public void SetType(int i) {
        type = i;
    }

    /**
     * Type 3 top area: the blank template when wParam is set, otherwise AddViewtv's fixed row of
     * three numbers, two operators and one answer box.
     */
    void AddCenter3() {

        if (wParam != null) {
            //带圆圈和框或者带框
            AddCenter3_1();
        } else {
            AddViewtv();
        }

    }

    /**
     * Type 4 shares AddCenter3_1 when wParam is set; without it AddCenter4_2 builds a row where
     * the numbers, operators and answer are all blanks.
     */
    void AddCenter4() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddCenter4_2();
        }
    }

    /**
     * Builds the blank template from wParam: a close button that swaps in ShuShiFrag2, then one
     * centered horizontal row per wParam entry. In the first row a blank at an odd item index is a
     * 30 dp circle and one at an even index a 48 dp square; in later rows every blank is a square.
     * Each blank takes the next tag value, its box id being 10 × tag and its text id tag, and is
     * prefilled from map_blanks.
     */
    void AddCenter3_1() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each close button builds a fresh fragment, gives it paths and type 1, and
                // replaces what is in R.id.content_fl with a fade.
                ShuShiFrag2 shuShiFrag2 = new ShuShiFrag2();
                shuShiFrag2.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag2.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag2).commit();
            }
        });
        relativeLayout_top.addView(iv);

        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < wParam.length; i++) {
            LinearLayout ll_1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_ll_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll_1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            lp_ll_1.gravity = Gravity.CENTER_HORIZONTAL;
            ll_1.setLayoutParams(lp_ll_1);
            ll.addView(ll_1);
            ll_1.setOrientation(LinearLayout.HORIZONTAL);

            // String.split drops trailing empty strings, so a row ending in "," would lose its
            // last blank. Appending "_blank" keeps it: "3,+," splits into just "3" and "+", while
            // "3,+,_blank" gives three items and the last one becomes a blank.
            if (wParam[i].endsWith(",")) {
                wParam[i] = wParam[i] + "_blank";
            }
            String[] wParam1 = wParam[i].split(",");

            if (i == 0) {
                for (int j = 0; j < wParam1.length; j++) {
                    if (!wParam1[j].equals("") && !wParam1[j].equals("_blank")) {
                        TextView tv = new TextView(mContext);
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParam1[j]);
                    } else {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);
                        // The box id is ten times the text id, so click recovers the text id by
                        // integer division: box 30 leads to text view 3.
                        rl.setId(tag * 10);
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        // A blank already present in map_blanks gets its text back, so a rebuilt
                        // view shows what was entered before.
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);

                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                        LinearLayout.LayoutParams lp_rl = null;

                        // Odd positions in the first row become circles tagged "circle" and even
                        // positions squares tagged "square"; click opens the number popup for
                        // "square" and the mode 2 popup for any other tag.
                        if (j % 2 == 1) {
                            lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 30));
                            lp_rl.gravity = Gravity.CENTER_VERTICAL;
                            rl.setMinimumWidth(DisplayUtil.dip2px(mContext, 30));
                            rl.setTag("circle");
                            lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            rl.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            rl.setTag("square");
                            lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
                            lp_rl.gravity = Gravity.CENTER_VERTICAL;
                            rl.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        rl.setLayoutParams(lp_rl);

                        rl.setOnClickListener(new click());
                    }
                }
            } else {
                for (int j = 0; j < wParam1.length; j++) {
                    if (!wParam1[j].equals("") && !wParam1[j].equals("_blank")) {
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParam1[j]);
                    } else {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);
                        rl.setId(tag * 10);
                        rl.setTag("square");
                        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        TextView tv = new TextView(mContext);
                        tv.setId(tag);
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);

                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);

                        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
                        lp_rl.gravity = Gravity.CENTER_VERTICAL;
                        rl.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        rl.setLayoutParams(lp_rl);

                        rl.setOnClickListener(new click());
                    }
                }
            }
        }
    }

    /**
     * Fixed Type 3 row: tv1, tv3 and tv5 show compRequire1[0], [1] and [2], tv2 and tv4 the
     * operators, tv6 "=", and tv7 sits in a 48 dp box with id 70 that is the only input.
     * compRequire1 must have at least three entries here.
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
            }
        });
        relativeLayout_top.addView(iv);

        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;

        tv1 = new TextView(mContext);
        tv1.setLayoutParams(lp_tv);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);
        tv2.setText("+");

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(lp_tv);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(lp_tv);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(lp_tv2);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");

        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setTag("square");
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        rl.setLayoutParams(lp_rl);

        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        rl.setId(70);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        tv7.setText("");
        rl.setOnClickListener(new click());

        // The ids are set after the views are added: the box id 70 maps to tv7's id 7 in click,
        // and makeCalculate reads id 7.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);

        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // A comma in compRequire[2] gives each operator slot its own sign, so "+,-" shows + and
        // then -; a single sign fills both slots. The "+" set on tv2 and tv4 above is only a
        // placeholder replaced here.
        if (compRequire[2].split(",").length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
    }

    /**
     * Type 4 all-blank row: squares rl1, rl3, rl5 and rl7 (ids 10, 30, 50, 70) for the numbers and
     * the answer, circles rl2 and rl4 (ids 20, 40) for the operators, and rl6 holding a fixed "="
     * with no id and no listener. The circles are tagged "ciecle", which click handles like any
     * tag other than "square".
     */
    void AddCenter4_2() {
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag2 shuShiFrag2 = new ShuShiFrag2();
                shuShiFrag2.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag2.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag2).commit();
            }
        });

        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_rl2.gravity = Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setTag("square");
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setId(10);

        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setOnClickListener(new click());
        rl2.setTag("ciecle");
        rl2.setId(20);

        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(lp_rl);
        rl3.setTag("square");
        rl3.setOnClickListener(new click());
        rl3.setId(30);

        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(lp_rl2);
        rl4.setTag("ciecle");
        rl4.setOnClickListener(new click());
        rl4.setId(40);

        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setTag("square");
        rl5.setOnClickListener(new click());
        rl5.setId(50);

        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(lp_rl2);

        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setTag("square");
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(lp_tv);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);

        tv2 = new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(lp_tv);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);

        tv3 = new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(lp_tv);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);

        tv4 = new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(lp_tv);
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);

        tv5 = new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(lp_tv);
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);

        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(lp);
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);

        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(lp_tv);
        TextPaint tp7 = tv7.getPaint();
        tp7.setFakeBoldText(true);

        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);

        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        // With tag 8, Contrast_mul walks ids 1 to 8: ids 6 and 8 have no view here and are
        // skipped, and a match at id 7, tv7, completes the check.
        tag = 8;

        //设置已填的空
        if (map_blanks.get(1) != null) {
            // Keys 1 to 5 are the blank text ids, so each entered value returns to its own blank
            // when the row is rebuilt.
            tv1.setText(map_blanks.get(1));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(2) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
            TextView view1 = (TextView) ll.findViewById(2);
            tv2.setText(map_blanks.get(2));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv2.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(3) != null) {
            tv3.setText(map_blanks.get(3));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv3.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(4) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv4.setLayoutParams(lp_tv1);
            tv4.setText(map_blanks.get(4));
        }
        if (map_blanks.get(5) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
            tv5.setText(map_blanks.get(5));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(lp_tv1);
        }
    }

    /**
     * Bottom bar: the demonstration button on the left always, and on the right the draft button
     * only when type is 1. iv1, the play icon, is created here and is later switched by
     * onCreateView, the button and the Complete callback.
     */
    void AddViewBottom() {
        //算式演示按钮
        RelativeLayout rl = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(rl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        rl.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        rl.setLayoutParams(lp);

        LinearLayout ll_play = new LinearLayout(mContext);
        rl.addView(ll_play);
        RelativeLayout.LayoutParams lp_play = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_play.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_play.setLayoutParams(lp_play);
        ll_play.setOrientation(LinearLayout.HORIZONTAL);

        iv1 = new ImageView(mContext);
        ll_play.addView(iv1);
        LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        lp_iv1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        lp_iv1.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageResource(R.drawable.ss_play);

        TextView tv = new TextView(mContext);
        ll_play.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext, 30));
        tv.setText("算式演示");

        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button starts over from the original operands and first operator, since a
                // multi-step run may have replaced NumLine1 with StepOneResult and symbol with the
                // second operator.
                try {
                    NumLine1 = Integer.parseInt(compRequire1[0]);
                    NumLine2 = Integer.parseInt(compRequire1[1]);
                } catch (Exception e) {
                }
                iv1.setImageResource(R.drawable.ss_stop);
                CurrentStep = 0;
                symbol = compRequire2[0];
                Log.e(TAG, "onClick: " + DivisionContent);
                Play_division();
            }
        });

        if (type == 1) {
            //返回画板按钮
            RelativeLayout rl2 = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(rl2);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            rl2.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            rl2.setLayoutParams(lp2);

            LinearLayout ll_draft = new LinearLayout(mContext);
            rl2.addView(ll_draft);
            RelativeLayout.LayoutParams lp_draft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_draft.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_draft.setLayoutParams(lp_draft);
            ll_draft.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv2 = new ImageView(mContext);
            ll_draft.addView(iv2);
            LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            lp_iv2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            lp_iv2.gravity = Gravity.CENTER_VERTICAL;
            iv2.setLayoutParams(lp_iv2);
            iv2.setImageResource(R.drawable.hb);

            TextView tv2 = new TextView(mContext);
            ll_draft.addView(tv2);
            LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv2.gravity = Gravity.CENTER_VERTICAL;
            tv2.setLayoutParams(lp_tv2);
            tv2.setTextColor(getResources().getColor(R.color.ff8a00));
            tv2.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv2.setText("返回画板");

            ll_draft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft fragment is set up the way this one is, with sendData and sendPath
                    // before the transaction, so it can split rawContent by Type again.
                    ShuShiDraftFrag ShushiDraftFrag = new ShuShiDraftFrag();
                    ShushiDraftFrag.SetType(1);
                    ShushiDraftFrag.sendData(rawContent, Type);
                    ShushiDraftFrag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, ShushiDraftFrag).commit();
                }
            });
        }
    }

    /**
     * Type 3 compares the answer box with a computed result; Type 4 checks the blank row, through
     * toolRequire when toolType is "comp" and through Contrast otherwise. Any other Type reports
     * nothing.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            // The box with id 7 exists only in the AddViewtv layout. The input is compared as text
            // with the computed int, so "08" or added spaces count as wrong. A missing box reads as
            // empty and counts as wrong.
            TextView tvResult = (TextView) ll.findViewById(7);
            String input = tvResult == null ? "" : tvResult.getText().toString();
            int result;
            // Only the exact field "+" adds all three numbers; the other branch applies each
            // listed operator in turn, a single operator serving both places.
            if (compRequire[2].equals("+")) {
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else {
                // For numbers 20, 5, 3 and operators "-,+" this gives 20 - 5 + 3 = 18; with the
                // single operator "-", both signs read compRequire2[0], giving 20 - 5 - 3 = 12.
                result = Integer.parseInt(compRequire1[0]) + (compRequire2[0].equals("+") ? 1 : -1) * Integer.parseInt(compRequire1[1]) + (compRequire2[compRequire2.length - 1].equals("+") ? 1 : -1) * Integer.parseInt(compRequire1[2]);
            }
            Log.e(TAG, "makeCalculate: " + input + "   " + result);
            if (input.equals(result + "")) {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else {
                Contrast();
            }
        }
    }

    /**
     * Accepts the row if any toolRequire entry matches it. Each entry is split on ",", and item i
     * is compared with the text of the view whose id is i + 1, stopping at the first mismatch; ids
     * with no view are skipped. Reaching i == tag - 2, the last blank id, reports right. If no
     * entry matched, wrong is reported once, at the last entry; a null toolRequire reports
     * nothing.
     */
    void Contrast_mul() {
        if (toolRequire != null) {
            boolean bIsRight = false;
            for (int j = 0; j < toolRequire.length; j++) {
                String[] s = toolRequire[j].split(",");
                // For the AddCenter4_2 row (tag 8), an entry such as "12,+,3,-,5,=,10" is compared
                // at ids 1 to 5 and 7: item 5 meets the missing id 6 and is skipped, and the match
                // at i = 6 reports right.
                for (int i = 0; i < tag; i++) {
                    TextView tv = (TextView) ll.findViewById(i + 1);
                    if (tv != null) {
                        if (tv.getText().toString().equals(s[i])) {
                            if (i == tag - 2) {
                                ((title) getActivity()).Calculations(true, 1, 1, true);
                                bIsRight = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (!bIsRight) {
                    if (j == toolRequire.length - 1) {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }

                }
            }
        }
    }

    /**
     * Checks the Type 4 row against compRequire1 (the numbers) and compRequire2 (two operators).
     * The entered signs must fit the task's signs, the entered equation must hold, and the three
     * numbers must be the task's numbers in an order that keeps the result the same. Any failed
     * test reports wrong and returns; an operator pair none of the three blocks handles reports
     * nothing.
     */
    void Contrast() {
        int num1, num2, num4, num5;
        lst.clear();
        String[] compRequire1 = this.compRequire1.clone();
        //遍历空里面是否全部对
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 + num4) {
                    // With two pluses the order is free. Each entered number must match an
                    // unclaimed entry of compRequire1; matches are blanked to "" in a local copy
                    // of compRequire1 and collected in lst, and success needs three. The field
                    // itself stays intact, and the demonstration button parses it later.
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv1.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv3.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv5.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    if (lst.size() == 3) {
                        ((title) getActivity()).Calculations(true, 1, 1, true);
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                    return;
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
                return;
            }

        }
        // Two minuses fix the first number: tv1 must equal compRequire1[0], and tv3 and tv5 must
        // each match a different later entry, in either order. For 20, 5, 3, both "20 - 5 - 3 =
        // 12" and "20 - 3 - 5 = 12" pass, while "5 - 20 - 3" fails the tv1 test.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 - num4) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != 0) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != 0) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                        return;
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                    return;
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
                return;
            }
        }
        // One plus and one minus accept either arrangement. "a + b − c" needs c, and "a − b + c"
        // needs b, to be the number the task subtracts, compRequire1[subIndex] (1 for "-,+", 2 for
        // "+,-"); the other two may come in any order.
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            // For numbers 10, 4, 3 with "+,-", subIndex is 2, so 3 must come after the minus: "4 +
            // 10 - 3 = 11" and "10 - 3 + 4 = 11" pass, while "10 + 3 - 4 = 9" holds as arithmetic
            // but fails the subIndex test.
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 - num4) {
                    if (tv5.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                        return;
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                    return;
                }
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 + num4) {
                    if (tv3.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                        return;
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                    return;
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
                return;
            }
        }
    }

    /**
     * Opens the input popup for a tapped blank. selectID becomes the box id divided by 10, the id
     * of the text view the symbol callback will fill, e.g. 70 gives 7. Square boxes get the number
     * popup (mode 5 when an operand holds "." and 1 otherwise); any other tag gets mode 2.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NumCount = 3;
            selectID = v.getId() / 10;
            if (v.getTag().equals("square")) {
                if (NumLine2_S.contains(".") || NumLine1_S.contains(".")) {
                    showPopup(5, 1, POPUP_UP);
                } else {
                    showPopup(1, 1, POPUP_UP);
                }

            } else {
                if (toolType.equals("comp")) {
                    showPopup(2, 2, POPUP_UP);
                } else {
                    showPopup(2, 1, POPUP_UP);
                }
            }
            //计算弹出框位置
            location = new int[2];
            v.getLocationOnScreen(location);
            // pw.showAtLocation is first called with the popwidth left from the previous
            // measurement, 51 dp below the blank. Once popupview lays out, popwidth is remeasured
            // as half of pw's content width, and pw is dismissed and shown again 45 dp below, its
            // x moved left by that half width so the content's middle sits at the blank's left
            // edge.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            //获取弹出框的宽高
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 45));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] pop = new int[2];
                            popupview.getLocationOnScreen(pop);
                            // After the second placement, ChangeSanjiao gets the blank's left edge
                            // measured from popupview's left edge, plus 20 dp.
                            ChangeSanjiao(location[0] - pop[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the column layout for +, - and x into ll_WrapCenter, top to bottom: a dot row,
     * NumLine1's digits, NumLine2's digits after an empty cell, a hidden carry row, a rule, then
     * the result rows from ViewPlusAndDel or ViewMultiplication. Cells are 38 dp wide and
     * right-aligned, and each is tagged with its column counted from the units, e.g. "0line1" for
     * NumLine1's units, which is how the Progress methods find them.
     */
    void AddViewChange() {
        if (symbolrl != null) {
            ll_content.removeView(symbolrl);
        }

        // Clearing ll_WrapCenter drops a division or an earlier column layout, so each build
        // starts empty; the overlay above is removed for the same reason, as it lives in
        // ll_content.
        ll_WrapCenter.removeAllViews();
        //第一行借位点

        RelativeLayout rl_point = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_point);
        LinearLayout.LayoutParams lp_rl_point = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 10));
        lp_rl_point.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_point.setLayoutParams(lp_rl_point);

        LinearLayout ll_point = new LinearLayout(mContext);
        rl_point.addView(ll_point);
        RelativeLayout.LayoutParams lp_ll_point = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_point.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_point.setLayoutParams(lp_ll_point);

        int line_point = getNum(NumLine1);
        for (int i = 0; i < line_point; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_point.addView(rl);

            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
            rl.setLayoutParams(lp_rl);

            LinearLayout ll_circle = new LinearLayout(mContext);

            // Every cell but the rightmost gets a dot container, tagged one lower than the digit
            // column under it, so the dot over the tens is "0point". Play marks "ipoint" when
            // column i borrows, which puts the mark over the column lent from: for 23 - 5 the
            // units borrow and "0point" over the 2 changes.
            if (i != line_point - 1) {
                rl.addView(ll_circle);
                ll_circle.setTag(line_point - 2 - i + "point");
            }

            RelativeLayout.LayoutParams lp_circle = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));

            lp_circle.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_circle.setLayoutParams(lp_circle);
        }


        //第一行数字
        RelativeLayout rl_line1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line1);
        LinearLayout.LayoutParams lp_rl_line1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        lp_rl_line1.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line1.setLayoutParams(lp_rl_line1);

        LinearLayout ll_line1 = new LinearLayout(mContext);
        rl_line1.addView(ll_line1);
        RelativeLayout.LayoutParams lp_ll_line1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_line1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line1.setLayoutParams(lp_ll_line1);


        for (int i = 0; i < line_point; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line1.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl.setLayoutParams(lp_rl);

            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);

            ll_tv.setTag(line_point - 1 - i + "line1");

            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            // Digit for column line_point - 1 - i: for 15 (line_point 2), i = 0 gives (15 % 100) /
            // 10 = 1.5, cut to 1, and i = 1 gives (15 % 10) / 1 = 5.
            int num = (int) ((NumLine1 % Math.pow(10, line_point - i)) / Math.pow(10, line_point - 1 - i));

            ll_tv.setText(num + "");
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);

            if (i == 0) {
                ViewTreeObserver vto = ll_tv.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // location1 is recorded on the first layout pass with the screen position
                        // of the first operand's leftmost digit. The operator overlay is placed
                        // 35 dp to its left.
                        ll_tv.getLocationOnScreen(location1);
                        ll_tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }


        }


        //第二行数字
        RelativeLayout rl_line2 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line2);
        LinearLayout.LayoutParams lp_rl_line2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        lp_rl_line2.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line2.setLayoutParams(lp_rl_line2);

        LinearLayout ll_line2 = new LinearLayout(mContext);
        rl_line2.addView(ll_line2);
        RelativeLayout.LayoutParams lp_ll_line2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_line2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line2.setLayoutParams(lp_ll_line2);

        // first[] makes the overlay be created only once per build, and the listener removes
        // itself on that pass. It reads location1, so it depends on the first-row listener having
        // filled that array.
        final boolean[] first = {true};
        ViewTreeObserver vt = ll_line2.getViewTreeObserver();
        vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (first[0]) {
                    first[0] = false;
                    ll_line2.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // location2 gets the second row's screen position here, on the same pass that
                    // creates the overlay from it.
                    ll_line2.getLocationOnScreen(location2);


                    symbolrl = new RelativeLayout(mContext);
                    ll_content.addView(symbolrl);
                    RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
                    lp_rl.setMargins(location1[0] - DisplayUtil.dip2px(mContext, 35), location2[1] - BaseLocation[1], 0, 0);
                    symbolrl.setLayoutParams(lp_rl);

                    symboltv = new TextView(mContext);
                    RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    symboltv.setLayoutParams(lp_tv);
                    symbolrl.addView(symboltv);


                    symboltv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    symboltv.setTextSize(DisplayUtil.px2sp(mContext, 90));
                    symboltv.setText(symbol);
                    TextPaint tp_tv1_rl1 = symboltv.getPaint();
                    tp_tv1_rl1.setFakeBoldText(true);


                }
            }
        });

        int line2 = getNum(NumLine2);

        // The loop makes one cell more than NumLine2 has digits: the leftmost stays empty and the
        // rest carry the digits, tagged down to "0line2" at the units. For NumLine2 = 8, i = 1
        // gives (8 % 10) / 1 = 8 tagged "0line2".
        for (int i = 0; i < line2 + 1; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line2.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl.setLayoutParams(lp_rl);
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 90));

            if (i == 0) {
                Log.e(TAG, "AddViewChange: symbol" + symbol);

            } else {
                ll_tv.setTag(line2 - i + "line2");

                int num = (int) ((NumLine2 % Math.pow(10, line2 + 1 - i)) / Math.pow(10, line2 - i));

                ll_tv.setText(num + "");
            }
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }


        //进位第一行
        RelativeLayout rl_line3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line3);
        LinearLayout.LayoutParams lp_rl_line3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_rl_line3.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line3.setLayoutParams(lp_rl_line3);

        LinearLayout ll_line3 = new LinearLayout(mContext);
        rl_line3.addView(ll_line3);
        RelativeLayout.LayoutParams lp_ll_line3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The extra 19 dp is half of a 38 dp cell, so each carry cell sits half a column left of
        // the digit column it is tagged with, i.e. the carry out of column i appears between
        // column i and column i + 1.
        lp_ll_line3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19), 0);
        lp_ll_line3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line3.setLayoutParams(lp_ll_line3);


        for (int i = 0; i < line_point; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line3.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);

            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 40));
            ll_tv.setTag(line_point - 1 - i + "line3");
            ll_tv.setVisibility(View.INVISIBLE);
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);


        }

        LinearLayout.LayoutParams lp_view1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        View v = new View(mContext);
        ll_WrapCenter.addView(v);
        v.setLayoutParams(lp_view1);
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));

        // A symbol other than "+", "-" or "x" adds no result rows.
        switch (symbol) {

            case "+":
                ViewPlusAndDel(NumLine1 + NumLine2);
                break;
            case "-":
                ViewPlusAndDel(NumLine1 - NumLine2);
                break;
            case "x":
                ViewMultiplication(NumLine1, NumLine2);
                break;
        }

    }

    /**
     * The operands as raw strings from compRequire1, kept even when they do not parse as int;
     * every "." test in the file reads these.
     */
    String NumLine1_S, NumLine2_S;

    /**
     * Spoken text of the current division, rebuilt by each ViewDivision call: one
     * "digit乘divisor等于product,|" segment per quotient digit, then a closing quotient segment. The
     * progress callbacks split it on "|" to find the active step.
     */
    String DivisionContent = "";

    /**
     * Lays out NumLine1 ÷ NumLine2 in 27 dp cells: the divisor text tagged "dividend", the bracket
     * image, then a column holding the hidden quotient row, a rule, the dividend digits and one
     * product-and-remainder block per quotient digit from AddDivision_2. A NumLine2 of 0 makes the
     * int division below throw ArithmeticException.
     */
    void ViewDivision() {
        num_index = "";
        DivisionContent = "";
        ll_WrapCenter.removeAllViews();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ll_WrapCenter.addView(layout);
        //除数
        TextView tv_dividend = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_dividened = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 56));
        lp_tv_dividened.setMargins(0, DisplayUtil.dip2px(mContext, 56), 0, 0);
        tv_dividend.setLayoutParams(lp_tv_dividened);
        tv_dividend.setGravity(Gravity.CENTER);
        tv_dividend.setTextSize(DisplayUtil.px2sp(mContext, 56));
        tv_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_dividend.setText(NumLine2 + "");
        tv_dividend.setTag("dividend");
        layout.addView(tv_dividend);

        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 56));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 56), 0, 0);
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.chufa);
        layout.addView(iv);

        LinearLayout ll = new LinearLayout(mContext);
        layout.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);


        LinearLayout ll2 = new LinearLayout(mContext);
        ll.addView(ll2);
        LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), DisplayUtil.dip2px(mContext, 56));
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        int quotient = NumLine1 / NumLine2;

        // num counts the leading dividend digits with no quotient digit above them, so num_index
        // starts as the first num + 1 digits, the part divided first. For 156 ÷ 12: quotient 13,
        // num = 3 - 2 = 1, the quotient row reads blank, 1, 3, and num_index is "15".
        int num = getNum(NumLine1) - getNum(quotient);
        String s = "";
        for (int i = 0; i < num; i++) {
            s += "-";
        }

        num_index = (NumLine1 + "").substring(0, num + 1);
        //第一行商
        s += quotient;
        int tag = 0;
        for (int i = 0; i < s.length(); i++) {
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.gravity = Gravity.CENTER_VERTICAL;
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setGravity(Gravity.CENTER);

            if (s.substring(i, i + 1).equals("-")) {
                tv.setText("");
            } else {
                tv.setTag("tv_tag_quotient" + tag);
                tv.setVisibility(View.INVISIBLE);
                tag++;
                tv.setText(s.substring(i, i + 1));
                // Each quotient digit adds its product segment in order; for 156 ÷ 12 the full
                // text becomes "1乘12等于12,|3乘12等于36,|商13,余0".
                addDivisionContent(Integer.parseInt(s.substring(i, i + 1)));
            }

            ll2.addView(tv);
        }

        // The closing segment has no "|" after it, so it is always the last element after the
        // split, the one ProgressDivision finds no quotient digit for.
        DivisionContent += "商" + quotient + "," + "余" + (NumLine1 % NumLine2);

        StepOneResult = quotient;
        //第二条横线
        View v = new View(mContext);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        v.setLayoutParams(lp_v);


        LinearLayout ll3 = new LinearLayout(mContext);
        ll.addView(ll3);
        LinearLayout.LayoutParams lp_ll3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll3.setLayoutParams(lp_ll3);
        ll3.setOrientation(LinearLayout.HORIZONTAL);
        // The dividend digits take one 27 dp cell each, the same width as the quotient cells
        // above, so each quotient digit stands over the dividend digit it belongs to.
        for (int i = 0; i < getNum(NumLine1); i++) {
            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 54));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            tv.setText((NumLine1 + "").substring(i, i + 1));
            ll3.addView(tv);
        }
        //接下来都是填空了
        for (int i = 0; i < getNum(quotient); i++) {
            AddDivision_2(ll, i + num + 1, (quotient + "").substring(i, i + 1), i);
        }


    }

    /**
     * Number of divisor digits drawn from the first non-zero one onward, tagged "divisor_int0"
     * upward; ProgressDivision_point recolours exactly these.
     */
    int tag_divisor_int = 0;

    /**
     * Quotient string of the decimal layout, padded on the left with one "-" per empty column;
     * AddDivision_2_point receives it to decide whether a brought-down 0 is shown.
     */
    String s = "";

    /**
     * Lays out a division where an operand holds a decimal point. The divisor is drawn with its
     * leading zeros struck through and a dot image where its point was; the dividend's point moves
     * right by the divisor's decimal places, padded with zeros when needed; the quotient is
     * aligned so its point sits over the moved point. One hidden block per quotient digit follows
     * from AddDivision_2_point, and the dot images are placed in ll_content by layout listeners.
     */
    void ViewDivision_point() {
        num_index = "";
        Count = 0;
        // mContext is taken from the activity when unset, since every view below is built with it.
        if (mContext == null) {
            mContext = getActivity();
        }
        tag_divisor_int = 0;
        DivisionContent = "";
        quotients = "";
        ll_WrapCenter.removeAllViews();
        ScrollView sv = new ScrollView(mContext);
        LinearLayout.LayoutParams lp_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_sv.setMargins(0, DisplayUtil.dip2px(mContext, 26), 0, 0);
        sv.setVerticalScrollBarEnabled(false);
        sv.setLayoutParams(lp_sv);
        ll_WrapCenter.addView(sv);

        LinearLayout layout = new LinearLayout(mContext);
        // ScrollView extends FrameLayout, so its single child takes FrameLayout.LayoutParams; the
        // scroll view lets a tall stack of blocks scroll vertically.
        FrameLayout.LayoutParams lp_layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp_layout);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        sv.addView(layout);
        //除数
        LinearLayout layout1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout1.setMargins(0, DisplayUtil.dip2px(mContext, 46), 0, 0);
        layout1.setLayoutParams(lp_layout1);
        layout1.setMinimumHeight(DisplayUtil.dip2px(mContext, 46));
        layout.addView(layout1);
        //除数的第一个非零数字出现的位置
        int num = 0;
        // num is the index of the divisor's first digit that is neither "." nor "0", and
        // Num2point_position the index of its last "."; for "0.4", num = 2 and Num2point_position
        // = 1, so it has 3 - 1 - 1 = 1 decimal place.
        for (int i = 0; i < NumLine2_S.length(); i++) {
            String s = NumLine2_S.substring(i, i + 1);
            if (!s.equals(".") && !s.equals("0")) {
                num = i;
                break;
            }
        }
        //除数小数点的位置
        int Num2point_position = 0;
        for (int i = 0; i < NumLine2_S.length(); i++) {
            String s = NumLine2_S.substring(i, i + 1);
            if (s.equals(".")) {
                Num2point_position = i;
            }
        }
        int tag_divisor = 0;
        for (int i = 0; i < num; i++) {

            // Zeros before the first significant digit get the redline_num image over them;
            // meeting the point instead registers a listener that places the "divisoriv" dot after
            // the last such zero, through finalTag_divisor.
            if (NumLine2_S.substring(i, i + 1).equals("0")) {
                RelativeLayout rl = new RelativeLayout(mContext);
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.MATCH_PARENT);
                rl.setLayoutParams(lp_rl);

                TextView tv = new TextView(mContext);
                tv.setTag("divisor" + tag_divisor);
                tag_divisor++;
                tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
                tv.setText("0");
                RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                tv.setLayoutParams(lp_tv);
                tv.setGravity(Gravity.CENTER);
                rl.addView(tv);
                layout1.addView(rl);

                ImageView iv = new ImageView(mContext);
                rl.addView(iv);
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(lp_iv);
                iv.setImageResource(R.drawable.redline_num);
            } else {
                finalTag_divisor = tag_divisor;
                ViewTreeObserver vt = layout1.getViewTreeObserver();
                vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // When the layout has left the window, the listener calls
                        // removeGlobalOnLayoutListener on baseview's observer and returns without
                        // touching any view.
                        if (layout1.getWindowToken() == null) {
                            baseview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        View v = layout1.findViewWithTag("divisor" + (finalTag_divisor - 1));
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        // One view tagged "divisoriv" is kept: later passes move it instead of
                        // adding another. Its top-left sits 3 dp inside the digit's right edge and
                        // 11 dp above its bottom, with BaseLocation[1] subtracted from the screen
                        // y; the listener runs on every layout pass, so the dot follows the digit.
                        View v2 = baseview.findViewWithTag("divisoriv");
                        if (v2 != null) {

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            v2.setLayoutParams(lp_iv);
                        } else {
                            ImageView iv = new ImageView(getActivity());
                            iv.setTag("divisoriv");

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            iv.setImageResource(R.drawable.redline_dot);
                            iv.setLayoutParams(lp_iv);
                            ll_content.addView(iv);
                        }
                    }
                });


            }
        }


        for (int i = num; i < NumLine2_S.length(); i++) {

            // A point at or after the first significant digit puts the "divisoriv" dot after the
            // digit drawn just before it; for "1.5" that is "divisor_int0", the 1, and the 5
            // becomes "divisor_int1".
            if (NumLine2_S.substring(i, i + 1).equals(".")) {
                //红色的点
                int tag = tag_divisor_int - 1;
                ViewTreeObserver vt = layout1.getViewTreeObserver();
                vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (layout1.getWindowToken() == null) {
                            baseview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        View v = layout1.findViewWithTag("divisor_int" + tag);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        View v2 = baseview.findViewWithTag("divisoriv");
                        if (v2 != null) {

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            v2.setLayoutParams(lp_iv);
                        } else {
                            ImageView iv = new ImageView(getActivity());
                            iv.setTag("divisoriv");

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            iv.setImageResource(R.drawable.redline_dot);
                            iv.setLayoutParams(lp_iv);
                            ll_content.addView(iv);
                        }
                    }
                });
            } else {
                RelativeLayout rl = new RelativeLayout(mContext);
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.MATCH_PARENT);
                rl.setLayoutParams(lp_rl);

                TextView tv = new TextView(mContext);
                tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
                tv.setText(NumLine2_S.substring(i, i + 1));
                tv.setTag("divisor_int" + tag_divisor_int);
                tag_divisor_int++;
                RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                tv.setLayoutParams(lp_tv);
                tv.setGravity(Gravity.CENTER);
                rl.addView(tv);
                layout1.addView(rl);
            }
        }

        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 46));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 46), 0, 0);
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.chufa);
        layout.addView(iv);


        //被除数小数点的位置
        int Num_point_position = 0;
        int Num1point_position = 0;
        String dividend = null;

        // The dividend's point moves right by the divisor's decimal places d2, and
        // Num1point_position becomes the count of dividend digits before the new point. With more
        // dividend decimals, "_" marks the old point and "." the new: 1.25 ÷ 0.5 gives "1_2.5" and
        // 2. Otherwise zeros are added, counted in Count: 1.2 ÷ 0.04 gives "1_20" and 3. A whole
        // dividend just gains d2 zeros (6 ÷ 0.25 gives "600" and 3); a whole divisor leaves the
        // dividend as it is.
        if (NumLine1_S.contains(".")) {
            for (int i = 0; i < NumLine1_S.length(); i++) {
                String s1 = NumLine1_S.substring(i, i + 1);
                if (s1.equals(".")) {

                    if (NumLine2_S.contains(".")) {
                        Num_point_position = i;
                        if ((NumLine1_S.length() - Num_point_position - 1) > (NumLine2_S.length() - Num2point_position - 1)) {
                            dividend = NumLine1_S.substring(0, i) + "_" + NumLine1_S.substring(i + 1, (NumLine2_S.length() - Num2point_position) + i) + "." + NumLine1_S.substring((NumLine2_S.length() - Num2point_position) + i, NumLine1_S.length());
                            Num1point_position = (NumLine2_S.length() - Num2point_position) + i - 1;

                        } else {
                            dividend = NumLine1_S.substring(0, i) + "_" + NumLine1_S.substring(i + 1, NumLine1_S.length());

                            for (int j = 0; j < (NumLine2_S.length() - Num2point_position - 1) - (NumLine1_S.length() - Num_point_position - 1); j++) {
                                dividend += "0";
                                Count++;
                            }
                            Num1point_position = dividend.length() - 1;
                        }
                    } else {
                        Num1point_position = i;
                        dividend = NumLine1_S;
                    }
                }
            }
        } else {
            dividend = NumLine1_S;
            for (int i = 0; i < NumLine2_S.length() - Num2point_position - 1; i++) {
                dividend += "0";
                Count++;
            }
            Num1point_position = dividend.length();
        }


        LinearLayout ll = new LinearLayout(mContext);
        layout.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);


        LinearLayout ll2 = new LinearLayout(mContext);
        ll.addView(ll2);
        LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setMinimumHeight(DisplayUtil.dip2px(mContext, 46));
        double quotient = 0;
        try {
            // Arith.div gets both raw strings and 7; an IllegalAccessException is printed and
            // leaves quotient at 0.
            quotient = Arith.div(NumLine1_S, NumLine2_S, 7);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //第一行商
        s = "";
        // A whole-number quotient keeps a trailing ".", so 24.0 becomes "24." while 2.5 stays
        // "2.5"; the point search below then finds the point in both cases.
        if (quotient == (int) quotient) {
            s += (int) quotient + ".";

        } else {
            s += quotient;
        }

        //商小数点的位置
        int Numquotient_position = 0;
        if (s.contains(".")) {
            for (int i = 0; i < s.length(); i++) {
                String s1 = s.substring(i, i + 1);
                if (s1.equals(".")) {
                    Numquotient_position = i;
                }
            }
        } else {
            Numquotient_position = s.length() - 1;
        }

        // Left padding puts the quotient's point over the dividend's new point: "2.5" has its
        // point at index 1 and Num1point_position is 2 for 1.25 ÷ 0.5, so one "-" gives "-2.5",
        // placing 2 over the 2 and 5 over the 5 of "125".
        for (int i = 0; i < (Num1point_position - Numquotient_position); i++) {
            s = "-" + s;
        }

        int tag_quotient = 0;

        for (int i = 0; i < s.length(); i++) {
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.gravity = Gravity.CENTER_VERTICAL;
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setMinWidth(DisplayUtil.dip2px(mContext, 27));
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv.setGravity(Gravity.CENTER);
            if (s.substring(i, i + 1).equals("-")) {
                tv.setText("");
                ll2.addView(tv);
            } else if (s.substring(i, i + 1).equals(".")) {
                //小数点
                if (!s.endsWith(".")) {
                    int finaltag_quotient = tag_quotient;
                    ViewTreeObserver vt = ll2.getViewTreeObserver();
                    vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            if (ll2.getWindowToken() == null) {
                                baseview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                return;
                            }
                            View v = ll2.findViewWithTag("quotient" + (finaltag_quotient - 1));
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);

                            View v2 = baseview.findViewWithTag("quotientiv");
                            if (v2 != null) {
                                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                                lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                                v2.setLayoutParams(lp_iv);
                            } else {
                                ImageView iv = new ImageView(getActivity());
                                iv.setTag("quotientiv");

                                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                                lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                                iv.setImageResource(R.drawable.dot);
                                iv.setLayoutParams(lp_iv);
                                ll_content.addView(iv);
                            }
                        }
                    });


                }
            } else {
                tv.setText(s.substring(i, i + 1));
                quotients += s.substring(i, i + 1);
                tv.setTag("quotient" + tag_quotient);
                tag_quotient++;
                ll2.addView(tv);

            }

        }


        //第二条横线
        View v = new View(mContext);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        v.setLayoutParams(lp_v);

        LinearLayout ll3 = new LinearLayout(mContext);
        ll.addView(ll3);
        LinearLayout.LayoutParams lp_ll3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll3.setLayoutParams(lp_ll3);
        ll3.setOrientation(LinearLayout.HORIZONTAL);


        int tag_dividend = 0;
        String sdividend = "";
        for (int i = 0; i < dividend.length(); i++) {


            // "_" marks the old point with the redline_dot image ("dividendiv1") after the digit
            // before it, and "." marks the new point with the dot image ("dividendiv2"). sdividend
            // collects the digits alone, e.g. "125" for "1_2.5".
            if (dividend.substring(i, i + 1).equals("_")) {
                int finaltag_dividend = tag_dividend;

                ViewTreeObserver vt = ll3.getViewTreeObserver();
                vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (ll3.getWindowToken() == null) {
                            baseview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        View v = ll3.findViewWithTag("dividend" + (finaltag_dividend - 1));
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        View v2 = baseview.findViewWithTag("dividendiv1");
                        if (v2 != null) {

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            v2.setLayoutParams(lp_iv);
                        } else {
                            ImageView iv = new ImageView(getActivity());
                            iv.setTag("dividendiv1");

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            iv.setImageResource(R.drawable.redline_dot);
                            iv.setLayoutParams(lp_iv);
                            ll_content.addView(iv);
                        }
                    }
                });
            } else if (dividend.substring(i, i + 1).equals(".")) {
                //在竖线下面创建一个点
                int finaltag_dividend = tag_dividend;

                ViewTreeObserver vt = ll3.getViewTreeObserver();
                vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (ll3.getWindowToken() == null) {
                            baseview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        View v = ll3.findViewWithTag("dividend" + (finaltag_dividend - 1));
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        View v2 = baseview.findViewWithTag("dividendiv2");
                        if (v2 != null) {

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            v2.setLayoutParams(lp_iv);
                        } else {
                            ImageView iv = new ImageView(getActivity());
                            iv.setTag("dividendiv2");

                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                            lp_iv.setMargins(location[0] + v.getWidth() - DisplayUtil.dip2px(mContext, 3), location[1] + v.getHeight() - DisplayUtil.dip2px(mContext, 11) - BaseLocation[1], 0, 0);
                            iv.setImageResource(R.drawable.dot);
                            iv.setLayoutParams(lp_iv);
                            ll_content.addView(iv);
                        }
                    }
                });
            } else {
                TextView tv = new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
                tv.setLayoutParams(lp_tv);
                tv.setTag("dividend" + tag_dividend);
                tag_dividend++;
                tv.setGravity(Gravity.CENTER);
                tv.setText((dividend + "").substring(i, i + 1));
                sdividend += (dividend + "").substring(i, i + 1);
                ll3.addView(tv);
            }
        }
        // These zeros are drawn after the dividend digits but are not appended to sdividend.
        if (addZeroCount != null) {
            int count = Integer.parseInt(addZeroCount);
            for (int i = 0; i < count; i++) {
                TextView tv = new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
                tv.setLayoutParams(lp_tv);
                tv.setGravity(Gravity.CENTER);
                tv.setText("0");
                ll3.addView(tv);

            }
        }

        String result;
        // Num_point_position is non-zero only when both operands hold a point; the "_" it inserts
        // is skipped later like "-" and ".". For "-2.5" with index 1 this gives "-_2.5", and the
        // loop below strips the leading "-" into i_blank = 1 and leaves "_2.5".
        if (Num_point_position != 0) {
            result = s.substring(0, Num_point_position) + "_" + s.substring(Num_point_position, s.length());
        } else {
            result = s;
        }
        int i_blank = 0;
        int length = result.length();
        // The loop runs length times but removes a character only while the string starts with
        // "-", so i_blank ends as the number of leading empty quotient columns.
        for (int i = 0; i < length; i++) {
            if (result.startsWith("-")) {
                i_blank++;
                result = result.substring(1, result.length());
            } else {
                result = result.substring(0, result.length());
            }
        }

        String sContent, content;
        boolean b, b1, b2, b3, b4, b5, b6;
        num_index = "";
        // Builds num_index, the first partial dividend: dividend digits are appended in order
        // while num_index is shorter than divisor × first quotient digit, and b limits each
        // character to that first digit. For 1.25 ÷ 0.5, ss is 5, the first digit 2 gives "10",
        // and "1_2.5" yields "12".
        for (int i = 0; i < length; i++) {
            b = true;

            if (i + 1 <= dividend.length()) {
                sContent = dividend.substring(i, i + 1);
            } else {
                continue;
            }

            b4 = sContent.equals("-");
            b5 = sContent.equals("_");
            b6 = sContent.equals(".");
            if (!b4 && !b5 && !b6) {
                double ss;
                if (NumLine2_S.contains(".")) {
                    // ss is the divisor with its point removed: 0.5 × 10^(3 - 1 - 1) = 5 and 0.04
                    // × 10^2 = 4. The (int) casts below cut ss to a whole number before
                    // multiplying.
                    ss = Double.parseDouble(NumLine2_S) * Math.pow(10, NumLine2_S.length() - 1 - Num2point_position);
                } else {
                    ss = Double.parseDouble(NumLine2_S);
                }


                //商乘除数
                for (int j = 0; j < result.length(); j++) {
                    b1 = result.substring(j, j + 1).equals("-");
                    b2 = result.substring(j, j + 1).equals("_");
                    b3 = result.substring(j, j + 1).equals(".");
                    if (b1 || b2 || b3) {
                        continue;
                    }
                    content = (int) ss * Integer.parseInt(result.substring(j, j + 1)) + "";
                    if (b) {

                        if (num_index.length() < content.length()) {

                            num_index += sContent;
                        }

                        b = false;

                    }


                }
            } else {
                continue;
            }
        }

        // One block per quotient digit in order; tag counts digits only, so block k belongs to
        // quotient digit k. Each call leaves the next partial dividend in num_index, so the order
        // matters.
        int tag = 0;
        //商乘除数=余数
        for (int i = 0; i < result.length(); i++) {


            b1 = result.substring(i, i + 1).equals("-");
            b2 = result.substring(i, i + 1).equals("_");
            b3 = result.substring(i, i + 1).equals(".");
            if (b1 || b2 || b3) {
                continue;
            }

            double ss;
            if (NumLine2_S.contains(".")) {
                ss = Double.parseDouble(NumLine2_S) * Math.pow(10, NumLine2_S.length() - 1 - Num2point_position);
            } else {
                ss = Double.parseDouble(NumLine2_S);
            }

            AddDivision_2_point(ll, i_blank, tag, (int) ss * Integer.parseInt(result.substring(i, i + 1)) + "", sdividend, s);

            addDivisionContent_point(Integer.parseInt(result.substring(i, i + 1)), (int) ss, (int) ss * Integer.parseInt(result.substring(i, i + 1)) + "");
            tag++;
        }

        // The closing segment reads a whole quotient as an int, so 24.0 ends the text as "商24".
        if (quotient == (int) quotient) {
            DivisionContent += "商" + (int) quotient;
        } else {

            DivisionContent += "商" + quotient;
        }
    }

    /**
     * Adds the hidden block for one quotient digit: the product right-aligned to column i_blank +
     * position, a rule, and the remainder num_index - product with the next dividend digit brought
     * down. For 1.25 ÷ 0.5 at position 0 (i_blank 1): "10" fills columns 0 and 1, the remainder 12
     * - 10 = 2 sits in column 1, and sdividend[2] = "5" is brought down, leaving num_index "25".
     * At position 1 the product is 25 and the remainder 0.
     */
    void AddDivision_2_point(LinearLayout ll, int i_blank, int position, String content, String content2, String jieguo) {
        LinearLayout ll3 = new LinearLayout(mContext);
        ll3.setTag("Division_ll1" + position);
        ll.addView(ll3);
        ll3.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams lp_ll3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll3.setLayoutParams(lp_ll3);
        ll3.setOrientation(LinearLayout.HORIZONTAL);

        // The blank count i_blank + position + 1 - content.length() right-aligns the product; when
        // it is zero or negative the loop adds no blanks.
        for (int i = 0; i < (i_blank + position + 1 - content.length()); i++) {
            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            tv.setText("");
            ll3.addView(tv);
        }


        for (int i = 0; i < content.length(); i++) {
            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            tv.setText(content.substring(i, i + 1));

            ll3.addView(tv);
        }

        View v = new View(mContext);
        v.setVisibility(View.INVISIBLE);
        v.setTag("Division_view" + position);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        v.setLayoutParams(lp_v);

        LinearLayout ll4 = new LinearLayout(mContext);
        ll4.setVisibility(View.INVISIBLE);
        ll4.setTag("Division_ll2" + position);
        ll.addView(ll4);
        LinearLayout.LayoutParams lp_ll4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll4.setLayoutParams(lp_ll4);
        ll4.setOrientation(LinearLayout.HORIZONTAL);

        // Integer.parseInt needs num_index to hold only digits, which the building loop in
        // ViewDivision_point and the brought-down digits keep true.
        num_index = (Integer.parseInt(num_index) - Integer.parseInt(content)) + "";


        for (int i = 0; i < (i_blank + position + 1 - num_index.length()); i++) {

            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            tv.setText("");
            ll4.addView(tv);
        }


        for (int i = 0; i < num_index.length(); i++) {


            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            tv.setText(num_index.substring(i, i + 1));

            ll4.addView(tv);
        }


        TextView tv = new TextView(mContext);
        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
        tv.setLayoutParams(lp_tv);
        tv.setGravity(Gravity.CENTER);
        // Past the last dividend digit a 0 is brought down instead, but only while the current
        // column is still inside sdividend: num_index gains "0", and the cell shows "0" only when
        // the quotient string holds a point and is more than one character longer than sdividend.
        // Once the current column is past sdividend as well, nothing is added.
        if (position + i_blank + 2 > content2.length()) {
            if (position + i_blank < content2.length()) {
                if (jieguo.contains(".")) {
                    if (jieguo.length() - 1 > content2.length()) {
                        tv.setText("0");

                    }
                }

                num_index += "0";
            }

        } else {
            tv.setText(content2.substring(position + i_blank + 1, position + i_blank + 2));
            num_index += content2.substring(position + i_blank + 1, position + i_blank + 2);
        }

        ll4.addView(tv);

        //末尾两个都是0时隐藏前一个
        int totalCount = ll4.getChildCount();
        TextView tv1 = (TextView) ll4.getChildAt(totalCount - 2);
        TextView tv2 = (TextView) ll4.getChildAt(totalCount - 1);

        if (tv1.getText().toString().equals(tv2.getText().toString())) {
            if (tv1.getText().toString().equals("0")) {
                tv1.setText("");
            }
        }


    }

    /**
     * Adds the hidden block for quotient digit Current of the integer layout: the product digit ×
     * NumLine2 right-aligned to column length - 1, a rule tagged "v_Current", and a row tagged
     * "ll_Current" with the remainder and the next dividend digit, which becomes the next
     * num_index. For 156 ÷ 12, block 0 (length 2) puts 12 under 15 and then "36"; block 1 (length
     * 3) puts 36 under that and then 0.
     */
    void AddDivision_2(LinearLayout ll, int length, String num, int Current) {

        LinearLayout ll3 = new LinearLayout(mContext);
        ll.addView(ll3);
        LinearLayout.LayoutParams lp_ll3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll3.setLayoutParams(lp_ll3);
        ll3.setOrientation(LinearLayout.HORIZONTAL);
        // Product digits are tagged "tv_Current_k" from the left for ProgressDivision, and the
        // blank count length - digits right-aligns the product, e.g. 12 at length 2 needs none.
        int count = Integer.parseInt(num) * NumLine2;
        int blanks = length - getNum(count);
        String s = "";
        for (int i = 0; i < blanks; i++) {
            s += "-";
        }
        s += count + "";
        int tag = 0;

        for (int i = 0; i < s.length(); i++) {

            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            if (s.substring(i, i + 1).equals("-")) {
                tv.setText("");

            } else {
                tv.setTag("tv_" + Current + "_" + tag);
                tag++;
                tv.setVisibility(View.INVISIBLE);
                tv.setText((s + "").substring(i, i + 1));

            }
            ll3.addView(tv);

        }

        View v = new View(mContext);
        v.setTag("v_" + Current);
        v.setVisibility(View.INVISIBLE);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        v.setLayoutParams(lp_v);


        LinearLayout ll4 = new LinearLayout(mContext);
        ll4.setVisibility(View.INVISIBLE);
        ll4.setTag("ll_" + Current);
        ll.addView(ll4);
        LinearLayout.LayoutParams lp_ll4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27) * getNum(NumLine1), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll4.setLayoutParams(lp_ll4);
        ll4.setOrientation(LinearLayout.HORIZONTAL);
        //第三行
        int count2 = Integer.parseInt(num_index) - count;

        // While digits of NumLine1 remain after column length - 1, the next one is brought down
        // beside the remainder; after the last column num_index is just the remainder.
        if (length < (NumLine1 + "").length()) {
            num_index = count2 + (NumLine1 + "").substring(length, length + 1);
        } else {
            num_index = count2 + "";
        }

        // blanks2 counts from the remainder alone, so the brought-down digit takes one extra cell
        // to its right: remainder 3 at length 2 gives one blank, 3 in column 1 and 6 in column 2.
        int blanks2 = length - getNum(count2);
        String s2 = "";
        for (int i = 0; i < blanks2; i++) {
            s2 += "-";
        }
        s2 += num_index;

        for (int i = 0; i < s2.length(); i++) {

            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 56));
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            if (s2.substring(i, i + 1).equals("-")) {


                tv.setText("");
            } else {


                tv.setText((s2 + "").substring(i, i + 1));
            }
            ll4.addView(tv);
        }


    }

    /**
     * Appends one quotient digit's segment, closed by "|": digit 3 with divisor 12 adds
     * "3乘12等于36,|".
     */
    void addDivisionContent(int count) {
        int result = count * NumLine2;
        DivisionContent += count + "乘" + NumLine2 + "等于" + result + ",|";
    }

    /**
     * Same segment for the decimal layout, where the divisor passed in has its point removed and
     * the product arrives as text.
     */
    void addDivisionContent_point(int digit, int divisor, String content) {
        DivisionContent += digit + "乘" + divisor + "等于" + content + ",|";
    }

    /**
     * Adds the multiplication rows by splitting num2 into its units digit and num2 / 10: NumLine3
     * = units digit × num1, NumLine4 = (num2 / 10) × num1 drawn one column further left, a hidden
     * carry row tagged "line6", a hidden rule tagged "view", and the product row tagged "line7".
     * All digit cells start hidden and ProgressMulti2 reveals them. For 12 × 34, NumLine3 is 48,
     * NumLine4 is 36 and the product row reads 408.
     */
    void ViewMultiplication(int num1, int num2) {

        RelativeLayout rl_line4 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line4);
        LinearLayout.LayoutParams lp_rl_line1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        lp_rl_line1.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line4.setLayoutParams(lp_rl_line1);

        LinearLayout ll_line1 = new LinearLayout(mContext);
        rl_line4.addView(ll_line1);

        RelativeLayout.LayoutParams lp_ll_line1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_line1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line1.setLayoutParams(lp_ll_line1);
        // line counts NumLine3's digits; tags run from line - 1 at the left down to "0line4" at
        // the units.
        int line = getNum(num2 % 10 * num1);
        NumLine3 = num2 % 10 * num1;
        for (int i = 0; i < line; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line1.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl.setLayoutParams(lp_rl);

            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);

            ll_tv.setTag(line - 1 - i + "line4");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            int num = (int) ((NumLine3 % Math.pow(10, line - i)) / Math.pow(10, line - 1 - i));

            ll_tv.setText(num + "");
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }

        RelativeLayout rl_line5 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line5);
        LinearLayout.LayoutParams lp_rl_line5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        lp_rl_line5.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line5.setLayoutParams(lp_rl_line5);

        LinearLayout ll_line5 = new LinearLayout(mContext);
        rl_line5.addView(ll_line5);

        RelativeLayout.LayoutParams lp_ll_line5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_line5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line5.setLayoutParams(lp_ll_line5);
        // The extra rightmost cell gets tag "-1line5" and text 0, since (NumLine4 % 10^0) / 10^-1
        // is 0 / 0.1. It pushes NumLine4's digits one column left so digit k sits over column k +
        // 1, which is why the addition step for column k reads "(k - 1)line5".
        int line2 = getNum(num2 / 10 * num1);
        NumLine4 = num2 / 10 * num1;
        for (int i = 0; i < line2 + 1; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line5.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl.setLayoutParams(lp_rl);

            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);

            if (i != line2 + 1) {
                ll_tv.setTag(line2 - 1 - i + "line5");
                ll_tv.setVisibility(View.INVISIBLE);
                ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
                int num = (int) ((NumLine4 % Math.pow(10, line2 - i)) / Math.pow(10, line2 - 1 - i));

                ll_tv.setText(num + "");
                TextPaint tp_tv1_rl1 = ll_tv.getPaint();
                tp_tv1_rl1.setFakeBoldText(true);
            }
        }


        int line3 = getNum(NumLine3 + NumLine4 * 10);
        // The center column is at least 200 dp wide and grows with the result at 38 dp per digit
        // plus 70 dp: 4 digits give 222 dp, 2 digits stay at 200 dp. ViewPlusAndDel applies the
        // same rule.
        if (line3 * 38 + 70 > 200) {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, line3 * 38 + 70), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        } else {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        }
        // NumLine3 + 10 × NumLine4 equals num1 × num2, because num2 is 10 × (num2 / 10) + num2 %
        // 10.
        StepOneResult = NumLine3 + NumLine4 * 10;

        RelativeLayout rl_line3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line3);
        LinearLayout.LayoutParams lp_rl_line3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_rl_line3.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line3.setLayoutParams(lp_rl_line3);

        LinearLayout ll_line3 = new LinearLayout(mContext);
        rl_line3.addView(ll_line3);
        RelativeLayout.LayoutParams lp_ll_line3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_line3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19), 0);
        lp_ll_line3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line3.setLayoutParams(lp_ll_line3);


        // Carry row for the addition of the partial products, shifted half a cell left by the 19
        // dp margin like the carry row in AddViewChange; Play fills it from lst_jinwei2.
        for (int i = 0; i < line3; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line3.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);

            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 40));
            ll_tv.setTag(line3 - 1 - i + "line6");
            ll_tv.setVisibility(View.INVISIBLE);

            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }

        LinearLayout.LayoutParams lp_view1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        View v = new View(mContext);
        v.setTag("view");
        v.setVisibility(View.INVISIBLE);
        ll_WrapCenter.addView(v);
        v.setLayoutParams(lp_view1);
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));

        RelativeLayout rl_line6 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line6);
        LinearLayout.LayoutParams lp_rl_line6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        lp_rl_line6.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line6.setLayoutParams(lp_rl_line6);

        LinearLayout ll_line6 = new LinearLayout(mContext);
        rl_line6.addView(ll_line6);
        RelativeLayout.LayoutParams lp_ll_line6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_line6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line6.setLayoutParams(lp_ll_line6);
        for (int i = 0; i < line3; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line6.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl.setLayoutParams(lp_rl);

            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTag(line3 - 1 - i + "line7");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            // Product digit for column line3 - 1 - i, taken the same way as the operand digits:
            // for 408, i = 0 gives (408 % 1000) / 100 = 4.08, cut to 4.
            int num = (int) ((NumLine3 + NumLine4 * 10) % Math.pow(10, line3 - i) / Math.pow(10, line3 - 1 - i));

            ll_tv.setText(num + "");
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }
    }

    /**
     * Adds the result row for + or -: the digits of nums in hidden cells tagged "kline4", which
     * Progress reveals one column at a time, and stores nums as StepOneResult.
     */
    void ViewPlusAndDel(int nums) {


        StepOneResult = nums;
        int line3 = getNum(nums);
        if (line3 * 38 + 70 > 200) {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, line3 * 38 + 70), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        } else {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 66), DisplayUtil.dip2px(mContext, 0), 0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        }
        RelativeLayout rl_line1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line1);
        LinearLayout.LayoutParams lp_rl_line1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        lp_rl_line1.setMargins(0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 38), 0);
        rl_line1.setLayoutParams(lp_rl_line1);

        LinearLayout ll_line1 = new LinearLayout(mContext);
        rl_line1.addView(ll_line1);
        RelativeLayout.LayoutParams lp_ll_line1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_line1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line1.setLayoutParams(lp_ll_line1);
        int line = getNum(nums);
        for (int i = 0; i < line; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line1.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
            rl.setLayoutParams(lp_rl);

            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);

            ll_tv.setTag(line - 1 - i + "line4");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            int num = (int) (nums % Math.pow(10, line - i) / Math.pow(10, line - 1 - i));
            ll_tv.setText(num + "");
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }
    }

    /**
     * Digit count by thresholds: 0 to 9, and any negative value, give 1; 10 to 99 give 2; and so
     * on up to 7, which also covers every value of 1,000,000 and above.
     */
    int getNum(int i) {
        int line = 1;
        if (i >= 1000000) {
            line = 7;
        } else if (i >= 100000) {
            line = 6;
        } else if (i >= 10000) {
            line = 5;
        } else if (i >= 1000) {
            line = 4;
        } else if (i >= 100) {
            line = 3;
        } else if (i >= 10) {
            line = 2;
        }
        return line;
    }

    /**
     * Running partial dividend as text: set by the ViewDivision methods, then each block subtracts
     * its product from it and appends the next digit brought down.
     */
    String num_index = "";

    /**
     * Read by the divisor layout listener when it fires, so it holds the struck-zero count from
     * the last assignment in ViewDivision_point.
     */
    int finalTag_divisor;
    /**
     * Quotient digits of the decimal layout in order, without "-" or "."; ProgressDivision_point
     * sizes its quotient array from its length.
     */
    String quotients = "";

    /**
     * Rebuilds the division layout for the current operands, which also rebuilds DivisionContent,
     * hands the text and relativeLayout_bottom to vp.play, then registers the callbacks. Because
     * the layout is rebuilt first, cells revealed by a previous run start hidden again.
     */
    void Play_division() {
        if (NumLine2_S.contains(".") || NumLine1_S.contains(".")) {
            ViewDivision_point();
        } else {
            ViewDivision();
        }
        vp.play(activity, 0, true, DivisionContent, relativeLayout_bottom);

        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int mode) {
                // Below TotalStep, the result becomes NumLine1, compRequire1[2] becomes NumLine2
                // and, when there is one, the second operator becomes symbol before another run;
                // otherwise the icon returns to ss_play.
                CurrentStep++;
                if (CurrentStep < TotalStep) {
                    NumLine1 = StepOneResult;
                    NumLine2 = Integer.parseInt(compRequire1[2]);
                    if (compRequire2.length > 1)
                        symbol = compRequire2[1];
                    Play_division();
                } else {
                    iv1.setImageResource(R.drawable.ss_play);
                }
            }

            @Override
            public void paused(View view) {

            }

            @Override
            public void progress(int pro) {
                // Each progress call splits DivisionContent again and picks the progress method by
                // the same "." test that picked the layout, so the tags it searches for exist.
                if (NumLine2_S.contains(".") || NumLine1_S.contains(".")) {
                    ProgressDivision_point(pro, DivisionContent.split("\\|"), DivisionContent);
                } else {
                    ProgressDivision(pro, DivisionContent.split("\\|"), DivisionContent);
                }

            }
        });
    }

    /**
     * Column-layout counterpart of Play_division: builds the rows with AddViewChange, then gets
     * the text from getReadContent, which for "x" needs the NumLine3 and NumLine4 just set by
     * ViewMultiplication. Carry digits and borrow dots are written after both steps, because they
     * are looked up by tag in baseview and come from the lists getReadContent fills.
     */
    void Play() {

        AddViewChange();
        String content = getReadContent();
        vp.play(activity, 0, true, content, relativeLayout_bottom);

        String[] contents = content.split("\\|");

        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int mode) {
                CurrentStep++;
                if (CurrentStep < TotalStep) {
                    NumLine1 = StepOneResult;
                    NumLine2 = Integer.parseInt(compRequire1[2]);
                    if (compRequire2.length > 1)
                        symbol = compRequire2[1];
                    Play();
                }

            }

            @Override
            public void paused(View view) {

            }

            @Override
            public void progress(int pro) {
                if (symbol.equals("x")) {
                    ProgressMulti2(pro, content.split("\\|"), content);
                } else {
                    Progress(pro, content.split("\\|"), content);
                }

            }
        });

        // The dot row has one container fewer than lst_jiewei has entries, so the last entry is
        // not looked up; for + and x the list is empty and the loop does not run. A borrow sets
        // shapecircleredpoint and no borrow shapecirclewhitepoint.
        for (int i = 0; i < lst_jiewei.size() - 1; i++) {
            if (lst_jiewei.get(i) != 0) {
                baseview.findViewWithTag(i + "point").setBackgroundResource(R.drawable.shapecircleredpoint);
            } else {
                baseview.findViewWithTag(i + "point").setBackgroundResource(R.drawable.shapecirclewhitepoint);
            }
        }

        // Only non-zero carries are written. For x, lst_jinwei1 also holds the second partial
        // product's carries at indexes past the carry row's cells; no view has those tags, and the
        // null check skips them.
        for (int i = 0; i < lst_jinwei1.size(); i++) {
            if (lst_jinwei1.get(i) != 0) {
                TextView tv = (TextView) baseview.findViewWithTag(i + "line3");
                if (tv != null) {
                    tv.setText("" + String.valueOf(lst_jinwei1.get(i)));

                }
            }
        }

        for (int i = 0; i < lst_jinwei2.size(); i++) {
            if (lst_jinwei2.get(i) != 0) {
                TextView tv = (TextView) baseview.findViewWithTag(i + "line6");
                if (tv != null) {
                    tv.setText("" + String.valueOf(lst_jinwei2.get(i)));

                }
            }
        }


    }

    /**
     * Maps progress onto DivisionContent's segments for the decimal layout. From the start of the
     * last segment, the closing quotient, every block returns to the normal colour and every
     * quotient digit is highlighted. Before that, the active segment's block is made visible and
     * highlighted together with the divisor digits and quotient digit i; other blocks go back to
     * the normal colour but stay visible once shown.
     */
    void ProgressDivision_point(int progress, String[] count, String content) {
        TextView[] tv_dividend = new TextView[tag_divisor_int];
        TextView[] tv_quotients = new TextView[quotients.length()];
        Log.e(TAG, "ProgressDivision_point: 1111111" + count.length + "         " + tag_divisor_int);
        for (int i = 0; i < tag_divisor_int; i++) {
            tv_dividend[i] = (TextView) baseview.findViewWithTag("divisor_int" + i);
        }

        for (int j = 0; j < tv_dividend.length; j++) {
            try {
                tv_dividend[j].setTextColor(getResources().getColor(R.color.suanzhunum));
            } catch (Exception e) {

            }

        }

        for (int i = 0; i < quotients.length(); i++) {
            tv_quotients[i] = (TextView) baseview.findViewWithTag("quotient" + i);
        }

        // Threshold for segment i: 100 × getContentLenght(i) ÷ (text length - segment count), the
        // same formula every progress method uses.
        if (progress >= (100 * getContentLenght(count.length - 1, count)) / (content.length() - count.length)) {
            for (int j = 0; j < tv_dividend.length; j++) {
                try {
                    tv_dividend[j].setTextColor(getResources().getColor(R.color.suanzhunum));
                } catch (Exception e) {

                }


            }
            for (int j = 0; j < tv_quotients.length; j++) {
                try {
                    tv_quotients[j].setTextColor(getResources().getColor(R.color.titleSelect));
                } catch (Exception e) {

                }


            }
            for (int i = 0; i < quotients.length(); i++) {
                LinearLayout ll = (LinearLayout) baseview.findViewWithTag("Division_ll1" + i);
                LinearLayout ll2 = (LinearLayout) baseview.findViewWithTag("Division_ll2" + i);
                for (int j = 0; j < ll.getChildCount(); j++) {
                    TextView tv = (TextView) ll.getChildAt(j);
                    try {
                        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    } catch (Exception e) {

                    }


                }
                for (int j = 0; j < ll2.getChildCount(); j++) {
                    TextView tv = (TextView) ll2.getChildAt(j);
                    try {
                        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    } catch (Exception e) {

                    }


                }
            }


        } else {

            for (int i = 0; i < count.length; i++) {
                LinearLayout ll = (LinearLayout) baseview.findViewWithTag("Division_ll1" + i);
                LinearLayout ll2 = (LinearLayout) baseview.findViewWithTag("Division_ll2" + i);
                View view = baseview.findViewWithTag("Division_view" + i);
                // Segments with no matching block, such as the closing one, are skipped.
                if (ll == null) {

                    continue;
                }

                if (progress >= (100 * getContentLenght(i, count)) / (content.length() - count.length) && progress < (100 * getContentLenght(i + 1, count)) / (content.length() - count.length)) {
                    ll.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);

                    for (int j = 0; j < ll.getChildCount(); j++) {
                        TextView tv = (TextView) ll.getChildAt(j);
                        try {
                            tv.setTextColor(getResources().getColor(R.color.titleSelect));
                        } catch (Exception e) {

                        }

                    }
                    for (int j = 0; j < tv_dividend.length; j++) {
                        try {
                            tv_dividend[j].setTextColor(getResources().getColor(R.color.titleSelect));
                        } catch (Exception e) {

                        }

                    }


                    if (i < tv_quotients.length) {
                        try {
                            tv_quotients[i].setTextColor(getResources().getColor(R.color.titleSelect));
                        } catch (Exception e) {

                        }

                    }

                } else {
                    for (int j = 0; j < ll.getChildCount(); j++) {
                        TextView tv = (TextView) ll.getChildAt(j);
                        try {
                            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                        } catch (Exception e) {

                        }

                    }
                    if (i < tv_quotients.length) {
                        try {
                            tv_quotients[i].setTextColor(getResources().getColor(R.color.suanzhunum));
                        } catch (Exception e) {

                        }

                    }
                }
            }
        }

    }

    /**
     * Integer-layout counterpart. The first loop sets quotient digit i and its product digits to
     * the normal colour for every segment already started; the second reveals and highlights those
     * of the active segment, with rule "v_i" and remainder row "ll_i". For the 156 ÷ 12 text (26
     * characters, 3 segments, divisor 23), segment 0 starts at 0, segment 1 at 900 / 23 = 39 and
     * the closing segment at 2100 / 23 = 91.
     */
    void ProgressDivision(int progress, String[] count, String content) {
        Log.e(TAG, "ProgressDivision: " + progress + count + content);
        TextView tv_dividend = (TextView) baseview.findViewWithTag("dividend");
        for (int i = 0; i < count.length; i++) {
            if (progress >= (100 * getContentLenght(i, count)) / (content.length() - count.length)) {
                tv_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
            } else {
                tv_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
            }

            if (progress >= (100 * getContentLenght(i, count)) / (content.length() - count.length)) {
                TextView tv = (TextView) baseview.findViewWithTag("tv_tag_quotient" + i);
                // The last segment, quotient and remainder, has no digit of its own.
                if (tv == null) continue;
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                // Ten tags per row cover every digit count an int product can have.
                for (int j = 0; j < 10; j++) {
                    TextView tv2 = (TextView) baseview.findViewWithTag("tv_" + i + "_" + j);
                    if (tv2 != null) {
                        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
                    }
                }
            }

        }


        for (int i = 0; i < count.length; i++) {

            // Only the active segment's cells are made visible here; earlier ones stay visible
            // from their own turn with the colour the first loop gave them.
            if (progress >= (100 * getContentLenght(i, count)) / (content.length() - count.length) && progress < (100 * getContentLenght(i + 1, count)) / (content.length() - count.length)) {
                tv_dividend.setTextColor(getResources().getColor(R.color.suanzhunum));
            } else {
                tv_dividend.setTextColor(getResources().getColor(R.color.titleSelect));
            }

            if (progress >= (100 * getContentLenght(i, count)) / (content.length() - count.length) && progress < (100 * getContentLenght(i + 1, count)) / (content.length() - count.length)) {
                TextView tv = (TextView) baseview.findViewWithTag("tv_tag_quotient" + i);
                if (tv == null) continue;
                tv.setVisibility(View.VISIBLE);
                tv.setTextColor(getResources().getColor(R.color.titleSelect));
                for (int j = 0; j < 10; j++) {
                    TextView tv2 = (TextView) baseview.findViewWithTag("tv_" + i + "_" + j);
                    if (tv2 != null) {
                        tv2.setVisibility(View.VISIBLE);
                        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                    }
                }
                baseview.findViewWithTag("v_" + i).setVisibility(View.VISIBLE);
                baseview.findViewWithTag("ll_" + i).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Multiplication progress. The first line1 × line2 segments are single-digit products: i /
     * line1 picks the units row (0) or the next row, and the active step lights the multiplicand
     * digit, the multiplier digit and the product digit it writes. The remaining segments are
     * addition columns k = i - line1 × line2, lighting "kline4", "(k - 1)line5", the carries and
     * "kline7". For 12 × 34, segments 0-1 build 48, 2-3 build 36, and 4-6 add the columns of 408.
     */
    void ProgressMulti2(int progress, String[] count, String content) {
        //恢复颜色

        int line1, line2;
        for (int i = 0; i < count.length; i++) {
            TextView tv1 = (TextView) baseview.findViewWithTag(i + "line1");
            TextView tv2 = (TextView) baseview.findViewWithTag(i + "line2");
            TextView tv3 = (TextView) baseview.findViewWithTag(i + "line3");
            TextView tv4 = (TextView) baseview.findViewWithTag(i + "line4");
            TextView tv5 = (TextView) baseview.findViewWithTag(i + "line5");
            TextView tv6 = (TextView) baseview.findViewWithTag(i + "line6");
            TextView tv7 = (TextView) baseview.findViewWithTag(i + "line7");
            if (tv1 != null) {
                tv1.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv2 != null) {
                tv2.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv3 != null) {
                tv3.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv4 != null) {
                tv4.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv5 != null) {
                tv5.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv6 != null) {
                tv6.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv7 != null) {
                tv7.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
        }
        line1 = getNum(NumLine1);
        line2 = getNum(NumLine2);
        for (int i = 0; i < count.length; i++) {

            if (progress >= (100 * getContentLenght(i, count)) / (content.length() - count.length) && progress < (100 * getContentLenght(i + 1, count)) / (content.length() - count.length)) {

                if (i < line1 * line2) {
                    int index = i / line1;
                    if (index == 0) {
                        TextView tv1 = (TextView) baseview.findViewWithTag(i + "line1");
                        TextView tv2 = (TextView) baseview.findViewWithTag("0line2");
                        TextView tv3 = (TextView) baseview.findViewWithTag(i + "line3");
                        TextView tv4 = (TextView) baseview.findViewWithTag(i + "line4");
                        TextView tv6 = (TextView) baseview.findViewWithTag((i - 1) + "line3");
                        TextView tv5 = null;

                        // On a row's last step the next product digit, the carry out, is revealed
                        // too: for 12 × 9 = 108, the step for the 1 of 12 also reveals "2line4",
                        // the leading 1.
                        if (i == line1 - 1) {
                            tv5 = (TextView) baseview.findViewWithTag((i + 1) + "line4");
                        }

                        if (tv1 != null) {
                            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv1.setVisibility(View.VISIBLE);

                        }
                        if (tv2 != null) {
                            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv2.setVisibility(View.VISIBLE);


                        }
                        if (tv3 != null) {
                            if (tv6 != null) {
                                tv6.setTextColor(getResources().getColor(R.color.titleSelect));


                            }
                            tv3.setVisibility(View.VISIBLE);

                        }
                        if (tv4 != null) {
                            tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv4.setVisibility(View.VISIBLE);

                        }
                        if (tv5 != null) {
                            tv5.setVisibility(View.VISIBLE);

                        }

                    } else {
                        int i2 = i - line1;

                        TextView tv1 = (TextView) baseview.findViewWithTag(i2 + "line1");
                        TextView tv2 = (TextView) baseview.findViewWithTag("1line2");
                        TextView tv5 = (TextView) baseview.findViewWithTag(i2 + "line5");
                        //尾数补0
                        TextView tv6 = null;
                        if (i == line1 * line2 - 1) {
                            tv6 = (TextView) baseview.findViewWithTag((i2 + 1) + "line5");

                        }


                        if (tv1 != null) {
                            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv1.setVisibility(View.VISIBLE);

                        }
                        if (tv2 != null) {
                            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv2.setVisibility(View.VISIBLE);

                        }

                        if (tv5 != null) {

                            tv5.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv5.setVisibility(View.VISIBLE);

                        }
                        if (tv6 != null) {
                            tv6.setVisibility(View.VISIBLE);
                        }

                    }
                } else {//后面的加法
                    // Both branches light the same cells for addition column k = i - line1 ×
                    // line2; the NumLine4 digit for that column is tagged k - 1 because of the
                    // shifted row.
                    if (progress >= (100 * getContentLenght(i, count)) / (content.length()) && i == count.length - 1) {
                        baseview.findViewWithTag("view").setVisibility(View.VISIBLE);


                        TextView tv1 = (TextView) baseview.findViewWithTag((i - line1 * line2) + "line4");

                        TextView tv2 = null;
                        if (i != line1 * line2) {
                            tv2 = (TextView) baseview.findViewWithTag((i - line1 * line2 - 1) + "line5");
                        }

                        TextView tv3 = (TextView) baseview.findViewWithTag((i - line1 * line2) + "line6");

                        TextView tv5 = (TextView) baseview.findViewWithTag((i - line1 * line2 - 1) + "line6");
                        TextView tv4 = (TextView) baseview.findViewWithTag((i - line1 * line2) + "line7");


                        if (tv1 != null) {
                            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv1.setVisibility(View.VISIBLE);

                        }

                        if (tv2 != null) {
                            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv2.setVisibility(View.VISIBLE);

                        }

                        if (tv3 != null) {
                            tv3.setVisibility(View.VISIBLE);

                        }
                        if (tv5 != null) {
                            tv5.setTextColor(getResources().getColor(R.color.titleSelect));

                        }
                        if (tv4 != null) {
                            tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv4.setVisibility(View.VISIBLE);

                        }


                    } else {
                        baseview.findViewWithTag("view").setVisibility(View.VISIBLE);


                        TextView tv1 = (TextView) baseview.findViewWithTag((i - line1 * line2) + "line4");
                        TextView tv2 = null;
                        if (i != line1 * line2) {
                            tv2 = (TextView) baseview.findViewWithTag((i - line1 * line2 - 1) + "line5");
                        }

                        TextView tv3 = (TextView) baseview.findViewWithTag((i - line1 * line2) + "line6");
                        TextView tv4 = (TextView) baseview.findViewWithTag((i - line1 * line2) + "line7");
                        TextView tv5 = (TextView) baseview.findViewWithTag((i - 1 - line1 * line2) + "line6");


                        if (tv1 != null) {
                            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv1.setVisibility(View.VISIBLE);

                        }

                        if (tv2 != null) {
                            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv2.setVisibility(View.VISIBLE);


                        }

                        if (tv3 != null) {

                            if (tv5 != null) {
                                tv5.setTextColor(getResources().getColor(R.color.titleSelect));
                            }

                            tv3.setVisibility(View.VISIBLE);

                        }

                        if (tv4 != null) {
                            tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv4.setVisibility(View.VISIBLE);

                        }
                    }


                }
            }
        }
    }

    /**
     * Characters read before segment i: 0 for i = 0, otherwise the sum of the earlier segment
     * lengths, plus 3 when i is the last index or beyond it. The callers turn it into a percentage
     * threshold against the text length less the segment count.
     */
    int getContentLenght(int i, String[] content) {
        int length = 0;
        if ((i - 1) >= 0) {
            if (i + 1 < content.length) {
                for (int j = 0; j < i; j++) {
                    length += content[j].length();
                }
            } else {
                for (int j = 0; j < i; j++) {

                    length += content[j].length();
                }
                length = length + 3;
            }
        }

        return length;
    }

    /**
     * Addition and subtraction progress: segment i is column i from the units. The active step
     * lights the two operand digits and the result digit of that column, reveals the column's own
     * carry cell and lights the carry coming in from column i - 1. For 15 + 8, segment 0 lights 5,
     * 8 and 3 and reveals carry 1; segment 1 lights 1, that carry and 2.
     */
    void Progress(int progress, String[] count, String content) {


        for (int i = 0; i < count.length; i++) {
            TextView tv1 = (TextView) baseview.findViewWithTag(i + "line1");
            TextView tv2 = (TextView) baseview.findViewWithTag(i + "line2");
            TextView tv3 = (TextView) baseview.findViewWithTag(i + "line3");
            TextView tv4 = (TextView) baseview.findViewWithTag(i + "line4");
            if (tv1 != null) {
                tv1.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv2 != null) {
                tv2.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv3 != null) {
                tv3.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
            if (tv4 != null) {
                tv4.setTextColor(getResources().getColor(R.color.suanzhunum));

            }
        }
        for (int i = 0; i < count.length; i++) {

            if (progress >= (100 * getContentLenght(i, count)) / (content.length() - count.length) && progress < (100 * getContentLenght(i + 1, count)) / (content.length() - count.length)) {

                TextView tv1 = (TextView) baseview.findViewWithTag(i + "line1");
                TextView tv2 = (TextView) baseview.findViewWithTag(i + "line2");
                TextView tv3 = (TextView) baseview.findViewWithTag(i + "line3");
                TextView tv4 = (TextView) baseview.findViewWithTag(i + "line4");

                // "(i - 1)line3" is the carry into column i; it is only recoloured, while the cell
                // made visible is column i's own carry.
                TextView tv5 = (TextView) baseview.findViewWithTag((i - 1) + "line3");

                if (tv1 != null) {
                    tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv1.setVisibility(View.VISIBLE);

                }


                if (tv2 != null) {

                    tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv2.setVisibility(View.VISIBLE);

                }

                if (tv3 != null) {
                    tv3.setVisibility(View.VISIBLE);
                }

                if (tv5 != null) {

                    tv5.setTextColor(getResources().getColor(R.color.titleSelect));

                }


                if (tv4 != null) {
                    tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv4.setVisibility(View.VISIBLE);

                }

            }

        }

    }

}
