/*
 * Builds an exercise screen with a row of number and symbol tokens that has fill-in boxes, placed
 * above a square board holding a 10×10 dot grid and a corner handle the user can drag to stretch.
 * sendData parses the question strings into tokens and the expected answer. onCreateView then
 * builds the row and board from them, so sendData must run first. Tapping a blank box opens the
 * base class popup beside it, and the symbol picked there is written into the box and kept in
 * result. makeCalculate compares that symbol with the expected answer and reports the outcome
 * through the inherited calculation interface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class DianzhenFrag extends BaseFragment {

    /**
     * Pieces of the second sendData string split on "|". Only index 1 is read.
     */
    String[] compParam;
    /**
     * Row tokens taken from compParam[1]. An empty string or "_blank" marks a fill-in box.
     */
    String[] compParam1;
    /**
     * Expected answer, the third comma-separated item of the third sendData string.
     */
    String compRequire;
    /**
     * Decides whether tapping a box updates selectID. Only "2", "3" and "4" do.
     */
    String detailType = "";
    /**
     * Running counter for blank boxes, starting at 1. Box n gets tag n*10 and its inner TextView
     * gets tag n.
     */
    int ID = 1;
    String[] compRequires;
    String[] compParam2;
    /**
     * Screen position of the last tapped box, shared with the popup layout listeners inside click.
     */
    int[] location;
    /**
     * The draggable handle in the board's top-left corner, resized by Touch.
     */
    RelativeLayout v;
    /**
     * Symbol most recently chosen from the popup. It stays null until a choice is made.
     */
    String result;
    int handleX;
    int handleY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout ll2 = new LinearLayout(mContext);
        ll_content.addView(ll2);
        RelativeLayout.LayoutParams lp_l2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_l2.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
        lp_l2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll2.setLayoutParams(lp_l2);
        // The id lets the board be placed below this row through the BELOW rule on the board's
        // layout params.
        ll2.setId(R.id.index);
        // Reads compParam1, so sendData must already have filled it or this throws.
        AddTextView(ll2);
        showPopup(1, 1, POPUP_UP);
        RelativeLayout ll = new RelativeLayout(mContext);
        ll_content.addView(ll);
        // The board is a fixed 345dp square. The handle and the dot grid both sit inside it.
        RelativeLayout.LayoutParams lp_l1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 345));
        lp_l1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_l1.addRule(RelativeLayout.BELOW, R.id.index);
        lp_l1.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, 0);
        ll.setLayoutParams(lp_l1);
        ll.setBackgroundResource(R.drawable.bg_c16_ffe6b6);
        AddPoint(ll);
        return baseview;
    }

    /**
     * Fills the board with the handle first and the 10×10 dot grid second. Because RelativeLayout
     * draws children in the order they were added, the dots appear on top of the handle's colour.
     */
    void AddPoint(RelativeLayout ll) {
        v = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        lp_v.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
        v.setLayoutParams(lp_v);
        RelativeLayout v_rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_v_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 14dp right and bottom margins keep the orange fill 14dp short of the handle's edges,
        // so the fill grows along with the handle.
        lp_v_rl.setMargins(0, 0, DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 14));
        v_rl.setLayoutParams(lp_v_rl);
        v_rl.setBackgroundColor(getResources().getColor(R.color.ff8a00));
        v.addView(v_rl);
        // Touch resizes this view when it is dragged. It keeps the top-left corner fixed and moves
        // only the width and height.
        v.setOnTouchListener(new Touch());
        RelativeLayout v_point = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_v_point = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
        lp_v_point.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10));
        lp_v_point.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_v_point.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v_point.setLayoutParams(lp_v_point);
        v_point.setBackgroundResource(R.drawable.circle_soild_ff8a00);
        v.addView(v_point);
        // This listener is not removed, so it re-reads the handle's screen position on every
        // layout pass. handleX and handleY hold the screen x and y of its top-left corner.
        // These match the getRawX/getRawY coordinates used in Touch.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                handleX = location[0];
                handleY = location[1];
            }
        });
        ll.addView(v);
        LinearLayout ll_1 = new LinearLayout(mContext);
        ll.addView(ll_1);
        RelativeLayout.LayoutParams lp_ll_1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_1.setLayoutParams(lp_ll_1);
        ll_1.setOrientation(LinearLayout.VERTICAL);
        // Each dot is 7dp. The first row and column are offset 30dp and later ones 24dp, giving a
        // 31dp pitch, so the last dot spans 309dp to 316dp inside the 345dp board.
        for (int i = 0; i < 10; i++) {
            LinearLayout ll_2 = new LinearLayout(mContext);
            ll_1.addView(ll_2);
            LinearLayout.LayoutParams lp_ll_2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 7));
            if (i != 0) {
                lp_ll_2.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
            } else {
                lp_ll_2.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            }
            ll_2.setLayoutParams(lp_ll_2);
            ll_2.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 10; j++) {
                ImageView iv = new ImageView(mContext);
                ll_2.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 7), DisplayUtil.dip2px(mContext, 7));
                if (j != 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                } else {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 30), 0, 0, 0);
                }
                iv.setLayoutParams(lp_iv);
                iv.setBackgroundResource(R.drawable.circle_black);
            }
        }
    }

    void AddTextView(LinearLayout ll2) {
        // Adds one view per token, in order. Blank tokens become bordered 42dp boxes that open the
        // popup when tapped. Other tokens become plain 30sp text.
        for (int i = 0; i < compParam1.length; i++) {
            // "_blank" is the marker that sendData appends when the token list ends with a comma.
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setGravity(Gravity.CENTER);
                // With ID 2, the box gets tag 20 and its TextView gets tag 2. click divides 20 by
                // 10 to find the TextView again.
                rl.setTag(ID * 10);
                ll2.addView(rl);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                }
                rl.setOnClickListener(new click());
                rl.setLayoutParams(lp_tv);
                rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                final TextView tv = new TextView(mContext);
                tv.setTag(ID);
                ID++;
                tv.setTextSize(30);
                rl.addView(tv);
                // Called once per blank, and each call replaces the previous listener. This works
                // for every box because the listener writes to whatever view selectID currently
                // tags.
                setSymbolTextInterface(new SymbolTextInterface() {
                    @Override
                    public void getSymbolText(String text) {
                        Log.e(TAG, "getSymbolText: " + text + "  " + selectID);
                        result = text;
                        ((TextView) baseview.findViewWithTag(selectID)).setText(text);
                        // Tells the base class listener only once, on the first symbol ever
                        // chosen.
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
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
                }
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setText(compParam1[i]);
                tv.setTextSize(30);
            }
        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        detailType = S1;
        // The pipe is escaped because split takes a regular expression.
        compParam = S2.split("\\|");
        String s;
        // String.split drops trailing empty strings. So "3,+," would lose its final blank, and
        // adding "_blank" gives ["3","+","_blank"].
        if (compParam[1].endsWith(",")) {
            s = compParam[1] + "_blank";
        } else {
            s = compParam[1];
        }
        compParam1 = s.split(",");
        compRequires = S3.split(",");
        // S3 must hold at least three comma-separated items, or this throws.
        compRequire = compRequires[2];
        require = S4;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // If no symbol was chosen, result is null and equals returns false, so the answer counts
        // as wrong.
        if (compRequire.equals(result)) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    class click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (detailType != null) {
                if (detailType.equals("2") || detailType.equals("3") || detailType.equals("4")) {
                    // The box tag is ID*10, so a tag of 30 gives selectID 3, the tag of the
                    // TextView inside that box. For other detailTypes, selectID keeps its previous
                    // value.
                    selectID = (int) v.getTag() / 10;
                }
            }
            NumCount = 2;
            location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses the popwidth stored from an earlier tap. The listener below then
            // measures the real width and shows the popup again.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP,
                    location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the re-show below does not set off another
                    // measure-and-reshow cycle.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the content width, so x = box left − popwidth centres the popup on the
                    // box's left edge. The 51dp offset places it 9dp under the 42dp box.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                            location[0] - popwidth,
                            location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            // This is the distance from the popup's left edge to the box's left
                            // edge plus 20dp, which is near the middle of the 42dp box, so the
                            // arrow points at the tapped box.
                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    class Touch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used so they can be compared with handleX and handleY,
            // which come from getLocationOnScreen. Inside this method, v is the touched handle,
            // not the field.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    Log.e(TAG, "onTouch: " + x + "   " + handleX + "   y   " + y + "  h " + handleY + "    " + BaseLocation[1]);
                    // Each side is the finger's distance from the handle's top-left, clamped to at
                    // least 45dp. For example, at 3px per dp with handleX 100, rawX 400 gives a
                    // width of 300px, while rawX 200 gives 100px, which is clamped to 135px.
                    if (x - handleX > DisplayUtil.dip2px(mContext, 45)) {
                        if (y - handleY > DisplayUtil.dip2px(mContext, 45)) {
                            RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(x - handleX, y - handleY);
                            // New LayoutParams replace the old ones, so the 18dp margins are set
                            // again to keep the top-left corner fixed.
                            lp_v.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(lp_v);
                        } else {
                            RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(x - handleX, DisplayUtil.dip2px(mContext, 45));
                            lp_v.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(lp_v);
                        }
                    } else {
                        if (y - handleY > DisplayUtil.dip2px(mContext, 45)) {
                            RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), y - handleY);
                            lp_v.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(lp_v);
                        } else {
                            RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                            lp_v.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18), 0, 0);
                            v.setLayoutParams(lp_v);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event, ACTION_DOWN included, is what lets this view receive the
            // later ACTION_MOVE events.
            return true;
        }
    }
}
