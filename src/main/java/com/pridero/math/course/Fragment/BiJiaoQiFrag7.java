/*
 * Builds one tap-to-choose comparison exercise. sendData splits a packed parameter string into
 * rows, choice labels, an image name and linking words. onCreateView then shows the image and one
 * row per item, each with two tappable boxes between brackets. A tap stores that row's choice (1
 * or 2) in result, and for per-row labels also stores the chosen label in result_s. makeCalculate
 * checks that every row has an answer, then compare grades the rows against compRequire and
 * reports through the CalculationInterface passed to setCalculationInterface. sendData must run
 * before onCreateView, because AddView reads the arrays it fills.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;

public class BiJiaoQiFrag7 extends BaseFragment {
    CalculationInterface mCalculationInterface;
    /**
     * Rows from the first segment, split on ':'. Each row is "left,right"; index 0 is always
     * shown, and index 1 is shown and graded only when Type is 1.
     */
    String[] text;
    /**
     * When Type is 1, the two labels shared by every row. When Type is 2, one "first,second" pair
     * per row, indexed by row number.
     */
    String[] text2;
    /**
     * Up to three linking words. For Type 1, indexes 0, 1 and 2 fill tv2, tv4 and tv9.
     */
    String[] text3;
    /**
     * 0 until sendData runs. 1 when the second segment has no ':', so all rows share two labels
     * and are graded by their order in compRequire. 2 when that segment holds one pair per row and
     * rows are graded by label text.
     */
    int Type = 0;
    String[] compParam;
    String[] compRequire;
    /**
     * Per-row answer: 0 means not answered, 1 the first box, 2 the second box.
     */
    int[] result;
    /**
     * Expected choices per row, rebuilt by compare for Type 1 only.
     */
    List<Integer>lst=new ArrayList<>();
    /**
     * Label text chosen per row, filled only when Type is 2.
     */
    String[]result_s;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout goes into the base class's ll_content, and the base's baseview is
        // returned, not view1.
        View view1 = View.inflate(mContext, R.layout.bijiaoqifragment7, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view1.setLayoutParams(lp);
        LinearLayout Baserl = (LinearLayout) view1.findViewById(R.id.bijiaoqi7_rl);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp2.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 15), 0);
        Baserl.setLayoutParams(lp2);
        // Rows must be added to Baserl before view1 is attached, and this needs the arrays from
        // sendData.
        AddView(Baserl);
        ll_content.addView(view1);
        return baseview;
    }

    void AddView(LinearLayout ll) {
        ImageView ivbg = new ImageView(mContext);
        ivbg.setId(R.id.index);
        LinearLayout.LayoutParams lp_ivbg = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 170));
        lp_ivbg.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, DisplayUtil.dip2px(mContext, 30));
        ivbg.setLayoutParams(lp_ivbg);
        ivbg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The third segment of the parameter string names the picture shown above the rows.
        ivbg.setImageBitmap(GetBitMap(compParam[2]));
        ll.addView(ivbg);
        for (int i = 0; i < text.length; i++) {
            // For Type 2 this row may hold only one part; s[1] is read only when Type is 1.
            final String[] s = text[i].split(",");
            final LinearLayout ll_text = new LinearLayout(mContext);
            ll.addView(ll_text);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 12));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            ll_text.setLayoutParams(lp);
            ll_text.setOrientation(LinearLayout.HORIZONTAL);
            final LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.gravity = Gravity.CENTER_VERTICAL;
            TextView tv1 = new TextView(mContext);
            tv1.setLayoutParams(lp_tv);
            tv1.setTextSize(DisplayUtil.px2sp(mContext, 30));
            // When Type is still 0, tv1 keeps the default text colour.
            if (Type == 1) {
                tv1.setTextColor(getResources().getColor(R.color.textred));
            } else if (Type == 2) {
                tv1.setTextColor(getResources().getColor(R.color.textblack));
            }
            tv1.setText(s[0]);

            TextView tv2 = new TextView(mContext);
            tv2.setLayoutParams(lp_tv);
            tv2.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv2.setTextColor(getResources().getColor(R.color.textblack));
            if (Type == 1) {
                if (text3.length > 0)
                    tv2.setText(text3[0]);
            } else if (Type == 2) {
            }

            TextView tv3 = new TextView(mContext);
            tv3.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv3.setLayoutParams(lp_tv);
            tv3.setTextColor(getResources().getColor(R.color.textred));
            if (Type == 1) {
                tv3.setText(s[1]);
            } else if (Type == 2) {
            }

            TextView tv4 = new TextView(mContext);
            tv4.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv4.setTextColor(getResources().getColor(R.color.textblack));
            tv4.setLayoutParams(lp_tv);
            if (Type == 1) {
                if (text3.length > 1) {
                    tv4.setText(text3[1]);
                }
            } else if (Type == 2) {
            }
            LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
            lp_tv2.gravity = Gravity.CENTER_VERTICAL;
            TextView tv5 = new TextView(mContext);
            tv5.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv5.setTextColor(getResources().getColor(R.color.textblack));
            tv5.setLayoutParams(lp_tv2);
            tv5.setText("(");

            final LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 30));
            lp_tv3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            lp_tv3.gravity = Gravity.CENTER_VERTICAL;
            TextView tv6 = new TextView(mContext);
            tv6.setTextSize(DisplayUtil.px2sp(mContext, 30));
            // Ids 1 and 2 repeat in every row. Each click handler finds its partner box with
            // ll_text.findViewById, which searches only that row's layout.
            tv6.setId(1);
            // The row index is kept as the tag. onClick reads it back to index result, result_s
            // and text2.
            tv6.setTag(i);
            tv6.setLayoutParams(lp_tv3);
            tv6.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            tv6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing unless isSubmit is true.
                    if(isSubmit) {
                        result[(Integer) v.getTag()] = 1;
                        if(Type==2)
                        result_s[(Integer) v.getTag()] =text2[(int)v.getTag()].split(",")[0];
                        // The tapped box is highlighted and its partner reset, so each row shows
                        // one selection. Tapping the other box overwrites the stored answer.
                        v.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                        ((TextView) ll_text.findViewById(2)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView) ll_text.findViewById(2)).setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        // firstChangeBtnStatus makes BtnStatusChange fire only on the first answer
                        // given in this fragment.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus=false;
                        }
                    }
                }
            });
            tv6.setGravity(Gravity.CENTER);
            tv6.setTextColor(getResources().getColor(R.color.titleSelect));
            if (Type == 1) {
                // Type 1 shows the same two labels on every row. Type 2 takes this row's own pair
                // from text2.
                tv6.setText(text2[0]);
            } else if (Type == 2) {
                tv6.setText(text2[i].split(",")[0]);
            }

            TextView tv7 = new TextView(mContext);
            tv7.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv7.setId(2);
            tv7.setTag(i);
            tv7.setLayoutParams(lp_tv3);
            tv7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isSubmit) {
                        result[(Integer) v.getTag()] = 2;
                        if(Type==2)
                            result_s[(Integer) v.getTag()] =text2[(int)v.getTag()].split(",")[1];
                        // Mirror of the first box's handler, storing 2 and the second label.
                        v.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.titleUnSelect));
                        ((TextView) ll_text.findViewById(1)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView) ll_text.findViewById(1)).setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus=false;
                        }
                    }
                }
            });
            tv7.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            tv7.setTextColor(getResources().getColor(R.color.titleSelect));
            tv7.setGravity(Gravity.CENTER);
            if (Type == 1) {
                tv7.setText(text2[1]);
            } else if (Type == 2) {
                tv7.setText(text2[i].split(",")[1]);
            }

            final TextView tv8 = new TextView(mContext);
            final LinearLayout.LayoutParams lp_tv5 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv5.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
            lp_tv5.gravity = Gravity.CENTER_VERTICAL;
            // tv8 takes lp_tv, so the 10dp left margin of lp_tv5 lands on tv9 alone.
            tv8.setLayoutParams(lp_tv);
            tv8.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv8.setTextColor(getResources().getColor(R.color.textblack));
            tv8.setText(")");

            TextView tv9 = new TextView(mContext);
            tv9.setLayoutParams(lp_tv5);
            tv9.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv9.setTextColor(getResources().getColor(R.color.textblack));
            if (Type == 1) {
                if (text3.length > 2)
                    tv9.setText(text3[2]);
            } else if (Type == 2) {
            }
            Log.e(TAG, "AddView:ty " + Type + " text " + text2[0] + "  t3  " + text3.length);
            // Without surrounding text the second compared item is placed after the brackets
            if ((Type == 1&&text3.length==0)) {
                ll_text.addView(tv1);
                ll_text.addView(tv2);
                ll_text.addView(tv4);
                ll_text.addView(tv5);
                ll_text.addView(tv6);
                ll_text.addView(tv7);
                ll_text.addView(tv8);
                ll_text.addView(tv9);
                ll_text.addView(tv3);
            } else {
                // Otherwise the row reads left, text3[0], right, text3[1], the bracketed boxes,
                // then text3[2]. For Type 2, tv2, tv3, tv4 and tv9 stay empty, giving "left ( x y
                // )".
                ll_text.addView(tv1);
                ll_text.addView(tv2);
                ll_text.addView(tv3);
                ll_text.addView(tv4);
                ll_text.addView(tv5);
                ll_text.addView(tv6);
                ll_text.addView(tv7);
                ll_text.addView(tv8);
                ll_text.addView(tv9);
            }

        }
    }
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10,String S11,String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10,S11,S12);
        // split takes a regex, so '|' is escaped. Expected segments: 0 rows, 1 labels, 2 image,
        // then 3 or 4 linking words.
        compParam = S2.split("\\|");
        // For Type 1, an ordered list of items. For Type 2, the expected label for each row in
        // turn.
        compRequire = S3.split(",");
        require = S4;
        text = compParam[0].split(":");
        // Both arrays are sized to the row count and recreated on each call, so every answer
        // starts at 0 or null.
        result = new int[text.length];
        result_s =new String[text.length];
        String[] s = compParam[1].split(":");
        // For example, "a,b:c,d" gives Type 2 with pairs ["a,b","c,d"], while "a,b" gives Type 1
        // with labels ["a","b"].
        if (s.length > 1) {
            Type = 2;
            text2 = s;
        } else {
            Type = 1;
            text2 = compParam[1].split(",");
        }
        // With five segments the linking words come from index 4, otherwise from index 3. At least
        // four segments are needed.
        if (compParam.length == 5) {
            text3 = compParam[4].split(",");
        } else {
            text3 = compParam[3].split(",");
        }

    }

    void compare(){
        if(Type==1){
            lst.clear();
            for (int i = 0; i <result.length ; i++) {
                int num1=0;
                int num2=0;
                // num1 and num2 are the 1-based positions of the row's left and right items in
                // compRequire, with the last match winning, or 0 if an item is absent.
                String[]s=text[i].split(",");
                for (int j = 0; j <compRequire.length ; j++) {
                    if(s[0].equals(compRequire[j]))
                    num1=j+1;
                    if(s[1].equals(compRequire[j]))
                        num2=j+1;
                }
                // A left item placed later in the list expects the second box; anything else
                // expects the first. For example, compRequire "3,5,7" with row "7,5" gives num1 3
                // and num2 2, so 2 is expected. Equal positions expect 1.
                if(num1>num2)
                lst.add(2);
                else lst.add(1);
            }
            // Reports false at the first row whose answer differs from lst. Reports true only when
            // the last row is reached with all rows matching.
            for (int i = 0; i <result.length ; i++) {
                if(result[i]!=lst.get(i)){
                    Log.e(TAG, "compare: "+result[i]+"     "+lst.get(i)+"    "+i );
                    mCalculationInterface.Calculation(false,1);
                    return;
                }else{
                    if(i==result.length-1)
                        mCalculationInterface.Calculation(true,1);
                }
            }
        }else if(Type==2){
            for (int i = 0; i <result_s.length ; i++) {
                  // Needs at least one compRequire entry per row. result_s entries are non-null
                  // here because makeCalculate only calls compare once every row has been tapped,
                  // and each tap in Type 2 sets result_s.
                  if(!result_s[i].equals(compRequire[i])){
                      mCalculationInterface.Calculation(false,1);
                      return;
                  }else{
                      if(i==result_s.length-1)
                          mCalculationInterface.Calculation(true,1);
                  }
            }
        }

    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Any unanswered row reports false and stops the check. For example, with result [1,0,2]
        // the loop stops at index 1, so compare is never reached.
        for (int i = 0; i <result.length ; i++) {
            if(result[i]==0) {
                mCalculationInterface.Calculation(false,1);
                break;
            }else if(i==result.length-1) {
                compare();
            }
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        // Kept in this class's own field because compare and makeCalculate report through it.
        mCalculationInterface = c;
    }
}
