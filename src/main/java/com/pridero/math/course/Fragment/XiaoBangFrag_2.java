/*
 * Builds a counting-stick exercise. sendData parses the operands, the expected result and a list
 * of stick types, and it must run before onCreateView, which builds three parts inside ll_content:
 * a top row, a scrolling stick area and a bottom row of buttons. The sticks are kept in lst_tag as
 * "group_kind" strings. Every click handler edits lst_tag, lst_mis or ResultNum and then calls
 * ChangeItem, which rebuilds the whole stick area from those lists. ResultNum is the running
 * total: each change rewrites tv_bang, shows answer_2 or "?" in tv_Answer, and sets popPending so
 * the next layout pass redraws the bubble; makeCalculate compares ResultNum with answer_1.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小帮手 - 进位(Add&&Take)
 */

public class XiaoBangFrag_2 extends BaseFragment {


    /**
     * Root vertical column; the top, centre and bottom parts are added to it in that order.
     * Animation_Down also searches it by tag to find the bottom button a stick flies to.
     */
    LinearLayout layout;
    /**
     * Holds one horizontal row per ten entries of lst_tag. ChangeItem empties and refills it on
     * every change.
     */
    LinearLayout layout_items;
    /**
     * Shows ResultNum. In the image layout it is the text under the picture; otherwise it is the
     * text inside the current bubble, and Addpop replaces it each time a bubble is built.
     */
    TextView tv_bang;
    /**
     * The last text of the top row, which shows answer_2 or "?". It stays null in the image and
     * SingleNum layouts, so each setText on it sits inside a try.
     */
    TextView tv_Answer;
    ScrollView sv;
    /**
     * The current bubble. Handlers take it out of ll_content before a new one is built, so at most
     * one is expected on screen.
     */
    RelativeLayout relative;

    /**
     * First operand as text; AddTopTextView_1 and AddTopTextView_2 split its number into tens and
     * units to seed lst_tag.
     */
    String compParam_1;
    /**
     * Expected total: makeCalculate and every handler compare ResultNum with it.
     */
    int answer_1;
    /**
     * Shown in tv_Answer once ResultNum equals answer_1. If the second "|" part of the requirement
     * is missing or not a number, it stays 0.
     */
    int answer_2;

    /**
     * Starts empty, so AddView fails on compParam[0] unless sendData has filled it first.
     */
    String compParam[] = new String[]{};
    String compRequire[];
    /**
     * Selects the layout: "1" is the image with a total, "2" seeds group-0 sticks, "3" seeds
     * group-1 sticks and adds crossed-out sticks. It is switched on with no null check.
     */
    String detailType;
    String bType[];
    String wType;
    /**
     * Running total the learner builds by adding or removing sticks; it starts at 0.
     */
    int ResultNum = 0;
    /**
     * Each entry is "group_kind", where kind is "10" (bundle) or "1" (single); group "3" entries
     * are "3_n", with n the count of group-0 units inside a mixed bundle. List position equals the
     * ImageView id given in ChangeItem.
     */
    List<String> lst_tag = new ArrayList<>();
    List<String> lst_mis = new ArrayList<>();   //与lst_tag相对应
    /**
     * One map per bType entry: key 0 is the group, key 1 is the bitmap name, key 2 is the kind or
     * label.
     */
    List<Map<Integer, String>> lst_map = new ArrayList<>();
    /**
     * Index in lst_tag where the current run of loose units began, or -1 when no run is open.
     */
    int last_dan = -1;
    /**
     * Set after each change of ResultNum; the global layout listener on the third top text
     * consumes it to rebuild the bubble once.
     */
    boolean popPending = false;
    /**
     * False only while Animation_Down is running, so a second tap cannot start another removal.
     */
    boolean bclick_Down = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The super call is expected to set up ll_content and baseview, which are used below and
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        layout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp_layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(layout);

        // Builds every child view from the data sendData stored, so sendData must already have
        // run.
        AddView();
        Log.e(TAG, "onCreateView: " + width + "   heigh   " + height);
        return baseview;
    }

    void AddView() {
        compParam_1 = compParam[0];

        // SingleNum shows only the first operand as text, with no image or top row. The centre and
        // bottom parts are still added below.
        if (wType != null && wType.equals("SingleNum")) {
            AddTextOnly();
        } else {
            int type = -1;
            // Maps detailType "1", "2", "3" to 0, 1, 2; any other value leaves type at -1, and no
            // top part is built.
            switch (detailType) {
                case "1":
                    type = 0;
                    break;
                case "2":
                    type = 1;
                    break;
                case "3":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                    AddTopView();
                    break;
                case 1:
                    AddTopTextView_1();
                    break;
                case 2:
                    AddTopTextView_2();
                    break;
            }
        }
        // Both calls run for every layout, after the top part, so the sticks and buttons always
        // sit below it.
        AddCenterSV();
        AddBottom();
    }

    //无小帮手
    void AddTextOnly() {
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_bang = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_bang.topMargin = DisplayUtil.dip2px(mContext, 21);
        lp_tv_bang.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp_tv_bang);
        tv.setTextSize(20);
        // Appending "" turns the array element into its text form for setText.
        tv.setText(compParam[0] + "");
        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(tv);
    }


    //add 带图片
    void AddTopView() {
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 18);
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp_iv);
        // compParam[0] is used here as a bitmap name, not as a number.
        iv.setImageBitmap(GetBitMap(compParam[0]));
        layout.addView(iv);

        tv_bang = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_bang = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_bang.topMargin = DisplayUtil.dip2px(mContext, 21);
        lp_tv_bang.gravity = Gravity.CENTER_HORIZONTAL;
        tv_bang.setLayoutParams(lp_tv_bang);
        tv_bang.setTextSize(20);
        // Starts at ResultNum, normally 0, and is rewritten by each handler through tv_bang.
        tv_bang.setText(ResultNum + "");
        tv_bang.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_bang.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(tv_bang);
    }

    //take 0x 带小帮手
    void AddTopTextView_1() {
        AddTopTextView();

        // Seeds lst_tag from the operand: "23" gives two "0_10" bundles followed by three "0_1"
        // units. The bundles come first, so ChangeItem draws them at the front.
        int TenNum = Integer.parseInt(compParam_1) / 10;
        for (int i = 0; i < TenNum; i++) {
            lst_tag.add("0_10");
        }
        int DanNum = Integer.parseInt(compParam_1) % 10;
        for (int i = 0; i < DanNum; i++) {
            lst_tag.add("0_1");
        }
    }

    //add && take 1x 带小帮手
    void AddTopTextView_2() {
        // Same split as AddTopTextView_1 but with group "1", so these sticks can be tapped and
        // removed through CenterDelClick.
        AddTopTextView();

        int TenNum = Integer.parseInt(compParam_1) / 10;
        for (int i = 0; i < TenNum; i++) {
            lst_tag.add("1_10");
        }
        int DanNum = Integer.parseInt(compParam_1) % 10;
        for (int i = 0; i < DanNum; i++) {
            lst_tag.add("1_1");
        }
    }

    //take 1x 与0x共用独立部分
    void AddTopTextView() {
        LinearLayout layout_text = new LinearLayout(mContext);
        // Addpop places the bubble ABOVE this id.
        layout_text.setId(R.id.index);
        LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_text.topMargin = DisplayUtil.dip2px(mContext, 46);
        lp_text.gravity = Gravity.CENTER_HORIZONTAL;
        layout_text.setLayoutParams(lp_text);
        // One text per operand, 10dp apart after the first.
        for (int i = 0; i < compParam.length; i++) {
            final TextView tv = new TextView(mContext);
            layout_text.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
            }
            tv.setLayoutParams(lp_tv);
            tv.setText(compParam[i]);
            tv.setTypeface(GetTypeface("aparaj.ttf"));
            tv.setTextSize(20);
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            // Only the third text gets the listener, so the bubble points at it. With fewer than
            // three operands no bubble is ever built. The listener is never removed and acts only
            // while popPending is true.
            if (i == 2) {
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (popPending) {
                            popPending = false;
                            int[] location = new int[2];
                            tv.getLocationOnScreen(location);
                            // Reads the screen position only after layout, once the text has its
                            // final place and width.
                            Addpop(location, tv);
                        }
                    }
                });
            }
            if (i == compParam.length - 1) {
                tv_Answer = tv;
            }
        }
        layout.addView(layout_text);

    }

    /**
     * Builds the bubble over the top row: a 46dp-wide box holding the total, with a small triangle
     * below it.
     */
    void Addpop(int[] location, TextView tv_Up) {
        relative = new RelativeLayout(mContext);
        ll_content.addView(relative);
        RelativeLayout.LayoutParams lp_relative = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 46), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_relative.addRule(RelativeLayout.ABOVE, R.id.index);             //相对于index上方
        // Converts the screen y to a position inside ll_content by subtracting BaseLocation[1],
        // then lifts the bubble 30dp.
        lp_relative.topMargin = location[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 30);
        // Centres the 46dp box on the text by subtracting half its width. At density 1, x=200 and
        // width=40 give a leftMargin of 197, so the box centre is 197+23=220, the text's centre.
        lp_relative.leftMargin = location[0] + tv_Up.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 23);
        relative.setLayoutParams(lp_relative);

        tv_bang = new TextView(mContext);
        tv_bang.setId(R.id.index1);
        relative.addView(tv_bang);
        // The box is 27dp tall; the triangle below is placed BELOW this view through index1.
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
        tv_bang.setLayoutParams(lp_tv);
        tv_bang.setTypeface(GetTypeface("aparaj.ttf"));
        tv_bang.setTextSize(20);
        tv_bang.setGravity(Gravity.CENTER);
        tv_bang.setBackgroundResource(R.drawable.border_c9_w1_ff8a00_solid_ffe6ba);
        tv_bang.setText(ResultNum + "");
        tv_bang.setTextColor(getResources().getColor(R.color.ff8a00));


        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, 6));
        lp_iv.addRule(RelativeLayout.BELOW, R.id.index1);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Moving the triangle up 1dp makes it overlap the box border.
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, -1);
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap("pop_sj"));

        relative.addView(iv);
    }

    //add && take 中间公用部分-拨拉
    void AddCenterSV() {
        // detailType must be "1", "2" or "3": the switch below sets lp_layout only for those, and
        // lp_layout is used right after it.
        LinearLayout layout_sv = new LinearLayout(mContext);
        layout_sv.setBackgroundResource(R.drawable.bijiaoqi3border);
        LinearLayout.LayoutParams lp_layout = null;
        switch (detailType) {
            case "1":
                lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 214));
                lp_layout.topMargin = DisplayUtil.dip2px(mContext, 10);
                break;
            case "2":
                lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 318));
                lp_layout.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
            case "3":
                lp_layout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 318));
                lp_layout.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
        }
        lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
        layout_sv.setLayoutParams(lp_layout);
        layout.addView(layout_sv);

        // The ScrollView takes one child, layout_items, which grows by one row per ten sticks.
        sv = new ScrollView(mContext);
        LinearLayout.LayoutParams lp_sv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_sv.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 21));
        sv.setLayoutParams(lp_sv);
        layout_sv.addView(sv);

        layout_items = new LinearLayout(mContext);
        FrameLayout.LayoutParams lp_layout1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_items.setLayoutParams(lp_layout1);
        layout_items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(layout_items);

        // First drawing of the sticks from the lst_tag seeded above.
        ChangeItem();
    }

    void ChangeItem() {
        // Everything is rebuilt from lst_tag and lst_mis, and last_dan is reset so a run cannot
        // carry over from the last build.
        layout_items.removeAllViews();
        last_dan = -1;

        // Rows needed is size/10 rounded up: 23 sticks need 3 rows, with 3 in the last one.
        int lineNum = lst_tag.size() / 10;
        if (lst_tag.size() % 10 != 0) {
            lineNum++;
        }
        for (int n = 0; n < lineNum; n++) {
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp_layout);
            layout_items.addView(layout);

            for (int j = 0; j < 10; j++) {
                if (lst_tag.size() > n * 10 + j) {
                    LinearLayout layout1 = new LinearLayout(mContext);
                    layout.addView(layout1);
                    LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (j != 0) {
                        lp_layout1.leftMargin = DisplayUtil.dip2px(mContext, 5);
                    }
                    layout1.setLayoutParams(lp_layout1);
                    layout1.setOrientation(LinearLayout.VERTICAL);

                    // Each stick is a column with the icon above and a fold/unfold label below.
                    // The label is invisible unless it is made active further down.
                    ImageView iv = new ImageView(mContext);
                    layout1.addView(iv);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                    iv.setLayoutParams(lp_iv);
                    TextView tv = new TextView(mContext);
                    tv.setText("捆起");
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 22));
                    lp_tv.topMargin = DisplayUtil.dip2px(mContext, 8);
                    lp_tv.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                    tv.setLayoutParams(lp_tv);
                    tv.setGravity(Gravity.CENTER);
                    layout1.addView(tv);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextSize(10);
                    tv.setVisibility(View.INVISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);


                    // The index n*10+j is both the lst_tag position and the ImageView id.
                    // CenterDelClick and Animation_Down remove by that id.
                    String tag = lst_tag.get(n * 10 + j);
                    String tag_array[] = tag.split("_");
                    iv.setImageBitmap(GetBitMap(getBitName(tag_array[0], tag_array[1])));
                    iv.setId(n * 10 + j);
                    iv.setTag(tag);
                    iv.setOnClickListener(new CenterDelClick());

                    // For now the label id holds the group number (0 or 1). The run check below
                    // reads it back through the "tv_<index>" tag.
                    tv.setId(Integer.parseInt(tag_array[0]));   //用Id存储数据,方便之后的FoldUp
                    tv.setTag("tv_" + (n * 10 + j));
                    //如果元素不连续 则取消折叠
                    if (tag_array[1].equals("1") && !tag_array[0].startsWith("3")) {
                        // Only single units outside group 3 can form a run. A bundle or a group-3
                        // entry goes to the else branch and closes any open run.
                        if (last_dan == -1) {
                            last_dan = n * 10 + j;
                        }
                        // Since any break resets last_dan, a gap of 9 means ten units in a row.
                        // The run's first label becomes the fold button.
                        if ((n * 10 + j) - last_dan == 9) {
                            try {
                                View v = layout_items.findViewWithTag("tv_" + last_dan);
                                int lastid = v.getId();
                                int currentid = tv.getId();
                                // All ten items of the run are compared to choose a pure tag.
                                // Anything else gets "tv_<start>_<first group>", which
                                // CenterTvFoldClick splits.
                                boolean same = lastid == currentid;
                                for (int k = last_dan + 1; k < n * 10 + j; k++) {
                                    if (layout_items.findViewWithTag("tv_" + k).getId() != lastid) {
                                        same = false;
                                    }
                                }
                                // Example: units 0..9 all of group 1 give "pure_1". Three group-0
                                // units then seven group-1 units give "tv_0_0", the start index
                                // and the first unit's group.
                                if (same && lastid == 0) {
                                    v.setTag("pure_0");
                                } else if (same && lastid == 1) {
                                    v.setTag("pure_1");
                                } else {
                                    v.setTag(v.getTag() + "_" + lastid);
                                }

                                // From here the label id holds the run start, so CenterTvFoldClick
                                // knows where in lst_tag to insert the bundle.
                                v.setId(last_dan);
                                v.setVisibility(View.VISIBLE);
                                v.setOnClickListener(new CenterTvFoldClick());
                            } catch (Exception e) {
                                Log.e(TAG, "Exception: " + e);
                            }
                            last_dan = -1;
                        }
                    } else {
                        // Bundles and group-3 entries show the unfold label. Its id is the lst_tag
                        // index, and its tag is the stick tag that CenterTvUnFoldClick reads.
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("解开");
                        tv.setId(n * 10 + j);
                        tv.setTag(tag);
                        tv.setOnClickListener(new CenterTvUnFoldClick());

                        if (last_dan != -1) {
                            last_dan = -1;
                        }
                    }


                }
            }
        }

        //带叉
        if (detailType.equals("3")) {
            // Taken before AddCenterMis adds rows, so it stays the last stick row. With an empty
            // lst_tag, getChildAt(-1) gives null, but leftNum is then 0 and the loop below never
            // uses it.
            LinearLayout linear = (LinearLayout) layout_items.getChildAt(layout_items.getChildCount() - 1);
            //最后一行剩余的空位数量
            int leftNum = (10 - lst_tag.size() % 10);
            if (leftNum == 10) {
                leftNum = 0;
            }
            // With 13 sticks and 9 crossed-out ones, AddCenterMis(7) puts entries 7 and 8 on a new
            // row, and the loop below fills the last row with entries 0..6. With fewer crossed-out
            // sticks than free slots, all of them go in the last row.
            if (lst_mis.size() >= leftNum) {
                AddCenterMis(leftNum);
            } else {
                leftNum = lst_mis.size();
            }
            for (int n = 0; n < leftNum; n++) {
                LinearLayout layout1 = new LinearLayout(mContext);
                linear.addView(layout1);
                LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_layout1.leftMargin = DisplayUtil.dip2px(mContext, 5);
                layout1.setLayoutParams(lp_layout1);
                layout1.setOrientation(LinearLayout.VERTICAL);

                ImageView iv = new ImageView(mContext);
                layout1.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                iv.setLayoutParams(lp_iv);
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 22));
                lp_tv.topMargin = DisplayUtil.dip2px(mContext, 8);
                lp_tv.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                tv.setLayoutParams(lp_tv);
                tv.setGravity(Gravity.CENTER);
                layout1.addView(tv);
                tv.setTextSize(12);
                tv.setVisibility(View.INVISIBLE);
                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);

                // The first leftNum entries of lst_mis fill the last stick row; the id is the
                // position in lst_mis, which ShowDeleStick removes by.
                String tag_array[] = lst_mis.get(n).split("_");
                iv.setImageBitmap(GetBitMap(getBitName(tag_array[0], tag_array[1])));

                // Faded icons mark crossed-out sticks.
                iv.setAlpha((float) 0.2);
                iv.setTag(lst_mis.get(n));
                iv.setId(n);
                iv.setOnClickListener(new ShowDeleStick());
            }
        }
        // Scrolls to the end so the newest sticks stay in view.
        sv.fullScroll(ScrollView.FOCUS_DOWN);//滑到底部
    }


    void AddCenterMis(int left) {
        // Rows for the crossed-out sticks left after the first `left` entries fill the last stick
        // row, rounded up to whole rows of ten.
        int lineNum = (lst_mis.size() - left) / 10;
        if ((lst_mis.size() - left) % 10 != 0) {
            lineNum++;
        }
        for (int n = 0; n < lineNum; n++) {
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp_layout);
            layout_items.addView(layout);
            for (int j = 0; j < 10; j++) {
                if (lst_mis.size() - left > n * 10 + j) {
                    LinearLayout layout1 = new LinearLayout(mContext);
                    layout.addView(layout1);
                    LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_layout1.leftMargin = DisplayUtil.dip2px(mContext, 5);
                    layout1.setLayoutParams(lp_layout1);
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    ImageView iv = new ImageView(mContext);
                    layout1.addView(iv);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                    iv.setLayoutParams(lp_iv);
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 22));
                    lp_tv.topMargin = DisplayUtil.dip2px(mContext, 8);
                    lp_tv.bottomMargin = DisplayUtil.dip2px(mContext, 12);
                    tv.setLayoutParams(lp_tv);
                    tv.setGravity(Gravity.CENTER);
                    layout1.addView(tv);
                    tv.setTextSize(12);
                    tv.setVisibility(View.INVISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);

                    // Offset by `left`, because the entries before it are drawn in the last stick
                    // row.
                    String tag_array[] = lst_mis.get(n * 10 + j + left).split("_");
                    iv.setImageBitmap(GetBitMap(getBitName(tag_array[0], tag_array[1])));


                    iv.setAlpha((float) 0.2);
                    iv.setTag(lst_mis.get(n * 10 + j + left));
                    iv.setId(n * 10 + j + left);
                    iv.setOnClickListener(new ShowDeleStick());

                }
            }
        }
    }

    //add && take 公用部分 减什么加什么
    void AddBottom() {
        // Buttons are built from lst_map in order. Groups "0" and "3" never get one, and group "1"
        // gets none in detailType "3".
        LinearLayout linearlayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
        lp_layout.topMargin = DisplayUtil.dip2px(mContext, 18);
        linearlayout.setLayoutParams(lp_layout);
        layout.addView(linearlayout);

        for (int i = 0; i < lst_map.size(); i++) {
            Map<Integer, String> map = lst_map.get(i);
            //taken 向上
            if (!map.get(0).equals("0") && !map.get(0).equals("3") && !(detailType.equals("3") && map.get(0).equals("1"))) {
                LinearLayout layout = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first visible button gets no left margin; each later one gets 40dp.
                if (linearlayout.getChildCount() != 0) {
                    lp_ll.leftMargin = DisplayUtil.dip2px(mContext, 40);
                }
                layout.setLayoutParams(lp_ll);
                layout.setOrientation(LinearLayout.VERTICAL);
                linearlayout.addView(layout);
                linearlayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 27));
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
                iv.setLayoutParams(lp_iv);
                iv.setImageBitmap(GetBitMap(map.get(1)));
                layout.addView(iv);

                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
                lp_tv.topMargin = DisplayUtil.dip2px(mContext, 10);
                tv.setTextSize(14);
                tv.setLayoutParams(lp_tv);
                tv.setText(map.get(2));
                layout.addView(tv);

                // Group "1" becomes an add button tagged with its kind, and Animation_Down flies
                // sticks to it by that tag. Group "2" reorders the sticks. Any other group gets a
                // column that does nothing on click.
                switch (map.get(0)) {
                    case "1":
                        layout.setTag(map.get(2));
                        layout.setOnClickListener(new BottomAddClick());
                        break;
                    case "2":
                        layout.setOnClickListener(new BottomChangeClick());
                        break;
                }
            }
        }
    }

    /**
     * Looks up the bitmap name for a stick: it needs a matching group and kind, except group "3",
     * which matches any entry of group "3". The last match wins; with none it returns "".
     */
    String getBitName(String type, String subType) {
        String name = "";

        for (int i = 0; i < lst_map.size(); i++) {
            if (lst_map.get(i).get(0).equals(type) && lst_map.get(i).get(2).equals(subType)) {
                name = lst_map.get(i).get(1);
            } else if (lst_map.get(i).get(0).equals(type) && type.equals("3")) {
                name = lst_map.get(i).get(1);
            }
        }
        return name;
    }

    void Animation_Down(View v, final String tag) {
        // tag is the bare kind, "10" or "1", so this finds the bottom add button of that kind; it
        // is the target of the flight.
        final View view = layout.findViewWithTag(tag);
        final int location1[] = new int[2];
        final int location2[] = new int[2];
        v.getLocationOnScreen(location1);

        String tag_array[] = v.getTag().toString().split("_");
        final ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(GetBitMap(getBitName(tag_array[0], tag_array[1])));
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
        // A copy of the icon starts at the tapped stick's position, taken relative to ll_content
        // through BaseLocation[1].
        lp_iv.setMargins(location1[0], location1[1] - BaseLocation[1], 0, 0);
        iv.setLayoutParams(lp_iv);
        Log.e(TAG, "Animation_Down: " + v.getTag());
        ll_content.addView(iv);
        view.getLocationOnScreen(location2);
        // Moves the copy by the screen distance between the stick and the button over 300 ms.
        TranslateAnimation ta = new TranslateAnimation(0, location2[0] - location1[0], 0, location2[1] - location1[1]);
        ta.setDuration(300);
        iv.startAnimation(ta);
        final View finalV = v;
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the real stick for the flight; ChangeItem at the end rebuilds it away.
                finalV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bclick_Down = true;
                ll_content.removeView(iv);

                // The id is an int, so this removes by index, which ChangeItem set to the stick's
                // list position.
                lst_tag.remove(finalV.getId());
                switch (tag) {
                    case "10":
                        ResultNum -= 10;
                        break;
                    case "1":
                        ResultNum -= 1;
                        break;
                }

                // Drops the old bubble and sets popPending, so the next layout pass builds a new
                // bubble with the new total.
                ll_content.removeView(relative);
                if (tv_bang != null) {
                    tv_bang.setText(ResultNum + "");
                }
                popPending = true;
                // tv_Answer is null outside the top-text layouts; the empty catch lets the rest of
                // the update run.
                try {
                    if (answer_1 == ResultNum) {
                        tv_Answer.setText(answer_2 + "");
                    } else {
                        tv_Answer.setText("?");
                    }
                } catch (Exception e) {
                }

                // Only the bare kind is stored here. lst_mis is drawn only in detailType "3",
                // which never takes this path.
                lst_mis.add(tag);
                ChangeItem();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    class CenterDelClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only group-1 sticks can be tapped away; other groups do nothing, not even the
            // first-change notice below.
            final String tag = v.getTag().toString();
            final String tag_array[] = tag.split("_");
            if (tag.startsWith("1")) {
                if (bclick_Down) {
                    bclick_Down = false;
                    // detailType "3" crosses the stick out at once, with no flight. It adds the
                    // stick's value to ResultNum and stores the full tag in lst_mis, so
                    // ShowDeleStick can restore it.
                    if (detailType.equals("3")) {
                        bclick_Down = true;
                        lst_tag.remove(v.getId());
                        switch (tag_array[1]) {
                            case "10":
                                ResultNum += 10;
                                break;
                            case "1":
                                ResultNum += 1;
                                break;
                        }
                        ll_content.removeView(relative);
                        if (tv_bang != null) {
                            tv_bang.setText(ResultNum + "");
                        }
                        popPending = true;
                        try {
                            if (answer_1 == ResultNum) {
                                tv_Answer.setText(answer_2 + "");
                            } else {
                                tv_Answer.setText("?");
                            }
                        } catch (Exception e) {
                        }

                        lst_mis.add(tag);
                        ChangeItem();

                    } else {
                        // Other layouts animate the removal; the bookkeeping waits for
                        // onAnimationEnd, and bclick_Down blocks taps until then.
                        Animation_Down(v, tag_array[1]);
                    }
                }

                // Notifies the host only on the first removal.
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        }
    }

    class CenterTvUnFoldClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The label id is the bundle's list index. Each unfolded unit is inserted at that same
            // index, so later inserts land in front of earlier ones.
            lst_tag.remove(v.getId());//解开后tag删除，区别于LinearLayout tag的修改
            String tag = v.getTag().toString();
            if (tag.startsWith("1")) {
                for (int i = 0; i < 10; i++) {
                    lst_tag.add(v.getId(), "1_1");
                }
            } else if (tag.startsWith("0")) {
                for (int i = 0; i < 10; i++) {
                    lst_tag.add(v.getId(), "0_1");
                }


            } else if (tag.startsWith("3")) {
                // Reads the group of the next item through its label, a unit label whose id is 0
                // or 1. If there is none, the catch treats the group as 1.
                View view = layout_items.findViewWithTag("tv_" + (v.getId() + 1));
                int id;
                try {
                    id = view.getId();
                } catch (Exception e) {
                    id = 1;
                }
                String tag_array[] = tag.split("_");
                // The inserts run in reverse, so this branch leaves 10-n "1_1" units first and the
                // n "0_1" units last, next to a following group-0 item. The else branch puts the
                // group-0 units first.
                if (id == 0) {
                    for (int i = 0; i < Integer.parseInt(tag_array[1]); i++) {
                        lst_tag.add(v.getId(), "0_1");
                    }
                    for (int i = Integer.parseInt(tag_array[1]); i < 10; i++) {
                        lst_tag.add(v.getId(), "1_1");
                    }


                } else {
                    for (int i = Integer.parseInt(tag_array[1]); i < 10; i++) {
                        lst_tag.add(v.getId(), "1_1");
                    }
                    for (int i = 0; i < Integer.parseInt(tag_array[1]); i++) {
                        lst_tag.add(v.getId(), "0_1");
                    }

                }
            }


            ChangeItem();

        }
    }

    class CenterTvFoldClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // v is the run's first label, and its id is the run start index in lst_tag.
            String tag = v.getTag().toString();
            if (tag.equals("pure_1")) {
                // The bundle goes in at the start index, so the ten units it replaces now sit from
                // start+1.
                lst_tag.add(v.getId(), "1_10");
            } else if (tag.equals("pure_0")) {
                lst_tag.add(v.getId(), "0_10");
            } else {
                String tag_array[] = tag.split("_");
                // Counts group-0 units among the ten: the first from the tag, the other nine from
                // their label ids. Three group-0 units and seven group-1 units give "3_3".
                int yellownum = 0;
                if (Integer.parseInt(tag_array[2]) == 0) {
                    yellownum++;
                }
                for (int i = Integer.parseInt(tag_array[1]) + 1; i < Integer.parseInt(tag_array[1]) + 10; i++) {
                    int id;
                    View view = layout_items.findViewWithTag("tv_" + i);
                    id = view.getId();
                    if (id == 0) {
                        yellownum++;
                    }
                }
                lst_tag.add(v.getId(), "3_" + yellownum);
            }
            // Removing at start+1 ten times deletes the ten units that moved up behind the new
            // bundle.
            for (int i = 0; i < 10; i++) {
                lst_tag.remove(v.getId() + 1);
            }


            ChangeItem();
        }
    }

    class ShowDeleStick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String tag = v.getTag().toString();
            String tag_array[] = tag.split("_");

            // Only detailType "3" changes the total on restore, taking off the value that crossing
            // out added. The bubble is not rebuilt here.
            if (detailType.equals("3")) {
                switch (tag_array[1]) {
                    case "10":
                        ResultNum -= 10;
                        break;
                    case "1":
                        ResultNum -= 1;
                        break;
                }
                if (tv_bang != null) {
                    tv_bang.setText(ResultNum + "");
                }
                try {
                    if (answer_1 == ResultNum) {
                        tv_Answer.setText(answer_2 + "");
                    } else {
                        tv_Answer.setText("?");
                    }
                } catch (Exception e) {
                }
            }

            // The restored stick goes to the end of lst_tag, not back to its old position.
            lst_tag.add(v.getTag().toString());
            // Removes by index; the faded icon's id is its position in lst_mis.
            lst_mis.remove(v.getId());
            ChangeItem();

        }
    }

    class BottomAddClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The button's tag is its kind, so "10" appends "1_10" and adds 10 to ResultNum.
            lst_tag.add("1_" + v.getTag());
            switch ((String) v.getTag()) {
                case "10":
                    ResultNum += 10;
                    break;
                case "1":
                    ResultNum += 1;
                    break;
            }
            Log.e(TAG, "onClick:ResultNum " + ResultNum);

            ll_content.removeView(relative);
            if (tv_bang != null) {
                tv_bang.setText(ResultNum + "");
            }
            popPending = true;
            try {
                if (answer_1 == ResultNum) {
                    tv_Answer.setText(answer_2 + "");
                } else {
                    tv_Answer.setText("?");
                }
            } catch (Exception e) {
            }

            ChangeItem();

            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        }
    }

    class BottomChangeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "onClick: Change  ");
            // Rebuilds lst_tag in a fixed order: "0_10", then every "3_" entry, then "1_10", "0_1"
            // and "1_1". Each pass moves the first match, up to the starting count. Example:
            // ["1_1","0_10","0_1","3_4"] becomes ["0_10","3_4","0_1","1_1"].
            List<String> lst = new ArrayList<>();
            int Count = 0;
            Count = lst_tag.size();
            for (int i = 0; i < Count; i++) {
                for (int j = 0; j < lst_tag.size(); j++) {
                    if (lst_tag.get(j).equals("0_10")) {
                        lst.add(lst_tag.get(j));
                        lst_tag.remove(j);
                        break;
                    }
                }
            }

            Count = lst_tag.size();
            for (int i = 0; i < Count; i++) {
                for (int j = 0; j < lst_tag.size(); j++) {
                    if (lst_tag.get(j).startsWith("3")) {
                        lst.add(lst_tag.get(j));
                        lst_tag.remove(j);
                        break;
                    }
                }
            }


            Count = lst_tag.size();
            for (int i = 0; i < Count; i++) {
                for (int j = 0; j < lst_tag.size(); j++) {
                    if (lst_tag.get(j).equals("1_10")) {
                        lst.add(lst_tag.get(j));
                        lst_tag.remove(j);
                        break;
                    }
                }
            }

            Count = lst_tag.size();
            for (int i = 0; i < Count; i++) {
                for (int j = 0; j < lst_tag.size(); j++) {
                    if (lst_tag.get(j).equals("0_1")) {
                        lst.add(lst_tag.get(j));
                        lst_tag.remove(j);
                        break;
                    }
                }
            }

            Count = lst_tag.size();
            for (int i = 0; i < Count; i++) {
                for (int j = 0; j < lst_tag.size(); j++) {
                    if (lst_tag.get(j).equals("1_1")) {
                        lst.add(lst_tag.get(j));
                        lst_tag.remove(j);
                        break;
                    }
                }
            }

            // Entries that match none of the five passes are dropped here.
            lst_tag.clear();
            lst_tag = lst;
            ChangeItem();
        }
    }

    ///////////////////////////////////////////////五布方法/////////////////////////////////////
    @Override
    public void makeCalculate() {
        super.makeCalculate();

        // The answer counts as right only when the built total equals answer_1.
        if (ResultNum == answer_1) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    @Override
    public void sendData(String compParams, String compRequires, String detail, String bTypes, String requirement, String wTypeValue, String extra7, String extra8,
                         String extra9, String extra10, String extra11, String extra12) {
        super.sendData(compParams, compRequires, detail, bTypes, requirement, wTypeValue, extra7, extra8, extra9, extra10, extra11, extra12);

        // Takes the operands from the first "|" part only, split on commas. The regex needs "\\|",
        // because a bare "|" would split between every character.
        compParam = compParams.split("\\|")[0].split(",");
        compRequire = compRequires.split("\\|");
        // The first "|" part is the expected total; a value that is not a number makes sendData
        // throw here.
        answer_1 = Integer.parseInt(compRequire[0]);
        try {
            answer_2 = Integer.parseInt(compRequire[1]);
        } catch (Exception e) {
        }
        detailType = detail;

        require = requirement;
        bType = bTypes.split(",");

        // Each bType entry must have three ":" parts, group:bitmap:kind; an entry with fewer parts
        // throws.
        for (int i = 0; i < bType.length; i++) {
            String kv[] = bType[i].split(":");
            Map<Integer, String> map = new HashMap<>();
            map.put(0, kv[0]);
            map.put(1, kv[1]);
            map.put(2, kv[2]);
            lst_map.add(map);
        }

        // Kept as given; AddView checks only for "SingleNum".
        wType = wTypeValue;
    }

    ///////////////////////////////////////////////五布方法/////////////////////////////////////
}
