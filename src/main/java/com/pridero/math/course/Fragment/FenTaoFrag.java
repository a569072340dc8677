/*
 * Runs a dividing exercise. TotalCount copies of one picture sit in a grid of six per row, and the
 * learner drags them, singly or in groups of Count_fen, into boxes of six slots each. lls records
 * which source view fills each slot, and lst holds one entry per filled slot. sendData must run
 * before onCreateView, because it parses the counts, step labels and tool settings that view
 * building reads. Changing step posts message 1 to mHandler: every placed item is animated back
 * and its slot cleared, then 300 ms later message 2 rebuilds the group views. makeCalculate
 * compares each box's filled-slot count with mean, while an optional "A5" row of input boxes is
 * checked against toolRequire instead.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited state: mContext, ll_content, baseview, BaseLocation, the popup and the callback
 * interfaces. Floating drag copies are added straight to ll_content, with their top margins
 * measured from BaseLocation[1].
 */
public class FenTaoFrag extends BaseFragment {
    /**
     * Floating copy of a group while LLTouch drags it. It is rebuilt on each ACTION_DOWN and
     * removed again on ACTION_UP or ACTION_CANCEL.
     */
    LinearLayout ll;
    ScrollView sv;
    /**
     * Shared by Touch and LLTouch. It is created on ACTION_DOWN and its margins are rewritten on
     * every ACTION_MOVE to follow the finger.
     */
    RelativeLayout.LayoutParams lp;//拖动控件params
    /**
     * Assigned only on an ACTION_DOWN that happens while firstToAddImg is true.
     */
    ImageView iv;//拖动的imageview
    LinearLayout ll_content2;
    /**
     * sendData replaces this default with the number of comma fields in the requirement. In
     * special mode it grows by one each time the last open box receives an item.
     */
    int llNum = 3;//框的个数
    /**
     * Comma fields of the first "|" part of param: index 0 names the item picture passed to
     * GetBitMap, and index 1 is parsed into TotalCount.
     */
    String[] compParam;
    /**
     * Grid rows, computed as ceil(TotalCount / 6); for example 14 items give 3 rows.
     */
    int lineNum;
    /**
     * compRequire holds one label per step, and the leading digit of each label becomes Count_fen.
     * compRequires keeps the raw split requirement, from which llNum and, in special mode, mean
     * are read.
     */
    String[] compRequire, compRequires;
    /**
     * Index into compRequire. btn3Click advances it by one, and TvClick sets it to the tapped
     * tab's index.
     */
    int CurrentProgress = 0;//当前进度
    /**
     * Item picture, loaded once in AddView and reused for grid items, group copies and filled
     * slots.
     */
    Bitmap bit;
    /**
     * Group size. 1 means single items; otherwise it is the first character of
     * compRequire[CurrentProgress], so a label starting with 3 moves items three at a time.
     */
    int Count_fen = 1;//对应tab几分图
    /**
     * Holds one source tag per filled slot, so a group of 3 adds its tag three times. lst.size()
     * therefore reaches TotalCount only when every item is placed.
     */
    List<String> lst = new ArrayList<>();//格子判断列表
    /**
     * Screen position of the input box last tapped in TiankongClick. The popup's layout listeners
     * read it after the click handler has returned.
     */
    int[] location;
    /**
     * An empty string marks a free slot. Otherwise the entry is the source's tag: a grid index
     * such as "7" or a group tag such as "2l".
     */
    String[][] lls;//每个框内格子的判断数组
    /**
     * Number of items each used box must hold for calculate_1, calculate_2 or calculate_4 to
     * report success.
     */
    int mean;
    String toolParam, toolType;
    String[] toolRequire;
    /**
     * textview1 and textview2 are the previously selected tab and the tapped tab from the last
     * TvClick. Both are disabled while a reset runs and are enabled again when it finishes.
     */
    TextView textview1;
    TextView textview2;
    TextView tv, tv2;
    int selectedNum = 0;//初始化选择第一个选项卡被选中
    int TotalCount;//总个数
    String count;
    /**
     * Single grid items can be dragged only while this is true. btn3Click clears it, so after the
     * first step only group views move.
     */
    boolean firstToAddImg = true;
    /**
     * Screen x of each box's corner, written by layout listeners; boxY holds the matching y.
     */
    int[] boxX;
    int[] boxY;
    /**
     * Name of the picture drawn behind each box, taken from the last "|" field of param. It stays
     * null for type "2" when param has at most two fields.
     */
    String backImg;
    /**
     * Holds "1", "2" or "special"; sendData promotes "2" to "special". The value picks the
     * heading, the box layout and the checker.
     */
    String detailType;
    /**
     * Number of filled slots cleared by the last reset in mHandler. Zero means no AnimationUp ran,
     * so the handler must re-enable the views itself.
     */
    int Count;
    /**
     * Non-zero per-box counts gathered by the calculate methods. makeCalculate clears it first.
     */
    List<Integer> ilst = new ArrayList<>();
    /**
     * In special mode, the lls array from before the last rebuild. Addview copies its entries into
     * the new boxes, so placed items survive the rebuild.
     */
    String[][] lls_index;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // super runs first to provide baseview and ll_content. Every field read below was already
        // filled by sendData.
        super.onCreateView(inflater, container, savedInstanceState);
        ll_content2 = new LinearLayout(mContext);
        ll_content.addView(ll_content2);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // For "A5", a 50 dp bottom margin leaves room for the input row that AddTextView pins to
        // the bottom of ll_content.
        if (toolType.equals("A5")) {
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 50));
            AddTextView();
        }
        ll_content2.setLayoutParams(lp_ll);
        ll_content2.setOrientation(LinearLayout.VERTICAL);
        // AddView runs before the boxes are built because it loads bit, which Addview draws into
        // restored slots.
        AddView();
        if (detailType.equals("1")) {
            Log.e(TAG, "onCreateView11: "+detailType );
            AddText();
        } else if (detailType.equals("2")) {
            Log.e(TAG, "onCreateView22: "+detailType );
            AddText2();
        } else if (detailType.equals("special")) {
            AddText2();
        }
        // The scroll view must exist before AddKuang or AddKuangSpecial runs, because both add
        // their rows into sv.
        AddScrollView();
        if (detailType.equals("special")) {
            AddKuangSpecial();
        } else {
            AddKuang();
        }
        showPopup(1, 1, POPUP_DOWN);
        ((title) getActivity()).SetBtn3ClickListener(new Btn3ClickInterface() {
            @Override
            public void btn3Click() {
                mHandler.sendEmptyMessage(1);
                firstChangeBtnStatus = true;
                isSubmit = true;
                CurrentProgress++;
                tv.setText(compRequire[CurrentProgress]);
                // Group size for the new step, taken from the first character of its label.
                Count_fen = Integer.parseInt(compRequire[CurrentProgress].substring(0, 1));
                // After the first step, Touch no longer creates floating copies, so grid items
                // cannot be dragged singly.
                firstToAddImg = false;
            }
        });
        return baseview;
    }

    /**
     * Adds a vertical scroll view below the grid and heading, without a scroll bar and wrapping
     * its content height. The boxes are built inside it.
     */
    void AddScrollView() {
        sv = new ScrollView(mContext);
        sv.setVerticalScrollBarEnabled(false);
        sv.setClipChildren(true);
        ll_content2.addView(sv);
        LinearLayout.LayoutParams lp_sv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sv.setLayoutParams(lp_sv);
    }

    /**
     * Builds the "A5" expression row, pinned to the bottom centre of ll_content, from the comma
     * fields in the second "|" part of toolParam.
     */
    void AddTextView() {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll_content.addView(ll);
        // String.split drops trailing empty fields, so a trailing comma adds no input box: "3,,4,"
        // yields the three entries "3", "" and "4".
        String[] compParams = toolParam.split("\\|")[1].split(",");
        for (int i = 0; i < compParams.length; i++) {
            // An empty field becomes a tappable input box tagged "tv_" plus its index. calculate_3
            // and the symbol callback find the box by that tag.
            if (compParams[i].equals("")) {
                TextView tv = new TextView(mContext);
                tv.setTag("tv_" + i);
                ll.addView(tv);
                LinearLayout.LayoutParams lp_tv;
                // Index 1 gets a 30 dp circle; every other input box gets a 36 dp square.
                if (i == 1) {
                    lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                    tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                } else {
                    lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                }
                tv.setGravity(Gravity.CENTER);
                // Odd positions get 10 dp on both sides, which spaces them from their neighbours.
                if (i % 2 == 1) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                }
                tv.setTextSize(18);
                tv.setLayoutParams(lp_tv);
                tv.setOnClickListener(new TiankongClick());
            } else {
                TextView tv = new TextView(mContext);
                ll.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                if (i % 2 == 1) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                }
                tv.getPaint().setFakeBoldText(true);
                tv.setLayoutParams(lp_tv);
                tv.setGravity(Gravity.CENTER);
                tv.setText(compParams[i]);
                tv.setTextSize(18);
            }
        }
        // Writes the symbol picked in the popup into the box chosen by selectID. It notifies the
        // button status only once per step, guarded by firstChangeBtnStatus.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String textContent) {
                ((TextView) baseview.findViewWithTag("tv_" + selectID)).setText(textContent);
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });
    }

    void AddTianKong() {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll_content.addView(ll);
        RelativeLayout rl_tv1 = new RelativeLayout(mContext);
        rl_tv1.setOnClickListener(new TiankongClick());
        rl_tv1.setTag("l0");
        ll.addView(rl_tv1);
        LinearLayout.LayoutParams lp_rl_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp_rl_tv1.gravity = Gravity.CENTER_VERTICAL;
        rl_tv1.setLayoutParams(lp_rl_tv1);
        rl_tv1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        TextView tv1 = new TextView(mContext);
        rl_tv1.addView(tv1);
        tv1.setTag("tv_0");
        RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv1.setLayoutParams(lp_tv1);
        RelativeLayout rl_tv2 = new RelativeLayout(mContext);
        rl_tv2.setOnClickListener(new TiankongClick());
        ll.addView(rl_tv2);
        rl_tv2.setTag("l1");
        LinearLayout.LayoutParams lp_rl_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_rl_tv2.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
        lp_rl_tv2.gravity = Gravity.CENTER_VERTICAL;
        rl_tv2.setLayoutParams(lp_rl_tv2);
        rl_tv2.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        TextView tv2 = new TextView(mContext);
        rl_tv2.addView(tv2);
        tv2.setTag("tv_1");
        RelativeLayout.LayoutParams lp_tv2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv2.setLayoutParams(lp_tv2);
        RelativeLayout rl_tv3 = new RelativeLayout(mContext);
        rl_tv3.setOnClickListener(new TiankongClick());
        rl_tv3.setTag("l2");
        ll.addView(rl_tv3);
        LinearLayout.LayoutParams lp_rl_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp_rl_tv3.gravity = Gravity.CENTER_VERTICAL;
        rl_tv3.setLayoutParams(lp_rl_tv3);
        rl_tv3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        TextView tv3 = new TextView(mContext);
        tv3.setTag("tv_2");
        rl_tv3.addView(tv3);
        RelativeLayout.LayoutParams lp_tv3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv3.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv3.setLayoutParams(lp_tv3);
        RelativeLayout rl_tv4 = new RelativeLayout(mContext);
        ll.addView(rl_tv4);
        LinearLayout.LayoutParams lp_rl_tv4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_tv4.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
        lp_rl_tv4.gravity = Gravity.CENTER_VERTICAL;
        rl_tv4.setLayoutParams(lp_rl_tv4);
        TextView tv4 = new TextView(mContext);
        rl_tv4.addView(tv4);
        tv4.setText("=");
        RelativeLayout.LayoutParams lp_tv4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv4.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv4.setLayoutParams(lp_tv4);
        RelativeLayout rl_tv5 = new RelativeLayout(mContext);
        rl_tv5.setOnClickListener(new TiankongClick());
        ll.addView(rl_tv5);
        rl_tv5.setTag("l5");
        LinearLayout.LayoutParams lp_rl_tv5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp_rl_tv5.gravity = Gravity.CENTER_VERTICAL;
        rl_tv5.setLayoutParams(lp_rl_tv5);
        rl_tv5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        TextView tv5 = new TextView(mContext);
        rl_tv5.addView(tv5);
        tv5.setTag("tv_5");
        RelativeLayout.LayoutParams lp_tv5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv5.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv5.setLayoutParams(lp_tv5);

        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String textContent) {

                Log.e(TAG, "getSymbolText: "+textContent );
                Log.e(TAG, "getSymbolText: "+selectID );
                ((TextView) baseview.findViewWithTag("tv_" + selectID)).setText(textContent);
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });
    }

    /**
     * Message 1 resets the current step and message 2 rebuilds the group views. Messages run on
     * the looper of the thread that created the fragment, after the code that sent them returns.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each filled slot is flown back to its source by AnimationUp and then emptied;
                // Count records how many were found.
                Count = 0;
                for (int i = 0; i < lls.length; i++) {
                    for (int j = 0; j < lls[i].length; j++) {
                        if (!lls[i][j].equals("")) {
                            // The slot view is found by its "box_slot" tag, and its lls entry
                            // names the source view to animate back toward.
                            View v = baseview.findViewWithTag(i + "_" + j);
                            String[] s = v.getTag().toString().split("_");
                            String tag = lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])];
                            View view= baseview.findViewWithTag(tag);
                            AnimationUp(view,i);
                            lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])] = "";
                            ((ImageView) v).setImageBitmap(null);
                            Count++;
                        }
                        // Every slot is set to the empty string again, whether or not it was
                        // filled.
                        lls[i][j] = "";
                    }
                }
                // With nothing to animate, no animation end will re-enable the grid items, groups
                // and tabs that TvClick disabled, so that is done here.
                if (Count==0){
                    for (int i = 0; i < lineNum; i++) {
                        for (int j = 0; j < 6; j++) {
                            // The last grid row may be short, so a lookup for an absent tag
                            // returns null and the resulting exception is ignored.
                            try {
                                ll_content.findViewWithTag("" + (i * 6 + j)).setEnabled(true);
                            } catch (Exception e) {
                            }
                        }
                    }
                    for (int i = 0; i < TotalCount / Count_fen; i++) {
                        View view = ll_content.findViewWithTag(i + "l");
                        if (view != null) {
                            ll_content.findViewWithTag(i + "l").setEnabled(true);
                        }
                    }
                    try {
                        textview2.setEnabled(true);
                        textview1.setEnabled(true);
                    } catch (Exception e) {
                    }
                }
                // The 300 ms delay matches the AnimationUp duration, so groups are rebuilt after
                // the items have flown back.
                lst.clear();
                mHandler.postDelayed(mRunnable, 300);
            }else if (msg.what==2){
                AddView_Circle();
            }
        }
    };
    /**
     * Posted by message 1; it only queues message 2 so the rebuild runs on the handler's thread.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(2);
        }
    };
    /**
     * Rebuilds the draggable group views for the step in CurrentProgress, using Count_fen as the
     * group size.
     */
    void AddView_Circle() {
        // Step 0 works on single items: groups tagged "0l" upward are removed, and every grid item
        // shows bit again.
        if (CurrentProgress == 0) {
            for (int i = 0; i < TotalCount; i++) {
                View v = baseview.findViewWithTag(i + "l");
                Log.e(TAG, "AddView_Circle: " + i);
                ll_content.removeView(v);
            }
            for (int i = 0; i < TotalCount; i++) {
                ((ImageView) baseview.findViewWithTag("" + i)).setImageBitmap(bit);
            }
        } else {
            // Groups left from the previous entry were built with its size, so their count is
            // TotalCount divided by its leading digit. For example, 12 items in groups of 2 leave
            // tags "0l" to "5l" to remove.
            int num = Integer.parseInt(compRequire[CurrentProgress -1].substring(0, 1));
            for (int i = 0; i < TotalCount / num; i++) {
                View v = baseview.findViewWithTag(i + "l");
                Log.e(TAG, "AddView_Circle: " + i);
                ll_content.removeView(v);
            }
            // Each new group sits over grid item Count_fen * i. With TotalCount 12 and Count_fen 3
            // that gives four groups, at items 0, 3, 6 and 9; any remainder items get no group.
            for (int i = 0; i < TotalCount / Count_fen; i++) {
                View v = baseview.findViewWithTag("" + (Count_fen * i));
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                LinearLayout ll = getLinearlayout(location);
                ll.setTag(i + "l");
                ll.setOnTouchListener(new LLTouch());
                ll_content.addView(ll);

            }
            // Each grid item's picture is replaced by a bitmap from GetBitMap, so the group views
            // carry the visible items for this step.
            for (int i = 0; i < TotalCount; i++) {

                ((ImageView) baseview.findViewWithTag("" + i)).setImageBitmap(GetBitMap(""));
            }
        }
    }

    /**
     * Builds a bordered row of Count_fen copies of bit, 55 + (Count_fen - 1) * 60 dp wide. The
     * first image takes 5 dp margin plus 45 dp, each further image 15 + 45 dp, leaving 5 dp spare;
     * with Count_fen 2 the row is 115 dp. It is placed 5 dp up and left of location, with y
     * relative to BaseLocation[1].
     */
    LinearLayout getLinearlayout(int[] location) {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 55 + (Count_fen - 1) * 60), DisplayUtil.dip2px(mContext, 55));
        lp_rl.setMargins(location[0] - DisplayUtil.dip2px(mContext, 5), location[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lp_rl);
        ll.setBackgroundResource(R.drawable.border_w1_c6_5e5e5e);
        for (int j = 0; j < Count_fen; j++) {
            if (j == 0) {
                ImageView iv = new ImageView(mContext);
                ll.addView(iv);
                iv.setImageBitmap(bit);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                lp_iv.gravity = Gravity.CENTER_VERTICAL;
                lp_iv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                iv.setLayoutParams(lp_iv);
            } else {
                ImageView iv = new ImageView(mContext);
                ll.addView(iv);
                iv.setImageBitmap(bit);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                lp_iv.gravity = Gravity.CENTER_VERTICAL;
                lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                iv.setLayoutParams(lp_iv);
            }
        }
        return ll;
    }

    /**
     * Lays out TotalCount copies of bit in rows of six, each 45 dp with a 15 dp left gap. Each
     * item is tagged by its index i * 6 + j as plain digits, apart from the "Nl" group tags and
     * the "box_slot" slot tags, and is draggable through Touch.
     */
    void AddView() {
        LinearLayout ll_kuang = new LinearLayout(mContext);
        ll_kuang.setId(R.id.index);
        ll_content2.addView(ll_kuang);
        LinearLayout.LayoutParams lp_ll_kuang = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_kuang.setLayoutParams(lp_ll_kuang);
        ll_kuang.setOrientation(LinearLayout.VERTICAL);
        bit = GetBitMap(compParam[0]);
        for (int i = 0; i < lineNum; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            ll_kuang.addView(ll);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A single row is both first and last, so it keeps the first-row 25 dp top margin but
            // holds only the remainder count.
            if (i == 0 && (lineNum == 1)) {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 25), 0, DisplayUtil.dip2px(mContext, 15));
                int leftNum;
                // The last row holds TotalCount % 6 items, or a full 6 when that is zero. For
                // example, 14 items leave 2, tagged "12" and "13".
                if (TotalCount % 6 == 0) {
                    leftNum = 6;
                } else {
                    leftNum = TotalCount % 6;
                }
                for (int j = 0; j < leftNum; j++) {
                    ImageView iv = new ImageView(mContext);
                    ll.addView(iv);
                    iv.setTag(i * 6 + j + "");
                    iv.setOnTouchListener(new Touch());
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                    iv.setLayoutParams(lp_iv);
                }
            } else if (i == 0) {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 25), 0, DisplayUtil.dip2px(mContext, 15));
                for (int j = 0; j < 6; j++) {
                    ImageView iv = new ImageView(mContext);
                    ll.addView(iv);
                    iv.setTag(i * 6 + j + "");
                    iv.setOnTouchListener(new Touch());
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                    iv.setLayoutParams(lp_iv);
                }
            } else if (i == lineNum - 1) {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15));
                int leftNum;
                if (TotalCount % 6 == 0) {
                    leftNum = 6;
                } else {
                    leftNum = TotalCount % 6;
                }
                for (int j = 0; j < leftNum; j++) {
                    ImageView iv = new ImageView(mContext);
                    ll.addView(iv);
                    iv.setOnTouchListener(new Touch());
                    iv.setTag(i * 6 + j + "");
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                    iv.setLayoutParams(lp_iv);
                }
            } else {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15));
                for (int j = 0; j < 6; j++) {
                    ImageView iv = new ImageView(mContext);
                    ll.addView(iv);
                    iv.setOnTouchListener(new Touch());
                    iv.setTag(i * 6 + j + "");
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                    iv.setLayoutParams(lp_iv);
                }
            }
            ll.setLayoutParams(lp_ll);
        }
    }

    /**
     * Heading for type "1": shows the current step's label. btn3Click later rewrites its text
     * through the tv field.
     */
    void AddText() {
        tv = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
        tv.setText(compRequire[CurrentProgress]);
        tv.setLayoutParams(lp_tv);
        tv.setId(R.id.index1);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        ll_content2.addView(tv);
    }

    /**
     * Tabs for type "2" and special mode, one per compRequire entry, tagged "tv" plus the index,
     * 99 by 32 dp with 15 dp gaps. The first tab starts selected, matching selectedNum 0.
     */
    void AddText2() {
        LinearLayout ll = new LinearLayout(mContext);
        ll_content2.addView(ll);
        ll.setId(R.id.index1);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < compRequire.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setTag("tv" + i);
            tv.setOnClickListener(new TvClick());
            if (i == 0) {
                selectedNum = 0;
                tv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            } else {
                tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                tv.setTextColor(getResources().getColor(R.color.titleSelect));
            }
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setText(compRequire[i]);
            LinearLayout.LayoutParams lp_tv = LayoutUtils.Linearlayout(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
            if (i != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            }
            tv.setLayoutParams(lp_tv);
            ll.addView(tv);
        }
    }

    /**
     * Builds llNum boxes two per row, box index row * 2 + column. Each box has 6 slots in lls and
     * its screen corner in boxX and boxY.
     */
    void AddKuang() {
        lls = new String[llNum][];
        boxX = new int[llNum];
        boxY = new int[llNum];
        LinearLayout ll = new LinearLayout(mContext);
        sv.addView(ll);
        FrameLayout.LayoutParams lp_ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        int num;
        // Rows needed at two boxes per row, rounded up: 3 boxes give 2 rows, and 4 boxes also give
        // 2.
        if (llNum % 2 == 0) {
            num = llNum / 2;
        } else {
            num = llNum / 2 + 1;
        }
        for (int i = 0; i < num; i++) {
            LinearLayout ll_1 = new LinearLayout(mContext);
            ll.addView(ll_1);
            //因为有两个框框，所以要用linearLayout
            LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
            lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            ll_1.setLayoutParams(lp_ll1);
            // Only the last row of an odd count holds a single box; with llNum 3 that is box 2.
            if (i == num - 1) {
                if (llNum % 2 == 0) {
                    RelativeLayout rl1 = new RelativeLayout(mContext);
                    ll_1.addView(rl1);
                    final LinearLayout.LayoutParams rl1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    rl1.setLayoutParams(rl1_lp);
                    ImageView iv = new ImageView(mContext);
                    if (backImg != null) {
                        iv.setImageBitmap(GetBitMap(backImg));
                    }
                    rl1.addView(iv);
                    final LinearLayout ll1 = new LinearLayout(mContext);
                    RelativeLayout.LayoutParams ll1_lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    ll1.setLayoutParams(ll1_lp);
                    ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                    rl1.addView(ll1);
                    // AddImg_kuang registers box i * 2 in lls and stacks its six slots on the
                    // background layer returned by getBackLinearlayout.
                    AddImg_kuang(i, 0, getBackLinearlayout(ll1));
                    final int finalI = i;
                    // This listener is never removed, so every layout pass rewrites the box's
                    // screen x into boxX and y into boxY. The drop tests read these values,
                    // which stay 0 until the first layout.
                    ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int[] location = new int[2];
                            ll1.getLocationOnScreen(location);
                            boxX[finalI * 2] = location[0];
                            boxY[finalI * 2] = location[1];
                        }
                    });
                    RelativeLayout rl2 = new RelativeLayout(mContext);
                    ll_1.addView(rl2);
                    final LinearLayout.LayoutParams rl2_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    rl2_lp.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                    rl2.setLayoutParams(rl2_lp);
                    ImageView iv2 = new ImageView(mContext);
                    if (backImg != null) {
                        iv2.setImageBitmap(GetBitMap(backImg));
                    }
                    rl2.addView(iv2);
                    final LinearLayout ll2 = new LinearLayout(mContext);
                    RelativeLayout.LayoutParams ll2_lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    ll2.setLayoutParams(ll2_lp);
                    ll2.setBackgroundResource(R.drawable.bijiaoqi3border);
                    AddImg_kuang(i, 1, getBackLinearlayout(ll2));
                    rl2.addView(ll2);
                    ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int[] location = new int[2];
                            ll2.getLocationOnScreen(location);
                            boxX[finalI * 2 + 1] = location[0];
                            boxY[finalI * 2 + 1] = location[1];
                        }
                    });
                } else {
                    RelativeLayout rl1 = new RelativeLayout(mContext);
                    ll_1.addView(rl1);
                    final LinearLayout.LayoutParams rl1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    rl1.setLayoutParams(rl1_lp);
                    ImageView iv = new ImageView(mContext);
                    if (backImg != null) {
                        iv.setImageBitmap(GetBitMap(backImg));
                    }
                    rl1.addView(iv);
                    final int finalI = i;
                    final LinearLayout ll1 = new LinearLayout(mContext);
                    RelativeLayout.LayoutParams ll1_lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    ll1.setLayoutParams(ll1_lp);
                    ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                    AddImg_kuang(i, 0, getBackLinearlayout(ll1));
                    rl1.addView(ll1);
                    ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int[] location = new int[2];
                            ll1.getLocationOnScreen(location);
                            boxX[finalI * 2] = location[0];
                            boxY[finalI * 2] = location[1];
                        }
                    });
                }
            } else {
                // Full rows hold box i * 2 on the left and box i * 2 + 1 on the right, 29 dp
                // apart, each 152 by 106 dp.
                RelativeLayout rl1 = new RelativeLayout(mContext);
                ll_1.addView(rl1);
                final LinearLayout.LayoutParams rl1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                rl1.setLayoutParams(rl1_lp);
                ImageView iv = new ImageView(mContext);
                if (backImg != null) {
                    iv.setImageBitmap(GetBitMap(backImg));
                }
                rl1.addView(iv);
                final int finalI = i;
                final LinearLayout ll1 = new LinearLayout(mContext);
                rl1.addView(ll1);
                RelativeLayout.LayoutParams ll1_lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                ll1.setLayoutParams(ll1_lp);
                ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 0, getBackLinearlayout(ll1));
                ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] location = new int[2];
                        ll1.getLocationOnScreen(location);
                        boxX[finalI * 2] = location[0];
                        boxY[finalI * 2] = location[1];
                    }
                });
                RelativeLayout rl2 = new RelativeLayout(mContext);
                ll_1.addView(rl2);
                final LinearLayout.LayoutParams rl2_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                rl2_lp.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                rl2.setLayoutParams(rl2_lp);
                ImageView iv2 = new ImageView(mContext);
                if (backImg != null) {
                    iv2.setImageBitmap(GetBitMap(backImg));
                }
                rl2.addView(iv2);
                final LinearLayout ll2 = new LinearLayout(mContext);
                RelativeLayout.LayoutParams ll2_lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                ll2.setLayoutParams(ll2_lp);
                ll2.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 1, getBackLinearlayout(ll2));
                rl2.addView(ll2);
                ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] location = new int[2];
                        ll2.getLocationOnScreen(location);
                        boxX[finalI * 2 + 1] = location[0];
                        boxY[finalI * 2 + 1] = location[1];
                    }
                });
            }
        }
    }

    /**
     * Adds a full-size layer to ll1, with the backImg picture behind an empty LinearLayout, and
     * returns that layout so that slots sit on top of the picture.
     */
    LinearLayout getBackLinearlayout(LinearLayout ll1) {
        RelativeLayout rl = new RelativeLayout(mContext);
        ll1.addView(rl);
        final LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(lp_rl);
        ImageView iv = new ImageView(mContext);
        rl.addView(iv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp);
        if (backImg != null) {
            iv.setImageBitmap(GetBitMap(backImg));
        }
        LinearLayout ll = new LinearLayout(mContext);
        rl.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp_ll);
        return ll;
    }

    /**
     * Special-mode boxes. lls, boxX and boxY get llNum - 1 entries, and a faded box with no slots
     * follows the last open one. With llNum 3, row 0 holds open boxes 0 and 1 and row 1 holds only
     * the faded box. With llNum 4, row 1 holds open box 2 plus a faded box.
     */
    void AddKuangSpecial() {
        // The old arrays are replaced because a drop into the last open box calls this again with
        // llNum raised, after saving lls in lls_index.
        lls = null;
        boxX = null;
        boxY = null;
        lls = new String[llNum - 1][];
        boxX = new int[llNum - 1];
        boxY = new int[llNum - 1];
        LinearLayout ll = new LinearLayout(mContext);
        sv.addView(ll);
        FrameLayout.LayoutParams lp_ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        int num;
        if (llNum % 2 == 0) {
            num = llNum / 2;
        } else {
            num = llNum / 2 + 1;
        }
        for (int i = 0; i < num; i++) {
            LinearLayout ll_1 = new LinearLayout(mContext);
            ll.addView(ll_1);
            //因为有两个框框，所以要用linearLayout
            LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
            lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            ll_1.setLayoutParams(lp_ll1);
            if (i == num - 1) {
                if (llNum % 2 == 0) {
                    final LinearLayout ll1 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams ll1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    ll1.setLayoutParams(ll1_lp);
                    ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                    ll_1.addView(ll1);
                    AddImg_kuang(i, 0, getBackLinearlayout(ll1));
                    final int finalI = i;
                    ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // A box detached by sv.removeAllViews has no window token. The
                            // listener then skips the position update and calls
                            // removeGlobalOnLayoutListener on sv's observer.
                            if (ll1.getWindowToken() == null) {
                                sv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                return;
                            }
                            int[] location = new int[2];
                            ll1.getLocationOnScreen(location);
                            boxX[finalI * 2] = location[0];
                            boxY[finalI * 2] = location[1];
                        }
                    });
                    final LinearLayout ll2 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams ll2_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    ll2_lp.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                    ll2.setLayoutParams(ll2_lp);
                    ll2.setBackgroundResource(R.drawable.bijiaoqi3border);
                    // The faded box gets the background picture but no slots and no lls entry, so
                    // the drop loops, bounded by boxX.length, never test it.
                    ll2.setAlpha(0.16f);
                    getBackLinearlayout(ll2);
                    ll_1.addView(ll2);
                } else {

                    final LinearLayout ll1 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams ll1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    ll1.setLayoutParams(ll1_lp);
                    ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                    ll1.setAlpha(0.16f);
                    getBackLinearlayout(ll1);
                    ll_1.addView(ll1);
                }
            } else {

                final int finalI = i;
                final LinearLayout ll1 = new LinearLayout(mContext);
                ll_1.addView(ll1);
                LinearLayout.LayoutParams ll1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                ll1.setLayoutParams(ll1_lp);
                ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 0, getBackLinearlayout(ll1));
                ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (ll1.getWindowToken() == null) {
                            sv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        int[] location = new int[2];
                        ll1.getLocationOnScreen(location);
                        boxX[finalI * 2] = location[0];
                        boxY[finalI * 2] = location[1];
                    }
                });

                final LinearLayout ll2 = new LinearLayout(mContext);
                LinearLayout.LayoutParams ll2_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                ll2_lp.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                ll2.setLayoutParams(ll2_lp);
                ll2.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 1, getBackLinearlayout(ll2));
                ll_1.addView(ll2);
                ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (ll2.getWindowToken() == null) {
                            sv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        int[] location = new int[2];
                        ll2.getLocationOnScreen(location);
                        boxX[finalI * 2 + 1] = location[0];
                        boxY[finalI * 2 + 1] = location[1];
                    }
                });
            }
        }
    }

    /**
     * Fills box i * 2 + j with two rows of three 36 dp slots. Each slot's lls entry starts empty
     * and is tagged "box_slot"; for example, box 3 slot 4 (row 1, column 1) becomes "3_4", which
     * Click, the drag handlers and mHandler use to find it.
     */
    void AddImg_kuang(int i, int j, LinearLayout ll) {
        lls[i * 2 + j] = new String[6];
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int l = 0; l < 3 - 1; l++) {
            LinearLayout ll_ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll_ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            ll_ll.setLayoutParams(ll_ll_lp);

            for (int k = 0; k < 3; k++) {
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                lp_iv.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                iv.setLayoutParams(lp_iv);
                lls[i * 2 + j][l * 3 + k] = "";
                // Addview runs after the entry is reset, so a slot saved in lls_index overrides
                // the empty value.
                Addview(iv,i*2+j,l*3+k);
                iv.setTag(i * 2 + j + "_" + (l * 3 + k));
                ll_ll.addView(iv);
                iv.setOnClickListener(new Click());
            }
            ll.addView(ll_ll);
        }
    }

    /**
     * Restores one slot after a special-mode rebuild. If lls_index has a non-empty entry at box
     * x1, slot x2, that entry is copied into lls and the slot shows bit. Boxes beyond the old
     * array, such as the newly added one, find no match and stay empty; nothing happens while
     * lls_index is null.
     */
    void Addview(ImageView iv,int x1,int x2){
        if (lls_index!=null){
            for (int i = 0; i < lls_index.length; i++) {
                for (int j = 0; j < lls_index[i].length; j++) {
                    if (!lls_index[i][j].equals("")){
                        if (x1==i&&x2==j){
                            lls[x1][x2] = lls_index[x1][x2];
                            iv.setImageBitmap(bit);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void sendData(String type, String param, String requireType, String requireText, String toolS, String pallate, String pallate2,
                         String tool, String pallate3, String space, String Hview, String Yview) {
        // Parses the exercise into fields; onCreateView reads them later, so this must be called
        // first.
        super.sendData(type, param, requireType, requireText, toolS, pallate, pallate2, tool, pallate3, space, Hview, Yview);
        detailType = type;
        if (detailType.equals("1")) {
            compParam = param.split("\\|")[0].split(",");
            // compParam[1] is parsed with Integer.parseInt, so a non-numeric count throws
            // NumberFormatException here.
            TotalCount = Integer.parseInt(compParam[1]);
            // For type "1", step labels come from the third ":" field of requireType, split on
            // "|".
            compRequire = requireType.split(":")[2].split("\\|");
            // backImg is the last "|" field of param; when param has only one field, that is the
            // same field compParam was read from.
            backImg = param.split("\\|")[param.split("\\|").length - 1];
            // Rows of six, rounded up: 12 items give 2 rows and 13 give 3.
            if (TotalCount % 6 == 0) {
                lineNum = TotalCount / 6;
            } else {
                lineNum = TotalCount / 6 + 1;
            }
            compRequires = requireType.split(":")[1].split("\\|");
            String content;
            // split drops trailing empty fields, so a requirement ending in a comma gets "_b"
            // appended to keep its last box counted. "4,4," splits into 2 fields, but "4,4,_b"
            // splits into 3.
            if (compRequires[CurrentProgress].endsWith(",")){
                content = compRequires[CurrentProgress] + "_b";
            }else{
                content = compRequires[CurrentProgress];
            }
            llNum = content.split(",").length;
        } else if (detailType.equals("2")) {
            compParam = param.split("\\|")[0].split(",");
            TotalCount = Integer.parseInt(compParam[1]);
            compRequire = param.split("\\|")[1].split(",");
            // A third "|" field equal to "1" switches to special mode. Any third field also makes
            // the last "|" field the background picture.
            if (param.split("\\|").length > 2) {
                if (param.split("\\|")[2].equals("1"))
                    detailType = "special";
                backImg = param.split("\\|")[param.split("\\|").length - 1];
                Log.e(TAG, "sendData: backImg " + detailType);
            }
            if (TotalCount % 6 == 0) {
                lineNum = TotalCount / 6;
            } else {
                lineNum = TotalCount / 6 + 1;
            }
            // Here compRequires keeps every ":" field. Index 1 sets llNum, and in special mode
            // index 2 holds mean after its "|".
            compRequires = requireType.split(":");
            String content;
            if (compRequires[1].endsWith(",")){
                content = compRequires[1] + "_b";
            }else{
                content = compRequires[1];
            }
            llNum = content.split(",").length;
        }
        // Absent tool fields may arrive as null or as the text "null". Both become empty strings,
        // so later equals calls run on a real string.
        toolType = toolS;
        if (toolType == null || toolType.equals("null")) {
            toolType = "";
        }
        toolParam = pallate;
        if (toolParam == null || toolParam.equals("null")) {
            toolParam = "";
        }
        // toolRequire lists, in order, the expected texts that calculate_3 compares with the input
        // boxes.
        if (pallate2 != null && !pallate2.equals("null")) {
            toolRequire = pallate2.split(",");
        } else {
            toolRequire = new String[0];
        }
        require = requireText;
        // Special mode reads mean from the requirement. Otherwise it is TotalCount / llNum in
        // integer division, so 13 items over 3 boxes give 4.
        if (detailType.equals("special")) {
            mean = Integer.parseInt(compRequires[2].split("\\|")[1]);
        } else {
            mean = TotalCount / llNum;
        }
    }

    /**
     * For "A5", only the input boxes are checked. Otherwise the box counts are checked by the
     * method matching detailType. ilst is cleared first because each checker appends to it.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        ilst.clear();
        if (toolType.equals("A5")) {
            calculate_3();
        } else {
            if (detailType.equals("special")) {
                calculate_1();
            } else if (detailType.equals("1")) {
                calculate_2();
            } else {
                calculate_4();
            }
        }
    }

    /**
     * Special mode: counts filled slots in each of the llNum - 1 open boxes and keeps only
     * non-zero counts. It succeeds only when exactly llNum - 2 boxes are used, each holding mean.
     * With llNum 4 and mean 3, counts 3, 3 and 0 pass, while 3, 2 and 1 fail the size test. The
     * second argument is 1 in every branch.
     */
    void calculate_1() {
        for (int i = 0; i < llNum - 1; i++) {
            int count = 0;
            for (int j = 0; j < lls[i].length; j++) {
                if (!lls[i][j].equals("")) {
                    Log.e(TAG, "makeCalculate: " + i + " j " + j + "   " + lls[i][j]);
                    count++;
                }
            }
            if (count != 0) {
                ilst.add(count);
            }
        }
        // False is reported at the first box off mean, and true only after the last kept box
        // matched.
        if (ilst.size() == llNum - 2) {
            for (int i = 0; i < ilst.size(); i++) {
                if (ilst.get(i) != mean) {
                    if (CurrentProgress == compRequire.length - 1) {
                        mCalculationInterface.Calculation(false, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                    return;
                } else {
                    if (i == ilst.size() - 1) {
                        if (CurrentProgress == compRequire.length - 1) {
                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(true, 1);
                        }
                    }
                }
            }
        } else {
            if (CurrentProgress == compRequire.length - 1) {
                mCalculationInterface.Calculation(false, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Type "2": each of the llNum boxes must be used and hold exactly mean. An empty box drops out
     * of ilst and fails the size test; the second argument is always 1.
     */
    void calculate_4() {
        for (int i = 0; i < llNum; i++) {
            int count = 0;
            for (int j = 0; j < lls[i].length; j++) {
                if (!lls[i][j].equals("")) {
                    count++;
                }
            }
            if (count != 0) {
                ilst.add(count);
            }
        }
        if (ilst.size() == llNum) {
            for (int i = 0; i < ilst.size(); i++) {
                if (ilst.get(i) != mean) {
                    if (CurrentProgress == compRequire.length - 1) {
                        mCalculationInterface.Calculation(false, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                    return;
                } else {
                    if (i == ilst.size() - 1) {
                        if (CurrentProgress == compRequire.length - 1) {
                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(true, 1);
                        }
                    }
                }
            }
        } else {
            if (CurrentProgress == compRequire.length - 1) {
                mCalculationInterface.Calculation(false, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Type "1": same rule as calculate_4, but results before the last step pass 3 as the second
     * argument, and the last step passes 1.
     */
    void calculate_2() {
        for (int i = 0; i < llNum; i++) {
            int count = 0;
            for (int j = 0; j < lls[i].length; j++) {
                if (!lls[i][j].equals("")) {
                    Log.e(TAG, "makeCalculate: " + i + " j " + j + "   " + lls[i][j]);
                    count++;
                }
            }
            if (count != 0) {
                ilst.add(count);
            }
        }
        if (ilst.size() == llNum) {
            for (int i = 0; i < ilst.size(); i++) {
                if (ilst.get(i) != mean) {
                    if (CurrentProgress == compRequire.length - 1) {
                        mCalculationInterface.Calculation(false, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 3);
                    }
                    return;
                } else {
                    if (i == ilst.size() - 1) {
                        if (CurrentProgress == compRequire.length - 1) {
                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(true, 3);
                        }
                    }
                }
            }
        } else {
            if (CurrentProgress == compRequire.length - 1) {
                mCalculationInterface.Calculation(false, 1);
            } else {
                mCalculationInterface.Calculation(false, 3);
            }
        }
    }

    /**
     * Compares the input boxes of the "A5" row, in field order, with their expected texts, and
     * reports false at the first mismatch.
     */
    void calculate_3() {
        int count = 0;
        String[] compParams = toolParam.split("\\|")[1].split(",");
        for (int i = 0; i < compParams.length; i++) {
            if (compParams[i].equals("")) {
                // Box 1 must read "÷" when the third "|" field of toolParam is "/", and
                // toolRequire[count] otherwise. In neither case does it advance count.
                if (i == 1) {
                    if (toolParam.split("\\|")[2].equals("/")) {
                        if (!((TextView) baseview.findViewWithTag("tv_" + i)).getText().toString().equals("÷")) {
                            mCalculationInterface.Calculation(false, 1);
                            return;
                        }
                    } else {
                        if (!((TextView) baseview.findViewWithTag("tv_" + i)).getText().toString().equals(toolRequire[count])) {
                            mCalculationInterface.Calculation(false, 1);
                            return;
                        }
                    }
                } else {
                    // Each other input box is compared with the next toolRequire entry, then count
                    // moves on.
                    if (!((TextView) baseview.findViewWithTag("tv_" + i)).getText().toString().equals(toolRequire[count])) {
                        mCalculationInterface.Calculation(false, 1);
                        return;
                    }
                    count++;
                }
            }
            // Success is reported on reaching the last field, which happens only if no earlier box
            // returned.
            if (i == compParams.length - 1) {
                mCalculationInterface.Calculation(true, 1);
            }
        }
    }

    /**
     * Drags a group view: a copy follows the finger, and on release it fills Count_fen free slots
     * of the box it lands in.
     */
    class LLTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setEnabled(true);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The original is hidden, and a copy built at its screen spot by
                    // getLinearlayout stands in while dragging.
                    v.setVisibility(View.INVISIBLE);
                    ll = getLinearlayout(location);
                    ll_content.addView(ll);
                    // lp uses the same size formula as getLinearlayout, so moves keep the copy's
                    // dimensions.
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 55 + (Count_fen - 1) * 60), DisplayUtil.dip2px(mContext, 55));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Centres the copy on the finger, with y made relative to BaseLocation[1] as
                    // in getLinearlayout.
                    lp.setMargins(x - v.getMeasuredWidth() / 2, y - BaseLocation[1] - v.getMeasuredHeight() / 2, 0, 0);
                    ll.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:

                    int[] locations = new int[2];
                    ll.getLocationOnScreen(locations);
                    // b turns false once the group is placed, so later non-matching boxes stop
                    // making the original visible again.
                    boolean b = true;
                    // A box matches when the copy's corner lies right of its x by less than 152 dp
                    // minus half the group's width, and between 22 dp above its y and 106 dp minus
                    // half the group's height below it.
                    for (int i = 0; i < boxX.length; i++) {
                        boolean b1;
                        if (locations[0] - boxX[i] > 0) {
                            b1 = true;
                        } else {
                            b1 = false;
                        }
                        boolean b2;
                        if (locations[0] - boxX[i] < DisplayUtil.dip2px(mContext, 152) - v.getMeasuredWidth() / 2) {
                            b2 = true;
                        } else {
                            b2 = false;
                        }
                        boolean b3;
                        if (locations[1] - boxY[i] > -DisplayUtil.dip2px(mContext, 22)) {
                            b3 = true;
                        } else {
                            b3 = false;
                        }
                        boolean b4;
                        if (locations[1] - boxY[i] < DisplayUtil.dip2px(mContext, 106) - v.getMeasuredHeight() / 2) {
                            b4 = true;
                        } else {
                            b4 = false;
                        }
                        Log.e(TAG, "onTouch: " + b1 + "  " + b2 +b3+b4);
                        if (b1 && b2 && b3 && b4) {
                            List<Integer> lst_in = new ArrayList<>();
                            // Collects free slots in order and fills them as soon as Count_fen
                            // have been found. With Count_fen 2 and slots 0 to 2 taken, slots 3
                            // and 4 get the group tag. If the box ends with fewer free slots, the
                            // original reappears.
                            for (int j = 0; j < lls[i].length; j++) {
                                if (lls[i][j].equals("")) {
                                    lst_in.add(j);
                                }
                                if (lst_in.size() != Count_fen) {
                                    if (j == lls[i].length - 1) {
                                        v.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    b = false;
                                    v.setVisibility(View.INVISIBLE);
                                    for (int k = 0; k < lst_in.size(); k++) {
                                        lls[i][lst_in.get(k)] = v.getTag() + "";
                                        // lst gets one entry per slot, so a placed group counts as
                                        // Count_fen items.
                                        lst.add(v.getTag() + "");
                                        ((ImageView) baseview.findViewWithTag(i + "_" + lst_in.get(k))).setImageBitmap(bit);
                                    }
                                    break;
                                }
                            }
                            // A drop into the last open special-mode box saves lls in lls_index,
                            // raises llNum and rebuilds the boxes, so one more box opens.
                            if (detailType.equals("special") && i == boxX.length - 1) {
                                lls_index=null;
                                lls_index=lls;
                                Log.e(TAG, "onTouch: "+lls_index.length );
                                sv.removeAllViews();
                                llNum++;
                                Log.e(TAG, "onTouch: "+llNum );
                                AddKuangSpecial();
                            }
                        }else{
                            if (b){
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The copy is removed on every release, whether the group was placed or not.
                    ll_content.removeView(ll);
                    // When every item is placed, the button status changes once. The "A5" row
                    // instead notifies through its symbol callback.
                    if (lst.size() == TotalCount && !toolType.equals("A5")) {
                        if (firstChangeBtnStatus){
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                    break;
                // A cancelled drag discards the copy and shows the original again; lls and lst are
                // untouched.
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(ll);
                    v.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**
     * Opens the symbol popup beside a tapped input box, but only while isSubmit is set.
     */
    class TiankongClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isSubmit) {
                if (firstChangeBtnStatus) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus = false;
                }
                String tag = v.getTag().toString();
                // The number after the first three characters picks the box: "tv_2" gives selectID
                // 2, which also selects its textContent.
                selectID = Integer.parseInt(tag.substring(3, tag.length()));

                switch (selectID) {
                    case 0:
                        textContent = textContent1;
                        break;
                    case 1:
                        textContent = textContent2;
                        break;
                    case 2:
                        textContent = textContent3;
                        break;
                    case 3:
                        textContent = textContent4;
                        break;
                    case 4:
                        textContent = textContent5;
                        break;
                    case 5:
                        textContent = textContent6;
                        break;
                    case 6:
                        textContent = textContent7;
                        break;
                }
                // Boxes 1 and 3 open the popup with arguments 2, 2; all others use 1, 1.
                if (selectID == 1 || selectID == 3) {
                    showPopup(2, 2, POPUP_DOWN);
                } else {
                    showPopup(1, 1, POPUP_DOWN);
                }
                location = new int[2];
                v.getLocationOnScreen(location);
                // The first show uses the last measured half width. The listener then measures the
                // popup and reshows it centred, 21 dp above the box. After that layout,
                // ChangeSanjiao gets the box's x relative to the popup plus 10 dp. Each listener
                // removes itself, so each runs once per tap.
                pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, 0 + location[1] - DisplayUtil.dip2px(mContext, 51));
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        popwidth = pw.getContentView().getMeasuredWidth() / 2;
                        popheight = pw.getContentView().getMeasuredHeight();
                        pw.dismiss();
                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, 0 + location[1] - popheight - DisplayUtil.dip2px(mContext, 21));
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location2 = new int[2];
                                popupview.getLocationOnScreen(location2);
                                ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10));
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Switches to the tapped tab's step, resetting all placed items.
     */
    class TvClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            // The previously selected tab is found by selectedNum and restyled as unselected
            // before selectedNum changes.
            TextView tv = (TextView) baseview.findViewWithTag("tv" + selectedNum);
            textview1 = tv;
            tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            TextView tv2 = (TextView) v;
            textview2 = tv2;
            // Tag "tv3" yields 3.
            selectedNum = Integer.parseInt(tag.substring(2));
            tv2.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
            tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
            // The reset is queued and runs after this method returns, so the disabling below and
            // the new CurrentProgress and Count_fen are in place when it runs.
            mHandler.sendEmptyMessage(1);

            // Items, groups and both tabs stay disabled until the reset ends. AnimationUp
            // re-enables them, or mHandler does so directly when nothing was placed.
            for (int i = 0; i < lineNum; i++) {
                for (int j = 0; j < 6; j++) {
                    try {
                        ll_content.findViewWithTag("" + (i * 6 + j)).setEnabled(false);
                    } catch (Exception e) {
                    }
                }
            }
            for (int i = 0; i < TotalCount / Count_fen; i++) {
                View view = ll_content.findViewWithTag(i + "l");
                if (view != null) {
                    ll_content.findViewWithTag(i + "l").setEnabled(false);
                }
            }
            try {
                textview1.setEnabled(false);
                textview2.setEnabled(false);
            } catch (Exception e) {
            }
            firstChangeBtnStatus = true;
            isSubmit = true;
            CurrentProgress = selectedNum;
            Count_fen = Integer.parseInt(compRequire[selectedNum].substring(0, 1));
        }
    }

    /**
     * Tapping a filled slot returns its item to where it came from.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Single items: the source grid view reappears, one lst entry is removed and the slot
            // is emptied.
            if (Count_fen == 1) {
                String[] s = v.getTag().toString().split("_");
                String tag = lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])];
                Log.e(TAG, "onClick: " + s[0] + "  " + s[1]);
                if (!tag.equals("") && tag != null) {
                    ((ImageView) baseview.findViewWithTag(tag)).setVisibility(View.VISIBLE);
                    lst.remove(lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])]);
                    ((ImageView) v).setImageBitmap(null);
                    lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])] = "";
                }
            } else {
                // A group fills Count_fen slots of one box, so every slot there holding the same
                // tag is emptied too, each removing one lst entry, and the group view reappears.
                String[] s = v.getTag().toString().split("_");
                String tag = lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])];
                Log.e(TAG, "onClick: " + tag);
                if (!tag.equals("") && tag != null) {
                    baseview.findViewWithTag(tag).setVisibility(View.VISIBLE);
                    for (int j = 0; j < lls[Integer.parseInt(s[0])].length; j++) {
                        if (j != Integer.parseInt(s[1])) {
                            if (lls[Integer.parseInt(s[0])][j].equals(tag)) {
                                lst.remove(lls[Integer.parseInt(s[0])][j]);
                                lls[Integer.parseInt(s[0])][j] = "";
                                ((ImageView) v).setImageBitmap(null);
                                ((ImageView) baseview.findViewWithTag(Integer.parseInt(s[0]) + "_" + j)).setImageBitmap(null);
                            }
                        }
                    }
                    lst.remove(lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])]);
                    lls[Integer.parseInt(s[0])][Integer.parseInt(s[1])] = "";
                    ((ImageView) v).setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Drags one grid item. The floating copy and the drop handling run only while firstToAddImg is
     * true.
     */
    class Touch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setEnabled(true);
                    if (firstToAddImg) {
                        v.setVisibility(View.INVISIBLE);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        iv = new ImageView(mContext);
                        // The 45 dp copy starts exactly over the hidden item.
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                        lp.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
                        iv.setImageBitmap(bit);
                        iv.setLayoutParams(lp);
                        ll_content.addView(iv);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offsetting by 22 dp, about half of 45, keeps the copy centred under the
                    // finger.
                    lp.setMargins(x - DisplayUtil.dip2px(mContext, 22), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 22), 0, 0);
                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    if (firstToAddImg) {
                        int[] locations = new int[2];
                        iv.getLocationOnScreen(locations);
                        boolean b=true;
                        // A box matches when the copy's corner is between -22 and 132 dp from its
                        // x and between -22 and 84 dp from its y. For example, a copy 10 dp right
                        // of and 30 dp below a box corner lands in that box.
                        for (int i = 0; i < boxX.length; i++) {
                            boolean b1;
                            if (locations[0] - boxX[i] > -DisplayUtil.dip2px(mContext, 22)) {
                                b1 = true;
                            } else {
                                b1 = false;
                            }
                            boolean b2;
                            if (locations[0] - boxX[i] < DisplayUtil.dip2px(mContext, 132)) {
                                b2 = true;
                            } else {
                                b2 = false;
                            }
                            boolean b3;
                            if (locations[1] - boxY[i] > -DisplayUtil.dip2px(mContext, 22)) {
                                b3 = true;
                            } else {
                                b3 = false;
                            }
                            boolean b4;
                            if (locations[1] - boxY[i] < DisplayUtil.dip2px(mContext, 84)) {
                                b4 = true;
                            } else {
                                b4 = false;
                            }
                            if (b1 && b2 && b3 && b4) {
                                // The item takes the first free slot; if all six are taken, it
                                // reappears in the grid.
                                for (int j = 0; j < lls[i].length; j++) {
                                    if (lls[i][j].equals("")) {
                                        b=false;
                                        v.setVisibility(View.INVISIBLE);
                                        lls[i][j] = v.getTag()+"";
                                        lst.add(v.getTag()+"");
                                        ((ImageView) baseview.findViewWithTag(i + "_" + j)).setImageBitmap(bit);
                                        break;
                                    } else {
                                        if (j == lls[i].length-1)
                                            v.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Same growth rule as the group drag. llNum must be raised before
                                // AddKuangSpecial runs, because it sizes the new lls, boxX and
                                // boxY from it.
                                if (detailType.equals("special") && i == boxX.length - 1) {
                                    lls_index=null;
                                    lls_index=lls;
                                    Log.e(TAG, "onTouch: "+lls_index.length );
                                    llNum++;
                                    Log.e(TAG, "onTouch: "+llNum );
                                    sv.removeAllViews();
                                    AddKuangSpecial();
                                }

                            }else{
                                if (b){
                                    v.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        Log.e(TAG, "onTouch: " + lst.size());
                        if (lst.size() == TotalCount && !toolType.equals("A5")) {
                            if (firstChangeBtnStatus){
                                firstChangeBtnStatus = false;
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }
                        }
                    }
                    // The copy is removed whether or not the item was placed.
                    ll_content.removeView(iv);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(iv);
                    v.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**
     * Flies a copy of source v back from box i. The copy sits at v's screen spot, and the
     * animation starts offset by the box corner plus 75 dp and 50 dp, near the middle of a 152 by
     * 106 dp box, minus that spot. It lasts 300 ms, the delay mHandler waits before rebuilding
     * groups.
     */
    void AnimationUp(View v, int i) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        ImageView iv = new ImageView(mContext);
        LinearLayout ll = getLinearlayout(location);
        // Single items fly as a 45 dp image, and groups as a row from getLinearlayout.
        if (Count_fen == 1) {
            ll_content.addView(iv);
            iv.setImageBitmap(bit);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
            lp.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
            iv.setLayoutParams(lp);
        } else {
            ll_content.addView(ll);
        }
        int x = boxX[i] + DisplayUtil.dip2px(mContext, 75) - location[0];
        int y = boxY[i] + DisplayUtil.dip2px(mContext, 50) - location[1];
        TranslateAnimation ta = new TranslateAnimation(x, 0, y, 0);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On end, the copy is removed, v is shown, and every view TvClick disabled is
                // enabled again.
                if (Count_fen == 1) {
                    ll_content.removeView(iv);
                } else {
                    ll_content.removeView(ll);
                }

                v.setVisibility(View.VISIBLE);
                for (int i = 0; i < lineNum; i++) {
                    for (int j = 0; j < 6; j++) {
                        View v = ll_content.findViewWithTag("" + (i * 6 + j));
                        if (v != null) {
                            v.setEnabled(true);
                        }
                    }
                }
                for (int i = 0; i < TotalCount / Count_fen; i++) {
                    View view = ll_content.findViewWithTag(i + "l");
                    if (view != null) {
                        ll_content.findViewWithTag(i + "l").setEnabled(true);
                    }
                }
                if (textview2!=null){
                    textview2.setEnabled(true);
                }
                if (textview1!=null){
                    textview1.setEnabled(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ta.setDuration(300);
        if (Count_fen == 1) {
            iv.startAnimation(ta);
        } else {
            ll.startAnimation(ta);
        }
    }
}
