/*
 * Builds a drag-and-drop counting exercise: sendData splits the question data into a top picture,
 * a list of item tags and a target number, and AddView lays out the picture, a strip and two rows
 * of draggable item images over layered wallet backgrounds. Dragging a row item (touch) and
 * releasing it near the strip appends it to lst2, while dragging a strip item (touchrl) away
 * removes one copy of it. After each change HsvChange regroups lst2 by tag into lst3 and redraws
 * the strip from offset Count, which the arrow buttons shift. makeCalculate sums the values
 * encoded in lst3's tags and reports whether they equal the target.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sendData must run before onCreateView, because AddView reads compParam and compParam1 and would
 * hit null arrays otherwise.
 */
public class RMBSoldFrag extends BaseFragment {

    /**
     * Horizontal strip that holds the dropped items; created in AddHsv, then emptied and refilled
     * by every HsvChange.
     */
    LinearLayout ll_c;
    /**
     * Receives the pass/fail outcome of makeCalculate; stored by setCalculationInterface.
     */
    CalculationInterface mCalculationInterface;
    /**
     * Notified once, on the first accepted drop or removal, through the firstChangeBtnStatus flag.
     */
    ChangeBtnStatusInterface mChangeBtnStatusInterface;

    /**
     * Drag state shared by both touch listeners: iv is the floating copy, lp its params and bitmap
     * its image. Each ACTION_DOWN replaces all three, so MOVE and UP assume a DOWN came first in
     * the same gesture.
     */
    RelativeLayout.LayoutParams lp;
    Bitmap bitmap;
    ImageView iv;

/**
 * compParam is S2 split on '|': index 0 names the top picture, and index 1 is the comma-separated
 * tag list that becomes compParam1.
 */
String [] compParam;
String[] compParam1;
    /**
     * Target total as text; makeCalculate parses it as a float.
     */
    String compRequire;

    /**
     * Arrow buttons over the strip's ends; their click handler moves Count by one.
     */
    ImageView iv_right;
    ImageView iv_left;

    /**
     * Screen position of ll_c, refreshed on every global layout; the drop tests in both listeners
     * measure the floating image against it.
     */
    int[] location = new int[2];

    /**
     * One single-entry map per row item, tag to the bitmap as displayed (rotated for rmb tags).
     * Drags look images up here by tag, so when two items share a tag the last match wins.
     */
    List<Map<String, Bitmap>> lst = new ArrayList<Map<String, Bitmap>>();
    /**
     * Every accepted drop in order as {0: tag, 1: bitmap}; duplicates are kept, one entry per
     * drop.
     */
    List<Map<Integer, Object>> lst2 = new ArrayList<Map<Integer, Object>>();
    /**
     * lst2 grouped by tag in first-drop order as {0: tag, 1: bitmap, 2: count}; rebuilt from
     * scratch by HsvChange and read by makeCalculate.
     */
    List<Map<Integer, Object>> lst3 = new ArrayList<Map<Integer, Object>>();
    /**
     * Index in lst3 of the first group drawn in the strip.
     */
    int Count = 0;

    /**
     * Running sum of item values; reset to zero at the start of each makeCalculate.
     */
    float result = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Stretch the content container to fill its parent before the child views are added.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_content.setLayoutParams(lp);
        AddView();
        return baseview;
    }

    /**
     * Builds the whole screen: the top picture, then a 157dp bottom panel whose id anchors the
     * strip, then background, strip and item rows in that order.
     */
    void AddView() {

        // This local iv shadows the drag field iv, so the top picture is never moved or removed by
        // a drag.
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        iv.setLayoutParams(lp_iv);
        ll_content.addView(iv);


        RelativeLayout rl = new RelativeLayout(mContext);
        // The id lets AddHsv place the strip and arrow overlay ABOVE this panel with
        // RelativeLayout rules.
        rl.setId(R.id.index);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 157));
        lp_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.setLayoutParams(lp_rl);
        ll_content.addView(rl);
        // Background is added first so it lies beneath everything added later; the item rows and
        // their overlays come last so they draw on top.
        AddBGImg(rl);
        AddHsv(rl);
        AddBottomMoney(rl);
    }


    /**
     * Lays out the item rows: tags 0 to 5 go into the first row and any from index 6 on into a
     * second row 80dp down. Background strips are added between and after the rows, so later-added
     * views draw over earlier ones.
     */
    void AddBottomMoney(RelativeLayout rl) {
        LinearLayout ll1 = new LinearLayout(mContext);
        rl.addView(ll1);
        RelativeLayout.LayoutParams lp_ll1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 50));
        lp_ll1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
        ll1.setLayoutParams(lp_ll1);


        // the first row holds at most six items
        int count =6;
        // With 4 tags count becomes 4; with 9 it stays 6 and indices 6 to 8 are left for the
        // second row.
        if (compParam1.length <= 6) {
            count = compParam1.length;
        }

        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(mContext);

            LinearLayout.LayoutParams lp = null;
            // rmb items get a 48x100dp box and yb items a 48x48dp box shifted 10dp down; every
            // item except the first gets a 10dp left margin.
            if (i == 0 && compParam1[i].startsWith("rmb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
            } else if (i == 0 && compParam1[i].startsWith("yb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                lp.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            } else if (!(i == 0) && compParam1[i].startsWith("rmb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
                lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
            } else if (!(i == 0) && compParam1[i].startsWith("yb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                lp.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
            }

            // rmb tags ending in j are turned 270 degrees and those ending in y 90 degrees;
            // createBitmap makes a rotated bitmap, and that rotated one is what lst stores, so a
            // dragged copy keeps the orientation shown.
            if (compParam1[i].startsWith("rmb") && compParam1[i].endsWith("j")) {
                Bitmap bitmap = GetBitMap(compParam1[i]);
                Matrix matrix = new Matrix();
                matrix.setRotate(270);
                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                iv.setImageBitmap(bit);
                iv.setTag(compParam1[i]);
                Map<String, Bitmap> map = new HashMap<String, Bitmap>();
                map.put(compParam1[i], bit);
                lst.add(map);
            }

            if (compParam1[i].startsWith("rmb") && compParam1[i].endsWith("y")) {
                Bitmap bitmap = GetBitMap(compParam1[i]);
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                iv.setImageBitmap(bit);
                iv.setTag(compParam1[i]);
                Map<String, Bitmap> map = new HashMap<String, Bitmap>();
                map.put(compParam1[i], bit);
                lst.add(map);
            }

            // yb images are used without rotation.
            if (compParam1[i].startsWith("yb")) {
                Bitmap bit = GetBitMap(compParam1[i]);
                iv.setImageBitmap(bit);
                iv.setTag(compParam1[i]);
                Map<String, Bitmap> map = new HashMap<String, Bitmap>();
                map.put(compParam1[i], bit);
                lst.add(map);
            }

            iv.setLayoutParams(lp);
            // Each row item starts a drag into the strip through touch.
            iv.setOnTouchListener(new touch());

            if(i<6){
                ll1.addView(iv);
            }

        }

        // Added after the first row, so this 92dp bottom band draws over the lower part of that
        // row but under the second row added next.
        RelativeLayout.LayoutParams lp_iv2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 92));
        lp_iv2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ImageView iv2 = new ImageView(mContext);
        iv2.setLayoutParams(lp_iv2);
        iv2.setBackgroundResource(R.drawable.wallet_bg2);
        rl.addView(iv2);


        // Second row container, 80dp from the panel top, holding tags from index 6 on.
        LinearLayout ll2 = new LinearLayout(mContext);
        rl.addView(ll2);
        RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 50));
        lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll2.setMargins(0, DisplayUtil.dip2px(mContext, 80), 0, 0);
        ll2.setLayoutParams(lp_ll2);


       
        // Same sizing and rotation rules as the first row; since i starts at 6 here, every item
        // takes the 10dp left-margin branch.
        for (int i = 6; i < compParam1.length; i++) {
            ImageView iv = new ImageView(mContext);

            LinearLayout.LayoutParams lp = null;
            if (i == 0 && compParam1[i].startsWith("rmb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
            } else if (i == 0 && compParam1[i].startsWith("yb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                lp.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            } else if (!(i == 0) && compParam1[i].startsWith("rmb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
                lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
            } else if (!(i == 0) && compParam1[i].startsWith("yb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                lp.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
            }


            if (compParam1[i].startsWith("rmb") && compParam1[i].endsWith("j")) {
                Bitmap bitmap = GetBitMap(compParam1[i]);
                Matrix matrix = new Matrix();
                matrix.setRotate(270);
                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                iv.setImageBitmap(bit);
                iv.setTag(compParam1[i]);
                Map<String, Bitmap> map = new HashMap<String, Bitmap>();
                map.put(compParam1[i], bit);
                lst.add(map);
            }

            if (compParam1[i].startsWith("rmb") && compParam1[i].endsWith("y")) {
                Bitmap bitmap = GetBitMap(compParam1[i]);
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                iv.setImageBitmap(bit);
                iv.setTag(compParam1[i]);
                Map<String, Bitmap> map = new HashMap<String, Bitmap>();
                map.put(compParam1[i], bit);
                lst.add(map);
            }

            if (compParam1[i].startsWith("yb")) {
                Bitmap bit = GetBitMap(compParam1[i]);
                iv.setImageBitmap(bit);
                iv.setTag(compParam1[i]);
                Map<String, Bitmap> map = new HashMap<String, Bitmap>();
                map.put(compParam1[i], bit);
                lst.add(map);
            }

            iv.setOnTouchListener(new touch());
            iv.setLayoutParams(lp);
            ll2.addView(iv);

        }

        // Added last, so this 27dp strip draws over the bottom of both rows.
        RelativeLayout.LayoutParams lp_iv3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
        lp_iv3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ImageView iv3 = new ImageView(mContext);
        iv3.setLayoutParams(lp_iv3);
        iv3.setBackgroundResource(R.drawable.wallet_bg3);
        rl.addView(iv3);
    }


    /**
     * Full-height panel background; AddView calls this first, so it sits under every other child
     * of rl.
     */
    void AddBGImg(RelativeLayout rl) {
        ImageView iv1 = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 157));
        lp_iv1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv1.setLayoutParams(lp_iv1);
        iv1.setBackgroundResource(R.drawable.wallet_bg1);
        rl.addView(iv1);
    }


    /**
     * Rebuilds the strip from lst2: groups drops by tag into lst3, draws the groups starting at
     * Count with a count badge where needed, then sets the arrows. Called after every drop,
     * removal and arrow click.
     */
    void HsvChange() {
        ll_c.removeAllViews();
        lst3.clear();

        // group the dropped items by tag and count duplicates
        for (int i = 0; i < lst2.size(); i++) {
            // b stays true when the tag has no group yet, and a new group with count 1 is then
            // appended.
            boolean b = true;
            for (int j = 0; j < lst3.size(); j++) {
                // Example: drops [rmb_10y, yb_5j, rmb_10y] give lst3 [{rmb_10y, bmp, 2}, {yb_5j,
                // bmp, 1}], with the first group's count raised on the third drop.
                if (lst2.get(i).get(0).equals(lst3.get(j).get(0))) {
                    int k = (int) lst3.get(j).get(2);
                    k++;
                    lst3.get(j).put(2, k);
                    Log.e(TAG, "HsvChange: " + k);


                    b = false;
                    break;
                }
            }
            if (b) {
                Map<Integer, Object> map = new HashMap<Integer, Object>();
                map.put(0, lst2.get(i).get(0));
                map.put(1, lst2.get(i).get(1));
                map.put(2, 1);
                lst3.add(map);
            }
        }

        // With fewer than six groups the strip always starts at the first one. Example: Count 2
        // and a removal leaving 5 groups resets Count to 0.
        if (lst3.size() < 6) {
            Count = 0;
        }

        // Only groups from Count onward are added, so earlier groups are hidden to the left.
        for (int j = Count; j < lst3.size(); j++) {

            RelativeLayout rl = new RelativeLayout(mContext);
            ll_c.addView(rl);

            LinearLayout.LayoutParams lp;
            // rmb cells are 57x104dp and yb cells 57x52dp, centered vertically; the first drawn
            // cell gets a 15dp left margin and the rest 6dp.
            if (lst3.get(j).get(0).toString().startsWith("rmb")) {

                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 57), DisplayUtil.dip2px(mContext, 104));
                lp.gravity = Gravity.CENTER_VERTICAL;
                if (j == Count) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                } else {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 6), 0, 0, 0);
                }
                rl.setLayoutParams(lp);

                ImageView iv = new ImageView(mContext);
                // The tag is copied onto the image so touchrl knows which group a drag out of the
                // strip belongs to.
                iv.setTag(lst3.get(j).get(0));
                iv.setOnTouchListener(new touchrl());
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
                iv.setLayoutParams(lp_iv);
                iv.setImageBitmap((Bitmap) lst3.get(j).get(1));
                rl.addView(iv);

                // A red 18dp badge in the cell's bottom-right corner shows the count only when a
                // tag was dropped more than once.
                if ((int) lst3.get(j).get(2) > 1) {
                    TextView tv = new TextView(mContext);
                    rl.addView(tv);
                    RelativeLayout.LayoutParams lp_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                    tv.setBackgroundResource(R.drawable.circle_red);
                    lp_iv2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp_iv2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv.setLayoutParams(lp_iv2);
                    tv.setTextSize(13);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText("" + (int) lst3.get(j).get(2));
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));

                }


            }


            if (lst3.get(j).get(0).toString().startsWith("yb")) {
                lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 57), DisplayUtil.dip2px(mContext, 52));
                lp.gravity = Gravity.CENTER_VERTICAL;
                if (j == Count) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                } else {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 6), 0, 0, 0);
                }
                rl.setLayoutParams(lp);

                ImageView iv = new ImageView(mContext);
                iv.setTag(lst3.get(j).get(0));
                iv.setOnTouchListener(new touchrl());
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                iv.setLayoutParams(lp_iv);
                iv.setImageBitmap((Bitmap) lst3.get(j).get(1));
                rl.addView(iv);

                if ((int) lst3.get(j).get(2) > 1) {
                    TextView tv = new TextView(mContext);
                    rl.addView(tv);
                    RelativeLayout.LayoutParams lp_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                    tv.setBackgroundResource(R.drawable.circle_red);
                    lp_iv2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp_iv2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv.setLayoutParams(lp_iv2);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText("" + (int) lst3.get(j).get(2));
                    tv.setTextSize(13);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));

                }
            }

        }


        // Example: 8 groups with Count 2 leave 6 to the right, so the right arrow shows and the
        // left one shows because Count > 0; at Count 3 only 5 remain and the right arrow hides.
        if ((lst3.size() - Count) > 5) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.INVISIBLE);
        }

        if (Count > 0) {
            iv_left.setVisibility(View.VISIBLE);
        } else {
            iv_left.setVisibility(View.INVISIBLE);
        }

        // Fewer than six groups always hides both arrows, overriding the two checks above.
        if (lst3.size() < 6) {
            iv_left.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds the drop strip and the arrow overlay inside ll_content, both 130dp tall and anchored
     * 15dp above the panel with id R.id.index.
     */
    void AddHsv(RelativeLayout rl) {

        LinearLayout ll_center = new LinearLayout(mContext);

        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 130));
        lp_ll.addRule(RelativeLayout.ABOVE, R.id.index);
        lp_ll.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 15));
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ll_content.addView(ll_center);
        ll_center.setLayoutParams(lp_ll);
        ll_center.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);

            // ll_c is 340dp wide inside the 345dp ll_center box, and HsvChange fills it later.
            ll_c = new LinearLayout(mContext);
        ll_center.addView(ll_c);
        LinearLayout.LayoutParams lp_llc = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 340), ViewGroup.LayoutParams.MATCH_PARENT);
        ll_c.setLayoutParams(lp_llc);
        ll_c.setOrientation(LinearLayout.HORIZONTAL);
        // Location is captured after layout, since getLocationOnScreen is only meaningful once the
        // view has been positioned; drop tests read the latest value.
        ll_c.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_c.getLocationOnScreen(location);
            }
        });
        // Added after ll_center with the same anchoring but 370dp wide, so this layer draws above
        // the strip and its arrows sit over the strip's two ends.
        RelativeLayout rl_button = new RelativeLayout(mContext);
        ll_content.addView(rl_button);

        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 370), DisplayUtil.dip2px(mContext, 130));
        lp_rl.addRule(RelativeLayout.ABOVE, R.id.index);
        lp_rl.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 15));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_button.setLayoutParams(lp_rl);


        iv_left = new ImageView(mContext);
        rl_button.addView(iv_left);
        iv_left.setTag("left");
        RelativeLayout.LayoutParams lp_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
        lp_iv1.addRule(RelativeLayout.CENTER_VERTICAL);
        iv_left.setLayoutParams(lp_iv1);
        iv_left.setImageResource(R.drawable.turnleft);


        iv_right = new ImageView(mContext);
        rl_button.addView(iv_right);
        iv_right.setTag("right");
        RelativeLayout.LayoutParams lp_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
        lp_iv2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_iv2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_right.setLayoutParams(lp_iv2);
        iv_right.setImageResource(R.drawable.turnright);
        // Both arrows share one handler that tells them apart by tag.
        iv_right.setOnClickListener(new click());
        iv_left.setOnClickListener(new click());

        // Arrows start hidden; HsvChange decides their visibility from then on.
        iv_left.setVisibility(View.INVISIBLE);
        iv_right.setVisibility(View.INVISIBLE);

    }


    /**
     * Moves the strip offset by one group and redraws. Count is changed without bounds checks
     * here; HsvChange shows each arrow only while a shift that way still leaves groups to draw.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            switch (tag) {
                case "left":
                    Count--;
                    break;
                case "right":
                    Count++;
                    break;
            }
            HsvChange();
        }
    }

    /**
     * Drag from the bottom rows into the strip: DOWN creates a floating copy in ll_content, MOVE
     * follows the finger, and UP accepts the drop if the copy lies near the strip.
     */
    class touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String tag = (String) v.getTag();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {

                // The floating copy starts at the touched item's screen x and 100dp above it,
                // sized like the row item.
                case MotionEvent.ACTION_DOWN:
                    int[] location1 = new int[2];
                    v.getLocationOnScreen(location1);
                    iv = new ImageView(mContext);
                    if (tag.startsWith("rmb")) {
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
                    } else if (tag.startsWith("yb")) {
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                    }

                    lp.setMargins(location1[0], location1[1] - DisplayUtil.dip2px(mContext, 100), 0, 0);
                    // Looks up the displayed bitmap by tag; it is also saved in bitmap so UP can
                    // store it with the drop.
                    for (int i = 0; i < lst.size(); i++) {
                        if (lst.get(i).containsKey(tag)) {
                            iv.setImageBitmap(lst.get(i).get(tag));
                            bitmap = lst.get(i).get(tag);
                        }
                    }
                    iv.setLayoutParams(lp);
                    ll_content.addView(iv);


                    break;
                case MotionEvent.ACTION_MOVE:
                    // 24dp is half the 48dp width, so the copy is centered on the finger, and its
                    // top is 50dp above the touch point, which puts the finger at the middle of a
                    // 100dp rmb image. BaseLocation[1] is subtracted from the raw screen y.
                    lp.setMargins(x - DisplayUtil.dip2px(mContext, 24), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 50), 0, 0);
                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    int[] location2 = new int[2];
                    // Position is read before the copy is removed, then used for the hit test.
                    iv.getLocationOnScreen(location2);
                    ll_content.removeView(iv);
                    // A drop counts when the copy's top is between 65dp above and 80dp below the
                    // strip's top and its left edge is right of the strip's left edge; no
                    // right-hand limit is tested.
                    if ((location2[1] - location[1]) > -DisplayUtil.dip2px(mContext, 65) && (location2[1] - location[1]) < DisplayUtil.dip2px(mContext, 80) && ((location2[0] - location[0]) > 0)) {
                        // Only the first change after the flag is set triggers BtnStatusChange.
                        if(firstChangeBtnStatus){
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }

                        // Each accepted drop appends one entry, so dropping the same item twice
                        // raises its group count to 2.
                        Map<Integer, Object> map = new HashMap<Integer, Object>();
                        map.put(0, tag);
                        map.put(1, bitmap);
                        lst2.add(map);
                        HsvChange();
                    }

                    break;
                // A cancelled gesture just discards the floating copy without changing lst2.
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(iv);
                    break;


            }
            return true;
        }
    }


    /**
     * Drag out of the strip: same floating copy as touch, but releasing it outside the strip's
     * vertical band removes one copy of that tag.
     */
    class touchrl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String tag = (String) v.getTag();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location1 = new int[2];
                    v.getLocationOnScreen(location1);
                    iv = new ImageView(mContext);
                    if (tag.startsWith("rmb")) {
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
                    } else if (tag.startsWith("yb")) {
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                    }

                    // Bitmap is looked up in lst by the group's tag, the same source the row items
                    // use.
                    lp.setMargins(location1[0], location1[1] - DisplayUtil.dip2px(mContext, 100), 0, 0);
                    for (int i = 0; i < lst.size(); i++) {
                        if (lst.get(i).containsKey(tag)) {
                            iv.setImageBitmap(lst.get(i).get(tag));
                            bitmap = lst.get(i).get(tag);
                        }
                    }
                    iv.setLayoutParams(lp);
                    ll_content.addView(iv);

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Same finger-following offsets as in touch: half the width left and 50dp up.
                    lp.setMargins(x - DisplayUtil.dip2px(mContext, 24), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 50), 0, 0);
                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    int[] location2 = new int[2];
                    iv.getLocationOnScreen(location2);
                    ll_content.removeView(iv);
                    // dropped outside the strip: take one item of this kind out
                    if ((location2[1] - location[1]) < -DisplayUtil.dip2px(mContext, 50) || (location2[1] - location[1]) > DisplayUtil.dip2px(mContext, 130) ) {
                        // Only the first lst2 entry with this tag is removed, so a group of 3
                        // becomes 2 and a group of 1 disappears on the redraw.
                        for (int i = 0; i < lst2.size(); i++) {
                            if (lst2.get(i).get(0).equals(tag)) {
                                lst2.remove(i);
                                if(firstChangeBtnStatus){
                                    firstChangeBtnStatus = false;
                                    mChangeBtnStatusInterface.BtnStatusChange();
                                }
                                break;
                            }
                        }
                        // The strip is redrawn even when no entry matched the tag.
                        HsvChange();
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.e(TAG, "onTouch: Cancle");
                        ll_content.removeView(iv);
                        break;
            }

            return true;
        }
    }

    /**
     * Expects S2 as "picture|tag,tag,..."; without a '|' compParam[1] is out of range. S3 becomes
     * the target total and S4 is handed to the base field require.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S2.split("\\|");
        compParam1 = compParam[1].split(",");
        compRequire = S3;
        require =S4;

    }

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface c) {
        super.setChangeBtnStatusInterfave(c);
        mChangeBtnStatusInterface = c;
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface =c;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        result = 0;
        for (int i=0;i<lst3.size();i++){

// Tags need an underscore followed by digits and a single trailing letter; for "rmb_5j", parts[1]
// is "5j" and f becomes "5". A tag without that shape makes split or parseInt throw.
String parts[] =lst3.get(i).get(0).toString().split("_");
            String f = parts[1].substring(0,parts[1].length()-1);

            Log.e(TAG, "makeCalculate: f"+f );
            // a "j" suffix means the value is in tenths
            if (parts[1].endsWith("j")){

                // Example: three "yb_5j" drops add 3 * 5 * 0.1 = 1.5.
                int  d = Integer.parseInt(f);
             result = result + ((int)lst3.get(i).get(2) * d * 0.1f);
                Log.e(TAG, "makeCalculate: f result  " +  result);
            }else{

                int  d = Integer.parseInt(f);
                // Any other suffix adds the whole value; two "rmb_10y" drops add 20.
                result =   (   d*(int)lst3.get(i).get(2)) +result;
            }

        }


        // compRequire must parse as a float, or parseFloat throws.
        float f = Float.parseFloat(compRequire);


        Log.e(TAG, "makeCalculate: f"+f+" result  "+result );
        // Compared with exact float equality: the running example 20 + 1.5 = 21.5 matches a target
        // of "21.5" and reports true.
        if(f==result){
            mCalculationInterface.Calculation(true,1);
        }else{

            mCalculationInterface.Calculation(false,1);

        }
    }
}
