/*
 * Builds a table-filling exercise screen from pipe-separated lesson strings passed to sendData.
 * Inside a scrolling vertical layout it can show an image, a grid whose blank cells are answer
 * inputs, a row of choice options and a chart widget. sendData must run before onCreateView,
 * because AddView reads the arrays sendData parses. Blank cells get consecutive Integer tags;
 * tapping one stores its tag in selectID, and the symbol callback writes the picked text there and
 * calls getAllAnswer, which gathers filled cells into lst_result. Choice options carry
 * "group_suffix" String tags handled by Click2, and makeCalculate compares both kinds of answer
 * with the expected values.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.ZhuTuContent;
import com.pridero.math.course.Widget.ZhuTuContent1;
import com.pridero.math.course.Widget.ZhuTuContent2;
import com.pridero.math.course.Widget.ZhuTuContent3;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets ll_content, baseview, width, mContext, selectID and the popup and interface members from
 * BaseFragment; the fields below are filled by sendData and the view builders.
 */
public class TianBiaogeFrag extends BaseFragment {
    /**
     * The param string split on "|": field 0 is the image source given to GetBitMap, where empty
     * means no image; later fields hold headers, rows and row labels depending on compType.
     */
    String[] compParam;
    /**
     * Body rows, one string per row split on "br/"; each is later split on "," into cells.
     */
    String[] compParam2;
    /**
     * Header cells split on ","; this is an empty array for noTable tasks or when the field is
     * missing.
     */
    String[] compParam1;
    LinearLayout layout;
    String compType;
    /**
     * Table width in pixels: the fragment width less 30dp, which matches the 15dp side margins
     * that AddTable sets.
     */
    int width_table;
    /**
     * Next Integer tag for an input cell. Once the table is built it equals the number of input
     * cells, which is the count getAllAnswer waits for.
     */
    int tag;
    /**
     * Running suffix for option tags across all groups in addText; Click2 scans suffixes 0 to
     * tags-1.
     */
    int tags = 0;
    /**
     * Expected cell answers in tag order, compared position by position with lst_result.
     */
    String[] compRequire;
    /**
     * Row labels for type 2 tables, one for each body row in compParam2.
     */
    String[] compParam_vertical;
    /**
     * Texts of the non-empty input cells in ascending tag order, rebuilt on every getAllAnswer
     * call.
     */
    List<String> lst_result = new ArrayList<>();
    String detailType;
    /**
     * Gets one entry per matching answer in makeCalculate; its size is then compared with the
     * length of compRequire.
     */
    List<Integer> lst = new ArrayList<>();
    String toolType;
    /**
     * toolParamText split on "|": field 0 feeds addText or the chart title, and fields 1 to 4 feed
     * the chart setters.
     */
    String[] toolParam;
    /**
     * Expected option for each choice group; its length sizes results.
     */
    String[] toolRequire;
    /**
     * The tag of the last clicked option split on "_", giving the group and the suffix.
     */
    String[] resultTag;
    /**
     * Used by addText: the last line index that produced an option, and the zero-based group
     * number. Starting both at -1 makes the first line with options group 0.
     */
    int index = -1;
    int index1 = -1;
    /**
     * The chosen option text for each group; an entry stays null until its group has a pick.
     */
    String[] results;
    String boardValue;
    String wType;
    int[] location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        width_table = width - DisplayUtil.dip2px(mContext, 30);
        NumCount = 8;
        // Nests ll_content, a LinearLayout, a ScrollView and layout; every later view goes into
        // layout, so tall tables and charts scroll.
        LinearLayout linearLayout=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_linearLayout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp_linearLayout);

        ll_content.addView(linearLayout);

        ScrollView sv=new ScrollView(mContext);
        LinearLayout.LayoutParams lp_sv=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp_sv);
        linearLayout.addView(sv);

        layout = new LinearLayout(mContext);
        sv.addView(layout);
        FrameLayout.LayoutParams lp_layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp_layout);
        layout.setOrientation(LinearLayout.VERTICAL);

        // AddView reads compParam, compType, detailType and the tool arrays, so sendData must
        // already have filled them.
        AddView();
        // A value of "1" opens the input popup upward and any other value opens it downward;
        // boardDierction must be non-null here.
        if (boardDierction.equals("1")) {
            showPopup(5, 2, POPUP_UP);
        } else {
            showPopup(5, 2, POPUP_DOWN);
        }
        // A noTable task has no cells to fill, so the button status is changed at once instead of
        // waiting for getAllAnswer.
        if (detailType != null && detailType.equals("noTable")) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        // Receives picked symbols and writes them into the cell whose tag is selectID, as set by
        // Click. The 7-character "normal_" prefix is stripped, so "normal_12" becomes "12"; other
        // strings are written unchanged. Each write then rechecks completeness through
        // getAllAnswer.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String s) {
                Log.e(TAG, s);
                if (s.startsWith("normal_")) {
                    String ss = s.substring(7, s.length());
                    TextView tv = (TextView) ll_content.findViewWithTag(selectID);
                    tv.setText(ss);
                    getAllAnswer();
                } else {
                    TextView tv = (TextView) ll_content.findViewWithTag(selectID);
                    tv.setText(s);
                    getAllAnswer();
                }
            }
        });

        return baseview;
    }

    /**
     * Adds the parts in display order: image, table, choice row, chart. The chart type depends on
     * toolRequire: with entries, BrokenLine picks ZhuTuContent3 and anything else ZhuTuContent2;
     * without entries, CrossBar picks ZhuTuContent1 and anything else ZhuTuContent.
     */
    void AddView() {
        if (compParam[0].equals("")) {

        } else {
            AddImg();
        }
        if (detailType != null && detailType.equals("noTable")) {

        } else {
            AddTable();
        }
        if (detailType != null && detailType.equals("choose")) {
            // results must be sized before any option can be clicked, because Click2 writes into
            // it by group number.
            results = new String[toolRequire.length];
            addText();
        }
        if (toolType != null && toolType.equals("1") && toolRequire != null) {
            if (toolRequire.length > 0) {
                if (wType != null && wType.equals("BrokenLine")) {
                    addZhutu3();
                } else {
                    addZhutu2();
                }
            } else {
                if (wType != null && wType.equals("CrossBar")) {
                    addZhutu4();
                } else {
                    addZhutu();
                }
            }
        }
    }

    void addText() {
        LinearLayout layout1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_layout1.gravity=Gravity.CENTER_HORIZONTAL;
        lp_layout1.topMargin=DisplayUtil.dip2px(mContext,10);
        layout1.setLayoutParams(lp_layout1);
        layout.addView(layout1);
        layout1.setOrientation(LinearLayout.VERTICAL);
        // Only the first option across all lines gets a 10dp left margin; every later option gets
        // 0dp left and 10dp right.
        boolean b = true;
        String[] toolParams= toolParam[0].split("br/");
        for (int j=0;j<toolParams.length;j++){
            LinearLayout layout2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_layout2.gravity=Gravity.CENTER_HORIZONTAL;
            layout2.setLayoutParams(lp_layout2);
            layout1.addView(layout2);
            String[] toolParam2 = toolParams[j].split(",");
            for (int i = 0; i < toolParam2.length; i++) {
                if (toolParam2[i].endsWith("@")) {
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv.setPadding(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5));
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (b) {
                        b = false;
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    } else {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    }
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setText(toolParam2[i].split("@")[0]);
                    // The group number advances once per line that holds options, so every option
                    // on one line shares the same prefix; lines with no options don't use up a
                    // number.
                    if (index != j) {
                        index = j;
                        index1++;
                    }
                    // The prefix is the group and indexes results in Click2; the suffix keeps each
                    // tag unique across the whole row.
                    tv.setTag(index1 + "_" + tags);
                    tags++;
                    layout2.addView(tv);
                    tv.setOnClickListener(new Click2());
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                    tv.setLayoutParams(lp_tv);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                } else {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                    tv.setText(toolParam2[i]);
                    layout2.addView(tv);
                }

            }
        }
    }

    /**
     * Builds a ZhuTuContent3 from toolParam. Field 1 is split on "," and its entries are joined in
     * reverse for setZong_title, so "0,10,20" becomes "20,10,0". setHengCount gets that entry
     * count, and setZongCount gets the field 2 entry count plus one. Field 3's first unit and,
     * when field 4 has at least two parts, "first/second" go to the unit and biaozhu setters.
     */
    private void addZhutu3() {
        ZhuTuContent3 zhuTuContent3 = new ZhuTuContent3(mContext);
        zhuTuContent3.setHeng_title(toolParam[2]);
        int count = toolParam[1].split(",").length;
        int count2 = toolParam[2].split(",").length;
        String[] s = new String[count];
        String contents = "";
        for (int i = 0; i < count; i++) {
            s[i] = toolParam[1].split(",")[count - 1 - i];
            if (i != 0) {
                contents = contents + "," + s[i];
            } else {
                contents = contents + s[i];
            }
        }
        String[] biaozhu = toolParam[4].split(",");
        zhuTuContent3.setZong_title(contents);
        zhuTuContent3.setZong_unit(toolParam[3].split(",")[0]);
        // Field 4 may be "_blank" (added by sendData for a trailing "|"), which splits into one
        // part, so biaozhu is only set when two parts exist.
        if (biaozhu.length > 1) {
            zhuTuContent3.setBiaozhu(biaozhu[0] + "/" + biaozhu[1]);
        }
        zhuTuContent3.setHengCount(count);
        zhuTuContent3.setZongCount(count2 + 1);
        zhuTuContent3.setReginHeight(60);
        zhuTuContent3.setTitle(toolParam[0]);
        zhuTuContent3.begin();
        layout.addView(zhuTuContent3);
    }

    /**
     * Builds a ZhuTuContent1 with orientation 1. Unlike the other charts, field 1 is kept in its
     * given order and goes to setHeng_title, while field 2 goes to setZong_title. Field 3 must
     * have two comma parts, used for the heng and zong units. The counts are the field 2 entry
     * count and the field 1 entry count plus one.
     */
    void addZhutu4() {
        ZhuTuContent1 zhuTuContent1 = new ZhuTuContent1(mContext);
        zhuTuContent1.setOritation(1);
        int count = toolParam[1].split(",").length;
        String[] s = new String[count];
        String contents = "";
        for (int i = 0; i < count; i++) {
            s[i] = toolParam[1].split(",")[i];
            if (i != 0) {
                contents = contents + "," + s[i];
            } else {
                contents = contents + s[i];
            }
        }
        zhuTuContent1.setHeng_title(contents);
        zhuTuContent1.setZong_title(toolParam[2]);
        zhuTuContent1.setHeng_unit(toolParam[3].split(",")[0]);
        zhuTuContent1.setZong_unit(toolParam[3].split(",")[1]);
        zhuTuContent1.setHengCount(toolParam[2].split(",").length);
        zhuTuContent1.setZongCount(count + 1);

        zhuTuContent1.setTitle(toolParam[0]);
        zhuTuContent1.begin();
        layout.addView(zhuTuContent1);
    }

    /**
     * Builds a ZhuTuContent with orientation 0: field 1 is reversed into the zong titles, field
     * 3's second part is the heng unit and its first part the zong unit. setZongCount gets twice
     * the field 2 entry count plus one; three entries give 7.
     */
    void addZhutu() {
        ZhuTuContent zhuTuContent = new ZhuTuContent(mContext);
        zhuTuContent.setHeng_title(toolParam[2]);
        int count = toolParam[1].split(",").length;
        String[] s = new String[count];
        String contents = "";
        for (int i = 0; i < count; i++) {
            s[i] = toolParam[1].split(",")[count - 1 - i];
            if (i != 0) {
                contents = contents + "," + s[i];
            } else {
                contents = contents + s[i];
            }
        }
        zhuTuContent.setZong_title(contents);
        zhuTuContent.setHeng_unit(toolParam[3].split(",")[1]);
        zhuTuContent.setZong_unit(toolParam[3].split(",")[0]);
        zhuTuContent.setHengCount(count);
        zhuTuContent.setZongCount(toolParam[2].split(",").length * 2 + 1);
        zhuTuContent.setOritation(0);
        zhuTuContent.setTitle(toolParam[0]);
        zhuTuContent.begin();
        layout.addView(zhuTuContent);
    }

    /**
     * Same layout as addZhutu but with ZhuTuContent2, a gap of 10 and a zong count of three times
     * the field 2 entry count plus one; three entries give 10.
     */
    void addZhutu2() {
        ZhuTuContent2 zhuTuContent2 = new ZhuTuContent2(mContext);
        zhuTuContent2.setHeng_title(toolParam[2]);
        int count = toolParam[1].split(",").length;
        String[] s = new String[count];
        String contents = "";
        for (int i = 0; i < count; i++) {
            s[i] = toolParam[1].split(",")[count - 1 - i];
            if (i != 0) {
                contents = contents + "," + s[i];
            } else {
                contents = contents + s[i];
            }
        }
        zhuTuContent2.setZong_title(contents);
        zhuTuContent2.setHeng_unit(toolParam[3].split(",")[1]);
        zhuTuContent2.setZong_unit(toolParam[3].split(",")[0]);
        // A missing field 4 or a field 4 with fewer than two parts throws, and the catch simply
        // leaves biaozhu unset.
        try {
            String[] biaozhu = toolParam[4].split(",");
            zhuTuContent2.setBiaozhu(biaozhu[0] + "/" + biaozhu[1]);
        } catch (Exception e) {

        }
        zhuTuContent2.setHengCount(count);
        zhuTuContent2.setZongCount(toolParam[2].split(",").length * 3 + 1);
        zhuTuContent2.setOritation(0);
        zhuTuContent2.setGap(10);

        zhuTuContent2.setTitle(toolParam[0]);
        zhuTuContent2.begin();
        layout.addView(zhuTuContent2);
    }

    /**
     * Scans Integer tags 0 to tag-1 and keeps each non-empty cell text, so lst_result is in tag
     * order with empty cells skipped. The status change fires only when every input cell is
     * filled. For example, with tag 3 and cells "4", "" and "7", the list holds two entries, 2 is
     * not 3, and nothing changes.
     */
    void getAllAnswer() {
        lst_result.clear();
        for (int i = 0; i < tag; i++) {
            if (ll_content.findViewWithTag(i) != null) {
                TextView tv = (TextView) ll_content.findViewWithTag(i);
                if (tv != null && tv.getText() != null && tv.getText().toString().length() > 0) {
                    lst_result.add(tv.getText().toString());
                }
            }
        }
        if (lst_result.size() == tag) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    /**
     * Shows the image decoded from compParam[0] at 345 by 135dp, 30dp below the top; AddView calls
     * this only when that field is non-empty.
     */
    void AddImg() {
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp_iv);
        layout.addView(iv);
        iv.setId(R.id.index);
        iv.setImageBitmap(GetBitMap(compParam[0]));
    }


    /**
     * Wraps the table in a container with 15dp sides. The top margin is 60dp when no image is
     * shown and 30dp below an image. compType "1", "2" or "3" picks the builder, and any other
     * value leaves the container empty.
     */
    void AddTable() {
        LinearLayout ll = new LinearLayout(mContext);
        layout.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (compParam[0].equals("")) {
            lp_ll.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 15), 0);
        } else {
            lp_ll.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 15), 0);
        }
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        if (compType.equals("1")) {
            AddType1Item(ll);
        } else if (compType.equals("2")) {
            AddType2Item(ll);
        } else if (compType.equals("3")) {
            AddType3Item(ll);
        }
    }

    /**
     * Builds a header column beside a block of rows. The column width is width_table divided by
     * the first row's cell count plus one; with width_table 1000px and a first row "a,b,c", each
     * column is 250px.
     */
    void AddType3Item(LinearLayout ll1) {
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ll_item_title = new LinearLayout(mContext);
        ll1.addView(ll_item_title);
        String content = "";
        if (compParam2.length > 0) {
            content = compParam2[0];
            // Appends "_blank" so that a trailing comma still counts as a cell in the column
            // count.
            if (content.endsWith(",")) {
                content = content + "_blank";
            }
        }
        int count = content.split(",").length;
        int width = width_table / (count + 1);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll1.addView(ll);
        LinearLayout.LayoutParams lp_ll_item = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(mContext, 60) * compParam1.length);
        ll_item_title.setLayoutParams(lp_ll_item);
        ll_item_title.setOrientation(LinearLayout.VERTICAL);
        for (int j = 0; j < compParam1.length; j++) {
            TextView tv = new TextView(mContext);
            ll_item_title.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(mContext, 60));
            // Later header cells are 61dp with a -1dp top margin, which nets 60dp each, so the
            // column lines up with the 60dp body rows while neighbouring borders overlap.
            if (j != 0) {
                lp_tv = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(mContext, 61));
                lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, -1), 0, 0);
            }
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            if (compParam1[j].equals("null") || compParam1[j].equals("nil")) {
                tv.setText("");
            } else {
                tv.setText(compParam1[j]);
            }
            tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(getResources().getColor(R.color.textblack));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
            tv.getPaint().setFakeBoldText(true);
        }
        for (int i = 0; i < compParam2.length; i++) {
            LinearLayout ll_item2 = new LinearLayout(mContext);
            ll.addView(ll_item2);
            LinearLayout.LayoutParams lp_ll_item2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60));
            ll_item2.setLayoutParams(lp_ll_item2);
            ll_item2.setOrientation(LinearLayout.HORIZONTAL);

            // String.split drops trailing empty strings, so "5,6," would lose its last cell;
            // appending "_blank" makes "5,6,_blank", which ends in an input cell.
            String content2 = compParam2[i];
            if (content2.endsWith(",")) {
                content2 = content2 + "_blank";
            }
            String[] items = content2.split(",");

            for (int j = 0; j < items.length; j++) {
                TextView tv = new TextView(mContext);
                ll_item2.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                // The first body row keeps a 0dp top margin; later rows overlap the row above by
                // 1dp, and every cell overlaps its left neighbour by 1dp.
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                } else {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, 0), 0, 0);
                }
                tv.setLayoutParams(lp_tv);
                tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
                tv.getPaint().setFakeBoldText(true);
                // "_blank" and "" cells become inputs with the next Integer tag. "null" and "nil"
                // are shown empty but are not inputs, and any other text is static.
                if (items[j].equals("_blank")) {
                    tv.setText("");
                    tv.setTag(tag);
                    tag++;
                    tv.setOnClickListener(new Click());
                } else if (items[j].equals("")) {
                    tv.setText(items[j]);
                    tv.setTag(tag);
                    tag++;
                    tv.setOnClickListener(new Click());
                } else if (items[j].equals("null") || items[j].equals("nil")) {
                    tv.setText("");
                } else {
                    tv.setText(items[j]);
                }

                tv.setGravity(Gravity.CENTER);

            }
        }
    }

    /**
     * Builds a header row from compParam1 followed by one row per compParam2 entry. Every cell is
     * width_table divided by the header count wide, so 4 headers over 1000px give 250px cells
     * whatever a body row holds.
     */
    void AddType1Item(LinearLayout ll) {
        LinearLayout ll_item = new LinearLayout(mContext);
        ll.addView(ll_item);
        LinearLayout.LayoutParams lp_ll_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60));
        ll_item.setLayoutParams(lp_ll_item);
        ll_item.setOrientation(LinearLayout.HORIZONTAL);
        for (int j = 0; j < compParam1.length; j++) {
            TextView tv = new TextView(mContext);
            ll_item.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(width_table / compParam1.length, LinearLayout.LayoutParams.MATCH_PARENT);
            // Cells after the first overlap their left neighbour by 1dp, so adjacent borders draw
            // as a single line.
            if (j != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), 0, 0, 0);
            }
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            if (compParam1[j].equals("null") || compParam1[j].equals("nil")) {
                tv.setText("");
            } else {
                tv.setText(compParam1[j]);
            }
            tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(getResources().getColor(R.color.textblack));
            tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
            tv.getPaint().setFakeBoldText(true);
        }
        for (int i = 0; i < compParam2.length; i++) {
            LinearLayout ll_item2 = new LinearLayout(mContext);
            ll.addView(ll_item2);
            LinearLayout.LayoutParams lp_ll_item2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60));
            ll_item2.setLayoutParams(lp_ll_item2);
            ll_item2.setOrientation(LinearLayout.HORIZONTAL);

            String content = compParam2[i];
            if (content.endsWith(",")) {
                content = content + "_blank";
            }
            String[] items = content.split(",");

            for (int j = 0; j < items.length; j++) {
                TextView tv = new TextView(mContext);
                ll_item2.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(width_table / compParam1.length, LinearLayout.LayoutParams.MATCH_PARENT);
                // Every body cell has a -1dp top margin, so even the first body row overlaps the
                // header's bottom border.
                if (j != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                } else {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, 0);
                }
                tv.setLayoutParams(lp_tv);
                tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
                tv.getPaint().setFakeBoldText(true);
                // Tags are handed out row by row, left to right, which is the order compRequire's
                // answers must follow.
                if (items[j].equals("_blank")) {
                    tv.setText("");
                    tv.setTag(tag);
                    tag++;
                    tv.setOnClickListener(new Click());
                } else if (items[j].equals("")) {
                    tv.setText(items[j]);
                    tv.setTag(tag);
                    tag++;
                    tv.setOnClickListener(new Click());
                } else if (items[j].equals("null") || items[j].equals("nil")) {
                    tv.setText("");
                } else {
                    tv.setText(items[j]);
                }

                tv.setGravity(Gravity.CENTER);

            }
        }
    }

    /**
     * The header row has one extra leading cell left empty as a corner above the row labels, and
     * every cell is width_table divided by the header count plus one wide.
     */
    void AddType2Item(LinearLayout ll) {
        LinearLayout ll_item = new LinearLayout(mContext);
        ll.addView(ll_item);
        LinearLayout.LayoutParams lp_ll_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60));
        ll_item.setLayoutParams(lp_ll_item);
        ll_item.setOrientation(LinearLayout.HORIZONTAL);
        for (int j = 0; j < compParam1.length + 1; j++) {
            TextView tv = new TextView(mContext);
            ll_item.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(width_table / (compParam1.length + 1), LinearLayout.LayoutParams.MATCH_PARENT);
            if (j != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, 0), 0, 0);
            }
            tv.setLayoutParams(lp_tv);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setGravity(Gravity.CENTER);

            if (j != 0) {
                tv.setText(compParam1[j - 1]);
            }
            tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
            tv.setTextColor(getResources().getColor(R.color.textblack));
            tv.getPaint().setFakeBoldText(true);
        }
        for (int i = 0; i < compParam2.length; i++) {

            LinearLayout ll_item2 = new LinearLayout(mContext);
            ll.addView(ll_item2);
            LinearLayout.LayoutParams lp_ll_item2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60));
            ll_item2.setLayoutParams(lp_ll_item2);
            ll_item2.setOrientation(LinearLayout.HORIZONTAL);

            String content = compParam2[i];
            if (content.endsWith(",")) {
                content = content + "_blank";
            }
            String[] items = content.split(",");

            // Index 0 is the row label taken from compParam_vertical[i], so body cell j reads
            // items[j - 1]; compParam_vertical needs at least as many entries as there are rows.
            for (int j = 0; j < items.length + 1; j++) {
                if (j == 0) {
                    TextView tv = new TextView(mContext);
                    tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
                    ll_item2.addView(tv);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(width_table / (compParam1.length + 1), LinearLayout.LayoutParams.MATCH_PARENT);
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, 0);
                    tv.setLayoutParams(lp_tv);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
                    tv.getPaint().setFakeBoldText(true);
                    // A "_blank" row label is shown empty but, unlike a body cell, does not become
                    // an input.
                    if(compParam_vertical[i].equals("_blank")){
                        tv.setText("");
                    }else {
                        tv.setText(compParam_vertical[i]);
                    }
                    tv.setGravity(Gravity.CENTER);
                } else {
                    TextView tv = new TextView(mContext);
                    tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
                    tv.setGravity(Gravity.CENTER);
                    ll_item2.addView(tv);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.getPaint().setFakeBoldText(true);
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 28));
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(width_table / (compParam1.length + 1), LinearLayout.LayoutParams.MATCH_PARENT);
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                    tv.setLayoutParams(lp_tv);
                    if (items[j - 1].equals("_blank")) {
                        tv.setTag(tag);
                        tag++;
                        tv.setText("");
                        tv.setOnClickListener(new Click());
                    } else if (items[j - 1].equals("")) {
                        tv.setTag(tag);
                        tag++;
                        tv.setText(items[j - 1]);
                        tv.setOnClickListener(new Click());
                    }
                    else if (items[j - 1].equals("/8")){
                        tv.setTag(tag);
                        tag++;
                        tv.setText("");
                        tv.setOnClickListener(new Click());
                    }
                    else {
                        tv.setText(items[j - 1]);
                    }
                }

            }
        }
    }

    /**
     * Handles taps on input cells. Only cells built by the table builders have this listener, and
     * all of them carry Integer tags, so the cast to Integer holds.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // ChBoard tasks open the eight-slot popup filled with the comma-separated boardValue
            // options, so boardValue must be set for them.
            if (detailType != null && detailType.equals("ChBoard")) {
                showPopup8(8, 2, POPUP_UP, boardValue.split(","));
            }
            // Records the tapped cell so that the symbol callback in onCreateView writes into it.
            selectID = (Integer) v.getTag();
            location = new int[2];
            Popup_show(v, location);
        }
    }


    @Override
    public void sendData(String param, String requireText, String requireParam, String type1, String toolTypeText, String toolParamText, String toolRequireText, String direction, String detailTypeText, String wType, String bValue, String vsType) {
        super.sendData(param, requireText, requireParam, type1, toolTypeText, toolParamText, toolRequireText, direction, detailTypeText, wType, bValue, vsType);
        // split takes a regex, and a bare "|" would be an alternation that matches the empty
        // string, so the pipe is escaped.
        compParam = param.split("\\|");
        compType = type1;
        if (detailType != null && detailType.equals("noTable")) {
            compParam1 = new String[0];
        } else {
            // detailType is set only at the end of sendData, so here only type 3 tables take their
            // headers from field 2; choice tasks keep field 1, as the lesson data has them.
            if ((detailType != null && detailType.equals("choose")) || compType.equals("3")) {
                try {
                    compParam1 = compParam[2].split(",");
                } catch (Exception e) {
                    compParam1 = new String[0];
                }
            } else {
                try {
                    compParam1 = compParam[1].split(",");
                } catch (Exception e) {
                    compParam1 = new String[0];
                }
            }

        }
        require = requireText;
        // Expected cell answers, one for each input cell in tag order.
        compRequire = requireParam.split(",");
        if (compType.equals("1")) {
            if (detailType != null && detailType.equals("noTable")) {
                compParam2 = new String[0];
            } else {
                try {
                    compParam2 = compParam[2].split("br/");
                } catch (Exception e) {
                    compParam2 = new String[0];
                }

            }
        } else if (compType.equals("2")) {
            // Type 2 has no catch, so fields 2 and 3 must both exist. A trailing "br/" in the rows
            // gets "_blank" appended, which adds a last row made of a single input cell.
            String content = compParam[2];
            if (content.endsWith(",")) {
                content = content + "_blank";
            }
            String content2 = compParam[3];
            if (content2.endsWith("br/")) {
                content2 = content2 + "_blank";
            }
            compParam2 = content2.split("br/");
            compParam_vertical = content.split(",");
        } else if (compType.equals("3")) {
            try {
                String content = compParam[3];
                if (content.endsWith(",")) {
                    content = content + "_blank";
                }
                compParam2 = content.split("br/");
            } catch (Exception e) {
                compParam2 = new String[0];
            }
        }
        this.toolType = toolTypeText;
        if (toolParamText != null) {
            // Keeps a trailing empty field from being dropped by split; for example,
            // "T|0,10|a,b|u,v|" yields five fields whose last is "_blank", so toolParam[4] exists.
            if (toolParamText.endsWith("|")) {
                toolParamText = toolParamText + "_blank";
            }
            toolParam = toolParamText.split("\\|");
        }
        if (toolRequireText != null) {
            toolRequire = toolRequireText.split(",");
        }
        // A null direction keeps the boardDierction value already held.
        if (direction != null) {
            boardDierction = direction;
        }
        this.detailType = detailTypeText;
        this.wType = wType;
        this.boardValue = bValue;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (detailType != null && detailType.equals("noTable")) {
            mCalculationInterface.Calculation(true, 2);
        } else {
            if (detailType != null && detailType.equals("choose")) {
                boolean b1 = false;
                boolean b2 = false;
                // The cell answers pass only when the counts match and every position matches. For
                // example, compRequire "3,5" against lst_result "3","4" adds one entry to lst, and
                // 1 is not 2, so b1 stays false.
                if (compRequire.length == lst_result.size()) {
                    for (int i = 0; i < compRequire.length; i++) {
                        if (compRequire[i].equals(lst_result.get(i))) {
                            lst.add(1);
                        }
                        if (i == compRequire.length - 1) {
                            if (lst.size() == compRequire.length) {
                                b1 = true;
                            } else {
                                b1 = false;
                            }
                        }
                    }
                }
                // The loop stops at the first mismatch, leaving b2 false; b2 becomes true only
                // when the last index is reached with every pick equal. A group with no pick holds
                // null, which never equals an expected string.
                if (toolRequire.length == results.length) {
                    for (int i = 0; i < results.length; i++) {
                        if (!toolRequire[i].equals(results[i])) {
                            break;
                        } else {
                            if (i == results.length - 1) {
                                b2 = true;
                            } else {
                                b2 = false;
                            }
                        }
                    }
                }
                if (b1) {
                    if (b2) {
                        mCalculationInterface.Calculation(true, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                // lst_result is read by index for every compRequire entry, so every input cell
                // must be filled before this branch runs.
                for (int i = 0; i < compRequire.length; i++) {
                    if (compRequire[i].equals(lst_result.get(i))) {
                        lst.add(1);
                    }
                    if (i == compRequire.length - 1) {
                        if (lst.size() == compRequire.length) {
                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(false, 1);
                        }
                    }
                }
            }

        }
    }

    /**
     * Handles taps on choice options. It resets every option in the tapped option's group to the
     * unselected style, then marks the tapped one, so each group has at most one highlighted pick.
     */
    class Click2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            resultTag = ((String) (v.getTag())).split("_");
            // Tries every suffix with this group's prefix; findViewWithTag returns null for
            // suffixes that belong to other groups, and the resulting exception is caught and
            // skipped.
            for (int i = 0; i < tags; i++) {
                try {
                    TextView textView = (TextView) baseview.findViewWithTag(resultTag[0] + "_" + i);
                    textView.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                    textView.setTextColor(getResources().getColor(R.color.titleSelect));
                } catch (Exception e) {

                }
            }
            TextView tv = (TextView) v;
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            // The group prefix indexes results, replacing any earlier pick in that group.
            results[Integer.parseInt(resultTag[0])] = tv.getText().toString();
            // The loop stops at the first group with no pick, so the last index is reached only
            // when every group has one; the status change then also depends on the inherited
            // firstChangeBtnStatus flag.
            for (int i = 0; i < results.length; i++) {
                if (results[i] == null) {
                    break;
                }
                if (i == results.length - 1) {
                    if (firstChangeBtnStatus) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                }
            }
        }
    }
}
