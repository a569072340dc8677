/*
 * Builds a tappable multiplication table whose bounds and layout type come from sendData, and
 * speaks a product aloud when a cell is tapped. sendData parses the range into Num1 and Num2 and
 * the mode into Type. onCreateView adds a container and calls AddView, which reads those fields,
 * so sendData has to run before the view is created for them to take effect. Each product cell
 * carries a "row,column" tag that the nested click listener turns into speech, highlighting the
 * cell until playback completes or pauses. makeCalculate reports a fixed result, since no answer
 * is compared.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Activity.RotateTextView;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChengFaBiaoFrag extends BaseFragment {
    /**
     * Default range. Type defaults to 0, so without sendData AddView builds empty rows and no
     * cells.
     */
    int Num1 = 6;
    int Num2 = 10;
    String[] compParam;
    RelativeLayout.LayoutParams lp;
    List<String> result = new ArrayList<String>();
    Map<Integer, Object> m = new HashMap<Integer, Object>();
    List<Map<String, Integer>> lst_randoms = new ArrayList<>();
    /**
     * Gets one "i,j" entry for each cell AddView creates, in creation order.
     */
    List<String> lst_TAG = new ArrayList<>();
    int count;
    int count1;
    int center;
    int[] location;
    RelativeLayout rl;
    /**
     * Layout mode, taken from the third "|" field of S2. AddView fills cells only when it is 3.
     */
    int Type;
    Animation mAnimationRight;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,DisplayUtil.dip2px(mContext,27),0,0);
        rl.setLayoutParams(lp);
        ll_content.addView(rl);
        // One Animation instance is shared by every cell's text, and fillAfter keeps each text at
        // the animation's end state once it finishes.
        mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);
        AddView();
        return baseview;
    }
    /**
     * Builds Num2 + 2 - Num1 horizontal rows inside a vertical container, with i and j both
     * running over Num1..Num2+1. The last row (i = Num2+1) is the column header and the first
     * column (j = Num1) is the row header. Every other cell shows (j-1)X(Num2+1-i). With Num1 6
     * and Num2 10, row i = 6 is labelled 5 and row i = 10 is labelled 1, the header shows X and
     * then 6..10, and cell i = 10, j = 7 reads 6X1.
     */
    void AddView(){
        LinearLayout ll1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        ll1.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll1);
        ll1.setLayoutParams(lp2);
            for (int i = Num1; i < Num2 + 2; i++) {
                LinearLayout ll = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                ll1.addView(ll);
                ll.setLayoutParams(lp);
                // The if has no braces, so it guards only the inner loop: rows are still added for
                // any Type, but they stay empty unless Type is 3.
                if (Type == 3)
                    for (int j = Num1; j < Num2 + 2; j++) {
                        LinearLayout ll2 = new LinearLayout(mContext);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        // Negative 1dp left and top margins make each cell overlap its neighbours
                        // by one border line, so shared borders are drawn once.
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 29));
                        lp_tv1.gravity = Gravity.CENTER_VERTICAL;
                        ll2.setLayoutParams(lp_tv);
                        RotateTextView tv = new RotateTextView(mContext);
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
                        lst_TAG.add(i + "," + j);
                        // In the bottom header row, every column after the first shows its column
                        // number j-1.
                        if (i == Num2 + 1 && j != Num1) {
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                            ll2.setLayoutParams(lp_tv);
                            ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 26));
                            tv.setDegrees(270);
                            tv.setText(j - 1 + "");
                            ll2.addView(tv);
                        }
                        else if (i == Num2 + 1 && j == Num1) {
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                            ll2.setLayoutParams(lp_tv);
                            ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 26));
                            tv.setDegrees(270);
                            tv.setText("X");
                            ll2.addView(tv);
                        } else if (i != Num2 + 1 && j == Num1) {
                            lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                            ll2.setLayoutParams(lp_tv);
                            ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 26));
                            tv.setDegrees(270);
                            tv.setText(Num2 + 1 - i + "");
                            ll2.addView(tv);
                        } else {
                            ll2.setTag((Num2 + 1 - i) + "," + (j - 1));
                            ll2.setOnClickListener(new ll2Click());
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 24));
                            tv.setDegrees(270);
                            ll2.addView(tv);
                            tv.setText((j - 1) + "X" + (Num2 + 1 - i));
                        }
                        // On the j = i + 1 diagonal, the cell gets a fresh 30x51dp params object
                        // with the same -1dp left and top margins.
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
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(false,2);
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        require = S4;
        compParam = S2.split("\\|");
        Num1 = Integer.parseInt(compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(compParam[0].split(",")[1]);
        center = Num2/2;
        Type = Integer.parseInt(compParam[2]);
    }
    /**
     * Reads a cell tag such as "1,6" and speaks "6乘1等于6": the column factor first, then the row
     * factor, then their product.
     */
    class ll2Click implements View.OnClickListener {
        @Override
        public  void onClick(View v) {
            String tag = (String) v.getTag();
            Log.e(TAG, "onClick: " + tag);
            String[] s = tag.split(",");
            String Content = s[1] + "乘" + s[0] + "等于" + Integer.parseInt(s[0]) * Integer.parseInt(s[1]);
            // The cell stays highlighted while speaking. Either callback below restores the normal
            // border.
            v.setBackgroundResource(R.drawable.jiafabiaoborder4);
            vp.play(activity, 0, true, Content, v);
            // The callback is set after play starts. Complete restores the tapped cell, while
            // paused restores whatever view the player passes back.
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void Complete(int mode) {
                    v.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void paused(View view) {
                    view.setBackgroundResource(R.drawable.jiafabiaoborder2);
                }

                @Override
                public void progress(int i) {

                }
            });
            // Only the first tap in this fragment notifies the host of a button-state change. The
            // flag then blocks further calls.
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
        }
    }

}
