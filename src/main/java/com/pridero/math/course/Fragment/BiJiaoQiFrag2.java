/*
 * Builds a picture comparison exercise: two groups of images are drawn side by side, and the
 * learner taps one of three relation buttons. sendData must run before onCreateView, because it
 * parses the image names and counts that AddView and InitView read to lay out the two picture
 * columns, the dotted middle column and the count labels. A tap, accepted only while the inherited
 * isSubmit flag is set, shows the chosen symbol and stores in comparisonMatched whether that
 * relation holds between Count1 and Count2. makeCalculate later passes that result to the
 * CalculationInterface supplied through setCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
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
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 比较器
 * 第二个参数的格式为 image1:count1,image2:count2，即两个比较项目的内容
 * 第四个参数为对于学生的要求 require
 */
public class BiJiaoQiFrag2 extends BaseFragment implements View.OnClickListener {

    Context mContext;
    LinearLayout ll;
    LinearLayout dayu,dengyu,xiaoyu;
    /**
     * Holds the two "image:count" entries from sendData; index 0 feeds the left column and tv1,
     * index 1 the right column and tv2.
     */
    String[] compParam;
    /**
     * Parsed counts of the two items; they set how many images each column draws and decide which
     * button counts as correct.
     */
    int Count1,Count2;
    RelativeLayout rl;
    ImageView iv;
    TextView tv1,tv2;

    /**
     * Set only through setCalculationInterface; makeCalculate dereferences it, so it must be set
     * before a calculation is requested.
     */
    CalculationInterface mCalculationInterface;

    /**************选择是否正确*********************/
    boolean comparisonMatched;

    /**
     * Inflates the exercise layout into the inherited ll_content container, builds the picture
     * grid, binds the buttons and returns the inherited baseview rather than the inflated view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mContext=getActivity();
        View view = View.inflate(mContext, R.layout.bijiaoqifragment2,null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        // ll must be found before AddView runs, because AddView attaches its whole grid to it.
        ll= (LinearLayout) view.findViewById(R.id.bijiaoqi2_ll);
        ll_content.addView(view);
        AddView();
        // InitView must come before the listener calls below, since it is what assigns dayu,
        // dengyu and xiaoyu.
        InitView(view);

        dayu.setOnClickListener(this);
        xiaoyu.setOnClickListener(this);
        dengyu.setOnClickListener(this);

        return baseview;
    }

    /**
     * Parses s1 as "image1:count1,image2:count2" and keeps s3 as the requirement; for "a:3,b:5",
     * Count1 is 3 and Count2 is 5. Input without a comma or colon, or with a non-numeric count,
     * throws here.
     */
    @Override
    public void sendData(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11) {
        super.sendData(s, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11);
        compParam=s1.split(",");
        Count1=Integer.parseInt(compParam[0].split(":")[1]);
        Count2=Integer.parseInt(compParam[1].split(":")[1]);
        require=s3;
    }

    /**
     * Lays out three columns in one centered horizontal row: item 1 images on the left (92dp
     * wide), dot pairs in the middle (77dp) and item 2 images on the right (92dp).
     */
    void  AddView(){

        final LinearLayout ll1=new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp);
        ll.addView(ll1);

        LinearLayout ll2=new LinearLayout(mContext);
        ll2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,92),LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.setLayoutParams(lp2);
        ll1.addView(ll2);

        // Images go two per row; an odd count gets one extra single-image row, so Count1 = 5 gives
        // two rows of two and one row of one, five images in all.
        if(Count1%2==0){

            for(int j=0;j<Count1/2;j++){
                Initview2Add(ll2,compParam[0].split(":")[0],j);
            }

        }else{
            for(int j=0;j<Count1/2;j++){
                Initview2Add(ll2,compParam[0].split(":")[0],j);
            }

            // The odd leftover row is built by hand with one 36dp image and the same 10dp margins
            // that Initview2Add uses, so it lines up with the full rows.
            LinearLayout ll=new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_item=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(lp_item);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv1=new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
            lp_iv1.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0,0);
            iv1.setLayoutParams(lp_iv1);
            iv1.setImageBitmap(GetBitMap(compParam[0].split(":")[0]));
            ll.addView(iv1);

            ll2.addView(ll);

        }


        LinearLayout ll3=new LinearLayout(mContext);
        ll3.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,77),LinearLayout.LayoutParams.WRAP_CONTENT);
        ll3.setLayoutParams(lp3);
        ll1.addView(ll3);

        // The middle column gets one row of dots per image row of the smaller group, so dots pair
        // off only as far as both sides reach.
        int count=0;
        if(Count1<Count2){
            count=Count1;
        }else{
            count=Count2;
        }

        // Rows are count/2 rounded up: with counts 5 and 8, count is 5 and three dot rows are
        // drawn, matching the three image rows of the 5-image column.
        if(count%2==0){
            for(int j=0;j<count/2;j++){
               Initview3Add(ll3,compParam[0].split(":")[0],j);
            }
        }else{
            for(int j=0;j<count/2+1;j++){
                Initview3Add(ll3,compParam[0].split(":")[0],j);
            }
        }

        LinearLayout ll4=new LinearLayout(mContext);
        ll4.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp4=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,92),LinearLayout.LayoutParams.WRAP_CONTENT);
        ll4.setLayoutParams(lp4);
        ll1.addView(ll4);

        // Same two-per-row rule for item 2 in the right column: Count2 = 4 gives two full rows and
        // no single row.
        if(Count2%2==0){

            for(int j=0;j<Count2/2;j++){
                Initview2Add(ll4,compParam[1].split(":")[0],j);
            }

        }else{
            for(int j=0;j<Count2/2;j++){
                Initview2Add(ll4,compParam[1].split(":")[0],j);
            }

            LinearLayout ll5=new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_item5=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll5.setLayoutParams(lp_item5);
            ll5.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv1=new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
            lp_iv1.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0,0);
            iv1.setLayoutParams(lp_iv1);
            iv1.setImageBitmap(GetBitMap(compParam[1].split(":")[0]));
            ll5.addView(iv1);

            ll4.addView(ll5);

        }


    }

    /**
     * Appends one horizontal row of two 36dp images of the given item, each with a 10dp left and
     * top margin.
     */
    void Initview2Add(LinearLayout ll1,String content,int i){

            LinearLayout ll=new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_item=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(lp_item);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv1=new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
            lp_iv1.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0,0);
            iv1.setLayoutParams(lp_iv1);
            iv1.setImageBitmap(GetBitMap(content));
            ll.addView(iv1);

            ImageView iv2=new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
            lp_iv2.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0,0);
            iv2.setLayoutParams(lp_iv2);
            iv2.setImageBitmap(GetBitMap(content));
            ll.addView(iv2);

            ll1.addView(ll);

    }

    /**
     * Appends one row of two small dots whose 36dp height plus 10dp top margin matches an image
     * row, so each dot pair sits level with a row of pictures.
     */
    void Initview3Add(LinearLayout ll1,String content,int i){

        LinearLayout ll=new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_item=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,36));
        lp_item.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
        ll.setLayoutParams(lp_item);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv=new TextView(mContext);
        // Each dot is a 5dp square TextView whose look comes from its background drawable; the
        // 24dp side margins place the pair in the 77dp column.
        LinearLayout.LayoutParams lp_iv1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,5));
        lp_iv1.gravity=Gravity.CENTER_VERTICAL;
        lp_iv1.setMargins(DisplayUtil.dip2px(mContext,24),0,0,0);
        tv.setBackgroundResource(R.drawable.bijiaoqi2circle2);
        tv.setLayoutParams(lp_iv1);
        ll.addView(tv);

        TextView tv2=new TextView(mContext);
        LinearLayout.LayoutParams lp_iv2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,5));
        lp_iv2.gravity=Gravity.CENTER_VERTICAL;
        lp_iv2.setMargins(DisplayUtil.dip2px(mContext,24),0,DisplayUtil.dip2px(mContext,24),0);
        tv2.setBackgroundResource(R.drawable.bijiaoqi2circle2);
        tv2.setLayoutParams(lp_iv2);
        ll.addView(tv2);

        ll1.addView(ll);

    }

    /**
     * Finds the three choice buttons and the symbol area, fixes their sizes, and writes the counts
     * into the two labels.
     */
    void InitView(View view){

        dayu= (LinearLayout) view.findViewById(R.id.bijiaoqi2_dayu);
        dengyu= (LinearLayout) view.findViewById(R.id.bijiaoqi2_dengyu);
        xiaoyu= (LinearLayout) view.findViewById(R.id.bijiaoqi2_xiaoyu);

        tv1= (TextView) view.findViewById(R.id.bijiaoqi2_tv1);
        iv= (ImageView) view.findViewById(R.id.bijiaoqi2_iv);
        // The symbol image is 36dp and centered inside the 51dp square rl set below; onClick later
        // swaps its background.
        RelativeLayout.LayoutParams lp_tv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp_tv);
        tv2= (TextView) view.findViewById(R.id.bijiaoqi2_tv2);
        rl= (RelativeLayout) view.findViewById(R.id.bijiaoqi2_rl);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,51),DisplayUtil.dip2px(mContext,51));
        lp.gravity=Gravity.CENTER_VERTICAL;
        rl.setLayoutParams(lp);

        // Labels show the raw count text from sendData, not the parsed ints, so they match exactly
        // what was sent.
        tv1.setText(compParam[0].split(":")[1]);
        tv2.setText(compParam[1].split(":")[1]);

    }

    boolean Canclick=true;

    @Override
    public void onClick(View v) {

        // Taps are ignored while the inherited isSubmit flag is false.
        if(isSubmit){
            Canclick=false;
            switch (v.getId()){
                // Each case shows its symbol and records whether the relation holds; with Count1 =
                // 3 and Count2 = 5 only the xiaoyu button sets comparisonMatched true. A later tap
                // overwrites the earlier result.
                case R.id.bijiaoqi2_dayu:
                    iv.setBackgroundResource(R.drawable.dayu2);

                    if(Count1>Count2){
                        comparisonMatched=true;
                    }else{
                        comparisonMatched=false;
                    }

                    // firstChangeBtnStatus makes BtnStatusChange fire only on the first accepted
                    // tap, not on every change of choice.
                    if(firstChangeBtnStatus){
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus=false;
                    }

                    break;
                case R.id.bijiaoqi2_dengyu:
                    iv.setBackgroundResource(R.drawable.dengyu2);

                    if(Count1==Count2){
                        comparisonMatched=true;
                    }else{
                        comparisonMatched=false;
                    }

                    if(firstChangeBtnStatus){
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus=false;
                    }

                    break;
                case R.id.bijiaoqi2_xiaoyu:
                    iv.setBackgroundResource(R.drawable.xiaoyu2);

                    if(Count1<Count2){
                        comparisonMatched=true;
                    }else{
                        comparisonMatched=false;
                    }

                    if(firstChangeBtnStatus){
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus=false;
                    }

                    break;
            }
        }
    }

    /**
     * Reports comparisonMatched with the value 1 to the stored interface; if no button was ever
     * tapped, the field keeps its default false.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(comparisonMatched,1);
    }

    /**
     * Keeps its own reference as well as passing it to the base class, so makeCalculate can call
     * it directly.
     */
    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface=c;
    }
}
