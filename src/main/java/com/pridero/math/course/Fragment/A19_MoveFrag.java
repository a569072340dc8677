/*
 * Builds a drag-and-drop exercise in which picture cards from a bottom row are dragged into
 * bordered slots placed over a main picture, then compares the cards placed with a comma-separated
 * answer list. AddView creates the slots during the first layout pass and records their positions
 * in lst_left and lst_top. Touch drags a floating copy of a card and, on release, fills the slot
 * it lands on and records the card's tag in map. Touch_click empties a slot and shows its card
 * again. makeCalculate reads map by slot index.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A19_MoveFrag extends BaseFragment {
    String compParam[];
    String compRequire[];
    String toolParam[];
    ImageView iv;
    /**
     * The distance from the finger to the dragged card's top-left corner, set on ACTION_DOWN so
     * the copy does not jump to the finger.
     */
    int offsetX, offsetY;
    /**
     * Layout params of the floating copy, reused across the move events of one drag.
     */
    RelativeLayout.LayoutParams lp_rl_iv;
    /**
     * Slot left and top in ll_content (screen x and y minus BaseLocation) in pixels, indexed by
     * slot number.
     */
    List<Integer> lst_left = new ArrayList();
    /**
     * The slot top edges in ll_content pixels, indexed by slot number, in the same order as
     * lst_left.
     */
    List<Integer> lst_top = new ArrayList();
    /**
     * Maps a slot index to the tag (image name) of the card placed in it. An empty string marks a
     * slot that was filled and then cleared, so the key stays.
     */
    Map<Integer, String> map = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    void AddView() {
        // compParam[1] has the form "name:w,h", with the width and height in dp.
        String compParam_1[] = compParam[1].split(":");
        String compParam_1_1[] = compParam_1[1].split(",");
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam_1_1[0])), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam_1_1[1])));
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 30);
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam_1[0]));
        ll_content.addView(iv);

        // String.split drops trailing empty entries, so a placeholder is appended to keep them.
        // For example, "a," would split to one entry, but "a,_blank" splits to two, giving two
        // slots.
        final String compParam_2 =
                compParam[2].endsWith(",") ? compParam[2] + "_blank" : compParam[2];
        final String compParam_2_1[] = compParam_2.split(",");
        final boolean b[] = {true};//这个如果不加，控件的获取位置监听会无限次调用，。后面的控件就不能画上去。。。
        iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (b[0]) {
                    b[0] = false;
                    int[] location = new int[2];
                    iv.getLocationOnScreen(location);
                    for (int i = 0; i < compParam_2_1.length; i++) {
                        // Each slot takes "left,top,width,height" in dp from toolParam[i], so
                        // toolParam needs at least as many entries as compParam[2] has.
                        String toolParam_1[] = toolParam[i].split(",");
                        RelativeLayout layout = new RelativeLayout(mContext);
                        RelativeLayout.LayoutParams lp_layout =
                                new RelativeLayout.LayoutParams(
                                        DisplayUtil.dip2px(mContext, Integer.parseInt(toolParam_1[2]))
                                        , DisplayUtil.dip2px(mContext, Integer.parseInt(toolParam_1[3])));
                        lp_layout.leftMargin = location[0] - BaseLocation[0] + DisplayUtil.dip2px(mContext, Integer.parseInt(toolParam_1[0]));
                        // The top value is parsed as a double and truncated to whole dp before
                        // conversion.
                        lp_layout.topMargin = location[1] + DisplayUtil.dip2px(mContext, (int) Double.parseDouble(toolParam_1[1])) - BaseLocation[1];
                        // The same left and top values are stored for the hit test in Touch on
                        // ACTION_UP.
                        lst_left.add(location[0] - BaseLocation[0] + DisplayUtil.dip2px(mContext, Integer.parseInt(toolParam_1[0])));
                        lst_top.add(location[1] + DisplayUtil.dip2px(mContext, (int) Double.parseDouble(toolParam_1[1])) - BaseLocation[1]);
                        layout.setLayoutParams(lp_layout);
                        ll_content.addView(layout);
                        layout.setBackgroundResource(R.drawable.border_c4_w1_222222);

                        ImageView iv = new ImageView(mContext);
                        layout.addView(iv);
                        RelativeLayout.LayoutParams lp_rl_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp_rl_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv.setLayoutParams(lp_rl_iv);
                        // The tag "iv_"+i lets Touch find this slot's image, and the id i serves
                        // as the map key in Touch_click.
                        iv.setTag("iv_" + i);
                        iv.setId(i);
                        iv.setOnTouchListener(new Touch_click());
                    }
                }
            }
        });

        LinearLayout layout = new LinearLayout(mContext);
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_layout.bottomMargin = DisplayUtil.dip2px(mContext, 30);
        lp_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(lp_layout);

        String[] compParam_3 = compParam[3].split(",");
        for (int i = 0; i < compParam_3.length; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            layout.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 75));
            if (i != 0) {
                lp_rl.leftMargin = DisplayUtil.dip2px(mContext, 15);
            }
            rl.setLayoutParams(lp_rl);
            rl.setBackgroundResource(R.drawable.xuxian_c12_w1_5e5e5e_5_5);

            final ImageView rl_iv = new ImageView(mContext);
            rl_iv.setOnTouchListener(new Touch());
            rl.addView(rl_iv);
            RelativeLayout.LayoutParams lp_rl_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_rl_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_iv.setLayoutParams(lp_rl_iv);
            rl_iv.setImageBitmap(GetBitMap(compParam_3[i]));
            // The card's tag is its image name. The same string is stored in map and used with
            // findViewWithTag to show the card again.
            rl_iv.setTag(compParam_3[i]);
        }
    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // The sizes must match before the values are compared. A cleared slot keeps its "" entry,
        // so it counts toward the size but fails the comparison against its answer.
        if (map.size() == compRequire.length) {

            for (int i = 0; i < map.size(); i++) {
                // For example, with compRequire "a,b" and map {0:"a",1:"b"}, both slots match and
                // true is reported at i=1.
                String imgName = map.get(i);
                if (!imgName.equals(compRequire[i])) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                }
                if (i == map.size() - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        }
        else{
            mCalculationInterface.Calculation(false, 1);
        }
    }


    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S2.split("\\|");
        // The answer list has one image name per slot, in slot order.
        compRequire = S3.split(",");
        toolParam = S4.split("\\|");
        require = S5;
    }

    class Touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    // The original card is hidden while its copy is dragged, and it is shown again
                    // if the drop misses every slot.
                    v.setVisibility(View.INVISIBLE);
                    v.getLocationOnScreen(location);
                    iv = new ImageView(mContext);
                    offsetX = location[0] - x;//这个是控件的坐标 与 手点击的坐标 的差值
                    offsetY = location[1] - y;

                    ll_content.addView(iv);
                    lp_rl_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // leftMargin takes the raw screen x, but topMargin subtracts BaseLocation[1].
                    lp_rl_iv.leftMargin = location[0];
                    lp_rl_iv.topMargin = location[1] - BaseLocation[1];
                    iv.setLayoutParams(lp_rl_iv);
                    iv.setImageBitmap(GetBitMap((String) v.getTag()));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The copy's corner follows the finger, shifted by the offset captured on
                    // ACTION_DOWN.
                    lp_rl_iv.leftMargin = offsetX + x;
                    lp_rl_iv.topMargin = y - BaseLocation[1] + offsetY;

                    iv.setLayoutParams(lp_rl_iv);
                    break;
                case MotionEvent.ACTION_UP:
                    int[] location1 = new int[2];
                    // The copy's screen position on release is tested against every slot, and each
                    // slot whose range contains it is filled.
                    iv.getLocationOnScreen(location1);
                    boolean b_have = false;
                    for (int i = 0; i < lst_left.size(); i++) {
                        boolean b, b2, b3;
                        // The copy's left edge must lie between slotLeft-30dp and
                        // slotLeft+width-30dp. The width comes from toolParam[i] for each slot.
                        // For example, with slotLeft 100px, width 80px and 30dp = 60px, the
                        // allowed range is 40..120.
                        b = location1[0] - lst_left.get(i) > DisplayUtil.dip2px(mContext, -30) && location1[0] - (lst_left.get(i) + DisplayUtil.dip2px(mContext, Integer.parseInt(toolParam[i].split(",")[2]))) < DisplayUtil.dip2px(mContext, -30);
                        // b2 and b3 limit the vertical position. For example, with the slot top at
                        // 200px, a slot height of 160px and a copy height of 100px, the copy's top
                        // in ll_content must lie between 150 and 310.
                        b2 = location1[1] - BaseLocation[1] - lst_top.get(i) > -(iv.getMeasuredHeight() / 2);
                        b3 =
                                        location1[1] - BaseLocation[1] - (lst_top.get(i) + DisplayUtil.dip2px(mContext, Integer.parseInt(toolParam[i].split(",")[3]))) < -(iv.getMeasuredHeight() / 2);
                        if (b && b2 && b3) {//正确的附值
                            b_have = true;
                            // A card already in the slot is made visible again in the bottom row
                            // before the new one replaces it.
                            String old = map.get(i);
                            if (old != null && !old.equals("")) {
                                ll_content.findViewWithTag(old).setVisibility(View.VISIBLE);
                            }
                            ImageView iv = (ImageView) ll_content.findViewWithTag("iv_" + i);
                            iv.setImageBitmap(GetBitMap((String) v.getTag()));
                            map.put(i, (String) v.getTag());
                            // The button state changes once, the first time every slot has an
                            // entry.
                            if (map.size() == lst_top.size() && firstChangeBtnStatus) {
                                firstChangeBtnStatus = false;
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }
                        }
                    }
                    if (!b_have) {
                        v.setVisibility(View.VISIBLE);
                    }
                    //删掉放在手指的控件；
                    ll_content.removeView(iv);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(iv);//这里要删掉放在手指的控件；
                    v.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    class Touch_click implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on a filled slot empties it: its card reappears in the bottom row, "" is
            // stored so the key remains, and the slot image is cleared.
            int id = v.getId();
            if (map.containsKey(id)) {
                String content = map.get(id);
                if (content != null && !content.equals("")) {
                    View view = ll_content.findViewWithTag(content);
                    view.setVisibility(View.VISIBLE);
                    map.put(id, "");
                    ((ImageView) v).setImageBitmap(null);
                }
            }
            return true;
        }
    }
}
