/*
 * Demonstrates column addition and subtraction of decimals for a three-number expression, with
 * tappable answer boxes above the column. sendData and SetType must run before the view is
 * created, because onCreateView reads the parsed digit arrays, Type and type when it builds the
 * rows and buttons. play builds a spoken script from the current digit arrays. As the voice
 * reports progress, each script segment triggers one Animation step that highlights a column,
 * writes a carry or a borrow mark and reveals result digits. After the first voice pass completes,
 * the column is rebuilt and played for the running total and the third number; after the second
 * pass it is restored to the first operation. makeCalculate judges the entries, which are kept in
 * the activity's map_blanks, either against the expression's value or against the activity's
 * answer lists.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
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
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseFragment for ll_content, baseview, mContext, vp, BaseLocation, the popup fields
 * and selectID. The host activity must be a title, since every access to the activity casts to it.
 */
public class ShuShiDemonstrationFrag3 extends BaseFragment {
    RelativeLayout relativeLayout;
    RelativeLayout relativeLayout_top, relativeLayout_center, relativeLayout_bottom;
    /**
     * The data string exactly as sendData received it, passed unchanged to the draft fragment so
     * that fragment parses the same task.
     */
    String rawContent;
    RelativeLayout rl_symbol;
    RelativeLayout rl_NumLine1;
    RelativeLayout rl_NumLine2;
    RelativeLayout rl_NumLine3;
    RelativeLayout rl_NumLine4;
    RelativeLayout rl_point;
    /**
     * Rows of the answer template taken from the activity. When it is non-null, AddCenter3_1
     * builds the top boxes from it instead of the fixed layouts, for both Type 3 and Type 4.
     */
    String[] wParam;
    /**
     * Accepted answer lists from the activity, each a comma list whose fields Contrast_mul
     * compares box by box.
     */
    String[] toolRequire;
    /**
     * When it is "comp", Contrast_mul judges Type 4 answers and non-square boxes open showPopup(2,
     * 2); any other value selects Contrast and showPopup(2, 1).
     */
    String toolType;
    boolean befirst = true;
    /**
     * Counts finished voice passes: 0 while the first operation plays and 1 while the second
     * plays. The second completion resets it to 0.
     */
    int CurrentStep = 0, TotalStep = 2;
    /**
     * Data type set by sendData, 3 or 4. It selects which parts of the data string hold numbers
     * and signs, how the top row is built and how makeCalculate judges. It is separate from the
     * lowercase type field below.
     */
    int Type;
    int color;
    String paths;
    /**
     * Digit arrays of the operation currently shown. NumLine1 and NumLine3 hold the integer digits
     * of the first and second operand, units first; NumLine2 and NumLine4 hold their fractional
     * digits, tenths first. For 12.34, NumLine1 is [2, 1] and NumLine2 is [3, 4].
     */
    String[] NumLine1;
    String[] NumLine2;
    String[] NumLine3;
    String[] NumLine4;
    /**
     * compRequire is the data split on ':'. compRequire1 holds the operand strings and
     * compRequire2 the sign strings of the part that Type selects.
     */
    String[] compRequire;
    String[] compRequire1;
    String[] compRequire2;
    /**
     * Operator of the operation currently shown. "+" and "-" select the script and colouring
     * methods; "x" makes the progress callback do nothing.
     */
    String symbol;
    /**
     * Operands of the current operation as doubles. AddDian_PlusAndDel overwrites iNumline1 with
     * its computed result, and the second operation then uses that result as its first operand.
     */
    double iNumline1;
    double iNumline2;
    double iNumline3;
    double iNumline4;
    /**
     * Lower progress bound of the script segment that last triggered Animation; a different bound
     * means a new segment has begun.
     */
    int lastdata;
    /**
     * Column cursor for Animation. While inForwardPhase is true it is a 1-based fractional column
     * counted from the tenths; afterwards it is a 1-based integer column counted from the units.
     */
    int length;
    /**
     * Screen position of the last tapped box, shared with the popup's layout listeners in click.
     */
    int[] location;
    View dividerView;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    LinearLayout ll;
    int StepOneResult;
    /**
     * MaxX1 is the largest integer digit count among both operands and the result, and MaxX2 the
     * fractional digit count of the padded result. ResetAllView and Animation use them as column
     * bounds.
     */
    int MaxX1;
    int MaxX2;
    ImageView iv1;
    /**
     * Set through SetType; a value of 1 makes AddViewBottom add the draft button.
     */
    int type;
    List<Integer> lst_jinwei1 = new ArrayList<>();
    List<Integer> lst_jinwei2 = new ArrayList<>();
    List<Integer> lst_jiewei = new ArrayList<>();
    /**
     * Map owned by the activity from a box's TextView id to the text entered in it. Because it
     * outlives the view, entries are written back whenever the top row is rebuilt.
     */
    Map<Integer, String> map_blanks;
    /**
     * Next TextView id for a blank box, starting at 1. After AddCenter3_1 it equals the number of
     * blanks plus one, and AddCenter4_2 sets it to 8; Contrast_mul uses it as its bound.
     */
    int tag = 1;

    /**
     * Stays true until Progress has triggered the first Animation while lastdata is still 0.
     */
    boolean bfirst = true;

    List<Integer> lst_i = new ArrayList<>();
    LinearLayout ll_WrapCenter;
    int count;
    /**
     * Makes mRunnable stop on its next run. Auto_Play and the play button clear it; the second
     * voice completion sets it.
     */
    Boolean bRunnableStop = false;
    /**
     * While true, Animation colours fractional columns from right to left. It turns false after
     * the tenths column, and the integer columns follow from the units.
     */
    boolean inForwardPhase = true;  // 标记是否在正向阶段
    int repeatCount = 0;
    // 初始化 Runnable

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Unless bRunnableStop is set, each run advances one Animation step and posts this
            // runnable again 2000 ms later on mHandler; once the flag is set, pending posts are
            // removed.
            if (!bRunnableStop) {

                Animation();

                // 设置下一次执行的延迟（每隔 2000 毫秒执行一次）
                mHandler.postDelayed(this, 2000);
            } else {
                mHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Handles no messages of its own and serves only as the queue for mRunnable. A Handler built
     * without a Looper binds to the thread that constructs the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Operands that Contrast has matched to boxes; it is cleared at the start of each check.
     */
    List<String> lst = new ArrayList<>();

    /**
     * Builds the screen in a fixed order: it reads task data from the activity, lays out the three
     * regions, builds the top boxes, then the column and the buttons, and finally starts the
     * voice. sendData must already have run, since the builders read the parsed arrays and Type.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        // These arrays and the map belong to the host activity. Each cast to title throws
        // ClassCastException if a different activity hosts the fragment.
        wParam = ((title) getActivity()).Jiafa3wParam;
        toolType = ((title) getActivity()).Jiafa3toolType;
        toolRequire = ((title) getActivity()).Jiafa3toolRequire;
        map_blanks = ((title) getActivity()).map_blanks;
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // The centre region's BELOW and ABOVE rules in SetParams refer to these two ids.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        SetParams();
        // When entries were already saved, the activity's button state is refreshed at once
        // instead of waiting for the next entry.
        if (map_blanks.size() > 0) {
            ((title) getActivity()).BtnStatueChange();

        }
        // Type 3 and Type 4 differ only when wParam is null. Type 3 then shows the fixed numbers
        // with one answer box, and Type 4 turns every number and sign slot into an input.
        if (Type == 3) {
            AddCenter3();
        } else if (Type == 4) {
            AddCenter4();
        }
        // The column is built after the top row. It needs the parsed digit arrays and
        // ll_WrapCenter, which SetParams created.
        AddDian_PlusAndDel();
        AddViewBottom();
        showPopup(5, 1, POPUP_UP);
        Auto_Play();
        // Popup input goes to the TextView whose id is selectID, which click set. The value is
        // also saved in map_blanks under that id, and the activity is told that this fragment is
        // current.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String s) {
                Log.e(TAG, "getSymbolText: " + s);
                ((TextView) ll.findViewById(selectID)).setText(s);
                map_blanks.put(selectID, s);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiDemonstrationFrag3.this;
            }
        });
        return baseview;
    }

    /**
     * Starts the voice without a tap. It sets the column cursor to the longer fractional part and
     * clears the stop flag, but it does not reset inForwardPhase, so it relies on the field's
     * initial value or on a finished pass having set the flag back to true.
     */
    void Auto_Play() {
        //计算出一共走几步
        if (NumLine2.length > NumLine4.length) {
            length = NumLine2.length;
        } else {
            length = NumLine4.length;
        }
        repeatCount = 0;
        bRunnableStop = false;
        Log.e(TAG, "onClick: " + getReadContent());
        play();
    }

    /**
     * With an answer template the boxes come from wParam; otherwise the three numbers and both
     * signs are shown as text, followed by one answer box.
     */
    void AddCenter3() {
        if (wParam != null) {
            AddCenter3_1();
        } else {

            AddViewtv();
        }
    }

    /**
     * Stacks the regions: top and bottom wrap their content and the centre fills the space between
     * them. ll_WrapCenter, a vertical container 250 dp wide and centred horizontally, receives the
     * column rows that AddDian_PlusAndDel rebuilds.
     */
    void SetParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(lp_top);
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(lp_bottom);
        RelativeLayout.LayoutParams lp_center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_center.addRule(RelativeLayout.ABOVE, R.id.index1);
        lp_center.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(lp_center);
        ll_WrapCenter = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_WrapCenter.setLayoutParams(lp_ll);
        relativeLayout_center.addView(ll_WrapCenter);
        ll_WrapCenter.setOrientation(LinearLayout.VERTICAL);

    }
    /**
     * Parses the task before the view exists. Type 3 reads the numbers from part 0 and the signs
     * from part 2; Type 4 reads them from parts 1 and 3. Only the first operation is prepared
     * here: a and b become the digit arrays and symbol becomes the first sign. For numbers
     * "3.5,1.25,2", NumLine1 is [3], NumLine2 [5], NumLine3 [1] and NumLine4 [2, 5].
     */
    public void sendData(String Content, int dataType) {
        Type = dataType;
        rawContent = Content;
        compRequire = Content.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
            compRequire2 = compRequire[2].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
        iNumline1 = Double.parseDouble(compRequire1[0]);
        iNumline2 = Double.parseDouble(compRequire1[1]);
        //分别赋值两个加数
        String s = compRequire1[0].split("\\.")[0];
        NumLine1 = new String[s.length()];
        for (int j = 0; j < s.length(); j++) {

            NumLine1[j] = s.substring(s.length() - 1 - j, s.length() - j);
        }
        // A fractional array is assigned only when the number contains a '.'; otherwise the field
        // keeps whatever it held before.
        if (compRequire1[0].split("\\.").length == 2) {
            String s2 = compRequire1[0].split("\\.")[1];
            NumLine2 = new String[s2.length()];
            for (int j = 0; j < s2.length(); j++) {
                // Fractional digits keep their written order, so index 0 is the tenths digit.
                NumLine2[j] = s2.substring(j, j + 1);
            }
        }


        String s3 = compRequire1[1].split("\\.")[0];
        NumLine3 = new String[s3.length()];
        for (int j = 0; j < s3.length(); j++) {
            NumLine3[j] = s3.substring(s3.length() - 1 - j, s3.length() - j);
        }
        if (compRequire1[1].split("\\.").length == 2) {
            String s4 = compRequire1[1].split("\\.")[1];
            NumLine4 = new String[s4.length()];
            for (int j = 0; j < s4.length(); j++) {
                NumLine4[j] = s4.substring(j, j + 1);
            }
        }

        symbol = compRequire2[0];
    }

    /**
     * Stores the path handed on to every fragment that the close and draft buttons open.
     */
    @Override
    public void sendPath(String Path) {
        super.sendPath(Path);
        paths = Path;
    }

    /**
     * Must be called before the view is built, because AddViewBottom reads type only once, during
     * construction.
     */
    public void SetType(int Type) {
        type = Type;
    }

    /**
     * Without a template, AddCenter4_2 lays out seven slots in which the user supplies the numbers
     * and the signs.
     */
    void AddCenter4() {
        if (wParam != null) {
            AddCenter3_1();
        }  else {
            AddCenter4_2();
        }
    }

    /**
     * Builds the top area from the wParam template, one horizontal line per row. Blank entries
     * become tappable boxes numbered through tag, and other entries are shown as plain text. A
     * close icon on the right swaps in ShuShiFrag2.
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
            public void onClick(View view) {
                // Closing replaces this fragment in content_fl with a ShuShiFrag2 of type 1 that
                // receives the same path.
                ShuShiFrag2 shuShiFrag2 = new ShuShiFrag2();
                shuShiFrag2.sendPath(paths);
                Log.e(TAG, "onClick: " + "paths" + paths);
                shuShiFrag2.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag2).commit();
            }
        });
        relativeLayout_top.addView(iv);

        // This is the same id as the bottom region. ll sits inside relativeLayout_top, though, and
        // RelativeLayout rules look only among siblings, so the centre region's ABOVE rule still
        // finds the bottom region.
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
            // last blank; appending "_blank" keeps it. "3,,+," becomes "3,,+,_blank" and splits
            // into 3, "", + and _blank, which gives two boxes.
            if (wParam[i].endsWith(",")) {
                wParam[i] += "_blank";
            }
            String[] wParam1 = wParam[i].split(",");
            // In the first row, the position decides a blank's role: odd j gives a 30 dp circle
            // and even j a 48 dp square. Later rows use squares only.
            if (i==0){
                for (int j = 0; j < wParam1.length; j++) {
                    if (wParam1[j].equals("") || wParam1[j].equals("_blank")) {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);
                        // The box gets id tag * 10 and its TextView gets id tag, so click can
                        // recover the TextView id by dividing the box id by 10: box 30 holds
                        // TextView 3.
                        rl.setId(tag * 10);
                        TextView tv= new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        // A value saved under this id is written back, which keeps the user's
                        // entries when the view is rebuilt.
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);

                        LinearLayout.LayoutParams lp_rl = null;
                        if (j % 2 == 1) {
                            lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                            lp_rl.gravity = Gravity.CENTER_VERTICAL;
                            // The view tag decides which popup click opens: "square" gets
                            // showPopup(5, 1), and any other tag gets a popup chosen by toolType.
                            rl.setTag("circle");
                            lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);

                            rl.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            rl.setTag("square");
                            lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        rl.setLayoutParams(lp_rl);
                        rl.setOnClickListener(new click());
                    }
                    else {

                        // Non-blank entries are plain labels without an id. They take no input and
                        // do not advance tag.
                        TextView tv = new TextView(mContext);

                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParam1[j]);
                    }
                }
            }else {
                // Rows after the first turn every blank into a 48 dp square, so all of their boxes
                // open the same popup.
                for (int j = 0; j < wParam1.length; j++) {
                    if (wParam1[j].equals("") || wParam1[j].equals("_blank")) {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);
                        rl.setId(tag * 10);
                        rl.setTag("square");
                        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        rl.setLayoutParams(lp_rl);
                        rl.setOnClickListener(new click());
                    } else {

                        TextView tv = new TextView(mContext);

                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParam1[j]);
                    }
                }
            }
        }
    }

    /**
     * Type 3 without a template. Shows a, the first sign, b, the second sign, c and "=" as bold
     * text, then one square answer box with id 70 whose TextView has id 7, the id makeCalculate
     * reads.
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
            public void onClick(View view) {
                ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: " + "paths" + paths);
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

        // tv1 to tv6 are display-only labels; they get ids 1 to 6 further down, and only tv7
        // receives input.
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
        // The "+" placeholders are replaced further down by the task's own signs.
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
        rl.setLayoutParams(lp_rl);  //7为直接输入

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


        // Ids follow slot position, so the answer TextView has id 7, matching the box id 70
        // divided by 10 in click.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);

        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);

        // With two signs each sign slot gets its own, so "+,-" shows "+" then "-". With a single
        // sign string, that sign fills both slots.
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
     * Type 4 without a template. Squares 1, 3, 5 and 7 take numbers, circles 2 and 4 take signs,
     * and slot 6 is a fixed "=". Each box id is ten times its TextView id, and tag is set to 8 so
     * that Contrast_mul checks ids 1 to 7.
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
            public void onClick(View view) {
                ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: " + "paths" + paths);
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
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
        // Tagged "ciecle", which is not "square", so click opens the sign popup for these boxes.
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
        // Slot 6 has no id, border or listener; it only shows "=". tv6 gets no id either, so a
        // lookup of id 6 returns null.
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
        // One more than the highest TextView id, 7. Contrast_mul treats a list as matched when i
        // reaches tag - 2, which is the field for TextView 7.
        tag = 8;
        // Saved entries for slots 1 to 5 are written back and re-centred in their boxes.
        if (map_blanks.get(1) != null) {
            tv1.setText(map_blanks.get(1));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(2) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
            TextView tv_tv = (TextView) ll.findViewById(2);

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
     * Builds the bottom bar: a play button on the left that restarts the demonstration and, when
     * type is 1, a draft button on the right.
     */
    void AddViewBottom() {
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
            public void onClick(View view) {
                // Restarts from the rightmost fractional column. Unlike Auto_Play, it also resets
                // inForwardPhase, so a tap during the integer phase starts over at the fractions.
                // CurrentStep is left unchanged, so a tap during the second operation replays that
                // operation.
                if (NumLine2.length > NumLine4.length) {
                    length = NumLine2.length;
                } else {
                    length = NumLine4.length;
                }
                repeatCount = 0;
                bRunnableStop = false;
                inForwardPhase = true;
                Log.e(TAG, "onClick: " + getReadContent());
                play();
            }
        });
        // The draft button exists only when SetType(1) ran before the view was built. It passes
        // rawContent together with Type, so the draft fragment parses the same data.
        if (type == 1) {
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
                public void onClick(View view) {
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
     * Speaks the script for the current operation and drives the column from the voice callbacks.
     * content is fixed when play starts, so progress positions keep referring to that script even
     * after the fields change.
     */
    void play() {
        final String content = getReadContent();
        vp.play(activity, 0, true, content, relativeLayout_bottom);
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int mode) {
                // The first completion, which makes CurrentStep 1, moves on to the second
                // operation. The second completion, which makes it 2, restores the first operation
                // so it can be replayed.
                CurrentStep++;
                if (CurrentStep < 2) {
                    // With a single sign, the same operator applies to both operations.
                    if (compRequire2.length > 1) {
                        symbol = compRequire2[1];
                    } else {
                        symbol = compRequire2[0];
                    }

                    // The second operation is the running total combined with c. iNumline1 already
                    // holds a op b, written by the last AddDian_PlusAndDel call, and c becomes the
                    // second operand.
                    iNumline2 = Double.parseDouble(compRequire1[2]);
                    // The running total is split into digits through its double string, which has
                    // a '.' part for values such as 4.0, so 4.0 gives fractional digits [0].
                    String s = ("" + iNumline1).split("\\.")[0];
                    NumLine1 = new String[s.length()];
                    for (int j = 0; j < s.length(); j++) {
                        NumLine1[j] = s.substring(s.length() - 1 - j, s.length() - j);
                    }

                    String s2 = ("" + iNumline1).split("\\.")[1];
                    NumLine2 = new String[s2.length()];
                    for (int j = 0; j < s2.length(); j++) {
                        NumLine2[j] = s2.substring(j, j + 1);
                    }


                    String s3 = compRequire1[2].split("\\.")[0];
                    NumLine3 = new String[s3.length()];
                    for (int j = 0; j < s3.length(); j++) {
                        NumLine3[j] = s3.substring(s3.length() - 1 - j, s3.length() - j);
                    }


                    String s4 = compRequire1[2].split("\\.")[1];
                    NumLine4 = new String[s4.length()];
                    for (int j = 0; j < s4.length(); j++) {
                        NumLine4[j] = s4.substring(j, j + 1);
                    }
                    // Rebuilding the column also computes the final result, stores it in iNumline1
                    // and resets length, so the second script's Animation steps start at the
                    // rightmost fractional column.
                    AddDian_PlusAndDel();
                    inForwardPhase = true;
                    play();
                } else {
                    // After the second operation, mRunnable is stopped and the column is rebuilt
                    // for a op b. lastdata, inForwardPhase and CurrentStep are reset so that the
                    // next play starts from the beginning.
                    bRunnableStop = true;
                    symbol = compRequire2[0];
                    mHandler.removeCallbacks(mRunnable);
                    Log.e(TAG, "Animation:Max  " + MaxX1 + "  length  " + (length - 1));
                    // Both operands are restored because the rebuild below recomputes iNumline1
                    // from them.
                    iNumline1 = Double.parseDouble(compRequire1[0]);
                    iNumline2 = Double.parseDouble(compRequire1[1]);

                    String s = compRequire1[0].split("\\.")[0];
                    NumLine1 = null;
                    NumLine2 = null;
                    NumLine3 = null;
                    NumLine4 = null;
                    NumLine1 = new String[s.length()];
                    for (int j = 0; j < s.length(); j++) {
                        NumLine1[j] = s.substring(s.length() - 1 - j, s.length() - j);
                    }

                    String s2 = compRequire1[0].split("\\.")[1];
                    NumLine2 = new String[s2.length()];
                    for (int j = 0; j < s2.length(); j++) {
                        NumLine2[j] = s2.substring(j, j + 1);
                    }


                    String s3 = compRequire1[1].split("\\.")[0];
                    NumLine3 = new String[s3.length()];
                    for (int j = 0; j < s3.length(); j++) {
                        NumLine3[j] = s3.substring(s3.length() - 1 - j, s3.length() - j);
                    }


                    String s4 = compRequire1[1].split("\\.")[1];
                    NumLine4 = new String[s4.length()];
                    for (int j = 0; j < s4.length(); j++) {
                        NumLine4[j] = s4.substring(j, j + 1);
                    }
                    AddDian_PlusAndDel();
                    lastdata = 0;
                    inForwardPhase = true;
                    CurrentStep = 0;

                }
            }

            @Override
            public void progress(int progress) {
                // Progress is ignored when symbol is "x"; otherwise the script is cut at "|" into
                // the segments that getReadContent produced.
                if (!symbol.equals("x")) {
                    String[] count = content.split("\\|");
                    Progress(progress, count, content);
                }
            }

            @Override
            public void paused(View view) {

            }
        });

    }

    /**
     * Finds the script segment the voice has reached and acts on it. Segment i covers progress
     * from getContentLenght(i - 1) to getContentLenght(i), scaled to percent of the spoken
     * characters; subtracting count.length removes the "|" that closes each segment. Segments of
     * 7, 9 and 9 characters make 28 characters with 3 bars, so the bounds are 0, 28, 64 and 112.
     */
    void Progress(int progress, String[] count, String content) {
        for (int i = 0; i < count.length; i++) {
            if (progress >= getContentLenght(i - 1, count) * 100 / (content.length() - count.length)
                    && progress < getContentLenght(i, count) * 100 / (content.length() - count.length)) {
                Log.e(TAG, "Progress: " + i);
                // startsWith compares text literally, unlike split, so "\\." matches the backslash
                // and dot that getReadContent writes at the start of each decimal point step.
                // Those steps light the point dots of both operands and the result instead of
                // advancing a column.
                if (count[i].startsWith("\\.")) {
                    ResetAllView();

                    RelativeLayout rl = (RelativeLayout) rl_NumLine1.findViewById(R.id.index1);

                    if (rl != null) {
                        rl.getChildAt(0).setBackgroundResource(R.drawable.circle_38bb00);
                    } else {
                        Log.e(TAG, "Progress: index1  null");
                    }
                    RelativeLayout rl2 = (RelativeLayout) rl_NumLine2.findViewById(R.id.index2);

                    if (rl2 != null) {
                        rl2.getChildAt(0).setBackgroundResource(R.drawable.circle_38bb00);
                    } else {
                        Log.e(TAG, "Progress: index2  null");
                    }
                    RelativeLayout rl3 = (RelativeLayout) rl_NumLine4.findViewById(R.id.index4);

                    if (rl3 != null) {
                        rl3.getChildAt(0).setBackgroundResource(R.drawable.circle_38bb00);
                    } else {
                        Log.e(TAG, "Progress: index4  null");
                    }

                } else if (lastdata == 0 && bfirst) {
                    // Each other segment advances Animation once, on the first progress value
                    // inside it. The first time this happens is caught through bfirst while
                    // lastdata is still 0; after that, a change in the segment's lower bound
                    // triggers the step.
                    Animation();
                    Log.e(TAG, "Progress: ");
                    bfirst = false;
                    lastdata = getContentLenght(i - 1, count) * 100 / (content.length() - count.length);
                } else if (lastdata != getContentLenght(i - 1, count) * 100 / (content.length() - count.length)) {
                    Animation();
                    lastdata = getContentLenght(i - 1, count) * 100 / (content.length() - count.length);

                }


            }
        }

    }

    /**
     * Returns the number of characters in segments 0 to i, and 0 when i is below 0, which gives
     * the first segment a lower bound of 0.
     */
    int getContentLenght(int i, String[] content) {
        int length = 0;
        if (i >= 0) {
            if (i + 1 < content.length) {
                for (int j = 0; j < i + 1; j++) {
                    length += content[j].length();
                }
            } else {
                for (int j = 0; j < i + 1; j++) {
                    length += content[j].length();
                }
                // The last segment's total is raised by 3, which pushes its upper bound above 100,
                // so a final progress of 100 still falls inside it.
                length += 3;
            }
        }

        return length;
    }

    /**
     * Picks the script by symbol; for any other symbol content stays null. The carry and borrow
     * lists are emptied first.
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
        }
        return content;
    }

    /**
     * Writes the subtraction script: a decimal point step, one segment per fractional column from
     * the right, a second decimal point step, then one segment per integer column from the units.
     * A borrow lowers the next column's top digit by one and shows the current top digit plus 10.
     * For 5.2 - 1.35 the columns read 10 - 5 = 5, 11 - 3 = 8 and 4 - 1 = 3.
     */
    String getDeleContent() {
        String content = "\\.小数点对齐,|";
        int jiewei = 0;
        // The longer fractional part sets the number of columns. Fractional digits are aligned at
        // the tenths, so a missing digit of the shorter part counts as 0.
        if (NumLine2.length > NumLine4.length) {
            for (int i = 0; i < NumLine2.length; i++) {
                String num2 = null;
                if (NumLine2.length - 1 - i < NumLine4.length) {
                    num2 = NumLine4[NumLine2.length - 1 - i];
                } else {
                    num2 = "0";
                }

                // NumLine2.length - 1 - i walks the fractional digits from the rightmost one to
                // the tenths; jiewei is the borrow taken by the column to the right.
                int Inum1 = Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) - jiewei;
                int Inum2 = Integer.parseInt(num2);
                if (Inum1 >= Inum2) {
                    content += Inum1 + "减" + Inum2 + "等于" + (Inum1 - Inum2) + ",|";
                    jiewei = 0;
                } else {
                    jiewei = 1;
                    content += (Inum1 + 10) + "减" + Inum2 + "等于" + (Inum1 + 10 - Inum2) + ",|";

                }

            }

        } else {
            for (int i = 0; i < NumLine4.length; i++) {
                String num1 = null;
                if (NumLine2.length > NumLine4.length - 1 - i) {
                    num1 = NumLine2[NumLine4.length - 1 - i];
                } else {
                    num1 = "0";
                }

                int Inum1 = Integer.parseInt(num1) - jiewei;
                int Inum2 = Integer.parseInt(NumLine4[NumLine4.length - 1 - i]);

                if (Inum1 >= Inum2) {
                    content += Inum1 + "减" + Inum2 + "等于" + (Inum1 - Inum2) + ",|";
                    jiewei = 0;
                } else {
                    jiewei = 1;

                    content += (Inum1 + 10) + "减" + Inum2 + "等于" + (Inum1 + 10 - Inum2) + ",|";


                }

            }

        }
        // jiewei is not reset here, so a borrow taken in the tenths column lowers the units digit.
        content += "\\.把小数点抄下来,|";
        if (NumLine1.length > NumLine3.length) {
            for (int i = 0; i < NumLine1.length; i++) {
                String num2 = null;
                if (i < NumLine3.length) {
                    num2 = NumLine3[i];
                } else {
                    num2 = "0";
                }

                // Integer digits are read units first, and a missing digit of the shorter operand
                // counts as 0.
                int Inum1 = Integer.parseInt(NumLine1[i]) - jiewei;
                int Inum2 = Integer.parseInt(num2);
                if (Inum1 >= Inum2) {
                    content += Inum1 + "减" + num2 + "等于" + (Inum1 - Inum2) + ",|";
                    jiewei = 0;
                } else {
                    //有借位
                    content += (Inum1 + 10) + "减" + num2 + "等于" + (Inum1 + 10 - Inum2) + ",|";
                    jiewei = 1;


                }

            }

        } else {
            for (int i = 0; i < NumLine3.length; i++) {
                String num1 = null;

                if (i < NumLine1.length) {
                    num1 = NumLine1[i];
                } else {
                    num1 = "0";

                }

                int Inum1 = Integer.parseInt(num1) - jiewei;
                int Inum2 = Integer.parseInt(NumLine3[i]);

                if (Inum1 >= Inum2) {
                    content += Inum1 + "减" + Inum2 + "等于" + (Inum1 - Inum2) + ",|";
                    jiewei = 0;
                } else {
                    content += (Inum1 + 10) + "减" + Inum2 + "等于" + (Inum1 + 10 - Inum2) + ",|";
                    jiewei = 1;

                }
            }

        }
        return content;
    }

    /**
     * Same layout as getDeleContent, for addition. Each column segment names the two digits, plus
     * the carry when there is one, and their sum, and adds a carry phrase when the sum exceeds 9.
     * For 2.75 + 1.5 the columns read 5 + 0 = 5, 7 + 5 = 12 with a carry, and 2 + 1 + 1 = 4.
     */
    String getplusContent() {
        String content = "\\.小数点对齐,|";
        int jinwei = 0;
        if (NumLine2.length > NumLine4.length) {
            for (int i = 0; i < NumLine2.length; i++) {
                String num1 = null;
                if (NumLine2.length - 1 - i < NumLine4.length) {
                    num1 = NumLine4[NumLine2.length - 1 - i];
                } else {
                    num1 = "0";
                }

                if (jinwei == 0)
                    content += NumLine2[NumLine2.length - 1 - i] + "加" + num1 + "等于" + (Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) + Integer.parseInt(num1)) + ",";
                else {
                    content += NumLine2[NumLine2.length - 1 - i] + "加" + num1 + "加" + jinwei + "等于" + (Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) + jinwei + Integer.parseInt(num1)) + ",";

                }
                if (Integer.parseInt(NumLine2[NumLine2.length - 1 - i]) + jinwei + Integer.parseInt(num1) > 9) {
                    jinwei = 1;
                    // Both branches end the segment with "|", so each column is exactly one
                    // segment whether or not it carries.
                    content += "进位1,|";
                } else {
                    jinwei = 0;
                    content += ",|";
                }
            }

        } else {
            for (int i = 0; i < NumLine4.length; i++) {
                String num1 = null;
                // Here the second operand's fractional part is the longer one, or the two are
                // equally long, so the first operand's missing digits count as 0.
                if (NumLine2.length > NumLine4.length - 1 - i) {
                    num1 = NumLine2[NumLine4.length - 1 - i];
                } else {
                    num1 = "0";
                }

                if (jinwei == 0) {
                    content += num1 + "加" + NumLine4[NumLine4.length - 1 - i] + "等于" + (Integer.parseInt(NumLine4[NumLine4.length - 1 - i]) + jinwei + Integer.parseInt(num1));

                } else {
                    content += num1 + "加" + NumLine4[NumLine4.length - 1 - i] + "加" + jinwei + "等于" + (Integer.parseInt(NumLine4[NumLine4.length - 1 - i]) + jinwei + Integer.parseInt(num1));

                }

                if (Integer.parseInt(NumLine4[NumLine4.length - 1 - i]) + jinwei + Integer.parseInt(num1) > 9) {
                    jinwei = 1;
                    content += "进位1,|";
                } else {
                    jinwei = 0;
                    content += ",|";
                }

            }

        }
        // The carry from the tenths flows into the units column, since jinwei is kept across this
        // step.
        content += "\\.把小数点抄下来,|";
        if (NumLine1.length > NumLine3.length) {
            for (int i = 0; i < NumLine1.length; i++) {
                String num1 = null;
                if (i < NumLine3.length) {
                    num1 = NumLine3[i];
                } else {
                    num1 = "0";

                }

                if (jinwei == 0) {
                    content += NumLine1[i] + "加" + num1 + "等于" + (Integer.parseInt(NumLine1[i]) + Integer.parseInt(num1));

                } else {
                    content += NumLine1[i] + "加" + num1 + "加" + jinwei + "等于" + (Integer.parseInt(NumLine1[i]) + jinwei + Integer.parseInt(num1));

                }
                if (Integer.parseInt(NumLine1[i]) + jinwei + Integer.parseInt(num1) > 9) {
                    jinwei = 1;
                    content += "进位1,|";
                } else {
                    jinwei = 0;
                    content += ",|";
                }
            }

        } else {
            for (int i = 0; i < NumLine3.length; i++) {
                String num1 = null;

                if (i < NumLine1.length) {
                    num1 = NumLine1[i];
                } else {
                    num1 = "0";

                }

                if (jinwei == 0) {
                    content += num1 + "加" + NumLine3[i] + "等于" + (Integer.parseInt(NumLine3[i]) + Integer.parseInt(num1));

                } else {
                    content += num1 + "加" + NumLine3[i] + "加" + jinwei + "等于" + (Integer.parseInt(NumLine3[i]) + jinwei + Integer.parseInt(num1));

                }
                if (Integer.parseInt(NumLine3[i]) + jinwei + Integer.parseInt(num1) > 9) {
                    jinwei = 1;
                    content += "进位1,|";
                } else {
                    jinwei = 0;
                    content += ",|";
                }
            }

        }
        return content;
    }

    /**
     * Advances the column display by one step. The first phase colours fractional columns from
     * length down to 1; when length reaches 0 it reveals the result's decimal point and switches
     * to the integer columns, starting at the units. With two fractional digits, successive calls
     * colour fractional column 2, then column 1, then integer column 1, column 2 and so on.
     */
    void Animation() {

        // Every step first returns all cells to the plain colour, so only the current column stays
        // highlighted; carries already written remain.
        ResetAllView();
        if (inForwardPhase) {

            Log.e(TAG, "Animation: length  " + length);
            // The sign selects the colouring pair; with any other sign a step only resets the
            // colours and moves the cursor.
            if (symbol.equals("+")) {
                ChangeColor_Plus(length);
            } else if (symbol.equals("-")) {
                ChangeColor_Dele(length);
            }
            length--;
            if (length == 0) {
                // The result's point cell stays hidden until the tenths column has been coloured.
                baseview.findViewById(R.id.index4).setVisibility(View.VISIBLE);
                // length goes back to 1 so that the integer phase starts at the units column.
                length++;
                // 正向阶段结束，切换到反向阶段
                inForwardPhase = false;


            }

        } else {
            if (symbol.equals("+")) {
                ChangeColor2_Plus(length);
            } else if (symbol.equals("-")) {
                ChangeColor2_Dele(length);
            }
            // The integer cursor stops advancing once length is MaxX1 + 1, one column beyond the
            // widest number, where only a final carry can sit.
            if (MaxX1 != length - 1) {
                length++;

            }
        }


    }

    // 重置所有颜色
    void ResetAllView() {
        // Greys the point dots of the three digit rows, then resets the text colour of the tagged
        // cells in rows 1 to 4. Integer cells are looked up by index below MaxX1 and fractional
        // cells by 0.1 * (i + 1) below MaxX2; tags that no cell carries are skipped.
        RelativeLayout rl = (RelativeLayout) rl_NumLine1.findViewById(R.id.index1);

        if (rl != null) {
            rl.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        RelativeLayout rl2 = (RelativeLayout) rl_NumLine2.findViewById(R.id.index2);

        if (rl2 != null) {
            rl2.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        RelativeLayout rl4 = (RelativeLayout) rl_NumLine4.findViewById(R.id.index4);

        if (rl4 != null) {
            rl4.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        // The integer loop builds tags from i starting at 0, which covers "0line3", the carry cell
        // above the units.
        for (int i = 0; i < MaxX1; i++) {

            RelativeLayout r1 = (RelativeLayout) baseview.findViewWithTag(i + "line1");

            if (r1 != null) {
                TextView tv = (TextView) r1.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout r2 = (RelativeLayout) baseview.findViewWithTag(i + "line2");

            if (r2 != null) {
                TextView tv = (TextView) r2.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout r3 = (RelativeLayout) baseview.findViewWithTag(i + "line3");

            if (r3 != null) {
                TextView tv = (TextView) r3.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout r4 = (RelativeLayout) baseview.findViewWithTag(i + "line4");

            if (r4 != null) {
                TextView tv = (TextView) r4.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
        for (int i = 0; i < MaxX2; i++) {
            // Fractional tags are built from the double 0.1 * n, whose text can carry rounding
            // digits: 0.1 * 3 prints as 0.30000000000000004. Every lookup must therefore build the
            // tag with the same expression, not write it out as "0.3line1".
            RelativeLayout r1 = (RelativeLayout) baseview.findViewWithTag((0.1 * (i + 1)) + "line1");

            if (r1 != null) {
                TextView tv = (TextView) r1.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout r2 = (RelativeLayout) baseview.findViewWithTag((0.1 * (i + 1)) + "line2");

            if (r2 != null) {
                TextView tv = (TextView) r2.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout r3 = (RelativeLayout) baseview.findViewWithTag((0.1 * (i + 1)) + "line3");

            if (r3 != null) {
                TextView tv = (TextView) r3.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            RelativeLayout r4 = (RelativeLayout) baseview.findViewWithTag((0.1 * (i + 1)) + "line4");

            if (r4 != null) {
                TextView tv = (TextView) r4.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }

    }

    /**
     * Highlights fractional column length in both operands and reveals the result digit below it.
     * When the top digit is smaller than the bottom one, it reddens the point dot of the column
     * lent from: the next fractional column to the left, or the units column "0point" when length
     * is 1. The comparison uses the written digits only.
     */
    void ChangeColor_Dele(int length) {
        //小数部分变色
        RelativeLayout r1 = (RelativeLayout) baseview.findViewWithTag((0.1 * length) + "line1");
        int Inum1 = 0;
        int Inum2 = 0;

        if (r1 != null) {
            r1.setVisibility(View.VISIBLE);
            TextView tv = (TextView) r1.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum1 = Integer.parseInt(tv.getText().toString());
        }
        RelativeLayout r2 = (RelativeLayout) baseview.findViewWithTag((0.1 * length) + "line2");

        if (r2 != null) {
            r2.setVisibility(View.VISIBLE);
            TextView tv = (TextView) r2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum2 = Integer.parseInt(tv.getText().toString());

        }

        RelativeLayout r4 = (RelativeLayout) baseview.findViewWithTag((0.1 * length) + "line4");

        if (r4 != null) {
            r4.setVisibility(View.VISIBLE);
            TextView tv = (TextView) r4.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }
        // For the tenths column, length - 1 is 0, and the lending column is the units column,
        // tagged "0point" instead of 0.1 * 0.
        if (Inum1 - Inum2 < 0) {
            //借位颜色
            if ((length - 1) == 0) {
                RelativeLayout rl_point = (RelativeLayout) baseview.findViewWithTag("0point");
                if (rl_point != null) {
                    rl_point.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.red));

                }
            } else {
                RelativeLayout rl_point = (RelativeLayout) baseview.findViewWithTag((0.1 * (length - 1)) + "point");
                if (rl_point != null) {
                    rl_point.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.red));

                }
            }

        }

    }

    /**
     * Integer counterpart of ChangeColor_Dele, with column length counted from 1 at the units. A
     * borrow marks length + "point", one column further left, because the integer point cells are
     * tagged from 0 at the units.
     */
    void ChangeColor2_Dele(int length) {
        //整数部分变色
        RelativeLayout r1 = (RelativeLayout) baseview.findViewWithTag(length + "line1");

        int Inum1 = 0;
        int Inum2 = 0;
        if (r1 != null) {
            TextView tv = (TextView) r1.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum1 = Integer.parseInt(tv.getText().toString());
        }
        RelativeLayout r2 = (RelativeLayout) baseview.findViewWithTag(length + "line2");

        if (r2 != null) {
            TextView tv = (TextView) r2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum2 = Integer.parseInt(tv.getText().toString());

        }

        RelativeLayout r4 = (RelativeLayout) baseview.findViewWithTag(length + "line4");

        if (r4 != null) {
            r4.setVisibility(View.VISIBLE);
            TextView tv = (TextView) r4.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }
        // Units column 1 with 3 on top and 5 below reddens "1point", the dot above the tens
        // column.
        if (Inum1 - Inum2 < 0) {
            //借位颜色
            RelativeLayout rl_point = (RelativeLayout) baseview.findViewWithTag(length + "point");
            if (rl_point != null) {
                rl_point.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.red));

            }

        }
    }

    /**
     * Lights integer column length, the carry cell (length - 1) + "line3" that feeds it, and the
     * result digit. When the two operand digits plus the incoming carry exceed 9, the tens of that
     * sum goes into length + "line3". Example 8 + 7 writes "1".
     */
    void ChangeColor2_Plus(int length) {
        //整数部分变色
        RelativeLayout r1 = (RelativeLayout) baseview.findViewWithTag(length + "line1");

        int Inum1 = 0;
        int Inum2 = 0;
        if (r1 != null) {
            TextView tv = (TextView) r1.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum1 = Integer.parseInt(tv.getText().toString());
        }
        RelativeLayout r2 = (RelativeLayout) baseview.findViewWithTag(length + "line2");

        if (r2 != null) {
            TextView tv = (TextView) r2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum2 = Integer.parseInt(tv.getText().toString());

        }
        // (length - 1) + "line3" holds the carry written into this column by the previous step.
        // For the units this is "0line3", which ChangeColor_Plus fills when the tenths carry.
        RelativeLayout r3 = (RelativeLayout) baseview.findViewWithTag((length - 1) + "line3");
        int carry = 0;
        if (r3 != null) {
            TextView tv = (TextView) r3.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            // An empty carry cell means no carry, which avoids parsing an empty string.
            if (tv.getText().length() > 0) {
                carry = Integer.parseInt(tv.getText().toString());
            }
        }
        RelativeLayout r4 = (RelativeLayout) baseview.findViewWithTag(length + "line4");

        if (r4 != null) {
            r4.setVisibility(View.VISIBLE);
            TextView tv = (TextView) r4.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }
        // Example: 8 + 7 with an incoming carry of 1 is 16, so "1" is written into length +
        // "line3", where the next column reads it as its carry.
        if (Inum1 + Inum2 + carry > 9) {
            //写进位
            RelativeLayout r5 = (RelativeLayout) baseview.findViewWithTag((length) + "line3");

            if (r5 != null) {
                TextView tv = (TextView) r5.getChildAt(0);
                tv.setText((Inum1 + Inum2 + carry) / 10 + "");
            }
        }

    }

    /**
     * Highlights fractional column length, its carry cell and its result digit. When the two
     * operand digits sum above 9, it writes the tens of that sum into the carry cell of the column
     * to the left, or into "0line3" above the units when length is 1. For 7 + 5 in the tenths, "1"
     * goes to "0line3".
     */
    void ChangeColor_Plus(int length) {

        //小数部分变色
        RelativeLayout r1 = (RelativeLayout) baseview.findViewWithTag((0.1 * length) + "line1");
        int Inum1 = 0;
        int Inum2 = 0;
        if (r1 != null) {
            TextView tv = (TextView) r1.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum1 = Integer.parseInt(tv.getText().toString());
        }
        RelativeLayout r2 = (RelativeLayout) baseview.findViewWithTag((0.1 * length) + "line2");

        if (r2 != null) {
            TextView tv = (TextView) r2.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            Inum2 = Integer.parseInt(tv.getText().toString());

        }

        RelativeLayout r3 = (RelativeLayout) baseview.findViewWithTag((0.1 * length) + "line3");

        if (r3 != null) {
            TextView tv = (TextView) r3.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));

        }
        RelativeLayout r4 = (RelativeLayout) baseview.findViewWithTag((0.1 * length) + "line4");

        if (r4 != null) {
            r4.setVisibility(View.VISIBLE);
            TextView tv = (TextView) r4.getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }
        // The sum here is that of the two written digits in this column.
        if (Inum1 + Inum2 > 9) {
            //写进位
            if ((Inum1 + Inum2) % 10 == 0) {
                // A multiple of ten gives a result digit of 0, which is written into the result
                // cell: 5 + 5 writes "0".
                RelativeLayout r5 = (RelativeLayout) baseview.findViewWithTag((0.1 * (length)) + "line4");

                if (r5 != null) {
                    TextView tv = (TextView) r5.getChildAt(0);
                    tv.setText("0");
                }
            }


            // Carry cells to the right of the point are tagged 0.1 * i, so the carry out of column
            // length goes to 0.1 * (length - 1); for length 1 there is no such cell, and "0line3"
            // is used instead.
            if (length - 1 != 0) {
                RelativeLayout r5 = (RelativeLayout) baseview.findViewWithTag((0.1 * (length - 1)) + "line3");

                if (r5 != null) {
                    TextView tv = (TextView) r5.getChildAt(0);
                    tv.setText((Inum1 + Inum2) / 10 + "");

                }
            } else {
                RelativeLayout r5 = (RelativeLayout) baseview.findViewWithTag("0line3");

                if (r5 != null) {
                    TextView tv = (TextView) r5.getChildAt(0);
                    tv.setText((Inum1 + Inum2) / 10 + "");
                }
            }


        }

    }


    /**
     * Rebuilds the whole column in ll_WrapCenter from the current digit arrays and symbol: a row
     * of borrow dots, the first operand, the second operand, a carry row, a rule and the result.
     * It also computes the result with BigDecimal, stores it in iNumline1 and sets length, MaxX1
     * and MaxX2 for Animation.
     */
    void AddDian_PlusAndDel() {
        // Every call first discards the previous rows, so repeated calls replace the column rather
        // than stacking new rows under it.
        ll_WrapCenter.removeAllViews();
        rl_point = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_point);
        LinearLayout.LayoutParams lp_rl_point = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 10));
        rl_point.setLayoutParams(lp_rl_point);
        // Each row centres a 19 dp point cell. Fractional cells chain RIGHT_OF it and integer
        // cells LEFT_OF it, so all rows keep their decimal points in one vertical line.
        RelativeLayout rl = AddDian_lindex(rl_point);
        rl.setId(R.id.index);
        // Within a row, fractional cell i + 1 gets id (i + 1) * 10 and integer cell i + 1 gets (i
        // + 1) * 100, and each cell is placed next to the previous one by those ids. The same ids
        // repeat in every row, which works because RelativeLayout rules and the later findViewById
        // calls stay inside one row.
        for (int i = 0; i < NumLine2.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, R.id.index);
            } else {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, i * 10);
            }
            RelativeLayout rl1 = AddDian_Point(rl_point);
            rl1.setId((i + 1) * 10);
            rl1.setTag((0.1 * (i + 1)) + "point");
            rl1.setLayoutParams(lp_rl1);
        }
        for (int i = 0; i < NumLine1.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, R.id.index);
            } else {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, i * 100);
            }
            RelativeLayout rl1 = AddDian_Point(rl_point);
            rl1.setId((i + 1) * 100);
            // Integer borrow dots are tagged from 0 at the units column, unlike the digit cells,
            // which start at 1.
            rl1.setTag(i + "point");
            rl1.setLayoutParams(lp_rl1);
        }

        rl_NumLine1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine1);
        LinearLayout.LayoutParams lp_rl_numline1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_NumLine1.setLayoutParams(lp_rl_numline1);
        rl_NumLine1.setMinimumHeight(DisplayUtil.dip2px(mContext, 48));
        RelativeLayout rl_line1 = AddDian_lindex(rl_NumLine1);
        // The point dot gets a visible background only when the first operand has a fractional
        // part.
        if (NumLine2.length != 0) {
            rl_line1.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        rl_line1.setId(R.id.index1);

        for (int i = 0; i < NumLine2.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, R.id.index1);
            } else {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, i * 10);
            }
            RelativeLayout rl1 = AddDian_Text(rl_NumLine1);
            ((TextView) rl1.getChildAt(0)).setText(NumLine2[i]);
            rl1.setId((i + 1) * 10);
            // Fractional cells are tagged 0.1 * position, with the tenths first, and integer cells
            // by position from 1 at the units, each followed by the row name; the colouring
            // methods find cells by these tags.
            rl1.setTag((0.1 * (i + 1)) + "line1");
            rl1.setLayoutParams(lp_rl1);
        }


        for (int i = 0; i < NumLine1.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, R.id.index1);
            } else {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, i * 100);
            }
            RelativeLayout rl1 = AddDian_Text(rl_NumLine1);
            ((TextView) rl1.getChildAt(0)).setText(NumLine1[i]);
            rl1.setId((i + 1) * 100);
            rl1.setTag((i + 1) + "line1");
            rl1.setLayoutParams(lp_rl1);
        }

        rl_NumLine2 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine2);
        LinearLayout.LayoutParams lp_rl_numline2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_NumLine2.setLayoutParams(lp_rl_numline2);
        rl_NumLine2.setMinimumHeight(DisplayUtil.dip2px(mContext, 48));
        RelativeLayout rl_line2 = AddDian_lindex(rl_NumLine2);
        if (NumLine4.length != 0) {
            rl_line2.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        }
        rl_line2.setId(R.id.index2);

        for (int i = 0; i < NumLine4.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, R.id.index2);
            } else {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, i * 10);
            }
            RelativeLayout rl1 = AddDian_Text(rl_NumLine2);
            ((TextView) rl1.getChildAt(0)).setText(NumLine4[i]);
            rl1.setId((i + 1) * 10);
            rl1.setTag((0.1 * (i + 1)) + "line2");
            rl1.setLayoutParams(lp_rl1);
        }
        for (int i = 0; i < NumLine3.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, R.id.index2);
            } else {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, i * 100);
            }
            RelativeLayout rl1 = AddDian_Text(rl_NumLine2);
            ((TextView) rl1.getChildAt(0)).setText(NumLine3[i]);
            rl1.setId((i + 1) * 100);
            rl1.setTag((i + 1) + "line2");
            rl1.setLayoutParams(lp_rl1);
        }

        rl_NumLine3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine3);
        LinearLayout.LayoutParams lp_rl_numline3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 24));
        rl_NumLine3.setLayoutParams(lp_rl_numline3);
        RelativeLayout rl_line3 = AddDian_lindex(rl_NumLine3);
        rl_line3.setId(R.id.index3);
        String[] Line2;
        // The carry row gets as many fractional cells as the longer fractional part has digits.
        if (NumLine2.length > NumLine4.length) {
            Line2 = NumLine2;
        } else {
            Line2 = NumLine4;
        }
        for (int i = 0; i < Line2.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 24));
            RelativeLayout rl1 = AddDian_TextHalf(rl_NumLine3);
            // The first fractional carry cell, right of the point, has no tag; cell i from 1 on is
            // tagged 0.1 * i and receives the carry out of fractional column i + 1. Cells are 19
            // dp wide: after a 10 dp gap before the second, a 19 dp margin spaces the rest one 38
            // dp digit column apart.
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, R.id.index3);
                lp_rl1.setMargins(DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
                rl1.setId((i + 1) * 10);
            } else if (i == 1) {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, i * 10);
                lp_rl1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                rl1.setId((i + 1) * 10);
                rl1.setTag((0.1 * i) + "line3");
            } else {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, i * 10);
                lp_rl1.setMargins(DisplayUtil.dip2px(mContext, 19), 0, 0, 0);
                rl1.setId((i + 1) * 10);
                rl1.setTag((0.1 * i) + "line3");
            }
            rl1.setLayoutParams(lp_rl1);
        }
        // The sign view is created once and added to ll_content; later rebuilds only change its
        // text, so it always shows the operator being demonstrated.
        if (rl_symbol == null) {
            rl_symbol = new RelativeLayout(mContext);

            TextView tv = new TextView(mContext);

            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(lp_tv);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 90));
            tv.setText(symbol + "");
            rl_symbol.addView(tv);

            ll_content.addView(rl_symbol);

        } else {
            ((TextView) rl_symbol.getChildAt(0)).setText(symbol + "");

        }
        // lp is shared with the layout listener below, which fills in its margins once positions
        // are known.
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] Line1;
        // The sign is placed by a layout listener on the operand row with more integer digits. The
        // listener removes itself after placing the sign once, so each rebuild places it anew.
        if (NumLine1.length > NumLine3.length) {
            Line1 = NumLine1;
            rl_NumLine1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rl_NumLine1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int[] location = new int[2];
                    rl_NumLine1.findViewById(NumLine1.length * 100).getLocationOnScreen(location);

                    // The left margin puts the sign one 38 dp column left of the highest integer
                    // digit. The top margin is the first operand row's screen y, made relative to
                    // BaseLocation, plus 49 dp, one digit cell lower.
                    lp.setMargins(location[0] - DisplayUtil.dip2px(mContext, 38), location[1] - BaseLocation[1] + DisplayUtil.dip2px(mContext, 49), 0, 0);
                    rl_symbol.setLayoutParams(lp);

                }
            });

        } else {
            Line1 = NumLine3;
            rl_NumLine2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rl_NumLine2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int[] location = new int[2];
                    rl_NumLine1.getLocationOnScreen(location);
                    int[] location2 = new int[2];
                    rl_NumLine2.findViewById(NumLine3.length * 100).getLocationOnScreen(location2);

                    // Here the horizontal position comes from the second operand's highest integer
                    // digit, while the vertical position is still taken from the first operand
                    // row.
                    lp.setMargins(location2[0] - DisplayUtil.dip2px(mContext, 38), location[1] - BaseLocation[1] + DisplayUtil.dip2px(mContext, 49), 0, 0);
                    rl_symbol.setLayoutParams(lp);

                }
            });

        }


        // There is one more integer carry cell than the longer integer part has digits, leaving
        // room for a carry out of the highest column. Cell i is tagged i + "line3": "0line3"
        // receives the carry from the tenths, and i + "line3" the carry out of integer column i.
        for (int i = 0; i < Line1.length + 1; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 24));
            RelativeLayout rl1 = AddDian_TextHalf(rl_NumLine3);
            rl1.setId((i + 1) * 100);
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, R.id.index3);
                lp_rl1.setMargins(DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
                rl1.setTag(i + "line3");
            } else if (i == 1) {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, i * 100);
                lp_rl1.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 10), 0);
                rl1.setTag(i + "line3");
            } else {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, i * 100);
                lp_rl1.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 19), 0);
                rl1.setTag(i + "line3");
            }
            rl1.setLayoutParams(lp_rl1);
        }

        // A 3 dp rule separates the operands and carries from the result row.
        View dividerView = new View(mContext);

        LinearLayout.LayoutParams lp_view1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 3));
        dividerView.setLayoutParams(lp_view1);
        dividerView.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        ll_WrapCenter.addView(dividerView);

        String index = "";
        double iLine4 = 0;
        // BigDecimal.valueOf uses each double's shortest decimal string, so 0.1 + 0.2 gives 0.3
        // rather than the double sum 0.30000000000000004.
        if (symbol.equals("+")) {
            iLine4 = BigDecimal.valueOf(iNumline1).add(BigDecimal.valueOf(iNumline2)).doubleValue();
        } else if (symbol.equals("-")) {
            iLine4 = BigDecimal.valueOf(iNumline1).subtract(BigDecimal.valueOf(iNumline2)).doubleValue();
        }

        // Stored as the running total: the second operation reads iNumline1 as its first operand.
        iNumline1 = iLine4;
        index = iLine4 + "";


        // The result's integer digits are split from its double string and reversed, units first,
        // like the operand arrays.
        String Num1 = index.split("\\.")[0];
        String[] Nums1 = new String[Num1.length()];
        if (NumLine2.length > NumLine4.length) {
            length = NumLine2.length;
        } else {
            length = NumLine4.length;

        }
        for (int i = 0; i < Num1.length(); i++) {
            Nums1[i] = Num1.substring(Num1.length() - 1 - i, Num1.length() - i);
        }
        String Num2 = index.split("\\.")[1];
        // A double drops trailing fractional zeros, so zeros are appended to the result's
        // fractional part: 0.25 + 0.35 = 0.6 with length 2 gives Num2 "60".
        for (int i = 0; i < length - Num2.length(); i++) {
            Num2 += "0";
        }
        MaxX2 = Num2.length();
        // A carry can give the result more integer digits than either operand: 9.5 + 0.7 = 10.2
        // raises MaxX1 from 1 to 2.
        if (NumLine1.length > NumLine3.length) {
            MaxX1 = NumLine1.length;
        } else {
            MaxX1 = NumLine3.length;

        }
        if (MaxX1 < Num1.length()) {
            MaxX1 = Num1.length();
        }
        String[] Nums2 = new String[Num2.length()];
        for (int i = 0; i < Num2.length(); i++) {
            Nums2[i] = Num2.substring(i, i + 1);
        }

        rl_NumLine4 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_NumLine4);
        LinearLayout.LayoutParams lp_rl_numline4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_NumLine4.setLayoutParams(lp_rl_numline4);
        rl_NumLine4.setMinimumHeight(DisplayUtil.dip2px(mContext, 48));
        RelativeLayout rl_line4 = AddDian_lindex(rl_NumLine4);
        // Result cells start invisible. The colouring methods reveal each one as its column is
        // processed, and Animation reveals the point after the tenths column.
        rl_line4.getChildAt(0).setBackgroundResource(R.drawable.circle_5e5e5e);
        rl_line4.setVisibility(View.INVISIBLE);
        rl_line4.setId(R.id.index4);
        for (int i = 0; i < Nums2.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, R.id.index4);
            } else {
                lp_rl1.addRule(RelativeLayout.RIGHT_OF, i * 10);
            }
            RelativeLayout rl1 = AddDian_Text(rl_NumLine4);
            ((TextView) rl1.getChildAt(0)).setText(Nums2[i]);
            rl1.setId((i + 1) * 10);
            rl1.setTag((0.1 * (i + 1)) + "line4");
            rl1.setLayoutParams(lp_rl1);
            rl1.setMinimumHeight(DisplayUtil.dip2px(mContext, 38));
            rl1.setVisibility(View.INVISIBLE);
        }


        for (int i = 0; i < Nums1.length; i++) {
            RelativeLayout.LayoutParams lp_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 48));
            if (i == 0) {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, R.id.index4);
            } else {
                lp_rl1.addRule(RelativeLayout.LEFT_OF, i * 100);
            }
            RelativeLayout rl1 = AddDian_Text(rl_NumLine4);
            ((TextView) rl1.getChildAt(0)).setText(Nums1[i]);
            rl1.setId((i + 1) * 100);
            rl1.setTag((i + 1) + "line4");
            rl1.setLayoutParams(lp_rl1);
            rl1.setMinimumHeight(DisplayUtil.dip2px(mContext, 38));
            rl1.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Point-column cell, 19 dp wide and 48 dp tall, centred in its row. Its 4 dp dot at the bottom
     * has no background until a caller sets one.
     */
    RelativeLayout AddDian_lindex(RelativeLayout rl_point) {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl_point.addView(rl);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 48));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(lp_rl);
        LinearLayout ll_circle = new LinearLayout(mContext);
        rl.addView(ll_circle);
        RelativeLayout.LayoutParams lp_circle = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        lp_circle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_circle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_circle.setLayoutParams(lp_circle);


        return rl;
    }

    /**
     * Carry cell: a 19 by 24 dp box holding an empty TextView, which the colouring methods fill
     * with a carry digit.
     */
    RelativeLayout AddDian_TextHalf(RelativeLayout rl_point) {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl_point.addView(rl);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 24));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(lp_rl);
        TextView ll_tv = new TextView(mContext);

        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_tv.setLayoutParams(lp_tv);

        rl.addView(ll_tv);
        ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));


        return rl;
    }

    /**
     * Digit cell: 38 by 49 dp with a centred 45 dp TextView; callers replace these params with
     * chaining rules.
     */
    RelativeLayout AddDian_Text(RelativeLayout rl_point) {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl_point.addView(rl);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(lp_rl);
        TextView ll_tv = new TextView(mContext);

        RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_tv.setLayoutParams(lp_tv1);
        rl.addView(ll_tv);
        ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        ll_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);


        return rl;
    }


    /**
     * Borrow dot cell for the top row: 38 dp wide to match the digit columns, with a centred 4 dp
     * dot that turns red only on a borrow.
     */
    RelativeLayout AddDian_Point(RelativeLayout rl_point) {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl_point.addView(rl);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 10));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(lp_rl);
        LinearLayout ll_circle = new LinearLayout(mContext);
        rl.addView(ll_circle);
        RelativeLayout.LayoutParams lp_circle = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        lp_circle.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_circle.setLayoutParams(lp_circle);


        return rl;
    }

    /**
     * Type 3 compares answer box 7 with the exact decimal value of the expression, written without
     * trailing zeros. The first sign joins a and b, and the second sign, or the first when there is
     * only one, joins c.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            // Reads the answer from TextView id 7 in ll; when that view does not exist, the answer
            // counts as empty.
            TextView tvResult = (TextView) ll.findViewById(7);
            String result = tvResult == null ? "" : tvResult.getText().toString();
            BigDecimal ExpressionResult = new BigDecimal(compRequire1[0]);
            // With a single sign, the same sign joins all three numbers.
            String sign2 = compRequire2.length > 1 ? compRequire2[1] : compRequire2[0];
            if (compRequire2[0].equals("+")) {
                ExpressionResult = ExpressionResult.add(new BigDecimal(compRequire1[1]));
            } else {
                ExpressionResult = ExpressionResult.subtract(new BigDecimal(compRequire1[1]));
            }
            if (sign2.equals("+")) {
                ExpressionResult = ExpressionResult.add(new BigDecimal(compRequire1[2]));
            } else {
                ExpressionResult = ExpressionResult.subtract(new BigDecimal(compRequire1[2]));
            }
            // stripTrailingZeros with toPlainString gives the shortest plain form, so 1.2 + 0.3 -
            // 0.5 = 1.0 must be entered as "1".
            if (result.equals(ExpressionResult.stripTrailingZeros().toPlainString())) {
                ((title) getActivity()).Calculations(true, 1, 1, true);

            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            // Type 4 is judged by the activity's answer lists when toolType is "comp", and by
            // Contrast otherwise.
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else {
                Contrast();
            }
        }

    }

    /**
     * Judges a Type 4 "comp" entry against each accepted list in toolRequire. Field i of a list is
     * compared with the TextView whose id is i + 1, ids without a view are skipped, and a list
     * passes once id tag - 1 matches after no mismatch. With AddCenter4_2, ids 1 to 7 are checked
     * and field 5, for the fixed "=", is never read. Wrong is reported after the last list only if
     * no list has passed.
     */
    void Contrast_mul() {
        if (toolRequire != null) {
            boolean bIsRight = false;
            for (int j = 0; j < toolRequire.length; j++) {
                String[] s = toolRequire[j].split(",");
                for (int i = 0; i < tag; i++) {
                    TextView tv = (TextView) ll.findViewById(i + 1);
                    if (tv != null) {
                        if (!tv.getText().toString().equals(s[i])) {
                            break;
                        }
                        if (i == tag - 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                            bIsRight = true;
                            break;
                        }
                    }

                }
                // 所有答案都不匹配时判错
                if (!bIsRight && j == toolRequire.length - 1) {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            }
        }
    }

    /**
     * The user's three numbers must satisfy the user's own signs and also be the given operands.
     * Each matched value is overwritten with "" in a copy of compRequire1 so one operand cannot
     * count for two boxes.
     */
    void Contrast() {
        lst.clear();
        String[] compRequire1 = this.compRequire1.clone();
        // Both signs "+": the user must choose "+" twice, the sum must hold, and the three numbers
        // must be the task's numbers in any order. Task "12,5,3" accepts 3 + 12 + 5 = 20. Entries
        // are parsed as whole numbers.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 + num4) {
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
                    // All three boxes must have matched distinct task numbers; a repeated or
                    // foreign number leaves fewer than three.
                    if (lst.size() == 3) {
                        ((title) getActivity()).Calculations(true, 1, 1, true);
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }

        // Both signs "-": the first number must be the task's first number, since its position
        // matters, while the other two may swap. Matches at index 0 are skipped, so the first
        // number cannot stand in for a subtracted one. Task "20,5,3" accepts 20 - 3 - 5 = 12.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 - num4) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {

                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {

                                if (i == 0) {
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i == 0) {
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);

                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }

                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);

                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);

            }

        }
        // With mixed signs, an entry written as "+,-" or as "-,+" must subtract the number the
        // task subtracts, compRequire1[subIndex] (1 for "-,+", 2 for "+,-"). The other two
        // numbers may swap.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("-") || compRequire2[0].equals("-") && compRequire2[1].equals("+")) {
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());

                // Task "10,4,3" with signs "-,+" has subIndex 1, so the entry 10 + 3 - 4 = 9
                // passes: tv5 is "4", and 10 and 3 match indexes 0 and 2.
                if (num5 == num1 + num2 - num4) {
                    if (tv5.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {

                                if (i == subIndex) {
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i == subIndex) {
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }

                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);

                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }

                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);

                }

            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                // For an entry written with "-" first, tv3 must be the subtracted number, so the
                // same task also accepts 10 - 4 + 3 = 9 and 3 - 4 + 10 = 9.
                if (num5 == num1 - num2 + num4) {
                    if (tv3.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {

                                if (i == subIndex) {
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i == subIndex) {
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }


                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);

                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }

                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);

                }


            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);

            }
        }


    }

    /**
     * Shared by every input box. It records which TextView receives popup input, picks the popup
     * by the box's tag, and shows the popup twice: once to measure it, then centred under the box.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            NumCount = 3;
            // Box ids are ten times their TextView ids, so box 30 selects TextView 3, where
            // getSymbolText writes.
            selectID = view.getId() / 10;

            // Boxes tagged "square" open showPopup(5, 1); any other tag opens showPopup(2, 2)
            // under "comp" and showPopup(2, 1) otherwise.
            if (view.getTag().equals("square")) {
                showPopup(5, 1, POPUP_UP);
            } else {
                if (toolType.equals("comp")) {
                    showPopup(2, 2, POPUP_UP);
                } else {
                    showPopup(2, 1, POPUP_UP);
                }
            }
            location = new int[2];
            view.getLocationOnScreen(location);
            // The first show uses popwidth from the previous measurement or its initial value, so
            // this position is provisional until the listener measures.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first, so it runs for one layout pass per show.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width centres the popup on the box's left edge: for a box
                    // at x = 400 and a popup 200 px wide, the popup is shown at x = 300, 51 dp
                    // below the box's top.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;

                    pw.dismiss();

                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // ChangeSanjiao gets the box's x relative to the popup's final x plus
                            // 20 dp; in that example, 400 - 300 plus 20 dp.
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));

                        }
                    });

                }
            });

        }
    }
}
