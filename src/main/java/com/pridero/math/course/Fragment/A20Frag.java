/*
 * Builds a choice exercise from the data given to sendData: an image, then rows of plain labels
 * and tappable option chips, where each row that holds chips forms one answer group. Tapping a
 * chip resets the other chips of its group and highlights the tapped one. It also stores the
 * chip's text in results at the group's position, and fires the host's button-status callback once
 * every group has an answer. makeCalculate compares results with the expected answers position by
 * position. sendData has to run before onCreateView, because the layout is built from compParam.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class A20Frag extends BaseFragment {
    /**
     * Parts of componentParam split on '|': [0] goes to GetBitMap for the image, [1] holds the
     * option rows.
     */
    String[] compParam;
    String[] compRequire;
    /**
     * One slot per expected answer, indexed by group number; a slot stays null until a chip of
     * that group is tapped.
     */
    String[] results;
    /**
     * Running count of chips across all rows; it forms the second half of every chip tag and is
     * the upper bound of the reset loop in Click.
     */
    int tags=0;

    /**
     * index remembers the last row that produced a chip; index1 is the group number, advanced only
     * by the first chip of a new row.
     */
    int index=-1,index1=-1;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddImg();
        return baseview;
    }
    void AddImg(){
        ImageView iv=new ImageView(mContext);
        iv.setId(R.id.index);

        RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
        lp_iv.topMargin=DisplayUtil.dip2px(mContext,30);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        ll_content.addView(iv);

        LinearLayout layout=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_layout=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.setMargins(0,DisplayUtil.dip2px(mContext,20),0,0);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_layout.addRule(RelativeLayout.BELOW,R.id.index);
        layout.setLayoutParams(lp_layout);
        // Rows are separated by the literal text 'br/' and items within a row by commas, e.g.
        // '3+,4@,5@br/=,7@' gives two rows.
        String[] compParam2=compParam[1].split("br/");
        layout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(layout);

        // Only the very first chip of the whole exercise gets a 10dp left margin; later chips sit
        // against the previous chip's 10dp right margin.
        boolean b=true;
        for(int j=0;j<compParam2.length;j++) {
            String[] compParam1=compParam2[j].split(",");
            LinearLayout layout1=new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_layout1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_layout1.gravity= Gravity.CENTER_HORIZONTAL;
            lp_layout1.topMargin=DisplayUtil.dip2px(mContext,10);
            layout1.setLayoutParams(lp_layout1);
            layout.addView(layout1);
            for(int i=0;i<compParam1.length;i++) {
                // Items ending in '@' become selectable chips showing the text before the '@'; all
                // other items become plain black labels.
                if(compParam1[i].endsWith("@")){
                    TextView tv=new TextView(mContext);
                    tv.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv.setPadding(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,5));
                    LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    if(b==true) {
                        b=false;
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                    }else{
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,0),0,DisplayUtil.dip2px(mContext,10),0);
                    }
                    lp_tv.gravity=Gravity.CENTER_VERTICAL;
                    tv.setText(compParam1[i].split("@")[0]);
                    // Rows without chips never advance index1, so group numbers stay dense. Trace:
                    // rows 'a,b@,c@', 'd', 'e@' give tags 0_0, 0_1 and 1_2, matching two results
                    // slots.
                    if(index!=j){
                        index=j;
                        index1=index1+1;
                    }
                    tv.setTag((index1+"_"+tags));
                    tags++;
                    layout1.addView(tv);
                    tv.setOnClickListener(new Click());
                    tv.setTextSize(16);
                    tv.setLayoutParams(lp_tv);

                    tv.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                }else{
                    TextView tv=new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity=Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setTextSize(16);
                    tv.setText(compParam1[i]);
                    layout1.addView(tv);
                }
            }
        }
    }
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Tags have the form 'group_serial'; resultTag[0] picks both the group to reset and
            // the results slot to fill.
            resultTag=((String) v.getTag()).split("_");
            // Tries every serial number with this group's prefix. Serials that belong to other
            // groups find no view, and the exception from using the null result is ignored, so
            // only this group's chips get the unselected look back.
            for(int i=0;i<tags;i++){
                try{
                    TextView tv=(TextView)baseview.findViewWithTag(resultTag[0]+"_"+i);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                    tv.setTextColor(getResources().getColor(R.color.titleSelect));
                }catch (Exception e){

                }
            }
            TextView tv=(TextView)v;
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            results[Integer.parseInt(resultTag[0])]=tv.getText().toString();
            // The callback fires only when the loop reaches the last slot without meeting a null,
            // that is when every group has an answer. firstChangeBtnStatus is not changed here, so
            // later taps with all slots filled call it again.
            for(int i=0;i<results.length;i++){
                if(results[i]==null){
                    break;
                }else{
                    if(i==results.length-1){
                        if(firstChangeBtnStatus){
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }
                }
            }
        }
    }
    String[] resultTag;

    @Override
    public void makeCalculate() {
        super.makeCalculate();
            // Success is reported only when every slot equals its expected answer as a string. The
            // first mismatch, including a slot still null, reports false and ends the loop.
            if(compRequire.length==results.length){
                for(int i=0;i<results.length;i++){
                    if(!compRequire[i].equals(results[i])){
                        mCalculationInterface.Calculation(false,1);
                        break;
                    }else{
                        if(i==results.length-1){
                           mCalculationInterface.Calculation(true,1);
                        }
                    }
                }
            }else{
                mCalculationInterface.Calculation(false,1);
            }
    }

    @Override
    public void sendData(String index, String componentParam, String componentRequire, String componentContent, String requirment,
                         String isPureDigital,String leftRight,String left,String right,String answer,String prohibitFlag,String hintInfo) {
        super.sendData(index, componentParam, componentRequire, componentContent, requirment, isPureDigital, leftRight, left, right, answer, prohibitFlag, hintInfo);
        // The '|' is escaped because split takes a regular expression.
        compParam=componentParam.split("\\|");
        compRequire=componentRequire.split(",");
        require=requirment;
        // Sized from the expected answers, so makeCalculate's length check holds and each group
        // number has a slot.
        results=new String[compRequire.length];
    }
}
