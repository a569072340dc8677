/*
 * Builds an arithmetic exercise screen and checks the learner's answer. The screen has a picture,
 * a row of boxes forming a two-step expression (number, operator, number, operator, number, "=",
 * result), and a box underneath for the intermediate result. sendData must run before
 * onCreateView, because onCreateView reads the require text and the compParam that sendData
 * stores. Tapping a box records its tag in selectID and opens a number or operator keypad. Keys
 * edit the shared textContent buffer and write it into the box found by that tag. makeCalculate
 * runs Contrast, which parses the boxes, checks both arithmetic steps and that the operands come
 * from Nums, and reports pass or fail through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own answer boxes, which opens a keypad. The keypad keys use
 * the inner TvClick instead.
 */
public class JiaFaFrag2 extends BaseFragment implements View.OnClickListener {
    ImageView iv_content;
    /**
     * Holds the rows of answer boxes inside the inflated layout. Note the capital C: the lowercase
     * ll_content is not declared here; it is the outer container that the inflated view is added
     * to.
     */
    LinearLayout ll_Content;
    /**
     * compParam is passed to GetBitMap to produce the picture shown above the boxes.
     */
    String compParam,compRequire[];
    /**
     * tv1, tv3 and tv5 hold operands and tv2 and tv4 hold operators. tv7 holds the final result
     * and tv8 the intermediate result of the first step. Their tags are 1 to 5 for tv1 to tv5, 6
     * for tv7 and 7 for tv8.
     */
    TextView tv1,tv2,tv3,tv4,tv5,tv7,tv8;
    /**
     * Screen x and y of the last tapped box. It is a field so the layout callbacks registered in
     * onClick can still read it after onClick has returned.
     */
    int[] location;
    boolean enabled = true;
    /**
     * Receives the pass or fail verdict from Contrast; it is set in setCalculationInterface.
     */
    CalculationInterface mCalculationInterface;
    /**
     * textContent is the one buffer the digit keys edit. After each key it is copied into the
     * field picked by selectID. Because the copy goes by tag, textContent6 belongs to tv7 and
     * textContent7 belongs to tv8.
     */
    String textContent = "", textContent1 = "" , textContent3 = "" , textContent5 = "" , textContent6 = "" , textContent7 = "";
    /**
     * Filled by sendData from the S3 string. Contrast compares the typed operands against Nums and
     * writes "" over each entry it matches.
     */
    String Nums[],signs[];
    /**
     * Collects the Nums entries that Contrast matched. Its size is compared with 3 or 2 to decide
     * whether every operand came from the given numbers.
     */
    List<String> usedNums = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // mContext, ll_content, tv_content, baseview and require are not declared here, so they
        // come from BaseFragment. The method returns baseview, with the inflated view1 placed
        // inside ll_content.
        super.onCreateView(inflater,container,savedInstanceState);
        View view1 = View.inflate(mContext, R.layout.jiafafragment,null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        view1.setLayoutParams(lp);
        ll_content.addView(view1);
        iv_content = (ImageView) view1.findViewById(R.id.jiafagrag_iv);
        ll_Content = (LinearLayout) view1.findViewById(R.id.jiafagrag_ll);

        //设置ll_Content
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The BELOW rule refers to the picture's id, so ll_Content sits centred under the image
        // with a 20dp gap.
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW,R.id.jiafagrag_iv);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext,20),0,0);
        ll_Content.setLayoutParams(lp_ll);
        // require holds the S4 text stored by sendData; if sendData has not run yet, it holds
        // whatever BaseFragment left there.
        tv_content.setText(require);
        //添加图片
        AddImg();
        //添加ll第一行
        AddTextll1();
        //添加ll第二行
        AddTextll2();
        //添加ll第三行
        AddTextll3();
        // Operator text arriving through this interface is written straight into the selected box.
        // It does not pass through textContent, so the per-box text fields are left unchanged.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                ((TextView)baseview.findViewWithTag(selectID)).setText(text);
            }
        });

        return baseview;
    }

    void AddImg(){
        // Fixes the picture at 345 by 185dp, centred, with a 20dp top margin, matching the gap
        // used for ll_Content below it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,185));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, DisplayUtil.dip2px(mContext,20),0,0);
        iv_content.setLayoutParams(lp);
        iv_content.setImageBitmap(GetBitMap(compParam));
    }

    /**
     * Builds the expression row in screen order: tv1, tv2, tv3, tv4, tv5, a fixed "=" and tv7.
     * Every box except "=" gets a tag and this fragment as its click listener.
     */
    void AddTextll1(){
        LinearLayout ll1 = new LinearLayout(mContext);
        ll_Content.addView(ll1);
        // The row is 290dp wide. The children take 36+54+36+54+36+30+34 = 280dp once the 10dp side
        // margins of tv2 and tv4 are counted, so the row holds them all.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,290),LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp1);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        //创建tv1
        tv1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        lp_tv1.gravity = Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(lp_tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv1.setGravity(Gravity.CENTER);
        // The tag is what onClick copies into selectID, and findViewWithTag later uses it to find
        // this box again when a key is pressed.
        tv1.setTag(1);
        tv1.setOnClickListener(this);
        ll1.addView(tv1);
        tv1.setBackgroundResource(R.drawable.jiafaqi2border);
        //创建tv2
        tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,34),DisplayUtil.dip2px(mContext,34));
        // 34dp plus 10dp on each side gives a 54dp slot. AddTextll2 sizes its line image to match
        // this slot.
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;
        tv2.setLayoutParams(lp_tv2);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTag(2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext,44));
        tv2.setOnClickListener(this);
        ll1.addView(tv2);
        tv2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        //创建tv3
        tv3 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        lp_tv3.gravity = Gravity.CENTER_VERTICAL;
        tv3.setLayoutParams(lp_tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv3.setGravity(Gravity.CENTER);
        tv3.setTag(3);
        tv3.setOnClickListener(this);
        ll1.addView(tv3);
        tv3.setBackgroundResource(R.drawable.jiafaqi2border);
        //创建tv4
        tv4 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,34),DisplayUtil.dip2px(mContext,34));
        lp_tv4.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        lp_tv4.gravity = Gravity.CENTER_VERTICAL;
        tv4.setLayoutParams(lp_tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext,44));
        tv4.setGravity(Gravity.CENTER);
        tv4.setOnClickListener(this);
        tv4.setTag(4);
        ll1.addView(tv4);
        tv4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        //创建tv5
        tv5 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        lp_tv5.gravity = Gravity.CENTER_VERTICAL;
        tv5.setLayoutParams(lp_tv5);
        ll1.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv5.setTag(5);
        tv5.setOnClickListener(this);
        tv5.setGravity(Gravity.CENTER);
        tv5.setBackgroundResource(R.drawable.jiafaqi2border);
        //创建=
        TextView tv6 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv6 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,36));
        lp_tv6.gravity = Gravity.CENTER_VERTICAL;
        tv6.setLayoutParams(lp_tv6);
        tv6.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv6.setText("=");
        tv6.setGravity(Gravity.CENTER);
        ll1.addView(tv6);
        //创建tv7
        tv7 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv7 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,34),DisplayUtil.dip2px(mContext,34));
        lp_tv7.gravity = Gravity.CENTER_VERTICAL;
        tv7.setLayoutParams(lp_tv7);
        // tv7 takes tag 6, not 7, because the "=" box between tv5 and tv7 has no tag. Tag 7 goes
        // to tv8.
        tv7.setTag(6);
        tv7.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv7.setGravity(Gravity.CENTER);
        tv7.setOnClickListener(this);
        ll1.addView(tv7);
        tv7.setBackgroundResource(R.drawable.jiafaqi2border);


    }

    /**
     * Draws a line image under the first operator. A 36dp spacer matches tv1's width, and the 54dp
     * image matches tv2's slot, so the line spans from 36 to 90dp across the row.
     */
    void AddTextll2(){
        LinearLayout ll1 = new LinearLayout(mContext);
        ll_Content.addView(ll1);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,290),LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp1);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        //添加tv1
        TextView tv1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),LinearLayout.LayoutParams.WRAP_CONTENT);
        tv1.setLayoutParams(lp_tv1);
        ll1.addView(tv1);
        //添加线
        ImageView iv = new ImageView(mContext);
        // The line image is 54 by 27dp; CENTER_INSIDE keeps the drawable within that box without
        // enlarging it.
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),DisplayUtil.dip2px(mContext,27));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.cal_line);
        ll1.addView(iv);

    }

    /**
     * Places the intermediate-result box tv8 under the line. A 44dp left margin plus half its 36dp
     * width puts its centre at 62dp, next to the line's centre at 63dp.
     */
    void AddTextll3(){
        LinearLayout ll1 = new LinearLayout(mContext);
        ll_Content.addView(ll1);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,290),LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp1);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        //创建tv8
        tv8 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
        lp_tv1.setMargins(DisplayUtil.dip2px(mContext,44),0,0,0);
        lp_tv1.gravity = Gravity.CENTER_VERTICAL;
        tv8.setLayoutParams(lp_tv1);
        tv8.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv8.setGravity(Gravity.CENTER);
        // Tag 7 makes tv8 the box selected when selectID is 7, and Contrast reads it as the
        // first-step result num3.
        tv8.setTag(7);
        tv8.setOnClickListener(this);
        ll1.addView(tv8);
        tv8.setBackgroundResource(R.drawable.jiafaqi2border);

    }
    /**
     * Parses S3 into its ":" separated parts and only uses parts 1 and 2. For example,
     * "a:5,3,2:+,-" gives Nums {"5","3","2"} and signs {"+","-"}. An S3 with fewer than three
     * parts throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6,String S7,String S8,String S9,String S10,String S11,String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6,S7,S8,S9,S10,S11,S12);
        // S2 is kept for AddImg and S4 for the instruction text; both are read in onCreateView, so
        // this call has to come first.
        compParam = S2;
        require = S4;
        Nums = S3.split(":")[1].split(",");
        signs = S3.split(":")[2].split(",");

    }


    /**
     * Opens a keypad under the tapped box. The window is first shown at a guessed spot, then
     * measured, shown again centred on the box, and finally the pointer triangle is moved to point
     * at the box.
     */
    @Override
    public void onClick(View v) {
        // While isSubmit is false, taps on the boxes are ignored.
        if(isSubmit) {
            // BtnStatusChange fires only on the first tap this branch accepts; after that the flag
            // stays false.
            if(firstChangeBtnStatus){
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            selectID = (Integer) v.getTag();
            // Tags 2 and 4 are the operator boxes, so they get keypad type 2 with "+" and "-".
            // Every other box gets the digit keypad.
            if (selectID == 2||selectID==4){
                showPopup(2,1,POPUP_UP);
            }else {
                showPopup(1,1,POPUP_UP);
            }

            location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses whatever popwidth holds from before, because this window has not
            // been laid out yet and its width is unknown. LEFT plus TOP gravity makes the x and y
            // count from the top-left of the screen.
            pw.showAtLocation(baseview, Gravity.LEFT+Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext,51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs once. Otherwise the dismiss and
                    // re-show below would trigger it again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    //获取popupwindow的宽
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    //刷新
                    pw.dismiss();
                    // Offsetting x by half the measured width centres the window on the box's left
                    // edge. For example, a box at x=300px and a 400px-wide window gives popwidth
                    // 200, a left edge at 100 and a centre at 300. The y offset of 51dp sets how
                    // far below the box's top the window appears.
                    pw.showAtLocation(baseview, Gravity.LEFT+Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext,51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int location1[] = new int[2];
                            // Reads where the window actually landed, which can differ from the
                            // requested x when the window is moved to stay on screen.
                            popupview.getLocationOnScreen(location1);
                            // Passes the box's left edge measured from the window's left, plus
                            // 10dp. For example, a box at 300px with the window landing at 100px
                            // gives 200px plus 10dp.
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext,10));  //修改三角形位置
                        }
                    });

                }
            });
        }
    }

    /**
     * Builds a new keypad window and stores it in popupview, JPsanjiao, JPcontent and pw. Type 1
     * makes the digit pad and type 2 the operator pad. The view ids set here are the cases TvClick
     * switches on.
     */
    void showPopup(int type) {
        //创建布局实例
        popupview = getActivity().getLayoutInflater().inflate(R.layout.jianpanpopup,null);
        JPsanjiao = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao);
        JPcontent = (LinearLayout) popupview.findViewById(R.id.jianpancontent);
        ImageView iv =new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,19),DisplayUtil.dip2px(mContext,15));
        iv.setLayoutParams(lp);
        iv.setImageResource(R.drawable.sanjiao);
        JPsanjiao.addView(iv);

        // The digit pad is four rows of three 42dp keys.
        if (type == 1){
            for (int i=0; i<4; i++){
                LinearLayout ll = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp_11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,42));
                // The first row gets a 24dp top margin, the last row a 24dp bottom margin, and
                // rows in between a 5dp gap.
                if (i==0){
                    lp_11.setMargins(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,24),DisplayUtil.dip2px(mContext,27),0);
                }else if (i==1||i==2){
                    lp_11.setMargins(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,27),0);
                }else {
                    lp_11.setMargins(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,24));
                }
                ll.setLayoutParams(lp_11);
                JPcontent.addView(ll);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                for (int j=0; j<3; j++){
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,42),DisplayUtil.dip2px(mContext,42));
                    // Leaves a 5dp gap after every key except the third in a row.
                    if (j!=2){
                        lp_tv.setMargins(0,0,DisplayUtil.dip2px(mContext,5),0);
                    }
                    if (i!=3){
                        // Rows 0 to 2 hold digits 1 to 9, and the digit is also the view id. For
                        // example, i=2 and j=0 gives 7.
                        tv.setText(""+(i*3+(j+1)));
                        tv.setId(i*3+(j+1));
                        tv.setOnClickListener(new TvClick());
                        tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                        tv.setTextSize(DisplayUtil.px2sp(mContext,50));
                        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv.setGravity(Gravity.CENTER);
                        tv.setLayoutParams(lp_tv);
                        ll.addView(tv);
                    }else {
                        // The last row is confirm (id 10), zero (id 0) and delete (id 11). The
                        // confirm and delete keys are icon containers rather than text keys.
                        if (j==0){
                            RelativeLayout rl = new RelativeLayout(mContext);
                            rl.setLayoutParams(lp_tv);
                            rl.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            ll.addView(rl);
                            ImageView iv_done = new ImageView(mContext);
                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18));
                            lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                            iv_done.setLayoutParams(lp_iv);
                            iv_done.setBackgroundResource(R.drawable.confirm);
                            rl.setId(10);
                            rl.addView(iv_done);
                            rl.setOnClickListener(new TvClick());
                        }
                        if (j==1){
                            tv.setText("0");
                            tv.setId(0);
                            tv.setOnClickListener(new TvClick());
                            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext,50));
                            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                            tv.setGravity(Gravity.CENTER);
                            tv.setLayoutParams(lp_tv);
                            ll.addView(tv);
                        }
                        if (j==2){
                            RelativeLayout rl = new RelativeLayout(mContext);
                            rl.setLayoutParams(lp_tv);
                            rl.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            ll.addView(rl);
                            ImageView iv_done = new ImageView(mContext);
                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18));
                            lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                            iv_done.setLayoutParams(lp_iv);
                            iv_done.setImageResource(R.drawable.delete);
                            rl.setId(11);
                            rl.addView(iv_done);
                            rl.setOnClickListener(new TvClick());
                        }
                    }
                }
            }
        }else if (type == 2){
            // The operator pad is a single row: "+" with id 12 and "-" with id 13.
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,42));
            lp_11.setMargins(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,24),DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,24));
            ll.setLayoutParams(lp_11);
            JPcontent.addView(ll);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,42),DisplayUtil.dip2px(mContext,42));
            lp_tv.setMargins(0,0,DisplayUtil.dip2px(mContext,5),0);
            tv.setText("+");
            tv.setId(12);
            tv.setOnClickListener(new TvClick());
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextSize(DisplayUtil.px2sp(mContext,50));
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(lp_tv);
            ll.addView(tv);
            TextView tv2 = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,42),DisplayUtil.dip2px(mContext,42));
            tv2.setText("-");
            tv2.setId(13);
            tv2.setOnClickListener(new TvClick());
            tv2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv2.setTextSize(DisplayUtil.px2sp(mContext,50));
            tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv2.setGravity(Gravity.CENTER);
            tv2.setLayoutParams(lp_tv2);
            ll.addView(tv2);
        }

        //创建PopWindow实例
        pw = new PopupWindow(popupview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置flag
        pw.setTouchable(true);
        // Touches outside the window are delivered to it, and the background drawable is set
        // alongside, as PopupWindow expects for outside-touch handling.
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }



    /**
     * Handles keypad presses by view id. Digits 0 to 9 and delete edit textContent and mirror it
     * into the box tagged selectID. Confirm closes the window, and the operator keys write their
     * sign directly. Like onClick, it does nothing while isSubmit is false.
     */
    class TvClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(isSubmit){
                switch (v.getId()){
                    case 0:
                        // Caps the buffer at two characters. For example, pressing 4 then 7 shows
                        // "47", and a third digit is ignored until delete is pressed.
                        if (textContent.length()<2){
                            textContent += "0";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 1:
                        if (textContent.length()<2){
                            textContent += "1";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 2:
                        if (textContent.length()<2){
                            textContent += "2";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 3:
                        if (textContent.length()<2){
                            textContent += "3";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 4:
                        if (textContent.length()<2){
                            textContent += "4";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 5:
                        if (textContent.length()<2){
                            textContent += "5";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 6:
                        if (textContent.length()<2){
                            textContent += "6";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 7:
                        if (textContent.length()<2){
                            textContent += "7";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 8:
                        if (textContent.length()<2){
                            textContent += "8";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    case 9:
                        if (textContent.length()<2){
                            textContent += "9";
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    // Confirm only closes the window; the buffer and the box keep their text.
                    case 10:
                        pw.dismiss();
                        break;
                    case 11:
                        // Delete on an empty buffer does nothing. Otherwise it drops the last
                        // character, so "47" becomes "4".
                        if (textContent.length()>0){
                            textContent = textContent.substring(0,textContent.length()-1);
                            ((TextView)baseview.findViewWithTag(selectID)).setText(textContent);
                        }
                        break;
                    // The operator keys replace the box text and leave textContent untouched, so a
                    // later digit key would show the buffer again.
                    case 12:
                        ((TextView)baseview.findViewWithTag(selectID)).setText("+");
                        break;
                    case 13:
                        ((TextView)baseview.findViewWithTag(selectID)).setText("-");
                        break;
                }
                // Copies the buffer into the field for the selected box after every key, including
                // confirm. Tags 2 and 4 have no case, so operator boxes keep no buffer copy.
                switch (selectID){
                    case 1:
                        textContent1 = textContent;
                        break;
                    case 3:
                        textContent3 = textContent;
                        break;
                    case 5:
                        textContent5 = textContent;
                        break;
                    case 6:
                        textContent6 = textContent;
                        break;
                    case 7:
                        textContent7 = textContent;
                        break;
                }
            }

        }
    }


    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        // Keeps its own reference as well as passing it up, because Contrast reports through
        // mCalculationInterface.
        mCalculationInterface = c;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Runs the answer check each time the base class asks for a calculation.
        Contrast();
    }

    /**
     * Checks the on-screen answer against Nums and signs. num1, num2 and num4 are the operands in
     * tv1, tv3 and tv5, num3 is the intermediate tv8, and num5 is the final tv7. Every path that
     * reaches a verdict calls Calculation with 1 as the second argument.
     */
    void Contrast(){
        // Any empty box means a fail before anything is parsed.
        if (tv1.getText().toString().equals("")||tv1.getText().toString().equals("")||tv2.getText().toString().equals("")
                ||tv3.getText().toString().equals("")||tv4.getText().toString().equals("")||tv5.getText().toString().equals("")
                ||tv7.getText().toString().equals("")||tv8.getText().toString().equals("")){
            mCalculationInterface.Calculation(false,1);
        }else {
            // A single given sign "+" means the learner must use "+" in both operator boxes.
            if (signs[0].equals("+") && signs.length == 1){
                if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")){
                    int num1 = Integer.parseInt(tv1.getText().toString());
                    int num2 = Integer.parseInt(tv3.getText().toString());
                    int num3 = Integer.parseInt(tv8.getText().toString());
                    int num4 = Integer.parseInt(tv5.getText().toString());
                    int num5 = Integer.parseInt(tv7.getText().toString());
                    // For example, Nums 4,5,6 needs tv8 = 4+5 = 9 and tv7 = 9+6 = 15. The operands
                    // may sit in any of the three boxes.
                    if (num5 == num1+num2+num4){
                        if (num1+num2 == num3){
                            // Each typed number must match an entry in Nums. A matched entry is
                            // blanked so the same given number cannot be counted for two boxes.
                            // Only the first entry equal to the text is taken.
                            for (int i = 0 ; i<Nums.length ; i++){
                                if (tv1.getText().toString().equals(Nums[i])){
                                    usedNums.add(Nums[i]);
                                    Nums[i] = "";
                                    break;
                                }
                            }
                            for (int i = 0 ; i<Nums.length ; i++){
                                if (tv3.getText().toString().equals(Nums[i])){
                                    usedNums.add(Nums[i]);
                                    Nums[i] = "";
                                    break;
                                }
                            }
                            for (int i = 0 ; i<Nums.length ; i++){
                                if (tv5.getText().toString().equals(Nums[i])){
                                    usedNums.add(Nums[i]);
                                    Nums[i] = "";
                                    break;
                                }
                            }
                            // The count reaches 3 only when each box matched a different entry.
                            // With Nums 4,5,6 and both tv1 and tv3 set to 4, the second search
                            // finds only the blanked entry, so the count stays at 2 and the answer
                            // fails.
                            if (usedNums.size() == 3){
                                mCalculationInterface.Calculation(true,1);
                            }else {
                                mCalculationInterface.Calculation(false,1);
                            }
                        }else {
                            mCalculationInterface.Calculation(false,1);
                        }
                    }else {
                        mCalculationInterface.Calculation(false,1);
                    }
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }else {
                // The three sign checks below are separate ifs, but the pairs they test exclude
                // each other, so at most one runs. A pair matching none of them reports no
                // verdict.
                if (signs[0].equals("+") && signs[1].equals("+")){
                    if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")){
                        int num1 = Integer.parseInt(tv1.getText().toString());
                        int num2 = Integer.parseInt(tv3.getText().toString());
                        int num3 = Integer.parseInt(tv8.getText().toString());
                        int num4 = Integer.parseInt(tv5.getText().toString());
                        int num5 = Integer.parseInt(tv7.getText().toString());
                        if (num5 == num1+num2+num4){
                            if (num1+num2 == num3){
                                for (int i = 0 ; i<Nums.length ; i++){
                                    if (tv1.getText().toString().equals(Nums[i])){
                                        usedNums.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                for (int i = 0 ; i<Nums.length ; i++){
                                    if (tv3.getText().toString().equals(Nums[i])){
                                        usedNums.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                for (int i = 0 ; i<Nums.length ; i++){
                                    if (tv5.getText().toString().equals(Nums[i])){
                                        usedNums.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                if (usedNums.size() == 3){
                                    mCalculationInterface.Calculation(true,1);
                                }else {
                                    mCalculationInterface.Calculation(false,1);
                                }
                            }else {
                                mCalculationInterface.Calculation(false,1);
                            }
                        }else {
                            mCalculationInterface.Calculation(false,1);
                        }
                    }else {
                        mCalculationInterface.Calculation(false,1);
                    }
                }
                // Two "-" signs need "-" in both operator boxes, with num3 = num1-num2 and num5 =
                // num3-num4.
                if (signs[0].equals("-") && signs[1].equals("-")){
                    if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")){
                        int num1 = Integer.parseInt(tv1.getText().toString());
                        int num2 = Integer.parseInt(tv3.getText().toString());
                        int num3 = Integer.parseInt(tv8.getText().toString());
                        int num4 = Integer.parseInt(tv5.getText().toString());
                        int num5 = Integer.parseInt(tv7.getText().toString());
                        if(num5 == num1-num2-num4){
                            // The number subtracted from must be Nums[0] and stay in tv1. The
                            // searches below skip index 0, so tv3 and tv5 must come from the other
                            // entries, in either order. For example, Nums 9,3,2 needs tv1=9 with
                            // tv3=3 and tv5=2 (tv8=6, tv7=4), or tv3=2 and tv5=3 (tv8=7, tv7=4).
                            if (tv1.getText().toString().equals(Nums[0])){
                                if (num1-num2 == num3){
                                    for (int i = 0 ; i<Nums.length ; i++){
                                        if (tv3.getText().toString().equals(Nums[i])){
                                            if (i!=0){
                                                usedNums.add(Nums[i]);
                                                Nums[i] = "";
                                                break;
                                            }
                                        }
                                    }
                                    for (int i = 0 ; i<Nums.length ; i++){
                                        if (tv5.getText().toString().equals(Nums[i])){
                                            if (i!=0){
                                                usedNums.add(Nums[i]);
                                                Nums[i] = "";
                                                break;
                                            }
                                        }
                                    }
                                    // Only 2 matches are needed because tv1 was checked directly
                                    // against Nums[0] and is never added to usedNums.
                                    if (usedNums.size() == 2){
                                        mCalculationInterface.Calculation(true,1);
                                    }else {
                                        mCalculationInterface.Calculation(false,1);
                                    }
                                }else {
                                    mCalculationInterface.Calculation(false,1);
                                }
                            }else {
                                mCalculationInterface.Calculation(false,1);
                            }
                        }else {
                            mCalculationInterface.Calculation(false,1);
                        }
                    }else {
                        mCalculationInterface.Calculation(false,1);
                    }
                }
                // Both sign orders from the data are accepted, and the learner may put the
                // operators in either order on screen. The number that is subtracted is the one
                // the item's signs subtract: Nums[1] for "-,+", Nums[2] for "+,-".
                if ((signs[0].equals("+") && signs[1].equals("-")) || ((signs[0].equals("-") && signs[1].equals("+")))){
                    int subtracted = signs[0].equals("-") ? 1 : 2;
                    // Handles the "+" then "-" layout. Here num3 = num1+num2 and the final result
                    // subtracts tv5.
                    if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")){
                        int num1 = Integer.parseInt(tv1.getText().toString());
                        int num2 = Integer.parseInt(tv3.getText().toString());
                        int num3 = Integer.parseInt(tv8.getText().toString());
                        int num4 = Integer.parseInt(tv5.getText().toString());
                        int num5 = Integer.parseInt(tv7.getText().toString());
                        if (num5 == num1+num2-num4){
                            // With "+" then "-", the subtracted box tv5 must hold that number.
                            // Example: Nums 5,3,2 with "+,-" needs tv8=8 and tv7=6. tv1 and tv3
                            // may be swapped.
                            if (tv5.getText().toString().equals(Nums[subtracted])){
                                if (num1+num2 == num3){
                                    for (int i = 0 ; i<Nums.length ; i++){
                                        if (tv1.getText().toString().equals(Nums[i])){
                                            if (i!=subtracted){
                                                usedNums.add(Nums[i]);
                                                Nums[i] = "";
                                                break;
                                            }
                                        }
                                    }
                                    for (int i = 0 ; i<Nums.length ; i++){
                                        if (tv3.getText().toString().equals(Nums[i])){
                                            if (i!=subtracted){
                                                usedNums.add(Nums[i]);
                                                Nums[i] = "";
                                                break;
                                            }
                                        }
                                    }
                                    // Two matches cover tv1 and tv3; tv5 was compared directly
                                    // with Nums[subtracted] and is not counted.
                                    if (usedNums.size() == 2){
                                        mCalculationInterface.Calculation(true,1);
                                    }else {
                                        mCalculationInterface.Calculation(false,1);
                                    }
                                }else {
                                    mCalculationInterface.Calculation(false,1);
                                }
                            }else {
                                mCalculationInterface.Calculation(false,1);
                            }
                        }else {
                            mCalculationInterface.Calculation(false,1);
                        }
                    }else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")){
                        int num1 = Integer.parseInt(tv1.getText().toString());
                        int num2 = Integer.parseInt(tv3.getText().toString());
                        int num3 = Integer.parseInt(tv8.getText().toString());
                        int num4 = Integer.parseInt(tv5.getText().toString());
                        int num5 = Integer.parseInt(tv7.getText().toString());
                        if (num5 == num1-num2+num4){
                            // With "-" then "+", tv3 must hold that number. Example: Nums 8,3,4
                            // with "-,+" needs tv8=5 and tv7=9.
                            if (tv3.getText().toString().equals(Nums[subtracted])){
                                if (num1-num2 == num3){
                                    for (int i = 0 ; i<Nums.length ; i++){
                                        if (tv1.getText().toString().equals(Nums[i])){
                                            if (i!=subtracted){
                                                usedNums.add(Nums[i]);
                                                Nums[i] = "";
                                                break;
                                            }
                                        }
                                    }
                                    for (int i = 0 ; i<Nums.length ; i++){
                                        if (tv5.getText().toString().equals(Nums[i])){
                                            if (i!=subtracted){
                                                usedNums.add(Nums[i]);
                                                Nums[i] = "";
                                                break;
                                            }
                                        }
                                    }
                                    // As in the other layout, two matches are needed because the
                                    // subtracted box was checked directly and is not counted.
                                    if (usedNums.size() == 2){
                                        mCalculationInterface.Calculation(true,1);
                                    }else {
                                        mCalculationInterface.Calculation(false,1);
                                    }
                                }else {
                                    mCalculationInterface.Calculation(false,1);
                                }
                            }else {
                                mCalculationInterface.Calculation(false,1);
                            }
                        }else {
                            mCalculationInterface.Calculation(false,1);
                        }
                    }else {
                        mCalculationInterface.Calculation(false,1);
                    }
                }
            }
        }
    }
}
