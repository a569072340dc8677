/*
 * Shows a row of tappable beads above a grid of arithmetic expressions, and lets the user slide
 * beads between a left and a right group to split a number. sendData must run before onCreateView,
 * because it parses S3 into the bead count (compParam[0]) and the comma-separated expressions in
 * Texts. onCreateView and AddView then turn that data into views. A click runs MoveSuanZhu, which
 * animates beads, swaps their visibility and posts the count of beads left on the left side to the
 * Handler. After 150 ms the Handler highlights the pair of expression rows that matches that count
 * and fills in their answer boxes.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 算珠Fragment
 */

public class SuanZhuFrag2 extends BaseFragment implements View.OnClickListener{
    /**
     * Board that holds the single bead row built by AddView.
     */
    LinearLayout ll_suanpan;
    /**
     * Scrolled by the Handler after each move.
     */
    ScrollView sv;
    /**
     * Holds the subtraction column and the addition column; every tag lookup searches inside it.
     */
    LinearLayout ll_text;
    /**
     * Used only when totalSuanZhu >= 2*showedSuanZhu: index of the first bead in the right group.
     * It starts at totalSuanZhu, so the right group starts empty.
     */
    int rightnum=0;
    /**
     * Used in the other case: the number of beads in the left group, starting at showedSuanZhu.
     */
    int leftnum=0;
    /**
     * Number of beads in play, from compParam[0]; beads 0 to showedSuanZhu-1 start visible.
     */
    int showedSuanZhu=0;
    /**
     * Number of bead slots across the board. The gap d = totalSuanZhu - showedSuanZhu is how many
     * slots a bead jumps when it moves.
     */
    int totalSuanZhu =0;
    /**
     * Time in milliseconds of the latest accepted click.
     */
    long lasttime;
    /**
     * Callback kept from setCalculationInterface and used by makeCalculate.
     */
    CalculationInterface mCalculationInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so it has no layout params until they are set after it is
        // added to ll_content.
        View View1 = View.inflate(mContext, R.layout.suanzhufragment2, null);
        ll_suanpan = (LinearLayout) View1.findViewById(R.id.suanzhu2_ll);
        sv=(ScrollView)View1.findViewById(R.id.suanzhu2_sv);
        ll_text=(LinearLayout)View1.findViewById(R.id.suanzhu2_ll2);
        //按每颗算珠22dp计算总宽度内可放下的算珠个数
        totalSuanZhu=(width-DisplayUtil.dip2px(mContext,56))/DisplayUtil.dip2px(mContext,22)+1;
        // 53dp tall, to fit the 27dp bead row plus the 16dp top margin that AddView gives it.
        LinearLayout.LayoutParams lp_suanpan = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 53));
        lp_suanpan.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 0));
        ll_suanpan.setLayoutParams(lp_suanpan);
        LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_text.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 0));
        ll_text.setLayoutParams(lp_text);
        ll_text.setOrientation(LinearLayout.HORIZONTAL);
        ll_suanpan.setBackgroundResource(R.drawable.zhupan);
        ll_content.addView(View1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View1.setLayoutParams(lp);
        // compParam is set only in sendData, so that call must come first; a non-numeric first
        // field throws NumberFormatException here.
        showedSuanZhu=Integer.parseInt(compParam[0]);
        // AddView reads showedSuanZhu to decide which beads start visible, so showedSuanZhu is set
        // before this call. Both counters are then set to their empty-right starting values.
        AddView(totalSuanZhu);
        rightnum=totalSuanZhu;
        leftnum=showedSuanZhu;
        // The inflated view was placed in ll_content, so the inherited baseview is returned;
        // MoveSuanZhu looks beads up by id through it.
        return baseview;
    }

    /**
     * 添加算盘算珠
     */

    String[] Texts;
    /**
     * Builds Count bead images in one row, then one row of text views for each entry of Texts.
     * Subtraction rows go into the left column and addition rows into the right column. Each bead
     * gets an id equal to its index and this fragment as click listener. Expression row i has text
     * views tagged i*10+1 to i*10+5: first number, sign, second number, "=", and answer box. The
     * Handler finds them by these tags.
     */
    void AddView(int Count){
        LinearLayout ll=new LinearLayout(mContext);
        // The row is exactly Count bead widths wide, so bead i sits at 22dp*i, and a bead moving d
        // slots shifts by 22dp*d.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22) * Count, DisplayUtil.dip2px(mContext, 27));
        Log.e(TAG, "AddView: "+DisplayUtil.dip2px(mContext, 22) * Count );
        lp.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 16), 0, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp);
        ll_suanpan.addView(ll);
        for (int i = 0; i < Count; i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams ll_lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext,27));
            iv.setLayoutParams(ll_lp);
            iv.setImageResource(R.drawable.zhu_s);
            iv.setId(i);
            iv.setOnClickListener(this);
            // Only the first showedSuanZhu beads start visible; the remaining slots are where
            // moved beads get shown.
            if (i >= showedSuanZhu) {
                iv.setVisibility(View.INVISIBLE);
            }
            ll.addView(iv);
        }
        //左右TextView的父布局
        LinearLayout ll1=new LinearLayout(mContext);
        // Equal weight 1 makes the two columns share the width evenly.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.setLayoutParams(lp1);
        ll_text.addView(ll1);
        LinearLayout ll2=new LinearLayout(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(lp2);
        ll_text.addView(ll2);
        //算式：减法放左侧，加法放右侧
        for (int i=0;i<Texts.length;i++) {
            // Splitting on both signs picks the column. "3+2" gives s of length 2 and s2 of length
            // 1, so only the addition branch attaches the row. An entry with neither sign builds a
            // row that is never attached.
            String [] s=Texts[i].split("[+]");
            String [] s2=Texts[i].split("-");

            LinearLayout ll_tv=new LinearLayout(mContext);
            ll_tv.setId(i);
            //增加tag便于检查数值用
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
            lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
            ll_tv.setLayoutParams(lp_tv);
            TextView tv1 = new TextView(mContext);
            // Tag i*10+k marks column k of expression i; for example, the answer box of row 2 is
            // tag 25.
            tv1.setTag(i*10+1);
            TextView tv2 = new TextView(mContext);
            tv2.setTag(i*10+2);
            TextView tv3 = new TextView(mContext);
            tv3.setTag(i*10+3);
            TextView tv4 = new TextView(mContext);
            tv4.setTag(i*10+4);
            LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv2.gravity = Gravity.CENTER;
            tv2.setLayoutParams(lp_tv2);
            LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 35), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv3.gravity = Gravity.CENTER;
            tv3.setLayoutParams(lp_tv3);
            tv3.setGravity(Gravity.CENTER);
            tv2.setGravity(Gravity.CENTER);
            tv1.setGravity(Gravity.CENTER);
            tv4.setLayoutParams(lp_tv2);
            TextPaint tp =tv1.getPaint();
            tp.setFakeBoldText(true);
            TextPaint tp2 = tv2.getPaint();
            tp2.setFakeBoldText(true);
            TextPaint tp3 = tv3.getPaint();
            tp3.setFakeBoldText(true);
            TextPaint tp4 = tv4.getPaint();
            tp4.setFakeBoldText(true);
            tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv2.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv4.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv4.setText("=");

            //虚线边框
            RelativeLayout rl=new RelativeLayout(mContext);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38), DisplayUtil.dip2px(mContext,38));
            lp_rl.setMargins(DisplayUtil.dip2px(mContext,5),0,0,0);
            lp_rl.gravity=Gravity.CENTER_VERTICAL;
            rl.setBackgroundResource(R.drawable.suanzhu2xuxian);
            rl.setLayoutParams(lp_rl);
            //答案TextView
            final TextView tv5=new TextView(mContext);
            TextPaint tp5 =tv5.getPaint();
            tp5.setFakeBoldText(true);
            RelativeLayout.LayoutParams lp_tv5 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 35), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_tv5.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(lp_tv5);
            tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv5.setGravity(Gravity.CENTER);
            tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv5.setTag(i*10+5);
            rl.addView(tv5);

            // Addition rows go into ll2, the right column.
            if(s.length>1) {
                LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 33), ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_tv1.gravity = Gravity.CENTER;
                tv1.setLayoutParams(lp_tv1);
                tv1.setText(s[0]);
                tv2.setText("+");
                tv3.setText(s[1]);
                ll_tv.addView(tv1);
                ll_tv.addView(tv2);
                ll_tv.addView(tv3);
                ll_tv.addView(tv4);
                ll_tv.addView(rl);
                ll2.addView(ll_tv);
            }
            //被减数为两位数时加右边距
            if(s2.length>1){
                LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 33), ViewGroup.LayoutParams.WRAP_CONTENT);

                // Both branches add the same views to ll1, the left column, and differ only in the
                // margin. Integer.parseInt throws if the text before "-" is not a plain number.
                if(Integer.parseInt(s2[0])>9){
                    lp_tv1.setMargins(0, 0,DisplayUtil.dip2px(mContext,2),0);
                    lp_tv1.gravity = Gravity.CENTER;
                    tv1.setLayoutParams(lp_tv1);
                    tv1.setText(s2[0]);
                    tv2.setText("-");
                    tv3.setText(s2[1]);
                    ll_tv.addView(tv1);
                    ll_tv.addView(tv2);
                    ll_tv.addView(tv3);
                    ll_tv.addView(tv4);
                    ll_tv.addView(rl);
                    ll1.addView(ll_tv);
                }
                else{
                    lp_tv1.gravity = Gravity.CENTER;
                    tv1.setLayoutParams(lp_tv1);
                    tv1.setText(s2[0]);
                    tv2.setText("-");
                    tv3.setText(s2[1]);
                    ll_tv.addView(tv1);
                    ll_tv.addView(tv2);
                    ll_tv.addView(tv3);
                    ll_tv.addView(tv4);
                    ll_tv.addView(rl);
                    ll1.addView(ll_tv);
                }
            }
        }
    }
    //全局变量
    String[] compParam;



    /**
     * Parses S3 as count, a colon, then comma-separated expressions; for example, "5:5-1,4+1"
     * gives five beads and two expressions. If S3 has no ":", compParam has a single element and
     * compParam[1] throws. S4 is kept in the inherited require field.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam=S3.split(":");
        Texts=compParam[1].split(",");
        require=S4;
    }

    /**
     * Keeps the callback so that makeCalculate can report through it.
     */
    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        this.mCalculationInterface=c;
    }

    /**
     * 移动算珠 并将算珠数值返回(从0开始返回)
     *
     */
    final static int SUANZHU=0;
    /**
     * Number of beads left on the left after the latest move; the answer box of the even row shows
     * it.
     */
    int num = 0;
    /**
     * Index of the highlighted expression pair, showedSuanZhu - num - 1.
     */
    int num2=0;
    /**
     * Left-side counts reached so far, one entry per distinct value.
     */
    List<Integer> lst = new ArrayList<>();
    /**
     * Bead i is hidden and bead i+d or i-d is shown only when its 150 ms slide ends, so the
     * animation just covers the jump. Every animated bead's end callback posts the new left count,
     * so one click can post the same value several times. Beads that are already invisible get no
     * animation and therefore no callback.
     */
    void MoveSuanZhu(View v){
        //总算珠数不少于显示算珠数的两倍
        if(totalSuanZhu >=showedSuanZhu *2) {
            // A bead left of rightnum belongs to the left group: it and each later bead up to
            // showedSuanZhu-1 move right. Example: total 12, shown 5, d 7. Clicking bead 2 moves
            // beads 2, 3 and 4 to slots 9, 10 and 11, so rightnum becomes 9.
            if (v.getId() < rightnum) {
                for (int i = (v.getId()); i < showedSuanZhu; i++) {
                    TranslateAnimation mAnimation = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                    mAnimation.setDuration(150);
                    if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                        baseview.findViewById(i).startAnimation(mAnimation);
                    }
                    final int finalI = i;
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            baseview.findViewById(finalI).setVisibility(View.INVISIBLE);
                            baseview.findViewById(finalI + totalSuanZhu - showedSuanZhu).setVisibility(View.VISIBLE);
                            // Each bead's callback sets rightnum from the clicked bead, so the
                            // reported value does not depend on which bead finishes last. Every
                            // finished bead sends its own message.
                            rightnum = v.getId() + (totalSuanZhu - showedSuanZhu) ;
                            Message message = new Message();
                            message.what = SUANZHU;
                            // rightnum - d equals the clicked id, the number of beads that stay on
                            // the left; in the example, 9 - 7 = 2.
                            message.obj = rightnum - (totalSuanZhu - showedSuanZhu);
                            handle.sendMessage(message);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


                }
            } else {
                // Clicking a bead of the right group pulls back every bead from rightnum up to and
                // including the clicked one. From rightnum 9, clicking bead 10 moves beads 9 and
                // 10 to slots 2 and 3; rightnum becomes 11 and the count is 11 - 7 = 4.
                for (int i = rightnum; i < (v.getId() + 1); i++) {
                    TranslateAnimation mAnimation = new TranslateAnimation(0, -DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                    mAnimation.setDuration(150);
                    if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                        baseview.findViewById(i).startAnimation(mAnimation);
                    }
                    final int finalI = i;
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            baseview.findViewById(finalI).setVisibility(View.INVISIBLE);
                            baseview.findViewById(finalI - totalSuanZhu + showedSuanZhu).setVisibility(View.VISIBLE);
                            rightnum = v.getId() + 1;
                            Message message = new Message();
                            message.what = SUANZHU;
                            message.obj = rightnum - (totalSuanZhu - showedSuanZhu);
                            handle.sendMessage(message);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        }else{
            //左侧偏移
            if(v.getId()<=leftnum){
                // Here the ranges overlap, so leftnum counts the left beads, and beads id to
                // leftnum-1 slide right by d. Example: total 8, shown 5, d 3, all five on the
                // left. Clicking bead 1 slides beads 1 to 4. Beads 1, 2 and 3 are hidden, bead 4
                // stays, and beads 4 to 7 are shown, so 0 and 4 to 7 are visible and leftnum is 1.
                for (int i = (v.getId()); i < leftnum; i++) {
                    TranslateAnimation mAnimation = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                    mAnimation.setDuration(150);
                    if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                        baseview.findViewById(i).startAnimation(mAnimation);
                    }
                    final int finalI = i;
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // A source bead at or beyond id + d is also the target slot of an
                            // earlier moved bead, so hiding it would blank that bead.
                            if (finalI < v.getId() + (totalSuanZhu - showedSuanZhu)) {
                                baseview.findViewById(finalI).setVisibility(View.INVISIBLE);
                            }
                            baseview.findViewById(finalI + totalSuanZhu - showedSuanZhu).setVisibility(View.VISIBLE);
                            // The posted count is leftnum itself, because in this mode leftnum
                            // already counts the left beads.
                            leftnum = v.getId();
                            Message message = new Message();
                            message.what = SUANZHU;
                            message.obj =leftnum;
                            handle.sendMessage(message);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            }else{
                //右侧点击结果
                for (int i = leftnum + (totalSuanZhu - showedSuanZhu); i < (v.getId() + 1); i++) {
                    // Clicking a bead of the right group slides every bead from the first right
                    // bead, leftnum + d, through the clicked one left by d.
                    TranslateAnimation mAnimation = new TranslateAnimation(0, -DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                    mAnimation.setDuration(150);
                    if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                        // startnum holds leftnum as it was at click time. The first callback to
                        // finish rewrites leftnum, and the later callbacks must still work from
                        // the same start.
                        int startnum=leftnum;
                        baseview.findViewById(i).startAnimation(mAnimation);
                        mAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Each callback redoes the whole swap: it hides startnum+d through
                                // id and shows startnum through id-d. Continuing the example
                                // (leftnum 1, beads 0 and 4 to 7 visible), clicking bead 6 hides
                                // 4, 5 and 6 and shows 1, 2 and 3.
                                for (int i = startnum + (totalSuanZhu - showedSuanZhu); i < (v.getId() + 1); i++) {
                                    baseview.findViewById(i).setVisibility(View.INVISIBLE);
                                }
                                int j = 0;
                                for (int i = startnum; i < (v.getId() - (totalSuanZhu - showedSuanZhu) + 1); i++) {
                                    baseview.findViewById(i).setVisibility(View.VISIBLE);
                                    j = i;
                                }
                                // j ends at id - d, so leftnum becomes id - d + 1; in the example,
                                // 6 - 3 + 1 = 4.
                                leftnum = j + 1;
                                Message message = new Message();
                                message.what = SUANZHU;
                                message.obj = leftnum;
                                handle.sendMessage(message);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            }
        }

    }
    /**
     * Latest left count from a SUANZHU message. It is static, so every instance of this fragment
     * shares it.
     */
    static int obj = 0;
    /**
     * Works in two steps: a SUANZHU message stores the count and schedules message 1 after 150 ms,
     * and message 1 updates the expression rows.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUANZHU:
                    // Several beads of one move post the same count, and each schedules its own
                    // message 1; all of them read this field.
                    obj = (Integer) msg.obj;
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message mess = new Message();
                            mess.what = 1;
                            handle.sendMessage(mess);
                        }
                    }, 150);
                    break;
                case 1:
                    // num2 pairs the count with a pair of rows. With 5 beads shown, count 3 gives
                    // num2 = 1, which selects rows 2 and 3 (tags 21 to 25 and 31 to 35).
                    num = obj;
                    num2 =showedSuanZhu-obj-1;
                    // Every row is uncoloured first, so only the new pair stays highlighted.
                    ResetAll();
                    // A count equal to showedSuanZhu means all beads are back on the left, so
                    // nothing is highlighted.
                    if (obj == showedSuanZhu) {

                    }
                    else {
                        // The value is appended, then removed again if an earlier entry matches
                        // it, so repeated messages from one move keep a single entry. The else
                        // branch also runs for the newly added last entry. So the first count ever
                        // accepted fires BtnStatusChange, and firstChangeBtnStatus limits that to
                        // once.
                        lst.add(obj);
                        for (int i = 0; i < lst.size(); i++) {
                            if (lst.get(i) == obj && i != lst.size() - 1) {
                                lst.remove(lst.size() - 1);
                                break;
                            }
                            else{
                                if(firstChangeBtnStatus){
                                    firstChangeBtnStatus=false;
                                    mChangeBtnStatusInterface.BtnStatusChange();
                                }
                            }
                        }
                        ((TextView)ll_text.findViewWithTag(0*10+1+num2*2*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+1+(num2*2+1)*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+2+num2*2*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+2+(num2*2+1)*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+3+num2*2*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+3+(num2*2+1)*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+4+num2*2*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+4+(num2*2+1)*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+5+num2*2*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+5+(num2*2+1)*10)).setTextColor(getResources().getColor(R.color.titleSelect));
                        ((TextView)ll_text.findViewWithTag(0*10+5+(num2*2+1)*10)).setText(showedSuanZhu+"");
                        ((TextView)ll_text.findViewWithTag(0*10+5+num2*2*10)).setText(num+"");
                        // Rows num2*2 and num2*2+1 were highlighted, and their answer boxes set to
                        // num and to showedSuanZhu. Texts must hold at least 2*showedSuanZhu
                        // entries, or findViewWithTag returns null and the cast text view throws.
                        // Counts below 5 scroll sv to the bottom; others scroll it to the top.
                        if(num<5){
                            sv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                        else{
                            sv.fullScroll(ScrollView.FOCUS_UP);
                        }

                    }
                    break;
            }
        }
    };
    /**
     * 还原所有变色TextView
     */
    void ResetAll(){
        // Resets rows 0 to 2*showedSuanZhu-1, the same range the Handler can highlight, to the
        // normal colour. Answer texts already written are kept.
        for(int i=0;i<showedSuanZhu;i++) {
            ((TextView)ll_text.findViewWithTag(0*10+1+i*2*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+1+(i*2+1)*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+2+i*2*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+2+(i*2+1)*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+3+i*2*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+3+(i*2+1)*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+4+i*2*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+4+(i*2+1)*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+5+i*2*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(0*10+5+(i*2+1)*10)).setTextColor(getResources().getColor(R.color.suanzhunum));
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Reports true with argument 2 whatever the beads show. setCalculationInterface must have
        // run first, or mCalculationInterface is null.
        mCalculationInterface.Calculation(true,2);
    }

    @Override
    public void onClick(View v) {
        // Clicks move beads only while the inherited isSubmit flag is set.
        if(isSubmit) {
            lasttime = System.currentTimeMillis();
            MoveSuanZhu(v);

        }
    }
}
