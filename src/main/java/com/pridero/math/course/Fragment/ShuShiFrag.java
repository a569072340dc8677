/*
 * Builds one arithmetic exercise of three numbers and two operators: the problem text, a picture
 * made from compParam, a row of boxes ending in "= result", and two buttons that swap in a
 * demonstration or a draft fragment. sendData splits the ":"-separated rawContent into numbers and
 * operators. sendPath and setType also run before onCreateView, which stores these values in the
 * title activity, or reads them back when Type is 1. With Types 3 only the result box is tappable;
 * with Types 4 every box but "=" is. A tapped box opens a popup that writes into it, and
 * makeCalculate grades the row for title.Calculations.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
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
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be title, because onCreateView, the popup callback and every grading
 * branch cast getActivity() to it without a check.
 */
public class ShuShiFrag extends BaseFragment {

    //组成类型
    int Types;
    //运算式的参数
    String compParam;
    //规则类型
    String detailType;
    //工具属性
    String toolParam;
    //工具类型
    String toolType;
    //原始的算式参数，以":"分隔
    String rawContent;
    //组成参数
    String[] compRequire;
    //算式中的数字
    String[] compRequire1;
    //算式中的运算符号
    String[] compRequire2;
    //传给讲解、草稿页面的路径
    String path;
    /**
     * Set from S8 in sendData by splitting at each "br/". It stays null when S8 is null.
     */
    String[] wParam;
    //已匹配上的数字
    List<String> lst = new ArrayList<>();


    /**
     * The expression row. Box lookups go through ll.findViewById, so the small ids 1 to 7 only
     * need to be unique inside this row.
     */
    LinearLayout ll;
    ImageView iv;
    //算式中的数字、运算符号和结果
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;

    /**
     * 为1时从title中恢复之前保存的数据，否则把当前数据保存到title中
     */
    int Type;

    /**
     * Must be called before onCreateView, which reads Type once to decide between saving the
     * fields and restoring them.
     */
    void setType(int i){
        Type = i;
    }

    /**
     * 设置不同的运算布局外 还添加了默认布局 讲解，操作
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // tv_content, ll_content and baseview, used further down, are fields of BaseFragment, so
        // this base call comes before any of them are touched.
        super.onCreateView(inflater, container, savedInstanceState);

        // The compRequire arrays are not saved in title. On restore they are split again from
        // rawContent, which also gives Contrast a fresh compRequire1 with no blanked entries.
        if(Type!=1)
        {
            //保存一次数据 供后面使用
            ((title)getActivity()).Jiafa3compParam = compParam;
            ((title)getActivity()).Jiafa3rawContent = rawContent;
            ((title)getActivity()).Jiafa3require = require;
            ((title)getActivity()).Jiafa3Types = Types;
            ((title)getActivity()).Jiafa3toolParam = toolParam;
            ((title)getActivity()).Jiafa3detailType = detailType;
        }else{
            //取回保存的数据
            Types = ((title)getActivity()).Jiafa3Types;
            // The restore path reads the values back in a fixed set. require is the problem text
            // shown in tv_content.
            compParam = ((title)getActivity()).Jiafa3compParam;
            rawContent =((title)getActivity()).Jiafa3rawContent;
            // rawContent holds ":"-separated parts. For Types 3, part 0 holds the numbers and part 2
            // the operators. For Types 4, part 1 holds the numbers and part 3 the operators.
            // Example with Types 3: "8,3,2:…:-,+" gives numbers {8,3,2} and operators {-,+}.
            compRequire = rawContent.split(":");
            // require is inherited from BaseFragment. Restoring it here keeps the problem text the
            // same as in the first showing.
            require = ((title)getActivity()).Jiafa3require;
            toolParam = ((title)getActivity()).Jiafa3toolParam;
            detailType = ((title)getActivity()).Jiafa3detailType;
            // Unlike sendData, this restore branch also fills compRequire2 for Types 3. AddCenter3
            // and makeCalculate still read the operators straight from compRequire[2].
            if(Types==3)
            {
                compRequire1 = compRequire[0].split(",");
                compRequire2 = compRequire[2].split(",");
            }
            else if(Types == 4)
            {
                compRequire1 = compRequire[1].split(",");
                compRequire2 = compRequire[3].split(",");
            }
        }
        //设置题目的内容
        tv_content.setText(require);

        // Runs after the problem text is set and before the image and expression row are added to
        // ll_content.
        ShowTheTop();

        //添加每种题目的填充控件
        addImage();

        // Called once while the view is built. Every box tap calls showPopup again with its own
        // first argument before the popup is placed.
        showPopup(1,1,POPUP_UP);

        // baseview comes from the base class, so the image, the expression row and the buttons
        // added to ll_content are all inside the returned view.
        return  baseview;
    }

    //显示题目图片和讲解、操作
    void addImage(){
        // This local ImageView is separate from the iv field. Its id R.id.index is what both
        // expression layouts use as their BELOW anchor, so the row sits under the picture.
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,185));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        // compParam picks the picture. The same value is saved to and restored from title, so a
        // restored page shows the same image.
        iv.setImageBitmap(GetBitMap(compParam));
        iv.setLayoutParams(lp);
        ll_content.addView(iv);
        // Only Types 3 and 4 get a row of boxes. The bottom buttons are added for every Types
        // value.
        if(Types == 3)
        {
           AddCenter3();
        }
        else if(Types == 4)
        {
            AddCenter4();
        }

        //讲解、操作
        LinearLayout ll2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll2.setMargins(0,0,0,DisplayUtil.dip2px(mContext,48));
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.addView(ll2);
        ImageView ll2_1 = new ImageView(mContext);
        ImageView ll2_2 = new ImageView(mContext);
        LinearLayout.LayoutParams lp_ll2_1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,120),DisplayUtil.dip2px(mContext,120));
        ll2_1.setLayoutParams(lp_ll2_1);
        LinearLayout.LayoutParams lp_ll2_2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,120),DisplayUtil.dip2px(mContext,120));
        lp_ll2_2.setMargins(DisplayUtil.dip2px(mContext,41),0,0,0);
        ll2_2.setLayoutParams(lp_ll2_2);
        ll2.addView(ll2_1);
        ll2.addView(ll2_2);
        // The first button opens a demonstration page. The second, set up below, opens the draft
        // page.
        ll2_1.setBackgroundResource(R.drawable.ssys);
        ll2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detailType "2" selects ShuShiDemonstrationFrag3, and any other string selects
                // ShuShiDemonstrationFrag2. Both pages get the same rawContent, Types and path.
                if(detailType.equals("2"))
                {
                    ShuShiDemonstrationFrag3 shuShiDemonstrationFrag3 = new ShuShiDemonstrationFrag3();
                    // rawContent is passed on, not compRequire1, so the next page gets the
                    // numbers even after Contrast has blanked them.
                    shuShiDemonstrationFrag3.sendData(rawContent, Types);
                    shuShiDemonstrationFrag3.sendPath(path);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // replace removes this fragment from content_fl. When this page is rebuilt
                    // later with setType(1), it restores its fields from the values onCreateView
                    // saved in title.
                    ft.replace(R.id.content_fl,shuShiDemonstrationFrag3).commit();
                }
                else{
                    ShuShiDemonstrationFrag2 shuShiDemonstrationFrag2 = new ShuShiDemonstrationFrag2();
                    shuShiDemonstrationFrag2.sendData(rawContent,Types);
                    shuShiDemonstrationFrag2.sendPath(path);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl,shuShiDemonstrationFrag2).commit();
                }
            }
        });
        ll2_2.setBackgroundResource(R.drawable.lsjs);
        ll2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft page gets the same three values as the demonstration pages, so it can
                // split the numbers and operators the same way.
                ShuShiDraftFrag ShuShiDraftFrag1 = new ShuShiDraftFrag();
                ShuShiDraftFrag1.sendData(rawContent,Types);
                ShuShiDraftFrag1.sendPath(path);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl,ShuShiDraftFrag1).commit();
            }
        });
    }
    //只填结果的运算布局
    void AddCenter3(){
        // Types 3 row: the three numbers and both operators are filled in as fixed text. Only the
        // final bordered box, whose container id is 70, takes taps.
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,27),0,0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW,R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // lp_tv is used for the number views. lp_tv2 adds 10 dp side margins and is used for the
        // operator views and "=", which spaces the symbols out.
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;

        tv1 = new TextView(mContext);
        tv1.setLayoutParams(lp_tv);
        tv1.setTextSize(DisplayUtil.px2sp(mContext,60));
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext,60));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(lp_tv);
        tv3.setTextSize(DisplayUtil.px2sp(mContext,60));
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        tv4.setTextSize(DisplayUtil.px2sp(mContext,60));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(lp_tv);
        tv5.setTextSize(DisplayUtil.px2sp(mContext,60));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(lp_tv2);
        tv6.setTextSize(DisplayUtil.px2sp(mContext,60));
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);
        // "=" is fixed and its view has no click listener, so it can never be selected.
        tv6.setText("=");

        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),DisplayUtil.dip2px(mContext,54));
        rl.setLayoutParams(lp_rl);
        // The only clickable container in this layout. Its id 70 divided by 10 in click gives
        // selectID 7, which is tv7.
        rl.setOnClickListener(new click());

        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        rl.setId(70);
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext,60));
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(rl);


        // These ids must match the container ids divided by 10, and makeCalculate reads the answer
        // through findViewById(7).
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);

        // Numbers are taken from indexes 0, 1 and 2, so the numbers part of rawContent needs at
        // least three entries.
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // Two operator entries fill tv2 and tv4 in order. A single entry is shown in both places:
        // "-,+" gives "8 - 3 + 2", while "+" gives "8 + 3 + 2".
        if(compRequire[2].split(",").length>1)
        {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        }
        else
        {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);



        // The popup callback writes the picked text into the view whose id is selectID inside ll.
        // It then tells title to update its buttons and records this fragment as title's current
        // one.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                        ((TextView)ll.findViewById(selectID)).setText((text));
                ((title) getActivity()).BtnStatueChange();
                ((title)getActivity()).CurrentFragment = ShuShiFrag.this;
            }
        });
    }

    //数字、符号和结果都要填写的运算布局
    void AddCenter4(){
        // Types 4 row: seven containers hold empty text views. Number boxes (ids 10, 30, 50, 70)
        // are 48 dp and bordered. Operator boxes (ids 20, 40) are 30 dp circles with 10 dp side
        // margins.
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,27),0,0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW,R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_rl2.gravity = Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // lp_tv centres each text view in its container. It is shared by tv1 to tv5 and tv7, while
        // tv6 gets its own parameters.
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setId(10);
        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setOnClickListener(new click());
        rl2.setId(20);
        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(lp_rl);
        rl3.setOnClickListener(new click());
        rl3.setId(30);
        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(lp_rl2);
        rl4.setOnClickListener(new click());
        rl4.setId(40);
        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setOnClickListener(new click());
        rl5.setId(50);
        // rl6 holds the fixed "=". It has no listener and no id, so it can never become selectID.
        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(lp_rl2);
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setOnClickListener(new click());
        rl7.setId(70);


        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext,50));
        tv1.setLayoutParams(lp_tv);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);

        tv2 = new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext,44));
        tv2.setLayoutParams(lp_tv);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);

        tv3 = new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext,50));
        tv3.setLayoutParams(lp_tv);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);

        tv4 = new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext,44));
        tv4.setLayoutParams(lp_tv);
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);

        tv5 = new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext,50));
        tv5.setLayoutParams(lp_tv);
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);

        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext,44));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
        ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(lp);
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);

        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext,50));
        tv7.setLayoutParams(lp_tv);
        tv7.getPaint().setFakeBoldText(true);

        // The order of adding sets the on-screen order: number, operator, number, operator,
        // number, "=", result.
        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);

        // tv6 gets no id, matching rl6, which has no listener. Every tappable container's id
        // divided by 10 resolves to one of these views.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);

        // Same behaviour as the Types 3 callback, with a log line added. selectID can be any of 1
        // to 5 or 7 here.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: "+text );
                ((TextView)ll.findViewById(selectID)).setText((text));
                ((title) getActivity()).BtnStatueChange();
                ((title)getActivity()).CurrentFragment = ShuShiFrag.this;
            }
        });
    }

    //保存传过来的路径
    @Override
    public void sendPath(String Path) {
        // path is passed on unchanged to whichever demonstration or draft fragment a bottom button
        // opens.
        super.sendPath(Path);
        path = Path;
    }


    /**
     * Grades the current row and reports the outcome through title.Calculations. Its first
     * argument is true only for a correct answer.
     */
    @Override
    public void makeCalculate() {

        // The base class step runs before grading.
        super.makeCalculate();

        // With Types 3, only the typed result is checked. The numbers and operators come from
        // rawContent.
        if(Types ==3)
        {

            // Reads tv7 through id 7 inside ll, the box the learner filled through the popup.
            String input = ((TextView)ll.findViewById(7)).getText().toString();
            //按compRequire中的运算符号计算标准结果，与填写的结果比较
            int result;

            // Operator cases: a single "+" gives a+b+c and a single "-" gives a-b-c. Any part
            // starting with "-" gives a-b+c, and anything else gives a+b-c. Example: numbers 8,3,2
            // with "-,+" give 8-3+2 = 7, and with "+,-" give 8+3-2 = 9.
            if(compRequire[2].equals("+")){

                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            }

            else if(compRequire[2].equals("-")){
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            }else if(compRequire[2].split(",")[0].equals("-"))
            {
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            }
            else{
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            }

            // The typed text is compared as a string with the decimal form of result. "7" matches
            // 7, but "07" or " 7" does not.
            if(input.equals(result+ "")){
                ((title)getActivity()).Calculations(true,1,1,true);
            }else{
                ((title)getActivity()).Calculations(false,1,1,true);
            }

        }
        else if(Types ==4)
        {
            // Types 4 grading checks the operators, the arithmetic and which given numbers were
            // used, so it has its own method.
            Contrast();

        }
    }


    /**
     * Checks a fully typed Types 4 row against the given numbers compRequire1 and operators
     * compRequire2. Each branch first checks the typed operators, then that the typed result
     * equals the typed arithmetic, then matches the typed numbers to the given ones. If the given
     * operators form none of the three pairs tested, no Calculations call is made.
     */
    void Contrast(){

        // lst and compRequire1 are reset on every call. Matching blanks entries of compRequire1,
        // so a second check after a failed one still starts from the full list.
        lst.clear();
        compRequire1 = compRequire[1].split(",");

        // Both given operators are "+". Any order of the three numbers is accepted, but each typed
        // number must use up a different given entry.
        if(compRequire2[0].equals("+") && compRequire2[1].equals("+"))
        {
            if(tv2.getText().toString().equals("+")&&tv4.getText().toString().equals("+"))
            {
                // These parses need every box to hold an integer. The typed result is compared
                // with the typed numbers, so a wrong number can still pass this step and then fail
                // the matching below.
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if(num5 == (num1+num2+num4))
                {
                        // Each loop blanks the first entry equal to the typed text. Example: given
                        // 5,3,2 and typed 3,2,5, each loop matches once, so lst ends at 3.
                        for(int i = 0;i<compRequire1.length;i++)
                        {

                            if(tv1.getText().toString().equals(compRequire1[i]))
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for(int i = 0;i<compRequire1.length;i++)
                        {
                            if(tv3.getText().toString().equals(compRequire1[i]))
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for(int i = 0;i<compRequire1.length;i++)
                        {
                            if(tv5.getText().toString().equals(compRequire1[i]))
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                    // Three matches mean the typed numbers are the given ones in some order.
                    // Example: given 5,3,2 with a typed 4+4+2=10, the sum step passes but 4
                    // matches nothing, lst reaches 1, and the answer is wrong.
                    if(lst.size()==3)
                    {
                    ((title)getActivity()).Calculations(true,1,1,true);
                    }
                    else{
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }

                }
                else{
                    ((title)getActivity()).Calculations(false,1,1,true);
                }
            }
            else{
                ((title)getActivity()).Calculations(false,1,1,true);
            }

        }

        // Both given operators are "-". The first box must hold the first given number, and the
        // other two may swap. Example: given 9,4,2, both 9-4-2=3 and 9-2-4=3 pass.
        if(compRequire2[0].equals("-") && compRequire2[1].equals("-"))
        {
           if(tv2.getText().toString().equals("-")&&tv4.getText().toString().equals("-"))
           {
               int num1 = Integer.parseInt(tv1.getText().toString());
               int num2= Integer.parseInt(tv3.getText().toString());
               int num4 = Integer.parseInt(tv5.getText().toString());
               int num5 = Integer.parseInt(tv7.getText().toString());

               if(num5 == (num1-num2-num4))
               {
                   // The minuend is checked by position only. It is not added to lst, which is why
                   // this branch expects two matches rather than three.
                   if(tv1.getText().toString().equals(compRequire1[0]))
                   {
                       for (int i = 0;i<compRequire1.length;i++)
                       {
                           // Skipping index 0 keeps the minuend out of the other boxes. Given
                           // 8,4,4, the two 4s match indexes 1 and 2 because the first match is
                           // blanked.
                           if(tv3.getText().toString().equals(compRequire1[i])&&i!=0)
                           {
                               lst.add(compRequire1[i]);
                               compRequire1[i]="";
                               break;
                           }
                       }
                       for (int i = 0;i<compRequire1.length;i++)
                       {
                           if(tv5.getText().toString().equals(compRequire1[i])&&i!=0)
                           {
                               lst.add(compRequire1[i]);
                               compRequire1[i]="";
                               break;
                           }
                       }
                       if(lst.size()==2)
                       {
                           ((title)getActivity()).Calculations(true,1,1,true);
                       }
                       else{
                           ((title)getActivity()).Calculations(false,1,1,true);
                       }
                   }
                   else{
                       ((title)getActivity()).Calculations(false,1,1,true);
                   }
               }
               else{
                   ((title)getActivity()).Calculations(false,1,1,true);
               }
           }
           else{
               ((title)getActivity()).Calculations(false,1,1,true);
           }

        }

        // One "+" and one "-" are given, in either order. Both typed forms, "+ -" and "- +", are
        // accepted, as long as the subtracted number is the right one.
        if(compRequire2[0].equals("+") && compRequire2[1].equals("-") ||(compRequire2[0].equals("-") && compRequire2[1].equals("+")))
        {
            // The given number right after the required "-" is the subtracted one.
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            // Form a + b - c: tv5 is the subtracted box.
            if(tv2.getText().toString().equals("+")&&tv4.getText().toString().equals("-"))
            {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2= Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());

                // Example: given 6,4,3 with "+,-", subIndex is 2. Typing 6+4-3 gives 7 here, and
                // tv5 "3" equals compRequire1[2].
                if(num5 == num1+num2-num4)
                {
                    // In the "+ -" form, the subtracted box must hold compRequire1[subIndex]. The other
                    // two may swap. i != subIndex keeps that entry out of the matches.
                    if (tv5.getText().toString().equals(compRequire1[subIndex]))
                    {
                        // The two added numbers may appear in either order, but each must match a
                        // distinct given entry other than subIndex.
                        for(int i = 0;i<compRequire1.length;i++)
                        {
                            if (tv1.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        for(int i = 0;i<compRequire1.length;i++)
                        {
                            if(tv3.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        // Two matches plus the subtracted-box check account for all three given
                        // numbers.
                        if(lst.size()==2)
                        {
                            ((title)getActivity()).Calculations(true,1,1,true);
                        }
                        else{
                            ((title)getActivity()).Calculations(false,1,1,true);
                        }
                    }
                    else{
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }
                }
                else{
                    ((title)getActivity()).Calculations(false,1,1,true);
                }

            }
            else if(tv2.getText().toString().equals("-")&&tv4.getText().toString().equals("+"))
            {
                // Form a - b + c: tv3 is the subtracted box. With the example above, 4-3+6 = 7
                // also passes, since tv3 holds compRequire1[2].
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2= Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());

                if(num5==num1-num2+num4)
                {
                    // In the "- +" form, the subtracted box must hold compRequire1[subIndex]. The other
                    // two may swap.
                    if(tv3.getText().toString().equals(compRequire1[subIndex]))
                    {
                        for(int i = 0;i<compRequire1.length;i++)
                        {
                            if(tv1.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        for (int i = 0;i<compRequire1.length;i++)
                        {
                            if(tv5.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        // Same count as the "+ -" form: tv1 and tv5 must use the two entries that
                        // are not at subIndex.
                        if(lst.size()==2)
                        {
                            ((title)getActivity()).Calculations(true,1,1,true);
                        }
                        else{
                            ((title)getActivity()).Calculations(false,1,1,true);
                        }
                    }
                    else{
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }
                }
                else{
                    ((title)getActivity()).Calculations(false,1,1,true);
                }
            }
            else{
                ((title)getActivity()).Calculations(false,1,1,true);
            }



        }




    }

    /**
     * 接收发过来的数据 用于初始化 运算参数 Types、compParam、require等等
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        // Called before onCreateView. S1 must parse as an integer. S9 to S12 are only passed to
        // the base class.
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);


        Types = Integer.parseInt(S1);
        Log.e(TAG, "sendData: " + S1 +"Type"+ Types);
        compParam = S2;
        // S3 is split on ":" and then on ",". For Types 4, parts 1 and 3 must both exist, or the
        // indexes below fail.
        rawContent = S3;
        // S3 is kept whole in rawContent so it can be passed on and re-split on restore.
        compRequire = S3.split(":");
        // S4 is the problem text that onCreateView shows in tv_content.
        require = S4;
        toolParam = S5;
        // null from the sender is turned into "" for toolParam, and likewise for toolType below,
        // so later string use never sees null.
        if(toolParam == null) toolParam = "";
        // Types 3 leaves compRequire2 unset here. AddCenter3 and makeCalculate read the operators
        // straight from compRequire[2] instead.
        if (Types==3)
        {
            compRequire1 = compRequire[0].split(",");
        }
        else if(Types == 4)
        {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
        // detailType decides which demonstration fragment the first bottom button opens. Only the
        // value "2" selects ShuShiDemonstrationFrag3.
        detailType = S6;
        if(S7==null)
        {
            toolType = "";
        }
        else toolType = S7;
        if(S8!=null)wParam = S8.split("br/");



    }


    /**
     * 保存改变按钮状态的回调
     */
    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface c) {
        // c is handed to the base class and also kept in this class's own field.
        super.setChangeBtnStatusInterfave(c);

        mChangeBtnStatusInterface = c;

    }

    /**
     * Screen position of the last tapped box. It is shared with the layout listeners that place
     * the popup and its arrow.
     */
    int[] location;


    /**
     * Set only through setChangeBtnStatusInterfave.
     */
    ChangeBtnStatusInterface mChangeBtnStatusInterface;
    ShuxieReWriteInterface mShuxieReWriteInterface;

    /**
     * 点击空的算式填充控件，显示Popwindow
     * 并设置popwindow的指向箭头与被点击的控件对齐
     */
    class click implements View.OnClickListener{
        /**
         * Container ids are ten times their text view's id. Example: tapping rl3 (id 30) gives
         * selectID 3, so the popup's text goes to tv3.
         */
        @Override
        public void onClick(View v) {
            NumCount = 3;
            //被点击的容器id除以10即为其中文本控件的id
            selectID = v.getId()/10;
            // Operator boxes 2 and 4 open the popup with first argument 2. Every other box,
            // whether a number or the result, opens it with 1.
            if(selectID == 2 || selectID ==4)
            {
                showPopup(2,1,POPUP_UP);
            }else{
                showPopup(1,1,POPUP_UP);
            }
            location = new int[2];
            v.getLocationOnScreen(location); //把v控件的横、纵坐标放在 location数组里。
            // The first showing is centred with the last measured popwidth, 51 dp below the box
            // top. It is corrected once the popup has been laid out.
            pw.showAtLocation(ll_content, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext,51));  //显示popupWindow窗口
            // The popup's width is known only after layout, so a global layout listener reads it
            // and shows the popup again. Each tap adds a new pair of listeners.
            popupview.getViewTreeObserver()    // 用于popupWindow宽度获取
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Half the measured width, so location[0] - popwidth lines the popup's
                            // centre up with the box's left edge.
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            //按测得的宽度重新显示popupWindow
                            pw.dismiss();
                            pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth,location[1] + DisplayUtil.dip2px(mContext,51));  //显示popupWindow窗口
                            popupview.getViewTreeObserver()    // 用于调整箭头位置
                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                        @Override
                                        public void onGlobalLayout() {

                                            int []location2 = new int[2];
                                            popupview.getLocationOnScreen(location2);
                                            // The arrow offset is the box x minus the popup x,
                                            // plus 20 dp. Example: a box at x=300 and a popup at
                                            // x=240 give 60 px plus the converted 20 dp.
                                            ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,20));
                                        }
                                    });
                        }
                    });

        }
    }
}
