/*
 * Shows a question image above a row of boxes in which the learner completes an arithmetic
 * expression, and checks the filled row when makeCalculate is called. sendData, sendPath and
 * setType must run before onCreateView, which either saves these inputs into the title activity
 * or, when Type is 1, reads them back after a child page returns. The row is built from wParam
 * when present, otherwise from a fixed layout chosen by Types. A box click records its blank
 * number in selectID and opens a popup; the symbol callback writes the picked text into that box
 * and into map_blanks, so a rebuilt row shows it again. Verdicts go to the title activity through
 * Calculations.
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
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuShiFrag2 extends BaseFragment {
    /**
     * compParam is the image source handed to GetBitMap in addImage; rawContent is the
     * colon-separated question data that is split into compRequire and forwarded unchanged to the
     * demonstration and draft pages.
     */
    String compParam, rawContent;
    /**
     * When this equals "1" the demonstration button is left out of the bottom bar; null or any
     * other value shows it.
     */
    String NoVertifomula;
    String toolParam;
    /**
     * Selects which demonstration page the bottom button opens: "2", "4" or "5" pick special
     * pages, anything else the default one.
     */
    String detailType;
    /**
     * Never null after sendData. The value "comp" selects the two-argument popup for circle boxes
     * and makes Types 4 use Contrast_mul instead of Contrast.
     */
    String toolType;
    /**
     * Accepted answers for Contrast_mul; each entry lists, comma-separated, the expected text of
     * blank 1, blank 2 and so on.
     */
    String[] toolRequire;
    /**
     * One entry per displayed row. Tokens are comma-separated; ordinary tokens become plain text,
     * while empty or "_blank" tokens (and "/2" after the first row) become fillable boxes.
     */
    String[] wParam;
    String addZeroCount;
    /**
     * Forwarded through sendPath to each child page opened from the bottom bar.
     */
    String path;
    /**
     * Colon-separated parts of rawContent; which parts hold numbers and which hold operators
     * depends on Types.
     */
    String[] compRequire;
    /**
     * compRequire1 holds the given numbers and compRequire2 the two required operators. Contrast
     * blanks entries of compRequire1 in place while matching.
     */
    String[] compRequire1, compRequire2;
    ImageView iv;
    LinearLayout ll;
    /**
     * Cells of the fixed layouts. Their ids run 1 to 7 from left to right (tv6 gets no id in
     * AddCenter4_2), matching the selectID a box click produces and the keys of map_blanks.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * Screen position of the last clicked box; the deferred layout listeners in click read it
     * after onClick has returned.
     */
    int[] location;
    /**
     * Maps a blank number to the text entered there. The same map object is assigned to the title
     * activity and read back from it on return, so entries made before a child page opened are
     * reapplied when the row is rebuilt.
     */
    Map<Integer, String> map_blanks = new HashMap<Integer, String>();
    /**
     * Next blank number to hand out in AddCenter3_1. Blank n gets text id n and container id n*10.
     * After building, blanks 1..tag-1 exist; AddCenter4_2 sets it one past its box 7.
     */
    int tag = 1;
    /**
     * Set through setType. The value 1 means the page is shown again after a child page, so
     * onCreateView restores instead of saving; the default 0 saves.
     */
    int Type;
    /**
     * Layout kind: 3 or 4. It decides which parts of rawContent are read and which row builder and
     * checker run.
     */
    int Types;
    /**
     * Given numbers matched by Contrast so far; its size decides the verdict.
     */
    List<String> lst = new ArrayList<>();
    ShuxieReWriteInterface mShuxieReWriteInterface;

    /**
     * Runs after sendData (or setType(1)). Saves or restores state, builds the header, the image
     * and row and the popup, and finally installs the callback that receives the picked symbol.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.e(TAG, "onCreateView: ");
        // Fresh page: the parsed inputs go into fields of the title activity so that a later
        // instance made with Type 1 can rebuild the same question. Arrays and the map are stored
        // as references, not copies.
        if (Type != 1) {
            ((title) getActivity()).Jiafa3compParam = compParam;
            ((title) getActivity()).Jiafa3rawContent = rawContent;
            ((title) getActivity()).Jiafa3require = require;
            ((title) getActivity()).Jiafa3Types = Types;
            ((title) getActivity()).Jiafa3toolParam = toolParam;
            ((title) getActivity()).Jiafa3detailType = detailType;
            ((title) getActivity()).Jiafa3wParam = wParam;
            ((title) getActivity()).Jiafa3toolType = toolType;
            ((title) getActivity()).Jiafa3toolRequire = toolRequire;
            ((title) getActivity()).Jiafa3addZeroCount = addZeroCount;
            ((title) getActivity()).Jiafa3NoVertifomula = NoVertifomula;
            ((title) getActivity()).map_blanks = map_blanks;
        } else {//从子页面回到本页面.
            // Returning from a child page: every field is read back from the activity. The same
            // rawContent split as in sendData runs again, so compRequire1 matches the saved rawContent.
            Types = ((title) getActivity()).Jiafa3Types;
            compParam = ((title) getActivity()).Jiafa3compParam;
            rawContent = ((title) getActivity()).Jiafa3rawContent;
            compRequire = rawContent.split(":");
            require = ((title) getActivity()).Jiafa3require;
            tv_content.setText(require);
            NoVertifomula = ((title) getActivity()).Jiafa3NoVertifomula;
            toolParam = ((title) getActivity()).Jiafa3toolParam;
            detailType = ((title) getActivity()).Jiafa3detailType;
            // The saved wParam is the same array AddCenter3_1 later changes in place, so rows read
            // back here may already end in "_blank" and the endsWith check then leaves them alone.
            wParam = ((title) getActivity()).Jiafa3wParam;
            toolType = ((title) getActivity()).Jiafa3toolType;
            toolRequire = ((title) getActivity()).Jiafa3toolRequire;
            addZeroCount = ((title) getActivity()).Jiafa3addZeroCount;
            map_blanks = ((title) getActivity()).map_blanks;
            // rawContent parts are colon separated. Types 3 takes its numbers from part 0 and its
            // operators from part 2. Types 4 takes numbers from part 1 and expected operators from
            // part 3.
            if (Types == 3) {
                compRequire1 = compRequire[0].split(",");
                compRequire2 = compRequire[2].split(",");
            } else if (Types == 4) {
                compRequire1 = compRequire[1].split(",");
                compRequire2 = compRequire[3].split(",");
            }
        }
        // addImage needs Types and compRequire1, which one of the two branches above has set.
        ShowTheTop();
        addImage();
        showPopup(5, 1, POPUP_UP);
        // The callback relies on selectID from the last box click: a click on container 30 sets
        // selectID 3, so the picked text lands in TextView 3 and under key 3 in map_blanks.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: "+text );
                // Recording the text here is what lets AddCenter3_1, AddCenter3_2 and AddCenter4_2
                // show it again after a return from a child page.
                map_blanks.put(selectID, text);
                ((TextView) ll.findViewById(selectID)).setText(text);
                //开始判断和弹出框的按键显示.
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiFrag2.this;
            }
        });
        return baseview;
    }

    /**
     * Adds, in order, the question image (id R.id.index), the answer row placed below it, and the
     * bottom bar with the demonstration and draft buttons. All three go into ll_content.
     */
    void addImage() {
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        // 345 by 185 dp, centred horizontally with a 30 dp top margin; the answer row uses
        // R.id.index to sit below it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 185));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setImageBitmap(GetBitMap(compParam));
        iv.setLayoutParams(lp);
        ll_content.addView(iv);
        // Any other Types value adds no answer row and leaves ll unset.
        if (Types == 3) {
            AddCenter3();
        } else if (Types == 4) {
            AddCenter4();
        }
        //草稿和演示
        LinearLayout ll2 = new LinearLayout(mContext);
        // The bottom bar is pinned to the bottom of ll_content with a 24 dp margin; both buttons
        // are 120 dp squares, the second with a 41 dp left gap.
        RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll2.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 24));
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.addView(ll2);
        ImageView ll2_1 = new ImageView(mContext);
        ImageView ll2_2 = new ImageView(mContext);
        LinearLayout.LayoutParams lp_ll2_1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 120));
        ll2_1.setLayoutParams(lp_ll2_1);
        LinearLayout.LayoutParams lp_ll2_2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 120));
        lp_ll2_2.setMargins(DisplayUtil.dip2px(mContext, 41), 0, 0, 0);
        ll2_2.setLayoutParams(lp_ll2_2);
        // With NoVertifomula "1" only the draft button is added; the demonstration button still
        // gets its listener but is never attached.
        if (NoVertifomula == null || !NoVertifomula.equals("1")) {
            ll2.addView(ll2_1);
        }
        ll2.addView(ll2_2);
        ll2_1.setBackgroundResource(R.drawable.ssys);
        ll2_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // detailType "2" opens ShuShiDemonstrationFrag3, "4" or "5" opens
                // ShuShiDemonstrationFrag4, and every other value opens ShuShiDemonstrationFrag2.
                // Each receives rawContent, Types and path and replaces content_fl with a fade.
                if (detailType.equals("2")) {
                    ShuShiDemonstrationFrag3 shuShiDemonstrationFrag3 = new ShuShiDemonstrationFrag3();
                    shuShiDemonstrationFrag3.sendData(rawContent, Types);
                    shuShiDemonstrationFrag3.sendPath(path);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, shuShiDemonstrationFrag3).commit();
                } else if (detailType.equals("5") || detailType.equals("4")) {
                    ShuShiDemonstrationFrag4 shuShiDemonstrationFrag4 = new ShuShiDemonstrationFrag4();
                    shuShiDemonstrationFrag4.sendData(rawContent, Types);
                    shuShiDemonstrationFrag4.sendPath(path);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, shuShiDemonstrationFrag4).commit();
                } else {
                    ShuShiDemonstrationFrag2 shuShiDemonstrationFrag2 = new ShuShiDemonstrationFrag2();
                    shuShiDemonstrationFrag2.sendData(rawContent, Types);
                    shuShiDemonstrationFrag2.sendPath(path);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, shuShiDemonstrationFrag2).commit();
                }
            }
        });
        ll2_2.setBackgroundResource(R.drawable.lsjs);
        ll2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft page gets the same rawContent, Types and path as the demonstration pages.
                // This page's own state stays in the title activity while it is replaced.
                ShuShiDraftFrag ShuShiDraftFrag1 = new ShuShiDraftFrag();
                ShuShiDraftFrag1.sendData(rawContent, Types);
                ShuShiDraftFrag1.sendPath(path);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, ShuShiDraftFrag1).commit();
            }
        });
    }

    /**
     * Types 3 uses the row description in wParam when sendData received one, otherwise the fixed
     * three-number row.
     */
    void AddCenter3() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddCenter3_2();
        }
    }

    /**
     * Builds one horizontal line per wParam entry inside a vertical container (id R.id.index1) 10
     * dp below the image. Each blank is a RelativeLayout with id tag*10 holding a TextView with id
     * tag, so click gets the blank number by dividing by 10. Blanks are numbered across all rows
     * in reading order.
     */
    void AddCenter3_1() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < wParam.length; i++) {
            LinearLayout ll_1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_ll_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll_1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            lp_ll_1.gravity = Gravity.CENTER_HORIZONTAL;
            ll_1.setLayoutParams(lp_ll_1);
            ll.addView(ll_1);
            ll_1.setOrientation(LinearLayout.HORIZONTAL);
            // String.split drops trailing empty strings, so a row ending in "," would lose its
            // last blank. Appending "_blank" keeps it: "12,,5,=," becomes "12,,5,=,_blank", which
            // splits into five tokens.
            if (wParam[i].endsWith(",")) {
                wParam[i] += "_blank";
            }
            String[] wParam1 = wParam[i].split(",");
            if (i == 0) {
                for (int j = 0; j < wParam1.length; j++) {
                    // In the first row an empty token or "_blank" becomes a box and every other
                    // token is shown as text.
                    if (!wParam1[j].equals("") && !wParam1[j].equals("_blank")) {
                        TextView tv = new TextView(mContext);
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setText(wParam1[j]);
                    } else {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);
                        rl.setId(tag * 10);
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        // A blank that already has an entry in map_blanks shows it again. tag is
                        // incremented only for boxes, so numbering skips the text tokens.
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                        LinearLayout.LayoutParams lp_rl = null;
                        // Shape follows token position in the first row: odd positions get a 30 dp
                        // circle tagged "circle", even positions a square at least 45 dp wide
                        // tagged "square". For "12,,5,=,_blank", position 1 becomes circle blank 1
                        // and position 4 becomes square blank 2.
                        if (j % 2 == 1) {
                            lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                            lp_rl.gravity = Gravity.CENTER_VERTICAL;
                            rl.setTag("circle");
                            lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            rl.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            rl.setTag("square");
                            rl.setMinimumWidth(DisplayUtil.dip2px(mContext, 45));
                            lp_rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 45));
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        rl.setLayoutParams(lp_rl);
                        // The tag string set above decides which popup the click handler opens.
                        rl.setOnClickListener(new click());
                    }
                }
            } else {
                // Rows after the first also treat "/2" as a box, and all their boxes are squares
                // whatever their position.
                for (int j = 0; j < wParam1.length; j++) {
                    if (!wParam1[j].equals("") && !wParam1[j].equals("_blank") && !wParam1[j].equals("/2")) {
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);

                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                        rl.setMinimumWidth(DisplayUtil.dip2px(mContext, 45));
                        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 45));
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        rl.setLayoutParams(lp_rl);
                        rl.setOnClickListener(new click());

                    }
                }
            }
        }
    }

    /**
     * Fixed row for Types 3 without wParam: number, operator, number, operator, number, "=", then
     * one 45 dp square (container id 70) for the result. Only the result box is clickable.
     */
    void AddCenter3_2() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ////定义字符回显的TextView属性
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        ////定义符号的TextView属性
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;
        // tv1, tv3 and tv5 share lp_tv, while the operator and "=" cells tv2, tv4 and tv6 share
        // lp_tv2 with its 10 dp side gaps.
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(lp_tv);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);
        tv2 = new TextView(mContext);
        tv2.setLayoutParams(lp_tv2);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);
        tv3 = new TextView(mContext);
        tv3.setLayoutParams(lp_tv);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);
        tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);
        tv5 = new TextView(mContext);
        tv5.setLayoutParams(lp_tv);
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);
        tv6 = new TextView(mContext);
        tv6.setLayoutParams(lp_tv2);
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        rl.setLayoutParams(lp_rl);
        rl.setOnClickListener(new click());
        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        rl.setTag("square");
        // Id 70 makes a click yield selectID 7, the id of tv7, which makeCalculate reads.
        rl.setId(70);
        tv7.setLayoutParams(lp_tv7);
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        //设置ID.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        //设置Texkview的颜色
        tv1.setTextColor(getResources().getColor(R.color.textblack));
        tv2.setTextColor(getResources().getColor(R.color.textblack));
        tv3.setTextColor(getResources().getColor(R.color.textblack));
        tv4.setTextColor(getResources().getColor(R.color.textblack));
        tv5.setTextColor(getResources().getColor(R.color.textblack));
        tv6.setTextColor(getResources().getColor(R.color.textblack));
        tv7.setTextColor(getResources().getColor(R.color.textblack));
        // compRequire1 holds the three operands in order. For Types 3 it comes from rawContent part 0.
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // Operators come from rawContent part 2. "+,-" shows "+" then "-"; a single "+" with no
        // comma is shown in both operator cells.
        if (compRequire[2].split(",").length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
        // Only the result box can take input, so only key 7 is restored. tag is left unchanged in
        // this layout.
        if (map_blanks.get(7) != null) {
            tv7.setText(map_blanks.get(7));
        }
    }

    /**
     * Types 4 also uses AddCenter3_1 when wParam is present; otherwise every number and operator
     * is a box the learner fills.
     */
    void AddCenter4() {
        if (wParam != null) {
            AddCenter3_1();
        } else {
            AddCenter4_2();
        }
    }

    /**
     * Seven cells in one line: squares (containers 10, 30, 50, 70) for the three numbers and the
     * result, 30 dp circles (20, 40) for the two operators, and a plain cell holding "=".
     * Container id divided by 10 equals the id of its TextView.
     */
    void AddCenter4_2() {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_rl2.gravity = Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setTag("square");
        rl1.setId(10);
        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setTag("circle");
        rl2.setOnClickListener(new click());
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
        rl4.setOnClickListener(new click());
        rl4.setTag("circle");
        rl4.setId(40);
        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setTag("square");
        rl5.setOnClickListener(new click());
        rl5.setId(50);
        // The "=" cell has no id, tag or click listener, so it cannot be selected.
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
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
        // tv6 gets no id, so a lookup of id 6 inside ll finds nothing and Contrast_mul skips that
        // position.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        // Set to 8 so that Contrast_mul walks ids 1 to 7 here, the same way it walks the blanks of
        // an AddCenter3_1 row.
        tag = 8;
        // Boxes 1..5 and 7 are refilled from map_blanks after a return. Each refilled text gets its own
        // centred layout params.
        if (map_blanks.get(1) != null) {
            tv1.setText(map_blanks.get(1));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(2) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
            TextView view = (TextView) ll.findViewById(2);
            tv2.setText(map_blanks.get(2));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv2.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(3) != null) {
            tv3.setText(map_blanks.get(3));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv3.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(4) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv4.setLayoutParams(lp_tv1);
            tv4.setText(map_blanks.get(4));
        }
        if (map_blanks.get(5) != null) {
            Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
            tv5.setText(map_blanks.get(5));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(7) != null) {
            tv7.setText(map_blanks.get(7));
            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv7.setLayoutParams(lp_tv1);
        }
    }

    /**
     * Click handler shared by every box. It records which blank was touched, opens the matching
     * popup and places it under the box in two passes, since the popup's width is only known after
     * it has been laid out.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // NumCount is a base-class field set to 4 before every popup opens.
            NumCount = 4;
            // Containers use id blank*10, so container 50 gives selectID 5.
            selectID = v.getId() / 10;
            // Squares get showPopup(5, 1, ...); circles get (2, 2, ...) when toolType is "comp"
            // and (2, 1, ...) otherwise.
            if (v.getTag().equals("square")) {
                showPopup(5, 1, POPUP_UP);
            } else {
                if (toolType.equals("comp")) {
                    showPopup(2, 2, POPUP_UP);
                } else {
                    showPopup(2, 1, POPUP_UP);
                }
            }
            location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses whatever popwidth was left from an earlier click and places the
            // popup 51 dp below the box's top edge.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself on its first call, so one click leads to one
                    // remeasure and one ChangeSanjiao call.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured popup width; subtracting it from the box's left x centres
                    // the popup on that x. With a 300 px wide popup and a box at x 400, the popup
                    // goes to x 250.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    // Reopened against baseview with the new popwidth.
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            // Passes the box's left edge measured from the popup's actual left
                            // edge, plus 20 dp. In the example above, with the popup really at
                            // 250, the value is 150 px plus 20 dp.
                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    //发送过来的参数.
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        // S1 is the layout kind and must be integer text, or parseInt throws. S3 is the
        // colon-separated rawContent. S4 is the prompt text. S8 holds the rows, separated by "br/". S9
        // holds the accepted answers, separated by "|". S11 is the demonstration switch.
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        this.Types = Integer.parseInt(S1);
        compParam = S2;
        rawContent = S3;
        // rawContent is split here and again in onCreateView on return, so both paths read the same
        // parts.
        compRequire = S3.split(":");
        this.require = S4;
        toolParam = S5;
        // toolParam and toolType are never left null, so later equals calls on toolType always
        // have a value to compare.
        if (toolParam == null) {
            toolParam = "";
        }
        // For Types 3 only the numbers are split here; compRequire2 stays unset and makeCalculate
        // reads compRequire[2] directly. Types 4 needs at least four colon parts.
        if (Types == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (Types == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
        detailType = S6;
        if (S7 == null) {
            toolType = "";
        } else {
            toolType = S7;
        }
        // Without S8, wParam stays null and the fixed layouts are used; with it, "1,2br/3,4" gives
        // rows "1,2" and "3,4".
        if (S8 != null) {
            wParam = S8.split("br/");
        }
        if (S9 != null) {
            toolRequire = S9.split("\\|");
        }
        // addZeroCount is only stored and saved to the title activity in this class; S12 reaches
        // only the base class.
        addZeroCount = S10;
        NoVertifomula = S11;
    }

//子页面通过title布局跳转回该页面.

    void setType(int i) {
        // Call setType(1) before the view is created to make onCreateView restore from the title
        // activity.
        this.Type = i;
    }

    @Override
    public void sendPath(String Path) {
        // path is kept so the bottom-bar buttons can forward it.
        super.sendPath(Path);
        this.path = Path;
    }

    /**
     * Checks the filled row after the base-class step. Types 3 compares the result box with the
     * value computed from the given numbers; Types 4 checks the learner's whole expression. Other
     * Types values report nothing.
     */
    @Override
    public void makeCalculate() {
        //重写该方法.
        super.makeCalculate();
        if (Types == 3) {
            TextView tvResult = (TextView) ll.findViewById(7);
            // A missing id 7 counts as an empty answer, which can never equal a number.
            String input = tvResult == null ? "" : tvResult.getText().toString();
            int result;
            // "+" or "+,+" adds all three, "-" or "-,-" subtracts both, a pair starting with "-"
            // gives a - b + c, and every other value gives a + b - c. With numbers 9,4,2 and "-,+"
            // the expected answer is 7.
            if (compRequire[2].equals("+") || compRequire[2].equals("+,+")) {
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else if (compRequire[2].equals("-") || compRequire[2].equals("-,-")) {
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            } else if (compRequire[2].split(",")[0].equals("-")) {
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else {
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            }
            // Compared as text, so "7" matches 7 but "07" does not.
            if (input.equals(result + "")) {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Types == 4) {
            // With toolType "comp" the row is compared with the stored answer list; otherwise
            // Contrast checks the arithmetic and the use of the given numbers.
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else {
                Contrast();
            }

        }
    }

    /**
     * Reports true when an entry of toolRequire matches every blank, and false once, after the
     * last entry, if none matched. A null toolRequire reports nothing.
     */
    void Contrast_mul() {
        if (toolRequire != null) {
            boolean bIsRight = false;
            for (int j = 0; j < toolRequire.length; j++) {
                String[] s = toolRequire[j].split(",");
                // Position i compares TextView i+1 with s[i], and the first difference abandons
                // this entry. Each entry needs at least tag-1 values.
                for (int i = 0; i < tag; i++) {
                    TextView tv = (TextView) ll.findViewById(i + 1);
                    if (tv != null) {
                        if (!tv.getText().toString().equals(s[i])) {
                            break;
                        } else {
                            // Position tag-2 is the last blank: with tag 8 that is id 7, so
                            // matching ids 1 to 7 counts as right.
                            if (i == tag - 2) {
                                ((title) getActivity()).Calculations(true, 1, 1, true);
                                bIsRight = true;
                                break;
                            }
                        }
                    }
                }
                // bIsRight is never reset, so a match in any earlier entry suppresses the false
                // report; later entries are still compared and may report true again.
                if (!bIsRight && j == toolRequire.length - 1) {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            }
        }
    }

    /**
     * Checks a Types 4 row built by AddCenter4_2: the entered operators must be the required pair,
     * the four numbers must satisfy the equation, and the three operands must come from the given
     * numbers. Each numeric cell must hold integer text, or parseInt throws. A pair in
     * compRequire2 other than the three handled here reports nothing.
     */
    void Contrast() {
        lst.clear();
        // Reloading from rawContent part 1 undoes the blanking left by the previous check.
        compRequire1 = compRequire[1].split(",");
        // "+,+": operands may appear in any order. Given 3,4,5, the row 5 + 3 + 4 = 12 matches all
        // three; 4 + 4 + 4 = 12 matches 4 once and then finds no unused 4, so lst ends with one
        // entry and the answer is wrong.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 + num4) {
                    // Each matched number is blanked in compRequire1 so one given number cannot
                    // count for two boxes. Contrast resets both the blanking and lst at its
                    // start.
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
                    // Three matches mean every operand was a different given number.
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
        // "-,-": the first operand must be the first given number and the two subtracted ones may
        // be swapped. Given 10,3,2, both 10 - 3 - 2 = 5 and 10 - 2 - 3 = 5 are right, while 12 - 5
        // - 2 = 5 fails because 12 is not the first given number.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 - num4) {
                    // Index 0 is skipped below because it is the fixed first operand, so it cannot
                    // also count as a subtracted one.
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
                        // Both subtracted numbers were found among the other given numbers.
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
        // A mixed pair accepts either operator order, as long as the number after "-" is the given
        // one at subIndex. Given 8,3,2 with "-,+", subIndex is 1, so 8 - 3 + 2 = 7 and 2 + 8 - 3 =
        // 7 are both right.
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            // The given number right after the required "-" is the subtracted one.
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            // Row entered as a + b - c, so tv5 holds the subtracted number.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 - num4) {
                    // In "a + b - c", the number taken away must be compRequire1[subIndex]. The other
                    // two may sit in either order.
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
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                // Row entered as a - b + c, so tv3 holds the subtracted number.
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 + num4) {
                    // In "a - b + c", the number taken away must be compRequire1[subIndex]. The other
                    // two may sit in either order.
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
                        // The two added operands must be different given numbers other than the
                        // one at subIndex.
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
}
