/*
 * Shows a column-arithmetic demonstration for an exercise of three numbers. The equation sits in a
 * top row, a vertical ones-and-tens layout in the center, and play and return controls at the
 * bottom. The string given to sendData is split on colons and commas into numbers and operators;
 * onCreateView then builds the regions and fills the center from the ones and tens digits of the
 * first two numbers. Play runs two voice steps built by getContent, and Progress highlights the
 * ones column, then the tens column, writing the result digits; the first result becomes the first
 * operand of the second step. Tapping a top-row box stores its target in selectID and opens the
 * popup, whose symbol callback writes into that box, and makeCalculate scores the row. sendData,
 * sendPath and SetType must run before the view is created, since onCreateView reads what they
 * store.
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
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.course.Widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed exercise, the views of all three regions and the digit state shared by Play,
 * Progress and getContent. Those methods overwrite the digit fields as playback moves from step
 * one to step two, and initData restores them afterwards.
 */
public class ShuShiDemonstrationFrag extends BaseFragment {
    /**
     * The unsplit exercise string, kept so the draft screen can be handed the same exercise.
     */
    String rawContent;
    /**
     * Layout and scoring mode set by sendData. 3 builds the fixed top row with one answer box, and
     * any other value builds the editable row of AddCenter4. Only 3 and 4 are scored by
     * makeCalculate.
     */
    int Type;
    /**
     * Written by getType4Content: the ones-column sum for addition, 0 for subtraction.
     */
    int count;
    /**
     * The three numbers as strings, taken from the first colon part for Type 3 and the second for
     * Type 4. Contrast blanks entries while matching, so makeCalculate saves and restores the
     * array around that call.
     */
    String[] compRequire1;
    /**
     * Type 4 only: the two operators from the fourth colon part, in task order. Contrast compares
     * the typed operators with these.
     */
    String[] compRequire2;
    /**
     * The colon-separated parts of the exercise. The third part holds the Type 3 operator, either
     * one symbol used in both places or two symbols joined by a comma.
     */
    String[] compRequire;
    boolean befirst=true;
    String paths;
    /**
     * Operator the Type 4 voice steps use. Play sets it for step one and switches it to the second
     * task operator before step two; getType4Content reads it.
     */
    String symbol;
    /**
     * Set by getContent when a subtraction borrows. While it is true, each Progress call paints
     * the red point on ll_circle; Play and the end of step one clear it.
     */
    boolean ShowRedPoint=false;
    /**
     * Screen position of the tapped box. It is kept in a field because the layout listeners inside
     * click read it after onClick has returned.
     */
    int[] location;
    /**
     * Set by SetType. The value 1 adds the button that opens the draft screen.
     */
    int type;
    /**
     * ll is the top row, whose text views carry ids 1 to 7 for lookup by selectID. ll_circle is
     * the small dot in the first center row that turns red on a borrow.
     */
    LinearLayout ll,ll_circle;
    RelativeLayout relativeLayout_top,relativeLayout_bottom,relativeLayout,relativeLayout_center;
    ImageView iv1;
    /**
     * Top row views: tv1, tv3 and tv5 hold the numbers, tv2 and tv4 the operators, tv6 the equals
     * sign and tv7 the answer.
     */
    TextView tv1,tv5,tv2,tv3,tv4,tv6,tv7;
    /**
     * Center column views, named by row. rl1 is the first operand, rl2 the second operand with its
     * operator in tv3_rl2, rl3 the carry row and rl5 the result row. In each row tv1 is the ones
     * cell and tv2 the tens cell.
     */
    MyTextView tv1_rl1,tv2_rl1,tv1_rl2,tv2_rl2,tv3_rl2,tv1_rl3,tv2_rl3,
            tv1_rl5,tv2_rl5,tv3_rl5;
    int color;
    /**
     * Digits of the column sum: ll1 is the first operand, ll2 the second and ll5 the result, with
     * _tv1 the ones and _tv2 the tens. initData fills ll1 and ll2; getContent fills ll5 and may
     * lower ll1_tv2 on a borrow.
     */
    int ll1_tv1,ll1_tv2,ll2_tv1,ll2_tv2,ll5_tv1,ll5_tv2,ll3_tv1,ll3_tv2;
    /**
     * Numbers matched by Contrast; its size decides whether the typed numbers were right.
     */
    List<String> lst=new ArrayList<>();;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        hideTheTop();
        ((title)getActivity()).latestFragment = this;
        // The outer layout holds three regions. Top and bottom get the ids R.id.index and
        // R.id.index1 so that SetParams can place the center between them.
        relativeLayout=new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom=new RelativeLayout(mContext);
        relativeLayout_center=new RelativeLayout(mContext);
        relativeLayout_top=new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        // initData parses the numbers stored by sendData, so sendData must come first. It runs
        // before AddViewCenter because the center rows print the digit fields.
        initData();
        SetParams();
        // Type 3 gets the fixed equation row where only the answer box is tappable. Every other
        // Type gets the row of empty boxes that the user fills in.
        if(Type==3){
            AddViewtv();   //顶部 算式
        }else {
            AddCenter4();
        }
        AddViewCenter();   //中间  展示 ，提示 文本框 等
        AddViewBottom();   //底部 返回画板  播放 动画
        // Runs after every region exists, with the same arguments click passes for a number box.
        showPopup(1,1,POPUP_UP);

        return baseview;
    }

    /**
     * Splits the first two numbers into ones and tens with %10 and /10, so 47 gives 7 and 4. A
     * number of 100 or more yields a tens value above 9, such as 12 for 123. A non-numeric entry
     * makes parseInt throw NumberFormatException. The third number is split only in Play, when
     * step two begins.
     */
    void initData(){
        //拆分 个位 十位
        ll1_tv1=(Integer.parseInt(compRequire1[0])%10);
        ll1_tv2=(Integer.parseInt(compRequire1[0])/10);
        ll2_tv1=(Integer.parseInt(compRequire1[1])%10);
        ll2_tv2=(Integer.parseInt(compRequire1[1])/10);
    }
    /**
     * Sizes the three regions: the top is fixed at 88 dp, the bottom wraps its content at the
     * parent's bottom, and the center fills the space between them.
     */
    void SetParams(){
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp_top=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext,88));
        relativeLayout_top.setLayoutParams(lp_top);
        RelativeLayout.LayoutParams lp_bottom=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(lp_bottom);
        RelativeLayout.LayoutParams lp_center=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // These rules depend on the ids set in onCreateView. Without them the match-parent center
        // would overlap the other two regions.
        lp_center.addRule(RelativeLayout.ABOVE,R.id.index1);
        lp_center.addRule(RelativeLayout.BELOW,R.id.index);
        relativeLayout_center.setLayoutParams(lp_center);
    }
    /**
     * Stores the exercise and splits it, and must run before onCreateView. Type 3 needs at least
     * three colon parts and Type 4 at least four, or the indexing throws
     * ArrayIndexOutOfBoundsException. Type must be 3 or 4 for compRequire1 to be set. For Type 3,
     * a first part "47,38,5" gives the numbers and a third part "+" the operator.
     */
    public void sendData(String Content,int i){
        Type=i;
        rawContent=Content;
        compRequire=Content.split(":");    //根据 冒号 分解
        if(Type==3){
            compRequire1=compRequire[0].split(",");
        }else if(Type==4){
            compRequire1=compRequire[1].split(",");
            compRequire2=compRequire[3].split(",");
        }
    }

    @Override
    public void sendPath(String Path) {
        super.sendPath(Path);
        paths=Path;
    }

    /**
     * Must run before onCreateView, because AddViewBottom reads type only while it builds.
     */
    public void SetType(int i){
        type = i;
    }

    /**
     * Builds the Type 3 top row: a close icon at the top right and, centered below it, the
     * numbers, operators, equals sign and a bordered answer box. Only the box has a click
     * listener, so the user fills in only the answer. The callback at the end writes the chosen
     * symbol into the view whose id equals selectID.
     */
    void AddViewtv(){
        ll=new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView iv=new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        // Replaces this fragment in content_fl with a new ShuShiFrag, with a fade transition. The
        // new fragment gets the same path and setType(1).
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths"+paths );
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
            }
        });
        RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_iv.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        relativeLayout_top.addView(iv);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext,44));
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,40),0,0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // lp_tv is shared by the number views. lp_tv2 is shared by the operators and the equals
        // sign, which get 10 dp of space on each side.
        LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity= Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_tv2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        lp_tv2.gravity= Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_rl =new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,44),
                DisplayUtil.dip2px(mContext,44));

        RelativeLayout.LayoutParams lp_tv7 =new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // tv7 is centered inside the 44 dp answer box, so a one- or two-digit answer stays in the
        // middle.
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv1=new TextView(mContext);
        tv1.setLayoutParams(lp_tv);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext,48f));
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);
        tv2=new TextView(mContext);
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext,48f));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);
        tv3=new TextView(mContext);
        tv3.setLayoutParams(lp_tv);
        tv3.setTextSize(DisplayUtil.px2sp(mContext,48f));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);
        tv4=new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        tv4.setTextSize(DisplayUtil.px2sp(mContext,48f));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);
        tv5=new TextView(mContext);
        tv5.setLayoutParams(lp_tv);
        tv5.setTextSize(DisplayUtil.px2sp(mContext,48f));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);
        tv6=new TextView(mContext);
        tv6.setLayoutParams(lp_tv2);
        tv6.setTextSize(DisplayUtil.px2sp(mContext,48f));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);
        // The answer box has id 70, so click computes selectID 7, the id of tv7 inside it, and the
        // popup's choice lands in tv7.
        RelativeLayout rl=new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl.setLayoutParams(lp_rl);
        rl.setId(70);
        tv7=new TextView(mContext);
        rl.addView(tv7);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext,48f));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);

        rl.setOnClickListener(new click());
        // Ids 1 to 7 let getSymbolText and makeCalculate find these views through ll.findViewById.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        tv5.setText(compRequire1[2]);
        // Two comma-joined operators fill the two operator places in order, so "+,-" gives 47 + 38
        // - 5. A single operator fills both places.
        if(compRequire[2].split(",").length>1){
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        }else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv6.setText("=");
        tv7.setText("");

        // Writes the popup's choice into the selected view, then calls BtnStatueChange on the
        // activity and records this fragment as its CurrentFragment.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String Pattern) {
                ((TextView)ll.findViewById(selectID)).setText(Pattern);
                ((title)getActivity()).BtnStatueChange();
                ((title)getActivity()).CurrentFragment=ShuShiDemonstrationFrag.this;
            }
        });
    }
    /**
     * Builds the top row for non-3 types as seven cells: three 48 dp bordered boxes for the
     * numbers, two 30 dp round boxes for the operators, an equals sign and a bordered answer box.
     * Every cell except the equals sign is clickable and starts empty, so the user enters the
     * whole equation. Contrast later checks it against compRequire1 and compRequire2.
     */
    void AddCenter4(){
        Log.e(TAG, "AddCenter4: 4444");
        ImageView iv=new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_iv.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths"+paths );
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
            }
        });
        ll=new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext,48));
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,40),0,0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_rl =new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),
                DisplayUtil.dip2px(mContext,48));
        LinearLayout.LayoutParams lp_rl2 =new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),
                DisplayUtil.dip2px(mContext,30));
        lp_rl2.gravity=Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        RelativeLayout.LayoutParams lp_tv =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);


        // Each box id is ten times the id of its text view, so click divides by ten to get 1 to 5
        // or 7. Ids 20 and 40 are the operator boxes, and for them click opens the popup with
        // argument 2 instead of 1.
        RelativeLayout rl1=new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setId(10);
        RelativeLayout rl2=new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setOnClickListener(new click());
        rl2.setId(20);
        RelativeLayout rl3=new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(lp_rl);
        rl3.setOnClickListener(new click());
        rl3.setId(30);
        RelativeLayout rl4=new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(lp_rl2);
        rl4.setOnClickListener(new click());
        rl4.setId(40);
        RelativeLayout rl5=new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setOnClickListener(new click());
        rl5.setId(50);
        // The equals cell has neither an id nor a listener, so it cannot be selected.
        RelativeLayout rl6=new RelativeLayout(mContext);
        rl6.setLayoutParams(lp_rl2);
        RelativeLayout rl7=new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        tv1=new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext,50f));
        tv1.setLayoutParams(lp_tv);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        tv2=new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext,44f));
        tv2.setLayoutParams(lp_tv);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        tv3=new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext,50f));
        tv3.setLayoutParams(lp_tv);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        tv4=new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext,44f));
        tv4.setLayoutParams(lp_tv);
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        tv5=new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext,50f));
        tv5.setLayoutParams(lp_tv);
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        tv6=new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext,44f));
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(lp);
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);

        tv7=new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext,50f));
        tv7.setLayoutParams(lp_tv);
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);
        // tv6 gets no id, so no selectID value can reach it.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);

        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String Pattern) {
                Log.e(TAG, "getSymbolText: "+Pattern );
                ((TextView)ll.findViewById(selectID)).setText(Pattern);
                ((title)getActivity()).BtnStatueChange();
                ((title)getActivity()).CurrentFragment=ShuShiDemonstrationFrag.this;
            }
        });
    }
    /**
     * Builds the bottom controls: a play button at the left whose click starts Play and, only when
     * type is 1, a button at the right that opens ShuShiDraftFrag. iv1 is kept in a field so that
     * Play can switch its icon between ss_play and ss_stop.
     */
    void AddViewBottom(){
        RelativeLayout rl=new RelativeLayout(mContext);
        relativeLayout_bottom.addView(rl);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,115),
                DisplayUtil.dip2px(mContext,30));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
        rl.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        rl.setLayoutParams(lp);
        LinearLayout ll_play=new LinearLayout(mContext);
        rl.addView(ll_play);
        RelativeLayout.LayoutParams lp_play=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_play.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_play.setLayoutParams(lp_play);
        ll_play.setOrientation(LinearLayout.HORIZONTAL);
        iv1=new ImageView(mContext);
        ll_play.addView(iv1);
        LinearLayout.LayoutParams lp_iv1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,15),
                DisplayUtil.dip2px(mContext,15));
        lp_iv1.setMargins(0,0,DisplayUtil.dip2px(mContext,8),0);
        lp_iv1.gravity=Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageResource(R.drawable.ss_play);
        TextView tv=new TextView(mContext);
        ll_play.addView(tv);
        LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity=Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext,30f));
        tv.setText("算式演示");
        // The listener sits on the inner row, not on the rounded background around it.
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Play();
            }
        });

        if(type==1){
            RelativeLayout rl2=new RelativeLayout(mContext);
            relativeLayout_bottom.addView(rl2);
            RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,115),
                    DisplayUtil.dip2px(mContext,30));
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.setMargins(DisplayUtil.dip2px(mContext,0),0,DisplayUtil.dip2px(mContext,15),0);
            rl2.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            rl2.setLayoutParams(lp2);

            LinearLayout ll_draft=new LinearLayout(mContext);
            rl2.addView(ll_draft);
            RelativeLayout.LayoutParams lp_draft=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_draft.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_draft.setLayoutParams(lp_draft);
            ll_draft.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv2=new ImageView(mContext);
            ll_draft.addView(iv2);
            LinearLayout.LayoutParams lp_iv2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,15),
                    DisplayUtil.dip2px(mContext,15));
            lp_iv2.setMargins(0,0,DisplayUtil.dip2px(mContext,8),0);
            lp_iv2.gravity=Gravity.CENTER_VERTICAL;
            iv2.setLayoutParams(lp_iv2);
            iv2.setImageResource(R.drawable.hb);
            TextView tv2=new TextView(mContext);
            ll_draft.addView(tv2);
            LinearLayout.LayoutParams lp_tv2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_tv2.gravity=Gravity.CENTER_VERTICAL;
            tv2.setLayoutParams(lp_tv2);
            tv2.setTextColor(getResources().getColor(R.color.ff8a00));
            tv2.setTextSize(DisplayUtil.px2sp(mContext,30f));
            tv2.setText("返回画板");
            ll_draft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // rawContent and Type are passed back unchanged, so the draft fragment can rebuild
                    // the same problem.
                    ShuShiDraftFrag ShuShiDraftFrag=new ShuShiDraftFrag();
                    ShuShiDraftFrag.SetType(1);
                    ShuShiDraftFrag.sendData(rawContent,Type);
                    ShuShiDraftFrag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, ShuShiDraftFrag).commit();
                }
            });
        }
    }

    /**
     * Runs the two-step demonstration. Step one works the first two numbers column by column. When
     * its voice ends, the result read back from the result row becomes the first operand and the
     * third number becomes the second, and step two runs the same way. Afterwards initData
     * restores the first two numbers so that Play can be run again.
     */
    void Play(){
        iv1.setImageResource(R.drawable.ss_stop);
        ll_circle.setBackgroundResource(R.drawable.shapecirclewhitepoint);
        ShowRedPoint=false;
        // For Type 4, the step-one operator comes from the third colon part when that part has two
        // comma parts, and otherwise from compRequire2[0].
        if(Type==4){
            symbol=compRequire2[0];
            if(compRequire[2].split(",").length>1){
                symbol=compRequire[2].split(",")[0];
            }else {
                symbol=compRequire2[0];
            }
        }
        //每次开局重置 个十位数字
        tv1_rl1.setText(""+ll1_tv1);
        tv2_rl1.setText(""+ll1_tv2);
        tv1_rl2.setText(""+ll2_tv1);
        tv2_rl2.setText(""+ll2_tv2);
        // getContent(0) runs after the digit rows are printed, so a borrow that lowers ll1_tv2
        // does not change the printed tens digit; the red point marks the borrow instead. The call
        // also sets the ll5 result digits that Progress writes.
        vp.play(activity,0,true,getContent(0),relativeLayout_bottom);
        //获取语音播放器播放过程中的数字
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void paused(View view) {}
            @Override
            public void progress(int progress) {
                // Each voice position is passed to Progress, which turns it into the ones or tens
                // phase.
                Progress(progress);
            }
            @Override
            public void Complete(int a) {
                // Step one is done. The red point is cleared and the second operator is shown in
                // the operand row; for Type 4, symbol also switches so that getType4Content builds
                // step two with it.
                ll_circle.setBackgroundResource(R.drawable.shapecirclewhitepoint);
                ShowRedPoint=false;
                if(Type==3){
                    tv3_rl2.setText(compRequire[2]);
                }else if(Type==4){
                    tv3_rl2.setText(compRequire2[1]);
                    symbol=compRequire2[1];
                }
                iv1.setImageResource(R.drawable.ss_play);
                tv2_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv2_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv2_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv1_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
                tv1_rl3.setText("");
                // A new VoicePlayer shadows the vp field for step two, and the listener registered
                // on it handles step two's progress and end.
                VoicePlayer vp=new VoicePlayer();
                // The result digits are parsed from the result row, which Progress filled during
                // step one. For 47 + 38 that row shows 8 and 5, so ll1_tv2 becomes 8 and ll1_tv1
                // becomes 5.
                ll1_tv1=(Integer.parseInt(tv1_rl5.getText().toString()));
                ll1_tv2=(Integer.parseInt(tv2_rl5.getText().toString()));
                // The third number is split the same way as in initData, so 5 becomes tens 0 and
                // ones 5 for the second operand.
                ll2_tv1=(Integer.parseInt(compRequire1[2])%10);
                ll2_tv2=(Integer.parseInt(compRequire1[2])/10);

                // The result row is cleared so that step two's Progress fills it afresh.
                tv1_rl5.setText("");
                tv2_rl5.setText("");
                tv1_rl1.setText(""+ll1_tv1);
                tv2_rl1.setText(""+ll1_tv2);
                tv1_rl2.setText(""+ll2_tv1);
                tv2_rl2.setText(""+ll2_tv2);
                // getContent(1) reads the updated digit fields. With 85 + 5 it yields "5+5=10" and
                // then "8+0+1=9", for a result of 90.
                vp.play(activity,0,true,getContent(1),relativeLayout_bottom);
                vp.SetVoiceInterface(new VoiceCompleteInterface() {
                    @Override
                    public void paused(View view) {}

                    @Override
                    public void progress(int progress) {
                        Progress(progress);
                    }

                    @Override
                    public void Complete(int a) {
                        //播放结束后图片变成暂停状态
                        iv1.setImageResource(R.drawable.ss_play);
                        // End of step two: colors return to normal and the carry and result cells
                        // are cleared.
                        tv2_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv2_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv2_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv1_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
                        tv1_rl3.setText("");
                        tv1_rl5.setText("");
                        tv2_rl5.setText("");
                        // Puts the first two numbers back into the digit fields, undoing the
                        // overwrite made after step one, so the next Play starts from the original
                        // exercise.
                        initData();
                    }
                });
            }
        });

    }
    /**
     * Maps the voice position onto the column being explained. The first phase highlights the ones
     * column and writes the ones result. The second phase returns the ones column to the normal
     * color, highlights the tens column and writes the tens result.
     */
    void Progress(int progress){
        if(ShowRedPoint){
            ll_circle.setBackgroundResource(R.drawable.shapecircleredpoint);
        }
        // The split point is (double)350/750*100, about 46.67; the cast avoids integer division,
        // which would make it 0. An integer progress of 1 to 46 is the ones phase and 47 to 99 the
        // tens phase. A progress of 0 or 100 changes nothing but the red point.
        if(progress>0&&progress<(double)350/750*100){
            tv1_rl1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl3.setTextColor(getResources().getColor(R.color.titleSelect));
            // count is only assigned in getType4Content. So a carry digit appears here only for Type
            // 4 addition, for example 1 when count is 15.
            if(count>=10){
                tv1_rl3.setText(""+count/10);
            }
            tv1_rl5.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1_rl5.setText(""+ll5_tv1);
        }
        // ll5_tv2 can exceed 9, as 13 for 85 + 47, and it is then printed whole in the tens cell.
        if(progress>(double)350/750*100&&progress<100){
            tv1_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv1_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv1_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));

            tv2_rl1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2_rl2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2_rl5.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2_rl5.setText(""+ll5_tv2);
        }
    }
    //根据随机到的 算式 算数组成 规律  动态生成 规律内容
    String getContent(int count){
        // Builds the voice text for one step from the digit fields and stores the result digits in
        // ll5_tv1 and ll5_tv2. A Type 3 exercise with a single "+" or "-" takes the first two
        // branches, and subtraction text uses "减". Other cases go to the comma-operator branch or
        // to getType4Content, and null is returned when none of them assigns content.
        String content=null;
        // Addition: 7 + 8 gives "7+8=15" and result ones 5. The carry 15/10 = 1 is added into the
        // tens text and digit, so 47 + 38 continues with ",4+3+1=8" and tens 8. Without a carry
        // the tens text has no "+0".
        if(compRequire[2].equals("+")&&Type==3){
            content=ll1_tv1+"+"+ll2_tv1+"="+(ll1_tv1+ll2_tv1);
            ll5_tv1=((ll1_tv1+ll2_tv1)%10);
             int i=ll1_tv1+ll2_tv1;
                if(i>=10){
                    content=content+","+ll1_tv2+"+"+ll2_tv2+"+"+i/10+"="+(ll1_tv2+ll2_tv2+i/10);
                }else {
                    content=content+","+ll1_tv2+"+"+ll2_tv2+"="+(ll1_tv2+ll2_tv2+i/10);
                }
                ll5_tv2=(ll1_tv2+ll2_tv2+(i/10));
        }else if(compRequire[2].equals("-")&&Type==3){
            // Borrow: when the top ones digit is smaller, 10 is added to it, the top tens digit is
            // lowered by one and ShowRedPoint is set. For 52 - 17 this gives "12减7=5" and then
            // "4减1=3", for 35.
            if(ll1_tv1<ll2_tv1){
                content=(ll1_tv1+10)+"减"+ll2_tv1+"="+(ll1_tv1+10-ll2_tv1);
                ll5_tv1=ll1_tv1+10-ll2_tv1;
                ll1_tv2=ll1_tv2-1;
                ShowRedPoint=true;
            }else {
                content=ll1_tv1+"减"+ll2_tv1+"="+(ll1_tv1-ll2_tv1);
                ll5_tv1=ll1_tv1-ll2_tv1;
            }
            content=content+","+ll1_tv2+"减"+ll2_tv2+"="+(ll1_tv2-ll2_tv2);
            ll5_tv2=ll1_tv2-ll2_tv2;
        }else {
            if(compRequire[2].split(",").length>1){
                if(compRequire[2].split(",")[0].equals("+")&&Type==3){
                    content=ll1_tv1+"+"+ll2_tv1+"="+(ll1_tv1+ll2_tv1);
                    ll5_tv1=((ll1_tv1+ll2_tv1)%10);
                    int i=ll1_tv1+ll2_tv1;
                    if(i>=10){
                        content=content+","+ll1_tv2+"减"+ll2_tv2+"+"+i/10+"="+(ll1_tv2-ll2_tv2+i/10);
                    }else {
                        content=content+","+ll1_tv2+"减"+ll2_tv2+"="+(ll1_tv2-ll2_tv2+i/10);
                    }
                    ll5_tv2=(ll1_tv2-ll2_tv2+i/10);
                }
            }else if(Type==4){
                // Type 4 uses symbol rather than the third colon part, so the operator can change
                // between the two steps.
                content=getType4Content(content);
            }
        }
        return content;
    }

    /**
     * Uses the same column arithmetic as the Type 3 branches, chosen by symbol, and also sets
     * count, which Progress uses for the carry digit. When symbol is neither "+" nor "-", content
     * is returned unchanged.
     */
    String getType4Content(String content){
        if(symbol.equals("+")){
            content=ll1_tv1+"+"+ll2_tv1+"="+(ll1_tv1+ll2_tv1);
            ll5_tv1=((ll1_tv1+ll2_tv1)%10);
            count=ll1_tv1+ll2_tv1;
            if(count>=10){
                content=content+","+ll1_tv2+"+"+ll2_tv2+"+"+count/10+"="+(ll1_tv2+ll2_tv2+count/10);
            }else {
                content=content+","+ll1_tv2+"+"+ll2_tv2+"="+(ll1_tv2+ll2_tv2+count/10);
            }
            ll5_tv2=ll1_tv2+ll2_tv2+count/10;

        }else if(symbol.equals("-")){
            count=0;
            // A borrow here also lowers ll1_tv2 and sets ShowRedPoint. For 60 - 25 this gives
            // "10减5=5" and then "5减2=3", for 35.
            if(ll1_tv1<ll2_tv1){
                content=(ll1_tv1+10)+"减"+ll2_tv1+"="+(ll1_tv1+10-ll2_tv1);
                ll5_tv1=ll1_tv1+10-ll2_tv1;
                ll1_tv2=ll1_tv2-1;
                ShowRedPoint=true;
            }else {
                content=ll1_tv1+"减"+ll2_tv1+"="+(ll1_tv1-ll2_tv1);
                ll5_tv1=ll1_tv1-ll2_tv1;
            }
            content=content+","+ll1_tv2+"减"+ll2_tv2+"="+(ll1_tv2-ll2_tv2);
            ll5_tv2=ll1_tv2-ll2_tv2;
        }
        return content;
    }

    /**
     * Builds the vertical layout in the center: the first operand row, the second operand row with
     * its operator, a carry row, a 3 dp rule and the result row. Each row right-aligns its ones
     * cell and places its tens cell LEFT_OF it by id, so the digits line up as columns. The ids
     * only need to be unique within their own row.
     */
    void AddViewCenter(){
        LinearLayout ll=new LinearLayout(mContext);
        relativeLayout_center.addView(ll);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,66),0,0);
        ll.setLayoutParams(lp_ll);
        ll.setMinimumWidth(DisplayUtil.dip2px(mContext,200));
        ll.setOrientation(LinearLayout.VERTICAL);
        // lp_rl is reused by the first operand, second operand and result rows: each is 49 dp high
        // with 35 dp on the right.
        LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext,49));
        lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,35),0);
        RelativeLayout rl1=new RelativeLayout(mContext);
        rl1.setLayoutParams(lp_rl);
        ll.addView(rl1);
        // ll_circle is a 4 dp dot at the right of the first row, 55 dp from the edge. Play and
        // Progress switch its background between white and red.
        RelativeLayout.LayoutParams lp_circle=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,4),
                DisplayUtil.dip2px(mContext,4));
        lp_circle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_circle.setMargins(0,0,DisplayUtil.dip2px(mContext,55),DisplayUtil.dip2px(mContext,10));
        ll_circle=new LinearLayout(mContext);
        ll_circle.setLayoutParams(lp_circle);
        rl1.addView(ll_circle);

        // lp_tv is shared by every ones cell, keeping them 38 dp wide at the right edge so that
        // the columns align.
        RelativeLayout.LayoutParams lp_tv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv1_rl1=new MyTextView(mContext);
        rl1.addView(tv1_rl1);
        tv1_rl1.setGravity(Gravity.CENTER);
        tv1_rl1.setId(11);
        tv1_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1_rl1.setLayoutParams(lp_tv);
        tv1_rl1.setMinHeight(DisplayUtil.dip2px(mContext,49));
        tv1_rl1.setTextSize(45f);
        TextPaint tp_tv1_rl1 = tv1_rl1.getPaint();
        tp_tv1_rl1.setFakeBoldText(true);
        tv1_rl1.setText(""+ll1_tv1);


        // The tens cell is placed left of id 11, the ones cell of this row.
        RelativeLayout.LayoutParams lp_tv2_rl1=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2_rl1.addRule(RelativeLayout.LEFT_OF,11);
        tv2_rl1=new MyTextView(mContext);
        rl1.addView(tv2_rl1);
        tv2_rl1.setGravity(Gravity.CENTER);
        tv2_rl1.setId(12);
        tv2_rl1.setTextColor(getResources().getColor(R.color.suanzhunum));

        tv2_rl1.setTextSize(45f);
        TextPaint tp_tv2_rl1 = tv2_rl1.getPaint();
        tp_tv2_rl1.setFakeBoldText(true);
        tv2_rl1.setLayoutParams(lp_tv2_rl1);
        tv2_rl1.setMinHeight(DisplayUtil.dip2px(mContext,49));
        tv2_rl1.setText(""+ll1_tv2);

        RelativeLayout rl2=new RelativeLayout(mContext);
        rl2.setLayoutParams(lp_rl);
        ll.addView(rl2);
        tv1_rl2=new MyTextView(mContext);
        rl2.addView(tv1_rl2);
        tv1_rl2.setGravity(Gravity.CENTER);
        tv1_rl2.setId(21);
        tv1_rl2.setLayoutParams(lp_tv);
        tv1_rl2.setTextSize(DisplayUtil.px2sp(mContext,90f));
        TextPaint tp_tv1_rl2 = tv1_rl2.getPaint();
        tp_tv1_rl2.setFakeBoldText(true);
        tv1_rl2.setText(""+ll2_tv1);
        tv1_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));

        RelativeLayout.LayoutParams lp_tv2_rl2=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2_rl2.addRule(RelativeLayout.LEFT_OF,21);
        tv2_rl2=new MyTextView(mContext);
        rl2.addView(tv2_rl2);
        tv2_rl2.setGravity(Gravity.CENTER);
        tv2_rl2.setId(22);
        tv2_rl2.setTextSize(DisplayUtil.px2sp(mContext,90f));
        tv2_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp_tv2_rl2 = tv2_rl2.getPaint();
        tp_tv2_rl2.setFakeBoldText(true);
        tv2_rl2.setLayoutParams(lp_tv2_rl2);
        tv2_rl2.setMinHeight(DisplayUtil.dip2px(mContext,49));
        tv2_rl2.setText(""+ll2_tv2);

        // The operator sits left of the tens cell with a 15 dp gap. Type 3 shows the whole third
        // colon part, and Type 4 shows the first task operator.
        RelativeLayout.LayoutParams lp_tv3_rl2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv3_rl2.setMargins(0,0,DisplayUtil.dip2px(mContext,15),0);
        lp_tv3_rl2.addRule(RelativeLayout.LEFT_OF,22);
        tv3_rl2=new MyTextView(mContext);
        rl2.addView(tv3_rl2);
        tv3_rl2.setGravity(Gravity.CENTER);
        tv3_rl2.setId(23);
        tv3_rl2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3_rl2.setTextSize(DisplayUtil.px2sp(mContext,90f));
        TextPaint tp_tv3_rl2 = tv3_rl2.getPaint();
        tp_tv3_rl2.setFakeBoldText(true);
        tv3_rl2.setLayoutParams(lp_tv3_rl2);
        tv3_rl2.setMinHeight(DisplayUtil.dip2px(mContext,49));

        if(Type==3){
            tv3_rl2.setText(compRequire[2]);
        }else if(Type==4){
            tv3_rl2.setText(compRequire2[0]);
        }
        LinearLayout.LayoutParams lp_rl3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_rl3.setMargins(0,DisplayUtil.dip2px(mContext,3),DisplayUtil.dip2px(mContext,67),0);
        RelativeLayout.LayoutParams lp_tv3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout rl3=new RelativeLayout(mContext);
        rl3.setLayoutParams(lp_rl3);
        ll.addView(rl3);

        // tv1_rl3 holds the carry digit, which Progress writes during the ones phase and Play
        // clears when each step ends.
        tv1_rl3=new MyTextView(mContext);
        rl3.addView(tv1_rl3);
        tv1_rl3.setGravity(Gravity.CENTER);
        tv1_rl3.setId(31);
        tv1_rl3.setLayoutParams(lp_tv3);
        tv1_rl3.setTextSize(DisplayUtil.px2sp(mContext,40f));
        TextPaint tp_tv1_rl3 = tv1_rl3.getPaint();
        tp_tv1_rl3.setFakeBoldText(true);
        tv1_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));

        RelativeLayout.LayoutParams lp_tv2_rl3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2_rl3.addRule(RelativeLayout.LEFT_OF,31);
        lp_tv2_rl3.setMargins(0,0,DisplayUtil.dip2px(mContext,19),0);
        tv2_rl3=new MyTextView(mContext);
        rl3.addView(tv2_rl3);
        tv2_rl3.setGravity(Gravity.CENTER);
        tv2_rl3.setId(32);
        tv2_rl3.setLayoutParams(lp_tv2_rl3);
        tv2_rl3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2_rl3.setTextSize(DisplayUtil.px2sp(mContext,40f));
        TextPaint tp_tv2_rl3 = tv2_rl3.getPaint();
        tp_tv2_rl3.setFakeBoldText(true);
        // A 3 dp line in the digit color separates the operands from the result row.
        LinearLayout.LayoutParams lp_rl4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext,3));
        View v=new View(mContext);
        ll.addView(v);
        v.setLayoutParams(lp_rl4);
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        // Result row. Its cells start empty; Progress writes ll5_tv1 and then ll5_tv2 into them,
        // and Play reads them back after step one.
        RelativeLayout rl5=new RelativeLayout(mContext);
        rl5.setLayoutParams(lp_rl);
        ll.addView(rl5);
        tv1_rl5=new MyTextView(mContext);
        rl5.addView(tv1_rl5);
        tv1_rl5.setGravity(Gravity.CENTER);
        tv1_rl5.setId(51);
        tv1_rl5.setLayoutParams(lp_tv);
        tv1_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1_rl5.setTextSize(DisplayUtil.px2sp(mContext,90f));
        TextPaint tp_tv1_rl5 = tv1_rl5.getPaint();
        tp_tv1_rl5.setFakeBoldText(true);

        RelativeLayout.LayoutParams lp_tv2_rl5=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),
                DisplayUtil.dip2px(mContext,49));
        lp_tv2_rl5.addRule(RelativeLayout.LEFT_OF,51);
        tv2_rl5=new MyTextView(mContext);
        rl5.addView(tv2_rl5);
        tv2_rl5.setGravity(Gravity.CENTER);
        tv2_rl5.setId(52);
        tv2_rl5.setTextSize(DisplayUtil.px2sp(mContext,90f));
        TextPaint tp_tv2_rl5 = tv2_rl5.getPaint();
        tv2_rl5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tp_tv2_rl5.setFakeBoldText(true);
        tv2_rl5.setLayoutParams(lp_tv2_rl5);
    }
    //正误
    @Override
    public void makeCalculate() {
        // Scores the top row and reports the outcome through the activity's Calculations method.
        super.makeCalculate();
        // Type 3 compares the answer box with a+b+c when the operator text is exactly "+". Two
        // comma-joined operators are applied in order. Any other operator text is scored as a-b-c.
        if(Type==3){
            // Id 7 is tv7, the answer box.
            String a=((TextView)ll.findViewById(7)).getText().toString();
            int b;
            if(compRequire[2].equals("+")){
                b=Integer.parseInt(compRequire1[0])+Integer.parseInt(compRequire1[1])+Integer.parseInt(compRequire1[2]);
            }else if(compRequire[2].split(",").length>1){
                String[] ops=compRequire[2].split(",");
                b=Integer.parseInt(compRequire1[0]);
                b=ops[0].equals("+")?b+Integer.parseInt(compRequire1[1]):b-Integer.parseInt(compRequire1[1]);
                b=ops[1].equals("+")?b+Integer.parseInt(compRequire1[2]):b-Integer.parseInt(compRequire1[2]);
            }else {
                b=Integer.parseInt(compRequire1[0])-Integer.parseInt(compRequire1[1])-Integer.parseInt(compRequire1[2]);
            }
            Log.e(TAG, "makeCalculate: "+a+"   "+b );
            // The comparison is on text, so the answer must match the decimal form of b exactly;
            // an empty box or "085" counts as wrong.
            if(a.equals(""+b)){
                ((title)getActivity()).Calculations(true,1,1,true);
            }else {
                ((title)getActivity()).Calculations(false,1,1,true);
            }
        }else if(Type==4){
            // lst is cleared so that earlier checks do not add to the count. compRequire1 is
            // cloned because Contrast blanks matched entries; restoring it afterwards lets the
            // user check again against the full list.
            lst.clear();
            String[] numbers=compRequire1.clone();
            // At most one of the three checks in Contrast runs, since each tests a different
            // operator pair in compRequire2. If the task's operators are not "+" and "-", nothing
            // is reported.
            Contrast();
            compRequire1=numbers;
        }
    }
    //4种情况  ++   --   +-   -+
    void Contrast(){
        //++
        if(compRequire2[0].equals("+")&&compRequire2[1].equals("+")){
            // The ++ case: both typed operators must be "+" and the typed answer must equal the
            // sum of the three typed numbers. Each of these boxes must hold an integer for
            // parseInt.
            if(tv2.getText().toString().equals("+")&&tv4.getText().toString().equals("+")){
                int num1=Integer.parseInt(tv1.getText().toString());
                int num2=Integer.parseInt(tv3.getText().toString());
                int num4=Integer.parseInt(tv5.getText().toString());
                int num5=Integer.parseInt(tv7.getText().toString());
                if(num5==num1+num2+num4){
                    int i;
                    // Each matched number is blanked in compRequire1 so it cannot be counted
                    // again, and lst records the match. Each typed number takes only the first
                    // equal entry. For example, with 5,5,3, tv1 = 5 and tv3 = 5 take one entry
                    // each and tv5 = 3 the last, so lst reaches 3.
                    for(i=0;i<compRequire1.length;i++){
                        if (tv1.getText().toString().equals(compRequire1[i])){
                            lst.add(compRequire1[i]);
                            compRequire1[i]="";
                            break;
                        }
                    }
                    for(i=0;i<compRequire1.length;i++){
                        if (tv3.getText().toString().equals(compRequire1[i])){
                            lst.add(compRequire1[i]);
                            compRequire1[i]="";
                            break;
                        }
                    }
                    for(i=0;i<compRequire1.length;i++){
                        if (tv5.getText().toString().equals(compRequire1[i])){
                            lst.add(compRequire1[i]);
                            compRequire1[i]="";
                            break;
                        }
                    }
                    // Three matches mean the typed numbers are the task's numbers in any order. A
                    // number not in the task, or one typed more times than it appears, leaves lst
                    // short.
                    if(lst.size()==3){
                        ((title)getActivity()).Calculations(true,1,1,true);
                    }else {
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }
                }else {
                    ((title)getActivity()).Calculations(false,1,1,true);
                }
            }else {
                ((title)getActivity()).Calculations(false,1,1,true);
            }
        }
        //--
        if(compRequire2[0].equals("-")&&compRequire2[1].equals("-")) {
            // The -- case: the answer must equal the first typed number minus the other two, and
            // the first typed number must be the task's first number, since only the two
            // subtracted numbers may change places.
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 - num4) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            // Index 0 is skipped so that a subtracted number equal to the first
                            // number cannot take its entry. For 50,12,8 typed as 50-8-12, both
                            // subtracted numbers match.
                            if (tv3.getText().toString().equals(compRequire1[i])&&i!=0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])&&i!=0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        // Only the two subtracted numbers are added to lst, so 2 means both
                        // matched.
                        if (lst.size()==2) {
                            ((title)getActivity()).Calculations(true,1,1,true);
                        } else {
                            ((title)getActivity()).Calculations(false,1,1,true);
                        }
                    } else {
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }
                } else {
                    ((title)getActivity()).Calculations(false,1,1,true);
                }
            } else {
                ((title)getActivity()).Calculations(false,1,1,true);
            }
        }
        //+-
        if((compRequire2[0].equals("+")&&compRequire2[1].equals("-"))
                ||(compRequire2[0].equals("-")&&compRequire2[1].equals("+"))) {
            // Both task orders share this block, and the typed order decides the layout: a+b-c
            // here, a-b+c in the next branch, and anything else is wrong.
            if(tv2.getText().toString().equals("+")&&tv4.getText().toString().equals("-")){
                int num1=Integer.parseInt(tv1.getText().toString());
                int num2=Integer.parseInt(tv3.getText().toString());
                int num4=Integer.parseInt(tv5.getText().toString());
                int num5=Integer.parseInt(tv7.getText().toString());
                if(num5==num1+num2-num4){
                    // In a+b-c, the subtracted number must be the number the task subtracts. The
                    // two added numbers may appear in either order, with that index excluded.
                    int sub=compRequire2[0].equals("-")?1:2;
                    // For example, task 20,5,3 with "-,+" gives sub 1, so the subtracted number
                    // must be 5. Typing 3+20-5 puts 5 in tv5, then 3 and 20 match indexes 2 and 0,
                    // and lst reaches 2.
                    if(tv5.getText().toString().equals(compRequire1[sub])){
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv1.getText().toString().equals(compRequire1[i])&&i!=sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv3.getText().toString().equals(compRequire1[i])&&i!=sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        if(lst.size()==2){
                            ((title)getActivity()).Calculations(true,1,1,true);
                        }else{
                            ((title)getActivity()).Calculations(false,1,1,true);
                        }
                    }else {
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }
                }else{
                    ((title)getActivity()).Calculations(false,1,1,true);
                }
            }else if(tv2.getText().toString().equals("-")&&tv4.getText().toString().equals("+")){
                int num1=Integer.parseInt(tv1.getText().toString());
                int num2=Integer.parseInt(tv3.getText().toString());
                int num4=Integer.parseInt(tv5.getText().toString());
                int num5=Integer.parseInt(tv7.getText().toString());
                if(num5==num1-num2+num4){
                    // In a-b+c, the subtracted number must be the number the task subtracts. The
                    // other two may appear in either order, with that index excluded.
                    int sub=compRequire2[0].equals("-")?1:2;
                    // Here the subtracted number is in tv3, the middle box. For task 20,5,3 with
                    // "+,-", sub is 2; typing 20-3+5 puts 3 in tv3, then 20 and 5 match indexes 0
                    // and 1.
                    if(tv3.getText().toString().equals(compRequire1[sub])){
                            for (int i=0;i<compRequire1.length;i++){
                                if (tv1.getText().toString().equals(compRequire1[i])&&i!=sub) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i]="";
                                    break;
                                }
                            }
                            for (int i=0;i<compRequire1.length;i++){
                                if (tv5.getText().toString().equals(compRequire1[i])&&i!=sub) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i]="";
                                    break;
                                }
                            }
                            if(lst.size()==2){
                                ((title)getActivity()).Calculations(true,1,1,true);
                            }else{
                                ((title)getActivity()).Calculations(false,1,1,true);
                            }
                    }else {
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }
                }else {
                    ((title)getActivity()).Calculations(false,1,1,true);
                }
            }else {
                ((title)getActivity()).Calculations(false,1,1,true);
            }
        }

    }


    //选项 点击事件
    class click implements View.OnClickListener{
        /**
         * Handles a tap on a top-row box: it picks the target view, opens the popup for it and
         * places the popup below the box, re-centering it after a layout pass.
         */
        @Override
        public void onClick(View view) {
            NumCount=3;
            // Box ids are ten times the id of the text view inside them, so 70 gives 7. In the
            // Type 3 row only 70 exists.
            selectID=view.getId()/10;
            // Operator slots 2 and 4 get the popup built with first argument 2, and the other
            // slots get 1.
            if(selectID==2||selectID==4){
                showPopup(2,1,POPUP_UP);
            }else {
                showPopup(1,1,POPUP_UP);
            }
            location = new int[2] ;
            /** 获取控件位置**/
            view.getLocationOnScreen(location) ;
            // The first show is offset by the popwidth value left from an earlier measurement and
            // placed 51 dp below the box's top edge.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP,
                    location[0]-popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
            // Once the popup is laid out, its content width is known. Half of it becomes popwidth,
            // and the popup is dismissed and shown again so that its center sits at the box's left
            // edge.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first, so it runs only for the first layout
                    // after it is added.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth=pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                            location[0]-popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // After the second show, the box's x minus the popup's actual x, plus
                            // 20 dp, goes to ChangeSanjiao. With popwidth 100 px and the popup
                            // where requested, that is 100 px plus 20 dp; the value follows the
                            // popup's real screen position rather than the requested one.
                            int[] location2 = new int[2] ;
                            /** 获取控件位置**/
                            popupview.getLocationOnScreen(location2) ;
                            ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,20));
                        }
                    });

                }
            });
        }
    }
}
