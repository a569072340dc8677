/*
 * A drag-and-sort exercise. sendData parses the item list and the box labels. onCreateView then
 * builds a grid of draggable item images over a two-column set of drop boxes, each with six slots.
 * TouchEvent moves a dragged item with the finger and, on release near a box, puts it in that
 * box's first free slot, recording it in lls and lstCount; Click on a filled slot animates the
 * item back and empties the slot. makeCalculate checks that enough items are placed, and calculate
 * compares each item's box number with its box. sendData must run before onCreateView, and drops
 * only work once layout has recorded the box positions.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BiJiaoQiFrag4 extends BaseFragment{
    /**
     * Screen x of each drop box's top-left corner, filled by the layout listeners in
     * AddLinearLayout; read by the drop test in ACTION_UP and by AnimationUp.
     */
    int                         boxX[];
    int                         boxY[];
    /**
     * Box indices that ACTION_UP refuses as drop targets: a box whose index is in this list takes
     * no item.
     */
    List<Integer>     lst = new ArrayList<>();
    /**
     * Placed items that calculate has matched to the right box; true is reported once its size
     * equals lstCount's.
     */
    List<String>      lstRight = new ArrayList<>();
    /**
     * Tags of the items now sitting in a box, one entry per placement. A drop adds to it and a
     * slot tap removes from it; makeCalculate compares its size with compParam.length.
     */
    List<String>      lstCount = new ArrayList<>();
    /**
     * Grid cells per row, computed in AddView and reused by AddText to find the last row.
     */
    int 	lineNum;
    /**
     * Items from S2. Each entry becomes an item view's tag; the text before the first "_" picks
     * its bitmap, and the text after it is the 1-based box number calculate expects.
     */
    String[] compParam;
    int ShowCount;
    String toolType;
    String toolParam;
    /**
     * Number of drop boxes: 3 until sendData sets it to the label count. onCreateView sizes boxX
     * and boxY from it.
     */
    int llNum = 3;
    String [] compRequire;
    /**
     * One String[6] per box holding the tags of the items in its six slots; "" marks an empty
     * slot. sendData creates the outer array and AddLinearLayout fills each row with "".
     */
    String[][] lls;
    ImageView iv;
    /**
     * Layout params an item had when the finger went down, put back on ACTION_UP so the item
     * returns to its grid cell.
     */
    RelativeLayout.LayoutParams lp_index;
    float startx;
    float starty;
    /**
     * How many box positions the layout listeners have stored so far; it also serves as the next
     * index into boxX and boxY.
     */
    int locationCount = 0;
    RelativeLayout rl;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The rest of this method reads compParam, compRequire, lls and toolType, so sendData must
        // already have run.
        super.onCreateView(inflater, container, savedInstanceState);
        View view1 = View.inflate(mContext, R.layout.bijiaoqifragment4, null);
        iv = (ImageView) view1.findViewById(R.id.bijiaoqi4_iv);
        // With tool type "1" the top image is sized to 345 by 135 and shows toolParam's bitmap.
        // TouchEvent subtracts the same 135 when it places a dragged item.
        if(toolType!=null&&toolType.equals("1")){
            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));
            lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv.setLayoutParams(lp_iv);
            iv.setImageBitmap(GetBitMap(toolParam));
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view1.setLayoutParams(lp);
        //图形容器
        rl = (RelativeLayout) view1.findViewById(R.id.bijiaoqi4_rl);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The item container sits below the top image, inset 21 on each side; TouchEvent subtracts
        // that 21 to turn raw finger x into a container margin.
        lp2.addRule(RelativeLayout.BELOW,R.id.bijiaoqi4_iv);
        lp2.setMargins(DisplayUtil.dip2px(mContext,21),DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,21),0);
        rl.setLayoutParams(lp2);
        ll_content.addView(view1);
        // Sized here, before AddLinearLayout registers the listeners that write into them.
        boxX = new int[llNum];
        boxY = new int[llNum];
        // Order matters: AddView creates the cell ids that AddText anchors to, and AddText creates
        // id 159753, which AddLinearLayout anchors to.
        AddView();
        AddText();
        AddLinearLayout();
        return baseview;
    }
    /**
     * 动态添加布局
     */
    void AddView(){
        // Each cell takes 45 plus a 15 gap, i.e. 60. At 1080 px wide and 3 px per unit: (1080 -
        // 78) / 180 = 5 cells per row.
        lineNum= (width-DisplayUtil.dip2px(mContext,26))/DisplayUtil.dip2px(mContext,60);
        // Ceiling of ShowCount / lineNum: 7 items at 5 per row give 1 full row plus a remainder,
        // so 2 rows.
        int lineCount = (ShowCount/lineNum);
        if (ShowCount%lineNum>0){
            lineCount +=1;
        }
        //添加背景底
        //首先从上到下遍历一行一行
        for (int i = 0; i < lineCount ; i++) {
            //第一步  添加显示球背景框
            if (i == lineCount-1) {
                // Items in the last row: the remainder, or a full row when ShowCount divides
                // evenly (10 items at 5 per row gives 5, not 0).
                int count = ShowCount % lineNum;
                //如果屏幕刚好装下（最后一行 装满了）
                if (count==0){
                    count = lineNum;
                }
                for (int j = 0; j < count; j++) {
                    //从左到右遍历 每行的单个球
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                    //最后一行居中的marginleft/right
                    int left;
                    //（线条数-行数）为偶数均有线条做间距
                    if ((lineNum-count)%2==0) {
                        left =DisplayUtil.dip2px(mContext,45)*(lineNum-count)/2+(lineNum-count)/2*DisplayUtil.dip2px(mContext,15);
                    }
                    //（线条数-行数）为奇数居中的球则单独占一格，
                    else {
                        left = (lineNum-count)/2*DisplayUtil.dip2px(mContext,45)+DisplayUtil.dip2px(mContext,15+7)+(lineNum-count)/2*DisplayUtil.dip2px(mContext,15);
                    }
                    // A single row anchors on its own cells, so a margin before each would push
                    // the row off the screen; it starts at the left like the other rows' items.
                    if (i == 0) {
                        left = 0;
                    }

                    // RIGHT_OF j names the first-row cell with id j, so every row lines its
                    // columns up under row one; BELOW points at the first cell of the previous row
                    // (id 1 for row 1).
                    if (j!=0){
                        lp.setMargins(left+DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,15),0,0);
                        lp.addRule(RelativeLayout.RIGHT_OF,j);
                        lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                    }else {
                        lp.setMargins(left,DisplayUtil.dip2px(mContext,15),0,0);
                        lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                    }
                    iv.setLayoutParams(lp);
                    // Id and tag both equal the 1-based item index: row 1, column 2 at 5 per row
                    // gives 5*1 + 3 = 8.
                    iv.setId(lineNum*i+(j+1));
                    iv.setTag(lineNum*i+(j+1));
                    rl.addView(iv);
                }
            }else {
                //判断第一行和其余行 为了第一行与顶部有间隔 而其余行利用顶部实现挤满一屏幕
                // （格子间距为15dp ，格子大小45dp）
                if (i == 0){
                    //从左到右遍历 每行的单个球
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                        lp.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,15),0,0);
                        //左边没有间隔 后续按45+15设置
                        if (j != 0) {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                            lp.addRule(RelativeLayout.RIGHT_OF, j);
                        }
                        iv.setLayoutParams(lp);
                        iv.setId(j + 1);
                        iv.setTag(j + 1);
                        rl.addView(iv);
                    }
                }else {
                    //其余行左边和上面各留15dp间距
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                        // Middle rows: every cell gets 15 left and top, sits below the previous
                        // row's first cell, and (after the first) right of first-row cell j.
                        lp.setMargins(DisplayUtil.dip2px(mContext,15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                            if (j != 0) {
                                lp.addRule(RelativeLayout.RIGHT_OF,j);
                                lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                        }else {
                                lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                            }
                        iv.setLayoutParams(lp);
                        iv.setId(lineNum*i + (j + 1));
                        iv.setTag(lineNum*i + (j + 1));
                        rl.addView(iv);
                    }
                }
            }
        }
        //第二步 上面的背景框添加完毕 正式添加显示球
        for (int i = 0; i < lineCount ; i++) {
            if (i == lineCount-1) {
                int count = ShowCount % lineNum;
                //如果屏幕刚好装下（最后一行 装满了）
                if (count==0){
                    count = lineNum;
                }
                for (int j = 0; j < count; j++) {
                    //从左到右遍历 每行的单个球
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                    //最后一行居中的marginleft/right
                    //（线条数-行数）为偶数均有线条做间距
                    if ((lineNum-count)%2==0) {
                        int i1 = DisplayUtil.dip2px(mContext,45)*(lineNum-count)/2+(lineNum-count)/2*DisplayUtil.dip2px(mContext,15);
                    }
                    //（线条数-行数）为奇数居中的球则单独占一格，
                    else {
                        int i1 = (lineNum - count) / 2 * DisplayUtil.dip2px(mContext, 45) + DisplayUtil.dip2px(mContext, 15 + 7) + (lineNum - count) / 2 * DisplayUtil.dip2px(mContext, 15);
                    }

                    // Here the last row's items get plain 15 or 0 left margins; their RIGHT_OF and
                    // BELOW still name background cell ids, not other items.
                    if (j!=0){
                        lp.setMargins(DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,15),0,0);
                        lp.addRule(RelativeLayout.RIGHT_OF,j);
                        lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                    }else {
                        lp.setMargins(0,DisplayUtil.dip2px(mContext,15),0,0);
                        lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                    }
                    iv.setLayoutParams(lp);
                    // Item ids are 100 times the index (item 3 gets 300), so no anchor rule above
                    // refers to them. The tag is the full compParam entry, which Click later looks
                    // up with findViewWithTag.
                    iv.setId(100*(lineNum*i+(j+1)));
                    iv.setTag(compParam[lineNum*i+(j+1)-1]);
                    Bitmap mBitmap;
                    // Tries the "fl_" bitmap for the name before "_" first and falls back to the
                    // bare name when GetBitMap returns null; item "ball_2" tries "fl_ball", then
                    // "ball".
                    if (GetBitMap("fl_" + compParam[lineNum * i + (j + 1) - 1].split("_")[0]) == null) {
                        mBitmap = GetBitMap(compParam[lineNum * i + (j + 1) - 1].split("_")[0]);
                    } else {
                        mBitmap = GetBitMap("fl_" + compParam[lineNum * i + (j + 1) - 1].split("_")[0]);
                    }
                    iv.setImageBitmap(mBitmap);
                    iv.setOnTouchListener(new TouchEvent());
                    rl.addView(iv);
                }
            }else {
                //判断第一行和其余行 为了第一行与顶部有间隔 而其余行利用顶部实现挤满一屏幕
                // （格子间距为15dp ，格子大小45dp）
                if (i == 0){
                    //从左到右遍历 每行的单个球
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                        lp.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,15),0,0);
                        //左边没有间隔 后续按45+15设置
                        if (j != 0) {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                            lp.addRule(RelativeLayout.RIGHT_OF, j);
                        }
                        iv.setLayoutParams(lp);
                        iv.setId(100*(j + 1));
                        iv.setTag(compParam[j]);
                        Bitmap mBitmap;
                        if (GetBitMap("fl_" + compParam[j].split("_")[0]) == null) {
                            mBitmap = GetBitMap(compParam[j].split("_")[0]);
                        } else {
                            mBitmap = GetBitMap("fl_" + compParam[j].split("_")[0]);
                        }
                        iv.setImageBitmap(mBitmap);
                        iv.setOnTouchListener(new TouchEvent());
                        rl.addView(iv);
                    }
                }else {
                    //其余行左边和上面各留15dp间距
                    for (int j = 0; j < lineNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45),DisplayUtil.dip2px(mContext,45));
                        lp.setMargins(DisplayUtil.dip2px(mContext,15), DisplayUtil.dip2px(mContext, 15), 0, 0);
                        if (j != 0) {
                            lp.addRule(RelativeLayout.RIGHT_OF,j);
                            lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                        }else {
                            lp.addRule(RelativeLayout.BELOW,(i-1)*lineNum+1);
                        }
                        iv.setLayoutParams(lp);
                        iv.setId(100*(lineNum*i + (j + 1)));
                        iv.setTag(compParam[lineNum * i + (j + 1)-1]);
                        Bitmap mBitmap;
                        if (GetBitMap("fl_" + compParam[lineNum * i + (j + 1) - 1].split("_")[0]) == null) {
                            mBitmap = GetBitMap(compParam[lineNum * i + (j + 1) - 1].split("_")[0]);
                        } else {
                            mBitmap = GetBitMap("fl_" + compParam[lineNum * i + (j + 1) - 1].split("_")[0]);
                        }
                        iv.setImageBitmap(mBitmap);
                        iv.setOnTouchListener(new TouchEvent());
                        rl.addView(iv);
                    }
                }
            }
        }
    }
    /**
     * 动态添加提示
     */
    void AddText(){
        // Same row count as AddView, worked out again from lineNum and ShowCount.
        int lineCount = (ShowCount/lineNum);
        if (ShowCount%lineNum>0){
            lineCount +=1;
        }
        TextView tv = new TextView(mContext);
        // Never shown; it exists only as the anchor with id 159753 that the box area is placed
        // below.
        tv.setVisibility(View.GONE);
        tv.setId(159753);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors below the first cell of the last row: 2 rows at 5 per row gives id 6.
        lp.addRule(RelativeLayout.BELOW,(lineCount-1)*lineNum+1);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        tv.setLayoutParams(lp);
        rl.addView(tv);
    }
    /**
     * 添加底部ll容器 并添加子容器item
     */
    void AddLinearLayout(){
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the box area under the hidden hint view from AddText.
        lp.addRule(RelativeLayout.BELOW,159753);
        lp.setMargins(0,DisplayUtil.dip2px(mContext,12),0,0);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(lp);
        rl.addView(ll);
        // Two boxes per row, rounded up: 3 boxes give 2 rows, the second holding one box.
        int llCount = llNum/2;
        int llyushu = llNum%2;
        if (llyushu>0){
            llCount+=1;
        }
        for (int i = 0; i < llCount; i++) {
            //横向布局 一行（右+点）（左+点）
            LinearLayout ll_content = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll_content_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_content.setLayoutParams(ll_content_lp);
            ll_content.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(ll_content);
            //矩形框+点
            LinearLayout rl1= new LinearLayout(mContext);
            // Both columns take weight 1, so each box is centred in half the row.
            LinearLayout.LayoutParams rl1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            rl1.setLayoutParams(rl1_lp);
            rl1.setOrientation(LinearLayout.VERTICAL);
            ll_content.addView(rl1);
            LinearLayout rl2= new LinearLayout(mContext);
            LinearLayout.LayoutParams rl2_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            rl2.setLayoutParams(rl2_lp);
            rl2.setOrientation(LinearLayout.VERTICAL);
            ll_content.addView(rl2);
            //横向画个矩形框
            LinearLayout ll1 = new LinearLayout(mContext);
            // The box is 152 by 106. ACTION_UP accepts a drop within 152 horizontally and 69
            // vertically of its corner.
            LinearLayout.LayoutParams ll1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            ll1_lp.gravity = Gravity.CENTER_HORIZONTAL;
            ll1_lp.setMargins(0,DisplayUtil.dip2px(mContext, 18), 0, 0);
            ll1.setLayoutParams(ll1_lp);
            // Box screen positions are stored in the order the callbacks fire, not by box index.
            // They match box numbers only because each row registers the left box's listener
            // before the right one, and the first layout pass calls them in that order. Once
            // locationCount reaches llNum the listeners stay attached but record nothing, so later
            // layout changes never update boxX and boxY.
            ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (locationCount<llNum) {
                        int [] location = new int[2];
                        ll1.getLocationOnScreen(location);
                        boxX[locationCount] = location[0];
                        boxY[locationCount] = location[1];
                        locationCount++;
                    }
                }
            });
            //设置矩形框样式（选中）
           ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
            ll1.setOrientation(LinearLayout.VERTICAL);
            rl1.addView(ll1);
            //排列循环
            lls[i*2] = new String[6];
            for (int j = 0; j < 2; j++) {
                LinearLayout ll_ll = new LinearLayout(mContext);
                LinearLayout.LayoutParams ll_ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                ll_ll.setLayoutParams(ll_ll_lp);
                for (int k = 0; k < 3; k++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext, 10), 0, 0);
                    iv.setLayoutParams(lp_iv);
                    // Starts every slot empty; ACTION_UP fills the first slot that still holds "".
                    lls[i*2][j*3+k] = "";
                    iv.setImageBitmap(GetBitMap(""));
                    // Tag is "box_slot", e.g. "2_4" for box 2, second line, second cell. ACTION_UP
                    // finds slots by it with findViewWithTag and Click parses it back to lls
                    // indices.
                    iv.setTag(i*2+"_"+(j*3+k));
                    ll_ll.addView(iv);
                    iv.setOnClickListener(new Click());
                }
                ll1.addView(ll_ll);
            }
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams tv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_lp.gravity = Gravity.CENTER_HORIZONTAL;
            tv_lp.setMargins(0,DisplayUtil.dip2px(mContext,12),0,0);
            tv.setLayoutParams(tv_lp);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            tv.setTextSize(16f);
            // Label from the part of S3 after the colon, in box order.
            tv.setText(compRequire[i*2]);
            rl1.addView(tv);
            LinearLayout ll2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll2_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            ll2_lp.setMargins(0,DisplayUtil.dip2px(mContext, 18), 0, 0);
            ll2_lp.gravity = Gravity.CENTER_HORIZONTAL;
            ll2.setLayoutParams(ll2_lp);
            TextView tv2 = new TextView(mContext);
            LinearLayout.LayoutParams tv_lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_lp2.gravity = Gravity.CENTER_HORIZONTAL;
            tv_lp2.setMargins(0,DisplayUtil.dip2px(mContext,12),0,0);
            tv2.setLayoutParams(tv_lp2);
            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2.setTextSize(16f);
            //如果是奇数 最后一次不加右边大框
            boolean b = true;
            if (i==llCount-1&&llyushu!=0){
                b=false;
            }
            if (b) {
                ll2.setBackgroundResource(R.drawable.bijiaoqi3border);
                ll2.setOrientation(LinearLayout.VERTICAL);
                tv2.setText(compRequire[i*2+1]);
                lls[i*2+1] = new String[6];
                for (int j = 0; j < 2; j++) {
                    LinearLayout ll_ll = new LinearLayout(mContext);
                    LinearLayout.LayoutParams ll_ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                    ll_ll.setLayoutParams(ll_ll_lp);
                    for (int k = 0; k < 3; k++) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                        lp_iv.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext, 10), 0, 0);
                        iv.setLayoutParams(lp_iv);
                        lls[i*2+1][j*3+k] = "";
                        iv.setImageBitmap(GetBitMap(""));
                        iv.setTag(i*2+1+"_"+(j*3+k));
                        ll_ll.addView(iv);
                        iv.setOnClickListener(new Click());

                    }
                    ll2.addView(ll_ll);
                }
                ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (locationCount<llNum) {
                            int [] location = new int[2];
                            ll2.getLocationOnScreen(location);
                            boxX[locationCount] = location[0];
                            boxY[locationCount] = location[1];
                            locationCount++;
                        }
                    }
                });
            }
            // The right column is added even when empty, so the lone left box stays in the left
            // half.
            rl2.addView(ll2);
            rl2.addView(tv2);
        }
    }
    //根据坐标逆向返回
    void AnimationUp(View v , int i){
        //获取最终坐标 即上方容器ll起始点
        int [] location = new int[2];
        // Animates an item from near box i back to its grid cell. The start offset is the box
        // corner plus 60 across and 20 down, minus the item's own screen position; with the box at
        // x 500, the item at x 100 and 60 = 180 px, it starts 580 px right of its cell.
        v.getLocationOnScreen(location);
        int x = boxX[i]+DisplayUtil.dip2px(mContext,60)-location[0];
        int y = boxY[i]+DisplayUtil.dip2px(mContext,20)-location[1];
        TranslateAnimation ta = new TranslateAnimation(x,0,y,0);
        ta.setDuration(300);
        v.startAnimation(ta);
        // The item was hidden when it was dropped; it becomes visible again as the animation
        // starts.
        v.setVisibility(View.VISIBLE);
    }
    void calculate() {
        // Stops checking at the first misplaced item: b goes false, false is reported once, and
        // the outer loop then skips the remaining boxes.
        boolean b = true;
        for (int i = 0; i < lls.length; i++) {
            if (b) {
                for (int j = 0; j < lls[i].length; j++) {
                    if (!lls[i][j].equals("")) {
                        // The part after "_" must equal the 1-based box number: "ball_2" is right
                        // only in box index 1. An item whose number is 0 never matches, since i +
                        // 1 is at least 1.
                        if (!lls[i][j].split("_")[1].equals(i + 1 + "")) {
                            Log.e(TAG, "calculate: "+lls[i][j].split("_")[1]+"   "+(i-1));
                            b = false;
                            mCalculationInterface.Calculation(false,1);
                            break;
                        } else {
                            lstRight.add(lls[i][j]);
                            // True is reported when the number of matched items reaches the number
                            // placed, i.e. after the last placed item passes.
                            if (lstRight.size() == lstCount.size()) {
                                mCalculationInterface.Calculation(true,1);
                            }
                        }
                    }
                }
            }
        }

    }
    CalculationInterface mCalculationInterface;
    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // If every item is placed, grade at once. Otherwise, items whose entry ends in "0" may
        // stay in the grid: with "a_1,b_2,c_0" and two placed, 2 + 1 = 3 lets calculate run, and
        // anything less reports false.
        if (lstCount.size()==compParam.length) {
            calculate();
        }
        else{
            int count = 0;
            for (int i = 0; i <compParam.length ; i++) {
                if (compParam[i].endsWith("0")){
                    count++;
                }
            }
            if (lstCount.size()+count==compParam.length){
                calculate();
            }else {
                mCalculationInterface.Calculation(false,1);
            }
        }
    }

    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Taps do nothing unless isSubmit is true. Any exception skips the remaining steps;
            // the slot's bitmap has already been reset by then.
            if (isSubmit) {
                try {
                    ((ImageView) v).setImageBitmap(GetBitMap(""));
                    Log.e(TAG, "onClick: " + v.getTag().toString());
                    // Parses "box_slot" back into lls indices: tag "1_3" gives box 1, slot 3.
                    int i = Integer.parseInt(v.getTag().toString().split("_")[0]);
                    int j = Integer.parseInt(v.getTag().toString().split("_")[1]);

                    String content = lls[i][j];
                    // The item view is found by its tag, which equals the string stored in the
                    // slot.
                    View img = baseview.findViewWithTag(content);

                    // Sends the item back, animating from box i, before the slot and lstCount
                    // entry are cleared.
                    AnimationUp(img, i);
                    lls[i][j] = "";
                    lstCount.remove(content);
                    for (int k = 0; k < lstCount.size(); k++) {
                        Log.e(TAG, "onClick: " + lstCount.get(k));
                    }
                } catch (Exception e) {

                }
            }
        }
    }
    class TouchEvent implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Events are handled only while isSubmit is true, yet the method returns true either
            // way, so the item view always consumes its touches.
            if (isSubmit) {
                // A new array for every event: values set on ACTION_DOWN are gone by ACTION_UP,
                // where both entries are 0 and the drop test uses the raw finger point.
                int[] postion = {0, 0};
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first touch of the exercise fires BtnStatusChange once, then clears
                        // the flag.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        postion[0] = (int) event.getX();
                        postion[1] = (int) event.getY() - v.getTop();
                        startx = event.getX();
                        starty = event.getY();
                        // Keeps the item's grid-anchored params so ACTION_UP can restore them
                        // after the drag has replaced them.
                        lp_index = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The dragged item gets plain margins with no anchor rules and follows the
                        // finger. Horizontally it is held 96 (two cells plus 6) from the right
                        // edge: at 1080 px, 3 px per unit and x = 900, 1080 - 837 = 243 < 288, so
                        // left stays at 792.
                        if (width - (x - DisplayUtil.dip2px(mContext, 21)) < DisplayUtil.dip2px(mContext, 45 + 45 + 6)) {
                            // Below a limit set by height, BaseLocation[1] and 16, the item stops
                            // at a fixed height. Otherwise its top follows the finger, raised 100
                            // (235 with the top image).
                            if ((height - y - BaseLocation[1]+DisplayUtil.dip2px(mContext,16)) < 0) {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(width - DisplayUtil.dip2px(mContext, 45 + 45 + 6),
                                        height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70), 0, 0);
                                if (toolType != null && toolType.equals("1")) {
                                    // The 135 gap between 70 and 205, like that between 100 and
                                    // 235, is the height of the top image laid out in onCreateView
                                    // for tool type "1".
                                    lp2.setMargins(width - DisplayUtil.dip2px(mContext, 45 + 45 + 6),
                                            height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 135 + 45 + 25),
                                            0,
                                            0);
                                }
                                v.setLayoutParams(lp2);
                            } else {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(width - DisplayUtil.dip2px(mContext, 45 + 45 + 6),
                                        y - DisplayUtil.dip2px(mContext, 45 + 45 + 10),
                                        0,
                                        0);
                                if (toolType != null && toolType.equals("1")) {
                                    lp2.setMargins(width - DisplayUtil.dip2px(mContext, 45 + 45 + 6),
                                            y - DisplayUtil.dip2px(mContext, 235),
                                            0,
                                            0);
                                }
                                v.setLayoutParams(lp2);
                            }
                        } else {
                            if ((height - y - BaseLocation[1]+DisplayUtil.dip2px(mContext,16)) < 0) {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(x - DisplayUtil.dip2px(mContext, 21),
                                        height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70), 0, 0);
                                if (toolType != null && toolType.equals("1")) {
                                    lp2.setMargins(x - DisplayUtil.dip2px(mContext, 21),
                                            height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 135 + 45 + 25),
                                            0,
                                            0);
                                }
                                v.setLayoutParams(lp2);
                            } else {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(x - DisplayUtil.dip2px(mContext, 21),
                                        y - DisplayUtil.dip2px(mContext, 45 + 45 + 10),
                                        0,
                                        0);
                                if (toolType != null && toolType.equals("1")) {
                                    lp2.setMargins(x - DisplayUtil.dip2px(mContext, 21),
                                            y - DisplayUtil.dip2px(mContext, 235),
                                            0,
                                            0);
                                }
                                v.setLayoutParams(lp2);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Boxes are tried in index order and the first hit wins. A hit means the
                        // finger lies within 152 across and 69 down of a box corner, on either
                        // side, but not exactly on it: box at (300, 1200) and finger at (500,
                        // 1300), at 3 px per unit, gives 200 < 456 and 100 < 207.
                        for (int i = 0; i < boxX.length; i++) {
                            if ((x - postion[0] - boxX[i] < DisplayUtil.dip2px(mContext, 152) && x - postion[0] - boxX[i] > 0) || ((boxX[i] - (x - postion[0]) < DisplayUtil.dip2px(mContext, 152)) &&
                                    boxX[i] - (x - postion[0]) > 0)) {
                                if ((y - postion[1] - boxY[i] < DisplayUtil.dip2px(mContext, 69) && (y - postion[1] - boxY[i] > 0)) || ((boxY[i] - (y - postion[1])) < DisplayUtil.dip2px(mContext, 69)) && (boxY[i] - (y - postion[1]) > 0)) {
                                    //记录当前球可用
                                    boolean b = true;
                                    for (int k = 0; k < lls.length; k++) {
                                        for (int l = 0; l < lls[i].length; l++) {
                                            Log.e(TAG, "onTouch: "+lls[i][l]+"  i  "+i+"  l  "+l);
                                        }
                                    }
                                    //可用后，查询当前矩形位置是否已有球
                                    for (int j = 0; j < lst.size(); j++) {
                                        if (lst.get(j) == i) {
                                            b = false;
                                        }
                                    }
                                    //将球置于指定位置
                                    if (b){
                                        // Takes the first empty slot. If all six hold items
                                        // nothing is recorded, and the item just returns to its
                                        // cell.
                                        for (int j = 0; j < lls[i].length; j++) {

                                                if (lls[i][j].equals("")) {
                                                    Bitmap mBitmap;
                                                    if (GetBitMap("fl_" + v.getTag().toString().split("_")[0]) == null) {
                                                        mBitmap = GetBitMap(v.getTag().toString().split("_")[0]);
                                                    } else {
                                                        mBitmap = GetBitMap("fl_" + v.getTag().toString().split("_")[0]);
                                                    }
                                                    ((ImageView) baseview.findViewWithTag(i+"_"+j)).setImageBitmap(mBitmap);
                                                    // The slot now holds the item's tag, and lstCount
                                                    // gets the same entry. The item is hidden rather
                                                    // than moved, so Click can bring it back in place.
                                                    lls[i][j] = v.getTag().toString();
                                                    lstCount.add(v.getTag().toString());
                                                    v.setVisibility(View.INVISIBLE);
                                                    break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // Runs for every release, hit or not: the item returns to its saved grid
                        // params, where it stays hidden if it was placed.
                        v.setLayoutParams(lp_index);
                        break;
                }
            }
            return true;
        }
    }
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8,
                         String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        // S2 lists the items separated by commas; their count sets how many grid cells AddView
        // builds.
        compParam = S2.split(",");
        ShowCount = compParam.length;
        // S3 must contain a colon; only the text between the first and second colon is split into
        // box labels, e.g. "label:A,B,C" gives three boxes.
        compRequire = S3.split(":")[1].split(",");
        llNum = compRequire.length;
        // Only the outer array is made here; AddLinearLayout creates each box's six-slot row.
        lls = new String[llNum][];
        require = S4;
        toolType = S5;
        toolParam = S6;
    }

}
