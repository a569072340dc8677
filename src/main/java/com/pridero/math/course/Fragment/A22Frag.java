/*
 * Shows an arithmetic line in which empty items become tappable boxes, with a RulerView drawn
 * below it. Tapping a box records its tag and opens the symbol popup next to it. The
 * SymbolTextInterface callback then writes the chosen 'normal_' value into that box and into
 * result. makeCalculate compares result with componentParam as one whole string. sendData must run
 * before onCreateView, because AddView reads the arrays that sendData fills.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.RulerView;

public class A22Frag extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        showPopup(1,2,POPUP_UP);
        AddView();
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                // The host button is notified on the first symbol only; clearing the flag makes
                // later symbols skip the callback.
                if(firstChangeBtnStatus==true){
                    firstChangeBtnStatus=false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
                // Only values prefixed 'normal_' are used, and substring(7) strips that
                // 7-character prefix, so 'normal_12' puts '12' into the box and into result. Any
                // other value is ignored.
                if(text.startsWith("normal_")){
                    String s= text.substring(7,text.length());
                    result=s;
                    // Looks up the box by SelectTag, which Click sets before the popup is shown;
                    // findViewWithTag returns the first matching view.
                    TextView tv=(TextView)ll_content.findViewWithTag(SelectTag);
                    tv.setText(s);
                }
            }
        });
        return baseview;
    }
    /**
     * compParam1 holds the items of the line; compParam2 holds the ruler settings, of which only
     * the first is read, as num1.
     */
    String[] compParam1;
    String[] compParam2;
    /**
     * The whole expected answer, matched as one string against result in makeCalculate.
     */
    String compRequire;
    void AddView(){
        LinearLayout layout=new LinearLayout(mContext);
        layout.setId(R.id.index);
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_layout=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_layout.topMargin=DisplayUtil.dip2px(mContext,45);
        layout.setLayoutParams(lp_layout);
        for (int i=0;i<compParam1.length;i++){
            TextView tv=new TextView(mContext);
            tv.setTextSize(DisplayUtil.px2sp(mContext,60));
            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setText(compParam1[i]);
            // Empty or '_blank' items become a 42dp box with no text that listens for taps. Every
            // box gets the same tag 'blank', so the tag marks a box as a blank but does not tell
            // one box from another.
            if(compParam1[i].equals("")||compParam1[i].equals("_blank")){
                tv.setTag("blank");
                tv.setGravity(Gravity.CENTER);
                lp_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,42));
                tv.setMinWidth(DisplayUtil.dip2px(mContext,42));
                tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                tv.setText("");
                tv.setOnClickListener(new Click());
            }
            // Puts a 10dp gap between items, with none before the first.
            if(i!=0){
                lp_tv.leftMargin= DisplayUtil.dip2px(mContext,10);
            }
            tv.setLayoutParams(lp_tv);
            layout.addView(tv);
        }
        LinearLayout layout1=new LinearLayout(mContext);
        RelativeLayout.LayoutParams params_layout=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params_layout.addRule(RelativeLayout.BELOW,R.id.index);
        layout1.setLayoutParams(params_layout);
        ll_content.addView(layout1);
        RulerView rulerView=new RulerView(mContext);
        // compParam2[0] has to parse as an integer, or parseInt throws and the view is not built.
        rulerView.setNum1(Integer.parseInt(compParam2[0]));
        rulerView.setPath(path);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,200));
        params.topMargin=DisplayUtil.dip2px(mContext,100);
        params.gravity=Gravity.CENTER;
        rulerView.setLayoutParams(params);
        layout1.addView(rulerView);
    }
    String SelectTag;
    String result;
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
                SelectTag=(String)v.getTag();
                final int[] location=new int[2];
                v.getLocationOnScreen(location);
                // The first placement uses whatever popwidth is left from an earlier measurement.
                // A one-shot layout listener then measures the shown popup, halves its width and
                // re-shows it, so that it is centred on the box's left edge, 51dp below the box's
                // top.
                pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1]+ DisplayUtil.dip2px(mContext,51));
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the listener runs only once per tap; re-showing the
                        // popup would otherwise trigger it again.
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        popwidth=pw.getContentView().getMeasuredWidth()/2;
                        pw.dismiss();
                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1]+ DisplayUtil.dip2px(mContext,51));
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location1=new int[2];
                                popupview.getLocationOnScreen(location1);
                                // Passes the box's left edge measured from the popup's left edge,
                                // plus 10dp; e.g. a box at x=300 and a popup at x=200 give 100
                                // plus 10dp.
                                ChangeSanjiao(location[0]-location1[0]+ DisplayUtil.dip2px(mContext,10));
                            }
                        });
                    }
                });
        }
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // result stays null until a symbol is entered, and equals(null) is false, so an unfilled
        // box counts as wrong.
        if(compRequire.equals(result)){
            mCalculationInterface.Calculation(true,1);
        }else{
            mCalculationInterface.Calculation(false,1);
        }
    }

    @Override
    public void sendData(String index, String componentParam, String componentRequire, String componentContent, String requirment, String isPureDigital, String leftRight, String left, String right,
                         String answer,String prohibitFlag,String hintInfo) {
        super.sendData(index, componentParam, componentRequire, componentContent, requirment, isPureDigital, leftRight, left, right, answer,prohibitFlag,hintInfo);
        require=requirment;
        // index holds two '|'-separated parts, the line items and the ruler settings; without a
        // '|', the [1] access throws.
        String s1=index.split("\\|")[0];
        String s2=index.split("\\|")[1];
        // split drops trailing empty strings, so a trailing blank is kept by appending '_blank'.
        // For example '3,+,' becomes '3,+,_blank' and yields three items instead of two.
        if(s1.endsWith(",")){
            s1=s1+"_blank";
        }
        compRequire=componentParam;
        compParam1=s1.split(",");
        compParam2=s2.split(",");
    }
}
