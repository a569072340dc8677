/*
 * Builds a drag-and-drop exercise. sendData splits packed strings into item tags, target labels,
 * background images and the expected answer for each target, and it must run before onCreateView,
 * which reads those arrays to build an optional picture, a row of draggable images and a row of
 * drop targets inside a ScrollView. Touching an item hides it and moves a floating copy with the
 * finger, and on release ACTION_UP tests the copy against each target's current screen position
 * and records a hit in lst_view. Touching a filled target undoes that placement, and makeCalculate
 * compares lst_view with the expected answers and reports through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

public class DragFrag extends BaseFragment {
    String detailType;
    String compParam;
    /**
     * Holds S3 split on '|': element 0 carries the items and the labels, and element 1 carries the
     * expected answers.
     */
    String[] compRequire;
    String[] compRequire1;
    String[] compRequire2;
    String[] compRequire1_1;
    String[] compRequire1_2;
    String[] toolParam;
    ScrollView sv;
    /**
     * Sizes in dp of a draggable image and of a drop target; both go through DisplayUtil.dip2px
     * before use, and ACTION_UP derives its hit tolerance from Image_Drag.
     */
    int Image_Drag = 75;
    int Image_target = 75;
    /**
     * The floating copy shown during a drag; ACTION_DOWN creates it and ACTION_UP or ACTION_CANCEL
     * removes it from ll_content. The loop in AddCenterDrag declares a local of the same name,
     * which does not touch this field.
     */
    ImageView iv_Drag;
    /**
     * Distance in pixels from the item's top-left corner to the touch point, kept so the copy does
     * not jump under the finger.
     */
    int offset_x;
    int offset_y;
    /**
     * Screen x and y of each target, meant to be indexed like the "target" + i tags.
     */
    List<Integer> lst_targetX = new ArrayList<>();
    List<Integer> lst_targetY = new ArrayList<>();
    // each entry: key 0 -> dropped item tag, key 1 -> target index
    List<Map<Integer, String>> lst_view = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    void AddView() {
        // Only a non-empty compParam adds the picture, so compParam must already be set by
        // sendData when the view is built.
        if (!compParam.equals(""))
            AddImg();
        AddCenterDrag();
    }

    void AddImg() {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setId(R.id.index);
        ll_content.addView(rl);
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 180));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        rl.setLayoutParams(lp_rl);
        ImageView iv = new ImageView(mContext);
        rl.addView(iv);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam));
    }

    void AddCenterDrag() {
        sv = new ScrollView(mContext);
        RelativeLayout.LayoutParams lp_sv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The BELOW rule ties the scroll area to the id that AddImg gives the picture.
        lp_sv.addRule(RelativeLayout.BELOW, R.id.index);
        sv.setLayoutParams(lp_sv);
        ll_content.addView(sv);

        RelativeLayout layout = new RelativeLayout(mContext);
        FrameLayout.LayoutParams lp_layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp_layout);
        sv.addView(layout);

        LinearLayout ll = new LinearLayout(mContext);
        layout.addView(ll);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 42), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // One fixed-size cell per item; the item string is both the bitmap name passed to
        // GetBitMap and the view tag that ACTION_DOWN and DragImgTouch use to find the item again.
        for (int i = 0; i < compRequire1_1.length; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Image_Drag), DisplayUtil.dip2px(mContext, Image_Drag));
            if (i != 0)
                lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
            rl.setLayoutParams(lp_rl);
            ImageView iv_Drag = new ImageView(mContext);
            // Touch handles the drag of this source view; the local iv_Drag here is the item in
            // the row, not the floating copy.
            iv_Drag.setOnTouchListener(new Touch());
            rl.addView(iv_Drag);
            RelativeLayout.LayoutParams lp_iv_Drag = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            iv_Drag.setLayoutParams(lp_iv_Drag);
            iv_Drag.setImageBitmap(GetBitMap(compRequire1_1[i]));
            iv_Drag.setTag(compRequire1_1[i]);
        }

        LinearLayout ll2 = new LinearLayout(mContext);
        layout.addView(ll2);
        ll2.setId(R.id.index2);
        RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll2.setMargins(0, DisplayUtil.dip2px(mContext, 42), 0, 0);
        lp_ll2.addRule(RelativeLayout.BELOW, R.id.index1);
        lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.HORIZONTAL);

        // One column per label, holding a dashed target box above a text label.
        for (int i = 0; i < compRequire1_2.length; i++) {
            LinearLayout ll_Drag = new LinearLayout(mContext);
            ll2.addView(ll_Drag);
            LinearLayout.LayoutParams lp_rl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0)
                lp_rl1.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll_Drag.setLayoutParams(lp_rl1);
            ll_Drag.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout rl = new RelativeLayout(mContext);
            // ACTION_UP finds each target by the tag "target" + i, so the index in the tag has to
            // match the index in lst_targetX and lst_targetY.
            rl.setTag("target" + i);
            rl.setBackgroundResource(R.drawable.xuxian_c12_w2_5e5e5e_5_5);
            ll_Drag.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Image_target), DisplayUtil.dip2px(mContext, Image_target));
            lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
            rl.setLayoutParams(lp_rl);
            // A one-element array lets the anonymous listener switch the flag off after its first
            // call.
            final boolean[] b = {true};
            // This records the target's screen position only once, on the first layout pass. ACTION_UP
            // refreshes lst_targetX and lst_targetY before testing a drop.
            rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (b[0]) {
                        b[0] =false;
                        rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int local[] = new int[2];
                        rl.getLocationOnScreen(local);
                        lst_targetX.add(local[0]);
                        lst_targetY.add(local[1]);
                    }
                }
            });

            // iv_bg is added first and iv_target second, so iv_target is child 1 of the box;
            // ACTION_UP relies on getChildAt(1) to fill it.
            ImageView iv_bg = new ImageView(mContext);
            rl.addView(iv_bg);
            RelativeLayout.LayoutParams lp_iv_bg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            iv_bg.setLayoutParams(lp_iv_bg);
            // With fewer background names than targets, the later targets get no background image.
            if (i < toolParam.length)
                iv_bg.setImageBitmap(GetBitMap(toolParam[i]));


            ImageView iv_target = new ImageView(mContext);
            rl.addView(iv_target);
            // Starts empty with a null tag; ACTION_UP sets its bitmap and a "Drag" + item tag,
            // which DragImgTouch reads to undo the placement.
            iv_target.setOnTouchListener(new DragImgTouch());
            RelativeLayout.LayoutParams lp_iv_Drag = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Image_Drag), DisplayUtil.dip2px(mContext, Image_Drag));
            lp_iv_Drag.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_target.setLayoutParams(lp_iv_Drag);
            TextView tv = new TextView(mContext);
            ll_Drag.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Image_Drag), LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setGravity(Gravity.CENTER);
            lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
            // "_blank" is the filler that sendData adds for a trailing empty label, and it is
            // shown as no text.
            if (compRequire1_2[i].equals("_blank"))
                tv.setText("");
            else
                tv.setText(compRequire1_2[i]);
            tv.setTextSize(16);
            tv.setLayoutParams(lp_tv);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
        }
    }

    /**
     * Drives one drag of a top-row item through ACTION_DOWN, ACTION_MOVE and ACTION_UP; returning
     * true keeps the rest of the gesture coming to this listener.
     */
    class Touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops the ScrollView from taking the gesture over as a scroll once the
                    // finger goes down on an item.
                    sv.requestDisallowInterceptTouchEvent(true);
                    ACTION_DOWN(v, event);
                    break;
                case MotionEvent.ACTION_UP:
                    ACTION_UP(v);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ACTION_MOVE(event);
                    break;
                // A cancelled gesture restores the source item and drops the floating copy without
                // placing anything.
                case MotionEvent.ACTION_CANCEL:
                    v.setVisibility(View.VISIBLE);
                    ll_content.removeView(iv_Drag);
                    break;
            }
            return true;
        }
    }

    /**
     * Hides the source item and puts a floating copy of the same size at its position, with y
     * shifted by BaseLocation[1] so a screen coordinate becomes a margin inside ll_content.
     */
    void ACTION_DOWN(View v, MotionEvent event) {
        String tag = (String) v.getTag();
        v.setVisibility(View.INVISIBLE);
        iv_Drag = new ImageView(mContext);
        ll_content.addView(iv_Drag);
        iv_Drag.setImageBitmap(GetBitMap(tag));
        int local[] = new int[2];
        v.getLocationOnScreen(local);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Image_Drag), DisplayUtil.dip2px(mContext, Image_Drag));
        lp_iv.setMargins(local[0], local[1] - BaseLocation[1], 0, 0);
        iv_Drag.setLayoutParams(lp_iv);

        // Example: an item at screen x 100 touched at raw x 130 gives offset_x 30, and ACTION_MOVE
        // then sets the copy's left margin to the finger's x minus 30.
        offset_x = (int) (event.getRawX() - local[0]);
        offset_y = (int) (event.getRawY() - local[1]);
    }

    /**
     * Reacts to any touch action on a target image; a filled target, tagged "Drag" + item, gives
     * its item back to the row.
     */
    class DragImgTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getTag() != null) {
                String tag = (String) v.getTag();
                // substring(4) strips the four-letter "Drag" prefix, so "Dragab" gives "ab", the
                // tag of the hidden source item.
                tag = tag.substring(4, tag.length());
                for (int i = 0; i < lst_view.size(); i++) {
                    if (lst_view.get(i).get(0).equals(tag)) {
                        // Removing the entry frees the target index for ACTION_UP and lowers the
                        // count that makeCalculate checks; the source item becomes visible and
                        // touchable again.
                        lst_view.remove(i);
                        baseview.findViewWithTag(tag).setVisibility(View.VISIBLE);
                        v.setTag(null);
                        ((ImageView) v).setImageBitmap(GetBitMap(""));
                        break;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Moves the copy so that its corner stays offset_x and offset_y away from the finger.
     */
    void ACTION_MOVE(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Image_Drag), DisplayUtil.dip2px(mContext, Image_Drag));
        int offx;
        // Clamps only the right edge: with a width of 1080 px and a 225 px image, a computed left
        // of 900 becomes 855. The left edge and y are not clamped.
        if ((x - offset_x) > width - DisplayUtil.dip2px(mContext, Image_Drag))
            offx = width - DisplayUtil.dip2px(mContext, Image_Drag);
        else
            offx = x - offset_x;
        lp_iv.setMargins(offx, y - offset_y - BaseLocation[1], 0, 0);
        iv_Drag.setLayoutParams(lp_iv);
    }

    void ACTION_UP(View v) {
        int local[] = new int[2];
        iv_Drag.getLocationOnScreen(local);
        for (int i = 0; i < lst_targetX.size(); i++) {
            int target[] = new int[2];
            // Positions are read again here because the ScrollView may have scrolled since layout;
            // the list size still bounds the loop, so only targets already recorded by their
            // layout listener are tested.
            baseview.findViewWithTag("target" + i).getLocationOnScreen(target);
            lst_targetX.set(i, target[0]);
            lst_targetY.set(i, target[1]);
            boolean b1;
            // b1 and b2 together keep the copy's left edge within about 25 dp of the target's left
            // edge: 75 / 3 is 25 and 75 - 75 * 2 / 3 is 25, so x must fall between targetX - 25 dp
            // and targetX + 25 dp, up to dip2px rounding.
            if ((local[0] - lst_targetX.get(i)) > -DisplayUtil.dip2px(mContext, Image_Drag / 3))
                b1 = true;
            else
                b1 = false;
            boolean b2;
            if ((local[0] - (lst_targetX.get(i) + DisplayUtil.dip2px(mContext, Image_target))) < -DisplayUtil.dip2px(mContext, Image_Drag * 2 / 3))
                b2 = true;
            else
                b2 = false;
            if (b1 && b2) {
                boolean b3;
                // Applies the same 25 dp window to the top edges.
                if ((local[1] - lst_targetY.get(i)) > -DisplayUtil.dip2px(mContext, Image_Drag / 3))
                    b3 = true;
                else
                    b3 = false;
                boolean b4;
                if ((local[1] - (lst_targetY.get(i) + DisplayUtil.dip2px(mContext, Image_target))) < -DisplayUtil.dip2px(mContext, Image_Drag * 2 / 3))
                    b4 = true;
                else
                    b4 = false;
                if (b3 && b4) {
                    String tag = (String) v.getTag();
                    boolean b = true;
                    // A target that already holds an item rejects the drop, so lst_view keeps at
                    // most one entry per target index.
                    for (int j = 0; j < lst_view.size(); j++) {
                        if (lst_view.get(j).get(1).equals("" + i)) {
                            b = false;
                            break;
                        }
                    }
                    if (b) {
                        Map<Integer, String> map = new HashMap<>();
                        map.put(0, tag);
                        map.put(1, "" + i);
                        lst_view.add(map);
                        ImageView iv = (ImageView) ((RelativeLayout) baseview.findViewWithTag("target" + i)).getChildAt(1);
                        iv.setImageBitmap(GetBitMap(tag));
                        iv.setTag("Drag" + tag);
                        // Hides the source again in case a target missed earlier in this loop made
                        // it visible.
                        v.setVisibility(View.INVISIBLE);
                        // The button status changes once as many items are placed as there are
                        // expected answers.
                        if (lst_view.size() == compRequire2.length)
                            mChangeBtnStatusInterface.BtnStatusChange();
                        break;
                    } else {
                        // On an occupied target the item goes back to its row and the search
                        // stops.
                        v.setVisibility(View.VISIBLE);
                        break;
                    }
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
        // The floating copy is removed on every release, hit or miss.
        ll_content.removeView(iv_Drag);
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        detailType = S1;
        compParam = S2;
        // Example: S3 "a,b:x,|b,a" gives items [a, b], the labels "x," turned into [x, _blank],
        // and answers [b, a], so target 0 expects b and target 1 expects a.
        compRequire = S3.split("\\|");
        require = S4;
        toolParam = S5.split(",");
        compRequire1 = compRequire[0].split(":");
        compRequire2 = compRequire[1].split(",");
        compRequire1_1 = compRequire1[0].split(",");
        // String.split drops trailing empty strings, so a trailing comma would lose the last empty
        // label; appending "_blank" keeps one target for each comma-separated slot.
        if(compRequire1[1].endsWith(","))
            compRequire1[1]=compRequire1[1]+"_blank";
        compRequire1_2 = compRequire1[1].split(",");

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Each placement has its own target index, so a count equal to compRequire2.length means
        // that many distinct targets are filled; any other count reports a wrong answer at once.
        if (lst_view.size() == compRequire2.length) {
            // Target i must hold compRequire2[i]. The first mismatch reports false and ends the
            // check, and reaching the last index reports true, so exactly one result is sent.
            for (int i = 0; i < compRequire2.length; i++) {
                boolean b = true;
                for (int j = 0; j < lst_view.size(); j++) {
                    if (lst_view.get(j).get(1).equals(i + "")) {
                        if (!lst_view.get(j).get(0).equals(compRequire2[i])) {
                            b = false;
                            mCalculationInterface.Calculation(false, 1);
                            break;
                        }
                    }
                }
                if (!b)
                    break;
                else if (i == compRequire2.length - 1)
                    mCalculationInterface.Calculation(true, 1);
            }

        } else
            mCalculationInterface.Calculation(false, 1);
    }
}
