/*
 * Builds a money fill-in-the-blank exercise as a fragment. It shows an image, then one or two rows
 * of text tokens in which some tokens are tappable blanks. sendData must run before onCreateView,
 * because it parses the parameters that onCreateView, detailType, detailType2 and detailType3 use
 * to build the rows. Tapping a blank records which blank is selected and opens a keypad popup
 * centred under it. Entered text comes back through a SymbolTextInterface callback and is written
 * into the selected blank. makeCalculate later reads the blanks by their integer tags and reports
 * right or wrong through CalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 人民币填空
 * <p>
 * 默认icon为参数[0]，中间横线参数[1]，中间横线的符号参数[2]
 */

public class RMBtiankongFrag extends BaseFragment {
    /**
     * The param string split on "|": [0] is handed to GetBitMap for the top image, [1] holds the
     * comma-separated row tokens, and [2], when present, is the operator expected in the symbol
     * blank.
     */
    String[] compParam;
    /**
     * Tokens of the first row; "" or "_blank" marks a blank and any other token is shown as plain
     * text.
     */
    String[] compParam1;
    /**
     * Tokens of the second row for types 2 and 3, or an empty array when there is no "/br". Other
     * types never assign it and never read it.
     */
    String[] compParam2;
    /**
     * Container of the tip bubble. AddTip removes the current one and installs a new one each time
     * it runs.
     */
    LinearLayout ll;
    String detailType = "";
    /**
     * Set only by detailType2 and detailType3, to the TextView of a first-row blank; while it
     * stays null the tip bubble is never scheduled.
     */
    TextView Lasttv;
    /**
     * Screen position of the last tapped blank, filled by the click handlers and read later by
     * their nested layout listeners.
     */
    int[] location;
    /**
     * Tip text; an empty or null value suppresses the bubble.
     */
    String toolParam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs first; ll_content, baseview and mContext, used below, belong to the base class.
        super.onCreateView(inflater, container, savedInstanceState);

        // Local container for the image and rows; it is separate from the field ll, which holds
        // the tip.
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        ll_content.addView(ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Uses the same arguments as the click handler for square blanks.
        showPopup(1, 1, POPUP_UP);
        ImageView iv = new ImageView(mContext);
        ll.addView(iv);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        LinearLayout.LayoutParams lp_iv;
        // Types 2 and 3 have two rows and get a taller image: 345x180dp against 345x135dp
        // otherwise.
        if (detailType != null && (detailType.equals("2") || detailType.equals("3"))) {
            lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 180));
        } else {
            lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        }
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setLayoutParams(lp_iv);


        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Type 3 pushes the first row further down (60dp against 30dp), leaving room for the tip
        // bubble that AddTip places about 52dp above a blank.
        if (detailType != null && detailType.equals("3")) {
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 60), 0, 0);
        } else {
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        }
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll);


        // The row layout depends on the type; types other than 2 and 3 get a single row and no
        // second container.
        if (detailType != null && detailType.equals("2")) {
            LinearLayout ll2 = new LinearLayout(mContext);
            ll.addView(ll2);
            LinearLayout.LayoutParams lp_l2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_l2.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
            lp_l2.gravity = Gravity.CENTER_HORIZONTAL;
            ll2.setLayoutParams(lp_l2);
            detailType2(ll1, ll2);
        } else if (detailType != null && detailType.equals("3")) {
            LinearLayout ll2 = new LinearLayout(mContext);
            ll.addView(ll2);
            LinearLayout.LayoutParams lp_l2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_l2.setMargins(0, DisplayUtil.dip2px(mContext, 21), 0, 0);
            lp_l2.gravity = Gravity.CENTER_HORIZONTAL;
            ll2.setLayoutParams(lp_l2);
            detailType3(ll1, ll2);
        } else {
            detailType(ll1);
        }


        // A one-element array lets the anonymous listener flip the flag, since a captured local
        // must be effectively final. The listener stays registered, so without the flag the tip
        // would be rebuilt on every layout pass.
        final boolean[] b = {true};
        baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The tip waits until a layout pass runs with an anchor blank and non-empty tip
                // text; the 20ms delay gives the anchor's screen position time to settle.
                if (Lasttv != null && toolParam != null && !toolParam.equals("")) {
                    if (b[0]) {
                        b[0] = false;
                        mHandler.postDelayed(mRunnable, 20);
                    }
                }
            }
        });
        // baseview is returned rather than ll, so the base class's layout wraps the content built
        // here.
        return baseview;
    }

    /**
     * Runs on mHandler's thread and only forwards message 1, so AddTip runs from handleMessage
     * rather than inside the layout callback.
     */
    Runnable mRunnable = new Runnable() {


        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Created as a field initialiser with no Looper argument, so it binds to the Looper of the
     * thread that constructs the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                int[] location1 = new int[2];
                // Autoboxing turns ID2 into an Integer tag, matching the TextView tags set during
                // row building, so this finds the last first-row blank.
                baseview.findViewWithTag((ID2)).getLocationOnScreen(location1);
                AddTip(location1);
            }


        }
    };

    /**
     * The parameter location shadows the field of the same name and holds the anchor's screen
     * coordinates in pixels.
     */
    void AddTip(int[] location) {
        ll_content.removeView(ll);
        ll = null;
        ll = new LinearLayout(getActivity());
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bubble starts 176dp left of the anchor. Subtracting BaseLocation[1] measures the top
        // margin from that reference instead of the screen top. The bubble is 36dp of text plus
        // 6dp of arrow overlapped by 2dp, 40dp in all, so its bottom sits 12dp above the anchor's
        // top.
        lp_ll.setMargins(location[0] - DisplayUtil.dip2px(mContext, 176), location[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 52), 0, 0);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(getActivity());
        ll.addView(tv);
        // A fixed 194x36dp box; long tip text is not resized to fit.
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 194), DisplayUtil.dip2px(getActivity(), 36));
        tv.setLayoutParams(lp_tv);
        tv.setBackgroundResource(R.drawable.border_c6_w1_ff8a00_solid_ffe6b6);
        tv.setGravity(Gravity.CENTER);
        tv.setText(toolParam);
        tv.setTextColor(getResources().getColor(R.color.textblack));
        tv.setTextSize(18);
        ImageView iv = new ImageView(getActivity());
        ll.addView(iv);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 9), DisplayUtil.dip2px(getActivity(), 6));
        // At 175dp inside a box that starts 176dp left of the anchor, the arrow's left edge lands
        // 1dp left of the anchor's x, pointing down at the blank. The -2dp top margin tucks it
        // under the box border.
        lp_iv.setMargins(DisplayUtil.dip2px(getActivity(), 175), DisplayUtil.dip2px(getActivity(), -2), 0, 0);
        iv.setLayoutParams(lp_iv);
        iv.setBackgroundResource(R.drawable.huangsanjiao);
    }


    /**
     * Builds two rows in which every blank gets a tag. Each blank's RelativeLayout is tagged ID*10
     * and its TextView ID, with ID counting up from 1 across both rows. For example, row one
     * "_blank,_blank,_blank,=,_blank" gives tags 1 to 4, and a second-row blank would get tag 5.
     */
    void detailType3(LinearLayout ll1, LinearLayout ll2) {
        for (int i = 0; i < compParam1.length; i++) {
            // A "" token comes from two adjacent commas, for example "5,,3" splits into "5", "",
            // "3"; sendData turns a trailing comma into "_blank" because split drops trailing
            // empty strings.
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setGravity(Gravity.CENTER);
                // The click handlers divide this by 10 to get selectID, the tag of the TextView
                // inside.
                rl.setTag(ID * 10);
                ll1.addView(rl);
                final TextView tv = new TextView(mContext);
                Lasttv = tv;
                tv.setTag(ID);
                // ID2 counts the first-row blanks, so after the loop it equals the tag of the last
                // first-row blank (ID starts at 1, ID2 at 0). The tip bubble anchors to that view.
                // Type 2 advances it the same way.
                ID2++;
                LinearLayout.LayoutParams lp_tv;
                // With a third param, the blank at index 1 of the first row becomes a 33dp circle
                // that opens the symbol keypad. makeCalculate then expects tag 2 to hold the
                // operator, which holds only when indexes 0 and 1 are both blanks.
                if (compParam.length == 3) {
                    if (i == 1) {
                        lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 33), DisplayUtil.dip2px(mContext, 33));
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        rl.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        rl.setOnClickListener(new clickSymbol());
                        tv.setTextSize(15);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                    } else {
                        lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        rl.setOnClickListener(new click());
                        tv.setTextSize(15);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                    }
                } else {
                    lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    rl.setOnClickListener(new click());
                    tv.setTextSize(15);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                }
                // The 10dp gap goes before every token except the first, so index 0 sits flush
                // with the row start whether it is a blank or text.
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                rl.setLayoutParams(lp_tv);
                ID++;
                rl.addView(tv);
                // Registered once per blank. Every registration writes into whichever TextView has
                // tag selectID, so the result does not depend on which blank registered last.
                // result keeps only the latest text, and the base's BtnStatusChange is fired on
                // the first entry only.
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String text) {
                        Log.e(TAG, "getSymbolText: " + text);
                        result = text;
                        TextView textView = (TextView) baseview.findViewWithTag(selectID);
                        textView.setText(text);
                        if (firstChangeBtnStatus) {
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            } else {

                TextView tv = new TextView(mContext);
                ll1.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setText(compParam1[i]);
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
            }

        }
        // Second-row blanks continue the ID count but never update Lasttv or ID2, so the tip
        // always anchors to the first row.
        for (int i = 0; i < compParam2.length; i++) {
            if (compParam2[i].equals("") || compParam2[i].equals("_blank")) {
                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setGravity(Gravity.CENTER);
                rl.setTag(ID * 10);
                ll2.addView(rl);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                if (i != 0) {
                    // The right margin passes 0dp, so unlike type 2 the blanks here have spacing
                    // on the left side only.
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                }

                rl.setOnClickListener(new click());
                rl.setLayoutParams(lp_tv);
                rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                final TextView tv = new TextView(mContext);
                tv.setTag(ID);
                ID++;
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                rl.addView(tv);

                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String text) {
                        Log.e(TAG, "getSymbolText: " + text);
                        result = text;
                        TextView textView = (TextView) baseview.findViewWithTag(selectID);
                        textView.setText(text);
                        if (firstChangeBtnStatus) {
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });

            } else {
                TextView tv = new TextView(mContext);
                ll2.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                tv.setLayoutParams(lp_tv);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setText(compParam2[i]);
                tv.setTextSize(15);
            }
        }
    }


    /**
     * Type 2 builds two rows like type 3 but without a symbol blank. ID2 counts its first-row blanks.
     */
    void detailType2(LinearLayout ll1, LinearLayout ll2) {
        // The first loop builds the first row, the second loop the second row.
        for (int i = 0; i < compParam1.length; i++) {
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setGravity(Gravity.CENTER);
                rl.setTag(ID * 10);
                ll1.addView(rl);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                if (i != 0) {
                    // Type 2 spaces blanks 10dp on both sides, and its text tokens get no margin
                    // at all.
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                }
                rl.setOnClickListener(new click());
                rl.setLayoutParams(lp_tv);
                rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                TextView tv = new TextView(mContext);
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setTag(ID);
                ID++;
                rl.addView(tv);
                // Like type 3, each first-row blank overwrites Lasttv and bumps ID2, leaving the
                // last first-row blank as the tip anchor.
                Lasttv = tv;
                ID2++;
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String text) {
                        Log.e(TAG, "getSymbolText: " + text);
                        result = text;
                        TextView textView = (TextView) baseview.findViewWithTag(selectID);
                        textView.setText(text);
                        if (firstChangeBtnStatus) {
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            } else {
                TextView tv = new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                ll1.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setText(compParam1[i]);
                tv.setTextSize(15);
            }
        }
        // Tags continue from the first row, so makeCalculate's tags 1..n follow reading order
        // across both rows.
        for (int i = 0; i < compParam2.length; i++) {
            if (compParam2[i].equals("") || compParam2[i].equals("_blank")) {
                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setGravity(Gravity.CENTER);
                rl.setTag(ID * 10);
                ll2.addView(rl);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                }
                rl.setOnClickListener(new click());
                rl.setLayoutParams(lp_tv);
                rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                final TextView tv = new TextView(mContext);
                tv.setTag(ID);
                ID++;
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                rl.addView(tv);
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String text) {
                        Log.e(TAG, "getSymbolText: " + text);
                        result = text;
                        TextView textView = (TextView) baseview.findViewWithTag(selectID);
                        textView.setText(text);
                        if (firstChangeBtnStatus) {
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            } else {
                TextView tv = new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                ll2.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setText(compParam2[i]);
                tv.setTextSize(15);
            }
        }
    }

    /**
     * Builds the single-row form: 48dp blanks and 30sp text with no tags, so makeCalculate
     * compares only result against compRequire.
     */
    void detailType(LinearLayout ll1) {
        for (int i = 0; i < compParam1.length; i++) {
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setGravity(Gravity.CENTER);
                ll1.addView(rl);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                rl.setOnClickListener(new click());
                rl.setLayoutParams(lp_tv);
                rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                final TextView tv = new TextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setTextSize(30);
                rl.addView(tv);
                // The callback writes into this blank's own captured TextView instead of looking
                // up selectID, because the click handlers only set selectID for types 2 and 3.
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String text) {
                        Log.e(TAG, "getSymbolText: " + text);
                        result = text;
                        tv.setText(text);
                        if (firstChangeBtnStatus) {
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                });
            } else {
                TextView tv = new TextView(mContext);
                ll1.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                tv.setTextColor(getResources().getColor(R.color.textblack));
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setText(compParam1[i]);
                tv.setTextSize(30);

            }

        }
    }


    /**
     * Full expected answer for types other than 2 and 3, compared with result.
     */
    String compRequire;
    /**
     * Expected texts for types 2 and 3, one per tagged blank, in tag order unless makeCalculate's
     * swap rules apply.
     */
    String[] compRequires;

    /**
     * Next tag to hand out. It starts at 1 because makeCalculate looks up blanks by tags 1, 2, 3
     * and so on, and it is never reset, so it relies on one build per fragment instance.
     */
    int ID = 1;
    int ID2 = 0;

    /**
     * Receives the grading result from makeCalculate; it must be set before makeCalculate runs.
     */
    CalculationInterface mCalculationInterface;

    @Override
    public void sendData(String type, String param, String requireParam, String requireText, String extra5, String toolParam, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12) {
        super.sendData(type, param, requireParam, requireText, extra5, toolParam, extra7, extra8, extra9, extra10, extra11, extra12);
        // Stored before parsing, because the row split below and onCreateView both branch on it.
        detailType = type;
        // "|" is a regex metacharacter, so it is escaped to split on the literal bar.
        compParam = param.split("\\|");
        if (detailType != null && (detailType.equals("2") || detailType.equals("3"))) {
            // "/br" separates the two rows; split("\\/br") splits on the literal "/br", giving the
            // first row at [0] and the second at [1].
            if (compParam[1].contains("/br")) {
                String param11;
                String param12;
                String item1 = compParam[1].split("\\/br")[0];
                // "5,+," would split to only "5","+", losing the trailing blank; appending
                // "_blank" keeps it as "5","+","_blank".
                if (item1.endsWith(",")) {
                    param11 = item1 + "_blank";
                } else {
                    param11 = compParam[1].split("\\/br")[0];
                }
                String item2 = compParam[1].split("\\/br")[1];
                if (item2.endsWith(",")) {
                    param12 = item2 + "_blank";
                } else {
                    param12 = compParam[1].split("\\/br")[1];
                }

                compParam1 = param11.split(",");
                compParam2 = param12.split(",");
            } else {
                if (compParam[1].endsWith(",")) {
                    compParam[1] = compParam[1] + "_blank";
                }
                compParam1 = compParam[1].split(",");
                // With no "/br" the second row is empty, so the second loops in detailType2 and
                // detailType3 add nothing.
                compParam2 = new String[0];
            }
        } else {
            if (compParam[1].endsWith(",")) {
                compParam[1] = compParam[1] + "_blank";
            }
            compParam1 = compParam[1].split(",");
        }
        if (detailType != null && (detailType.equals("2") || detailType.equals("3"))) {
            // Split per blank for the tag-by-tag checks in makeCalculate.
            compRequires = requireParam.split(",");
        } else {
            compRequire = requireParam;
        }
        require = requireText;

        // A null toolParam leaves any earlier tip text in place.
        if (toolParam != null) {
            this.toolParam = toolParam;
        }

    }

    ChangeBtnStatusInterface mChangeBtnStatusInterface;

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface changeBtnStatusInterfave) {
        super.setChangeBtnStatusInterfave(changeBtnStatusInterfave);
        // Kept locally so that the SymbolTextInterface callbacks can fire BtnStatusChange after
        // the first entry.
        mChangeBtnStatusInterface = changeBtnStatusInterfave;
    }

    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        mCalculationInterface = calculationInterface;
    }

    /**
     * Latest text delivered by any SymbolTextInterface callback; only the single-row type grades
     * with it.
     */
    String result;

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        Log.e(TAG, "makeCalculate: " + result + "  compRequire " + compRequire);
        // Type 2 compares tags 1..n against compRequires in order. The first mismatch reports
        // false and stops; reaching the last index with all matching reports true. An empty
        // compRequires reports nothing.
        if (detailType != null && detailType.equals("2")) {
            for (int i = 0; i < compRequires.length; i++) {
                TextView textView = (TextView) baseview.findViewWithTag((i + 1));
                if (!textView.getText().equals(compRequires[i])) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                }
                if (i == compRequires.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        } else if (detailType != null && detailType.equals("3")) {
            // 两个加数交换位置也算正确
            boolean s1;
            boolean s2;
            boolean s3;
            boolean s4;
            boolean s5;
            boolean s6;
            // Layout with an operator blank: tag 1 is the first operand, tag 2 the operator, tag 3
            // the second operand and tag 4 the result. compRequires holds only the three numbers.
            // For example, with "5,3,8" and "+", both 5 + 3 = 8 and 3 + 5 = 8 pass.
            if (compParam.length == 3) {
                s1 = ((TextView) baseview.findViewWithTag((1))).getText().equals(compRequires[0]);
                // A "/" in the params stands for division, but the keypad enters "÷", so the blank
                // is compared against that character instead.
                if (compParam[2].equals("/")) {
                    s2 = ((TextView) baseview.findViewWithTag((2))).getText().equals("÷");
                } else {
                    s2 = ((TextView) baseview.findViewWithTag((2))).getText().equals(compParam[2]);
                }
                s3 = ((TextView) baseview.findViewWithTag((3))).getText().equals(compRequires[1]);
                s4 = ((TextView) baseview.findViewWithTag((4))).getText().equals(compRequires[2]);
                // s5 and s6 check the operands the other way round; the operator and result must
                // match in both orders.
                s5 = ((TextView) baseview.findViewWithTag((3))).getText().equals(compRequires[0]);
                s6 = ((TextView) baseview.findViewWithTag((1))).getText().equals(compRequires[1]);
                if ((s1 && s2 && s3 && s4) || (s4 && s5 && s6 && s2)) {
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else if (compRequires.length == 3) {
                s1 = ((TextView) baseview.findViewWithTag((1))).getText().equals(compRequires[0]);
                s2 = ((TextView) baseview.findViewWithTag((2))).getText().equals(compRequires[1]);
                s3 = ((TextView) baseview.findViewWithTag((3))).getText().equals(compRequires[2]);
                s4 = ((TextView) baseview.findViewWithTag((2))).getText().equals(compRequires[0]);
                s5 = ((TextView) baseview.findViewWithTag((1))).getText().equals(compRequires[1]);
                if ((s1 && s2 && s3) || (s4 && s5 && s3)) {
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else if (compRequires.length == 4) {
                s1 = ((TextView) baseview.findViewWithTag((1))).getText().equals(compRequires[0]);
                s2 = ((TextView) baseview.findViewWithTag((2))).getText().equals(compRequires[1]);
                s3 = ((TextView) baseview.findViewWithTag((3))).getText().equals(compRequires[2]);
                s4 = ((TextView) baseview.findViewWithTag((4))).getText().equals(compRequires[3]);
                s5 = ((TextView) baseview.findViewWithTag((2))).getText().equals(compRequires[2]);
                s6 = ((TextView) baseview.findViewWithTag((3))).getText().equals(compRequires[1]);
                if ((s1 && s2 && s3 && s4) || (s4 && s5 && s6 && s1)) {
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                // Any other count falls back to the strict in-order comparison used by type 2.
                for (int i = 0; i < compRequires.length; i++) {
                    TextView textView = (TextView) baseview.findViewWithTag((i + 1));
                    if (!textView.getText().equals(compRequires[i])) {
                        mCalculationInterface.Calculation(false, 1);
                        break;
                    }
                    if (i == compRequires.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        } else {
            // The single-row type passes only if the most recent entry equals the whole
            // requireParam string.
            if (result.equals(compRequire)) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);

            }
        }

    }


    /**
     * Opens the operator keypad for the circular blank. It differs from click only in the
     * showPopup arguments.
     */
    class clickSymbol implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (detailType != null && (detailType.equals("2") || detailType.equals("3"))) {
                // The tapped view is the RelativeLayout tagged ID*10, so dividing by 10 gives the
                // tag of the TextView the entry callback writes into; for example, tag 20 gives
                // selectID 2.
                selectID = ((int) v.getTag()) / 10;
            }
            showPopup(2, 2, POPUP_UP);
            NumCount = 2;
            location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses popwidth from any earlier measurement, because the popup's own
            // width is not known until it has been laid out.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so this runs once per show; the re-show below would otherwise
                    // trigger it again and loop.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width centres the popup under the blank. For example, a
                    // width of 300px gives popwidth 150, and a blank at x=400 puts the popup's
                    // left edge at 250.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    // Dismissing and showing again is how the corrected x takes effect; this time
                    // the popup is anchored to baseview instead of ll_content.
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            int[] popLocation = new int[2];
                            popupview.getLocationOnScreen(popLocation);
                            // Arrow offset inside the popup, measured from the popup's real left
                            // edge to the blank's x plus 20dp. For example, with blank x=400 and
                            // popup left 250, the offset is 150px + 20dp.
                            ChangeSanjiao(location[0] - popLocation[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });

                }
            });


        }
    }

    /**
     * Opens the number keypad for square blanks. The show, measure, re-show and arrow steps are
     * the same as in clickSymbol.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (detailType != null && (detailType.equals("2") || detailType.equals("3"))) {
                selectID = ((int) v.getTag()) / 10;
            }
            // Arguments 1, 1 select the popup used for square blanks, against 2, 2 for the
            // operator blank.
            showPopup(1, 1, POPUP_UP);
            NumCount = 2;
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // popwidth stays in the field after this, so the next tap's first show is
                    // already roughly centred.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            int[] popLocation = new int[2];
                            popupview.getLocationOnScreen(popLocation);
                            ChangeSanjiao(location[0] - popLocation[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });

                }
            });


        }
    }

}
