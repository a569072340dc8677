/*
 * Runs a grouped-counting exercise. sendData supplies an image key and a total, onCreateView
 * scatters that many copies of the image in a free area, and each of three buttons rebuilds an
 * empty target grid grouped by 1, 2 or 5. The button then flies the copies into the grid one batch
 * at a time. Animation2 moves one copy, and the lead flight of each batch, on landing, raises the
 * shown count and starts the next batch, so the chain advances through animation callbacks. Source
 * copies are found by tags "0".."n-1" kept in lst, and target slots by "row,col" tags kept in
 * lst2, paired by position. chainId, shouldbreak and isplaying are shared by Click, Animation2 and
 * makeCalculate so that a new press or a calculate call can take over or stop a running chain.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FenzuShushuFrag extends BaseFragment {
    TextView tv, tv1, tv2, tv3;
    RelativeLayout freeArea;
    LinearLayout targetArea;
    Bitmap bitmap;
    String[] compParam;
    /**
     * TotalCount comes from sendData and CurrentNum is the count shown so far. AnimationNum is the
     * batch size (1, 2 or 5), LineCount the slots per full row, LineNums the number of full rows
     * and leftNum the slots in the trailing partial row.
     */
    int TotalCount, CurrentNum, AnimationNum, LineNums, leftNum, LineCount;
    /**
     * Holds 0..TotalCount-1 in order; entry k is the tag of the k-th scattered source copy.
     */
    List<Integer> lst = new ArrayList<>();
    /**
     * Target slot tags in fill order, rebuilt on each button press; entry k is where source k
     * lands.
     */
    List<String> lst2 = new ArrayList<>();
    CalculationInterface mCalculationInterface;
    /**
     * Set to stop a running chain. It stays true until the end of a lead flight consumes it or a
     * button press starts a new chain.
     */
    boolean shouldbreak;
    /**
     * True from the first flight of a chain until that chain finishes or is stopped; Click reads
     * it to decide whether to bump chainId.
     */
    boolean isplaying;
    /**
     * Bumped when a button press replaces a running chain, so the older chain's lead flights no
     * longer drive the count.
     */
    int chainId;

    public FenzuShushuFrag() {
        CurrentNum = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    /**
     * Children of ll_content get RelativeLayout.LayoutParams with BELOW rules, so the ids index
     * and index1 set here are what stack the image box, the target grid and the count text. The
     * button row is pinned to the bottom.
     */
    void AddView() {
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        mRelativeLayout.setId(R.id.index);
        ll_content.addView(mRelativeLayout);
        RelativeLayout.LayoutParams lp_RelativeLayout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_RelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeLayout.setLayoutParams(lp_RelativeLayout);
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        iv.setLayoutParams(lp_iv);
        mRelativeLayout.addView(iv);

        freeArea = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_freeArea = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 175), DisplayUtil.dip2px(mContext, 90));
        lp_freeArea.addRule(RelativeLayout.CENTER_IN_PARENT);
        freeArea.setLayoutParams(lp_freeArea);
        mRelativeLayout.addView(freeArea);
        // AddFree reads TotalCount and compParam, so sendData must run before onCreateView; with
        // TotalCount 0 no copy is made and compParam is not touched.
        AddFree();

        targetArea = new LinearLayout(mContext);
        targetArea.setId(R.id.index1);
        ll_content.addView(targetArea);
        RelativeLayout.LayoutParams lp_target = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 219));
        lp_target.addRule(RelativeLayout.BELOW, R.id.index);
        lp_target.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_target.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        targetArea.setLayoutParams(lp_target);
        targetArea.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);
        targetArea.setOrientation(LinearLayout.VERTICAL);

        // Shows CurrentNum, updated only when a lead flight lands.
        tv = new TextView(mContext);
        ll_content.addView(tv);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.BELOW, R.id.index1);
        lp_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        tv.setLayoutParams(lp_tv);
        tv.getPaint().setFakeBoldText(true);
        tv.setText("0");
        tv.setTextSize(36);

        LinearLayout ll_bottom = new LinearLayout(mContext);
        ll_content.addView(ll_bottom);
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_bottom.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 18));
        ll_bottom.setLayoutParams(lp_bottom);


        tv1 = new TextView(mContext);
        tv1.setOnClickListener(new Click());
        // The ids 1, 2 and 3 are what the switch in Click dispatches on.
        tv1.setId(1);
        ll_bottom.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
        tv1.setLayoutParams(lp_tv1);
        tv1.setText("1个1个数");
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextSize(14);
        tv1.setTextColor(getResources().getColor(R.color.titleSelect));
        tv1.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);

        tv2 = new TextView(mContext);
        tv2.setOnClickListener(new Click());
        tv2.setId(2);
        ll_bottom.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setText("2个2个数");
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextSize(14);
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);

        tv3 = new TextView(mContext);
        ll_bottom.addView(tv3);
        tv3.setOnClickListener(new Click());
        tv3.setId(3);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setGravity(Gravity.CENTER);
        tv3.setTextSize(14);
        tv3.setText("5个5个数");
        tv3.setTextColor(getResources().getColor(R.color.titleSelect));
        tv3.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);


    }

    /**
     * Scatters TotalCount copies inside the 175x90dp free area. x runs 0..147 and y 0..62, so a
     * 27dp copy ends at most at 174 and 89 and stays inside the area. Each copy's tag is its index
     * as text, matching the entry added to lst.
     */
    void AddFree() {
        for (int i = 0; i < TotalCount; i++) {
            lst.add(i);
            int x = (int) (Math.random() * 148);
            int y = (int) (Math.random() * 63);
            int rotate = (int) (Math.random() * 360);
            ImageView iv = new ImageView(mContext);
            iv.setTag("" + i);
            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
            lp_iv.setMargins(DisplayUtil.dip2px(mContext, x), DisplayUtil.dip2px(mContext, y), 0, 0);
            iv.setLayoutParams(lp_iv);
            iv.setImageBitmap(GetBitMap(compParam[0]));
            // Turns the copy by a random 0..359 degrees about its top-left corner over 10 ms.
            RotateAnimation animation = new RotateAnimation(0, rotate);
            animation.setDuration(10);
            iv.startAnimation(animation);
            freeArea.addView(iv);
        }
    }

    /**
     * Puts all three buttons back in the unselected style, so Click can then highlight only the
     * pressed one.
     */
    void ResetButton() {
        tv1.setTextColor(getResources().getColor(R.color.titleSelect));
        tv1.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        tv3.setTextColor(getResources().getColor(R.color.titleSelect));
        tv3.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
    }

    /**
     * Flies source copy i to slot lst2.get(i); b marks the lead flight of a batch, the only one
     * whose landing moves the chain on. Counting by 5 with TotalCount 12: flights 0..4 start with
     * 0 as lead, and its landing shows 5 and starts 5..9. That lead shows 10 and starts 10 and 11,
     * and the last lead shows min(15, 12) = 12 and ends the chain.
     */
    void Animation2(int i, final boolean b) {
        isplaying = true;
        // Captures the chain this flight belongs to; a later button press bumps chainId, so this
        // flight's landing is then ignored for counting.
        final int chain = chainId;
        final ImageView iv1 = (ImageView) baseview.findViewWithTag("" + lst.get(i) + "");
        final ImageView iv2 = (ImageView) baseview.findViewWithTag(lst2.get(i));
        Log.e(TAG, "Animation2: " + i);
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        iv1.getLocationOnScreen(location1);
        iv2.getLocationOnScreen(location2);
        final ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
        // x is used as the screen x unchanged and y is reduced by BaseLocation[1], so the flyer
        // starts over the source only when ll_content's screen origin is (0, BaseLocation[1]).
        lp_iv.setMargins(location1[0], location1[1] - BaseLocation[1], 0, 0);
        iv.setLayoutParams(lp_iv);
        ll_content.addView(iv);
        // Both points are screen coordinates, so the offset between them is the same in any parent
        // frame.
        TranslateAnimation animation = new TranslateAnimation(0, location2[0] - location1[0], 0, location2[1] - location1[1]);
        animation.setDuration(1000);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        // With no start time set, the animation begins when the new view is first drawn.
        iv.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the source as soon as it takes off; Click makes all sources visible again.
                iv1.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slot stays empty until its flyer lands, then shows the image and the flyer
                // view is discarded.
                iv2.setImageBitmap(GetBitMap(compParam[0]));
                ll_content.removeView(iv);
                if (b && chain == chainId) {
                    // One lead flight per batch adds the whole batch, the last one only what is
                    // left. Counting by 2 with TotalCount 7 shows 2, 4, 6, 7.
                    CurrentNum = Math.min(CurrentNum + AnimationNum, TotalCount);
                    tv.setText(CurrentNum + "");
                    // Passes the new count as text, together with the count view, to vp.
                    vp.play(activity, 0, true, CurrentNum + "", tv);

                    if (CurrentNum < TotalCount) {
                        for (int i = 0; i < AnimationNum && CurrentNum + i < TotalCount; i++) {
                            // Checked before any flight of the next batch starts, so a stop
                            // request launches nothing more. CurrentNum goes back to 0 while tv
                            // keeps the last count shown.
                            if (shouldbreak) {
                                CurrentNum = 0;
                                shouldbreak = false;
                                isplaying = false;
                                break;
                            } else {
                                if (i == 0) {
                                    // Only the first flight of the new batch carries the chain
                                    // forward.
                                    Animation2(CurrentNum + i, true);
                                } else {
                                    Animation2(CurrentNum + i, false);
                                }
                            }
                        }
                    } else {
                        isplaying=false;
                        // A finished chain leaves the count displayed but resets CurrentNum, so a
                        // later chain counts from zero.
                        CurrentNum = 0;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds the one-by-one grid: up to 8 slots per row with 15dp gaps, so a full row is 8*27 +
     * 7*15 = 321dp plus a 12dp indent, within the 345dp width. Rows start 12dp, then 15dp apart,
     * so five rows reach 12 + 27 + 4*42 = 207dp of the 219dp height. Slots are only appended to
     * lst2, so it must be cleared first, as Click does.
     */
    void area1() {
        targetArea.removeAllViews();
        for (int i = 0; i < LineNums; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            if (i == 0) {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12), 0, 0);
            } else {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            }
            ll.setLayoutParams(lp_ll);
            for (int j = 0; j < LineCount; j++) {
                ImageView iv = new ImageView(mContext);
                // The tag and the lst2 entry are added together, so position k in lst2 is the k-th
                // slot in fill order.
                lst2.add(i + "," + j);
                iv.setTag(i + "," + j);
                ll.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                }
                iv.setLayoutParams(lp_iv);
            }
        }
        // Trailing partial row, tagged with row index LineNums so it continues the sequence.
        // TotalCount 19 gives rows 0 and 1 full and "2,0".."2,2" here.
        if (leftNum > 0) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            ll.setLayoutParams(lp_ll);
            for (int j = 0; j < leftNum; j++) {
                ImageView iv = new ImageView(mContext);
                iv.setTag(LineNums + "," + j);
                lst2.add(LineNums + "," + j);
                ll.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                }
                iv.setLayoutParams(lp_iv);
            }
        }

    }

    /**
     * Same layout as area1, but slots are grouped in pairs: odd columns touch their left neighbour
     * and even columns after the first get a 35dp gap. A row of 8 is 216 + 3*35 = 321dp.
     */
    void area2() {
        targetArea.removeAllViews();
        for (int i = 0; i < LineNums; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            if (i == 0) {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12), 0, 0);
            } else {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            }
            ll.setLayoutParams(lp_ll);
            for (int j = 0; j < LineCount; j++) {
                ImageView iv = new ImageView(mContext);
                iv.setTag(i + "," + j);
                lst2.add(i + "," + j);
                ll.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else if (j % 2 == 1) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else if (j % 2 == 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 35), 0, 0, 0);
                }
                iv.setLayoutParams(lp_iv);
            }
        }
        // The partial row uses the same pairing, so an odd leftNum ends with a lone slot.
        if (leftNum > 0) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            ll.setLayoutParams(lp_ll);
            for (int j = 0; j < leftNum; j++) {
                ImageView iv = new ImageView(mContext);
                iv.setTag(LineNums + "," + j);
                lst2.add(LineNums + "," + j);
                ll.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else if (j % 2 == 1) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else if (j % 2 == 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 35), 0, 0, 0);
                }
                iv.setLayoutParams(lp_iv);
            }
        }

    }

    /**
     * Groups slots in fives: only column 5 gets a 51dp gap, so a row of 10 is 270 + 51 = 321dp and
     * reads as two groups of five.
     */
    void area5() {
        targetArea.removeAllViews();
        for (int i = 0; i < LineNums; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            if (i == 0) {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12), 0, 0);
            } else {
                lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            }
            ll.setLayoutParams(lp_ll);
            for (int j = 0; j < LineCount; j++) {
                ImageView iv = new ImageView(mContext);
                iv.setTag(i + "," + j);
                lst2.add(i + "," + j);
                ll.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else if (j % 5 != 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
                } else if (j % 5 == 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 51), 0, 0, 0);
                }
                iv.setLayoutParams(lp_iv);
            }
        }
        // With TotalCount 23, rows 0 and 1 hold 10 each and this row holds "2,0".."2,2".
        if (leftNum > 0) {
            LinearLayout ll = new LinearLayout(mContext);
            targetArea.addView(ll);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            lp_ll.setMargins(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 15), 0, 0);
            ll.setLayoutParams(lp_ll);
            for (int j = 0; j < leftNum; j++) {
                ImageView iv = new ImageView(mContext);
                iv.setTag(LineNums + "," + j);
                lst2.add(LineNums + "," + j);
                ll.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                if (j == 0) {
                    lp_iv.setMargins(0, 0, 0, 0);
                } else if (j % 5 != 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
                } else if (j % 5 == 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 51), 0, 0, 0);
                }
                iv.setLayoutParams(lp_iv);
            }
        }
    }

    /**
     * Shared by all three buttons; each press resets the exercise and starts a new chain with the
     * grouping that matches the pressed button.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Notifies mChangeBtnStatusInterface once, on the first press only.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            CurrentNum = 0;
            if (isplaying) {
                // Detaches any chain still running: its lead flights no longer drive the count.
                chainId++;
            }
            // Clears any stop request left by makeCalculate, so the new chain is not cut off at
            // its first landing.
            shouldbreak = false;
            // Must precede the areaN call, which only appends; stale tags would shift every
            // pairing.
            lst2.clear();
            // Shows again every source copy that earlier flights hid.
            for (int i = 0; i < lst.size(); i++) {
                baseview.findViewWithTag("" + lst.get(i) + "").setVisibility(View.VISIBLE);
            }
            ResetButton();
            switch (v.getId()) {
                case 1:
                    LineCount = 8;
                    AnimationNum = 1;
                    // TotalCount 23 with 8 per row gives LineNums 2 and leftNum 7.
                    LineNums = TotalCount / LineCount;
                    leftNum = TotalCount % LineCount;
                    area1();
                    tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv1.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    break;
                case 2:
                    LineCount = 8;
                    AnimationNum = 2;
                    LineNums = TotalCount / LineCount;
                    leftNum = TotalCount % LineCount;
                    area2();
                    tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv2.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    break;
                case 3:
                    LineCount = 10;
                    AnimationNum = 5;
                    LineNums = TotalCount / LineCount;
                    leftNum = TotalCount % LineCount;
                    area5();
                    tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv3.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                    break;
            }
            // Launches the first batch from index 0, capped at TotalCount, so a total of 1 with a
            // batch of 5 starts a single lead flight. With TotalCount 0 nothing starts.
            for (int i = 0; i < AnimationNum && CurrentNum + i < TotalCount; i++) {
                if (i == 0) {
                    Animation2(CurrentNum + i, true);
                } else {
                    Animation2(CurrentNum + i, false);
                }
            }

        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S2.split("\\|");
        TotalCount = Integer.parseInt(S2.split("\\|")[1]);
        bitmap = GetBitMap(compParam[0]);
        require = S4;
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(true, 2);
        shouldbreak = true;
    }
}
