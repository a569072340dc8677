/*
 * A candy-sharing exercise: a pile of candy images is scattered in a box, and the learner deals it
 * out in rounds of 1, 2 or 5 pieces per person until the pile is empty. sendData must run before
 * onCreateView, because the total, the candy image and the recipient names parsed there size every
 * view. The lst list of per-round maps is the shared state: it drives the hidden candies, the
 * per-person totals, the round table and the final fairness check. Each click appends a round,
 * rebuilds the table, and waits for layout to finish before the choice popup reappears under the
 * new empty row.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuorenFenTangGuoFrag extends BaseFragment{
    RelativeLayout freeArea;
    LinearLayout ll;
    LinearLayout popup;
    /**
     * Pieces still undealt; always recomputed or reduced so it never drops below zero.
     */
    int count_left;
    ScrollView sv;
    int TotalCount;
    /**
     * Whole "|"-split S2 value; only index 0, the candy image key, is read from it.
     */
    String[] compParam;
    /**
     * Screen coordinates of Lasttv, filled just before the popup is positioned.
     */
    int[] location;
    /**
     * Recipient names; their count sets the table's column count and the number of "M" keys in
     * each round map.
     */
    String[]compParams;
    /**
     * Table rows to draw: one header, one per dealt round, and one empty row for the next round.
     * It starts at 2 because no round is dealt yet.
     */
    int nums=2;
    String toolParam;
    /**
     * First data cell of the empty last row; the popup is anchored to it.
     */
    TextView Lasttv;
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The location is read only here, 100 ms after layout, so the cell has its final
            // on-screen position.
            if(msg.what==1){
                location=new int[2];
                Lasttv.getLocationOnScreen(location);
                Addpopup();
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Builds the whole screen into baseview, which BaseFragment is expected to own along with
        // ll_content.
        AddView();
        return baseview;
    }

    void AddView(){
        // Every fresh build starts with the pile left after the rounds already dealt.
        count_left=TotalCount;
        for(int j=0;j<lst.size();j++){
            for(int i=0;i<compParams.length;i++){
                count_left-=lst.get(j).get("M"+i);
            }
        }
        // Lets the next global layout scroll the table down and open the popup.
        Down=true;
        RelativeLayout mRelativeLayout=new RelativeLayout(mContext);
        mRelativeLayout.setId(R.id.index);
        ll_content.addView(mRelativeLayout);
        RelativeLayout.LayoutParams lp_RelativeLayout=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345f),DisplayUtil.dip2px(mContext,135f));
        lp_RelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeLayout.setLayoutParams(lp_RelativeLayout);

        ImageView iv=new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345f),DisplayUtil.dip2px(mContext,135f));
        iv.setLayoutParams(lp_iv);
        Log.e(TAG, "AddView:toolParam "+toolParam );
        iv.setImageBitmap(GetBitMap(toolParam));
        mRelativeLayout.addView(iv);


        freeArea=new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_freeArea=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,175f),DisplayUtil.dip2px(mContext,90f));
        lp_freeArea.addRule(RelativeLayout.CENTER_IN_PARENT);
        freeArea.setLayoutParams(lp_freeArea);
        mRelativeLayout.addView(freeArea);

        // Order matters: AddFree creates the tagged candies that HideCandy looks up, and AddKuang
        // creates the "tv" tags and the index1 view that AddTable's rows read and lay out against.
        AddFree();
        HideCandy();
        AddKuang();
        AddTable();
    }
    void AddTable(){
        LinearLayout ll2=new LinearLayout(mContext);
        ll_content.addView(ll2);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext,30),0,DisplayUtil.dip2px(mContext,38));
        // Places the table under the row of totals boxes made by AddKuang.
        lp_ll.addRule(RelativeLayout.BELOW,R.id.index1);
        ll2.setLayoutParams(lp_ll);

        sv=new ScrollView(mContext);
        sv.setVerticalScrollBarEnabled(false);
        ll2.addView(sv);

        LinearLayout.LayoutParams lp_sv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp_sv);

        ll=new LinearLayout(mContext);
        sv.addView(ll);
        FrameLayout.LayoutParams lp_ll2=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp_ll2);
        ll.setOrientation(LinearLayout.VERTICAL);

        TableItem();
    }
    void TableItem(){
        // The table is rebuilt from scratch on each click rather than updated row by row.
        ll.removeAllViews();
        for(int i=0;i<nums;i++){
            ItemView(i);
        }
    }
    void ItemView(int l){
        LinearLayout ll_1=new LinearLayout(mContext);
        // Once the pile is empty, the trailing empty row is built but not attached, so no row is
        // left for another round.
        if(!((count_left==0)&&(l==(nums-1)))){
            ll.addView(ll_1);
        }

        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity=Gravity.CENTER_HORIZONTAL;
        ll_1.setLayoutParams(lp);

        // Each column gets an equal share of the width less 30 dp. For example, two names make
        // three columns: the round label and one per name.
        int widths=(width-DisplayUtil.dip2px(mContext,30f))/(compParams.length+1);
        for(int i=0;i<(compParams.length+1);i++){
            TextView tv1=new TextView(mContext);
            tv1.setGravity(Gravity.CENTER);
            tv1.setTextSize(12f);
            tv1.setTextColor(getResources().getColor(R.color.textblack));
            ll_1.addView(tv1);
            LinearLayout.LayoutParams lp_tv1=new LinearLayout.LayoutParams(widths, DisplayUtil.dip2px(mContext,32f));
            // Negative 1 dp margins overlap neighbouring borders so adjacent cells share one line.
            // The first column and the first row keep a zero margin on that side.
            if(i!=0){
                if(l!=0){
                    lp_tv1.setMargins(DisplayUtil.dip2px(mContext,-1f),DisplayUtil.dip2px(mContext,-1f),0,0);
                }else {
                    lp_tv1.setMargins(DisplayUtil.dip2px(mContext,-1f),DisplayUtil.dip2px(mContext,0),0,0);
                }
            }else {
                if(l!=0){
                    lp_tv1.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1f),0,0);
                }else {
                    lp_tv1.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,0),0,0);
                }
            }
            tv1.setLayoutParams(lp_tv1);
            if(l==0){
                tv1.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_d1f6b5);
                if(i>0){
                    tv1.setText(compParams[i-1]);
                }
            }else {
                tv1.setBackgroundResource(R.drawable.border_c0_w1_222222);
                if(i==0){
                    // Row labels read "round l", counting from 1 because row 0 is the header.
                    tv1.setText("第"+l+"次");
                }
                // Only rows between the header and the empty last row show values. Row l shows
                // round l-1 of lst, and column i shows person i-1.
                if((l<(nums-1))&&(l>0)){
                    if(i!=0){
                        tv1.setText(""+String.valueOf(lst.get(l-1).get("M"+(i-1))));
                    }
                }
            }

            if((l==(nums-1))&&(i==1)){
                Lasttv=tv1;
            }
            // Refreshes the totals boxes. It runs once per cell, so it repeats with the same
            // result.
            changeKuangTv();
            if((l==(nums-1))&&(i==1)){
                // The popup needs the final position of the last row, which is known only after
                // layout. This listener is registered once per rebuild, on the last row's first
                // data cell.
                baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call so later layouts do not scroll again or stack
                        // more popups.
                        baseview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if(Down){
                            sv.fullScroll(ScrollView.FOCUS_DOWN);
                            Down=false;
                            // With candy left, the popup is opened through the handler 100 ms
                            // later. With nothing left, the table only scrolls to the bottom.
                            if(count_left!=0){
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                },100);
                            }
                        }
                    }
                });
            }
        }
    }

    void HideCandy(){
        // Dealt pieces are hidden from the lowest tag upward. For example, a total of 10 with 4
        // left hides tags "0" to "5".
        for(int i=0;i<(TotalCount-count_left);i++){
            baseview.findViewWithTag(""+i).setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Each box shows the sum of that person's column over all rounds in lst.
     */
    void changeKuangTv(){
        for(int i=0;i<compParams.length;i++){
            TextView tv=(TextView)baseview.findViewWithTag("tv"+i);
            int count=0;
            for(int j=0;j<lst.size();j++){
                count+=lst.get(j).get("M"+i);
            }
            tv.setText(""+count);
        }
    }
    /**
     * Anchors the choice popup at Lasttv. It is offset 9 dp left for the pointer image, and its
     * vertical margin turns the screen y into a position inside ll_content using BaseLocation.
     */
    void Addpopup(){
        popup=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,286f),DisplayUtil.dip2px(mContext,74f));
        lp_ll.setMargins(location[0]-DisplayUtil.dip2px(mContext,9f),location[1]-BaseLocation[1],0,0);
        popup.setLayoutParams(lp_ll);
        ll_content.addView(popup);

        ImageView iv=new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,9f),DisplayUtil.dip2px(mContext,12f));
        lp_iv.setMargins(0,DisplayUtil.dip2px(mContext,14f),0,0);
        iv.setLayoutParams(lp_iv);
        iv.setBackgroundResource(R.drawable.sanjiao3);
        popup.addView(iv);

        LinearLayout ll2=new LinearLayout(mContext);
        popup.addView(ll2);
        ll2.setBackgroundResource(R.drawable.border_c6_solid_000000);
        LinearLayout.LayoutParams lp_ll2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ll2.setLayoutParams(lp_ll2);
        LinearLayout ll3=new LinearLayout(mContext);
        ll2.addView(ll3);
        LinearLayout.LayoutParams lp_ll3=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp_ll3.setMargins(0,0,0,DisplayUtil.dip2px(mContext,3f));
        ll3.setLayoutParams(lp_ll3);
        ll3.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
        ll3.setOrientation(LinearLayout.VERTICAL);

        TextView tv_left=new TextView(mContext);
        tv_left.setGravity(Gravity.CENTER);
        ll3.addView(tv_left);
        LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity=Gravity.CENTER_HORIZONTAL;
        lp_tv.setMargins(0,DisplayUtil.dip2px(mContext,10f),0,DisplayUtil.dip2px(mContext,10f));
        tv_left.setLayoutParams(lp_tv);
        // Tells how many pieces are still undealt.
        tv_left.setText("还剩下"+count_left+"块");
        tv_left.setTextSize(12f);
        tv_left.setTextColor(getResources().getColor(R.color.titleSelect));


        LinearLayout ll4=new LinearLayout(mContext);
        ll3.addView(ll4);
        LinearLayout.LayoutParams lp_ll4=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll4.gravity=Gravity.CENTER_HORIZONTAL;
        ll4.setLayoutParams(lp_ll4);
        ll4.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);

        TextView tv1=new TextView(mContext);
        tv1.setGravity(Gravity.CENTER);
        ll4.addView(tv1);
        LinearLayout.LayoutParams lp_tv1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,75f),DisplayUtil.dip2px(mContext,27f));
        lp_tv1.gravity= Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(lp_tv1);
        tv1.setText("1个1个分");
        tv1.setTextSize(12f);
        // Ids 1, 2 and 3 are what Click maps to 1, 2 and 5 pieces per person.
        tv1.setId(1);
        tv1.setOnClickListener(new Click());
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);

        TextView tv2=new TextView(mContext);
        tv2.setGravity(Gravity.CENTER);
        tv2.setId(2);
        ll4.addView(tv2);
        LinearLayout.LayoutParams lp_tv2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,75f),DisplayUtil.dip2px(mContext,27f));
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext,13f),0,0,0);
        lp_tv2.gravity= Gravity.CENTER_VERTICAL;
        tv2.setLayoutParams(lp_tv2);
        tv2.setText("2个2个分");
        tv2.setOnClickListener(new Click());
        tv2.setTextSize(12f);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);

        TextView tv3=new TextView(mContext);
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(3);
        ll4.addView(tv3);
        LinearLayout.LayoutParams lp_tv3=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,75f),DisplayUtil.dip2px(mContext,27f));
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext,13f),0,0,0);
        lp_tv3.gravity= Gravity.CENTER_VERTICAL;
        tv3.setLayoutParams(lp_tv3);
        tv3.setText("5个5个分");
        tv3.setTextSize(12f);
        tv3.setOnClickListener(new Click());
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
    }

    /**
     * Builds one labelled box per recipient. Each box holds a TextView tagged "tv"+index that
     * changeKuangTv fills with that person's total.
     */
    void AddKuang(){
        LinearLayout ll=new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,30f),0,0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW,R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        for(int i=0;i<compParams.length;i++){
            LinearLayout ll_1=new LinearLayout(mContext);
            ll.addView(ll_1);
            LinearLayout.LayoutParams lp_ll1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,75f),ViewGroup.LayoutParams.WRAP_CONTENT);
            if(i!=0){
                lp_ll1.setMargins(DisplayUtil.dip2px(mContext,15f),0,0,0);
            }
            ll_1.setLayoutParams(lp_ll1);
            ll_1.setOrientation(LinearLayout.VERTICAL);

            TextView tv=new TextView(mContext);
            ll_1.addView(tv);
            LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.gravity=Gravity.CENTER_HORIZONTAL;
            tv.setText(compParams[i]);
            tv.setTextSize(14f);
            tv.setTextColor(getResources().getColor(R.color.textblack));
            tv.setLayoutParams(lp_tv);

            RelativeLayout rl=new RelativeLayout(mContext);
            ll_1.addView(rl);
            LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,75f),DisplayUtil.dip2px(mContext,75f));
            lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,9f),0,0);
            rl.setLayoutParams(lp_rl);
            rl.setBackgroundResource(R.drawable.xuxian_c12_w1_5e5e5e_5_5);
            TextView tv_rl=new TextView(mContext);
            rl.addView(tv_rl);
            RelativeLayout.LayoutParams lp_tvrl=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tvrl.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv_rl.setLayoutParams(lp_tvrl);
            tv_rl.setTag("tv"+i);
            tv_rl.setTextColor(getResources().getColor(R.color.titleSelect));
            tv_rl.setTextSize(30f);
        }
    }
    void AddFree(){
        // Creates one image per piece, tagged by its index so HideCandy can find it.
        for(int i=0;i<TotalCount;i++){
            lsts.add(i);
            // Random offsets keep each 27 dp image inside the 175×90 dp area: x ranges over 0 to
            // 147 dp and y over 0 to 62 dp.
            int x=(int)(Math.random()*148);
            int y=(int)(Math.random()*63);
            int rotate=(int)(Math.random()*360);

            ImageView iv=new ImageView(mContext);
            iv.setTag(""+i);
            RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27f),DisplayUtil.dip2px(mContext,27f));
            // The offsets are in dp and are converted to pixels here, like every other size.
            lp_iv.setMargins(DisplayUtil.dip2px(mContext,x),DisplayUtil.dip2px(mContext,y),0,0);
            iv.setLayoutParams(lp_iv);
            iv.setImageBitmap(GetBitMap(compParam[0]));
            RotateAnimation animation = new RotateAnimation(0,rotate);
            animation.setDuration(10);
            iv.startAnimation(animation);

            freeArea.addView(iv);
        }
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        int[]results=new int[compParams.length];
        for(int i=0;i<compParams.length;i++){
            int count=0;
            for(int j=0;j<lst.size();j++){
                count+=lst.get(j).get("M"+i);
            }
            results[i]=count;
        }
        for(int i=0;i<results.length;i++){
            if (i>0){
                if (results[i] != results[i - 1]) {
                    mCalculationInterface.Calculation(false, 1);
                    return;
                }else if (i==results.length-1){
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        // S2 is read as "|"-separated fields: image key, total count, then comma-separated names.
        // S4 and S5 hold the requirement text and the background image key.
        compParam=S2.split("\\|");
        // Throws if field 1 is not an integer.
        TotalCount=Integer.parseInt(S2.split("\\|")[1]);
        compParams=S2.split("\\|")[2].split(",");
        require=S4;
        toolParam=S5;
    }

    boolean showpopup=true;
    boolean Down=true;
    List<Integer> lsts=new ArrayList<>();
    /**
     * One map per dealt round. "Count" holds the number of recipients, and "M0", "M1" and so on
     * hold the pieces each person got that round.
     */
    List<Map<String,Integer>> lst=new ArrayList<>();
    /**
     * Handles the three deal buttons in the popup, records one round and rebuilds the table.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int num=0;
            // Any other id leaves num at 0.
            switch (v.getId()){
                case 1:
                    num=1;
                    break;
                case 2:
                    num=2;
                    break;
                case 3:
                    num=5;
                    break;
            }
            Map<String,Integer>map=new HashMap<>();
            map.put("Count",compParams.length);
            // A full round fits only when strictly more than one round's worth remains. An exact
            // fit falls to the else branch, which still gives everyone num and empties the pile.
            if((count_left-num*(compParams.length))>0){
                for(int i=0;i<compParams.length;i++){
                    map.put("M"+i,num);
                }
                count_left-=num*(compParams.length);

            }else{
                // Partial last round: the first line people get num each, the next gets the
                // remainder, and the rest get 0. For example, 3 left dealt 2 at a time over two
                // people gives M0=2 and M1=1.
                int line=count_left/num;
                if(count_left%num==0){
                    for(int i=0;i<line;i++){
                        map.put("M"+i,num);
                    }
                    for(int i=line;i<(compParams.length);i++){
                        map.put("M"+i,0);
                    }
                }else {
                    for(int i=0;i<line;i++){
                        map.put("M"+i,num);
                    }
                    map.put("M"+(line),(count_left%num));
                    for(int i=line+1;i<(compParams.length);i++){
                        map.put("M"+i,0);
                    }
                }
                // Whichever split was used, this branch always deals out everything left.
                count_left=0;
            }
            // The host is told only once, the first time the pile runs out.
            if((count_left==0)&&(firstChangeBtnStatus)){
                firstChangeBtnStatus=false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            HideCandy();
            lst.add(map);
            // The new round becomes a filled row, and a fresh empty row follows it.
            nums++;
            // Re-arms the layout listener's scroll and popup for the rebuilt table.
            Down=true;
            Lasttv=null;
            // The old popup is removed before the rebuild, so at most one is on screen.
            ll_content.removeView(popup);
            Log.e(TAG, "onClick: "+TotalCount+" num "+num+"  "+compParams.length);
            TableItem();


        }
    }
}
