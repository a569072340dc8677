/*
 * Builds a sorting exercise: a grid of draggable shapes at the top, an optional picture and a
 * prompt, and a scrollable set of labelled boxes below, each with six cells. sendData supplies the
 * raw strings, Init parses them for the current step into lists and counts, and InitView turns
 * those into views. Releasing a dragged shape with its centre inside a box fills that box's first
 * free cell and records the placement in map and map2, and tapping a cell undoes it. makeCalculate
 * compares each shape's box with the expected box for the step, then either reports failure or
 * advances CurrentStep.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenLei_OthersFrag extends BaseFragment{
    ImageView iv;
    /**
     * Index of the current step; it selects the "|" segment of compRequire[1] and compRequire[2],
     * and the shape field at position CurrentStep+1.
     */
    int CurrentStep;
    int Steps;

    String content = "";
    /**
     * Shape entries shown this step, each "name_t1_t2_..." where name picks the image and tag, and
     * field CurrentStep+1 is the expected 1-based box number, with "0" meaning the shape belongs
     * in no box.
     */
    List<String> lst = new ArrayList<>();
    List<String> lst_tv = new ArrayList<>();
    /**
     * Screen positions of each box, filled once per box by its layout listener; index i stands for
     * row i/2, column i%2.
     */
    List<Integer> lst_left = new ArrayList<>();
    List<Integer> lst_top = new ArrayList<>();
    /**
     * Cell tag "row_col_slot" mapped to the shape name placed there; "" marks a cell emptied by a
     * tap.
     */
    Map<String,String> map = new HashMap<>();
    /**
     * Shape name mapped to "row_col" of the box it was dropped in; makeCalculate reads this.
     */
    Map<String,String> map2 = new HashMap<>();
    String DetailType;
    String toolParam;
    String[] compRequire1;

    int ShowCount;
    int lineNums;
    int lineCount;
    String[] compParam;
    String[] compRequire;

    int layoutCount;
    int layout_lineCount;
    int layout_lineNums;

    /**
     * Distance from the finger to the dragged shape's top-left corner, kept so the copy does not
     * jump under the finger.
     */
    int offsetX,offsetY;
    RelativeLayout.LayoutParams lp_rl;

    ScrollView sv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Init must run before InitView, which reads the counts and lists Init fills; both need
        // sendData to have set compParam and compRequire first.
        Init();
        InitView();

        ((title)getActivity()).SetBtn3ClickListener(new Btn3ClickInterface() {
            @Override
            public void btn3Click() {
                firstChangeBtnStatus = true;
                Init();
                InitView();
            }
        });

        return baseview;
    }

    void Init(){

        // Clearing lets Init run again on a rebuild without old placements or box positions
        // carrying into the new page.
        lst.clear();
        lst_tv.clear();
        map.clear();
        map2.clear();
        lst_top.clear();
        lst_left.clear();

        //移出部分不需要显示的图形的序号
        lineCount = (width- DisplayUtil.dip2px(mContext,26))/ DisplayUtil.dip2px(mContext,70);
        for(int i=0;i<compParam.length;i++){
            // In "compHid" mode, shapes whose field for this step is "0" are left out; in any
            // other mode every entry is shown.
            if(DetailType != null && DetailType.equals("compHid")){
                if(!compParam[i].split("_")[(CurrentStep+1)].equals("0")){
                    lst.add(compParam[i]);
                }
            }else{
                lst.add(compParam[i]);
            }
        }

        ShowCount = lst.size();
        // Ceiling division, so 7 shapes at 4 per row give 2 rows.
        if(ShowCount % lineCount == 0){
            lineNums = ShowCount/lineCount;
        }else{
            lineNums = ShowCount/lineCount+1;
        }

        //页面下方图片的数据
        compRequire1 = compRequire[1].split("\\|")[CurrentStep].split(",");
        layoutCount = compRequire1.length;
        layout_lineCount = 2;

        // Boxes go two per row, so 5 labels give 3 rows.
        if(layoutCount%layout_lineCount==0){
            layout_lineNums = layoutCount/layout_lineCount;
        }else{
            layout_lineNums = layoutCount/layout_lineCount+1;
        }
        for(int i=0;i<layoutCount;i++){
            lst_tv.add(compRequire1[i]);
        }

        // The prompt is optional; when compRequire has no third part, content keeps its previous
        // value.
        if((compRequire.length)>2){
            content = compRequire[2].split("\\|")[CurrentStep];
        }
        Steps = compRequire[1].split("\\|").length;
    }

    void InitView(){
        // ll_content is laid out with RelativeLayout rules, and the ids index2, index and index1
        // chain the picture, shape grid, prompt and box area vertically.
        ll_content.removeAllViews();

        ImageView bigImage = new ImageView(mContext);
        bigImage.setId(R.id.index2);
        // The picture is added only in "bigImg" mode; otherwise the BELOW rule on index2 finds no
        // sibling and the shape grid starts at the top.
        if(DetailType != null && DetailType.equals("bigImg")){
            ll_content.addView(bigImage);
        }

        RelativeLayout.LayoutParams lp_bigImage = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,180));
        lp_bigImage.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if(toolParam != null){
            bigImage.setImageBitmap(GetBitMap(toolParam));
        }
        bigImage.setLayoutParams(lp_bigImage);

        LinearLayout layout = new LinearLayout(mContext);
        ll_content.addView(layout);
        layout.setId(R.id.index);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.BELOW,R.id.index2);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(lp_layout);
        layout.setOrientation(LinearLayout.VERTICAL);

        for(int i=0;i<lineNums;i++){

            LinearLayout layout1 = new LinearLayout(mContext);
            layout.addView(layout1);

            LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_layout1.gravity = Gravity.CENTER_HORIZONTAL;
            layout1.setLayoutParams(lp_layout1);

            for(int j=0;j<lineCount;j++){
                // The last row can be partial, so cells past ShowCount are skipped.
                if((lineCount) * i + j < ShowCount){
                    ImageView iv = new ImageView(mContext);
                    layout1.addView(iv);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),DisplayUtil.dip2px(mContext,54));
                    // Only the first column gets no left margin, so gaps fall between shapes only.
                    if(j != 0){
                        lp.setMargins(DisplayUtil.dip2px(mContext,16),DisplayUtil.dip2px(mContext,16),0,0);
                    }else{
                        lp.topMargin = DisplayUtil.dip2px(mContext,16);
                    }

                    iv.setLayoutParams(lp);
                    iv.setImageBitmap(GetBitMap("fl_"+lst.get(lineCount * i+j).split("_")[0]));
                    // The tag is the bare shape name; drop handling stores it in map and map2, and
                    // Touch_click finds this view again by it.
                    iv.setTag(lst.get(lineCount * i+j).split("_")[0]);
                    iv.setOnTouchListener(new Touch());
                }
            }
        }

        TextView tv = new TextView(mContext);
        tv.setId(R.id.index1);
        tv.setText(content);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(16);
        ll_content.addView(tv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,R.id.index);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 30dp gap above the prompt applies only when DetailType is set and is not "bigImg".
        if(DetailType != null && !DetailType.equals("bigImg")){
            lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        }

        tv.setLayoutParams(lp);

        //下方可滚动的分类框区域

        LinearLayout layout_sv = new LinearLayout(mContext);
        ll_content.addView(layout_sv);
        RelativeLayout.LayoutParams lp_layout_xuanxian_sv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp_layout_xuanxian_sv.addRule(RelativeLayout.BELOW,R.id.index1);
        lp_layout_xuanxian_sv.topMargin = DisplayUtil.dip2px(mContext,15);
        layout_sv.setLayoutParams(lp_layout_xuanxian_sv);

        sv = new ScrollView(mContext);
        layout_sv.addView(sv);
        LinearLayout.LayoutParams lp_sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp_sv);

        LinearLayout layout_xuanxian = new LinearLayout(mContext);
        sv.addView(layout_xuanxian);
        FrameLayout.LayoutParams lp_layout_xuanxian = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout_xuanxian.gravity = Gravity.CENTER_HORIZONTAL;
        layout_xuanxian.setLayoutParams(lp_layout_xuanxian);
        layout_xuanxian.setOrientation(LinearLayout.VERTICAL);

        for(int i=0;i<layout_lineNums;i++){
            LinearLayout layout1 = new LinearLayout(mContext);
            layout_xuanxian.addView(layout1);

            LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_layout1.gravity = Gravity.CENTER_HORIZONTAL;
            layout1.setLayoutParams(lp_layout1);

            for(int j=0;j<layout_lineCount;j++){
                if((layout_lineCount) * i + j < layoutCount){
                    LinearLayout layout2 = new LinearLayout(mContext);
                    layout1.addView(layout2);
                    LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_layout2.topMargin = DisplayUtil.dip2px(mContext,18);
                    if(j != 0){
                        lp_layout2.leftMargin = DisplayUtil.dip2px(mContext,29);
                    }
                    layout2.setOrientation(LinearLayout.VERTICAL);
                    layout2.setLayoutParams(lp_layout2);

                    //分类框，内含放置图形的格子
                    LinearLayout ll1 = new LinearLayout(mContext);
                    layout2.addView(ll1);
                    LinearLayout.LayoutParams ll1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,152),DisplayUtil.dip2px(mContext,106));
                    ll1_lp.gravity = Gravity.CENTER_HORIZONTAL;
                    ll1.setLayoutParams(ll1_lp);
                    ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                    ll1.setOrientation(LinearLayout.VERTICAL);

                    // The box gets its six cells before the label is added, so the label sits
                    // under the box.
                    AddItems(i,j,ll1);

                    // A one-element array lets the anonymous listener flip the flag, because
                    // captured locals must be effectively final; together with removing the
                    // listener, it makes each box record its position once.
                    final boolean[] b = {true};
                    ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if(b[0]){
                                b[0] = false;
                                int[] location = new int[2];
                                // These are screen coordinates taken at first layout, and
                                // ACTION_UP subtracts the current scroll from lst_top, treating
                                // them as unscrolled. Since drops read index i as row i/2, column
                                // i%2, the boxes must report in the order they were created.
                                ll1.getLocationOnScreen(location);
                                lst_left.add(location[0]);
                                lst_top.add(location[1]);
                                ll1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });

                    TextView tv1 = new TextView(mContext);
                    LinearLayout.LayoutParams tv_lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_lp1.gravity = Gravity.CENTER_HORIZONTAL;
                    tv_lp1.setMargins(0,DisplayUtil.dip2px(mContext,12),0,0);
                    tv1.setLayoutParams(tv_lp1);
                    tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv1.setTextSize(16);
                    // Labels are consumed in box order, two per row, so row 1, column 0 shows
                    // label 2.
                    tv1.setText(lst_tv.get((layout_lineCount) * i + j));
                    layout2.addView(tv1);
                }
            }
        }

    }

    /**
     * Adds two rows of three 36dp cells to a box, tagged "i_j_slot" with slot 0 to 5 in reading
     * order; for example, the bottom-middle cell of row 1, column 0 is "1_0_4". Each cell clears
     * itself on touch through Touch_click.
     */
    void AddItems(int i,int j,LinearLayout layout){

        for(int k=0;k<2;k++){
            LinearLayout ll_ll = new LinearLayout(mContext);
            layout.addView(ll_ll);
            LinearLayout.LayoutParams ll_ll_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_ll.setLayoutParams(ll_ll_lp);
            for(int l=0;l<3;l++){
                ImageView iv = new ImageView(mContext);
                iv.setOnTouchListener(new Touch_click());
                ll_ll.addView(iv);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                lp_iv.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0,0);
                iv.setLayoutParams(lp_iv);
                iv.setTag(i+"_"+j+"_"+(k*3+l));
            }
        }

    }

    /**
     * Drags a shape: a floating copy follows the finger, and on release the shape either lands in
     * a box or the original reappears.
     */
    class Touch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The original is hidden and a copy is added to ll_content; its screen y is
                    // shifted by BaseLocation[1], the same shift ACTION_MOVE applies.
                    v.setVisibility(View.INVISIBLE);
                    iv = new ImageView(mContext);
                    ll_content.addView(iv);
                    lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),DisplayUtil.dip2px(mContext,54));
                    lp_rl.leftMargin = location[0];
                    lp_rl.topMargin = location[1]-BaseLocation[1];
                    iv.setLayoutParams(lp_rl);
                    iv.setImageBitmap(GetBitMap("fl_"+(String)v.getTag()));

                    // A shape at x=100 touched at rawX 120 gives offsetX 20, so moving to rawX 300
                    // puts its left edge at 280.
                    offsetX=x-location[0];
                    offsetY=y-location[1];
                    break;

                case MotionEvent.ACTION_MOVE:
                    lp_rl.leftMargin = x-offsetX;
                    lp_rl.topMargin = y-offsetY - BaseLocation[1];
                    iv.setLayoutParams(lp_rl);
                    break;

                case MotionEvent.ACTION_UP:
                    // The recorded box tops are unscrolled, so the current scroll of the box area
                    // is subtracted before comparing.
                    int offset_Y = sv.getScrollY();
                    int[] location1 = new int[2];
                    iv.getLocationOnScreen(location1);
                    boolean b_have = false;
                    for(int i=0;i<lst_left.size();i++){
                        boolean b,b1,b2;
                        // With the 54dp copy, the -27dp margins test its centre: x+27dp must lie
                        // strictly between the box's left and left+152dp, and y+27dp strictly
                        // between its top and top+106dp.
                        if(((location1[0]-lst_left.get(i))) > DisplayUtil.dip2px(mContext,-27) && ((location1[0]-(lst_left.get(i)+DisplayUtil.dip2px(mContext,152)))) < DisplayUtil.dip2px(mContext,-27)){
                            b = true;
                        }else{
                            b = false;
                        }

                        if((location1[1] - (lst_top.get(i)-offset_Y))>DisplayUtil.dip2px(mContext,-27)){
                            b1 = true;
                        }else{
                            b1 = false;
                        }

                        if((location1[1] - (lst_top.get(i)+DisplayUtil.dip2px(mContext,106)-offset_Y))<DisplayUtil.dip2px(mContext,-27)){
                            b2 = true;
                        }else{
                            b2 = false;
                        }

                        if(b && b1 && b2){

                            if(firstChangeBtnStatus){
                                firstChangeBtnStatus = false;
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }

                            b_have = true;
                            // Turns the box index back into row and column at two per row, so
                            // index 3 gives row 1, column 1.
                            int tagi = i/layout_lineCount;
                            int tagj = i%layout_lineCount;
                            // Takes the first of the six slots that is either unused or emptied by
                            // a tap; when all six are filled, the original shape is shown again.
                            for(int j=0;j<6;j++){
                                if(!map.containsKey(tagi+"_"+tagj+"_"+j)){
                                    map.put(tagi+"_"+tagj+"_"+j, (String) v.getTag());
                                    map2.put((String) v.getTag(),tagi+"_"+tagj);
                                    ImageView iv = (ImageView) ll_content.findViewWithTag(tagi+"_"+tagj+"_"+j);
                                    iv.setImageBitmap(GetBitMap("fl_"+(String)v.getTag()));
                                    break;
                                }else{
                                    if(map.get(tagi+"_"+tagj+"_"+j).equals("")){
                                        map.put(tagi+"_"+tagj+"_"+j, (String) v.getTag());
                                        map2.put((String) v.getTag(),tagi+"_"+tagj);
                                        ImageView iv = (ImageView) ll_content.findViewWithTag(tagi+"_"+tagj+"_"+j);
                                        iv.setImageBitmap(GetBitMap("fl_"+(String)v.getTag()));
                                        break;
                                    }
                                    if(j==5){
                                        v.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // After the last box is checked, a drop that hit no box brings the
                        // original shape back.
                        if(i==lst_left.size()-1){
                            if(!b_have){
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The floating copy is removed on every release, whether or not it landed.
                    ll_content.removeView(iv);
                    break;

            }

            return true;
        }
    }

    /**
     * Tapping a filled cell empties it and shows the original shape again. The cell's entry is set
     * to "" rather than removed, and the drop code treats "" as a free cell; the shape's box is
     * removed, so the judge counts the shape as unplaced.
     */
    class Touch_click implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String tag = (String) v.getTag();
            if(map.containsKey(tag)){
                if(!map.get(tag).equals("")){
                    String content = map.get(tag);
                    // The cell stores the shape name, and only the top-grid shape carries that
                    // bare name as its tag, so this finds the hidden original.
                    ll_content.findViewWithTag(content).setVisibility(View.VISIBLE);
                    map2.remove(content);
                    map.put(tag,"");
                    ((ImageView) v).setImageBitmap(null);
                }
            }
            return true;
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        for(int i=0;i<lst.size();i++){
            String[] s = lst.get(i).split("_");
            if(map2.containsKey(s[0])){
                String[] sMap = map2.get(s[0]).split("_");
                int result = Integer.parseInt(sMap[0])*layout_lineCount+Integer.parseInt(sMap[1])+1;
                if(result != 0){
                    if(!(result+"").equals(s[CurrentStep+1])){
                        mCalculationInterface.Calculation(false,1);
                        break;
                    }
                }
            }else{
                if(!s[CurrentStep+1].equals("0")){
                    mCalculationInterface.Calculation(false,1);
                    break;
                }
            }
            if(i==lst.size()-1){
                CurrentStep++;
                if(CurrentStep<Steps){
                    mCalculationInterface.Calculation(true,3);
                }else{
                    mCalculationInterface.Calculation(true,1);
                }
            }
        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10,String S11,String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10,S11,S12);
        compParam = S2.split(",");
        compRequire = S3.split(":");
        require = S4;
        DetailType = S5;
        toolParam = S6;
    }

}
