/*
 * Shows a three-number arithmetic exercise as a column calculation with spoken steps: the top area
 * holds the exercise with blanks to fill, the middle area draws the column layout, and the bottom
 * bar replays the demonstration or opens ShuShiDraftFrag. sendData parses the exercise string, and
 * onCreateView then copies shared state from the hosting activity, builds the three areas and
 * starts Play. Each Play rebuilds the board for the current two operands and operator and builds a
 * spoken text cut into per-column segments at "|". Its progress callbacks then colour and reveal
 * digit views found by string tags such as "0line4" (column index, then row name). When speech for
 * the first operation completes, its result becomes the first operand of the second operation and
 * Play runs again; makeCalculate checks the filled blanks and reports the verdict to the activity
 * through Calculations.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuShiDemonstrationFrag2 extends BaseFragment{
    RelativeLayout relativeLayout,relativeLayout_top,relativeLayout_center,relativeLayout_bottom;
    LinearLayout ll,ll_WrapCenter;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,symboltv;
    RelativeLayout symbolrl;
    /**
     * Rows of the exercise template, one per entry; null selects the fixed layouts built by
     * AddViewtv or AddCenter4_2.
     */
    String[] wParam;
    String toolType;
    String[] toolRequire;
    String paths;
    ImageView iv1;
    /**
     * Result of the operation now on the board, set by ViewPlusAndDel or ViewMultiplication; it
     * becomes NumLine1 for the second step.
     */
    int StepOneResult;
    /**
     * NumLine1 and NumLine2 are the operands of the step on screen; NumLine3 and NumLine4 are the
     * two partial products of a multiplication.
     */
    int NumLine1,NumLine2,NumLine3,NumLine4;
    /**
     * symbol is the operator of the step on screen ("+", "-" or "x"); rawContent is the unparsed
     * string given to sendData.
     */
    String symbol,rawContent;
    /**
     * The two steps are the two operations of the three-number exercise; CurrentStep counts
     * finished speech runs.
     */
    int CurrentStep=0,TotalStep=2;
    int count,color,Type;
    /**
     * Screen position of the tapped blank, a field so the nested layout listeners in the click
     * handler can reuse it.
     */
    int[] location;
    /**
     * compRequire is the exercise string split on ":"; compRequire1 holds the three numbers and
     * compRequire2 the operators.
     */
    String[] compRequire,compRequire1,compRequire2;
    /**
     * Answers keyed by blank TextView id, used to refill the blanks whenever the top box is built
     * again.
     */
    Map<Integer,String> map_blanks=new HashMap<>();
    /**
     * Carry per column of an addition, or per product of a multiplication, filled by the text
     * builders and written onto the board by Play.
     */
    List<Integer> lst_jinwei1=new ArrayList<>();
    /**
     * Carry per column of the addition of the two partial products.
     */
    List<Integer> lst_jinwei2=new ArrayList<>();
    /**
     * 1 for each subtraction column that borrows, 0 otherwise, indexed from the units.
     */
    List<Integer> lst_jiewei=new ArrayList<>();
    boolean befirst=true;
    /**
     * Builds everything in a fixed order: shared state from the activity, the top, center and
     * bottom areas, the top box chosen by Type, the board for the first operation, then the play
     * bar. The first operation's state (NumLine1, NumLine2, CurrentStep, symbol) is set twice,
     * once for the first AddViewChange and again before Play, which rebuilds the board itself and
     * starts speaking at once.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        ((title)getActivity()).latestFragment=this;
        // wParam, toolType and toolRequire are read from the activity's Jiafa3 fields; wParam
        // refers to the activity's own array, so the "_blank" suffix AddCenter3_1 appends to a row
        // stays in that array.
        wParam = ((title)getActivity()).Jiafa3wParam;
        toolType = ((title)getActivity()).Jiafa3toolType;
        toolRequire = ((title)getActivity()).Jiafa3toolRequire;
        // map_blanks now refers to the activity's map rather than the empty map created with the
        // field, so each answer the symbol callback puts lands in the activity's map and is there
        // for any later instance that reads it.
        map_blanks=((title)getActivity()).map_blanks;
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // The center area is placed later by rules naming these two ids, BELOW the top and ABOVE
        // the bottom.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        SetParams();
        // Saved answers in map_blanks are written back into the blanks by the top box builders, so
        // the activity's BtnStatueChange is called up front, the same call the symbol callback
        // makes after each new answer.
        if (map_blanks.size()>0) {
            ((title) getActivity()).BtnStatueChange();
        }
        // Type comes from sendData; 3 and 4 pick the top box builders and any other value builds
        // no top box.
        if (Type==3) {
            AddCenter3();
        }else if (Type==4){
            AddCenter4();
        }
        // The first operation always uses the first two numbers and the first operator;
        // AddViewChange sizes every row from NumLine1 and NumLine2, so these must be set before
        // it.
        NumLine1 = Integer.parseInt(compRequire1[0]);
        NumLine2 = Integer.parseInt(compRequire1[1]);
        CurrentStep = 0;
        symbol = compRequire2[0];
        AddViewChange();
        // AddViewBottom must run before iv1 is used further down, since it creates iv1.
        AddViewBottom();
        showPopup(1, 1, POPUP_UP);
        // Receives the text picked in the popup for the blank whose TextView id is selectID (set
        // by the click handler), writes it into that view under ll, and stores it in map_blanks
        // under the same id so a rebuilt top box can refill it.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: "+text );
                ((TextView)ll.findViewById(selectID)).setText(text);
                ((title) getActivity()).BtnStatueChange();
                map_blanks.put(selectID,text);
                ((title) getActivity()).CurrentFragment=ShuShiDemonstrationFrag2.this;
            }
        });
        // The same reset the play button performs, after which Play rebuilds the board and starts
        // the spoken demonstration.
        iv1.setImageResource(R.drawable.ss_stop);
        NumLine1 = Integer.parseInt(compRequire1[0]);
        NumLine2 = Integer.parseInt(compRequire1[1]);
        CurrentStep = 0;
        symbol = compRequire2[0];
        Play();
        return baseview;
    }
    /**
     * 获取需要朗读的文字
     */
    String getReadContent(){
        // Clears the carry and borrow lists first so they describe only the operation being
        // spoken; Play reads them right after this returns. A symbol other than "+", "-" or "x"
        // leaves content null.
        String content = null;
        lst_jiewei.clear();
        lst_jinwei1.clear();
        lst_jinwei2.clear();
        switch (symbol){
            case "+":
                content=getplusContent();
                break;
            case "-":
                content=getDeleContent();
                break;
            case "x":
                content=getMultipContent();
                break;
        }
        return content;
    }
    /**
     * 获取插件位置
     */
    int[] location1=new int[2];
    /**
     * Screen positions filled by the layout listeners in AddViewChange: location1 for the leftmost
     * digit of the top number, location2 for the second-number row; both place the operator
     * overlay.
     */
    int[] location2=new int[2];
    /**
     * Given numbers already matched by Contrast; its size decides the verdict.
     */
    List<String> lst = new ArrayList<>();
    /**
     * Sets the layout rules of the three areas: the top area stays at the parent's top by default,
     * the bottom is pinned to the parent's bottom, and the center fills the space between them.
     * ll_WrapCenter is the vertical container every board build clears and refills.
     */
    void SetParams(){
        //最外层相对布局
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        //顶部的相对布局
        RelativeLayout.LayoutParams lp_top= new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(lp_top);
        //底部部分的相对布局
        RelativeLayout.LayoutParams lp_bottom= new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(lp_bottom);
        //中间部分的相对布局
        RelativeLayout.LayoutParams lp_center= new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        lp_center.addRule(RelativeLayout.ABOVE,R.id.index1);
        lp_center.addRule(RelativeLayout.BELOW,R.id.index);
        relativeLayout_center.setLayoutParams(lp_center);
        ll_WrapCenter=new LinearLayout(mContext);
        relativeLayout_center.addView(ll_WrapCenter);
        ll_WrapCenter.setOrientation(LinearLayout.VERTICAL);
    }
    /**
     * Spoken addition, from the units upward. Each column ends with "|" so the progress callbacks
     * can split it into segments. Example 47+38: "7加8等于15,|," records carry 1, then "4加3加1等于8,|,"
     * records carry 0, giving lst_jinwei1=[1,0]. The column count comes from the longer of
     * NumLine1 and NumLine2.
     */
    String getplusContent(){
        String content = "";
        // The column count is the digit count of the larger operand, so a carry out of the top
        // column gets no segment of its own.
        int line = getNum(Math.max(NumLine1,NumLine2));
        int jinwei =0;
        int count1 =NumLine1,count2=NumLine2;
        for (int i =0;i<line;i++){
            // Math.pow(10,1) is 10.0, so this is the units digit computed in double and cast back
            // to int.
            int num1 =(int) (count1%Math.pow(10,1));
            int num2 =(int) (count2%Math.pow(10,1));
            int count =num1+num2+jinwei;
            // A non-zero carry from the previous column is spoken as a third addend.
            if (jinwei!=0) {
                content+=num1+"加"+num2+"加"+jinwei+"等于"+count+",";
            }else content+=num1+"加"+num2+"等于"+(count)+",";
            // Two digits plus a carry sum to at most 19, so the carry is 1 or 0; each column adds
            // exactly one entry to lst_jinwei1, indexed by column from the units.
            if (count>=10){
                jinwei = count / 10;
                lst_jinwei1.add(jinwei);
                content+="|,";
            }else {
                content+="|,";
                jinwei=0;
                lst_jinwei1.add(0);
            }
            // Dropping the units digit moves both operands on to the next column.
            count1=count1/10;
            count2=count2/10;
        }
        return content;
    }
    /**
     * Spoken subtraction, units first, over as many columns as the first number has digits; each
     * column ends with "|,," and records 1 in lst_jiewei when it borrows, else 0. Example 52-27: 2
     * is less than 7, so "2借1位等于12,12减7等于5|,," and a 1 are added; the next column becomes 5-1=4,
     * giving "4减2等于2|,," and a 0, so lst_jiewei=[1,0].
     */
    String getDeleContent(){
        String content = "";
        int line = getNum(NumLine1);
        int count1 =NumLine1,count2=NumLine2;
        for (int i =0;i<line;i++){
            int num1 =count1%10;
            int num2 =count2%10;
            int count =num1-num2;
            int jiewei=0;
            // A negative column difference means a borrow: the spoken text raises the digit by 10,
            // and the column result is count+10.
            if (count<0){
                jiewei =1;
                lst_jiewei.add(1);
                content+=num1+"借1位等于"+(num1+10)+","+(num1+10)+"减"+num2+"等于"+(count+10)+"|,,";
            }else {
                lst_jiewei.add(0);
                content+=num1+"减"+num2+"等于"+(count)+"|,,";
            }
            count1=count1/10;
            // The borrowed 10 is paid back by lowering the remaining top digits by one, after the
            // shift.
            if (jiewei==1){
                count1=count1-1;
            }
            count2=count2/10;
        }
        return content;
    }
    /**
     * Spoken multiplication in two stages: first every digit of the top number times each digit of
     * the bottom number, then, when a second partial product exists, the column addition of the
     * two partial products. Segments end with "|", so a split on "|" yields one segment per step
     * with no trailing empty one, as String.split drops trailing empty strings.
     */
    String getMultipContent(){
        String content = "";
        int num1Count=getNum(NumLine1);
        int num2Count=getNum(NumLine2);
        int num1 = NumLine1,num2 = NumLine2;
        int jinwei=0;
        // Rows run over the multiplier's digits from the units, and within each row over the top
        // number's digits from the units. For 12x34 the first stage speaks 2乘4等于8, 1乘4等于4, 2乘3等于6,
        // 1乘3等于3 and adds four 0 entries to lst_jinwei1, one per product in that order.
        for (int i=0;i<num2Count;i++){
            int numi =num2%10;
            for (int j=0;j<num1Count;j++){
                // Each row restarts from the units of NumLine1 with no carry, so a carry left from
                // the top digit of the previous row is not taken into the next row.
                if (j==0){
                    jinwei=0;
                    num1 =NumLine1;
                }
                // A digit times a digit plus a carry is at most 9*9+8=89, so the carry count/10
                // stays between 0 and 8.
                int count=(num1%10)*numi+jinwei;
                if (jinwei!=0){
                    content+=(num1%10)+"乘"+numi+"加"+jinwei+"等于"+count;
                }else content+=(num1%10)+"乘"+numi+"等于"+count;
                if (count>=10){
                    jinwei = count / 10;
                    lst_jinwei1.add(jinwei);
                    content+=",|";
                }else{
                    lst_jinwei1.add(0);
                    jinwei=0;
                    content+=",|";
                }
                num1 =num1/10;
            }
            num2= num2/10;

        }
        // Second stage: adds the first partial product NumLine3 and the second, NumLine4, shifted
        // one place (times 10). Both are set by ViewMultiplication, so AddViewChange must have run
        // for the current numbers first, which Play ensures. For 12x34 this is 48+360 over three
        // columns: 8加0等于8, 4加6等于10, 0加3加1等于4, with lst_jinwei2=[0,1,0].
        int line = getNum(NumLine3+NumLine4*10);
        jinwei =0;
        int count1 =NumLine3,count2=NumLine4*10;
        // NumLine4 is 0 when the multiplier is below 10 or the top number is 0; the addition stage
        // is then skipped and only the products are spoken.
        if (NumLine4==0){
            line=0;
        }
        for (int i =0;i<line;i++){
            int num3 =(int) (count1%Math.pow(10,1));
            int num4 =(int) (count2%Math.pow(10,1));
            int count =num3+num4+jinwei;
            if (jinwei!=0) {
                content+=num3+"加"+num4+"加"+jinwei+"等于"+count+",";
            }else content+=num3+"加"+num4+"等于"+count+",";
            if (count>=10){
                jinwei = count / 10;
                lst_jinwei2.add(jinwei);
                content+="|";
            }else {
                content+="|";
                jinwei=0;
                lst_jinwei2.add(0);
            }
            count1=count1/10;
            count2=count2/10;
        }
        return content;
    }
    /**
     * Content is split on ":" and each used field again on ",". Type 3 takes the numbers from
     * field 0 and the operators from field 2; Type 4 takes them from fields 1 and 3. This must be
     * called before the view is created, because onCreateView parses compRequire1 and reads
     * compRequire2. rawContent keeps the raw string so the draft fragment can be rebuilt with the same
     * data.
     */
    public void sendData(String Content ,int i){
        Type=i;
        rawContent=Content;
        compRequire=Content.split(":");
        if (Type ==3){
            compRequire1=compRequire[0].split(",");
            compRequire2=compRequire[2].split(",");
        }else if (Type ==4){
            compRequire1=compRequire[1].split(",");
            compRequire2=compRequire[3].split(",");
        }

    }
    /**
     * Keeps the path so the close and draft buttons can pass it on to the fragment that replaces
     * this one.
     */
    @Override
    public void sendPath(String Path) {
        super.sendPath(Path);
        paths=Path;
    }
    /**
     * type (set by SetType) is separate from Type (set by sendData): type 1 adds the draft button
     * in AddViewBottom, while Type picks the top box and the checking rule.
     */
    int type;
    public void SetType(int i){
        type = i;
    }
    /**
     * Type 3: the activity's row template when wParam is present, otherwise the fixed one-line
     * equation from compRequire.
     */
    void AddCenter3(){
        if (wParam!=null){
            AddCenter3_1();
        }else {
            AddViewtv();
        }

    }
    /**
     * Type 4: the same template builder when wParam is present, otherwise seven slots that are
     * empty except for saved answers.
     */
    void AddCenter4(){
        if (wParam!=null){
            AddCenter3_1();
        }else {
            AddCenter4_2();
        }
    }
    /**
     * 顶部的盒子
     */
    void AddCenter3_1(){
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        // Close button in the top right: replaces this fragment in R.id.content_fl with a new
        // ShuShiFrag2 given the stored path and setType(1).
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_iv.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShuShiFrag2 shuShiFrag2 = new ShuShiFrag2();
                shuShiFrag2.sendPath(paths);
                Log.e(TAG, "onClick: paths"+paths );
                shuShiFrag2.setType(1);
                final FragmentManager fm =getFragmentManager();
                //采用事务机制对fragment进行替换
                FragmentTransaction ft=fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl,shuShiFrag2).commit();
            }
        });
        relativeLayout_top.addView(iv);

        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,40),0,0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        for (int i=0;i<wParam.length;i++){
            LinearLayout ll_1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_ll_1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_ll_1.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,10),0,0);
            lp_ll_1.gravity= Gravity.CENTER_HORIZONTAL;
            ll_1.setLayoutParams(lp_ll_1);
            ll.addView(ll_1);
            ll_1.setOrientation(LinearLayout.HORIZONTAL);
            // String.split drops trailing empty strings, so a row ending in "," would lose its
            // last blank; the suffix keeps it. Example "12,," becomes "12,,_blank" and splits to
            // ["12","","_blank"], two blanks. Because wParam is the activity's array, the suffix
            // stays, and a later build no longer sees a trailing comma.
            if (wParam[i].endsWith(",")){
                wParam[i]=wParam[i]+"_blank";
            }
            String[] wParam1 = wParam[i].split(",");
            // In the first row positions alternate between numbers and operators, so a blank at an
            // odd index is a 30dp circle tagged "circle" and one at an even index a 48dp square
            // tagged "square"; the tag later picks the popup kind. All blanks in later rows are
            // squares.
            if (i==0) {
                for (int j = 0; j < wParam1.length; j++) {
                    if (wParam1[j].equals("")||wParam1[j].equals("_blank")) {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);
                        // The container gets id tag*10 and its TextView id tag; the click handler
                        // divides the container id by 10 to reach the TextView. Example tag 3:
                        // container 30, text view 3.
                        rl.setId(tag * 10);
                        TextView tv = new TextView(mContext);
                        tv.setId(tag);
                        // Blanks are numbered in the same order on every build, so an answer saved
                        // under this id is written back into the same blank.
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                        LinearLayout.LayoutParams lp_rl = null;
                        if (j % 2 == 1) {
                            lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                            lp_rl.gravity = Gravity.CENTER_VERTICAL;
                            rl.setTag("circle");
                            lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            rl.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            rl.setTag("square");
                            lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        rl.setLayoutParams(lp_rl);
                        rl.setOnClickListener(new click());
                    } else {
                        TextView tv = new TextView(mContext);
                        ll_1.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParam1[j]);
                    }
                }
            }else {
                // Rows after the first hold only square blanks and fixed text, with the same id
                // scheme.
                for (int j=0;j<wParam1.length;j++){
                    if (wParam1[j].equals("")||wParam1[j].equals("_blank")){
                        RelativeLayout rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);
                        rl.setId(tag*10);
                        rl.setTag("square");
                        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        TextView tv=new TextView(mContext);
                        tv.setId(tag);
                        if (map_blanks.get(tag)!=null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
                        tv.setTextSize(DisplayUtil.px2sp(mContext,32));
                        rl.setLayoutParams(lp_rl);
                        rl.setOnClickListener(new click());
                    }else {
                        TextView tv = new TextView(mContext);
                        ll_1.addView(tv);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                        lp_tv.gravity= Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext,32));
                        tv.setText(wParam1[j]);
                    }
                }
            }
        }
    }
    /**
     * Fixed Type 3 equation: first number, operator, second number, operator, third number, "=",
     * and one clickable result square. The TextViews get ids 1 to 7 and the result square id 70,
     * so a tap selects id 7, the view makeCalculate reads.
     */
    void AddViewtv(){
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_iv.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        // The close button of this layout replaces the fragment with a ShuShiFrag rather than a
        // ShuShiFrag2.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths"+paths );
                shuShiFrag.setType(1);
                final FragmentManager fm =getFragmentManager();
                //采用事务机制对fragment进行替换
                FragmentTransaction ft=fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl,shuShiFrag).commit();
            }
        });
        relativeLayout_top.addView(iv);

        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,48));
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,40),0,0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // lp_tv, with no margins, is shared by the number views and lp_tv2, with 10dp side
        // margins, by the operator views.
        LinearLayout.LayoutParams lp_tv= new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_tv2= new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(lp_tv);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext,48));
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);
        tv2.setText("+");
        tv3 = new TextView(mContext);
        tv3.setLayoutParams(lp_tv);
        tv3.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        tv4.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");
        tv5 = new TextView(mContext);
        tv5.setLayoutParams(lp_tv);
        tv5.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(lp_tv2);
        tv6.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");

        // Result box, the only clickable view in this layout; its id 70 maps to tv7's id 7 through
        // the click handler's division by 10.
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setTag("square");
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
        rl.setLayoutParams(lp_rl);

        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        rl.setId(10*7);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext,48));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        tv7.setText("");
        rl.setOnClickListener(new click());

        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);

        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // The operators are read from compRequire[2] directly: with two or more comma parts the
        // first two fill the two operator places, and a field without a comma is shown in both.
        if (compRequire[2].split(",").length>1){
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        }else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
    }
    /**
     * Type 4 without a template: a row of seven slots, numbers in 48dp squares (rl1, rl3, rl5,
     * rl7) and operators in 30dp circles (rl2, rl4), with a fixed "=" in rl6. The clickable slots
     * carry ids 10, 20, 30, 40, 50 and 70 and their TextViews ids 1 to 5 and 7; Contrast reads the
     * text of tv1 to tv7 directly.
     */
    void AddCenter4_2(){
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_iv.setMargins(0,DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShuShiFrag2 shuShiFrag2 = new ShuShiFrag2();
                shuShiFrag2.sendPath(paths);
                Log.e(TAG, "onClick: paths"+paths );
                shuShiFrag2.setType(1);
                final FragmentManager fm =getFragmentManager();
                //采用事务机制对fragment进行替换
                FragmentTransaction ft=fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl,shuShiFrag2).commit();
            }
        });

        // ll holds the slot row; the close button is added to the top area after it, so it is
        // drawn above ll.
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);

        relativeLayout_top.addView(iv);

        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,48));
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,40),0,0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));

        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_rl2.gravity= Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);

        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setTag("square");
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setId(10);

        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setOnClickListener(new click());
        // The operator slots are tagged "ciecle"; the click handler gives any tag other than
        // "square" the operator popup, so this spelling behaves like "circle".
        rl2.setTag("ciecle");
        rl2.setId(20);

        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(lp_rl);
        rl3.setTag("square");
        rl3.setOnClickListener(new click());
        rl3.setId(30);

        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(lp_rl2);
        rl4.setTag("ciecle");
        rl4.setOnClickListener(new click());
        rl4.setId(40);

        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setTag("square");
        rl5.setOnClickListener(new click());
        rl5.setId(50);

        // rl6 has no background, listener or id, so the "=" cannot be selected.
        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(lp_rl2);
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setTag("square");
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        tv1= new TextView(mContext);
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
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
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
        TextPaint tp7 = tv7.getPaint();
        tp7.setFakeBoldText(true);
        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);

        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        // tag is set one past the last slot id, so Contrast_mul compares ids 1 to 7 and treats id
        // 7 as the last answer.
        tag=8;

        // Saved answers are restored by id, and each restored view gets fresh layout params
        // centred in its slot.
        if (map_blanks.get(1)!=null){
            tv1.setText(map_blanks.get(1));
            RelativeLayout.LayoutParams lp_tv1=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv1.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(2)!=null){
            Log.e(TAG, "AddCenter4_2: "+map_blanks.get(2) );
            TextView view1=(TextView)ll.findViewById(2);
            tv2.setText(map_blanks.get(2));
            RelativeLayout.LayoutParams lp_tv1=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv2.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(3)!=null){
            tv3.setText(map_blanks.get(3));
            RelativeLayout.LayoutParams lp_tv1=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv3.setLayoutParams(lp_tv1);
        }
        if (map_blanks.get(4)!=null){
            Log.e(TAG, "AddCenter4_2: "+map_blanks.get(4) );
            RelativeLayout.LayoutParams lp_tv1=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv4.setLayoutParams(lp_tv1);
            tv4.setText(map_blanks.get(4));
        }
        if (map_blanks.get(5)!=null){
            Log.e(TAG, "AddCenter4_2: "+map_blanks.get(5) );
            tv5.setText(map_blanks.get(5));
            RelativeLayout.LayoutParams lp_tv1=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv5.setLayoutParams(lp_tv1);
        }
    }

    /**
     * 底下的播放条
     */
    void AddViewBottom(){
        RelativeLayout rl = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(rl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,115),DisplayUtil.dip2px(mContext,30));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
        rl.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        rl.setLayoutParams(lp);
        LinearLayout ll_play =new LinearLayout(mContext);
        rl.addView(ll_play);
        RelativeLayout.LayoutParams lp_play = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_play.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_play.setLayoutParams(lp_play);
        ll_play.setOrientation(LinearLayout.HORIZONTAL);
        iv1 = new ImageView(mContext);
        ll_play.addView(iv1);
        LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,15));
        lp_iv1.setMargins(0,0,DisplayUtil.dip2px(mContext,8),0);
        lp_iv1.gravity= Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageResource(R.drawable.ss_play);
        TextView tv= new TextView(mContext);
        ll_play.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity= Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext,30));
        tv.setText("算式演示");
        // Restarts the demonstration from the first operation: the operands are parsed again from
        // compRequire1, the step counter is reset and the first operator restored, since a
        // finished second step leaves NumLine1, NumLine2 and symbol holding its own values.
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv1.setImageResource(R.drawable.ss_stop);
                NumLine1 =Integer.parseInt(compRequire1[0]);
                NumLine2 =Integer.parseInt(compRequire1[1]);
                CurrentStep=0;
                symbol=compRequire2[0];
                // 播放
                Play();

            }
        });
        // Only fragments given SetType(1) get the draft button.
        if (type==1) {
            RelativeLayout rl2 = new RelativeLayout(mContext);
            relativeLayout_bottom.addView(rl2);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 15), 0);
            rl2.setBackgroundResource(R.drawable.border_c30_slo_ffe6ba);
            rl2.setLayoutParams(lp2);
            LinearLayout ll_draft = new LinearLayout(mContext);
            rl2.addView(ll_draft);
            RelativeLayout.LayoutParams lp_draft = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_draft.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_draft.setLayoutParams(lp_draft);
            ll_draft.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv2 = new ImageView(mContext);
            ll_draft.addView(iv2);
            LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
            lp_iv2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            lp_iv2.gravity = Gravity.CENTER_VERTICAL;
            iv2.setLayoutParams(lp_iv2);
            iv2.setImageResource(R.drawable.hb);
            TextView tv2 = new TextView(mContext);
            ll_draft.addView(tv2);
            LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_tv2.gravity = Gravity.CENTER_VERTICAL;
            tv2.setLayoutParams(lp_tv2);
            tv2.setTextColor(getResources().getColor(R.color.ff8a00));
            tv2.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv2.setText("返回画板");
            ll_draft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft fragment gets the rawContent string and Type back, so it can
                    // rebuild the same exercise.
                    final ShuShiDraftFrag ShushiDraftFrag = new ShuShiDraftFrag();
                    ShushiDraftFrag.SetType(1);
                    ShushiDraftFrag.sendData(rawContent, Type);
                    ShushiDraftFrag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    //采用事务机制对fragment进行替换
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, ShushiDraftFrag).commit();
                }
            });
        }
    }

    /**
     * 播放语音
     */
    void Play(){
        AddViewChange();
        String content = getReadContent();
        vp.play(activity,0,true,content,relativeLayout_bottom);
        String[] count = content.split("\\|");
        int length = count.length;
        // The callbacks capture this call's content, so each step's progress is matched against
        // that step's own text.
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void Complete(int mode) {
                // Two steps in all (TotalStep=2). After the first, the first result becomes the
                // new top number and the third given number the new bottom one; the second
                // operator is used when there is one, otherwise the first is kept. Example 12,5,3
                // with "+,-": step one shows 12+5=17, step two 17-3=14. After the second step only
                // the icon changes back to play.
                CurrentStep++;
                if (CurrentStep<TotalStep){
                    NumLine1=StepOneResult;
                    NumLine2=Integer.parseInt(compRequire1[2]);
                    if (compRequire2.length>1){
                        symbol=compRequire2[1];
                    }
                    Play();
                }else {
                    iv1.setImageResource(R.drawable.ss_play);
                }
            }
            @Override
            public void paused(View v) {

            }

            @Override
            public void progress(int progress) {
                // Multiplication has its own highlighter because its segments cover products,
                // partial-product rows and a final sum.
                if (symbol.equals("x")){
                    ProgressMulti2(progress,content.split("\\|"),content);
                }else {
                    Progress(progress, content.split("\\|"), content);
                }
            }
        });
        // Borrow dots: dot i sits above column i+1, the column lent from, and turns red when
        // column i borrowed; the last column's entry is skipped as it has no dot. Example 52-27:
        // lst_jiewei=[1,0], so dot 0 above the 5 turns red. For + and x the list is empty and
        // nothing changes.
        for (int i=0;i<lst_jiewei.size()-1;i++){
            if (lst_jiewei.get(i)!=0){
                baseview.findViewWithTag(i+"point").setBackgroundResource(R.drawable.shapecircleredpoint);
            }else {
                baseview.findViewWithTag(i+"point").setBackgroundResource(R.drawable.shapecirclewhitepoint);
            }
        }
        // Only non-zero carries are written; the carry views stay invisible until the highlighter
        // reaches their column. For multiplication the list can have more entries than there are
        // "line3" cells, and lookups that find no view are skipped.
        for (int i=0;i<lst_jinwei1.size();i++){
            if (lst_jinwei1.get(i)!=0){
                TextView tv = (TextView)baseview.findViewWithTag(i+"line3");
                if (tv!=null) {
                    tv.setText("" + String.valueOf(lst_jinwei1.get(i)));
                }
            }
        }
        // Carries of the partial-product addition go to the "line6" row built by
        // ViewMultiplication.
        for (int i=0;i<lst_jinwei2.size();i++){
            if (lst_jinwei2.get(i)!=0){
                TextView tv = (TextView)baseview.findViewWithTag(i+"line6");
                if (tv!=null) {
                    tv.setText("" + String.valueOf(lst_jinwei2.get(i)));
                }
            }
        }
    }

    /**
     * 乘法进度条
     * @param progress
     * @param count   按|分割的朗读内容
     */
    void ProgressMulti2(int progress,String[] count,String content){
        for (int i=0;i<count.length;i++){
            TextView tv1 = (TextView)baseview.findViewWithTag(i+"line1");
            TextView tv2 = (TextView)baseview.findViewWithTag(i+"line2");
            TextView tv3 = (TextView)baseview.findViewWithTag(i+"line3");
            TextView tv4 = (TextView)baseview.findViewWithTag(i+"line4");
            TextView tv5 = (TextView)baseview.findViewWithTag(i+"line5");
            TextView tv6 = (TextView)baseview.findViewWithTag(i+"line6");
            TextView tv7 = (TextView)baseview.findViewWithTag(i+"line7");
            if (tv1!=null) {
                tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv2!=null) {
                tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv3!=null) {
                tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv4!=null) {
                tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv5!=null) {
                tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv6!=null) {
                tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv7!=null) {
                tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
            }

        }
        int line1 =getNum(NumLine1);
        int line2=getNum(NumLine2);
        for (int i=0;i<count.length;i++){
            // Segment i is current when progress lies between the length of the segments before it
            // and the length up to its end, both scaled to 0-100 over
            // content.length()-count.length; getContentLenght supplies the lengths.
            if (progress>=(getContentLenght(i,count)*100/(content.length()-count.length)) && progress<(getContentLenght(i+1,count)*100/(content.length()-count.length))) {
                if (i<line1*line2){
                    // row is the multiplier digit in use and position the top-number column; row 0
                    // writes into the first partial product (line4), any later row into the second
                    // (line5).
                    int row = i / line1;
                    if (row == 0) {
                        TextView tv1 = (TextView) baseview.findViewWithTag(i + "line1");
                        TextView tv2 = (TextView) baseview.findViewWithTag(0 + "line2");
                        TextView tv3 = (TextView) baseview.findViewWithTag(i + "line3");
                        TextView tv4 = (TextView) baseview.findViewWithTag(i + "line4");
                        // The carry into this column is the one stored for the previous column.
                        TextView tv7 = (TextView) baseview.findViewWithTag((i - 1 )+ "line3");
                        TextView tv5 =null;
                        // At the top digit of the row the partial product may have one more digit
                        // than the top number; that leading digit is revealed here and simply not
                        // found otherwise. For 12x34 the first partial 48 has no third digit, so
                        // nothing extra shows.
                        if (i==line1-1) {
                            tv5 = (TextView) baseview.findViewWithTag((i + 1) + "line4");
                        }
                        if (tv1 != null) {
                            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv1.setVisibility(View.VISIBLE);
                        }
                        if (tv2 != null) {
                            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv2.setVisibility(View.VISIBLE);
                        }
                        if (tv3 != null) {
                            if (tv7 != null) {
                                tv7.setTextColor(getResources().getColor(R.color.titleSelect));
                            }
                            tv3.setVisibility(View.VISIBLE);
                        }
                        if (tv4 != null) {
                            tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv4.setVisibility(View.VISIBLE);
                        }
                        if (tv5!=null){
                            tv5.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Second partial product: position counts top-number columns from the
                        // units, and the multiplier's tens digit has tag "1line2". The digits land
                        // in line5, whose row is shifted one cell left by a hidden placeholder.
                        int position = i - line1;
                        TextView tv1 = (TextView) baseview.findViewWithTag(position + "line1");
                        TextView tv2 = (TextView) baseview.findViewWithTag(1 + "line2");
                        TextView tv5 = (TextView) baseview.findViewWithTag(position + "line5");
                        TextView tv6=null;
                        if (i==line1*line2-1) {
                            tv6 = (TextView) baseview.findViewWithTag((position + 1) + "line5");
                        }
                        if (tv1 != null) {
                            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv1.setVisibility(View.VISIBLE);
                        }
                        if (tv2 != null) {
                            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv2.setVisibility(View.VISIBLE);
                        }
                        if (tv5 != null) {
                            tv5.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv5.setVisibility(View.VISIBLE);
                        }
                        if (tv6!=null){
                            tv6.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    // Addition stage with k = i - line1*line2: column k of the sum uses the first
                    // partial product's digit k and the second's digit k-1, because the second is
                    // shifted one place. Both branches reveal the second bar, these digits, the
                    // carry for k and the sum digit; this one applies to the last segment once
                    // progress reaches its start measured over the full content length. Example
                    // 12x34, k=1: 4 from 48, 6 from 36, carry 1.
                    if(progress>=(getContentLenght(i,count)*100/(content.length())) && i==(count.length-1)){
                        View view=(View)baseview.findViewWithTag("view");
                        view.setVisibility(View.VISIBLE);
                        TextView tv4 = (TextView)baseview.findViewWithTag((i-(line1*line2))+"line4");
                        TextView tv5 =null;
                        if (i-(line1*line2)!=0)
                            tv5 = (TextView)baseview.findViewWithTag((i-(line1*line2)-1)+"line5");
                        TextView tv6 = (TextView)baseview.findViewWithTag((i-(line1*line2))+"line6");
                        TextView tv3;
                        if (i-(line1*line2)!=0){
                            tv3 = (TextView)baseview.findViewWithTag((i-(line1*line2)-1)+"line6");
                        }else {
                            tv3=null;
                        }
                        TextView tv7 = (TextView)baseview.findViewWithTag((i-(line1*line2))+"line7");
                        if (tv4!=null) {
                            tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv4.setVisibility(View.VISIBLE);
                        }
                        if (tv5!=null) {
                            tv5.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv5.setVisibility(View.VISIBLE);
                        }
                        if (tv6!=null) {
                            tv6.setVisibility(View.VISIBLE);
                        }
                        if (tv3!=null) {
                            tv3.setTextColor(getResources().getColor(R.color.titleSelect));
                        }
                        if (tv7!=null) {
                            tv7.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv7.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // The same reveal for every other addition column; here the previous carry
                        // is coloured only when the carry cell for k exists.
                        View view=(View)baseview.findViewWithTag("view");
                        view.setVisibility(View.VISIBLE);
                        TextView tv4 = (TextView)baseview.findViewWithTag((i-(line1*line2))+"line4");
                        TextView tv5=null;
                        if (i-(line1*line2)!=0)
                            tv5 = (TextView)baseview.findViewWithTag((i-(line1*line2)-1)+"line5");
                        TextView tv6 = (TextView)baseview.findViewWithTag((i-(line1*line2))+"line6");
                        TextView tv7 = (TextView)baseview.findViewWithTag((i-(line1*line2))+"line7");
                        TextView tv3;
                        if (i-(line1*line2)!=0){
                            tv3 = (TextView)baseview.findViewWithTag((i-1-(line1*line2))+"line6");
                        }else {
                            tv3=null;
                        }
                        if (tv4!=null) {
                            tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv4.setVisibility(View.VISIBLE);
                        }
                        if (tv5!=null) {
                            tv5.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv5.setVisibility(View.VISIBLE);
                        }
                        if (tv6!=null) {
                            if (tv3!=null){
                                tv3.setTextColor(getResources().getColor(R.color.titleSelect));
                            }
                            tv6.setVisibility(View.VISIBLE);
                        }

                        if (tv7!=null) {
                            tv7.setTextColor(getResources().getColor(R.color.titleSelect));
                            tv7.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
    /**
     * Number of characters in the segments before index i: 0 for i=0, and for the last index or
     * beyond, 3 more than the plain sum. Example with the 47+38 text, segments of 8, 10 and 1
     * characters, 21 in total: index 1 gives 8, index 2 gives 8+10+3=21. Over 21-3=18 the windows
     * are 0 to 43 for column 0 (800/18) and 44 to 115 for column 1 (2100/18).
     */
    int getContentLenght(int i,String[] count){
        int length=0;
        if (i - 1 >= 0) {
            if (i+1<count.length) {
                for (int j = 0; j < i ; j++) {
                    length = length + count[j].length();
                }
            }else {
                for (int j = 0; j < i ; j++) {
                    length = length + count[j].length();
                }
                length=length+3;
            }
        } else {
            length = 0;
        }
        return length;
    }
    /**
     * 进度条
     * @param progress
     * @param count   按|分割的朗读内容
     */
    void Progress(int progress,String[] count,String content){
        for (int i=0;i<count.length;i++){
            TextView tv1 = (TextView)baseview.findViewWithTag(i+"line1");
            TextView tv2 = (TextView)baseview.findViewWithTag(i+"line2");
            TextView tv3 = (TextView)baseview.findViewWithTag(i+"line3");
            TextView tv4 = (TextView)baseview.findViewWithTag(i+"line4");
            if (tv1!=null) {
                tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv2!=null) {
                tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv3!=null) {
                tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
            if (tv4!=null) {
                tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
            }
        }
        for (int i=0;i<count.length;i++){
            if (progress>=(getContentLenght(i,count)*100/(content.length()-count.length)) && progress<(getContentLenght(i+1,count)*100/(content.length()-count.length))){
                TextView tv1 = (TextView)baseview.findViewWithTag(i+"line1");
                TextView tv2 = (TextView)baseview.findViewWithTag(i+"line2");
                TextView tv3 = (TextView)baseview.findViewWithTag(i+"line3");
                TextView tv4 = (TextView)baseview.findViewWithTag(i+"line4");
                TextView tv5 =  (TextView)baseview.findViewWithTag((i-1)+"line3");
                if (tv1!=null) {
                    tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv1.setVisibility(View.VISIBLE);
                }
                if (tv2!=null) {
                    tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv2.setVisibility(View.VISIBLE);
                }
                if (tv3!=null) {
                    tv3.setVisibility(View.VISIBLE);
                }
                if (tv5!=null) {
                    tv5.setTextColor(getResources().getColor(R.color.titleSelect));
                }
                if (tv4!=null) {
                    tv4.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv4.setVisibility(View.VISIBLE);
                }
                // The last column also shows the digit its carry makes (the 1 of 7+3=10), which
                // is never spoken as a segment of its own.
                TextView tv6 = (TextView)baseview.findViewWithTag((i+1)+"line4");
                if (tv6!=null && i==count.length-2) {
                    tv6.setVisibility(View.VISIBLE);
                }
            }
        }
    }




    /**
     * 清除并添加动画布局
     */
    void AddViewChange(){
        // The operator overlay is added to ll_content, outside ll_WrapCenter, so clearing the
        // board would leave it; it is removed here or the previous step's operator would stay
        // beside the new one.
        if (symbolrl!=null){
            ll_content.removeView(symbolrl);
        }
        ll_WrapCenter.removeAllViews();

        RelativeLayout rl_point = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_point);
        LinearLayout.LayoutParams lp_rl_point = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,10));
        lp_rl_point.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_point.setLayoutParams(lp_rl_point);
        LinearLayout ll_point = new LinearLayout(mContext);
        rl_point.addView(ll_point);
        RelativeLayout.LayoutParams lp_ll_point = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_point.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_point.setLayoutParams(lp_ll_point);
        // Dots and carry cells follow the top number's digit count.
        int line_point =getNum(NumLine1);
        for (int i=0;i<line_point;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_point.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),DisplayUtil.dip2px(mContext,10));
            rl.setLayoutParams(lp_rl);
            LinearLayout ll_circle =new LinearLayout(mContext);
            // The rightmost (units) cell gets no dot; dot tags run from line_point-2 on the left
            // down to 0, so dot i sits over column i+1. For three digits the tags are 1, 0, then
            // none.
            if (i!=line_point-1) {
                rl.addView(ll_circle);
                ll_circle.setTag((line_point - 2 - i) + "point");
            }
            RelativeLayout.LayoutParams lp_circle=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,8));
            lp_circle.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_circle.setLayoutParams(lp_circle);
        }

        // Top-number row, right-aligned with the 38dp right margin every row shares, so the
        // columns line up.
        RelativeLayout rl_line1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line1);
        LinearLayout.LayoutParams lp_rl_line1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line1.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line1.setLayoutParams(lp_rl_line1);
        rl_line1.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
        LinearLayout ll_line1 = new LinearLayout(mContext);
        rl_line1.addView(ll_line1);
        RelativeLayout.LayoutParams lp_ll_line1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line1.setLayoutParams(lp_ll_line1);
        for (int i=0;i<line_point;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line1.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
            TextView ll_tv =new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            // Tags count columns from the right: for 347 the views are 2line1=3, 1line1=4,
            // 0line1=7.
            ll_tv.setTag((line_point-1-i)+"line1");
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
            // Digit extraction in double: (N mod 10^(d-i)) / 10^(d-1-i), truncated. Example 347,
            // d=3, i=0: 347/100=3.47, giving 3.
            int num = (int)((NumLine1%Math.pow(10,line_point-i))/(Math.pow(10,line_point-1-i)));
            ll_tv.setText(""+num);
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
            if (i==0){
                // Records the screen position of the leftmost top digit on its first layout pass.
                // The operator overlay is placed relative to it.
                ll_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_tv.getLocationOnScreen(location1);
                        ll_tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

            }
        }

        // Second-number row: one extra empty cell on the left, then the digits right-aligned like
        // the top row. A listener on this row places the operator overlay after its first layout.
        RelativeLayout rl_line2 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line2);
        LinearLayout.LayoutParams lp_rl_line2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line2.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line2.setLayoutParams(lp_rl_line2);
        rl_line2.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
        LinearLayout ll_line2 = new LinearLayout(mContext);
        rl_line2.addView(ll_line2);
        RelativeLayout.LayoutParams lp_ll_line2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line2.setLayoutParams(lp_ll_line2);
        // A one-element array lets the anonymous listener clear the flag; together with removing
        // the listener, the overlay is created on the first layout pass only.
        final boolean[] first = {true};
        ll_line2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (first[0]) {// 只在第一次布局时添加运算符号
                    first[0]=false;
                    ll_line2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ll_line2.getLocationOnScreen(location2);
                    symbolrl = new RelativeLayout(mContext);
                    ll_content.addView(symbolrl);
                    RelativeLayout.LayoutParams lp_rl =new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Left edge 35dp left of the top number's leftmost digit; top edge the row's
                    // screen y minus BaseLocation[1], so the overlay lines up with this row inside
                    // ll_content.
                    lp_rl.setMargins(location1[0]-DisplayUtil.dip2px(mContext,35),location2[1]-BaseLocation[1],0,0);
                    symbolrl.setLayoutParams(lp_rl);
                    symbolrl.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
                    symboltv =new TextView(mContext);
                    RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    symboltv.setLayoutParams(lp_tv);
                    symbolrl.addView(symboltv);
                    symboltv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    symboltv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
                    symboltv.setText(symbol);
                    TextPaint tp_tv1_rl1 = symboltv.getPaint();
                    tp_tv1_rl1.setFakeBoldText(true);
                }
            }
        });

        // Cell 0 is the empty leading cell and gets no tag; cells 1 to line2 get tags line2-1 down
        // to 0. For 38: 1line2=3, 0line2=8.
        int line2 =getNum(NumLine2);
        for (int i=0;i<line2+1;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line2.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
            TextView ll_tv =new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
            if (i==0) {
                Log.e(TAG, "AddViewChange: symbol"+symbol );
            }else {
                ll_tv.setTag((line2-i)+"line2");
                int num = (int) (NumLine2 % Math.pow(10, (line2 + 1) - i) / (Math.pow(10, line2  - i)));
                ll_tv.setText(num+"");
            }
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }


        // Carry row, hidden until a column is highlighted. The extra 19dp right margin, half a
        // 38dp cell, puts carry k on the border between columns k and k+1.
        RelativeLayout rl_line3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line3);
        LinearLayout.LayoutParams lp_rl_line3 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line3.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line3.setLayoutParams(lp_rl_line3);
        LinearLayout ll_line3 = new LinearLayout(mContext);
        rl_line3.addView(ll_line3);
        RelativeLayout.LayoutParams lp_ll_line3 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line3.setMargins(0,0,DisplayUtil.dip2px(mContext,19),0);
        lp_ll_line3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line3.setLayoutParams(lp_ll_line3);
        for (int i=0;i<line_point;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line3.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            TextView ll_tv =new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext,40));
            ll_tv.setTag((line_point-1-i)+"line3");
            ll_tv.setVisibility(View.INVISIBLE);
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }
        // Bar under the operands, always visible, unlike the second bar of a multiplication.
        LinearLayout.LayoutParams lp_view1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,3));
        View view =new View(mContext);
        ll_WrapCenter.addView(view);
        view.setLayoutParams(lp_view1);
        view.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        // The result rows depend on the operator; any other symbol builds none.
        switch (symbol){
            case "+":
                ViewPlusAndDel( NumLine1+NumLine2);
                break;
            case "-":
                ViewPlusAndDel( NumLine1-NumLine2);
                break;
            case "x":
                ViewMultiplication(NumLine1,NumLine2);
                break;
        }
    }


    /**
     * 乘法
     */
    void ViewMultiplication(int num1,int num2){
        RelativeLayout rl_line4 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line4);
        LinearLayout.LayoutParams lp_rl_line1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line1.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line4.setLayoutParams(lp_rl_line1);
        rl_line4.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
        LinearLayout ll_line1 = new LinearLayout(mContext);
        rl_line4.addView(ll_line1);
        RelativeLayout.LayoutParams lp_ll_line1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line1.setLayoutParams(lp_ll_line1);
        int line =getNum((num2%10)*num1);
        // NumLine3 and NumLine4 are fields because getMultipContent reads them afterwards. Example
        // 12x34: NumLine3=4*12=48, NumLine4=3*12=36.
        NumLine3 =(num2%10)*num1;
        for (int i=0;i<line;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line1.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTag((line-1-i)+"line4");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
            int num = (int)((NumLine3 % Math.pow(10,line-i))/(Math.pow(10,line-1-i)));
            ll_tv.setText(""+num);
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }

        RelativeLayout rl_line5 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line5);
        LinearLayout.LayoutParams lp_rl_line5 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line5.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line5.setLayoutParams(lp_rl_line5);
        rl_line5.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
        LinearLayout ll_line5 = new LinearLayout(mContext);
        rl_line5.addView(ll_line5);
        RelativeLayout.LayoutParams lp_ll_line5 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line5.setLayoutParams(lp_ll_line5);
        int line2 =getNum((num2/10)*num1);
        NumLine4=(num2/10)*num1;
        // line2+1 cells: the rightmost gets tag "-1line5" and digit 0 (the formula with 10^0 and
        // 10^-1), and no progress lookup uses a negative column, so it stays hidden and only
        // shifts the row one column left. For 36 the visible cells are 1line5=3 and 0line5=6.
        for (int i=0;i<line2+1;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line5.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            if (i!=line2+1) {
                ll_tv.setTag((line2-1-i)+"line5");
                ll_tv.setVisibility(View.INVISIBLE);
                ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                ll_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
                int num = (int) ((NumLine4 % Math.pow(10, line2  - i)) / (Math.pow(10, line2  - 1 - i)));
                ll_tv.setText("" + num);
                TextPaint tp_tv1_rl1 = ll_tv.getPaint();
                tp_tv1_rl1.setFakeBoldText(true);
            }
        }

        // Board width comes from the sum's digit count: 38dp per column plus 70dp, at least 200dp.
        // 408 has 3 digits, 3*38+70=184, so 200dp is used; 4 digits would give 222dp.
        int line3 =getNum(NumLine3+NumLine4*10);
        if  (line3*38+70>200){
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,(line3*38+70)),FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,66),DisplayUtil.dip2px(mContext,0),0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        }else {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,200),FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,66),DisplayUtil.dip2px(mContext,0),0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        }
        // Equals num1*num2, because (num2/10)*10+num2%10 is num2 under Java integer division; Play
        // uses it as the top number of the second step.
        StepOneResult=NumLine3+NumLine4*10;

        // Carry row of the final addition, offset half a cell like the first carry row; Play
        // writes lst_jinwei2 into it.
        RelativeLayout rl_line3 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line3);
        LinearLayout.LayoutParams lp_rl_line3 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line3.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line3.setLayoutParams(lp_rl_line3);
        LinearLayout ll_line3 = new LinearLayout(mContext);
        rl_line3.addView(ll_line3);
        RelativeLayout.LayoutParams lp_ll_line3 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line3.setMargins(0,0,DisplayUtil.dip2px(mContext,19),0);
        lp_ll_line3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line3.setLayoutParams(lp_ll_line3);
        for (int i=0;i<line3;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line3.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            TextView ll_tv =new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(DisplayUtil.px2sp(mContext,40));
            ll_tv.setTag((line3-1-i)+"line6");
            ll_tv.setVisibility(View.INVISIBLE);
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }


        // Second bar, under the partial products; revealed when the addition stage starts.
        LinearLayout.LayoutParams lp_view1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,3));
        View view1 =new View(mContext);
        view1.setTag("view");
        view1.setVisibility(View.INVISIBLE);
        ll_WrapCenter.addView(view1);
        view1.setLayoutParams(lp_view1);
        view1.setBackgroundColor(getResources().getColor(R.color.suanzhunum));

        // Sum row: digits of NumLine3+NumLine4*10, tagged by column in line7 and hidden until
        // their column is spoken.
        RelativeLayout rl_line6 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line6);
        LinearLayout.LayoutParams lp_rl_line6 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line6.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line6.setLayoutParams(lp_rl_line6);
        rl_line6.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
        LinearLayout ll_line6 = new LinearLayout(mContext);
        rl_line6.addView(ll_line6);
        RelativeLayout.LayoutParams lp_ll_line6 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line6.setLayoutParams(lp_ll_line6);
        for (int i=0;i<line3;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line6.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTag((line3-1-i)+"line7");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
            int num = (int)((NumLine3+NumLine4*10) % Math.pow(10,line3-i)/(Math.pow(10,line3-1-i)));
            ll_tv.setText(""+num);
            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }
    }


    /**
     * 加减法板书
     * @param nums
     */
    void  ViewPlusAndDel(int nums){
        StepOneResult=nums;
        int line = getNum(nums);
        if  (line*38+70>200){
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,(line*38+70)),FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,66),DisplayUtil.dip2px(mContext,0),0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        }else {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,200),FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,66),DisplayUtil.dip2px(mContext,0),0);
            ll_WrapCenter.setLayoutParams(lp_ll);
        }

        RelativeLayout rl_line1 = new RelativeLayout(mContext);
        ll_WrapCenter.addView(rl_line1);
        LinearLayout.LayoutParams lp_rl_line1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_line1.setMargins(0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,38),0);
        rl_line1.setLayoutParams(lp_rl_line1);
        rl_line1.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
        LinearLayout ll_line1 = new LinearLayout(mContext);
        rl_line1.addView(ll_line1);
        RelativeLayout.LayoutParams lp_ll_line1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_line1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_line1.setLayoutParams(lp_ll_line1);
        int line2 =getNum(nums);
        for (int i=0;i<line2;i++){
            RelativeLayout rl = new RelativeLayout(mContext);
            ll_line1.addView(rl);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,38),LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp_rl);
            rl.setMinimumHeight(DisplayUtil.dip2px(mContext,49));
            TextView ll_tv = new TextView(mContext);
            RelativeLayout.LayoutParams  lp_tv =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_tv.setLayoutParams(lp_tv);
            rl.addView(ll_tv);
            ll_tv.setTag((line2-1-i)+"line4");
            ll_tv.setVisibility(View.INVISIBLE);
            ll_tv.setTextColor(getResources().getColor(R.color.suanzhunum));
            ll_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
            int num = (int)((nums % Math.pow(10,(line2 - i))) / (Math.pow(10,(line2 - 1 - i))));
            ll_tv.setText(""+num);

            TextPaint tp_tv1_rl1 = ll_tv.getPaint();
            tp_tv1_rl1.setFakeBoldText(true);
        }
    }
    /**
     * Digit count used for every column count: 1 for anything below 10 (0 and negatives included),
     * capped at 7 from 1,000,000 up. Example 408 gives 3.
     */
    int getNum(int number){
        int line =0;
        if (number>=1000000){
            line=7;
        }else if (number>=100000){
            line=6;
        }else if (number>=10000){
            line=5;
        }else if (number>=1000){
            line=4;
        }else if (number>=100){
            line=3;
        }else if (number>=10){
            line=2;
        }else line =1;
        return line;
    }
    /**
     * Checks the answer when asked: Type 3 compares the result box with the computed value, Type 4
     * uses Contrast_mul when toolType is "comp" and Contrast otherwise. The verdict goes to the
     * activity's Calculations with true or false as its first argument.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type==3){
            TextView tvResult =(TextView)ll.findViewById(7);
            String input =tvResult==null?"":tvResult.getText().toString();
            int result;
            // compRequire[2] holds the operators: a single one is used for both places, a list
            // gives them in order. Two pluses or two minuses apply throughout, a list starting
            // with "-" otherwise means minus then plus, and anything else means plus then minus.
            // Example "+,-" with 12,5,3 expects 14. The answer is read from the box with id 7.
            String op2 = compRequire2[compRequire2.length-1];
            if (compRequire2[0].equals("+") && op2.equals("+")){
                result = Integer.parseInt(compRequire1[0])+Integer.parseInt(compRequire1[1])+Integer.parseInt(compRequire1[2]);
            }else if (compRequire2[0].equals("-") && op2.equals("-")){
                result = Integer.parseInt(compRequire1[0])-Integer.parseInt(compRequire1[1])-Integer.parseInt(compRequire1[2]);
            }else if (compRequire2[0].equals("-")){
                result = Integer.parseInt(compRequire1[0])-Integer.parseInt(compRequire1[1])+Integer.parseInt(compRequire1[2]);
            }else result = Integer.parseInt(compRequire1[0])+Integer.parseInt(compRequire1[1])-Integer.parseInt(compRequire1[2]);
            // The typed text must equal the number's decimal form exactly; "014" or " 14" does not
            // match 14.
            if (input.equals(""+result)){
                ((title) getActivity()).Calculations(true,1,1,true);
            }else ((title) getActivity()).Calculations(false,1,1,true);
        }else if (Type==4){
            // toolType comes from the activity and must not be null for Type 4.
            if (toolType.equals("comp")){
                Contrast_mul();
            }else Contrast();
        }
    }
    /**
     * Next blank number. It starts at 1 and, after AddCenter3_1 or AddCenter4_2, is one past the
     * last blank id.
     */
    int tag =1;
    /**
     * Template check: toolRequire holds candidate answers, each a comma list of the expected texts
     * for blank ids 1, 2, 3 and so on. A candidate matches when every blank up to id tag-1 equals
     * its entry; a mismatch moves on to the next candidate and an id with no view is passed over.
     * Failure is reported only after the last candidate when none matched, and nothing is reported
     * when toolRequire is null.
     */
    void Contrast_mul(){
        if (toolRequire!=null){
            String[] s;
            boolean bIsRight=false;
            for (int j =0;j<toolRequire.length;j++){
                 s =toolRequire[j].split(",");
                for (int i=0;i<tag;i++) {
                    TextView tv = (TextView) ll.findViewById(i + 1);
                    if (tv != null) {
                        if (tv.getText().toString().equals(s[i])) {
                            // i == tag-2 is the last blank, id tag-1, since tag is one past the
                            // last id.
                            if (i == tag - 2) {
                                ((title) getActivity()).Calculations(true, 1, 1, true);
                                bIsRight=true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (!bIsRight && j==toolRequire.length-1){
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            }

        }
    }
    /**
     * The blanks must carry the expected operators, the equation must hold numerically, and the
     * three numbers must be the given ones. Each matched entry of a copy of compRequire1 is set to "" so the
     * same given number cannot be counted twice. parseInt needs the four number fields filled with
     * integers.
     */
    void Contrast(){
        // compRequire2 must hold two operators for these checks; a pair matching none of the three
        // cases below reports nothing.
        lst.clear();
        // A copy, so blanking matched entries leaves the field intact and each check starts from
        // the full list.
        String[] compRequire1 = this.compRequire1.clone();
        // Both required operators plus: both operator blanks must be "+", the sum must hold, and
        // each written number must match a different given number, in any order. Example given
        // 12,5,3: "5+3+12=20" passes.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")){
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")){
                int num1 = Integer.parseInt(tv1.getText().toString()),
                        num2 =Integer.parseInt(tv3.getText().toString()),
                        num4 =Integer.parseInt(tv5.getText().toString()),
                        num5 =Integer.parseInt(tv7.getText().toString());
                if (num5==num1+num2+num4){
                    for (int i=0;i<compRequire1.length;i++){
                        if (tv1.getText().toString().equals(compRequire1[i])){
                            lst.add(compRequire1[i]);
                            compRequire1[i]="";
                            break;
                        }
                    }
                    for (int i=0;i<compRequire1.length;i++){
                        if (tv3.getText().toString().equals(compRequire1[i])){
                            lst.add(compRequire1[i]);
                            compRequire1[i]="";
                            break;
                        }
                    }
                    for (int i=0;i<compRequire1.length;i++){
                        if (tv5.getText().toString().equals(compRequire1[i])){
                            lst.add(compRequire1[i]);
                            compRequire1[i]="";
                            break;
                        }
                    }
                    if (lst.size()==3){
                        ((title) getActivity()).Calculations(true,1,1,true);
                    }else ((title) getActivity()).Calculations(false,1,1,true);
                }else ((title) getActivity()).Calculations(false,1,1,true);
            }else ((title) getActivity()).Calculations(false,1,1,true);
        }
        // Both minus: the first written number must be compRequire1[0]; the other two may be
        // swapped and are matched only against entries other than the first.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")){
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")){
                int num1 = Integer.parseInt(tv1.getText().toString()),
                        num2 =Integer.parseInt(tv3.getText().toString()),
                        num4 =Integer.parseInt(tv5.getText().toString()),
                        num5 =Integer.parseInt(tv7.getText().toString());
                if (num5==num1-num2-num4){
                    if (tv1.getText().toString().equals(compRequire1[0])){
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv3.getText().toString().equals(compRequire1[i]) && i!=0){
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv5.getText().toString().equals(compRequire1[i]) && i!=0){
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        if (lst.size()==2){
                            ((title) getActivity()).Calculations(true,1,1,true);
                        }else ((title) getActivity()).Calculations(false,1,1,true);
                    }else ((title) getActivity()).Calculations(false,1,1,true);
                }else ((title) getActivity()).Calculations(false,1,1,true);
            }else ((title) getActivity()).Calculations(false,1,1,true);
        }
        // Mixed operators: whichever order was required, the answer may be written as a+b-c or
        // a-b+c. Example given 12,5,3 with "-,+": sub is 1, so "12-5+3=10" and "3+12-5=10" both
        // pass, since 5 is the subtracted number in each.
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) ||
                (compRequire2[0].equals("-") && compRequire2[1].equals("+"))){
            // The given number right after the required "-" is the subtracted one.
            int sub=compRequire2[0].equals("-")?1:2;
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")){
                int num1 = Integer.parseInt(tv1.getText().toString()),
                        num2 =Integer.parseInt(tv3.getText().toString()),
                        num4 =Integer.parseInt(tv5.getText().toString()),
                        num5 =Integer.parseInt(tv7.getText().toString());
                if (num5==num1+num2-num4){
                    // Written as a+b-c, the subtracted number must be compRequire1[sub], and the
                    // other two may appear in either order.
                    if (tv5.getText().toString().equals(compRequire1[sub])){
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv1.getText().toString().equals(compRequire1[i]) && i!=sub){
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv3.getText().toString().equals(compRequire1[i]) && i!=sub){
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        if (lst.size()==2){
                            ((title) getActivity()).Calculations(true,1,1,true);
                        }else ((title) getActivity()).Calculations(false,1,1,true);
                    }else ((title) getActivity()).Calculations(false,1,1,true);
                }else ((title) getActivity()).Calculations(false,1,1,true);
            }else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")){
                int num1 = Integer.parseInt(tv1.getText().toString()),
                        num2 =Integer.parseInt(tv3.getText().toString()),
                        num4 =Integer.parseInt(tv5.getText().toString()),
                        num5 =Integer.parseInt(tv7.getText().toString());
                if (num5==num1-num2+num4){
                    // Written as a-b+c, the subtracted number must be compRequire1[sub], and the
                    // other two may appear in either order.
                    if (tv3.getText().toString().equals(compRequire1[sub])){
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv1.getText().toString().equals(compRequire1[i]) && i!=sub){
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        for (int i=0;i<compRequire1.length;i++){
                            if (tv5.getText().toString().equals(compRequire1[i]) && i!=sub){
                                lst.add(compRequire1[i]);
                                compRequire1[i]="";
                                break;
                            }
                        }
                        if (lst.size()==2){
                            ((title) getActivity()).Calculations(true,1,1,true);
                        }else ((title) getActivity()).Calculations(false,1,1,true);
                    }else ((title) getActivity()).Calculations(false,1,1,true);
                }else ((title) getActivity()).Calculations(false,1,1,true);
            }else ((title) getActivity()).Calculations(false,1,1,true);
        }
    }
    /**
     * Tap handler for every blank: selects the TextView id (container id divided by 10), opens the
     * popup kind chosen by the container's tag and toolType, and places it below the tapped box.
     */
    class click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            NumCount=3;
            // selectID is read by the symbol callback when the popup returns text. Example:
            // container 70 gives 7, container 120 gives 12.
            selectID =v.getId()/10;
            if (v.getTag().equals("square")){
                showPopup(1,1,POPUP_UP);
            }else if (toolType.equals("comp")){
                showPopup(2,2,POPUP_UP);
            }else showPopup(2,1,POPUP_UP);
            location =new int[2];
            v.getLocationOnScreen(location);
            // The first show uses the popwidth left from the previous measurement; the listener
            // below measures the actual width and shows it again.
            pw.showAtLocation(ll_content, Gravity.LEFT |Gravity.TOP, location[0]-popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // 测量弹窗宽度后重新居中显示
                    popwidth=pw.getContentView().getMeasuredWidth()/2;
                    // Shown again with its left edge half its measured width left of the box's
                    // left edge, and 51dp below the box's top.
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT |Gravity.TOP, location[0]-popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // The value passed is the box's x inside the popup plus 20dp. Example:
                            // box at x=300, popup at x=240, giving 60 plus 20dp.
                            ChangeSanjiao(location[0]-location1[0]+DisplayUtil.dip2px(mContext,20));
                        }
                    });
                }

            });
        }
    }
}
