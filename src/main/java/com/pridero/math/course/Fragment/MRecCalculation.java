/*
 * Builds one of twelve fraction and decimal exercise layouts inside a fragment, chosen by the
 * viewType string, and grades what the learner enters. sendData stores the type, the display
 * string data and the shape/answer string content. onCreateView then calls two or three init
 * methods that append formula rows, RecCalculation widgets and buttons to one vertical column, in
 * the order they appear on screen. Answer boxes open a shared popup keyboard through click or
 * topclick, and the keyboard callback writes the chosen symbol into the box whose id was last
 * tapped. makeCalculate compares those boxes, or the widget callback's verdict, with values stored
 * in content and reports the result.
 */
package com.pridero.math.course.Fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.RecCalculation;
import com.pridero.math.course.Widget.RecCalculation1;
import com.pridero.math.course.Widget.RecCalculation2;
import com.pridero.math.course.Widget.RecCalculation3;
import com.pridero.math.course.Widget.RecCalculation4;
import com.pridero.math.course.Widget.RecCalculation5;
import com.pridero.math.course.Widget.RecCalculation6;

/**
 * The fields below are filled by sendData and by the init methods during onCreateView, then read
 * later by makeCalculate and the click handlers. sendData must therefore run before the view is
 * created. With the default empty viewType no branch matches, and only the empty column is added.
 */
public class MRecCalculation extends BaseFragment{

    /**
     * Vertical column that every init method appends to, so the call order in onCreateView is also
     * the top-to-bottom order on screen.
     */
    LinearLayout linearLayout;

    String data="";//初始化数据的，例如4,5/2这种数据
    /**
     * Split on '/'. Part 0 is always the pair of integers passed to setHorNum and setVerNum. The
     * later parts depend on viewType; for example, the expected fraction 'n,d' sits at index 2, 3
     * or 4.
     */
    String content = "";//图形参数与答案
    /**
     * Compared with equals against "0" to "11". Any other value builds no exercise, and
     * makeCalculate reports results unchanged.
     */
    String viewType = "";//题目类型，0-11

    /**
     * Screen position of the last tapped answer box. click or topclick write it, and their layout
     * listeners read it later.
     */
    int[] location;

    /**
     * Editable answer boxes with ids 1002 and 1001, assigned only by initCalFenShu. getFenShu uses
     * locals of the same names and leaves these fields alone.
     */
    TextView denominator;
    TextView numerator;
    /**
     * Tappable symbol box with id 1003, assigned by initFenshu1 and initFenshu8. initFenshu2 and
     * initFenshu10 declare a local of the same name, so types 2, 3, 6, 7, 9 and 10 never set this
     * field.
     */
    TextView operator;
    /**
     * Decimal answer box with id 1004, created only for type 5.
     */
    TextView decimal_result;
   /**
    * The two overlapping shapes of type 9, kept as fields so the swap button's listener can
    * animate them.
    */
   RecCalculation5 rec1 ,rec2;
    /**
     * Widgets for types 6, 7 and 10, kept so the subdivide buttons can call xifen on them. Each
     * listener skips the call while its field is null.
     */
    RecCalculation3 calculation3;
    RecCalculation4 calculation4;
    RecCalculation6 calculation6;
    /**
     * Verdict passed to mCalculationInterface. The widget callbacks of types 0, 4 and 11 write it
     * directly; the other types set it to true in makeCalculate.
     */
    boolean results = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        // Base setup runs first, because the code below adds to ll_content and returns baseview,
        // both of them base-class fields.
        super.onCreateView(inflater, container, savedInstanceState);

        //判断拼接的viewtype
        linearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        // Each branch calls its builders in display order. Types 6, 7, 9 and 10 add their button
        // after the shapes, so the button sits beneath them.
        if (viewType.equals("0")){//阴影在左侧
           initFenshu0();//分数
            initRecTu0();
        }else if (viewType.equals("1")){//两图的比较
            // Types 1 and 8 build the same pair of side-by-side shapes from content parts 0 and 1,
            // but place them relative to a different formula row.
            showPopup(6,1,POPUP_UP);
            initRecTu1();//矩形
            initFenshu1();
        }else if (viewType.equals("2")){//两个图相同，分数不同
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initRecTu2();//三角形
        }else  if (viewType.equals("3")){//相等，图形不同-圆形
            showPopup(1,1,POPUP_UP);
            initFenshu2();//分数
            initRecTu3();
        }else if (viewType.equals("4")){
            //小数-转化为分数图
            initXiaoShu();
            initRecTu4();
        }else if (viewType.equals("5")){
            NumCount = 4;
            showPopup(5,1,POPUP_DOWN);
            initRecTu5();
            initXiaoShuGongsi();
        }else if (viewType.equals("6")){
            //6 -锐角
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initRecTu6();
            xifenButton();
        }else if (viewType.equals("7")){
            //钝角
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initRecTu7();
            xifenButton7();
        }else if (viewType.equals("8")){
            //相等，但图不同
            showPopup(6,1,POPUP_UP);
            initRecTu1();
            initFenshu8();
        }else if (viewType.equals("9")){
            //两个分数----不等量替换
            showPopup(1,1,POPUP_UP);
            initFenshu2();
            initRecTu9();
            caifenButton9();
        }else if (viewType.equals("10")){
            //两个分数---直接相乘
            showPopup(1,1,POPUP_UP);
            initFenshu10();
            initRecTu10();
            caifenButton10();
        }
        else if (viewType.equals("11")){
            //大于1
            initXiaoShu();
            initRecTu4();
        }

        //键盘按键点击事件
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                TextView t = (TextView) baseview.findViewById(selectID);
                t.setText(text);
            }
        });
        return baseview;
    }

    /**
     * Type 10 shape: a square widget sized from content part 0, with its starting count taken from
     * part 2.
     */
    private void initRecTu10() {
        calculation6 = new RecCalculation6(mContext);
        // 180 raw pixels, not dp, are taken off the fragment width. On a 1080-pixel width the
        // square side is 900 pixels.
        int width = this.width-180;
        calculation6.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation6.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation6.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation6.setLayoutParams(params);
        linearLayout.addView(calculation6);
    }

    /**
     * Formula row for type 10. data is split on commas: numerator, denominator, a symbol at index
     * 2, and a second text item at index 3. These are followed by '=' and the two answer boxes.
     */
    private void initFenshu10() {
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(mContext,25);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_content);
        // data is split again on every use. Fewer comma-separated items than an index needs throws
        // ArrayIndexOutOfBoundsException.
        LinearLayout num1 = getFenShu(data.split(",")[0], data.split(",")[1],36,42);
        ll_content.addView(num1);
        //符号
        TextView operator = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        operator.setText(data.split(",")[2]);
        params.leftMargin = DisplayUtil.dip2px(mContext,10);
        params.rightMargin = DisplayUtil.dip2px(mContext,10);
        operator.setTextColor(Color.parseColor("#5e5e5e"));
        operator.setTextSize(36);
        params.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(params);
        ll_content.addView(operator);
        //符号
        TextView devide = new TextView(mContext);
        // Index 3 of data is shown as plain text with the same styling as the symbol, not as a
        // fraction.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        devide.setText(data.split(",")[3]);
        params2.leftMargin = DisplayUtil.dip2px(mContext,10);
        params2.rightMargin = DisplayUtil.dip2px(mContext,10);
        devide.setTextColor(Color.parseColor("#5e5e5e"));
        devide.setTextSize(36);
        params2.gravity = Gravity.CENTER_VERTICAL;
        devide.setLayoutParams(params2);
        ll_content.addView(devide);
        //等于号
        TextView equal = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        equal.setText("=");
        params1.leftMargin = DisplayUtil.dip2px(mContext,10);
        params1.rightMargin = DisplayUtil.dip2px(mContext,10);
        equal.setTextColor(Color.parseColor("#5e5e5e"));
        equal.setTextSize(36);
        params1.gravity = Gravity.CENTER_VERTICAL;
        equal.setLayoutParams(params1);
        ll_content.addView(equal);
        // Answer boxes with ids 1001 and 1002. makeCalculate cross-multiplies their values against
        // content part 3.
        LinearLayout num3 = initCalFenShu(30,60);
        ll_content.addView(num3);
    }

    /**
     * Subdivide button for type 10. Each tap calls xifen again with the same arguments.
     */
    private void caifenButton10() {TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        params.topMargin = DisplayUtil.dip2px(mContext,20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
        linearLayout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //细分
                if (calculation6 != null){
                    // The third argument multiplies the starting count in part 2 by the second
                    // integer in part 1. For content '3,2/3,4/2/...' this gives 2 × 4 = 8, so the
                    // call is xifen(3, 4, 8). A non-numeric part throws NumberFormatException
                    // here.
                    int count = Integer.parseInt(content.split("/")[2]) * Integer.parseInt(content.split("/")[1].split(",")[1]);
                    calculation6.xifen(Integer.parseInt(content.split("/")[1].split(",")[0]),Integer.parseInt(content.split("/")[1].split(",")[1]),count);
                }
            }
        });}

    /**
     * Type 9: two translucent shapes side by side. The first is sized from part 0 with its
     * starting count from part 2; the second is sized from part 1 with its starting count from
     * part 3.
     */
    private void initRecTu9() {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext,65);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        linearLayout.addView(layout);
        rec1 = new RecCalculation5(mContext);
        // Alpha 0.7 lets both shapes show through when the swap animation slides them over each
        // other.
        rec1.setAlpha(0.7f);
        // Two equal squares with three 10 dp gaps: one left of each square and one at the right
        // edge. At width 1080 and 3 px per dp this is (1080 − 90) / 2 = 495 pixels.
        int width = (this.width - DisplayUtil.dip2px(mContext,10)*3)/2;
        rec1.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        rec1.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        rec1.setPaintSelColor("#99e0e4");
        rec1.setPaintLineColor("#019199");
        rec1.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width,width);
        params1.leftMargin = DisplayUtil.dip2px(mContext,10);
        rec1.setLayoutParams(params1);
        layout.addView(rec1);
        rec2 = new RecCalculation5(mContext);
        rec2.setAlpha(0.7f);
        rec2.setHorNum(Integer.parseInt(content.split("/")[1].split(",")[0]));
        rec2.setVerNum(Integer.parseInt(content.split("/")[1].split(",")[1]));
        rec2.setPaintSelColor("#a2a2f8");
        rec2.setPaintLineColor("#3732ad");
        rec2.setInitRegion(Integer.parseInt(content.split("/")[3]));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width,width);
        params2.leftMargin = DisplayUtil.dip2px(mContext,10);
        rec2.setLayoutParams(params2);
        layout.addView(rec2);



    }

    /**
     * Toggle button for type 9. The tag tracks the state: 10 means the shapes are apart, and 20
     * means they are stacked in the middle. Each tap animates one way, then flips the tag and the
     * label.
     */
    private void caifenButton9() {
        TextView textView = new TextView(mContext);
        // Stored as an Integer, so the listener's (int) cast unboxes it.
        textView.setTag(10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        params.topMargin = DisplayUtil.dip2px(mContext,45);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setText("相乘");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
        linearLayout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //变换
                if (rec1 != null && rec2 != null){
                    TextView tv = (TextView) view;
                    DisplayMetrics dm = new DisplayMetrics();
                   // The shape width is recomputed here from the display width, using the same
                   // formula as initRecTu9.
                   getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    if ((int)tv.getTag() == 10){//需要交换
                        int width = (dm.widthPixels - DisplayUtil.dip2px(mContext,10)*3)/2;
                        // Offset that puts each shape's centre on the column's centre. With a
                        // 1080-pixel column, 495-pixel shapes and 30-pixel gaps: 540 − 247 − 30 =
                        // 263. rec2 therefore moves 263 left and rec1 263 right, and both end near
                        // x 540.
                        int rect2_delta = linearLayout.getWidth()/2 - width/2 - DisplayUtil.dip2px(mContext,10);
                        ObjectAnimator.ofFloat(rec2,"translationX",new float[]{0,-rect2_delta}).setDuration(1000).start();
                        ObjectAnimator.ofFloat(rec1,"translationX",new float[]{0,rect2_delta}).setDuration(1000).start();
                         tv.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
                        tv.setTag(20);
                        tv.setText("还原");
                    }else {//需要还原
                        int width = (dm.widthPixels - DisplayUtil.dip2px(mContext,10)*3)/2;
                        int rect2_delta = linearLayout.getWidth()/2 - width/2 - DisplayUtil.dip2px(mContext,10);
                        // Reverse run from the same offset back to 0, so both shapes return to
                        // their laid-out positions.
                        ObjectAnimator.ofFloat(rec2,"translationX",new float[]{-rect2_delta,0}).setDuration(1000).start();
                        ObjectAnimator.ofFloat(rec1,"translationX",new float[]{rect2_delta,0}).setDuration(1000).start();
                        tv.setBackgroundResource(R.drawable.border_c6_solid_a0cadb6);
                        tv.setTag(10);
                        tv.setText("相乘");
                    }
                }
            }
        });
    }

    /**
     * Type 8 formula row. data is 'n,d/text': the fraction comes from part 0, then the tappable
     * symbol box, then part 1 as plain text.
     */
    private void initFenshu8() {
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(mContext,45);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_content);
        LinearLayout num1 = getFenShu(data.split("/")[0].split(",")[0], data.split("/")[0].split(",")[1],27,34);
        ll_content.addView(num1);
        //符号
        operator = new TextView(mContext);
        // Id 1003 lets the keyboard callback find this box through selectID.
        operator.setId(1003);
        operator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,34),
                DisplayUtil.dip2px(mContext,34));
        operator.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        params.leftMargin = DisplayUtil.dip2px(mContext,18);
        params.rightMargin = DisplayUtil.dip2px(mContext,18);
        params.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(params);
        ll_content.addView(operator);
        // Opens the keyboard below the box. click does nothing unless isSubmit is true.
        operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });
        //小数
        TextView decimal = new TextView(mContext);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        decimal.setText(data.split("/")[1]);
        decimal.setTextColor(Color.parseColor("#5e5e5e"));
        decimal.setTextSize(30);
        decimal.setLayoutParams(lp1);
        ll_content.addView(decimal);

    }

    /**
     * Type 7 shape: RecCalculation4, sized from content part 0 with its starting count from part
     * 2.
     */
    private void initRecTu7() {
        calculation4 = new RecCalculation4(mContext);
        int width = this.width-180;
        calculation4.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation4.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation4.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation4.setLayoutParams(params);
        linearLayout.addView(calculation4);
    }

    /**
     * Subdivide button for type 7. It works like xifenButton but targets calculation4.
     */
    private void xifenButton7() {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        params.topMargin = DisplayUtil.dip2px(mContext,20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //细分
                if (calculation4 != null){
                    // The arguments are the two integers of content part 1 and the integer in part
                    // 3. Part 4 holds the expected answer that makeCalculate reads.
                    calculation4.xifen(Integer.parseInt(content.split("/")[1].split(",")[0]),Integer.parseInt(content.split("/")[1].split(",")[1]),Integer.parseInt(content.split("/")[3]));
                }
            }
        });
    }

    /**
     * Type 6 shape: RecCalculation3, sized from part 0 with its starting count from part 2.
     */
    private void initRecTu6() {
        calculation3 = new RecCalculation3(mContext);
        int width = this.width-180;
        calculation3.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation3.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation3.setInitRegion(Integer.parseInt(content.split("/")[2]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation3.setLayoutParams(params);
        linearLayout.addView(calculation3);
    }

    /**
     * Subdivide button for type 6. While calculation3 is null, a tap does nothing.
     */
    private void xifenButton() {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,180),DisplayUtil.dip2px(mContext,41));
        params.topMargin = DisplayUtil.dip2px(mContext,20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setText("细分");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.border_c6_solid_e76363);
        linearLayout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //细分
                if (calculation3 != null){
                    calculation3.xifen(Integer.parseInt(content.split("/")[1].split(",")[0]),Integer.parseInt(content.split("/")[1].split(",")[1]),Integer.parseInt(content.split("/")[3]));
                }
            }
        });
    }

    //小数等于
    private void initXiaoShuGongsi() {
        // Type 5 formula row. Each comma-separated item of data becomes its own text with 10 dp
        // margins, followed by '=' and an empty answer box. An empty data string still yields one
        // empty item, because split returns the whole string when there is no match.
        String title[] = data.split(",");
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext,30);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(layout);
        for (int i =0; i< title.length;i++){
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.leftMargin = DisplayUtil.dip2px(mContext,10);
            params1.rightMargin = DisplayUtil.dip2px(mContext,10);
            tv.setTextSize(30);
            tv.setTextColor(Color.parseColor("#5e5e5e"));
            tv.setText(title[i]);
            tv.setLayoutParams(params1);
            layout.addView(tv);
        }
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        params1.leftMargin = DisplayUtil.dip2px(mContext,10);
        params1.rightMargin = DisplayUtil.dip2px(mContext,10);

        tv.setTextSize(30);
        tv.setTextColor(Color.parseColor("#5e5e5e"));
        tv.setText("=");
        tv.setLayoutParams(params1);
        layout.addView(tv);
        //结果输入框

        decimal_result = new TextView(mContext);

        // Id 1004 is what the keyboard callback looks up after topclick stores it.
        decimal_result.setId(1004);
        decimal_result.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,50),
                DisplayUtil.dip2px(mContext,50));
        params11.gravity = Gravity.CENTER_HORIZONTAL;
        decimal_result.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        decimal_result.setTextColor(Color.parseColor("#5e5e5e"));
        decimal_result.setTextSize(15);
        decimal_result.setLayoutParams(params11);
        layout.addView(decimal_result);
        // Uses topclick, which places the keyboard above the box instead of below it.
        decimal_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topclick(view);
            }
        });
    }

    /**
     * Type 5 shape: dimensions only, with no starting count and no callback. Results for this type
     * come from makeCalculate alone.
     */
    private void initRecTu5() {
        RecCalculation calculation = new RecCalculation(mContext);
        // Only 90 raw pixels are removed here, giving a larger square than the types that remove
        // 180.
        int width = this.width-90;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,30);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
    }
    //小数
    private void initXiaoShu() {
        // Shows the whole data string as one line of text for types 4 and 11.
        TextView decimal = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(mContext,40);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        decimal.setText(data);
        decimal.setTextColor(Color.parseColor("#5e5e5e"));
        decimal.setTextSize(30);
        decimal.setLayoutParams(lp);
        linearLayout.addView(decimal);
    }

    /**
     * Types 4 and 11: a shape whose part 1 integer goes to setnumerator. Its callback sets results
     * and notifies mChangeBtnStatusInterface, because makeCalculate has no branch for these types.
     */
    private void initRecTu4() {
        RecCalculation calculation = new RecCalculation(mContext);
        int width = this.width-90;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setnumerator(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,30);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
        calculation.setCallback(new RecCalculation.Callback() {
            @Override
            public void result(boolean result) {
                // Each callback overwrites results, so a later false replaces an earlier true.
                results = result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }
    //两边都是分数
    private void initFenshu2() {
        // Formula row for types 2, 3, 6, 7 and 9. data is 'n1,d1,symbol,n2,d2'; it shows both
        // fractions with the symbol between them, then '=' and the answer boxes. Fewer than five
        // items throws ArrayIndexOutOfBoundsException.
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(mContext,25);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_content);
        LinearLayout num1 = getFenShu(data.split(",")[0], data.split(",")[1],36,42);
        ll_content.addView(num1);
        //符号
        TextView operator = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        operator.setText(data.split(",")[2]);
        params.leftMargin = DisplayUtil.dip2px(mContext,10);
        params.rightMargin = DisplayUtil.dip2px(mContext,10);
        operator.setTextColor(Color.parseColor("#5e5e5e"));
        operator.setTextSize(36);
        params.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(params);
        ll_content.addView(operator);
        LinearLayout num2 = getFenShu(data.split(",")[3], data.split(",")[4],36,42);
        ll_content.addView(num2);
        //等于号
        TextView equal = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        equal.setText("=");
        params1.leftMargin = DisplayUtil.dip2px(mContext,10);
        params1.rightMargin = DisplayUtil.dip2px(mContext,10);
        equal.setTextColor(Color.parseColor("#5e5e5e"));
        equal.setTextSize(36);
        params1.gravity = Gravity.CENTER_VERTICAL;
        equal.setLayoutParams(params1);
        ll_content.addView(equal);
        // Answer boxes are 50 dp squares with 30 sp text and a 60 dp bar between them.
        LinearLayout num3 = initCalFenShu(30,60);
        ll_content.addView(num3);
    }

    /**
     * Type 2 shape: RecCalculation1. Here the starting count is content part 1, and the expected
     * answer is part 2.
     */
    private void initRecTu2() {
        RecCalculation1 calculation = new RecCalculation1(mContext);
        int width = this.width-180;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setInitRegion(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,40);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
    }

    /**
     * Type 3 shape: RecCalculation2, using the same content layout as type 2.
     */
    private void initRecTu3() {
        RecCalculation2 calculation = new RecCalculation2(mContext);
        int width = this.width-180;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setInitRegion(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,40);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
    }

    //相同图形，不同分数
    private void initRecTu1() {
        // Types 1 and 8: two equal squares in one row, built from content parts 0 and 1, with no
        // starting count and no callback.
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext,70);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        linearLayout.addView(layout);
        // These are local variables, not the rec1 and rec2 fields, so the type 9 button cannot
        // reach them.
        RecCalculation rec1 = new RecCalculation(mContext);
        int width = (this.width - DisplayUtil.dip2px(mContext,10)*3)/2;
       rec1.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
       rec1.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
       LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width,width);
       params1.leftMargin = DisplayUtil.dip2px(mContext,10);
       rec1.setLayoutParams(params1);
       layout.addView(rec1);
        RecCalculation rec2 = new RecCalculation(mContext);
        rec2.setHorNum(Integer.parseInt(content.split("/")[1].split(",")[0]));
        rec2.setVerNum(Integer.parseInt(content.split("/")[1].split(",")[1]));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width,width);
        params2.leftMargin = DisplayUtil.dip2px(mContext,10);
        rec2.setLayoutParams(params2);
        layout.addView(rec2);
    }

    //左侧为分数
    private void initFenshu1() {

        // Type 1 formula row. data 'n1,d1/n2,d2' shows two fractions with the tappable symbol box
        // between them.
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(mContext,45);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(ll_content);
        LinearLayout num1 = getFenShu(data.split("/")[0].split(",")[0], data.split("/")[0].split(",")[1],27,34);
        ll_content.addView(num1);
        //符号
        operator = new TextView(mContext);
        operator.setId(1003);
        operator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,34),
                DisplayUtil.dip2px(mContext,34));
        operator.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        params.leftMargin = DisplayUtil.dip2px(mContext,18);
        params.rightMargin = DisplayUtil.dip2px(mContext,18);
        params.gravity = Gravity.CENTER_VERTICAL;
        operator.setLayoutParams(params);
        ll_content.addView(operator);
        operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });
        LinearLayout num2 = getFenShu(data.split("/")[1].split(",")[0], data.split("/")[1].split(",")[1],27,34);
        ll_content.addView(num2);
    }

    //单个分数
    private void initFenshu0() {
        // Type 0: one fraction from data 'n,d', with larger text and a 47 dp bar.
        LinearLayout layout = getFenShu(data.split(",")[0], data.split(",")[1],36,47);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext,30);
        layout.setLayoutParams(params);
        linearLayout.addView(layout);
    }

    //矩形的图中
    private void initRecTu0() {
        // Type 0 shape: part 1 goes to setnumerator. The callback is the only place results is set
        // for this type.
        RecCalculation calculation = new RecCalculation(mContext);
        int width = this.width-180;
        calculation.setHorNum(Integer.parseInt(content.split("/")[0].split(",")[0]));
        calculation.setVerNum(Integer.parseInt(content.split("/")[0].split(",")[1]));
        calculation.setnumerator(Integer.parseInt(content.split("/")[1]));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.topMargin =DisplayUtil.dip2px(mContext,30);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        calculation.setLayoutParams(params);
        linearLayout.addView(calculation);
        calculation.setCallback(new RecCalculation.Callback() {
            @Override
            public void result(boolean result) {
                results = result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }

    /**
     * Builds a read-only fraction: numerator text, a 3 dp bar that is lineW dp wide, and
     * denominator text, stacked and centred. The locals named numerator and denominator shadow the
     * fields.
     */
    private LinearLayout getFenShu(String fenzi, String fenmu,int textSize,int lineW) {
        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        TextView numerator = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        numerator.setText(fenzi);
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        numerator.setTextSize(textSize);
        numerator.setLayoutParams(params);
        ll_content.addView(numerator);

        ImageView line = new ImageView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,lineW),
                DisplayUtil.dip2px(mContext,3)
        );
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        line.setBackgroundColor(Color.parseColor("#5e5e5e"));
        line.setLayoutParams(params2);
        ll_content.addView(line);

        TextView denominator = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;

        denominator.setText(fenmu);
        denominator.setTextColor(Color.parseColor("#5e5e5e"));
        denominator.setTextSize(textSize);
        denominator.setLayoutParams(params1);
        ll_content.addView(denominator);
        return ll_content;
    }

    /**
     * Builds the editable fraction: two 50 dp boxes around a 2 dp bar, each opening the keyboard
     * below it through click. Every call replaces the numerator and denominator fields with the
     * new boxes.
     */
    private LinearLayout initCalFenShu(int textSize,int lineW){

        LinearLayout ll_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        ll_content.setLayoutParams(lp);
        ll_content.setOrientation(LinearLayout.VERTICAL);

        //分子
        numerator = new TextView(mContext);
        // Id 1001 marks the top box for the keyboard callback; the bottom box gets 1002.
        numerator.setId(1001);
        numerator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,50),
                DisplayUtil.dip2px(mContext,50));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        numerator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        numerator.setTextColor(Color.parseColor("#5e5e5e"));
        numerator.setTextSize(textSize);
        numerator.setLayoutParams(params);
        ll_content.addView(numerator);
        numerator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        ImageView line = new ImageView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,lineW),
                DisplayUtil.dip2px(mContext,2));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.topMargin = DisplayUtil.dip2px(mContext,6);
        params2.bottomMargin = DisplayUtil.dip2px(mContext,6);
        line.setBackgroundColor(Color.parseColor("#5e5e5e"));
        line.setLayoutParams(params2);

        ll_content.addView(line);
        //分母
        denominator = new TextView(mContext);
        denominator.setId(1002);
        denominator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext,50),
                DisplayUtil.dip2px(mContext,50));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        denominator.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        denominator.setTextColor(Color.parseColor("#5e5e5e"));
        denominator.setTextSize(textSize);
        denominator.setLayoutParams(params1);
        ll_content.addView(denominator);
        denominator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        return ll_content;
    }


    /**
     * Maps the base-class arguments: S1 is the type, S2 the display string, S3 the shape/answer
     * string, and S4 goes to require. The other arguments are only passed on to the base.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        viewType=S1;
        data=S2;
        // require is a base-class field that nothing in this class reads.
        require=S4;
        content=S3;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Exact text match between the chosen symbol and content part 2. An empty box never
        // matches a non-empty expected symbol.
        if (viewType.equals("1") || viewType.equals("8")){
            String op = operator.getText().toString();
            if (op.equals(content.split("/")[2])){
                results = true;
            }
        }else if (viewType.equals("2") || viewType.equals("3")){
            String cur_num = numerator.getText().toString();
            String cur_deno = denominator.getText().toString();
            // For types 2 and 3 the expected fraction 'n,d' sits at content part 2.
            String rel_num = content.split("/")[2].split(",")[0];
            String rel_deno = content.split("/")[2].split(",")[1];
            if (cur_num.length() > 0 && cur_deno.length() > 0) {
                // Accepts any entry proportional to the expected fraction. Expected 2,3 with entry
                // 4,6 gives 12 and 12, so it passes. The products are in long, and a denominator
                // entry of 0 is never accepted; non-digit text throws.
                long r1 = (long) Integer.parseInt(rel_num) * Integer.parseInt(cur_deno);
                long r2 = (long) Integer.parseInt(rel_deno) * Integer.parseInt(cur_num);
                if (Integer.parseInt(cur_deno) != 0 && r1 == r2) {
                    results = true;
                }
            }
        }else if (viewType.equals("5")){
            String decimalS = decimal_result.getText().toString();
            // Plain string comparison against content part 1, so '0.50' and '0.5' do not match.
            if (decimalS.length() > 0 && decimalS.equals(content.split("/")[1])){
                results = true;
            }
        }else if (viewType.equals("6") || viewType.equals("7")) {

            String cur_num = numerator.getText().toString();
            String cur_deno = denominator.getText().toString();
            // Types 6 and 7 keep the expected fraction at content part 4, after the subdivision
            // data in parts 1 and 3. The check is the same cross-multiplication as above.
            String rel_num = content.split("/")[4].split(",")[0];
            String rel_deno = content.split("/")[4].split(",")[1];
            if (cur_num.length() > 0 && cur_deno.length() > 0) {
                long r1 = (long) Integer.parseInt(rel_num) * Integer.parseInt(cur_deno);
                long r2 = (long) Integer.parseInt(rel_deno) * Integer.parseInt(cur_num);
                if (Integer.parseInt(cur_deno) != 0 && r1 == r2) {
                    results = true;
                }
            }
        }else if (viewType.equals("9")){
            String cur_num = numerator.getText().toString();
            String cur_deno = denominator.getText().toString();
            // Type 9 also reads part 4, because parts 2 and 3 hold the two starting counts.
            String rel_num = content.split("/")[4].split(",")[0];
            String rel_deno = content.split("/")[4].split(",")[1];
            if (cur_num.length() > 0 && cur_deno.length() > 0) {
                long r1 = (long) Integer.parseInt(rel_num) * Integer.parseInt(cur_deno);
                long r2 = (long) Integer.parseInt(rel_deno) * Integer.parseInt(cur_num);
                if (Integer.parseInt(cur_deno) != 0 && r1 == r2) {
                    results = true;
                }
            }
        }else if (viewType.equals("10")){
            String cur_num = numerator.getText().toString();
            String cur_deno = denominator.getText().toString();
            // Type 10 reads part 3, because part 2 is its single starting count.
            String rel_num = content.split("/")[3].split(",")[0];
            String rel_deno = content.split("/")[3].split(",")[1];
            if (cur_num.length() > 0 && cur_deno.length() > 0) {
                long r1 = (long) Integer.parseInt(rel_num) * Integer.parseInt(cur_deno);
                long r2 = (long) Integer.parseInt(rel_deno) * Integer.parseInt(cur_num);
                if (Integer.parseInt(cur_deno) != 0 && r1 == r2) {
                    results = true;
                }
            }
        }
        // This class always passes 1 as the second argument.
        mCalculationInterface.Calculation(results,1);
    }

    /**
     * Opens the shared keyboard popup below a tapped box, centred on the box's left edge. It shows
     * the popup once so it can be measured. On the first layout pass it halves the measured width
     * into popwidth, dismisses the popup and shows it again at the corrected x. After the second
     * layout it passes an x offset to ChangeSanjiao. Nothing happens while isSubmit is false.
     */
    private void click(View view) {
        if (isSubmit) {
            // The first tap while the flag is set notifies mChangeBtnStatusInterface; the flag
            // then stays false, so later taps skip the notification.
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            // Remembered for the keyboard callback, which writes into the view with this id.
            selectID = view.getId();
            location = new int[2];
            view.getLocationOnScreen(location);
            // The top is placed 51 dp below the box's top edge. popwidth still holds the previous
            // measurement, so this first x can be off until the re-show below.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1] +(DisplayUtil.dip2px(mContext,51)));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the listener runs only once per tap; otherwise the re-show
                    // below would trigger it again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth()/2;
                    // Dismissing and showing again makes the newly measured popwidth take effect.
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1] +(DisplayUtil.dip2px(mContext,51)));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int location1[] = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // The box's left edge measured inside the popup, plus 20 dp, taken
                            // from where the popup actually landed, which can differ from the
                            // requested x if the window was kept on screen. Example: box at 500,
                            // popup at 400, 3 px per dp gives 500 − 400 + 60 = 160.
                            ChangeSanjiao((location[0] - location1[0]+(DisplayUtil.dip2px(mContext,20))));
                        }
                    });
                }
            });
        }
    }

    /***
     *
     * 上侧选择数学符号
     * @param view
     */
    private void topclick(View view) {
        // Same two-pass placement as click, but above the box; only the type 5 decimal box uses
        // it.
        if (isSubmit){
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }

            selectID = view.getId();
            location = new int[2];
            view.getLocationOnScreen(location);
            // The first pass puts the top 51 dp above the box's top edge.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1]-(DisplayUtil.dip2px(mContext,51)));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    // The second pass uses the measured popup height, so the popup's bottom sits
                    // 20 pixels above the box's top edge.
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1] - (popupview.getHeight() + 20));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int location1[] = new int[2];
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            popupview.getLocationOnScreen(location1);
                            ChangeSanjiao((location[0] - location1[0]+(DisplayUtil.dip2px(mContext,20))));
                        }
                    });
                }
            });
        }
    }
}
