/*
 * Shows a step-by-step column-arithmetic demonstration for a question with three given numbers,
 * and checks the learner's answer to it. The host must call sendData first, and may call sendPath
 * and SetType, before the view is built, because onCreateView parses the digits with initData.
 * onCreateView then lays out three stacked regions: an equation row at the top, a tens-and-units
 * column in the center, and a bottom bar with the play button. When type is 1, the bottom bar also
 * gets a button back to the drawing board. Tapping a top-row box records selectID and opens the
 * base class popup, and the SymbolTextInterface callback writes the chosen text into that box.
 * Play runs two voiced column steps through VoicePlayer while Progress colours digits and fills
 * the result row, and makeCalculate reports the verdict through the title activity's Calculations.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.course.Widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class DemonstrationFrag extends BaseFragment {

    /**
     * Root container and its three regions. Top and bottom get ids so that SetParams can place the
     * center region between them.
     */
    RelativeLayout relativeLayout, relativeLayout_top, relativeLayout_bottom, relativeLayout_center;
    boolean befirst = true;
    boolean ShowRedPoint = false;//这一位是否要显示小红点
    /**
     * Screen position of the last tapped box. click fills it, and both of the popup's layout
     * listeners read it.
     */
    int[]location;
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * In each pair, _tv1 holds the units digit and _tv2 the tens digit: ll1 for the first operand
     * of the column step being shown, ll2 for the second. initData fills them from the first two
     * given numbers, and Play's second step reloads them.
     */
    int ll1_tv1, ll1_tv2, ll2_tv1, ll2_tv2;//十位个位转换值
    /**
     * Units and tens digit of the current step's result. getContent computes them, and Progress
     * writes them into the result row.
     */
    int ll5_tv1, ll5_tv2;//十位个位转换值
    int type;//为1时显示返回画板按钮
    LinearLayout ll, ll_circle;
    ImageView iv1;
    /**
     * Center column cells. rl1 is the first operand, rl2 the second operand with tv3_rl2 as its
     * operator, rl3 the small carry row and rl5 the result row. The tv1 cells hold units and the
     * tv2 cells hold tens.
     */
    MyTextView tv1_rl1, tv2_rl1, tv1_rl2, tv2_rl2, tv3_rl2, tv1_rl3, tv2_rl3, tv1_rl5, tv2_rl5;
    /**
     * Kept so it can be handed on when this fragment is replaced by JiaFaFrag3 or DraftFrag.
     */
    String paths;
    /**
     * Unsplit question string, kept so that DraftFrag can be given the same data.
     */
    String rawContent;
    /**
     * Question kind from sendData. The values 3 and 4 pick the layouts, spoken text and checks
     * used throughout. It is separate from type, which only decides the drawing board button.
     */
    int Type;
    /**
     * compRequire is Content split on ':'. compRequire1 holds the three given numbers as strings;
     * Contrast blanks entries in it while it checks and then restores them.
     */
    String[] compRequire1, compRequire;
    /**
     * Type 4 operator pair: index 0 is the first operation and index 1 the second.
     */
    String[] compRequire2;
    /**
     * Operator for the current Type 4 demonstration step. getType4Content reads it, so it
     * must be set before getContent runs.
     */
    String symbol;
    /**
     * Units-column sum from the last getContent call. When it is 10 or more, Progress writes count
     * / 10 as the carry.
     */
    int count;
    int ll3_tv1, ll3_tv2;
    int color;
    /**
     * Given numbers matched by Contrast in its current run. It is cleared at the start of each
     * run, and its size decides the verdict.
     */
    List<String> lst = new ArrayList<>();

    /**
     * Builds the whole screen in a fixed order. sendData must already have run, since initData
     * parses compRequire1 and cannot work on an unset array. The top row depends on Type: 3 builds
     * the fixed equation with one answer box, and any other value builds the Type 4 row of
     * editable boxes.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        // Children are added bottom, center, top. In a RelativeLayout later children draw over
        // earlier ones, so the top band is drawn last.
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);

        // These are the ids that lp_center's BELOW and ABOVE rules in SetParams point to.
        relativeLayout_top.setId(com.pridero.math.R.id.index);
        relativeLayout_bottom.setId(com.pridero.math.R.id.index1);
        initData();
        SetParams();
        if (Type == 3) {
            AddViewtv();
        } else {
            AddCenter4();
        }
        // AddViewCenter prints the digits initData just parsed, and AddViewBottom reads type, so
        // both run after those are set.
        AddViewCenter();
        AddViewBottom();
        // Called once while the view is built, before any box is tapped; click later calls
        // showPopup again with its own arguments.
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }

    /**
     * Splits the first two given numbers into units (% 10) and tens (/ 10). For "47" and "8" this
     * gives ll1_tv1=7, ll1_tv2=4, ll2_tv1=8, ll2_tv2=0. Play's second step overwrites these
     * fields, and the end of Play calls this again to restore them. A non-numeric entry throws
     * NumberFormatException.
     */
    void initData() {
        ll1_tv1 = Integer.parseInt(compRequire1[0]) % 10;
        ll1_tv2 = Integer.parseInt(compRequire1[0]) / 10;
        ll2_tv1 = Integer.parseInt(compRequire1[1]) % 10;
        ll2_tv2 = Integer.parseInt(compRequire1[1]) / 10;
    }

    //参数设置
    void SetParams() {
        // The top region is a fixed 88dp band, and the bottom region wraps its content at the
        // parent's bottom. The center fills the space between them through the index and index1
        // ids set in onCreateView.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 88));
        relativeLayout_top.setLayoutParams(lp_top);
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(lp_bottom);
        RelativeLayout.LayoutParams lp_center = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_center.addRule(RelativeLayout.ABOVE, com.pridero.math.R.id.index1);
        lp_center.addRule(RelativeLayout.BELOW, com.pridero.math.R.id.index);
        relativeLayout_center.setLayoutParams(lp_center);
    }

    //接收题目数据，按 Type=3 或 Type=4 拆分
    public void sendData(String Content, int i) {
        // Must run before the view is created. Content is split on ':'. Type 3 reads the three
        // numbers from field 0 and its single operator from field 2. Type 4 reads the numbers from
        // field 1 and the operator pair from field 3. Any other Type leaves compRequire1 unset. If
        // a field the chosen Type reads is missing, the array indexing throws.
        this.Type = i;
        rawContent = Content;
        compRequire = Content.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    @Override
    public void sendPath(String Path) {
        // Stores the path for the fragments that replace this one: the close buttons pass it to
        // JiaFaFrag3 and the drawing board button to DraftFrag.
        super.sendPath(Path);
        paths = Path;
    }

    //    要从草稿箱跳回来
    public void SetType(int i) {
        // Must be called before the view is built, since AddViewBottom reads type only once to
        // decide on the drawing board button.
        type = i;
    }

    //Type=3
    void AddViewtv() {
        // Builds the Type 3 equation row: the three given numbers joined by the single operator,
        // then '=' and one bordered answer box. Only the answer box is clickable. Its container id
        // 70 makes click select id 7, which is the answer TextView.
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(com.pridero.math.R.drawable.mb_close);
        // Close button: replaces this fragment in content_fl with a new JiaFaFrag3 and passes it
        // paths and setType(1).
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaFaFrag3 jiaFaFrag3 = new JiaFaFrag3();
                jiaFaFrag3.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                jiaFaFrag3.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(com.pridero.math.R.id.content_fl, jiaFaFrag3).commit();
            }
        });
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        relativeLayout_top.addView(iv);
        ll.setId(com.pridero.math.R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 44));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(ll.HORIZONTAL);
        // lp_tv centres number cells vertically; lp_tv2 also adds 10dp on each side for the
        // operator and '=' cells.
        final LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 44), DisplayUtil.dip2px(mContext, 44));
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Number and operator cells share 24sp fake-bold text in the suanzhunum colour. They have
        // no click listener, so the learner only fills tv7.
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(lp_tv);
        tv1.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tv1.setTextSize(24);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextSize(24);
        tv2.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(lp_tv);
        tv3.setTextSize(24);
        tv3.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        tv4.setTextSize(24);
        tv4.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(lp_tv);
        tv5.setTextSize(24);
        tv5.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(lp_tv2);
        tv6.setTextSize(24);
        tv6.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);

        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(com.pridero.math.R.drawable.border_w1_c9_38bb00);
        rl.setLayoutParams(lp_rl);
        // Id 70 divides to selectID 7 in click, which matches tv7's id below, so the popup's text
        // lands in this box.
        rl.setId(70);
        tv7 = new TextView(mContext);
        rl.addView(tv7);
        tv7.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(24);
        TextPaint tp7 = tv7.getPaint();
        tp7.setFakeBoldText(true);
        ll.addView(rl);
        rl.setOnClickListener(new click());

        // getSymbolText looks these ids up with findViewById(selectID), and makeCalculate reads id
        // 7 for the answer.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);

        // Numbers come from compRequire1 and the same operator sits between each pair. For
        // "23,15,4" with '-' the row reads 23 - 15 - 4 = followed by the empty box.
        tv1.setText(compRequire1[0]);
        tv2.setText(compRequire[2]);
        tv3.setText(compRequire1[1]);
        tv4.setText(compRequire[2]);
        tv5.setText(compRequire1[2]);
        tv6.setText("=");
        tv7.setText("");
        //文字、符号变化
        setSymbolTextInterface(new SymbolTextInterface() {
            // Writes the popup's chosen text into the last tapped box. Then the host activity
            // refreshes its buttons and records this fragment as current.
            @Override
            public void getSymbolText(String text) {
                ((TextView) ll.findViewById(selectID)).setText(text);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DemonstrationFrag.this;
            }
        });
    }

    //Type=4
    void AddCenter4() {
        // Builds the Type 4 row, where the learner composes the whole equation. Bordered number
        // boxes (ids 10, 30, 50 and answer 70) alternate with round operator boxes (20, 40), then
        // comes a fixed '=' cell. Every box except '=' uses click, so each of them can be edited.
        Log.e(TAG, "AddCenter4: 4444");
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(com.pridero.math.R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        // Same close behaviour as in Type 3: it replaces this fragment with a JiaFaFrag3 that gets
        // paths and setType(1).
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaFaFrag3 jiaFaFrag3 = new JiaFaFrag3();
                jiaFaFrag3.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                jiaFaFrag3.setType(1);

                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(com.pridero.math.R.id.content_fl, jiaFaFrag3).commit();
            }
        });

        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(com.pridero.math.R.id.index1);
        relativeLayout_top.addView(iv);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(ll.HORIZONTAL);

        // Number boxes are 48dp squares. Operator circles are 30dp, vertically centred, with 10dp
        // side margins.
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_rl2.gravity = Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(com.pridero.math.R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setId(10);

        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(com.pridero.math.R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setOnClickListener(new click());
        rl2.setId(20);

        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(com.pridero.math.R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(lp_rl);
        rl3.setOnClickListener(new click());
        rl3.setId(30);

        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(com.pridero.math.R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(lp_rl2);
        rl4.setOnClickListener(new click());
        rl4.setId(40);

        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(com.pridero.math.R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setOnClickListener(new click());
        rl5.setId(50);

        // rl6 has no click listener and no id; it only shows '='.
        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(lp_rl2);
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(com.pridero.math.R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        // Number and answer texts are 25sp and operator texts 22sp. All of them start empty, so
        // Contrast reports an untouched number box as wrong.
        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(25);
        tv1.setLayoutParams(lp_tv);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);

        tv2 = new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(22);
        tv2.setLayoutParams(lp_tv);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);

        tv3 = new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(25);
        tv3.setLayoutParams(lp_tv);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);

        tv4 = new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(22);
        tv4.setLayoutParams(lp_tv);
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);

        tv5 = new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(25);
        tv5.setLayoutParams(lp_tv);
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);

        tv6 = new TextView(mContext);
        tv6.setTextSize(22);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(lp);
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);

        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(25);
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
        // Each inner TextView id is its box id divided by 10, which is how click's selectID finds
        // it. tv6 gets no id because the '=' cell is never selected.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);


        // Same callback as in Type 3 apart from the log line: it writes into the selected box and
        // notifies the activity.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: " + text);
                ((TextView) ll.findViewById(selectID)).setText(text);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DemonstrationFrag.this;
            }
        });
    }

    /**
     * Builds the bottom bar: a 115x30dp play pill 15dp from the left that starts Play. Only when
     * type is 1 does it add a matching pill on the right that returns to the drawing board. iv1 is
     * kept as a field so that Play can switch its icon between play and stop.
     */
    void AddViewBottom() {
        RelativeLayout rl = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(rl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        rl.setBackgroundResource(com.pridero.math.R.drawable.border_c30_slo_qianlv);
        rl.setLayoutParams(lp);
        LinearLayout ll_play = new LinearLayout(mContext);
        rl.addView(ll_play);
        RelativeLayout.LayoutParams lp_play = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_play.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_play.setLayoutParams(lp_play);
        ll_play.setOrientation(ll_play.HORIZONTAL);
        iv1 = new ImageView(mContext);
        ll_play.addView(iv1);
        LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        lp_iv1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        lp_iv1.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageResource(com.pridero.math.R.drawable.ss_play);
        TextView tv = new TextView(mContext);
        ll_play.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
        tv.setTextSize(15);
        tv.setText("算式演示");
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Play();
            }
        });
//草稿箱回弹框
        if (type == 1) {
            // Added only when SetType(1) was called before the view was built.
            RelativeLayout rl2 = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(rl2);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            rl2.setBackgroundResource(com.pridero.math.R.drawable.border_c30_slo_ffe6ba);
            rl2.setLayoutParams(lp2);
            LinearLayout ll_draft = new LinearLayout(mContext);
            rl2.addView(ll_draft);
            RelativeLayout.LayoutParams lp_draft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_draft.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_draft.setLayoutParams(lp_draft);
            ll_draft.setOrientation(ll_draft.HORIZONTAL);
            ImageView iv2 = new ImageView(mContext);
            ll_draft.addView(iv2);
            LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            lp_iv2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            lp_iv2.gravity = Gravity.CENTER_VERTICAL;
            iv2.setLayoutParams(lp_iv2);
            iv2.setImageResource(com.pridero.math.R.drawable.hb);
            TextView tv2 = new TextView(mContext);
            ll_draft.addView(tv2);
            LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv2.gravity = Gravity.CENTER_VERTICAL;
            tv2.setLayoutParams(lp_tv2);
            tv2.setTextColor(getResources().getColor(com.pridero.math.R.color.ff8a00));
            tv2.setTextSize(15);
            tv2.setText("返回画板");
            ll_draft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes rawContent and Type back with type 1, so the drawing board reopens on the
                    // same question.
                    DraftFrag DraftFrag = new DraftFrag();
                    DraftFrag.SetType(1);
                    DraftFrag.sendData(rawContent, Type);
                    DraftFrag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(com.pridero.math.R.id.content_fl, DraftFrag).commit();
                }
            });
        }
    }

    /**
     * Runs the demonstration as two voiced steps. Step one shows the first two given numbers and
     * plays getContent's text. When it completes, the operator cell switches to the second
     * operation, the result row's digits become the new first operand, the third number becomes
     * the second operand, and step two plays. When step two completes, the result row is cleared
     * and initData restores the original digits.
     */
    void Play() {
        // Switches the play icon to stop and clears the red point at the start of every run.
        iv1.setImageResource(com.pridero.math.R.drawable.ss_stop);
        ll_circle.setBackgroundResource(com.pridero.math.R.drawable.shapecirclewhitepoint);
        ShowRedPoint = false;
        // symbol must be set before getContent, which reads it for Type 4 through getType4Content.
        if (Type == 4) {
            symbol = compRequire2[0];
        }
        // The cells are filled before getContent runs. On a borrow, the tens cell therefore keeps
        // the original digit while ll1_tv2 is lowered for the spoken text.
        tv1_rl1.setText("" + ll1_tv1);
        tv2_rl1.setText("" + ll1_tv2);
        tv1_rl2.setText("" + ll2_tv1);
        tv2_rl2.setText("" + ll2_tv2);
        // getContent also sets ll5_tv1, ll5_tv2, count and possibly ShowRedPoint, and Progress
        // reads these during this playback.
        vp.play(activity, 0, true, getContent(), relativeLayout_bottom);
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int mode) {
                // The red point is cleared before step two; getContent sets it again only if step
                // two also borrows.
                ll_circle.setBackgroundResource(com.pridero.math.R.drawable.shapecirclewhitepoint);
                ShowRedPoint = false;
                // Type 3 uses the same operator for both steps, while Type 4 moves to its second
                // operator.
                if (Type == 3) {
                    tv3_rl2.setText(compRequire[2]);
                } else if (Type == 4) {
                    tv3_rl2.setText(compRequire2[1]);
                    symbol = compRequire2[1];
                }
                iv1.setImageResource(com.pridero.math.R.drawable.ss_play);
                tv2_rl1.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                tv2_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                tv2_rl5.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                tv1_rl3.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                tv1_rl3.setText("");
                // A new local player, which shadows the vp field, plays step two. Its Complete
                // handler ends the whole demonstration.
                final VoicePlayer vp = new VoicePlayer();
                // Step two's first operand is read back from the result row that Progress filled
                // during step one, so both cells must hold digits here or parseInt throws. For
                // 47+38 the row holds 5 and 8, giving ll1_tv1=5 and ll1_tv2=8.
                ll1_tv1 = Integer.parseInt(tv1_rl5.getText().toString());
                ll1_tv2 = Integer.parseInt(tv2_rl5.getText().toString());
                // Step two's second operand is the third given number, split the same way as in
                // initData.
                ll2_tv1 = Integer.parseInt(compRequire1[2]) % 10;
                ll2_tv2 = Integer.parseInt(compRequire1[2]) / 10;

                // The result row is emptied so that Progress can fill it again with step two's
                // digits.
                tv1_rl5.setText("");
                tv2_rl5.setText("");
                tv1_rl1.setText("" + ll1_tv1);
                tv2_rl1.setText("" + ll1_tv2);
                tv1_rl2.setText("" + ll2_tv1);
                tv2_rl2.setText("" + ll2_tv2);
                vp.play(activity, 0, true, getContent(), relativeLayout_bottom);
                vp.SetVoiceInterface(new VoiceCompleteInterface() {
                    @Override
                    public void Complete(int mode) {
                        iv1.setImageResource(com.pridero.math.R.drawable.ss_play);
                        tv2_rl1.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                        tv2_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                        tv2_rl5.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                        tv1_rl3.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
                        tv1_rl3.setText("");
                        tv1_rl5.setText("");
                        tv2_rl5.setText("");
                        // Restores the digits of the first two given numbers. This undoes both
                        // step two's reload and any borrow decrement.
                        initData();
                    }

                    @Override
                    public void paused(View view) {

                    }

                    @Override
                    public void progress(int i) {
                        Progress(i);
                    }
                });
            }

            @Override
            public void paused(View view) {

            }

            @Override
            public void progress(int i) {
                // Both steps pass playback progress to Progress, which reads whatever ll5 digits
                // and count the last getContent call left.
                Progress(i);
            }
        });
    }

    /**
     * Maps playback progress i to the column being highlighted. Values 1 to 46 (below 140/3, about
     * 46.67) highlight units and write the units result, plus the carry when count is at least 10.
     * Values 47 to 99 move the highlight to tens and write the tens result. 0 and 100 or more
     * change nothing. Each callback repeats its band's updates.
     */
    void Progress(int i) {
        // getContent sets ShowRedPoint on a units borrow. The dot turns red at the first progress
        // callback and stays red until Play clears it.
        if (ShowRedPoint) {
            ll_circle.setBackgroundResource(com.pridero.math.R.drawable.shapecircleredpoint);
        }
        if (i > 0 && i < 140.0f / 3) {
            tv1_rl1.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
            tv1_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
            tv1_rl3.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
            if (count >= 10) {
                tv1_rl3.setText("" + count / 10);
            }
            tv1_rl5.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
            tv1_rl5.setText("" + ll5_tv1);
        }
        if (i > 140.0f / 3 && i < 100) {
            tv1_rl1.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
            tv1_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
            tv1_rl5.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
            tv2_rl1.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
            tv2_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
            tv2_rl5.setTextColor(getResources().getColor(com.pridero.math.R.color.titleSelect));
            tv2_rl5.setText("" + ll5_tv2);
        }
    }

    /**
     * Builds the spoken text for one column step from the current ll1 and ll2 digits, and records
     * the result digits for Progress. Addition, 47+38: '7+8=15', ll5_tv1=5, count=15, then
     * ',4+3+1=8', ll5_tv2=8. Subtraction borrows when the units digit is smaller. For 52-38 it
     * gives '12减8=4' with ll5_tv1=4, lowers ll1_tv2 from 5 to 4 and sets ShowRedPoint, then adds
     * ',4减3=1'. Type 4 delegates to getType4Content, and other combinations return null.
     */
    String getContent() {
        String content = null;
        String content2 = null;
        if (compRequire[2].equals("+") && Type == 3) {
            content = ll1_tv1 + "+" + ll2_tv1 + "=" + (ll1_tv1 + ll2_tv1);
            ll5_tv1 = (ll1_tv1 + ll2_tv1) % 10;
            count = ll1_tv1 + ll2_tv1;
            // The carry term appears in the tens text only when the units sum reaches 10. The tens
            // result always adds count / 10, which is 0 otherwise.
            if (count >= 10) {
                content = content + "," + ll1_tv2 + "+" + ll2_tv2 + "+" + count / 10 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            } else {
                content = content + "," + ll1_tv2 + "+" + ll2_tv2 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            }
            // A tens sum of 10 or more is stored as a two-digit value, and Progress writes it
            // whole into tv2_rl5.
            ll5_tv2 = ll1_tv2 + ll2_tv2 + count / 10;
        } else if (compRequire[2].equals("-") && Type == 3) {
            if (ll1_tv1 < ll2_tv1) {
                content = ll1_tv1 + 10 + "减" + ll2_tv1 + "=" + (ll1_tv1 + 10 - ll2_tv1);
                ll5_tv1 = ll1_tv1 + 10 - ll2_tv1;
                // Lowers the tens digit of the first operand for the borrow. The field stays
                // lowered until initData or Play's reload resets it.
                ll1_tv2 -= 1;
                ShowRedPoint = true;
            } else {
                content = ll1_tv1 + "减" + ll2_tv1 + "=" + (ll1_tv1 - ll2_tv1);
                ll5_tv1 = ll1_tv1 - ll2_tv1;
            }
            content = content + "," + ll1_tv2 + "减" + ll2_tv2 + "=" + (ll1_tv2 - ll2_tv2);
            ll5_tv2 = ll1_tv2 - ll2_tv2;
        } else if (Type == 4) {
            // content2 is always null here, and getType4Content overwrites its parameter in every
            // branch.
            content = getType4Content(content2);
        }
        return content;
    }

    /**
     * Same column arithmetic as getContent, but chosen by symbol instead of compRequire[2]. Any
     * symbol other than '+' takes the subtraction path. The subtraction branch resets count to 0,
     * so Progress writes no carry left over from an earlier addition step.
     */
    String getType4Content(String content) {
        if (symbol.equals("+")) {
            content = ll1_tv1 + "+" + ll2_tv1 + "=" + (ll1_tv1 + ll2_tv1);
            ll5_tv1 = (ll1_tv1 + ll2_tv1) % 10;
            count = ll1_tv1 + ll2_tv1;
            if (count >= 10) {
                content = content + "," + ll1_tv2 + "+" + ll2_tv2 + "+" + count / 10 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            } else {
                content = content + "," + ll1_tv2 + "+" + ll2_tv2 + "=" + (ll1_tv2 + ll2_tv2 + count / 10);
            }
            ll5_tv2 = ll1_tv2 + ll2_tv2 + count / 10;
        } else {
            count = 0;
            if (ll1_tv1 < ll2_tv1) {
                content = ll1_tv1 + 10 + "减" + ll2_tv1 + "=" + (ll1_tv1 + 10 - ll2_tv1);
                ll5_tv1 = ll1_tv1 + 10 - ll2_tv1;
                ll1_tv2 -= 1;
                ShowRedPoint = true;
            } else {
                content = ll1_tv1 + "减" + ll2_tv1 + "=" + (ll1_tv1 - ll2_tv1);
                ll5_tv1 = ll1_tv1 - ll2_tv1;
            }
            content = content + "," + ll1_tv2 + "减" + ll2_tv2 + "=" + (ll1_tv2 - ll2_tv2);
            ll5_tv2 = ll1_tv2 - ll2_tv2;
        }
        return content;
    }

    /**
     * Builds the 200dp-wide vertical column: the first operand row with the red point, the second
     * operand row with its operator, a small carry row, a 3dp rule line and the empty result row.
     * In each row the units cell is aligned right and the tens cell is placed LEFT_OF it by id, so
     * those ids only need to be distinct among the cells of one row.
     */
    void AddViewCenter() {
        LinearLayout ll = new LinearLayout(mContext);
        relativeLayout_center.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 66), 0, 0);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(ll.VERTICAL);

        final LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 49));
        // The operand and result rows share this 49dp height and 35dp right margin, so their digit
        // columns line up.
        lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 35), 0);

        //红小圆点
        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setLayoutParams(lp_rl);
        ll.addView(rl1);
        // ll_circle is a 4dp dot in the first operand row. Play sets it white, and Progress turns
        // it red when ShowRedPoint is set.
        RelativeLayout.LayoutParams lp_circle = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 4), DisplayUtil.dip2px(mContext, 4));
        lp_circle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_circle.setMargins(0, 0, DisplayUtil.dip2px(mContext, 55), DisplayUtil.dip2px(mContext, 10));
        ll_circle = new LinearLayout(mContext);
        ll_circle.setLayoutParams(lp_circle);
        rl1.addView(ll_circle);

        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
        lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv1_rl1 = new MyTextView(mContext);
        rl1.addView(tv1_rl1);
        tv1_rl1.setGravity(Gravity.CENTER);
        tv1_rl1.setId(11);
        tv1_rl1.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tv1_rl1.setLayoutParams(lp_tv);
        tv1_rl1.setTextSize(45);
        TextPaint tp_tv1_rl1 = tv1_rl1.getPaint();
        tp_tv1_rl1.setFakeBoldText(true);
        tv1_rl1.setText("" + ll1_tv1);

        RelativeLayout.LayoutParams lp_tv2_rl1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
        lp_tv2_rl1.addRule(RelativeLayout.LEFT_OF, 11);
        tv2_rl1 = new MyTextView(mContext);
        rl1.addView(tv2_rl1);
        tv2_rl1.setGravity(Gravity.CENTER);
        tv2_rl1.setId(12);
        tv2_rl1.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tv2_rl1.setTextSize(45);
        TextPaint tp_tv2_rl1 = tv2_rl1.getPaint();
        tp_tv2_rl1.setFakeBoldText(true);
        tv2_rl1.setLayoutParams(lp_tv2_rl1);
        tv2_rl1.setText("" + ll1_tv2);

        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setLayoutParams(lp_rl);
        ll.addView(rl2);
        tv1_rl2 = new MyTextView(mContext);
        rl2.addView(tv1_rl2);
        tv1_rl2.setGravity(Gravity.CENTER);
        tv1_rl2.setId(21);
        tv1_rl2.setLayoutParams(lp_tv);
        tv1_rl2.setTextSize(45);
        TextPaint tp_tv1_rl2 = tv1_rl2.getPaint();
        tp_tv1_rl2.setFakeBoldText(true);
        tv1_rl2.setText("" + ll2_tv1);
        tv1_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));

        RelativeLayout.LayoutParams lp_tv2_rl2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
        lp_tv2_rl2.addRule(RelativeLayout.LEFT_OF, 21);
        tv2_rl2 = new MyTextView(mContext);
        rl2.addView(tv2_rl2);
        tv2_rl2.setGravity(Gravity.CENTER);
        tv2_rl2.setId(22);
        tv2_rl2.setTextSize(45);
        tv2_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        TextPaint tp_tv2_rl2 = tv2_rl2.getPaint();
        tp_tv2_rl2.setFakeBoldText(true);
        tv2_rl2.setLayoutParams(lp_tv2_rl2);
        tv2_rl2.setText("" + ll2_tv2);

        // The operator cell sits left of the tens digit with 15dp of space.
        RelativeLayout.LayoutParams lp_tv3_rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 49));
        lp_tv3_rl2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 15), 0);
        lp_tv3_rl2.addRule(RelativeLayout.LEFT_OF, 22);
        tv3_rl2 = new MyTextView(mContext);
        rl2.addView(tv3_rl2);
        tv3_rl2.setGravity(Gravity.CENTER);
        tv3_rl2.setId(23);
        tv3_rl2.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tv3_rl2.setTextSize(45);
        TextPaint tp_tv3_rl2 = tv3_rl2.getPaint();
        tp_tv3_rl2.setFakeBoldText(true);
        tv3_rl2.setLayoutParams(lp_tv3_rl2);
        // Type 3 shows its single operator. Type 4 starts with its first operator, and Play
        // replaces it with the second between steps.
        if (Type == 3) {
            tv3_rl2.setText(compRequire[2]);
        } else if (Type == 4) {
            tv3_rl2.setText(compRequire2[0]);
        }
        // Carry row with smaller 20sp text; Progress writes count / 10 into tv1_rl3.
        final LinearLayout.LayoutParams lp_rl3 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_rl3.setMargins(0, DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 67), 0);
        RelativeLayout.LayoutParams lp_tv3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setLayoutParams(lp_rl3);
        ll.addView(rl3);
        tv1_rl3 = new MyTextView(mContext);
        rl3.addView(tv1_rl3);
        tv1_rl3.setGravity(Gravity.CENTER);
        tv1_rl3.setId(31);
        tv1_rl3.setLayoutParams(lp_tv3);
        tv1_rl3.setTextSize(20);
        TextPaint tp_tv1_rl3 = tv1_rl3.getPaint();
        tp_tv1_rl3.setFakeBoldText(true);
        tv1_rl3.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));

        RelativeLayout.LayoutParams lp_tv2_rl3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2_rl3.addRule(RelativeLayout.LEFT_OF, 31);
        lp_tv2_rl3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 19), 0);
        tv2_rl3 = new MyTextView(mContext);
        rl3.addView(tv2_rl3);
        tv2_rl3.setGravity(Gravity.CENTER);
        tv2_rl3.setId(32);
        tv2_rl3.setLayoutParams(lp_tv2_rl3);
        tv2_rl3.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tv2_rl3.setTextSize(20);
        TextPaint tp_tv2_rl3 = tv2_rl3.getPaint();
        tp_tv2_rl3.setFakeBoldText(true);

        // 3dp rule under the second operand, in the digit colour.
        final LinearLayout.LayoutParams lp_rl4 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 3));
        View v = new View(mContext);
        ll.addView(v);
        v.setLayoutParams(lp_rl4);
        v.setBackgroundColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        // The result row starts empty. Progress fills it, and Play reads it back for step two.
        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setLayoutParams(lp_rl);
        ll.addView(rl5);
        tv1_rl5 = new MyTextView(mContext);
        rl5.addView(tv1_rl5);
        tv1_rl5.setGravity(Gravity.CENTER);
        tv1_rl5.setId(51);
        tv1_rl5.setLayoutParams(lp_tv);
        tv1_rl5.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tv1_rl5.setTextSize(45);
        TextPaint tp_tv1_rl5 = tv1_rl5.getPaint();
        tp_tv1_rl5.setFakeBoldText(true);

        RelativeLayout.LayoutParams lp_tv2_rl5 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 49));
        lp_tv2_rl5.addRule(RelativeLayout.LEFT_OF, 51);
        tv2_rl5 = new MyTextView(mContext);
        rl5.addView(tv2_rl5);
        tv2_rl5.setGravity(Gravity.CENTER);
        tv2_rl5.setId(52);
        tv2_rl5.setTextSize(45);
        TextPaint tp_tv2_rl5 = tv2_rl5.getPaint();
        tv2_rl5.setTextColor(getResources().getColor(com.pridero.math.R.color.suanzhunum));
        tp_tv2_rl5.setFakeBoldText(true);
        tv2_rl5.setLayoutParams(lp_tv2_rl5);
    }

    /**
     * For Type 3, the answer box must equal a op b op c, with the single operator applied in both
     * places; 23,15,4 with '-' expects 4. The answer is compared as text, so "04" fails. Type 4 is
     * delegated to Contrast.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            // Id 7 is tv7, the answer box in the Type 3 row.
            String input = ((TextView) ll.findViewById(7)).getText().toString();
            int result;
            if (compRequire[2].equals("+")) {
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else {
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            }
            Log.e(TAG, "makeCalculate: " + input + "   " + result);
            if (input.equals("" + result)) {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            Contrast();
        }
    }

    /**
     * Type 4 check. The typed operators must fit the given pair, the typed equation must hold, and
     * each typed operand must be one of the given numbers. Every match blanks that entry of
     * compRequire1 until the check ends and adds it to lst. If the given pair fits none of the three cases, no result
     * is reported. An empty number box is reported wrong.
     */
    void Contrast() {
        // Emptied so that the size checks below count only this run's matches.
        lst.clear();
        // The operator circles are not part of this check; their text is compared with '+' and '-'
        // further down.
        if (tv1.getText().length() == 0 || tv3.getText().length() == 0 || tv5.getText().length() == 0 || tv7.getText().length() == 0) {
            ((title) getActivity()).Calculations(false, 1, 1, true);
            return;
        }
        // A copy restored at the end. The matching loops blank matched entries of compRequire1 so
        // each given number can be claimed at most once.
        String[] given = compRequire1.clone();
        // Both additions: the sum must hold, and each typed operand must claim a distinct given
        // number, in any order. Given 20,20,5 and typed 20+20+5=45, the first loop blanks index 0,
        // the second finds index 1 and the third index 2, so lst reaches 3.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int num1, num2, num4, num5;
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                // The sum is checked first; operands are matched only when the arithmetic holds.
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
                    // Three matches mean every typed operand is a distinct given number.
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
        // Both subtractions: the first typed number must be given index 0, and the two subtracted
        // numbers must come from indexes 1 and 2. Given 50,12,8, typed 50-8-12=30 claims 8 and 12
        // and passes. Any first number other than 50 is reported wrong.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1, num2, num4, num5;
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 - num4) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        // Two matches are required because index 0 was compared directly and never
                        // blanked.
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
        // A mixed pair is accepted in either typed order. Whichever number is subtracted must be
        // the given number the task subtracts: index 1 for "-,+", 2 for "+,-".
        if (compRequire2[0].equals("+") && compRequire2[1].equals("-") || compRequire2[0].equals("-") && compRequire2[1].equals("+")) {
            // Example: given 30,5,12 with '+,-', subIndex is 2. Both 30+5-12=23 and 30-12+5=23
            // pass. 30+12-5=37 fails because 5 is not the given number at index 2.
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1, num2, num4, num5;
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 - num4) {
                    // With "+" then "-", the subtracted number must be the given number at subIndex.
                    if (tv5.getText().toString().equals(compRequire1[subIndex])) {
                        // The other two typed numbers must come from the two remaining indexes.
                        // The i != subIndex guard keeps the subtracted entry, which is never
                        // blanked, from being claimed again.
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != subIndex) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != subIndex) {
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
                // Same test with the typed order reversed; here tv3 holds the subtracted number.
                int num1, num2, num4, num5;
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 + num4) {
                    // With "-" then "+", the subtracted number must be the given number at subIndex.
                    if (tv3.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != subIndex) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != subIndex) {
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
        // Puts back the untouched copy so the next check starts from the full set of given
        // numbers.
        compRequire1 = given;
    }

    /**
     * Shared click handler for every editable box. Box ids are ten times the id of their inner
     * TextView, so selectID = id / 10 names the target for getSymbolText; 70 gives 7. NumCount is
     * set to 3 before each popup. The round operator boxes (selectID 2 and 4) call showPopup with
     * 2, and all other boxes with 1.
     */
    class click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NumCount = 3;
            selectID = (v.getId() / 10);
            if (selectID != 2 && selectID != 4) {
                showPopup(1, 1, POPUP_UP);
            } else {
                showPopup(2, 1, POPUP_UP);
            }
            // The popup is first shown using popwidth from the previous measure, then placed again
            // once it has been measured.
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            // Each listener removes itself first, so it runs only on the next layout pass and not
            // on every later one.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width, so the second placement centres the popup
                    // horizontally on the box's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    // Shown again, anchored to baseview this time, 51dp below the box's top edge.
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // Passes ChangeSanjiao the box's horizontal distance from the popup's
                            // left edge, plus 20dp.
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }
}
