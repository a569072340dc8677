/*
 * Builds a fill-in exercise: an image and rows of literal text and tappable answer boxes, all
 * parsed from the strings given to sendData. The user's entries are collected, and the answer is
 * checked against the expected values. sendData must run before onCreateView, because AddView
 * reads compParam and compParam1, which only sendData fills. Tapping a box stores its tag in
 * selectID and opens a popup chosen by the box's view id. The symbol callback writes the picked
 * text into that box, then getResults gathers the filled boxes, and makeCalculate compares them in
 * tag order with compRequire.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class A38Frag extends BaseFragment {

    /**
     * Size in dp used both as the row and box height and as each box's minimum width.
     */
    int TvHeight = 36;
    /**
     * Count of answer boxes; each box's tag is its position 0..ids-1 in reading order across all
     * rows.
     */
    int ids = 0;
    int Textsize = 15;
    /**
     * Screen position of the last tapped box, shared with the layout listeners that reposition the
     * popup.
     */
    int[] location;
    String toolParam;
    String[] compParam, compParam1, compRequire;
    /**
     * Non-empty box texts in tag order, rebuilt on every entry.
     */
    List<String> lst_result = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        NumCount = 4;
        showPopup(1, 1, POPUP_UP);
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String string) {
                // The tag was set from an int, so the boxed selectID matches it by equals and
                // finds the box last tapped.
                TextView tv = (TextView) ll_content.findViewWithTag(selectID);
                tv.setText(string);
                // Recollecting after every entry lets the button status update as soon as the last
                // box gets text.
                getResults();
            }
        });
        return baseview;
    }

    /**
     * Walks tags 0..ids-1 and skips missing or empty boxes, so the list size equals ids only when
     * every box is filled; with 3 boxes and box 1 empty, the size is 2 and nothing is signalled.
     */
    void getResults() {
        lst_result.clear();
        for (int i = 0; i < ids; i++) {
            TextView tv = (TextView) ll_content.findViewWithTag(i);
            if (tv != null) {
                String content = tv.getText().toString();
                if (content != null && !content.equals("")) {
                    lst_result.add(content);
                }
            }
        }
        // Fires on every entry once all boxes are full, including re-edits of an already filled
        // box.
        if (lst_result.size() == ids) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    void AddView() {
        // Restarting the counter keeps tags starting at 0 each time the view is built.
        ids = 0;
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 30);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        // The id lets the vertical container below be anchored under this image with
        // RelativeLayout.BELOW.
        iv.setId(R.id.index);
        ll_content.addView(iv);

        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Each compParam1 entry becomes one centred horizontal row; every row but the first gets a
        // 15 dp top gap.
        for (int i = 0; i < compParam1.length; i++) {
            LinearLayout ll1 = new LinearLayout(mContext);
            ll.addView(ll1);
            LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
            if (i != 0) {
                lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
            }
            lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
            ll1.setLayoutParams(lp_ll1);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            // "/2", "/4", "/5" and "/7" mark input boxes; the view id selects the popup to show
            String[] compParam2 = compParam1[i].split(",");
            for (int j = 0; j < compParam2.length; j++) {
                TextView tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(Textsize);
                ll1.addView(tv);

                // Tokens must match exactly; a marker with spaces around it falls through to the
                // literal-text branch.
                if (compParam2[j].equals("/4")) {
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
                    tv.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    tv.setLayoutParams(lp_tv);
                    tv.setTag(ids);
                    ids++;
                    tv.setId(3);
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setOnClickListener(new Click());
                } else if (compParam2[j].equals("/5")) {
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
                    tv.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    tv.setLayoutParams(lp_tv);
                    tv.setTag(ids);
                    ids++;
                    tv.setId(4);
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setOnClickListener(new Click());
                } else if (compParam2[j].equals("/2")) {
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
                    tv.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    tv.setLayoutParams(lp_tv);
                    tv.setTag(ids);
                    ids++;
                    tv.setId(1);
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setOnClickListener(new Click());
                } else if (compParam2[j].equals("/7")) {
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
                    tv.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    tv.setLayoutParams(lp_tv);
                    tv.setTag(ids);
                    ids++;
                    tv.setId(5);
                    // Only "/7" boxes get the circular border; the other markers share the square
                    // one.
                    tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                    tv.setOnClickListener(new Click());
                } else {
                    // Any other token is shown verbatim at its natural size, vertically centred in
                    // the row.
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                    tv.setText(compParam2[j]);
                }
            }
        }
    }

    @Override
    public void sendData(String data1, String data2, String data3, String data4, String data5, String data6,
                         String data7, String data8, String data9, String data10, String data11, String data12) {
        super.sendData(data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12);
        // split takes a regex, so the pipe is escaped; index 0 feeds GetBitMap and index 1 holds
        // the rows, e.g. "img|1,/4br//2" gives the rows "1,/4" and "/2".
        compParam = data1.split("\\|");
        compParam1 = compParam[1].split("br/");
        require = data2;
        // Expected answers, comma-separated, matched to boxes by tag order.
        compRequire = data3.split(",");
        // Comma-separated options, passed only to the popup opened for "/5" boxes.
        toolParam = data5;

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Stops at the first mismatch and reports false; true is reported only when the last index
        // also matches, so an empty compRequire reports nothing. With required "2,5" and results
        // ["2","6"], i=1 mismatches and gives false. lst_result must hold at least as many entries
        // as compRequire.
        for (int i = 0; i < compRequire.length; i++) {
            if (!lst_result.get(i).equals(compRequire[i])) {
                mCalculationInterface.Calculation(false, 1);
                break;
            } else {
                if (i == compRequire.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        }
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Records which box the popup's chosen symbol will be written into.
            selectID = (int) v.getTag();
            // Box ids map to popup kinds: 3 to 3, 1 to 1, 4 to showPopup4 with the toolParam
            // options, and 5 to 6; any other id opens no new popup.
            switch (v.getId()) {
                case 3:
                    showPopup(3, 1, POPUP_UP);
                    break;
                case 1:
                    showPopup(1, 1, POPUP_UP);
                    break;
                case 4:
                    showPopup4(4, 1, POPUP_UP, toolParam.split(","));
                    break;
                case 5:
                    showPopup(6, 1, POPUP_UP);
                    break;
            }
            location = new int[2];
            v.getLocationOnScreen(location);
            // This first placement uses popwidth from an earlier measurement and a fixed 51 dp
            // drop, before the new content is measured.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                    location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            // Once the popup is measured, show it again centred below the tapped view
            popupview.getViewTreeObserver().

                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Half the measured width lets the popup's centre line up with the
                            // box's left edge; with the box at x=400 and a popup 300 px wide,
                            // popwidth is 150 and the left edge is 250.
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            popheight = pw.getContentView().getMeasuredHeight();
                            pw.dismiss();
                            // The y value is the box's top plus its height, so the popup sits
                            // right under the box.
                            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + v.getHeight());
                            popupview.getViewTreeObserver().
                                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            int[] location1 = new int[2];
                                            popupview.getLocationOnScreen(location1);
                                            // This passes the box's x relative to the popup's left
                                            // edge, plus 10 dp; in the example above that is
                                            // 400-250 = 150 px plus 10 dp.
                                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));

                                        }
                                    });
                        }
                    });
        }
    }

}
