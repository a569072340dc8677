/*
 * Builds a tappable grid of subtraction facts inside ll_content and speaks a fact aloud when its
 * cell is tapped. sendData must run before onCreateView, because it sets Num1, Num2 and
 * detailType, which onCreateView reads to pick AddView2 (detailType "up") or AddView. Both
 * builders nest horizontal rows inside one vertical LinearLayout in rl. Each fact cell gets a
 * "subtrahend,minuend" tag and a Click, and each registered cell's first on-screen position goes
 * into lstX and lstY. Click turns the tag into spoken text, highlights the cell until playback
 * completes or pauses, and notifies the button-status interface on the first tap only.
 * makeCalculate reports a pass without looking at any taps.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianFaBiaoNewFrag extends BaseFragment {

    /**
     * Defaults that hold only until sendData replaces both from the first compParam segment.
     */
    int Num1 = 6;
    int Num2 = 10;

    /**
     * Screen x and y of each cell at its first layout, appended in callback order. lstX and lstY
     * stay index-aligned because every callback adds to both.
     */
    List<Integer> lstX = new ArrayList<>();

    List<Integer> lstY = new ArrayList<>();

    List<String> result = new ArrayList<>();
    Map<Integer, Object> m = new HashMap<>();

    int[] location;
    RelativeLayout.LayoutParams lp;

    //绘图容器
    RelativeLayout rl;

    //旋转动画对象
    Animation mAnimationRight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves a 27 dp band above the grid inside ll_content.
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl.setLayoutParams(lp);
        ll_content.addView(rl);

        // Fill-after keeps the animation's end state on the view once it finishes.
        mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);

        // A null detailType, or any value other than "up", falls back to AddView.
        if (detailType != null && detailType.equals("up")) {
            AddView2();
        } else {
            AddView();
        }

        return baseview;
    }

    /**
     * Builds the layout without a header column. Row i runs from Num1 to Num2 + 1 and holds i -
     * Num1 cells, so the first row is empty and each later row is one cell longer. Within a row
     * the column index cancels out of the difference, so every cell in a row has the same answer.
     * With the defaults 6 and 10, row 7 holds only 6-5, and row 11 holds 6-1 through 10-5, all
     * equal to 5.
     */
    void AddView2() {
        //一个纵向ll
        final LinearLayout ll1 = new LinearLayout(mContext);
        //纵向ll布局参数
        final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll1);
        ll1.setLayoutParams(lp2);

        for (int i = Num1; i < Num2 + 2; i++) {
            //横向ll
            final LinearLayout ll = new LinearLayout(mContext);
            //横向ll布局参数
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll1.addView(ll);
            ll.setLayoutParams(lp);

            // The bound reduces to j < i - Num1 + 1; with Num1 6, row 8 gets j = 1 and 2.
            for (int j = 1; j < Num2 + 2 - (Num1) - (Num2 + 1 - (Num1) - (i - (Num1))); j++) {
                //等式每个数字ll布局背景
                final LinearLayout ll2 = new LinearLayout(mContext);


                // One-element array so the anonymous listener can clear the flag. The flag keeps
                // later layouts from appending duplicate positions, and the listener removes itself
                // after the first pass.
                final boolean[] b = {true};
                // j is never 0 in this method, so only the row check matters: cells in row Num2
                // are never recorded in lstX and lstY, while cells in every other row are.
                if(j!=0 && i != Num2){
                ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 只记录第一次布局时的位置
                        if(b[0]){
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




                //每个数字ll布局参数
                final LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                // The -1 dp left and top margins pull each cell onto its neighbour's edge, so the
                // borders of adjacent cells overlap instead of doubling.
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1f), DisplayUtil.dip2px(mContext, -1f), 0, DisplayUtil.dip2px(mContext, 0f));


                //数字布局参数
                final LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 29));
                lp_tv1.gravity = Gravity.CENTER_VERTICAL;

                ll2.setLayoutParams(lp_tv);
                //数字
                final RotateTextView tv = new RotateTextView(mContext);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);

                ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);//数字背景

                if (j != 0) {
                    // The tag is "subtrahend,minuend" for Click: with the defaults, row 7 column 1
                    // gives "5,6", matching the text "6-5" set below.
                    ll2.setTag((Num2 - (Num1) + 2 - (i - (Num1)) + ((j - 1))) + "," + (Num1 + ((j - 1))));
                    ll2.setOnClickListener(new Click());

                    tv.setTextSize(DisplayUtil.px2sp(mContext, 24));
                    tv.setDegrees(270);
                    ll2.addView(tv);
                    tv.setText((Num1+((j - 1))) + "-" + (Num2 - (Num1) + 2 - (i - (Num1)) + ((j - 1))));

                }
                if (j == i + 1) {
                    final LinearLayout.LayoutParams lp_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    lp_.setMargins(DisplayUtil.dip2px(mContext, -1f), DisplayUtil.dip2px(mContext, -1f), 0, DisplayUtil.dip2px(mContext, 0f));
                    ll2.setLayoutParams(lp_);
                }
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setLayoutParams(lp_tv1);
                ll.addView(ll2);
            }
        }


    }

    /**
     * Builds the layout with a header column. Row i runs from Num1 to Num2, with a header cell at
     * j = 0 showing Num2 - i, then i + 1 fact cells. Cell j reads (Num2 + 1 - j)-(i - j + 1),
     * whose difference is always Num2 - i, so the header shows the answer shared by its row. With
     * the defaults, row 6 shows header 4, then 10-6, 9-5 and so on down to 4-0.
     */
    void AddView() {
        //一个纵向ll
        final LinearLayout ll1 = new LinearLayout(mContext);
        //纵向ll布局参数
        final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll1);
        ll1.setLayoutParams(lp2);

        for (int i = Num1; i < Num2 + 1; i++) {
            //横向ll
            final LinearLayout ll = new LinearLayout(mContext);
            //横向ll布局参数
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            ll1.addView(ll);
            ll.setLayoutParams(lp);

            for (int j = 0; j < i + 2; j++) {


                //等式每个数字ll布局背景
                final LinearLayout ll2 = new LinearLayout(mContext);

                final boolean[] b = {true};
                // Header cells get no listener, and neither does the last row (i == Num2), so only
                // fact cells of earlier rows add to lstX and lstY.
                if(j!=0 && i != Num2){
                    ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 只记录第一次布局时的位置
                            if(b[0]){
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

                //每个数字ll布局参数
                final LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1f), DisplayUtil.dip2px(mContext, -1f), 0, DisplayUtil.dip2px(mContext, 0f));


                //数字布局参数
                final LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 29));
                lp_tv1.gravity = Gravity.CENTER_VERTICAL;

                ll2.setLayoutParams(lp_tv);
                //数字
                final RotateTextView tv = new RotateTextView(mContext);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);

                ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);//数字背景

                if (j == 0) {
                    // The header keeps a 0 dp left margin so the row's first cell is not pulled
                    // left past the row's 15 dp indent, and it uses its own border drawable.
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0f), DisplayUtil.dip2px(mContext, -1f), 0, DisplayUtil.dip2px(mContext, 0f));
                    ll2.setLayoutParams(lp_tv);
                    ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 26));
                    //设置旋转角度
                    tv.setDegrees(270);
                    tv.setText((Num2 - i) + "");
                    ll2.addView(tv);
                }
                if (j != 0) {
                    // Tag example with the defaults: row 6, j = 2 gives "5,9", which Click speaks
                    // as 9减5=4.
                    ll2.setTag((i - (j - 1)) + "," + (Num2 + 1 - (j)));
                    ll2.setOnClickListener(new Click());
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 24));
                    tv.setDegrees(270);
                    ll2.addView(tv);
                    tv.setText((Num2 + 1 - (j)) + "-" + (i - (j - 1)));
                }
                if (j == i + 1) {
                    final LinearLayout.LayoutParams lp_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    lp_.setMargins(DisplayUtil.dip2px(mContext, -1f), DisplayUtil.dip2px(mContext, -1f), 0, DisplayUtil.dip2px(mContext, 0f));
                    ll2.setLayoutParams(lp_);
                }

                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setLayoutParams(lp_tv1);
                ll.addView(ll2);
            }
        }


    }

    /**
     * Read by makeCalculate; it stays null until setCalculationInterface runs.
     */
    CalculationInterface mCalculationInterface;

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Always passes true with 2, whatever the child tapped. It throws NullPointerException if
        // setCalculationInterface was never called.
        mCalculationInterface.Calculation(true, 2);
    }

    @Override
    public void sendData(String data,String compParam,String imageData,String require,String detailType,String image1Data,String image2Data,String image3Data,String image4Data,String image5Data,String image6Data,String image7Data) {
        super.sendData( data,  compParam,  imageData,  require,  detailType,  image1Data,  image2Data,  image3Data,  image4Data,  image5Data,  image6Data,  image7Data);
        this.require=require;
        // compParam is split on "|", and only the first segment is read, as "Num1,Num2": "6,10|x"
        // gives Num1 6 and Num2 10. A segment without a comma throws
        // ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and a null
        // compParam throws NullPointerException.
        this.compParam = compParam.split("\\|");
        Num1 = Integer.parseInt(this.compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(this.compParam[0].split(",")[1]);

        this.detailType = detailType;
    }

    String[] compParam;
    String detailType;

    /**
     * One class serves every fact cell, because it reads all it needs from the tapped view's own
     * tag.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            String tag = (String) v.getTag();
            Log.e(TAG, "onClick: "+tag );
            String[] s = tag.split(",");
            // Speaks the minuend minus the subtrahend with its result: tag "6,10" becomes
            // "10减6=4".
            String Content = s[1] + "减" + s[0] + "=" + (Integer.parseInt(s[1]) - Integer.parseInt(s[0]));
            // The cell stays highlighted until the voice interface reports Complete or paused;
            // both restore the normal border.
            v.setBackgroundResource(R.drawable.jiafabiaoborder4);
            vp.play(activity,0,true,Content,v);
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void Complete(int mode) {
                    v.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void progress(int i) {

                }

                @Override
                public void paused(View view) {
                    // Restores the border on the view handed to paused, not on v.
                    view.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

            });
            // Only the first tap notifies mChangeBtnStatusInterface, because the flag is cleared
            // right after.
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }

        }
    }
}
