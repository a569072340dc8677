/*
 * Builds a drag-and-drop subtraction-table exercise. AddView lays out a fixed grid of slots, then
 * scatters one draggable tile per answer slot at random on top, giving each slot and its tile the
 * same "a,b" tag. One-shot layout listeners store each slot's screen position in lstX/lstY, and
 * each tile's tag and starting layout params in result and m. TouchEvent drags a tile, snaps it
 * onto a slot within tolerance and records in booleans whether the tags match; Click sends a tile
 * back to its start and clears its entry. makeCalculate reports the outcome through
 * CalculationInterface, and sendData must run before onCreateView for its Num1/Num2 range to shape
 * the board.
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

public class JianFaBiaoFrag extends BaseFragment {

    int[] location;//位置
    Animation mAnimationRight;
    RelativeLayout.LayoutParams lp;
    int count;//当前答案框在答案表中的位置（除去随机数部分）
    int count1 = 0;//选中答案框在答案表中的位置
    int Num1 = 6;//为了可以让遍历的时候不报错赋了个初值6
    int Num2 = 10;//为了可以让遍历的时候不报错赋了个初值10
    RelativeLayout rl;
    /**
     * Screen x and y of each drop slot, in the order their layout listeners ran; lstX.get(i) and
     * lstY.get(i) describe the same slot.
     */
    List<Integer> lstX = new ArrayList<>();
    List<Integer> lstY = new ArrayList<>();
    /**
     * Tags of the draggable tiles, appended as each tile is first laid out; its size fixes the
     * length of booleans.
     */
    List<String> result = new ArrayList<>();
    /**
     * Starting layout params of each tile, keyed by first tag number * 10 + second, so tag "2,5"
     * gives key 25; Click reads them back.
     */
    Map<Integer, Object> m = new HashMap();
    CalculationInterface mCalculationInterface;
    String[] booleans;// 答案表的输入判断
    long time1 = 0;//按下时间
    long time2 = 0;//抬起时间
    /**
     * Fields of S2 split on "|"; only the first field, "Num1,Num2", is read.
     */
    String[] compParam;
    /**
     * True until the first touch while submitting, which sizes and clears booleans.
     */
    boolean first = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The 27dp top margin is subtracted again when a tile snaps to a slot, because slot
        // positions are recorded in screen coordinates.
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl.setLayoutParams(lp);
        ll_content.addView(rl);
        mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);//向右旋转
        mAnimationRight.setFillAfter(true);
        // AddView reads Num1 and Num2 only here, so the defaults 6 and 10 are used unless sendData
        // ran earlier.
        AddView();

        return baseview;
    }

    /**
     * The first pass adds rows Num1..Num2 of fixed slots to a vertical LinearLayout. The second
     * pass adds the tiles directly to rl, so margins can place them anywhere. With Num1=6 and
     * Num2=10, rows hold 8 to 12 slots and there are 7+8+9+10 = 34 tiles, matching the 34 slots
     * that record positions.
     */
    void AddView() {//减法表的答案框生成
        LinearLayout ll1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll1);
        ll1.setLayoutParams(lp2);

        for (int i = Num1; i < Num2 + 1; i++) {//i表示行，j表示行中的第几个
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll1.addView(ll);
            ll.setLayoutParams(lp);

            // Each row i holds i+2 slots, with j from 0 to i+1.
            for (int j = 0; j < i + 2; j++) {
                LinearLayout ll2 = new LinearLayout(mContext);
                final boolean[] b = {true};
                // The first slot of each row and the whole last row never record a position, so no
                // tile can snap onto them.
                if (j != 0 && i != Num2) {
                    ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // onGlobalLayout fires on every layout pass, so the listener removes
                            // itself on the first one. The flag keeps each slot from adding its
                            // position more than once.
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
                LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 17));
                ll2.setOrientation(LinearLayout.VERTICAL);
                ll2.setLayoutParams(lp_tv);
                RotateTextView tv = new RotateTextView(mContext);
                tv.setDegrees(270);
                ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                // Slot j in row i gets tag "j-1,i-(j-1)"; for i=6, j=1 that is "0,6", the same tag
                // the matching tile gets in the second pass.
                ll2.setTag(j - 1 + "," + (i - (j - 1)));
                // Label uses Num2-i and Num2+1-j; with Num2=10, i=6, j=1 it reads "4-10".
                tv.setText(((Num2 - i)) + "-" + (Num2 + 1 - j));
                Log.e(TAG, "AddView: " + (Num2 - i) + "-" + (Num2 + 1 - j));
                ll2.addView(tv);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setLayoutParams(lp_tv1);
                ll.addView(ll2);
            }

        }
        // Tiles cover rows Num1 to Num2-1 with j from 1 to i+1, the same cells that record slot
        // positions in the first pass.
        for (int i = Num1; i < Num2; i++) {//i表示行，j表示行中的第几个
            for (int j = 1; j < i + 2; j++) {
                // Random offsets of up to 150dp from the right edge and 204dp from the top scatter
                // the tiles over the board.
                int randomW = (int) (Math.random() * DisplayUtil.dip2px(mContext, 150));
                int randomh = (int) (Math.random() * DisplayUtil.dip2px(mContext, 204));
                final LinearLayout ll2 = new LinearLayout(mContext);
                ll2.setTag(j - 1 + "," + (i - (j - 1)));
                ll2.setOnTouchListener(new TouchEvent());
                RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_tv.setMargins(0, randomh, randomW, 0);
                final boolean[] b = {true};
                ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (b[0]) {
                            ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // The tag is captured after the first layout, so result follows the
                            // order the listeners ran, not loop order.
                            result.add((String) ll2.getTag());
                            b[0] = false;
                            String[] s = ((String) ll2.getTag()).split(",");//标签中的两个数
                            // Keeps the random starting params so Click can put the tile back.
                            m.put(Integer.parseInt(s[0]) * 10 + Integer.parseInt(s[1]), ll2.getLayoutParams());
                        }
                    }
                });
                ll2.setOnClickListener(new Click());
                LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 17));
                ll2.setOrientation(LinearLayout.VERTICAL);
                ll2.setLayoutParams(lp_tv);
                RotateTextView tv = new RotateTextView(mContext);
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setGravity(Gravity.CENTER);
                tv.setDegrees(270);
                ll2.setBackgroundResource(R.drawable.jiafabiaoborder3);
                // Tile label is i-(j-1); for i=6, j=1 it reads "6-0".
                tv.setText(i + "-" + (j - 1));
                tv.setLayoutParams(lp_tv1);

                rl.addView(ll2);
            }
        }
    }

    /**
     * Moves a tile with the finger and grades where it lands; it does nothing unless isSubmit is
     * set.
     */
    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSubmit) {
                if (first) {
                    first = false;
                    // booleans is sized from result here, not in AddView, because result only
                    // fills once layout has run.
                    booleans = new String[result.size()];
                    for (int i = 0; i < booleans.length; i++) {
                        booleans[i] = "";
                    }

                }
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        time1 = System.currentTimeMillis();
                        location = new int[2];
                        v.getLocationOnScreen(location);
                        String[] s = ((String) v.getTag()).split(",");//标签中的两个数
                        // count1 becomes the 1-based position of the tile in AddView's second-pass
                        // loop order. With Num1=6, tag "1,6" is i=7, j=2, which comes after row
                        // 6's seven tiles, so count1 = 9. The break leaves only the inner loop,
                        // but tags are unique, so count1 is not overwritten.
                        count = 0;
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
                        //重置该答案框的判断状态
                        booleans[count1 - 1] = "";
                        // The params from before the drag, restored on release when no slot is
                        // hit.
                        lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While moving, the tile's top-left follows the raw screen x and y, lifted
                        // by 150dp.
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        lp_tv.setMargins(x, y - (DisplayUtil.dip2px(mContext, 150)), 0, 0);
                        v.setLayoutParams(lp_tv);
                        break;
                    // On release, a slot is hit when raw x is within 15dp of the slot's x, and y
                    // minus the slot's y minus the 51dp tile height lies between -30dp and 10dp.
                    case MotionEvent.ACTION_UP:
                        // Notifies the button-status interface on the first release only.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        time2 = System.currentTimeMillis();
                        for (int i = 0; i < lstX.size(); i++) {//遍历每个答案框看落在哪个位置
                            Log.e(TAG, "onTouch: lstW " + (x - lstX.get(i)) + "   x  " + x + "      lstW.get(i)    " + String.valueOf(lstX.get(i)) + "   10  " + DisplayUtil.dip2px(mContext, 10) + "   " + BaseLocation[1]);
                            if ((x - (lstX.get(i)) > (-DisplayUtil.dip2px(mContext, 15))) && (x - (lstX.get(i)) < (DisplayUtil.dip2px(mContext, 15)))) {
                                Log.e(TAG, "onTouch: lstH " + (y - lstY.get(i) - DisplayUtil.dip2px(mContext, 51)) + "   y  " + y + "      lstH.get(i)    " + String.valueOf(lstY.get(i)) + "   20  " + DisplayUtil.dip2px(mContext, 20) + "   " + BaseLocation[1]);
                                if ((y - lstY.get(i) - DisplayUtil.dip2px(mContext, 51) > (-DisplayUtil.dip2px(mContext, 30))) && (y - lstY.get(i) - DisplayUtil.dip2px(mContext, 51) < (DisplayUtil.dip2px(mContext, 10)))) {
                                    Log.e(TAG, "onTouch: " + String.valueOf(lstY.get(i)) + "   " + y + "         " + DisplayUtil.dip2px(mContext, 10) + "   " + BaseLocation[1]);
                                    RelativeLayout.LayoutParams lp_tv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                                    // Converts the slot's screen y to rl's coordinates by
                                    // subtracting BaseLocation[1] and the 27dp top margin rl gets
                                    // in onCreateView.
                                    lp_tv2.setMargins(lstX.get(i), lstY.get(i) - BaseLocation[1] - (DisplayUtil.dip2px(mContext, 27)), 0, 0);
                                    v.setLayoutParams(lp_tv2);
                                    // This match assumes the i-th entry of result names the slot
                                    // whose position is the i-th entry of lstX/lstY. Both lists
                                    // are filled by one-shot layout listeners, in the order those
                                    // listeners run.
                                    if (v.getTag().equals(result.get(i))) {
                                        Log.e(TAG, "onTouch: true");
                                        booleans[count1 - 1] = "true";
                                        break;
                                    } else {
                                        booleans[count1 - 1] = "false";
                                        break;
                                    }
                                }
                                // Reached when x matched but y didn't: the tile goes back to lp,
                                // and the scan continues with the next slot.
                                v.setLayoutParams((ViewGroup.LayoutParams) (lp));

                            } else {
                                // A slot that misses also resets the tile to lp; a later slot in
                                // the list can still snap it, since the loop goes on.
                                v.setLayoutParams((ViewGroup.LayoutParams) (lp));
                            }
                        }
                        break;
                }
            }
            // On release this is the press length: longer than 500ms consumes the event, otherwise
            // false lets the view's own handling, including the click listener, see it. At
            // ACTION_DOWN, time2 still holds the last release time or 0, so the difference is
            // negative and the result is false.
            return (time2 - time1) > 500 ? true : false;
        }

    }

    /**
     * Tapping a tile restores its random starting params from m and clears its answer state, so
     * that tile counts as unanswered again.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String[] s = ((String) v.getTag()).split(",");
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m.get(Integer.parseInt(s[0]) * 10 + Integer.parseInt(s[1]));
            v.setLayoutParams(lp);
            // Same count1 lookup as in TouchEvent, without the break; the unique tag still gives
            // one match.
            count = 0;
            for (int i = Num1; i < Num2; i++) {
                for (int j = 1; j < i + 2; j++) {
                    count++;
                    if (Integer.parseInt(s[0]) == j - 1 && Integer.parseInt(s[1]) == i - (j - 1)) {
                        count1 = count;
                    }
                }
            }
            booleans[count1 - 1] = "";
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        // Kept for makeCalculate, which reports through it.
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
                } else if (k == booleans.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        require = S4;
        // S2 is split on "|", escaped because split takes a regex, and its first field is parsed
        // as "Num1,Num2"; S2 = "6,10|..." gives Num1 = 6 and Num2 = 10.
        compParam = S2.split("\\|");
        Num1 = Integer.parseInt(compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(compParam[0].split(",")[1]);
    }
}
