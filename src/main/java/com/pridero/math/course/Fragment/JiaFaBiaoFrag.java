/*
 * Builds a drag-and-drop addition exercise. A grid has one row per sum from Num1 to Num2, each row
 * a header with the sum followed by slots. Loose cards, scattered at random near the right edge,
 * each show a pair of numbers joined by a plus sign. sendData sets the range and Type, and AddView
 * reads them when the view is built. One-shot layout listeners record slot screen positions in
 * lstX/lstY and card tags and starting params in result/paramsByKey. TouchEvent drags a card,
 * snaps it onto a nearby slot and grades it into booleans, and makeCalculate turns booleans into
 * one verdict sent through the CalculationInterface.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Activity.RotateTextView;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaFaBiaoFrag extends BaseFragment {
    RelativeLayout rl;
    /**
     * Lowest and highest row sums, replaced by sendData. The grid gets rows Num1..Num2, but cards
     * and drop targets exist only for Num1..Num2-1.
     */
    int Num1 = 6, Num2 = 10;
    /**
     * Screen x and y of each drop slot's top-left corner, appended once per slot on its first
     * global layout. TouchEvent's ACTION_UP measures drop points against these.
     */
    List<Integer> lstX = new ArrayList<>();
    List<Integer> lstY = new ArrayList<>();
    /**
     * Card tags in the order their first layout ran. Entry i is the expected answer for the slot
     * at lstX/lstY index i, and the list's size fixes the length of booleans.
     */
    List<String> result = new ArrayList<>();
    /**
     * Each card's starting RelativeLayout params, keyed by first*10+second from its tag, so Click
     * can send a card back to where AddView scattered it.
     */
    Map<Integer, Object> paramsByKey = new HashMap<>();
    List<Map<String, Integer>> lst_randoms = new ArrayList<>();
    List<String> lst_TAG = new ArrayList<>();
    /**
     * Params the dragged card had at ACTION_DOWN, put back when a drop lands on no slot.
     */
    RelativeLayout.LayoutParams lp;
    Animation mAnimationRight;
    /**
     * One entry per card in creation order: "" when unplaced, "true" or "false" after a drop on a
     * slot. Allocated on the first accepted touch.
     */
    String booleans[];
    /**
     * count walks the card order during a scan. count1 is the 1-based position of the touched
     * card, so booleans[count1 - 1] is that card's entry.
     */
    int count;
    int count1;
    int[] location;
    /**
     * Times of the last ACTION_DOWN and ACTION_UP. Their difference decides what TouchEvent
     * returns.
     */
    long time1 = 0;
    long time2 = 0;
    boolean first = true;
    /**
     * Set by sendData. 1 fills every slot with its pair and deals pair cards; 2 leaves slots blank
     * and deals cards built around center. Any value other than 1 draws the grid like 2, and any
     * value other than 1 or 2 deals no cards.
     */
    int Type;
    /**
     * Num2 / 2, set by sendData. Type 2 cards and the Type 2 position scans use it.
     */
    int center;
    CalculationInterface mCalculationInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rl holds both the slot grid and the loose cards. Its 27 dp top margin is subtracted
        // again when a drop snaps to a slot.
        rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl.setLayoutParams(lp);
        ll_content.addView(rl);
        // The rotation is attached to every number view in AddView. setFillAfter keeps each view
        // at its end angle instead of snapping back.
        mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);
        // AddView reads Num1, Num2 and Type, so sendData has to run before this for its values to
        // shape the grid and cards.
        AddView();
        return baseview;
    }

    void setRotate() {

    }

    /**
     * Builds the view tree in two passes. The first pass makes the grid: a vertical LinearLayout
     * filling rl with one horizontal row per sum. The second pass adds the draggable cards
     * straight into rl. Both passes rely on listeners that run after layout, so lstX, lstY, result
     * and paramsByKey are still empty when this returns.
     */
    void AddView() {
        LinearLayout ll1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll1);
        ll1.setLayoutParams(lp2);
        // For Type 1, row i holds i+1 slots after its header, e.g. 7 slots for sum 6. Otherwise it
        // holds Num2-i+1 slots: with 6 and 10, row 6 has 5 slots and row 10 has 1.
        for (int i = Num1; i < Num2 + 1; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll1.addView(ll);
            ll.setLayoutParams(lp);
            if (Type == 1) {
                // Cell j shows the pair (j-1) + (i-(j-1)), so the row runs from 0 + i to i + 0. j
                // == 0 is the header cell.
                for (int j = 0; j < i + 2; j++) {
                    LinearLayout ll2 = new LinearLayout(mContext);
                    // One-element array so the anonymous listener can change the flag. Together
                    // with removing the listener, it makes the position get recorded once.
                    final boolean[] b = {true};
                    // Only slots in rows below Num2 become drop targets. The last row and every
                    // header record nothing, which matches the second pass dealing no cards for
                    // Num2.
                    if (!(j == 0) && !(i == Num2)) {
                        ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (b[0]) {
                                    ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int[] location = new int[2];
                                    // getLocationOnScreen gives absolute pixels, the same frame as
                                    // the getRawX/getRawY values TouchEvent tests against these
                                    // lists.
                                    ll2.getLocationOnScreen(location);
                                    lstX.add(location[0]);
                                    lstY.add(location[1]);
                                    b[0] = false;
                                }
                            }
                        });
                    }
                    // Each cell is 30 x 51 dp. The -1 dp left and top margins make neighbouring
                    // cells overlap by 1 dp.
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                    LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv1.gravity = Gravity.CENTER_HORIZONTAL;
                    lp_tv1.setMargins(0, DisplayUtil.dip2px(mContext, 4), 0, 0);
                    LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    lp_tv3.gravity = Gravity.CENTER_HORIZONTAL;
                    ll2.setOrientation(LinearLayout.VERTICAL);
                    ll2.setLayoutParams(lp_tv);
                    final RotateTextView tv = new RotateTextView(mContext);
                    tv.setDegrees(270);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    // Slot tags, and the "-1,i+1" header tag, only go into lst_TAG. The drop check
                    // compares against card tags in result instead.
                    ll2.setTag((j - 1) + "," + (i - (j - 1)));
                    lst_TAG.add((j - 1) + "," + (i - (j - 1)));
                    if (j == 0) {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_tv);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        lp_tv1.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                        tv.setTextSize(13);
                        // setLength gets the digit count of the number shown: 2 above 9, otherwise
                        // 1.
                        if (i > 9) {
                            tv.setLength(2);
                        } else {
                            tv.setLength(1);
                        }
                        tv.setText(i + "");
                        ll2.addView(tv);
                    }
                    // Every Type 1 slot shows its pair: top number j-1, a plus icon, bottom number
                    // i-(j-1).
                    if (!(j == 0)) {
                        ImageView iv = new ImageView(mContext);
                        iv.setImageResource(R.drawable.plus);
                        ll2.addView(tv);
                        ll2.addView(iv);
                        tv.setTextSize(12);
                        tv.setDegrees(270);
                        if (j - 1 > 9) {
                            tv.setLength(2);
                            tv.setText((j - 1) + "");
                        } else {
                            tv.setLength(1);
                            tv.setText((j - 1) + "");
                        }
                        RotateTextView tv3 = new RotateTextView(mContext);
                        tv3.setAnimation(mAnimationRight);
                        ll2.addView(tv3);
                        tv3.setTextSize(12);
                        tv3.setDegrees(270);
                        if (i - (j - 1) > 9) {
                            tv3.setLength(2);
                            tv3.setText((i - (j - 1)) + "");
                        } else {
                            tv3.setLength(1);
                            tv3.setText((i - (j - 1)) + "");
                        }
                        tv3.setTextColor(getResources().getColor(R.color.textblack));

                        iv.setLayoutParams(lp_tv3);
                        tv3.setLayoutParams(lp_tv2);
                    }
                    // The last cell of the row gets a fresh params object with the same 30 x 51 dp
                    // size and margins as the other slots.
                    if (j == i + 1) {
                        LinearLayout.LayoutParams lp_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        lp_.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_);
                    }
                    tv.setAnimation(mAnimationRight);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setLayoutParams(lp_tv1);
                    ll.addView(ll2);
                }
            } else {
                // Local value shadowing the field, equal to what sendData stores. It is used only
                // for the last row's example pair.
                int center = Num2 / 2;
                // Num2 - Num1 + 2 - (i - Num1) simplifies to Num2 - i + 2 cells including the
                // header, so rows shrink as the sum grows.
                for (int j = 0; j < Num2 - Num1 + 2 - (i - Num1); j++) {
                    LinearLayout ll2 = new LinearLayout(mContext);
                    final boolean[] b = {true};
                    if (!(j == 0) && !(i == Num2)) {
                        ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (b[0]) {
                                    ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int[] location = new int[2];
                                    ll2.getLocationOnScreen(location);
                                    lstX.add(location[0]);
                                    lstY.add(location[1]);
                                    b[0] = false;
                                }
                            }
                        });
                    }
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                    LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv1.gravity = Gravity.CENTER_HORIZONTAL;
                    lp_tv1.setMargins(0, DisplayUtil.dip2px(mContext, 4), 0, 0);
                    LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    lp_tv3.gravity = Gravity.CENTER_HORIZONTAL;
                    ll2.setOrientation(LinearLayout.VERTICAL);
                    ll2.setLayoutParams(lp_tv);
                    final RotateTextView tv = new RotateTextView(mContext);
                    tv.setDegrees(270);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    ll2.setTag((j - 1) + "," + (i - (j - 1)));
                    lst_TAG.add((j - 1) + "," + (i - (j - 1)));
                    if (j == 0) {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_tv);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                        lp_tv1.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                        tv.setTextSize(13);
                        if (i > 9) {
                            tv.setLength(2);
                        } else {
                            tv.setLength(1);
                        }
                        tv.setText(i + "");
                        ll2.addView(tv);
                    }
                    // In this mode only the single slot of the last row shows a pair, always
                    // center + center (5 + 5 for Num2 = 10). Other slots stay empty because tv is
                    // added only here and in the header.
                    if (i == Num2 && j != 0) {
                        ImageView iv = new ImageView(mContext);
                        iv.setImageResource(R.drawable.plus);
                        ll2.addView(tv);
                        ll2.addView(iv);
                        tv.setTextSize(12);
                        tv.setDegrees(270);
                        if (center > 9) {
                            tv.setLength(2);
                            tv.setText("" + center);
                        } else {
                            tv.setLength(1);
                            tv.setText("" + center);
                        }
                        RotateTextView tv3 = new RotateTextView(mContext);
                        tv3.setAnimation(mAnimationRight);
                        ll2.addView(tv3);
                        tv3.setTextSize(12);
                        tv3.setDegrees(270);
                        if (center > 9) {
                            tv3.setLength(2);
                            tv3.setText("" + center);
                        } else {
                            tv3.setLength(1);
                            tv3.setText("" + center);
                        }
                        tv3.setTextColor(getResources().getColor(R.color.textblack));

                        iv.setLayoutParams(lp_tv3);
                        tv3.setLayoutParams(lp_tv2);
                    }
                    if (j == i + 1) {
                        LinearLayout.LayoutParams lp_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        lp_.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        ll2.setLayoutParams(lp_);
                    }
                    tv.setAnimation(mAnimationRight);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setLayoutParams(lp_tv1);
                    ll.addView(ll2);
                }
            }
        }
        // Each row deals as many cards as its grid row has drop slots: i+1 for Type 1 and Num2-i+1
        // for Type 2. result therefore grows to the same length as lstX.
        for (int i = Num1; i < Num2; i++) {
            if (Type == 1) {
                for (int j = 1; j < i + 2; j++) {
                    // Math.random() is in [0,1), so cards land up to 60 dp sideways and 204 dp
                    // down from their base position.
                    final int randomW = (int) (Math.random() * DisplayUtil.dip2px(mContext, 60.0f));
                    final int randomh = (int) (Math.random() * DisplayUtil.dip2px(mContext, 204.0f));
                    final LinearLayout ll2 = new LinearLayout(mContext);
                    ll2.setTag((j - 1) + "," + (i - (j - 1)));
                    lst_TAG.add((j - 1) + "," + (i - (j - 1)));
                    // Both a touch and a click listener are set. TouchEvent's return value decides
                    // whether the click listener fires after a gesture.
                    ll2.setOnTouchListener(new TouchEvent());
                    RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // Aligned to rl's right edge. The top margin is the random drop, and the right
                    // margin is 73 dp plus the random sideways shift.
                    lp_tv.setMargins(0, randomh, DisplayUtil.dip2px(mContext, 73) + randomW, 0);
                    final boolean[] b = {true};
                    ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (b[0]) {
                                ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // On the card's first layout, its tag becomes the expected answer
                                // for the slot at the same index, and its starting params are kept
                                // for Click.
                                result.add((String) ll2.getTag());
                                b[0] = false;
                                String[] s = ((String) ll2.getTag()).split(",");
                                // Key is first*10+second, e.g. tag "3,4" becomes 34.
                                paramsByKey.put(Integer.parseInt(s[0]) * 10 + Integer.parseInt(s[1]), ll2.getLayoutParams());
                            }
                        }
                    });
                    ll2.setOnClickListener(new Click());
                    LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv1.gravity = Gravity.CENTER_HORIZONTAL;
                    lp_tv1.setMargins(0, DisplayUtil.dip2px(mContext, 2), 0, 0);
                    LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    lp_tv3.gravity = Gravity.CENTER_HORIZONTAL;
                    ll2.setOrientation(LinearLayout.VERTICAL);
                    ll2.setLayoutParams(lp_tv);
                    final RotateTextView tv = new RotateTextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setDegrees(270);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder3);
                    ImageView iv = new ImageView(mContext);
                    iv.setImageResource(R.drawable.plus);
                    ll2.addView(tv);
                    ll2.addView(iv);
                    tv.setTextSize(12);
                    tv.setDegrees(270);
                    if (j - 1 > 9) {
                        tv.setLength(2);
                        tv.setText("" + (j - 1));
                    } else {
                        tv.setLength(1);
                        tv.setText("" + (j - 1));
                    }
                    RotateTextView tv3 = new RotateTextView(mContext);
                    tv3.setAnimation(mAnimationRight);
                    ll2.addView(tv3);
                    tv3.setTextSize(12);
                    tv3.setTextColor(getResources().getColor(R.color.textblack));
                    tv3.setDegrees(270);
                    if (i - (j - 1) > 9) {
                        tv3.setLength(2);
                        tv3.setText("" + (i - (j - 1)));
                    } else {
                        tv3.setLength(1);
                        tv3.setText("" + (i - (j - 1)));
                    }
                    iv.setLayoutParams(lp_tv3);
                    tv3.setLayoutParams(lp_tv2);
                    tv.setAnimation(mAnimationRight);
                    tv.setLayoutParams(lp_tv1);
                    rl.addView(ll2);
                }
            } else if (Type == 2) {
                // Card j shows center-j on top and i-(center-j) below, and its tag lists the
                // bottom number first. With Num2 = 10 (center 5) and i = 7, j = 0..3 gives 5+2,
                // 4+3, 3+4, 2+5 tagged "2,5", "3,4", "4,3", "5,2".
                for (int j = 0; j < Num2 - Num1 + 1 - (i - Num1); j++) {
                    final int randomW = (int) (Math.random() * DisplayUtil.dip2px(mContext, 60.0f));
                    final int randomh = (int) (Math.random() * DisplayUtil.dip2px(mContext, 204.0f));
                    final LinearLayout ll2 = new LinearLayout(mContext);
                    ll2.setTag((i - (center - j)) + "," + (center - j));
                    lst_TAG.add((i - (center - j)) + "," + (center - j));
                    ll2.setOnTouchListener(new TouchEvent());
                    RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    if (Type == 1) {
                        lp_tv.setMargins(0, randomh, DisplayUtil.dip2px(mContext, 245) + randomW, 0);
                        lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else if (Type == 2) {
                        // Type 2 cards hang from rl's bottom-right corner: right margin up to 60
                        // dp, bottom margin up to 204 dp.
                        lp_tv.setMargins(0, 0, randomW, randomh);
                        lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp_tv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    final boolean[] b = {true};
                    ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (b[0]) {
                                ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                result.add((String) ll2.getTag());
                                b[0] = false;
                                String[] s = ((String) ll2.getTag()).split(",");
                                paramsByKey.put(Integer.parseInt(s[0]) * 10 + Integer.parseInt(s[1]), ll2.getLayoutParams());
                            }
                        }
                    });
                    ll2.setOnClickListener(new Click());
                    LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv1.gravity = Gravity.CENTER_HORIZONTAL;
                    lp_tv1.setMargins(0, DisplayUtil.dip2px(mContext, 2), 0, 0);
                    LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    lp_tv3.gravity = Gravity.CENTER_HORIZONTAL;
                    ll2.setOrientation(LinearLayout.VERTICAL);
                    ll2.setLayoutParams(lp_tv);
                    final RotateTextView tv = new RotateTextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setDegrees(270);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder3);
                    ImageView iv = new ImageView(mContext);
                    iv.setImageResource(R.drawable.plus);
                    ll2.addView(tv);
                    ll2.addView(iv);
                    tv.setTextSize(12);
                    tv.setDegrees(270);
                    // Digit count for setLength, as in the grid.
                    if (center - j > 9) {
                        tv.setLength(2);
                        tv.setText("" + (center - j));
                    } else {
                        tv.setLength(1);
                        tv.setText("" + (center - j));
                    }
                    RotateTextView tv3 = new RotateTextView(mContext);
                    tv3.setAnimation(mAnimationRight);
                    ll2.addView(tv3);
                    tv3.setTextSize(12);
                    tv3.setTextColor(getResources().getColor(R.color.textblack));
                    tv3.setDegrees(270);
                    if (i - (center - j) > 9) {
                        tv3.setLength(2);
                        tv3.setText("" + (i - (center - j)));
                    } else {
                        tv3.setLength(1);
                        tv3.setText("" + (i - (center - j)));
                    }
                    iv.setLayoutParams(lp_tv3);
                    tv3.setLayoutParams(lp_tv2);
                    tv.setAnimation(mAnimationRight);
                    tv.setLayoutParams(lp_tv1);
                    rl.addView(ll2);
                }
            }
        }
    }

    /**
     * Runs when a tap is not consumed by TouchEvent. It puts the card back at its starting params
     * and clears its grade, so it counts as unplaced again.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String[] s = v.getTag().toString().split(",");
            // Same first*10+second key that AddView stored, so this gets the params from the
            // card's first layout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) paramsByKey.get(Integer.parseInt(s[0]) * 10 + Integer.parseInt(s[1]));
            v.setLayoutParams(lp);
            count = 0;
            // Recounts cards in AddView's creation order until the tag matches. For Type 1 with
            // Num1 = 6, row 6 has 7 cards, so tag "2,5" (row 7, j = 3) gives count1 = 7 + 3 = 10
            // and clears booleans[9].
            if (Type == 1) {
                for (int i = Num1; i < Num2; i++) {
                    for (int j = 1; j < i + 2; j++) {
                        count++;
                        if (Integer.parseInt(s[0]) == j - 1 && Integer.parseInt(s[1]) == i - (j - 1)) {
                            count1 = count;
                        }
                    }
                }
                booleans[count1 - 1] = "";
            } else if (Type == 2) {
                for (int i = Num1; i < Num2; i++) {
                    // Here j is one more than AddView's card index, so center-j+1 is that card's
                    // top number. With Num2 = 10, tag "3,4" matches in row 7 at j = 2; row 6 holds
                    // 5 cards, so count1 = 7. The break leaves only the inner loop, and count1
                    // keeps its value.
                    for (int j = 1; j < Num2 - Num1 + 2 - (i - Num1); j++) {
                        count++;
                        if (Integer.parseInt(s[0]) == i - (center - j + 1) && Integer.parseInt(s[1]) == center - j + 1) {
                            count1 = count;
                            Log.e(TAG, "onTouchin: " + count1);
                            break;
                        }
                    }
                }
                booleans[count1 - 1] = "";
            }
        }
    }

    /**
     * Drags a card. ACTION_DOWN finds the card's position in booleans and clears its grade.
     * ACTION_MOVE follows the finger. ACTION_UP snaps the card onto the first slot within
     * tolerance and grades it.
     */
    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Nothing moves unless BaseFragment's isSubmit is set. The button-status callback
            // fires only on the first such touch.
            if (isSubmit) {
                if (firstChangeBtnStatus) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus = false;
                }
                if (first) {
                    first = false;
                    // Sized from result at the moment of the first touch, with one "" per card
                    // laid out by then. Later touches reuse this array.
                    booleans = new String[result.size()];
                    for (int i = 0; i < booleans.length; i++) {
                        booleans[i] = "";
                    }
                }
                // Raw screen coordinates, the same frame as lstX/lstY.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        time1 = System.currentTimeMillis();
                        location = new int[2];
                        v.getLocationOnScreen(location);
                        String[] s = v.getTag().toString().split(",");
                        count = 0;
                        // Same order-based scan as Click, locating the card's entry in booleans.
                        if (Type == 1) {
                            for (int i = Num1; i < Num2; i++) {
                                for (int j = 1; j < i + 2; j++) {
                                    count++;
                                    if (Integer.parseInt(s[0]) == j - 1 && Integer.parseInt(s[1]) == i - (j - 1)) {
                                        count1 = count;
                                        Log.e(TAG, "onTouchin: " + count1);
                                        break;
                                    } else {
                                        Log.e(TAG, "onTouch out: " + count1);
                                    }
                                }
                            }
                        } else if (Type == 2) {
                            for (int i = Num1; i < Num2; i++) {
                                for (int j = 1; j < Num2 - Num1 + 2 - (i - Num1); j++) {
                                    count++;
                                    if (Integer.parseInt(s[0]) == i - (center - j + 1) && Integer.parseInt(s[1]) == center - j + 1) {
                                        count1 = count;
                                        break;
                                    }
                                }
                            }
                        }
                        // Picking a card up always clears its grade. A card lifted and dropped
                        // nowhere therefore counts as unplaced in makeCalculate.
                        booleans[count1 - 1] = "";
                        // Saved so a drop that misses every slot can return the card here.
                        lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The new params carry no alignment rules, so the margins count from rl's
                        // top-left. Left is raw x, and top is raw y minus 150 dp in pixels. If 150
                        // dp is 300 px, a finger at (400, 900) gives margins (400, 600).
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        lp_tv.setMargins(x, y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                        v.setLayoutParams(lp_tv);
                        break;
                    case MotionEvent.ACTION_UP:
                        time2 = System.currentTimeMillis();
                        // Index i of lstX and lstY is compared with result.get(i), so both lists
                        // must be filled in matching order. A drop counts only when the raw x lies
                        // within 15 dp of a target's left edge and the raw y lies between 30 dp
                        // above and 10 dp below that target's bottom edge (its top plus 51 dp).
                        for (int i = 0; i < lstX.size(); i++) {
                            if (x - lstX.get(i) > -(DisplayUtil.dip2px(mContext, 15)) && (x - lstX.get(i)) < DisplayUtil.dip2px(mContext, 15)) {
                                if (y - lstY.get(i) - DisplayUtil.dip2px(mContext, 51) > -(DisplayUtil.dip2px(mContext, 30)) && (y - lstY.get(i) - DisplayUtil.dip2px(mContext, 51)) < DisplayUtil.dip2px(mContext, 10)) {
                                    RelativeLayout.LayoutParams lp_tv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                                    // Converts the slot's screen y into rl coordinates by
                                    // subtracting BaseFragment's BaseLocation[1] and rl's 27 dp
                                    // top margin from onCreateView. x is used unchanged.
                                    lp_tv2.setMargins(lstX.get(i), lstY.get(i) - BaseLocation[1] - DisplayUtil.dip2px(mContext, 27), 0, 0);
                                    v.setLayoutParams(lp_tv2);
                                    String[] s1 = v.getTag().toString().split(",");
                                    String[] s2 = result.get(i).toString().split(",");
                                    // Type 1 needs the card's tag to equal result.get(i). Type 2
                                    // needs the same two numbers in swapped order, so card "2,5"
                                    // grades true at a slot whose result entry is "5,2".
                                    if (Type == 1) {
                                        if (s1[0].equals(s2[0]) && s1[1].equals(s2[1])) {
                                            Log.e(TAG, "onTouch: true");
                                            booleans[count1 - 1] = "true";
                                        } else {
                                            Log.e(TAG, "onTouch: false");
                                            booleans[count1 - 1] = "false";
                                        }
                                    } else if (Type == 2) {
                                        if (s1[0].equals(s2[1]) && s1[1].equals(s2[0])) {
                                            Log.e(TAG, "onTouch: true");
                                            booleans[count1 - 1] = "true";
                                        } else {
                                            Log.e(TAG, "onTouch: false");
                                            booleans[count1 - 1] = "false";
                                        }
                                    }
                                    // The first slot within tolerance wins, and later slots are
                                    // not checked.
                                    break;
                                }
                                // Reached when x is near a slot but y is not, or, in the else,
                                // when x is not near. The card goes back to its ACTION_DOWN spot,
                                // though a later slot in the loop can still snap it.
                                v.setLayoutParams(lp);
                            } else {
                                v.setLayoutParams(lp);
                            }
                        }
                        break;
                }
            }
            // On DOWN and MOVE, time2 still holds the previous gesture's earlier up time, so this
            // is false. It is true only on an ACTION_UP more than 500 ms after its ACTION_DOWN,
            // which consumes the event. A quicker release returns false, letting the view's own
            // handling run Click.
            return time2 - time1 > 500;
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean b = true;
        for (int k = 0; k < booleans.length; k++) {
            if (booleans[k].equals("")) {
                mCalculationInterface.Calculation(false, 1);
                b = false;
                break;
            }
        }
        if (b) {
            for (int k = 0; k < booleans.length; k++) {
                if (booleans[k].equals("false")) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else {
                    // true is sent only on reaching the last index with no "false" seen. An empty
                    // booleans array sends nothing.
                    if (k == booleans.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        }
    }

    String[] compParam;

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        // S2 is "Num1,Num2|...|Type"
        require = S4;
        // compParam[0] holds "Num1,Num2" and compParam[2] holds Type; compParam[1] is not read
        // here. E.g. "6,10|…|2" gives Num1 = 6, Num2 = 10, center = 5, Type = 2.
        compParam = S2.split("\\|");
        Num1 = Integer.parseInt(compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(compParam[0].split(",")[1]);
        // Integer division: Num2 = 9 gives center 4.
        center = Num2 / 2;
        Type = Integer.parseInt(compParam[2]);
    }
}
