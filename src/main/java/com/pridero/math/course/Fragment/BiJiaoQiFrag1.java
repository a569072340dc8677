/*
 * Shows rows of repeated images, one row for each "name:count" entry in the param string, and lets
 * the learner pick one of two options comparing the counts of the two names given in requireParam.
 * sendData must run before onCreateView, because AddView reads compParam and InitView reads
 * compRequire. Each option click looks both counts up again in compParam and stores whether the
 * chosen relation holds in compareResult, which makeCalculate later reports.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class BiJiaoQiFrag1 extends BaseFragment implements View.OnClickListener {
    /**
     * Screen width in pixels, read in onCreateView. AddView uses it to decide how many images fit
     * on one line.
     */
    int width;
    ImageView iv1, iv2;
    TextView tv1, tv2;
    LinearLayout ll1;
    /**
     * Own field that hides the inherited one of the same name. setCalculationInterface sets it
     * right after the superclass call, and makeCalculate reads this one.
     */
    CalculationInterface mCalculationInterface;
    String[] compParam;
    String[] compRequire;
    /**
     * Also hides an inherited field. It is set to the activity at the start of onCreateView,
     * before any dip2px call or view creation uses it.
     */
    Context mContext;
    /**
     * Answer from the most recent option click. It stays false until a click is made, and both
     * options give false when the two counts are equal.
     */
    boolean compareResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;      // 屏幕宽度（像素）
        View view1 = View.inflate(mContext, R.layout.bijiaoqifragment, null);
        ll1 = (LinearLayout) view1.findViewById(R.id.bijiaoqi_ll);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view1.setLayoutParams(lp);
        ll_content.addView(view1);
        // AddView needs ll1, found just above. InitView must run before the listeners are
        // attached, because it is what assigns tv1 and tv2.
        AddView();
        InitView(view1);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        return baseview;
    }

    void AddView() {
        // Each row gets a 36dp top margin, and the last row also gets a 36dp bottom margin to
        // leave space below the list.
        for (int i = 0; i < compParam.length; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == compParam.length - 1) {
                ll_lp.setMargins(0, DisplayUtil.dip2px(mContext, 36), 0, DisplayUtil.dip2px(mContext, 36));
            } else {
                ll_lp.setMargins(0, DisplayUtil.dip2px(mContext, 36), 0, 0);
            }
            ll.setLayoutParams(ll_lp);
            ll1.addView(ll);

            // s[0] is the image key passed to GetBitMap and s[1] is the number of copies. An entry
            // with no colon makes s[1] throw ArrayIndexOutOfBoundsException, and a non-numeric
            // count makes parseInt throw NumberFormatException.
            String[] s = compParam[i].split(":");
            // Each image takes 44dp (36dp wide plus an 8dp left margin), and 22dp is set aside on
            // each side, so this is the number of images per line. If dip2px gives 66px for 44dp
            // and 132px for 44dp's full step, a 1080px width yields (1080 - 132) / 132 = 7.
            int i1 = (width - 2 * DisplayUtil.dip2px(mContext, 22)) / DisplayUtil.dip2px(mContext, 44);
            Log.e(TAG, "AddView: " + i1);

            // If every copy fits, the row is a single horizontal line; otherwise the row turns
            // vertical and holds two lines.
            if (i1 >= Integer.parseInt(s[1])) {
                ll.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < Integer.parseInt(s[1]); j++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 8), 0, 0, 0);
                    iv.setLayoutParams(lp_iv);
                    iv.setImageBitmap(GetBitMap(s[0]));
                    ll.addView(iv);
                }
            } else {
                ll.setOrientation(LinearLayout.VERTICAL);

                LinearLayout l1 = new LinearLayout(mContext);
                LinearLayout.LayoutParams l1_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                l1.setLayoutParams(l1_lp);
                ll.addView(l1);
                // The first line holds exactly i1 images.
                for (int j = 0; j < i1; j++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 8), 0, 0, 0);
                    iv.setLayoutParams(lp_iv);
                    iv.setImageBitmap(GetBitMap(s[0]));
                    l1.addView(iv);
                }

                LinearLayout l2 = new LinearLayout(mContext);
                LinearLayout.LayoutParams l2_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                l2.setLayoutParams(l2_lp);
                ll.addView(l2);
                // The second line holds all remaining copies, each with an extra 10dp top margin;
                // a count of 10 with i1 of 7 gives 7 images, then 3. The leading + has no effect.
                for (int j = i1; j < +Integer.parseInt(s[1]); j++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 10), 0, 0);
                    iv.setLayoutParams(lp_iv);
                    iv.setImageBitmap(GetBitMap(s[0]));
                    l2.addView(iv);
                }
            }
        }
    }

    @Override
    public void sendData(String type, String param, String requireParam, String requireText, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12) {
        super.sendData(type, param, requireParam, requireText, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12);
        this.require = requireText;
        // Comma-separated entries, each in "name:count" form, for example "x:5,y:3".
        compParam = param.split(",");
        // The first two pieces are the names being compared. InitView and onClick read both
        // indexes, so fewer than two pieces throws ArrayIndexOutOfBoundsException.
        compRequire = requireParam.split(",");
    }

    void InitView(View view) {
        iv1 = (ImageView) view.findViewById(R.id.bijiaoqi_iv1);
        iv2 = (ImageView) view.findViewById(R.id.bijiaoqi_iv2);
        tv1 = (TextView) view.findViewById(R.id.bijiaoqi_tv1);
        tv2 = (TextView) view.findViewById(R.id.bijiaoqi_tv2);

        iv1.setImageBitmap(GetBitMap(compRequire[0]));
        iv2.setImageBitmap(GetBitMap(compRequire[1]));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp.gravity = Gravity.CENTER_VERTICAL;
        // iv1 and iv2 share one LayoutParams instance.
        iv1.setLayoutParams(lp);
        iv2.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.setMargins(DisplayUtil.dip2px(mContext, 12), 0, DisplayUtil.dip2px(mContext, 12), 0);
        tv1.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        lp3.gravity = Gravity.CENTER_VERTICAL;
        lp3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 12), 0);
        tv2.setLayoutParams(lp3);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while isSubmit is false.
        if (isSubmit == false) {
            return;
        } else {
            switch (v.getId()) {
                case R.id.bijiaoqi_tv1:
                    // The tapped option takes the selected border and text colour while the other
                    // is reset, so only one option appears chosen.
                    tv1.setBackgroundResource(R.drawable.bijiaoqiborder2);
                    tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv2.setBackgroundResource(R.drawable.bijiaoqiborder);
                    tv2.setTextColor(getResources().getColor(R.color.bijiaoqitvcolorselector));
                    int i1=0, i2=0;
                    // Finds the count for the first compared name. A name absent from compParam
                    // leaves 0, and a name listed twice takes its last match. With "x:5,y:3" and
                    // "x,y", i1 is 5 and i2 is 3.
                    for (int i = 0; i < compParam.length; i++) {
                        if (compRequire[0].equals(compParam[i].split(":")[0])) {
                            i1 = Integer.parseInt(compParam[i].split(":")[1]);
                            Log.e(TAG, "onClick: " + i1);
                        }
                    }
                    for (int i = 0; i < compParam.length; i++) {
                        if (compRequire[1].equals(compParam[i].split(":")[0])) {
                            i2 = Integer.parseInt(compParam[i].split(":")[1]);
                            Log.e(TAG, "onClick: i2  " + i2);
                        }
                    }
                    // The first option is correct only when the first name's count is strictly
                    // greater; with 5 and 3 it sets true.
                    if (i1 > i2) {
                        compareResult = true;
                    } else {
                        compareResult = false;
                    }
                    // The button-status callback fires only on the first answer; later switches
                    // between options only update compareResult.
                    if (firstChangeBtnStatus == true) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus = false;
                    }
                    break;
                case R.id.bijiaoqi_tv2:
                    tv2.setBackgroundResource(R.drawable.bijiaoqiborder2);
                    tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv1.setBackgroundResource(R.drawable.bijiaoqiborder);
                    tv1.setTextColor(getResources().getColor(R.color.bijiaoqitvcolorselector));
                    int j1=0, j2=0;
                    for (int i = 0; i < compParam.length; i++) {
                        if (compRequire[0].equals(compParam[i].split(":")[0])) {
                            j1 = Integer.parseInt(compParam[i].split(":")[1]);
                            Log.e(TAG, "onClick: " + j1);
                        }
                    }
                    for (int i = 0; i < compParam.length; i++) {
                        if (compRequire[1].equals(compParam[i].split(":")[0])) {
                            j2 = Integer.parseInt(compParam[i].split(":")[1]);
                            Log.e(TAG, "onClick: i2  " + j2);
                        }
                    }
                    // Mirrors the first option: it is correct only when the first count is
                    // strictly smaller, so 5 and 3 give false.
                    if (j1 < j2) {
                        compareResult = true;
                    } else {
                        compareResult = false;
                    }
                    if (firstChangeBtnStatus == true) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus = false;
                    }
                    break;
            }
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
        // Reports the most recent answer with code 1, or false if no option was clicked.
        mCalculationInterface.Calculation(compareResult, 1);
    }
}
