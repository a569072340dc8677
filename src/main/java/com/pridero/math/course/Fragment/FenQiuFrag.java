/*
 * Builds a ball-sorting exercise: a grid of draggable ball images and a six-slot box, then grades
 * how many balls, or which balls, were dropped into the box. sendData stores the ball names, an
 * optional picture, the box background and the requirement, and it must run before onCreateView,
 * because AddView and AddKuang read those fields. Touch drags a floating copy of a ball. When the
 * copy is released over the box, Touch writes "name:id" into the first empty entry of lls and
 * shows the image in the matching slot. Click empties a slot and shows the ball again.
 * makeCalculate reads lls to count red balls or compare names, and reports through
 * mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分球
 */

public class FenQiuFrag extends BaseFragment {
    //每行数量
    int Num_EachLine=6;

    /**
     * Ball image names from the first part of S1, one per ball; a name's index is also the view id
     * of its ball.
     */
    String[] compParams;
    /**
     * Optional picture name taken from the part of S1 after the bar; it stays null when S1 has no
     * bar, and then no picture is added.
     */
    String compParams1;
    String compRequire;

    /**
     * The answer box; Touch tests drops against its screen position.
     */
    RelativeLayout layout;
    /**
     * Image name drawn as the box background.
     */
    String toolParam;



    List<Integer> lst=new ArrayList<>();
    /**
     * Scratch lists that calculate clears on each call: lst_lls gets the non-empty slot entries,
     * lst_b gets one true per matched name.
     */
    List<Boolean> lst_b=new ArrayList<>();
    List<String> lst_lls=new ArrayList<>();
    /**
     * Grading rule: a comparison such as "<=3", a plain number, or comma-separated ball names.
     */
    String toolRequire;

    /**
     * Floating copy created on ACTION_DOWN; the later events of the same gesture reuse it together
     * with lp.
     */
    ImageView iv_Move;
    RelativeLayout.LayoutParams lp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // AddKuang must follow AddView, because the box is placed below the view with id index,
        // which AddView adds.
        AddView();
        AddKuang();
        return baseview;
    }

    void AddView(){
        //图片
        if(compParams1!=null){
            ImageView iv=new ImageView(mContext);
            iv.setId(R.id.index1);
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.topMargin=DisplayUtil.dip2px(mContext,30);
            iv.setLayoutParams(lp_ll);
            ll_content.addView(iv);

            iv.setImageBitmap(GetBitMap(compParams1));
        }

        //添加小球
        LinearLayout ll=new LinearLayout(mContext);
        ll.setId(R.id.index);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.topMargin=DisplayUtil.dip2px(mContext,24);
        lp_ll.addRule(RelativeLayout.BELOW,R.id.index1);
        ll.setLayoutParams(lp_ll);
        ll_content.addView(ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        //创建几行
        int lines=compParams.length/Num_EachLine;
        // Rounds the row count up: 8 balls give 8/6 = 1 full row plus a remainder of 2, so lines
        // becomes 2.
        if (compParams.length%Num_EachLine>0){
            lines++;
        }

        for (int i = 0; i <lines ; i++) {
            LinearLayout ll1=new LinearLayout(mContext);
            ll.addView(ll1);
            LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll1.gravity=Gravity.CENTER_HORIZONTAL;
            if (i!=0){
                lp_ll1.topMargin=DisplayUtil.dip2px(mContext,16);
            }
            ll1.setLayoutParams(lp_ll1);

            for (int j = 0; j <Num_EachLine; j++) {
                //创建异常，过滤尾数
                try {
                    ImageView iv=new ImageView(mContext);
                    ll1.addView(iv);

                    LinearLayout.LayoutParams lp_iv =new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                    if (j!=0){
                        lp_iv.leftMargin=DisplayUtil.dip2px(mContext,15);
                    }

                    // The id equals the ball's index in compParams; Click later finds the ball
                    // again by this id.
                    iv.setId(Num_EachLine*i+j);
                    // For slots past the last ball this read throws, and the catch skips the rest
                    // of the setup, so the view added above keeps no image, tag or touch listener.
                    iv.setTag(compParams[Num_EachLine*i+j]);
                    iv.setImageBitmap(GetBitMap(compParams[Num_EachLine*i+j]));
                    iv.setLayoutParams(lp_iv);
                    iv.setOnTouchListener(new Touch());
                }catch (Exception e){

                }
            }

        }
    }

    /**
     * Six slot entries: "" when empty, otherwise the "name:id" of the ball placed there; the index
     * matches the slot view's Integer tag.
     */
    String[] lls;

    void AddKuang(){
        lls=new String[6];

        //装比较器的主layout
        layout=new RelativeLayout(mContext);
        // 152 by 106 dp holds two rows of three 36 dp slots with 10 dp left and top margins, 138
        // by 92 dp in total.
        RelativeLayout.LayoutParams lp_layout=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,152),DisplayUtil.dip2px(mContext,106));
        lp_layout.topMargin=DisplayUtil.dip2px(mContext,60);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_layout.addRule(RelativeLayout.BELOW,R.id.index);
        layout.setLayoutParams(lp_layout);
        layout.setBackgroundResource(R.drawable.bijiaoqi3border);
        ll_content.addView(layout);

        ImageView layout_bg=new ImageView(mContext);
        RelativeLayout.LayoutParams lp_layout_bg=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_bg.setLayoutParams(lp_layout_bg);
        layout_bg.setImageBitmap(GetBitMap(toolParam));
        layout.addView(layout_bg);

        LinearLayout ll=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp_ll);
        layout.addView(ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        //2行
        for (int k = 0; k <2; k++) {
            LinearLayout ll_ll=new LinearLayout(mContext);
            LinearLayout.LayoutParams ll_ll_lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_ll.setLayoutParams(ll_ll_lp);

            //每行3个
            for (int l = 0; l <3; l++) {
                ImageView iv =new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                lp_iv.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0,0);
                iv.setLayoutParams(lp_iv);

                lls[k*3+l]="";
                // The Integer tag 0 to 5 links the slot to its lls entry; ball tags are Strings,
                // so findViewWithTag(j) in Touch matches only slots.
                iv.setTag(k*3+l);
                ll_ll.addView(iv);
                iv.setOnClickListener(new Click());
            }

            ll.addView(ll_ll);
        }
    }


    /**
     * 计算  <n：红球多于n  >n：红球少于n  <=n：红球不少于n  >=n：红球不多于n  纯数字：红球等于n
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();

        //获取红球数量
        int red=0;
        // An empty entry splits to a single empty name, so only entries whose name is ball_red are
        // counted.
        for (int i = 0; i <lls.length; i++) {
            String[] tags= lls[i].split(":");

            if (tags[0].equals("ball_red")){
                red++;
            }
        }

        // The two-character forms must be tested before the bare "<" and ">", since "<=3" also
        // contains "<" and its substring(1), "=3", would not parse. Here the answer is wrong only
        // when n > red, so "<=3" passes with 3 or more red balls.
        if (toolRequire.contains("<")&&toolRequire.contains("=")){
            int ItoolRequire=Integer.parseInt(toolRequire.substring(2,toolRequire.length()));
            if (ItoolRequire>=red&&ItoolRequire!=red){
                mCalculationInterface.Calculation(false,1);
            }else {
                mCalculationInterface.Calculation(true,1);
            }
        }else if (toolRequire.contains("<")){
            // Passes when red exceeds n: "<2" with 3 red balls is true, with 2 it is false.
            int ItoolRequire=Integer.parseInt(toolRequire.substring(1,toolRequire.length()));
            if (ItoolRequire<red){
                mCalculationInterface.Calculation(true,1);
            }else {
                mCalculationInterface.Calculation(false,1);
            }
        }else if (toolRequire.contains(">")&&toolRequire.contains("=")){
            int ItoolRequire=Integer.parseInt(toolRequire.substring(2,toolRequire.length()));
            // Fails only when n < red, so ">=3" passes with at most 3 red balls.
            if (ItoolRequire<=red&&ItoolRequire!=red){
                mCalculationInterface.Calculation(false,1);
            }else {
                mCalculationInterface.Calculation(true,1);
            }
        }else if(toolRequire.contains(">")){
            int ItoolRequire=Integer.parseInt(toolRequire.substring(1,toolRequire.length()));
            // Passes when red is below n: ">2" with 1 red ball is true, with 2 it is false.
            if (ItoolRequire>red){
                mCalculationInterface.Calculation(true,1);
            }else {
                mCalculationInterface.Calculation(false,1);
            }
        }else {
            //数字 或者 其他
            try {
                // A non-numeric requirement makes parseInt throw. It is then compared by names,
                // but only when no red ball is placed. Otherwise the answer is reported wrong.
                int ItoolRequire=Integer.parseInt(toolRequire.substring(0,toolRequire.length()));
                // A plain number needs exactly that many red balls: "2" passes only with 2.
                if (ItoolRequire==red){
                    mCalculationInterface.Calculation(true,1);
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }catch (NumberFormatException e){
                //不是数字时按名称比较
                if (red==0){
                    calculate();
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }
        }

    }

    void calculate(){
        // Each comma-separated name stands for one required ball; the number of filled slots must
        // equal this count before any names are compared.
        String[] toolRequires=toolRequire.split(",");

        lst_lls.clear();
        lst_b.clear();
        //清空集合 整理出不等于“”的string
        for (int i = 0; i <lls.length; i++) {
            if (!lls[i].equals("")){
                lst_lls.add(lls[i]);
            }
        }

        //数量与要求一致时再比较名称
        if (lst_lls.size()==toolRequires.length){
            //循环遍历lst_lls集合 判断 里面是否存在相应的
            for (int i = 0; i <lst_lls.size(); i++) {
                // The break lets each placed ball add at most one true, so lst_b reaches the
                // required count only when every placed name appears somewhere in the list.
                String name=lst_lls.get(i).split(":")[0];

                for (int j = 0; j <toolRequires.length; j++) {
                    if (name.equals(toolRequires[j])){
                        lst_b.add(true);
                        break;
                    }
                }
            }

            //每个都能找到相同的  那么就是对了
            if (lst_b.size()==toolRequires.length){
                mCalculationInterface.Calculation(true,1);
            }else {
                //数量相等也有可能数量相同名字不一样
                mCalculationInterface.Calculation(false,1);
            }
        }else {
            //数量不一致
            mCalculationInterface.Calculation(false,1);
        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5,String S6,String S7,String S8,String S9,String S10,String S11,String S12) {
        super.sendData(S1, S2, S3, S4, S5,S6,S7,S8,S9,S10,S11,S12);

        // S1 has the form "names|picture"; the bar is escaped because split takes a regular
        // expression. For example "ball_red,ball_blue|pic" gives two balls and the picture pic.
        String[] s=S1.split("\\|");

        compParams=s[0].split(",");
        if (s.length>1){
            compParams1=s[1];
        }
        compRequire=S2;
        toolParam=S3;
        toolRequire=S4;
        // require is inherited; S6 to S12 are only passed on to super.
        require=S5;
    }


    /**
     * Clicking a filled slot returns its ball: the id after the colon finds the hidden ball view,
     * which is shown again, and the slot is hidden and emptied. Clicks on empty slots change
     * nothing.
     */
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (!lls[(int)v.getTag()].equals("")){
                String[] tags=lls[(int)v.getTag()].split(":");

                ImageView iv_Origin=(ImageView) ll_content.findViewById(Integer.parseInt(tags[1]));
                iv_Origin.setVisibility(View.VISIBLE);

                v.setVisibility(View.INVISIBLE);
                lls[(int)v.getTag()]="";
            }
        }
    }


    /**
     * Drags a floating copy of a ball and drops it into the box; returning true consumes every
     * event, so this listener keeps receiving the move and up events of the gesture.
     */
    class Touch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            String tag=(String) v.getTag();
            switch (event.getAction()) {
                //手指按下
                case MotionEvent.ACTION_DOWN:
                    v.setVisibility(View.INVISIBLE);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    iv_Move = new ImageView(mContext);
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                    // Starts the copy over the hidden ball: at the ball's screen x, and at its
                    // screen y minus BaseLocation[1].
                    lp.setMargins(location[0], location[1]-BaseLocation[1], 0, 0);
                    iv_Move.setImageBitmap(GetBitMap(tag));
                    iv_Move.setLayoutParams(lp);
                    ll_content.addView(iv_Move);
                    break;
                //手指移动
                case MotionEvent.ACTION_MOVE:
                    // The 22 dp offset is about half the 45 dp copy, so the copy stays centred
                    // under the finger; at density 2 and raw x 500, the left margin is 500 - 44 =
                    // 456.
                    lp.setMargins(x-DisplayUtil.dip2px(mContext,22), y-BaseLocation[1]-DisplayUtil.dip2px(mContext,22), 0, 0);
                    iv_Move.setLayoutParams(lp);
                    break;
                //取消
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(iv_Move);
                    v.setVisibility(View.VISIBLE);
                    break;
                //手指抬起
                case MotionEvent.ACTION_UP:
                    //判断位置是否在layout上
                    int[] location_layout=new int[2];
                    layout.getLocationOnScreen(location_layout);
                    int[] location_iv_move=new int[2];
                    iv_Move.getLocationOnScreen(location_iv_move);
                    boolean b1=false;
                    boolean b2=false;
                    boolean b3=false;
                    boolean b4=false;
                    // The drop counts when the copy's top-left corner lies from 22 dp left of to
                    // 132 dp right of the box's left edge, and from 22 dp above to 84 dp below its
                    // top edge.
                    if ((location_iv_move[0]-location_layout[0])>-DisplayUtil.dip2px(mContext,22)){
                        b1=true;
                    }
                    if ((location_iv_move[0]-location_layout[0])<DisplayUtil.dip2px(mContext,132)){
                        b2=true;
                    }
                    if ((location_iv_move[1]-location_layout[1])>-DisplayUtil.dip2px(mContext,22)){
                        b3=true;
                    }
                    if ((location_iv_move[1]-location_layout[1])<DisplayUtil.dip2px(mContext,84)){
                        b4=true;
                    }

                    if (b1&&b2&&b3&&b4){
                        // Fills the first empty slot; when all six are taken, the loop reaches the
                        // last index and shows the ball again instead.
                        for (int j = 0; j <lls.length ; j++) {
                            if (lls[j].equals("")){
                                lls[j]=v.getTag()+":"+v.getId();
                                ImageView iv=(ImageView)baseview.findViewWithTag(j);
                                iv.setImageBitmap(GetBitMap(tag));
                                iv.setVisibility(View.VISIBLE);
                                break;
                            }else {
                                if (j==lls.length-1){
                                    v.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Runs after every drop inside the box, including one made while every
                        // slot was full.
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }else {
                        v.setVisibility(View.VISIBLE);
                    }
                    // The copy is removed on every up event, whether or not the drop landed.
                    ll_content.removeView(iv_Move);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
