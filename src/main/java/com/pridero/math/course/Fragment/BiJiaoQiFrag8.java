/*
 * Builds a fill-in-the-blank exercise. sendData splits the incoming strings into layout parameters
 * and expected answers, and it must run before onCreateView, which reads compParam to draw a
 * picture, one row per text segment with a bracketed blank, and a bottom bar of answer tiles.
 * Dragging a tile (tvTouch) moves a floating copy over ll_content. Releasing it near a blank's
 * recorded screen position writes the tile's text into that blank, disables the tile and records
 * the pair in lst_lp. Moving a finger over a filled blank (Touch) undoes that pair, and
 * makeCalculate compares lst_lp with compRequire and reports through the interface given to
 * setCalculationInterface.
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
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiJiaoQiFrag8 extends BaseFragment {

    /**
     * compParam comes from S2 split on '|': index 0 holds the row texts separated by ':', index 2
     * is passed to GetBitMap for the picture, and index 4 holds the tile labels as a comma list
     * before its first ':'. compRequire holds the expected tile label for each blank, where
     * position j belongs to the blank tagged "i" + j.
     */
    String[] compParam, compRequire;

    /**
     * blankX holds the screen x and blankY the screen y of each blank's top-left corner.
     */
    List<Integer> blankX = new ArrayList<Integer>();
    List<Integer> blankY = new ArrayList<Integer>();
    /**
     * Floating copy of the tile being dragged; ACTION_DOWN creates it, ACTION_MOVE repositions it
     * and ACTION_UP removes it from ll_content, so the three cases of one drag share this field.
     */
    TextView tv;
    /**
     * One entry per filled blank: "key" is the tag (and text) of the tile placed and "line" is the
     * blank's tag "i" + index; both touch listeners and makeCalculate read it.
     */
    List<Map<String, String>> lst_lp = new ArrayList<Map<String, String>>();
    CalculationInterface mCalculationInterface;
    /**
     * Scratch list for makeCalculate, cleared on each call; its size ends up as the number of
     * placements that match compRequire.
     */
    List<Integer> result = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Vertical column that holds the picture first and then the rows AddView appends.
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(ll);

        ImageView ivbg = new ImageView(mContext);
        ivbg.setId(R.id.index);
        LinearLayout.LayoutParams lp_ivbg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 170));
        lp_ivbg.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 30));
        ivbg.setLayoutParams(lp_ivbg);
        ivbg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Reads compParam, so sendData has to have run before the view is created.
        ivbg.setImageBitmap(GetBitMap(compParam[2]));
        ll.addView(ivbg);
        AddView(ll);
        return baseview;
    }

    /**
     * Adds one row per ':'-separated segment of compParam[0] to the column, then a bottom bar of
     * draggable tiles directly in ll_content.
     */
    void AddView(LinearLayout ll) {
        //添加填词样式
        final String[] texts = compParam[0].split(":");
        // Example: compParam[0] "3+2:7-1" gives two rows, "3+2 ( _ )" and "7-1 ( _ )", whose
        // blanks are tagged "i0" and "i1".
        for (int i = 0; i < texts.length; i++) {
            LinearLayout lls = new LinearLayout(mContext);
            ll.addView(lls);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lls.setLayoutParams(lp);

            TextView tv = new TextView(mContext);

            LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv1.gravity = Gravity.CENTER_VERTICAL;
            tv.setLayoutParams(lp_tv1);
            lls.addView(tv);
            tv.setText(texts[i]);

            TextView tv2 = new TextView(mContext);
            lls.addView(tv2);
            LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv2.gravity = Gravity.CENTER_VERTICAL;
            lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv2.setLayoutParams(lp_tv2);
            tv2.setText("(");

            final TextView tv3 = new TextView(mContext);
            lls.addView(tv3);
            LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 30));
            lp_tv3.gravity = Gravity.CENTER_VERTICAL;
            tv3.setLayoutParams(lp_tv3);
            // The tag ties this blank to the "line" value in lst_lp and to index i of compRequire.
            tv3.setTag("i" + i);
            tv3.setOnTouchListener(new Touch());
            tv3.setGravity(Gravity.CENTER);

            // Created here but added to the row only after the listener below; the listener fires
            // on layout, so this order does not change the recorded position.
            TextView tv4 = new TextView(mContext);
            // record the on-screen position of each blank once it is laid out
            tv3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself after its first layout pass. This guard stops
                    // recording after texts.length positions in total, and the drop handler treats
                    // entry i as the blank tagged "i" + i.
                    if (blankX.size() < texts.length) {
                        int[] location = new int[2];
                        tv3.getLocationOnScreen(location);
                        blankX.add(location[0]);
                        blankY.add(location[1]);
                    }
                    tv3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            lls.addView(tv4);
            LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv4.gravity = Gravity.CENTER_VERTICAL;
            lp_tv4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 0), 0);
            tv4.setLayoutParams(lp_tv4);
            tv4.setText(")");
        }
        // The tile bar sits in ll_content itself, not in the column, pinned 21dp above the bottom
        // and centred horizontally, so its place does not depend on how many rows there are.
        LinearLayout ll2 = new LinearLayout(mContext);
        ll_content.addView(ll2);
        RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll2.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 21));
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        // Example: compParam[4] "3,5,8:x" yields tiles "3", "5" and "8"; each tile's tag equals
        // its text, which is how Touch finds it again by the stored key.
        String[] s = compParam[4].split(":")[0].split(",");
        for (int i = 0; i < s.length; i++) {
            TextView tv = new TextView(mContext);
            ll2.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 30));
            // Only tiles after the first get a 10dp gap on their left.
            if (i != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
            }
            tv.setLayoutParams(lp_tv);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setTag(s[i]);
            tv.setText(s[i]);
            tv.setOnTouchListener(new BiJiaoQiFrag8.tvTouch());
        }
    }

    class tvTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Notifies the button-status interface on the first tile touch only, then
                    // clears the flag.
                    if (firstChangeBtnStatus) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus = false;
                    }
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    v.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                    ((TextView) v).setTextColor(getResources().getColor(R.color.titleSelect));
                    tv = new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 30));
                    tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                    tv.setText((String) v.getTag());
                    // BaseLocation[1] is subtracted from the tile's screen y to give a top margin
                    // inside ll_content, so the copy starts over the tile; x is used unchanged.
                    lp.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(lp);
                    ll_content.addView(tv);
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams lp_move = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 30));
                    // Centres the 48x30dp copy on the finger by subtracting half its width (24dp)
                    // and half its height (15dp).
                    lp_move.setMargins(x - DisplayUtil.dip2px(mContext, 24), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 15), 0, 0);
                    tv.setLayoutParams(lp_move);
                    break;
                case MotionEvent.ACTION_UP:
                    // drop the dragged copy into the blank it was released over, if any
                    ll_content.removeView(tv);
                    // A hit needs the release point within 40dp horizontally and 20dp vertically
                    // of a blank's centre, taken as its recorded corner plus 24dp and 15dp.
                    // Example, if dip2px doubles each value: corner (100, 500) gives centre (148,
                    // 530); a release at (180, 540) is 32px and 10px away, under the 80px and 40px
                    // limits, so it hits.
                    for (int i = 0; i < blankX.size(); i++) {
                        if (Math.abs(x - blankX.get(i) - DisplayUtil.dip2px(mContext, 24)) < DisplayUtil.dip2px(mContext, 40) && Math.abs(x - blankX.get(i) - DisplayUtil.dip2px(mContext, 24)) > DisplayUtil.dip2px(mContext, 0)) {
                            if (Math.abs(y - blankY.get(i) - DisplayUtil.dip2px(mContext, 15)) < DisplayUtil.dip2px(mContext, 20) && Math.abs(y - blankY.get(i) - DisplayUtil.dip2px(mContext, 15)) > DisplayUtil.dip2px(mContext, 0)) {
                                // On a hit, if blank i already appears in lst_lp the tile just
                                // returns to its idle look; otherwise the blank shows the tile's
                                // text, the pair is recorded and the tile is disabled, which stops
                                // its touch listener from firing until Touch re-enables it.
                                if (lst_lp.size() > 0) {
                                    for (int j = 0; j < lst_lp.size(); j++) {
                                        Log.e(TAG, "onTouch: lst_lp" + lst_lp.size());
                                        if (lst_lp.get(j).get("line").equals("i" + i)) {
                                            v.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                            ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                            break;
                                        } else {
                                            // The new pair is recorded only on the last j, after
                                            // every existing entry has been checked against blank
                                            // i.
                                            if (j == lst_lp.size() - 1) {
                                                v.setBackgroundResource(R.drawable.bijiaoqi8bgqianlv);
                                                ((TextView) v).setTextColor(getResources().getColor(R.color.titleSelect));
                                                baseview.findViewWithTag("i" + i).setVisibility(View.VISIBLE);
                                                baseview.findViewWithTag("i" + i).setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                                ((TextView) baseview.findViewWithTag("i" + i)).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                                ((TextView) baseview.findViewWithTag("i" + i)).setText((String) v.getTag());
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("key", (String) v.getTag());
                                                map.put("line", "i" + i);
                                                lst_lp.add(map);
                                                Log.e(TAG, "onTouch: j" + j + "  lst_lp.size()  " + lst_lp.size());
                                                v.setEnabled(false);
                                                break;
                                            }
                                        }
                                    }
                                    // Leaves the blank loop after the first hit, so one release
                                    // fills at most one blank.
                                    break;
                                } else {
                                    // With no pairs yet every blank is free, so placement needs no
                                    // occupancy scan.
                                    v.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                                    ((TextView) v).setTextColor(getResources().getColor(R.color.titleSelect));
                                    baseview.findViewWithTag("i" + i).setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                    ((TextView) baseview.findViewWithTag("i" + i)).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                    ((TextView) baseview.findViewWithTag("i" + i)).setText((String) v.getTag());
                                    baseview.findViewWithTag("i" + i).setVisibility(View.VISIBLE);
                                    v.setEnabled(false);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("key", (String) v.getTag());
                                    map.put("line", "i" + i);
                                    lst_lp.add(map);
                                    break;
                                }
                            } else {
                                // Close horizontally but off vertically: the tile goes back to its
                                // idle look and the loop tries the next blank.
                                Log.e(TAG, "onTouch: " + (String) v.getTag());
                                v.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                                ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                                ((TextView) v).setText((String) v.getTag());
                            }
                        } else {
                            // Not near this blank: the tile is reset, and a later blank that is
                            // hit overrides this look.
                            v.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            Log.e(TAG, "onTouch: " + (String) v.getTag());
                            ((TextView) baseview.findViewWithTag("i" + i)).setTextColor(getResources().getColor(R.color.titleUnSelect));
                            ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                            ((TextView) v).setText((String) v.getTag());
                        }
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Listener on each blank: a move over a filled blank removes its pair, hides the blank, and
     * restores and re-enables the tile that filled it. INVISIBLE keeps the blank's layout space,
     * so the positions in blankX and blankY stay valid for later drops; other actions are consumed
     * without effect.
     */
    class Touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < lst_lp.size(); i++) {
                        if (lst_lp.get(i).get("line").equals(v.getTag())) {
                            v.setVisibility(View.INVISIBLE);
                            String tag = lst_lp.get(i).get("key");
                            // The stored key is the tile's tag, so findViewWithTag locates the
                            // original tile in baseview.
                            baseview.findViewWithTag(tag).setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            baseview.findViewWithTag(tag).setEnabled(true);
                            ((TextView) baseview.findViewWithTag(tag)).setTextColor(getResources().getColor(R.color.titleUnSelect));
                            lst_lp.remove(i);
                        }
                    }
                    break;
            }
            return true;
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        result.clear();
        if (lst_lp.size() == compRequire.length) {
            for (int i = 0; i < lst_lp.size(); i++) {
                for (int j = 0; j < compRequire.length; j++) {
                    if (lst_lp.get(i).get("line").equals("i" + j) && lst_lp.get(i).get("key").equals(compRequire[j])) {
                        result.add(1);
                    }
                    // The verdict is sent once, at the final combination of the two loops, after
                    // all scores are counted.
                    if (i == lst_lp.size() - 1 && j == compRequire.length - 1) {
                        if(result.size()==lst_lp.size()) {
                            mCalculationInterface.Calculation(true, 1);
                        }else {
                            mCalculationInterface.Calculation(false,1);
                        }
                    }
                }
            }
        }else {
            mCalculationInterface.Calculation(false,1);
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        this.mCalculationInterface = c;
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        this.require = S4;
        this.compParam = S2.split("\\|");
        this.compRequire = S3.split(",");
    }
}
