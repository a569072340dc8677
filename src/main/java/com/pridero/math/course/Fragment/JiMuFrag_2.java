/*
 * Builds a place-value exercise in which a number is shown as rows of block images (thousands,
 * hundreds, sticks of ten ones, loose ones) in a horizontal RecyclerView, and the learner adds or
 * removes blocks to reach a target. sendData must run before onCreateView, because AddView reads
 * compParam and detailType, which only sendData fills. The shared lst_mdata rows feed MyAdapter,
 * and the user's actions change the running total ResultNum. Bottom buttons add blocks or regroup
 * them, and the adapter's setdata callback subtracts a value. Each change refreshes a popup over
 * the third formula text, and makeCalculate compares ResultNum with one of the two parsed answers.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.pridero.math.course.Adapter.MyAdapter;
import com.pridero.math.course.InterFace.AdapterNotifyData;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for one block-counting question; its shape is chosen by detailType "1" to "4".
 */
public class JiMuFrag_2 extends BaseFragment {
    StaggeredGridLayoutManager layoutManager;
    LinearLayout layout;
    RecyclerView mRecyclerView;
    String detailType;
    int ResultNum = 0;//算式右边的数字
    int answer_1;//判断对错的第一个数
    int answer_2;//判断对错的第二个数
    MyAdapter adapter;
    TextView tv_jimu;
    String compParam_1;//第二个参数 第一个值 用来分析多少个方块
    /**
     * Pieces of paramText split on "|": the first piece drives the title and initial blocks, the
     * second describes the bottom buttons as "names:labels".
     */
    String[] compParam;
    String[] compRequire;
    /**
     * Last comma piece of the formula title; shows answer_2 once ResultNum equals answer_1,
     * otherwise "?".
     */
    TextView tv_Answer;
    /**
     * Popup container added to ll_content above the formula; it is removed before every change and
     * rebuilt on the next layout pass.
     */
    RelativeLayout relative;
    /**
     * Text inside the popup showing the current ResultNum; stays null until the first popup is
     * built.
     */
    TextView tv_bang;
    /**
     * Set after each change so the formula's layout listener rebuilds the popup exactly once, then
     * clears it.
     */
    boolean needPopup = false;
    /**
     * Rows of blocks shown by the adapter; each block is a map with key 0 the tag (type + "_1000",
     * "_100", "_1_1" for ten-stick members or "_1" for loose ones), key 1 the bitmap and key 2
     * "a".
     */
    List<List<Map<Integer, Object>>> lst_mdata = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A vertical column filling ll_content; every section below is appended to it in order:
        // title, block area, then buttons.
        layout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp_layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(layout);
        AddView();
        return baseview;
    }

    void AddView() {
        // The first comma piece of the first parameter is the starting number that analysisNum
        // breaks into blocks, e.g. "4256,-,?" gives "4256".
        compParam_1 = compParam[0].split(",")[0];
        int index = -1;
        // Any detailType outside "1" to "4" leaves index at -1, so no title is added.
        switch (detailType) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
            case "4":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                AddTopView();
                break;
            case 1:
                AddTopTextView_1();
                break;
            case 2:
                AddTopTextView_2();
                break;
            case 3:
                AddTopTextView_3();
                break;
        }
        // The block area must come after the title, because analysisNum (called from the title
        // builders for types 2 and 3) fills lst_mdata before the adapter is created here.
        AddCenterSV();
        AddBottom();
    }

    /**
     * Type 1 title: an image named by the first parameter, with the running total below it,
     * starting at 0.
     */
    void AddTopView() {
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 18);
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        layout.addView(iv);

        tv_jimu = new TextView(mContext);//上面的数字
        LinearLayout.LayoutParams lp_tv_bang = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_bang.topMargin = DisplayUtil.dip2px(mContext, 21);
        lp_tv_bang.gravity = Gravity.CENTER_HORIZONTAL;
        tv_jimu.setLayoutParams(lp_tv_bang);
        tv_jimu.setTextSize(20);
        tv_jimu.setText("" + ResultNum);
        tv_jimu.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_jimu.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(tv_jimu);
    }

    /*第4种title*/
    void AddTopTextView_3() {
        // Type 4 title: the first parameter shown as plain text, with no blocks preloaded.
        tv_jimu = new TextView(mContext);//上面的数字
        LinearLayout.LayoutParams lp_tv_bang = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_bang.topMargin = DisplayUtil.dip2px(mContext, 21);
        lp_tv_bang.gravity = Gravity.CENTER_HORIZONTAL;
        tv_jimu.setLayoutParams(lp_tv_bang);
        tv_jimu.setTextSize(20);
        tv_jimu.setText("" + compParam[0]);
        tv_jimu.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_jimu.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(tv_jimu);
    }

    /**
     * Creates the bordered block area and wires the adapter; detailType must be "1" to "4",
     * otherwise lp_layout stays null and setting its gravity throws.
     */
    void AddCenterSV() {  //SV布局
        LinearLayout layout_sv = new LinearLayout(mContext);
        layout_sv.setBackgroundResource(R.drawable.bijiaoqi3border);
        LinearLayout.LayoutParams lp_layout = null;
        switch (detailType) {
            case "1":
                lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 214));
                lp_layout.topMargin = DisplayUtil.dip2px(mContext, 10);
                break;
            case "2":
                lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 330));
                lp_layout.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
            case "3":
                lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 330));
                lp_layout.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
            case "4":
                lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 330));
                lp_layout.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
        }
        lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
        layout_sv.setLayoutParams(lp_layout);
        layout.addView(layout_sv);
        mRecyclerView = new RecyclerView(mContext);
        LinearLayout.LayoutParams lp_sv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_sv.setMargins(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2));
        mRecyclerView.setLayoutParams(lp_sv);
        layout_sv.addView(mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        // One span laid out horizontally, so every row in lst_mdata becomes a column scrolled
        // sideways, and findMax in BottomAddClick sees one position.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter(mContext, lst_mdata);
        // Callback from the adapter when a block is taken away; text is the value removed and must
        // parse as an integer, or parseInt throws.
        adapter.setAdapterNotifyData(new AdapterNotifyData() {
            @Override
            public void setdata(String text, View view, String tag_content) {
                if (detailType.equals("3")) {
                    // Only the first change of the question triggers the base class's
                    // button-status callback.
                    if (firstChangeBtnStatus) {
                        firstChangeBtnStatus = false;
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                    ll_content.removeView(relative);
                    needPopup = true;//不移除的话会导致越来越多
                    // Taking a block lowers the total by its value, e.g. removing a hundred from
                    // 356 leaves 256.
                    ResultNum = ResultNum - Integer.parseInt(text);
                    if (tv_bang != null) {
                        tv_bang.setText("" + ResultNum);
                    }
                    // The answer slot reveals answer_2 only while the total equals answer_1; any
                    // other total shows "?".
                    if (answer_1 == ResultNum && tv_Answer != null) {
                        tv_Answer.setText("" + answer_2);
                    } else {
                        if (tv_Answer != null) {
                            tv_Answer.setText("?");
                        }
                    }
                } else {
                    if (firstChangeBtnStatus){
                        firstChangeBtnStatus = false;
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                    ll_content.removeView(relative);
                    needPopup = true;//不移除的话会导致越来越多
                    ResultNum = ResultNum - Integer.parseInt(text);
                    if (tv_bang != null) {
                        tv_bang.setText("" + ResultNum);
                    }
                    if (answer_1 == ResultNum && tv_Answer != null) {
                        tv_Answer.setText("" + answer_2);
                    } else {
                        if (tv_Answer != null) {
                            tv_Answer.setText("?");
                        }
                    }
                }
            }
        });
        // Gives the adapter bitmaps keyed by "type_value" so it can draw blocks by tag.
        adapter.NameToBit(getmap());
        mRecyclerView.setAdapter(adapter);
        adapter.SetTheDetail(Integer.parseInt(detailType));
        ItemDecor ItemDecor = new ItemDecor();
        mRecyclerView.addItemDecoration(ItemDecor);
    }

    /*为SV准备图片*/
    Map<String, Bitmap> getmap() {
        Map<String, Bitmap> map = new HashMap<>();
        map.put("0_1", GetBitMap("jm_z"));
        map.put("0_100", GetBitMap("jm_100_z"));
        map.put("0_1000", GetBitMap("jm_1000_z"));
        map.put("1_1", GetBitMap("jm"));
        map.put("1_100", GetBitMap("jm_100"));
        map.put("1_1000", GetBitMap("jm_1000"));
        return map;
    }

    /**
     * Returns the image name for a block type and value; "10" gives the same name for both types,
     * and any other pair returns null.
     */
    String getBitName(String type, String Num) {
        String str = null;
        if (Num.equals("100") && type.equals("0")) {
            str = "jm_100_z";
        } else if (Num.equals("100") && type.equals("1")) {
            str = "jm_100";
        } else if (Num.equals("1000") && type.equals("0")) {
            str = "jm_1000_z";
        } else if (Num.equals("1000") && type.equals("1")) {
            str = "jm_1000";
        } else if (Num.equals("10") && type.equals("0")) {
            str = "jm_z_10";
        } else if (Num.equals("10") && type.equals("1")) {
            str = "jm_z_10";
        } else if (Num.equals("1") && type.equals("0")) {
            str = "jm_z";
        } else if (Num.equals("1") && type.equals("1")) {
            str = "jm";
        }
        return str;
    }

    /*第2第3title*/
    void AddTopTextView_1() {
        AddTopTextView();
        analysisNum("0");
    }

    /**
     * Type 3 title: the same formula text, with the blocks built as type "1".
     */
    void AddTopTextView_2() {
        AddTopTextView();
        analysisNum("1");
    }

    /**
     * Splits the starting number into rows: full rows of three thousands, then mixed rows of three
     * led by leftover thousands, then rows of ten ones per ten, then one row of loose ones.
     * Example "4256": 4 thousands give one row of three and remainder 1; hundreds count 2+1=3, so
     * one row holds one thousand and two hundreds; 56 gives five ten-rows and a row of six.
     */
    void analysisNum(String type) {//type   0-真积木     1-假积木
        int thousand_Num = Integer.parseInt(compParam_1) / 1000;//千的数量
        int thousand__Num_Count = thousand_Num / 3;//整个的千
        int thousand__Num_remainder = thousand_Num % 3;//零散的千
        for (int i = 0; i < thousand__Num_Count; i++) {
            ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
            Map<Integer, Object> m = new HashMap<>();
            m.put(0, type + "_1000");
            m.put(1, GetBitMap(getBitName(type, "1000")));
            m.put(2, "a");
            // The same map object is added three times, so all three blocks of a row share one
            // entry.
            ls.add(m);
            ls.add(m);
            ls.add(m);
            lst_mdata.add(ls);
        }
        int hundred = Integer.parseInt(compParam_1) % 1000;
        // Leftover thousands are counted as slots in the hundreds rows, so the first hundreds row
        // starts with them.
        int hundred_Num = hundred / 100 + thousand__Num_remainder;//上一步的零散千+多余的百   一共有多少个百
        int hundred__Num_Count = hundred_Num / 3;//整个的百
        int hundred__Num_remainder = hundred_Num % 3;//零散的百
        // A partial last row still needs a row, e.g. 2 hundreds with no thousands give count 0
        // remainder 2, so one row of two.
        if (hundred__Num_remainder > 0) {
            hundred__Num_Count++;
        }
        for (int i = 0; i < hundred__Num_Count; i++) {
            ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
            Map<Integer, Object> m1 = new HashMap<>();
            m1.put(0, type + "_1000");
            m1.put(1, GetBitMap(getBitName(type, "1000")));
            m1.put(2, "a");
            Map<Integer, Object> m = new HashMap<>();
            m.put(0, type + "_100");
            m.put(1, GetBitMap(getBitName(type, "100")));
            m.put(2, "a");
            // Only the first hundreds row carries the leftover thousands; later rows hold hundreds
            // only.
            int lead = i == 0 ? thousand__Num_remainder : 0;
            for (int j = 0; j < lead; j++) {
                ls.add(m1);
            }
            int count = 3;
            if (i == hundred__Num_Count - 1 && hundred__Num_remainder > 0) {
                count = hundred__Num_remainder;
            }
            // The loop starts at lead so leading thousands and hundreds together fill at most
            // count slots.
            for (int j = lead; j < count; j++) {
                ls.add(m);
            }
            lst_mdata.add(ls);
        }
        int ten = hundred % 100;
        int ten_Num = ten / 10;
        for (int i = 0; i < ten_Num; i++) {
            ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                Map<Integer, Object> m = new HashMap<>();
                // The extra "_1" marks ones that belong to a ten-stick, which BottomChangeClick
                // tells apart from loose ones by the three-part tag.
                m.put(0, type + "_1_1");
                m.put(1, GetBitMap(getBitName(type, "1")));
                m.put(2, "a");
                ls.add(m);
            }
            lst_mdata.add(ls);
        }
        int Num = ten % 10;
        ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
        for (int i = 0; i < Num; i++) {
            Map<Integer, Object> m = new HashMap<>();
            m.put(0, type + "_1");
            m.put(1, GetBitMap(getBitName(type, "1")));
            m.put(2, "a");
            ls.add(m);
        }
        //空行会让点击时取第一个元素出错
        if (!ls.isEmpty()) {
            lst_mdata.add(ls);
        }
    }

    /**
     * Lays out the formula as one TextView per comma piece of the first parameter; its id lets
     * Addpop place the popup above it.
     */
    void AddTopTextView() {//上面的算式文字
        LinearLayout layout_text = new LinearLayout(mContext);
        layout_text.setId(R.id.index);
        LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_text.topMargin = DisplayUtil.dip2px(mContext, 46);
        lp_text.gravity = Gravity.CENTER_HORIZONTAL;
        layout_text.setLayoutParams(lp_text);
        String[] compParam1 = compParam[0].split(",");
        for (int i = 0; i < compParam1.length; i++) {
            TextView tv = new TextView(mContext);
            layout_text.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
            }
            tv.setLayoutParams(lp_tv);
            tv.setText(compParam1[i]);
            tv.setTypeface(GetTypeface("aparaj.ttf"));
            tv.setTextSize(20);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            // The third piece (index 2) anchors the popup; the listener runs on every layout pass,
            // but needPopup limits it to one popup per change.
            if (i == 2) {
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (needPopup) {
                            needPopup = false;
                            int l[] = new int[2];
                            tv.getLocationOnScreen(l);
                            Addpop(l, tv);
                        }
                    }
                });
            }
            // The last piece becomes the answer slot updated after each change.
            if (i == compParam1.length - 1) {
                tv_Answer = tv;
            }
        }
        layout.addView(layout_text);
    }

    /**
     * Builds a 46dp-wide bubble holding the total, with a small pointer below it, centred over the
     * given text.
     */
    void Addpop(int[] location, TextView tv) {
        relative = new RelativeLayout(mContext);
        ll_content.addView(relative);
        RelativeLayout.LayoutParams lp_relative = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 46), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_relative.addRule(RelativeLayout.ABOVE, R.id.index);
        // Screen y is made relative to the base class's BaseLocation, then raised 30dp so the
        // bubble sits above the text.
        lp_relative.topMargin = location[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 30);
        // Centres the bubble: text x plus half its measured width, minus 23dp (half the 46dp
        // bubble width).
        lp_relative.leftMargin = location[0] + tv.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 23);
        relative.setLayoutParams(lp_relative);
        relative.setMinimumWidth(DisplayUtil.dip2px(mContext, 46));

        tv_bang = new TextView(mContext);
        tv_bang.setId(R.id.index1);
        relative.addView(tv_bang);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
        tv_bang.setLayoutParams(lp_tv);
        tv_bang.setTypeface(GetTypeface("aparaj.ttf"));
        tv_bang.setTextSize(20);
        tv_bang.setGravity(Gravity.CENTER);
        tv_bang.setBackgroundResource(R.drawable.border_c9_w1_ff8a00_solid_ffe6ba);
        tv_bang.setText("" + ResultNum);
        tv_bang.setTextColor(getResources().getColor(R.color.ff8a00));

        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, 6));
        lp_iv.addRule(RelativeLayout.BELOW, R.id.index1);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A -1dp margin overlaps the pointer with the bubble's border.
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, -1);
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.pop_sj);
        relative.addView(iv);
    }

    /**
     * Builds one button per name in "names:labels"; labels are read by the same index, so there
     * must be at least as many labels as names.
     */
    void AddBottom() {
        LinearLayout linearlayout = new LinearLayout(mContext);//底下的水平线性
        LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
        lp_layout.topMargin = DisplayUtil.dip2px(mContext, 18);
        linearlayout.setLayoutParams(lp_layout);
        layout.addView(linearlayout);
        String[] compParam1 = compParam[1].split(":");
        String[] compParam1_1 = compParam1[0].split(",");
        String[] compParam1_2 = compParam1[1].split(",");
        for (int i = 0; i < compParam1_1.length; i++) {
            // This local layout shadows the field; each button is its own vertical icon-over-label
            // column.
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every button after the first gets a 40dp gap.
            if (linearlayout.getChildCount() != 0) {
                lp_ll.leftMargin = DisplayUtil.dip2px(mContext, 40);
            }
            layout.setLayoutParams(lp_ll);
            layout.setOrientation(LinearLayout.VERTICAL);
            linearlayout.addView(layout);
            // The label is stored as the tag, which BottomAddClick reads as the block value "1",
            // "10", "100" or "1000".
            layout.setTag(compParam1_2[i]);
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
            lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(lp_iv);
            iv.setImageBitmap(GetBitMap(compParam1_1[i]));
            layout.addView(iv);
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
            lp_tv.topMargin = DisplayUtil.dip2px(mContext, 10);
            tv.setTextSize(14);
            tv.setLayoutParams(lp_tv);
            tv.setText(compParam1_2[i]);
            layout.addView(tv);
            // The "classify_jm" button regroups the existing blocks; every other button adds a
            // block.
            if (compParam1_1[i].equals("classify_jm")) {
                layout.setOnClickListener(new BottomChangeClick());
            } else {
                layout.setOnClickListener(new BottomAddClick());
            }
        }
    }

    /*返回最大值*/
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (detailType.equals("4")) {
            if (ResultNum == answer_2) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        } else {
            if (ResultNum == answer_1) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    @Override
    public void sendData(String title, String paramText, String requireText, String requireReply, String detailType,
                         String need_img, String img_title, String calculation, String inputText, String answer, String true_answer, String false_answer) {
        super.sendData(title, paramText, requireText, requireReply, detailType, need_img, img_title, calculation, inputText, answer, true_answer, false_answer);
        // "|" is escaped because split takes a regular expression.
        compParam = paramText.split("\\|");
        compRequire = requireText.split(":")[1].split(",");
        // The second required value is the target total; a missing or non-numeric value becomes
        // -1, so no total can match.
        try {
            answer_1 = Integer.parseInt(compRequire[1]);
        } catch (Exception e) {
            answer_1 = -1;
        }
        // The first required value is what the answer slot shows when the target is reached; it is
        // also the target for type 4.
        try {
            answer_2 = Integer.parseInt(compRequire[0]);
        } catch (Exception e) {
            answer_2 = -1;
        }
        require = requireReply;
        this.detailType = detailType;
    }

    /*点击分类，重新排列积木*/
    class BottomChangeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            List<Map<Integer, Object>> lst_th = new ArrayList<>();
            List<Map<Integer, Object>> lst_h = new ArrayList<>();
            List<Map<Integer, Object>> lst_te = new ArrayList<>();
            List<Map<Integer, Object>> lst = new ArrayList<>();//零散的过多
            for (int i = 0; i < lst_mdata.size(); i++) {
                for (int j = 0; j < lst_mdata.get(i).size(); j++) {
                    // The middle part of each tag is the value, e.g. "1_1000" gives "1000"; this
                    // pass looks at every block, not just row heads.
                    if (lst_mdata.get(i).get(j).get(0).toString().split("_")[1].equals("1000")) {
                        lst_th.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            for (int i = 0; i < lst_mdata.size(); i++) {
                for (int j = 0; j < lst_mdata.get(i).size(); j++) {
                    if (lst_mdata.get(i).get(j).get(0).toString().split("_")[1].equals("100")) {
                        lst_h.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            for (int i = 0; i < lst_mdata.size(); i++) {
                // Ones are classified by the row's first block only, so a whole row moves
                // together.
                String[] tag = lst_mdata.get(i).get(0).get(0).toString().split("_");
                if (tag[1].equals("1") && tag.length > 2) {
                    for (int j = 0; j < lst_mdata.get(i).size(); j++) {
                        lst_te.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            for (int i = 0; i < lst_mdata.size(); i++) {
                String[] tag = lst_mdata.get(i).get(0).get(0).toString().split("_");
                if (tag[1].equals("1") && tag.length < 3) {
                    for (int j = 0; j < lst_mdata.get(i).size(); j++) {
                        lst.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            // Clearing is safe here because every block is already held in the four lists.
            lst_mdata.clear();
            int lines_th = lst_th.size() / 3;
            for (int i = 0; i < lines_th; i++) {
                List<Map<Integer, Object>> lst_ = new ArrayList<>();
                for (int j = 0; j < 3; j++) {
                    if (i * 3 + j < lst_th.size()) {
                        lst_.add(lst_th.get(i * 3 + j));
                    }
                }
                lst_mdata.add(lst_);
            }
            // Leftover thousands take slots in the hundreds rows, e.g. 4 thousands and 2 hundreds:
            // lines_th is 1, remainder 1, and (2+1)/3 gives one row of one thousand and two
            // hundreds.
            int lines_h = (lst_h.size() + lst_th.size() % 3) / 3;
            if ((lst_h.size() + lst_th.size() % 3) % 3 != 0) {
                lines_h++;
            }
            for (int i = 0; i < lines_h; i++) {
                List<Map<Integer, Object>> lst_ = new ArrayList<>();
                if (i == 0) {
                    for (int j = 0; j < lst_th.size() % 3; j++) {
                        lst_.add(lst_th.get(lines_th * 3 + j));
                    }
                    for (int j = lst_th.size() % 3; j < 3; j++) {
                        // Guards against having fewer hundreds than the slots left in the first
                        // row.
                        if (j - lst_th.size() % 3 < lst_h.size()) {
                            lst_.add(lst_h.get(j - lst_th.size() % 3));
                        }
                    }
                } else {
                    for (int j = 0; j < 3; j++) {
                        // Later rows offset the index by the leftover thousands already placed in
                        // the first row.
                        if (i * 3 + j < lst_h.size() + lst_th.size() % 3) {
                            lst_.add(lst_h.get(i * 3 + j - lst_th.size() % 3));
                        }
                    }
                }
                lst_mdata.add(lst_);
            }
            // Ten-stick members are packed ten per row; integer division keeps only full rows.
            int lines_te = lst_te.size() / 10;
            for (int i = 0; i < lines_te; i++) {
                List<Map<Integer, Object>> lst_ = new ArrayList<>();
                for (int j = 0; j < 10; j++) {
                    if (i * 10 + j < lst_te.size()) {
                        lst_.add(lst_te.get(i * 10 + j));
                    }
                }
                lst_mdata.add(lst_);
            }
            //开始加零散的10个
            int lines = lst.size() / 10;
            if (lst.size() % 10 != 0) {
                lines++;
            }
            for (int i = 0; i < lines; i++) {
                List<Map<Integer, Object>> lst_ = new ArrayList<>();
                for (int j = 0; j < 10; j++) {
                    if (i * 10 + j < lst.size()) {
                        lst_.add(lst.get(i * 10 + j));
                    }
                }
                lst_mdata.add(lst_);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /*点击假积木，添加假积木*/
    class BottomAddClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            // With no visible item the position is RecyclerView.NO_POSITION (-1), so the scroll
            // target becomes 0.
            layoutManager.findLastVisibleItemPositions(lastPositions);
            int position = findMax(lastPositions);
            // The scroll goes one past the last visible column so the newly added block comes into
            // view; any exception from it is ignored.
            try {
                mRecyclerView.smoothScrollToPosition(position + 1);
            } catch (Exception e) {

            }
            if (firstChangeBtnStatus){
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            // Drops the current popup; the layout listener rebuilds it with the new total.
            ll_content.removeView(relative);
            needPopup = true;//不移除的话会导致越来越多
            String tag = (String) v.getTag();
            if (tag.equals("10")) {
                // A ten is added as a new row of ten ones tagged "1_1_1", so regrouping treats it
                // as a ten-stick.
                ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    Map<Integer, Object> m = new HashMap<>();
                    m.put(0, "1_1_1");
                    m.put(1, GetBitMap(getBitName("1", "1")));
                    m.put(2, "a");
                    ls.add(m);
                }
                lst_mdata.add(ls);
            } else if (tag.equals("100") || tag.equals("1000")) {
                // Puts the block at the front of the first thousands or hundreds row holding fewer
                // than three; if none is found by the last row, a new single-block row is
                // appended.
                for (int i = 0; i < lst_mdata.size(); i++) {//先看第一行有没有同样的，没有的话·另起一行
                    String firstnum = (String) lst_mdata.get(i).get(0).get(0);//100文字
                    if (firstnum.endsWith("_100") || firstnum.endsWith("_1000")) {
                        if (lst_mdata.get(i).size() != 3) {
                            Map<Integer, Object> m = new HashMap<>();
                            m.put(0, "1_" + tag);
                            m.put(1, GetBitMap(getBitName("1", tag)));
                            m.put(2, "a");
                            lst_mdata.get(i).add(0, m);
                            break;
                        }
                    }
                    if (i == lst_mdata.size() - 1) {
                        ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
                        Map<Integer, Object> m = new HashMap<>();
                        m.put(0, "1_" + tag);
                        m.put(1, GetBitMap(getBitName("1", tag)));
                        m.put(2, "a");
                        ls.add(m);
                        lst_mdata.add(ls);
                        break;
                    }
                }
                // The loop never runs on an empty list, so the first block needs its own row here.
                if (lst_mdata.size() == 0) {
                    ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
                    Map<Integer, Object> m = new HashMap<>();
                    m.put(0, "1_" + tag);
                    m.put(1, GetBitMap(getBitName("1", tag)));
                    m.put(2, "a");
                    ls.add(m);
                    lst_mdata.add(ls);
                }
            } else if (tag.equals("1")) {
                for (int i = 0; i < lst_mdata.size(); i++) {//先看第一行有没有同样的，没有的话·另起一行
                    String firstnum = (String) lst_mdata.get(i).get(0).get(0);//1文字
                    // Ten-stick rows also end in "_1", so a full row of ten is passed over and the
                    // block lands in the first shorter ones row.
                    if (firstnum.endsWith("_1")) {
                        if (lst_mdata.get(i).size() != 10) {
                            Map<Integer, Object> m = new HashMap<>();
                            m.put(0, "1_" + tag);
                            m.put(1, GetBitMap(getBitName("1", tag)));
                            m.put(2, "a");
                            lst_mdata.get(i).add(0, m);
                            break;
                        }
                    }
                    if (i == lst_mdata.size() - 1) {
                        ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
                        Map<Integer, Object> m = new HashMap<>();
                        m.put(0, "1_" + tag);
                        m.put(1, GetBitMap(getBitName("1", tag)));
                        m.put(2, "a");
                        ls.add(m);
                        lst_mdata.add(ls);
                        break;
                    }
                }
                if (lst_mdata.size() == 0) {
                    ArrayList<Map<Integer, Object>> ls = new ArrayList<>();
                    Map<Integer, Object> m = new HashMap<>();
                    m.put(0, "1_" + tag);
                    m.put(1, GetBitMap(getBitName("1", tag)));
                    m.put(2, "a");
                    ls.add(m);
                    lst_mdata.add(ls);
                }
            }
            // The total rises by the tapped value, e.g. 256 plus a hundred gives 356.
            switch (tag) {
                case "1000":
                    ResultNum = ResultNum + 1000;
                    break;
                case "100":
                    ResultNum = ResultNum + 100;
                    break;
                case "10":
                    ResultNum = ResultNum + 10;
                    break;
                case "1":
                    ResultNum = ResultNum + 1;
                    break;
            }
            if (tv_bang != null) {
                tv_bang.setText("" + ResultNum);
            }
            // Same answer-slot rule as the removal callback: answer_2 shows only when the total
            // equals answer_1.
            if (answer_1 == ResultNum && tv_Answer != null) {
                tv_Answer.setText("" + answer_2);
            } else {
                if (tv_Answer != null) {
                    tv_Answer.setText("?");
                }
            }
            adapter.updateData(lst_mdata);
        }
    }

    /* 间距 */
    public class ItemDecor extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(DisplayUtil.dip2px(mContext, 18), 0, 0, 0);
        }
    }

}
