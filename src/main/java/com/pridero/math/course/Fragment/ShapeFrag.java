/*
 * Builds an exercise screen with two tasks: icons scattered over a picture are animated, one group
 * at a time, into a grid of ten slots, and blanks in a worded explanation are filled from a popup
 * and then checked. sendData splits the packed parameter strings into compParam, toolParam and
 * toolRequire, and it has to run before onCreateView, because AddView reads those arrays and
 * TotalCount to build every view. A choice button sets the group size and starts a chain of
 * Animation2 calls, in which the leader of each group starts the next group when it lands. runId
 * and shouldbreak are the shared flags that end a chain. Click_tv opens the popup for one blank,
 * the symbol callback stores the picked value in map under that blank's tag, and makeCalculate
 * compares map with toolRequire.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapeFrag extends BaseFragment {
    CalculationInterface mCalculationInterface;
    RelativeLayout freeArea;
    LinearLayout targetArea;
    /**
     * Image name taken from the tag of the last pressed choice button; each slot that receives a
     * group shows this image.
     */
    String img;
    /**
     * Icons moved per group: 3, 4 or 5, depending on whether the button with id 1, 2 or 3 was
     * pressed.
     */
    int AnimationNum;
    /**
     * Filled in AddFree with 0 to TotalCount-1; entry i is the string tag of the i-th scattered
     * icon, so Animation2 finds the icon with findViewWithTag(lst.get(i) + "").
     */
    List<Integer> lst = new ArrayList<>();
    /**
     * ToolTitle split on '|': [0] icon image, [1] icon count, [2] comma-separated button labels,
     * [3] comma-separated slot images, one per button.
     */
    String[] compParam;
    Bitmap bitmap;
    /**
     * Set by makeCalculate and cleared by a choice click or by the chain that reacts to it.
     */
    boolean shouldbreak;
    boolean isplaying;
    /**
     * Answer per blank, keyed by the blank's tag (tv_0, tv_1, ...), written by the symbol callback
     * and read in makeCalculate.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * ToolParam split on '|': [0] background picture, [1] explanation text, with lines separated
     * by /br and pieces within a line by commas.
     */
    String[] toolParam;
    /**
     * Counts the blanks made in AddView; afterwards it equals the number of /2 pieces, and blank k
     * has tag tv_k and view id k.
     */
    int tag = 0;
    /**
     * Number of scattered icons, parsed from compParam[1]; Integer.parseInt throws
     * NumberFormatException if that part is not a number.
     */
    int TotalCount;
    /**
     * Index of the first icon in the group now flying; a multiple of AnimationNum, since it is
     * only set to 0 or increased by AnimationNum.
     */
    int CurrentNum = 0;
    /**
     * Increased on every choice click; each Animation2 captures the current value, and an
     * animation whose captured value no longer matches removes its copy and does nothing more.
     */
    int runId;
    int leftNum;
    /**
     * Tag of the blank last clicked; the symbol callback writes into this blank.
     */
    String SelectTag;
    /**
     * Expected answers in blank order, from ToolAndCompRequire split on commas.
     */
    String[] toolRequire;
    int LineCount;
    int LineNums;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        // The popup delivers picked symbols here. Only values starting with normal_ are kept, with
        // the 7-character prefix cut off, so normal_5 becomes 5, which is stored for SelectTag and
        // shown in that blank.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String s) {
                // Only the first interaction triggers BtnStatusChange; the flag then stays false.
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
                if (s.startsWith("normal_")) {
                    s = s.substring(7, s.length());
                    map.put(SelectTag, s);
                    TextView tv = (TextView)ll_content.findViewWithTag(SelectTag);
                    tv.setText(s);
                }
            }
        });
        return baseview;
    }

    /**
     * Adds four blocks to ll_content: the picture with scattered icons, the choice buttons, the
     * slot grid and the explanation. The RelativeLayout BELOW rules chain them through the ids
     * index, index1 and index2.
     */
    void AddView() {
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        mRelativeLayout.setId(R.id.index);
        ll_content.addView(mRelativeLayout);
        RelativeLayout.LayoutParams lp_RelativeLayout = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_RelativeLayout.topMargin = DisplayUtil.dip2px(mContext, 30);
        lp_RelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeLayout.setLayoutParams(lp_RelativeLayout);
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(toolParam[0]));
        mRelativeLayout.addView(iv);
        // freeArea is 175x90 dp, centred on the 345x135 dp picture; AddFree places the icons
        // inside it.
        freeArea = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_freeArea = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 175), DisplayUtil.dip2px(mContext, 90));
        lp_freeArea.addRule(RelativeLayout.CENTER_IN_PARENT);
        freeArea.setLayoutParams(lp_freeArea);
        mRelativeLayout.addView(freeArea);
        AddFree();
//结果按钮
        LinearLayout ll_bottom = new LinearLayout(mContext);
        ll_bottom.setId(R.id.index1);
        ll_content.addView(ll_bottom);
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
        lp_bottom.addRule(RelativeLayout.BELOW, R.id.index);
        lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_bottom.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext,18));
        lp_bottom.topMargin = DisplayUtil.dip2px(mContext, 30);
        ll_bottom.setLayoutParams(lp_bottom);
        // Labels from compParam[2] and slot images from compParam[3] pair by index, so
        // compParam[3] needs at least as many entries as compParam[2], or s2[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] s = compParam[2].split(",");
        String[] s2 = compParam[3].split(",");
        for (int i = 0; i < s.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setOnClickListener(new Click());
            // Ids start at 1 so they match the cases in Click and the lookups in ResetButton; with
            // three labels the ids are 1, 2 and 3.
            tv.setId(i + 1);
            ll_bottom.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext, 99),
                    DisplayUtil.dip2px(mContext,32));
            if (i != 0) {
                lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 15);
            }
            tv.setLayoutParams(lp_tv);
            tv.setTag(s2[i]);
            tv.setText(s[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        }
 //形状
        targetArea = new LinearLayout(mContext);
        targetArea.setId(R.id.index2);
        ll_content.addView(targetArea);
        RelativeLayout.LayoutParams lp_target = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 138));
        lp_target.addRule(RelativeLayout.BELOW, R.id.index1);
        lp_target.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_target.setMargins(0, DisplayUtil.dip2px(mContext,18), 0, 0);
        targetArea.setLayoutParams(lp_target);
        targetArea.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);
        targetArea.setOrientation(LinearLayout.VERTICAL);
        // Two rows of five slots, tagged iv_1 to iv_5 in the first row and iv_6 to iv_10 in the
        // second (i * 5 + j); Animation2 and ResetButton find slots by these tags.
        for (int i = 0; i < 2; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            targetArea.addView(layout);
            LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 69));
            layout.setLayoutParams(lp_layout);
            for (int j = 1; j < 6; j++) {
                ImageView iv_shape = new ImageView(mContext);
                layout.addView(iv_shape);
                iv_shape.setTag("iv_" + (i * 5 + j));
                LinearLayout.LayoutParams lp_iv_shape = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                lp_iv_shape.topMargin = DisplayUtil.dip2px(mContext, 18);
                if (j == 1) {
                    lp_iv_shape.leftMargin = DisplayUtil.dip2px(mContext, 24);
                } else {
                    lp_iv_shape.leftMargin = DisplayUtil.dip2px(mContext, 22);
                }
                iv_shape.setLayoutParams(lp_iv_shape);
            }
        }
 //解析
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.BELOW, R.id.index2);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(lp_layout);
        // For example, a,/2,b/brc,/2 gives two lines, a,/2,b and c,/2; each line becomes a centred
        // horizontal row of text pieces, and each /2 piece becomes a blank.
        String[] arry = toolParam[1].split("/br");
        for (int i = 0; i < arry.length; i++) {
            LinearLayout layout1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_layout1.gravity = Gravity.CENTER_HORIZONTAL;
            if (i == 0) {
                lp_layout1.topMargin = DisplayUtil.dip2px(mContext, 27);
            } else {
                lp_layout1.topMargin = DisplayUtil.dip2px(mContext, 15);
            }
            layout1.setLayoutParams(lp_layout1);
            layout.addView(layout1);
            String[] arry2 = arry[i].split(",");
            for (int j = 0; j < arry2.length; j++) {
                TextView tv = new TextView(mContext);
                layout1.addView(tv);
                tv.setText(arry2[j]);
                LinearLayout.LayoutParams lp_tv;
                // "/2" marks a blank the user fills in through the popup
                if (arry2[j].equals("/2")) {
                    lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                    // These tags are the keys makeCalculate expects in map, compared in order with
                    // toolRequire.
                    tv.setTag("tv_" + tag);
                    tv.setId(tag);
                    tv.setGravity(Gravity.CENTER);
                    tag++;
                    lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 5);
                    lp_tv.rightMargin = DisplayUtil.dip2px(mContext, 5);
                    tv.setMinWidth(DisplayUtil.dip2px(mContext, 36));
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setText("");
                    tv.setOnClickListener(new Click_tv());
                } else {
                    lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
            }
        }
    }

    /**
     * Scatters TotalCount copies of the compParam[0] icon at random spots. Keeping x below 148 dp
     * and y below 63 dp, with a 27 dp icon, holds each icon inside the 175x90 dp freeArea (148 +
     * 27 = 175, 63 + 27 = 90).
     */
    void AddFree() {
        for (int i = 0; i < TotalCount; i++) {
            lst.add(i);
            int x = (int) (Math.random() * 148);
            int y = (int) (Math.random() * 63);
            int rotate = (int) (Math.random() * 360);
            ImageView iv = new ImageView(mContext);
            // The tag is the index as a string, which matches the lst entry.
            iv.setTag(i + "");
            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27),
                    DisplayUtil.dip2px(mContext, 27));
            lp_iv.setMargins(DisplayUtil.dip2px(mContext, x), DisplayUtil.dip2px(mContext, y), 0 , 0);
            iv.setLayoutParams(lp_iv);
            iv.setImageBitmap(GetBitMap(compParam[0]));
            // A 10 ms rotation with setFillAfter leaves the icon turned by the random angle
            // without changing its layout position.
            RotateAnimation animation = new RotateAnimation(0, rotate);
            animation.setDuration(10);
            animation.setFillAfter(true);
            iv.startAnimation(animation);
            freeArea.addView(iv);
        }
    }

    /**
     * Flies icon lst.get(i) into the slot for the current group. b marks the group's leader: only
     * its end callback moves CurrentNum on and starts the next group, so each group starts the
     * next one only once.
     */
    void Animation2(int i, final boolean b) {
        isplaying = true;
        final int run = runId;
        final ImageView iv1 = (ImageView) baseview.findViewWithTag(lst.get(i) + "");
        final ImageView iv2;
        // Because CurrentNum is a multiple of AnimationNum, this branch picks slot iv_(group
        // number + 1). For example, AnimationNum 3 and CurrentNum 6 give group 2 and slot iv_3.
        // Every icon of one group lands in the same slot.
        if (CurrentNum % AnimationNum == 0) {
            iv2 = (ImageView) baseview.findViewWithTag("iv_" + (CurrentNum / AnimationNum + 1));
        } else {
            iv2 = (ImageView) baseview.findViewWithTag("iv_" + (CurrentNum / AnimationNum + 2));
        }
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        iv1.getLocationOnScreen(location1);
        iv2.getLocationOnScreen(location2);
        // A copy of the icon flies instead of the original, which is hidden when the flight
        // starts. The copy's top margin is the icon's screen y minus BaseLocation[1].
        final ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27),
                DisplayUtil.dip2px(mContext, 27));
        lp_iv.setMargins(location1[0], location1[1] - BaseLocation[1], 0 , 0);
        iv.setLayoutParams(lp_iv);
        ll_content.addView(iv);
        // Moves by the screen-space difference between the icon and the slot, over 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(
                0, location2[0] - location1[0],
                0, location2[1] - location1[1]);
        animation.setDuration(1000);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        iv.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv1.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // A click since this flight started changed runId, so the copy is dropped and the
                // slot is not filled. Flights from an older run therefore never write into the new
                // run's slots.
                if (run != runId) {
                    ll_content.removeView(iv);
                    return;
                }
                iv2.setImageBitmap(GetBitMap(img));
                ll_content.removeView(iv);
                if (b) {
                    // Only the leader moves on. With TotalCount 10 and AnimationNum 3, groups
                    // start at 0, 3 and 6; after the group at 6, CurrentNum is 9, and 9 + 3
                    // exceeds 10, so no further group starts and icon 9 stays scattered.
                    CurrentNum += AnimationNum;
                    if (CurrentNum < TotalCount) {
                        for (int i = 0; i < AnimationNum; i++) {
                            if (CurrentNum + AnimationNum <= TotalCount) {
                                // shouldbreak is set by makeCalculate. It stops the chain at the
                                // next group boundary and
                                // clears itself; the group already flying still lands.
                                if (shouldbreak) {
                                    CurrentNum = 0;
                                    shouldbreak = false;
                                    isplaying = false;
                                    return;
                                }
                                if (i == 0) {
                                    Animation2(CurrentNum + i, true);
                                } else {
                                    Animation2(CurrentNum + i, false);
                                }
                            } else {
                                isplaying = false;
                            }
                        }
                    } else {
                        // All icons are placed, and CurrentNum goes back to 0 for the next run.
                        isplaying = false;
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
     * Returns every choice button (ids 1 up to the label count) to the unselected look and clears
     * the image from all ten slots.
     */
    void ResetButton() {
        String[] s = compParam[2].split(",");
        for (int i = 0; i < s.length; i++) {
            TextView tv = (TextView) ll_content.findViewById(i + 1);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            tv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        }
        for (int i = 0; i < 2; i++) {
            for (int j = 1; j < 6; j++) {
               ImageView iv = (ImageView)ll_content.findViewWithTag("iv_" + (i * 5 + j));
               iv.setImageBitmap(null);
            }
        }
    }

    /**
     * The CompParam argument goes into require, while the field compParam holds the split
     * ToolTitle.
     */
    @Override
    public void sendData(String MainTitle, String ToolTitle, String Require, String CompParam, String ToolParam, String ToolAndCompRequire, String MusicUrl, String SpellMap, String SpellRequire, String CompParam2, String CompParam3, String CompParam4) {
        super.sendData(MainTitle, ToolTitle, Require, CompParam, ToolParam, ToolAndCompRequire, MusicUrl, SpellMap, SpellRequire, CompParam2, CompParam3, CompParam4);
        this.compParam = ToolTitle.split("\\|");
        this.TotalCount = Integer.parseInt(ToolTitle.split("\\|")[1]);
        this.toolParam = ToolParam.split("\\|");
        this.bitmap = GetBitMap(compParam[0]);
        this.require = CompParam;
        this.toolRequire = ToolAndCompRequire.split(",");
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        this.mCalculationInterface = c;
    }

    /**
     * Reports correct only when map has one entry per expected answer and map.get("tv_" + i)
     * equals toolRequire[i] for every i; otherwise it reports false. Calculation is called once on
     * each path.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // split always returns at least one element, so toolRequire is never empty, and an empty
        // map never matches its length and is reported as false.
        if (map.size() == toolRequire.length) {
            for (int i = 0; i < map.size(); i++) {
                if (!map.get("tv_" + i).equals(toolRequire[i])) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else if (i == map.size() - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
        shouldbreak = true;
    }

    /**
     * Handles a choice button: it stops any running chain, restores the scene, then starts the
     * first group with the group size for the pressed button.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            CurrentNum = 0;
            // A running chain is cut off by a new run id, and CurrentNum is reset so the new run
            // starts from shape 0.
            runId++;
            shouldbreak = false;
            for (int i = 0; i < lst.size(); i++) {
                // Shows every scattered icon again, since Animation2 hides each one when it starts
                // flying.
                baseview.findViewWithTag(lst.get(i) + "").setVisibility(View.VISIBLE);
            }
            ResetButton();
            // The button's tag is its slot image name from compParam[3].
            img = (String) v.getTag();
            TextView tv = (TextView) ll_content.findViewById(v.getId());
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
            // Ids outside 1 to 3 leave AnimationNum at its previous value.
            switch (v.getId()) {
                case 1:
                    AnimationNum = 3;
                    break;
                case 2:
                    AnimationNum = 4;
                    break;
                case 3:
                    AnimationNum = 5;
                    break;
            }
            // Starts the first group, with index 0 as the leader. The CurrentNum + i check keeps a
            // group larger than TotalCount from asking for missing icons: TotalCount 2 with
            // AnimationNum 4 starts only icons 0 and 1.
            for (int i = 0; i < AnimationNum; i++) {
                if (CurrentNum + i < TotalCount) {
                    if (i == 0) {
                        Animation2(CurrentNum + i, true);
                    } else {
                        Animation2(CurrentNum + i, false);
                    }
                }
            }
        }
    }

    /**
     * Opens the symbol popup for one blank and records which blank it is, so the symbol callback
     * knows where to write.
     */
    class Click_tv implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SelectTag = (String) v.getTag();
            selectID = v.getId();
            showPopup(1, 2, POPUP_UP);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses popwidth from the previous measurement, placing the popup left
            // of the blank by that amount and 51 dp below the blank's top.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            // once the popup is measured, show it again centred on the clicked blank
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first so it runs for one layout pass only; if
                    // it stayed attached, every later layout would dismiss and reshow the popup.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width; showing at location[0] minus this puts the popup's
                    // centre at the blank's left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            // Passes the blank's x, taken relative to the popup's on-screen left
                            // edge as read after the second layout, plus 10 dp, to ChangeSanjiao.
                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });
        }
    }
}
