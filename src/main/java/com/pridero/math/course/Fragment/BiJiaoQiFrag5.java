/*
 * Builds a sorting exercise: sendData parses the icon tags, the box count and the per-step
 * prompts, then onCreateView lays out a grid of icons, a prompt line and llNum boxes of six slots
 * each. Touches and taps act only while isSubmit is true. Dragging an icon onto a box fills that
 * box's first free slot, recorded in lls and lstCount, and tapping a filled slot sends the icon
 * back with AnimationUp. makeCalculate checks that every icon is placed and that the icons in each
 * box share the attribute for CurrentStep, reports through mCalculationInterface and advances
 * CurrentStep. sendData must run before onCreateView, because the layout reads compParam, String2,
 * llNum and lls.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BiJiaoQiFrag5 extends BaseFragment {
    RelativeLayout rl;
    /**
     * Icon tags from S2, one per icon. Segment 0 picks the bitmap (with an "fl_" prefix) and
     * segment k+1 is the attribute compared at step k, so each tag needs TotalStep+1
     * underscore-separated parts.
     */
    String[] compParam;
    int ShowCount;
    String[] compRequire;
    /**
     * Box count. sendData replaces the default 3 with the number of entries in compRequire, and
     * the value sizes boxX, boxY and lls.
     */
    int llNum =3;
    /**
     * Index of the current step. It selects the prompt segment of String2 and the tag segment
     * CurrentStep+1 in calculate, and it advances after each non-final check in makeCalculate or
     * calculate.
     */
    int CurrentStep=0;
    TextView tv;
    CalculationInterface mCalculationInterface;
    /**
     * Box indexes held in this list refuse drops in ACTION_UP.
     */
    List<Integer> lst = new ArrayList<Integer>();

     /**
      * Created without a Looper, so it runs on the thread that builds the fragment. Message 1, the
      * only case handled, undoes every placement and restarts the prompt.
      */
     Handler Handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Both lists are emptied so that calculate's size comparison starts from zero
                    // after the reset.
                    lstCount.clear();
                    lstRight.clear();

                    for (int i=0;i<lls.length;i++)
                    {
                        for (int j=0;j<lls[i].length;j++)
                        {
                            // AnimationUp must run before the slot is cleared below, because the
                            // icon is found by the tag stored in the slot.
                            if (!lls[i][j].equals(""))
                            {
                                View v = baseview.findViewWithTag(i+"_"+j);
                                ((ImageView) v).setImageBitmap(GetBitMap(""));
                                // The tag parses back to the same i and j, so content is
                                // lls[i][j], the tag of the icon in that slot, and findViewWithTag
                                // locates the icon by it.
                                int i1 = Integer.parseInt(v.getTag().toString().split("_")[0]);
                                int j1 = Integer.parseInt(v.getTag().toString().split("_")[1]);
                                String content = lls[i1][j1];
                                View img = baseview.findViewWithTag(content);
                                AnimationUp(img,i);
                            }
                            lls[i][j]="";
                        }
                        }
                    // Shows the prompt for CurrentStep with a 2 s fade-in. This runs after
                    // btn3Click has blanked tv, because the text is set only once the posted
                    // Runnable has sent message 1 and that message has been handled.
                    tv.setText(String2.split("\\|")[CurrentStep]);
                    AlphaAnimation aa = new AlphaAnimation(0, 1);
                    aa.setDuration(2000);
                    tv.setAnimation(aa);
                    break;
            }
        }
    };

    /**
     * Posted by btn3Click. It queues message 1, so the reset runs only after btn3Click has
     * returned.
     */
    Runnable Runnable =new Runnable() {
        @Override
        public void run() {
            Handler.sendEmptyMessage(1);
        }
    };


    int TotalStep;


    float startx;
    float starty;
    RelativeLayout.LayoutParams lp_index;
    int lineNum;

    /**
     * lstRight collects icons found to match during calculate. lstCount holds the tag of every
     * icon now in a slot: added on a drop, removed on a slot tap. Success is reported when the two
     * sizes meet.
     */
    List<String> lstRight = new ArrayList<>();
    List<String> lstCount = new ArrayList<>();
    /**
     * Slot contents per box: lls[b][s] is the tag of the icon in slot s (0 to 5) of box b, or ""
     * when the slot is empty. sendData allocates the outer array and AddLinearLayout the six-slot
     * rows, so lls[b] is null until then.
     */
    String[][] lls;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(mContext, R.layout.bijiaoqifragment4, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        rl = (RelativeLayout) view.findViewById(R.id.bijiaoqi4_rl);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // ACTION_MOVE subtracts the same 21dp from raw x when it turns the finger position into a
        // left margin inside rl.
        lp2.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 21), 0);
        rl.setLayoutParams(lp2);
        ll_content.addView(view);
        // Allocated before AddLinearLayout registers the layout listeners that fill them.
        boxX = new int[llNum];
        boxY = new int[llNum];
        // The order matters: AddText needs lineNum from AddView and anchors below its placeholder
        // ids, and AddLinearLayout anchors below the prompt id 159753 set in AddText.
        AddView();
        AddText();
        AddLinearLayout();


        ((title) getActivity()).SetBtn3ClickListener(new Btn3ClickInterface() {

            @Override
            public void btn3Click() {
                Handler.post(Runnable);
                // firstChangeBtnStatus lets the next ACTION_DOWN call BtnStatusChange once.
                // isSubmit enables dragging and slot taps.
                firstChangeBtnStatus = true;
                isSubmit = true;
                tv.setText("");
                Log.e(TAG, "btn3Click:huidiao "+firstChangeBtnStatus+"   is  "+isSubmit);
            }
        });
        return baseview;
    }

    /**
     * Builds the icon grid in two passes with the same geometry. The first pass adds empty
     * placeholder ImageViews with ids 1..ShowCount. The second adds the draggable icons, whose
     * RIGHT_OF and BELOW rules still name placeholder ids, so each icon sits exactly over its
     * placeholder and the placeholders hold the grid while an icon is dragged.
     */
    void AddView() {
        // Icons per row: the width less 26dp, divided by a 70dp cell (54dp icon plus 16dp margin).
        // For example, 1080 px at 3 px/dp gives (1080-78)/210 = 4. The result must be at least 1,
        // since it is a divisor just below.
        lineNum = (width - DisplayUtil.dip2px(mContext, 26)) / DisplayUtil.dip2px(mContext, 70);
        // Ceiling division. ShowCount 10 with lineNum 4 gives 2 full rows plus 1, so lineCount is
        // 3 and the last row holds 10 % 4 = 2 icons.
        int lineCount = ShowCount / lineNum;
        if (ShowCount % lineNum > 0) {
            lineCount++;
        }
        for (int i = 0; i < lineCount; i++) {
            if (i == lineCount - 1) {
                int count = ShowCount % lineNum;
                // A remainder of 0 means the last row is full.
                if (count == 0) {
                    count = lineNum;
                }
                for (int j = 0; j < count; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        // In later rows, id j is a row-0 view in the same column, which works
                        // because the columns line up.
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    } else {
                        // (i-1)*lineNum+1 is the id of the first placeholder in the previous row,
                        // so each row hangs below the row above it.
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    }
                    iv.setLayoutParams(lp);
                    // The placeholder id and Integer tag are the 1-based index lineNum*i+j+1.
                    // Integer tags never equal the String tags that findViewWithTag searches for.
                    iv.setId(lineNum * i + (j + 1));
                    iv.setTag(lineNum * i + (j + 1));
                    rl.addView(iv);
                }
            } else if (i == 0) {
                for (int j = 0; j < lineNum; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                    }
                    iv.setLayoutParams(lp);
                    iv.setId(j + 1);
                    iv.setTag(j + 1);

                    rl.addView(iv);
                }
            } else {
                for (int j = 0; j < lineNum; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    } else {
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    }
                    iv.setLayoutParams(lp);
                    iv.setId(lineNum * i + (j + 1));
                    iv.setTag(lineNum * i + (j + 1));

                    rl.addView(iv);
                }
            }
        }

        for (int i = 0; i < lineCount; i++) {
            if (i == lineCount - 1) {
                int count = ShowCount % lineNum;
                if (count == 0) {
                    count = lineNum;
                }
                for (int j = 0; j < count; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    } else {
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    }
                    iv.setLayoutParams(lp);
                    // Icon ids are the index times 100, so icon 3 gets id 300, while its layout
                    // rules point at placeholder ids.
                    iv.setId( (lineNum * i + (j + 1)) * 100);
                    // The tag is the full compParam string, later used to find the icon again and
                    // to read its attributes. The bitmap uses only segment 0, so "star_red_big"
                    // shows "fl_star".
                    iv.setTag(compParam[lineNum * i + (j + 1)-1]);
                    iv.setImageBitmap(GetBitMap("fl_"+compParam[lineNum * i + (j + 1)-1].split("_")[0]));
                    // Each icon gets its own TouchEvent, but the drag state (startx, starty,
                    // lp_index) lives in the fragment and is shared.
                    iv.setOnTouchListener(new TouchEvent());
                    rl.addView(iv);
                }
            } else if (i == 0) {
                for (int j = 0; j < lineNum; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                    }
                    iv.setLayoutParams(lp);
                    iv.setId( (j + 1) * 100);
                    iv.setTag(compParam[j]);
                    iv.setImageBitmap(GetBitMap("fl_"+compParam[j].split("_")[0]));
                    iv.setOnTouchListener(new TouchEvent());

                    rl.addView(iv);
                }
            } else {
                for (int j = 0; j < lineNum; j++) {
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    lp.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        lp.addRule(RelativeLayout.RIGHT_OF, j);
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    } else {
                        lp.addRule(RelativeLayout.BELOW, (i - 1) * lineNum + 1);
                    }
                    iv.setLayoutParams(lp);
                    iv.setId( (lineNum * i + (j + 1)) * 100);
                    iv.setTag(compParam[lineNum * i + (j + 1)-1]);
                    iv.setImageBitmap(GetBitMap("fl_"+compParam[lineNum * i + (j + 1)-1].split("_")[0]));
                    iv.setOnTouchListener(new TouchEvent());
                    rl.addView(iv);
                }
            }
        }

    }

    void AddText() {
        // lineCount is worked out the same way as in AddView, reusing its lineNum. The prompt sits
        // below the first placeholder of the last row, for example id (3-1)*4+1 = 9 for 10 icons
        // in rows of 4.
        int lineCount = ShowCount / lineNum;
        if (ShowCount % lineNum > 0) {
            lineCount++;
        }
        tv = new TextView(mContext);
        // Fixed id that AddLinearLayout uses as its BELOW anchor.
        tv.setId(159753);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, (lineCount - 1) * lineNum + 1);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        tv.setLayoutParams(lp);
        tv.setTextSize(16);
        tv.getPaint().setFakeBoldText(true);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        // Prompt for step 0. The reset handler later shows segment CurrentStep instead.
        tv.setText(String2.split("\\|")[0]);
        rl.addView(tv);
    }

    /**
     * Lays out the boxes two per row, left box 2i and right box 2i+1. Each box is a 152x106dp
     * bordered panel with two rows of three 36dp slots. Each box also registers a layout listener
     * that records its screen position for the drop test and for AnimationUp.
     */
    void AddLinearLayout() {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, 159753);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(lp);

        rl.addView(ll);
        // Ceiling of llNum/2 rows. llNum 3 gives llCount 2 and llyushu 1, so row 0 holds boxes 0
        // and 1 and row 1 holds only box 2.
        int llCount = llNum / 2;
        int llyushu = llNum % 2;
        if (llyushu > 0) {
            llCount++;
        }

        for (int i = 0; i < llCount; i++) {
            // This local ll_content hides the ll_content field that onCreateView adds the inflated
            // view to.
            LinearLayout ll_content = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll_content_lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_content.setLayoutParams(ll_content_lp);
            ll_content.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(ll_content);
            LinearLayout rl1 = new LinearLayout(mContext);
            // Weight 1 on both columns splits the row in half, and each box is centred in its
            // half.
            LinearLayout.LayoutParams rl1_lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
            rl1.setLayoutParams(rl1_lp);
            rl1.setOrientation(LinearLayout.VERTICAL);

            ll_content.addView(rl1);

            LinearLayout rl2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams rl2_lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
            rl2.setLayoutParams(rl2_lp);
            rl2.setOrientation(LinearLayout.VERTICAL);
            ll_content.addView(rl2);

            LinearLayout ll1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll1_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            ll1_lp.gravity = Gravity.CENTER_HORIZONTAL;
            ll1_lp.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
            ll1.setLayoutParams(ll1_lp);
            ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The hit test and AnimationUp read boxX[k] and boxY[k] as box k. This
                    // relies on the first llNum callbacks arriving in the order the boxes were
                    // added. Once locationCount reaches llNum, later layouts change nothing.
                    if (locationCount < llNum) {
                        int[] location = new int[2];
                        ll1.getLocationOnScreen(location);
                        boxX[locationCount] = location[0];
                        boxY[locationCount] = location[1];
                        locationCount++;
                    }

                }
            });
            ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
            ll1.setOrientation(LinearLayout.VERTICAL);
            rl1.addView(ll1);


            // Six slots per box, matching the 2x3 grid built below. Each slot starts as "" with a
            // blank bitmap.
            lls[i*2] = new String[6];
            for (int j = 0; j < 2; j++) {
                LinearLayout ll_ll = new LinearLayout(mContext);
                LinearLayout.LayoutParams ll_ll_lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
                ll_ll.setLayoutParams(ll_ll_lp);

                for (int k = 0; k < 3; k++) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                    iv.setLayoutParams(lp_iv);
                    lls[i*2][j*3+k]="";
                    iv.setImageBitmap(GetBitMap(""));
                    // The tag is "box_slot" with slot j*3+k, so "2_4" is box 2, second row, middle
                    // slot. The drop handler, Click and the reset find the slot by this tag.
                    iv.setTag(i*2+"_"+(j*3+k));
                    ll_ll.addView(iv);
                    /**
                     * 点击事件
                     */
                    iv.setOnClickListener(new Click());
                }
                ll1.addView(ll_ll);

            }
            // tv1 and tv2 are placed under each box, and no text is set on them here.
            TextView tv1 = new TextView(mContext);
            LinearLayout.LayoutParams tv_lp1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv_lp1.gravity = Gravity.CENTER_HORIZONTAL;
            tv_lp1.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            tv1.setLayoutParams(tv_lp1);
            tv1.setTextColor(getResources().getColor(R.color.titleSelect));
            tv1.setTextSize(16);
            rl1.addView(tv1);


            LinearLayout ll2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll2_lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            ll2_lp.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
            ll2_lp.gravity = Gravity.CENTER_HORIZONTAL;
            ll2.setLayoutParams(ll2_lp);



            TextView tv2 = new TextView(mContext);
            LinearLayout.LayoutParams tv_lp2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv_lp2.gravity = Gravity.CENTER_HORIZONTAL;
            tv_lp2.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            tv2.setLayoutParams(tv_lp2);
            tv2.setTextColor(getResources().getColor(R.color.titleSelect));
            tv2.setTextSize(16);


            // with an odd box count the last row only has a left box
            boolean b=true;
            if (i==llCount-1)
            {
                if (llyushu!=0)
                {
                    b=false;
                }
                else
                {
                    b=true;
                }
            }
            // When false, this is the missing right box of an odd count. ll2 and tv2 are still
            // added after this block, so the left box keeps the same half-width column as in full rows.
            if (b)
            {
                ll2.setBackgroundResource(R.drawable.bijiaoqi3border);
                ll2.setOrientation(LinearLayout.VERTICAL);
                lls[i*2+1] = new String[6];

                for (int j = 0; j < 2; j++) {
                    LinearLayout ll_ll = new LinearLayout(mContext);
                    LinearLayout.LayoutParams ll_ll_lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
                    ll_ll.setLayoutParams(ll_ll_lp);
                    for (int k = 0; k < 3; k++) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                        lp_iv.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                        iv.setLayoutParams(lp_iv);
                        lls[i*2+1][j*3+k]="";
                        iv.setImageBitmap(GetBitMap(""));
                        iv.setTag(i*2+1+"_"+(j*3+k));
                        ll_ll.addView(iv);
                        /**
                         * 点击事件
                         */
                        iv.setOnClickListener(new Click());
                    }
                    ll2.addView(ll_ll);
                }
                ll2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (locationCount < llNum) {
                            int[] location = new int[2];
                            ll2.getLocationOnScreen(location);
                            boxX[locationCount] = location[0];
                            boxY[locationCount] = location[1];
                            locationCount++;
                        }
                    }
                });
            }
            rl2.addView(ll2);
            rl2.addView(tv2);
        }

    }

    /**
     * Number of box positions recorded so far. Every box's layout listener shares it and uses it
     * as the next index into boxX and boxY.
     */
    int locationCount = 0;


    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // If any icon is still outside the boxes, the answer counts as wrong without any attribute
        // check: code 3 with a step advance while steps remain, code 1 on the last step. calculate
        // runs only when all compParam.length icons are placed.
        if (lstCount.size()==compParam.length)
        {
            calculate();
        }
        else
        {

            if (CurrentStep<TotalStep-1)
            {
                mCalculationInterface.Calculation(false, 3);
                CurrentStep++;
            }
            else
            {
                mCalculationInterface.Calculation(false, 1);
            }
        }


    }


    /**
     * Drives the dragging of one grid icon. DOWN saves its grid params, MOVE repositions it by
     * margins under the finger, and UP drops it into a box slot or returns it to the grid. It
     * returns true for every event, consuming the gesture even when isSubmit is false.
     */
    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSubmit) {

                // postion is created anew for every event, so the values set on ACTION_DOWN are
                // gone by ACTION_UP. There both entries read 0, and the hit test uses the raw
                // finger position.
                int[] postion = {0, 0};
                // Raw coordinates are screen-based, the same frame as boxX and boxY from
                // getLocationOnScreen.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (firstChangeBtnStatus)
                        {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus=false;
                        }

                        postion[0] = (int) event.getX();
                        postion[1] = (int) event.getY() - v.getTop();

                        startx = event.getX();
                        starty = event.getY();

                        // lp_index holds the rule-based grid params. MOVE swaps in fresh
                        // margin-only params, so restoring lp_index on ACTION_UP puts the icon back on
                        // its grid place.
                        lp_index = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        break;


                    case MotionEvent.ACTION_UP:

                        // The finger must lie strictly between 0 and 152dp from the box's left
                        // edge on either side, and strictly between 0 and 69dp from its top edge,
                        // above or below. At 3 px/dp (456 and 207 px), a box at (60, 900) and a
                        // finger at (300, 1000) differ by 240 and 100, so the drop hits. A
                        // difference of exactly 0 fails.
                        for (int i = 0; i < boxX.length; i++) {
                            int borderX = boxX[i];
                            int borderY = boxY[i];
                            if (((x - postion[0] - borderX < DisplayUtil.dip2px(mContext, 152) && x - postion[0] - borderX > 0) || (borderX - (x - postion[0]) < DisplayUtil.dip2px(mContext, 152) && borderX - (x - postion[0]) > 0))
                                    &&
                                    ((y - postion[1] - borderY < DisplayUtil.dip2px(mContext, 69) && y - postion[1] - borderY > 0) || (borderY - (y - postion[1]) < DisplayUtil.dip2px(mContext, 69) && borderY - (y - postion[1]) > 0))) {

                                boolean b=true;
                                // A box whose index is in lst takes no icon.
                                for (int j=0;j<lst.size();j++)
                                {
                                    if (lst.get(j)==i)
                                    {
                                        b=false;
                                    }
                                }
                                if (b)
                                {
                                    // Fills the first empty slot: its image shows the icon's fl_
                                    // bitmap, lls records the icon tag, lstCount gains the tag and
                                    // the icon is hidden. If all six slots are full, the icon is
                                    // left as it was.
                                    for (int j=0;j<lls[i].length;j++)
                                    {
                                        if (lls[i][j].equals(""))
                                        {
                                            ((ImageView)baseview.findViewWithTag(i+"_"+j)).setImageBitmap(GetBitMap("fl_"+v.getTag().toString().split("_")[0]));
                                            lls[i][j]=v.getTag().toString();
                                            lstCount.add(v.getTag().toString());
                                            v.setVisibility(View.INVISIBLE);
                                            break;
                                        }
                                    }
                                }
                                // Only the first box in index order that passes the test is tried,
                                // even when that box is full or listed in lst. The icon then
                                // returns to its grid place after the loop.
                                break;
                            }
                        }
                        // Runs whether or not a slot was filled, so a hidden icon is already back
                        // on its grid place when Click or the reset shows it again.
                        v.setLayoutParams(lp_index);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The params become margin-only: left margin x - 21dp and top margin y -
                        // 80dp inside rl. If x passes width - 75dp, the left margin is pinned at
                        // width - 96dp; at 3 px/dp with width 1080, any x above 855 gives 792. If
                        // height - y - BaseLocation[1] + 16dp is negative, the top margin is
                        // pinned at height - BaseLocation[1] - 70dp.
                        if (width - (x - DisplayUtil.dip2px(mContext, 21)) < DisplayUtil.dip2px(mContext, 96)) {
                            if (height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 16) < 0) {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(width - DisplayUtil.dip2px(mContext, 96), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70), 0, 0);
                                v.setLayoutParams(lp2);
                            } else {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(width - DisplayUtil.dip2px(mContext, 96), y - DisplayUtil.dip2px(mContext, 80), 0, 0);
                                v.setLayoutParams(lp2);
                            }
                        } else {
                            if (height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 16) < 0) {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(x - DisplayUtil.dip2px(mContext, 21), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70), 0, 0);
                                v.setLayoutParams(lp2);
                            } else {
                                ViewGroup.LayoutParams lp = v.getLayoutParams();
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                                lp2.setMargins(x - DisplayUtil.dip2px(mContext, 21), y - DisplayUtil.dip2px(mContext, 80), 0, 0);
                                v.setLayoutParams(lp2);
                            }
                        }
                        break;
                }
            }

            return true;
        }
    }

    /**
     * Handles taps on a box slot. The slot image is blanked, and if the slot held an icon, that
     * icon is found by its tag, slid back from box i and shown, and the slot is emptied.
     */
    class Click implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if (isSubmit)
            {
                ((ImageView)v).setImageBitmap(GetBitMap(""));

                int i = Integer.parseInt(v.getTag().toString().split("_")[0]);
                int j = Integer.parseInt(v.getTag().toString().split("_")[1]);
                String content = lls[i][j];
                // An empty slot stops here, after its already blank image has been set blank
                // again.
                if (content.equals("")) return;
                View img = baseview.findViewWithTag(content);
                AnimationUp(img,i);

                lls[i][j]="";
                // List.remove(Object) drops only the first equal entry, so with duplicate tags
                // only one count goes.
                lstCount.remove(content);
                for (int k =0;k<lstCount.size();k++)
                {

                }
            }
        }
    }

    int[] boxY;
    int[] boxX;

    // slides the view back from box i to its original place
    void AnimationUp(View v, int i) {

        // The start offset runs from the icon's current screen position to a point 60dp right of
        // and 20dp below box i's recorded corner, then slides to offset 0 over 300 ms. At 3 px/dp,
        // with the box at (60, 900) and the icon at (500, 300), the target is (240, 960) and the
        // offset is (-260, 660).
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int x;
        int y;
        x = boxX[i] + DisplayUtil.dip2px(mContext, 60) - location[0];
        y = boxY[i] + DisplayUtil.dip2px(mContext, 20) - location[1];


        TranslateAnimation ta = new TranslateAnimation(x, 0, y, 0);
        ta.setDuration(300);
        v.startAnimation(ta);
        // The icon was made INVISIBLE when it was dropped. Making it visible here lets the slide
        // be seen.
        v.setVisibility(View.VISIBLE);

    }

    /**
     * 检查每个框内的图片在当前步骤的属性是否相同
     */

    void calculate() {

        // b turns false at the first mismatch, which makes the outer loop skip all later boxes.
        // Within each box, the first filled slot becomes first, and every later filled slot must
        // match its segment CurrentStep+1. Boxes are not compared with each other, and empty boxes
        // add nothing.
        boolean b=true;
        for (int i=0;i<lls.length;i++)
        {
            if (b)
            {
                String first="";
                for (int j=0;j<lls[i].length;j++)
                {
                    if (!lls[i][j].equals("") && !first.equals("") ) {
                        // Example: at step 0 with first "a_red_big" and then "b_red_small",
                        // segment 1 is "red" for both, so they match. At step 1, "big" against
                        // "small" fails.
                        if (lls[i][j].split("_")[CurrentStep + 1].equals(first.split("_")[CurrentStep + 1])) {
                            lstRight.add(lls[i][j]);
                            // Success is reported when lstRight reaches lstCount's size, that is
                            // at the last placed icon, so a call gives at most one success report.
                            if (lstRight.size()==lstCount.size())
                            {
                                if (CurrentStep<TotalStep-1)
                                {
                                    mCalculationInterface.Calculation(true, 3);
                                    CurrentStep++;
                                }
                                else
                                {
                                    mCalculationInterface.Calculation(true, 1);
                                }
                            }

                        }else
                        {
                            // A single failed pair fails the whole answer: the failure is reported
                            // once and the inner loop ends.
                            b=false;
                            if (CurrentStep<TotalStep-1)
                            {
                                mCalculationInterface.Calculation(false, 3);
                                CurrentStep++;
                            }
                            else
                            {
                                mCalculationInterface.Calculation(false, 1);
                            }
                            break;
                        }
                    }
                    else if (!lls[i][j].equals("") && first.equals(""))
                    {
                        first=lls[i][j];
                        lstRight.add(lls[i][j]);
                        if (lstRight.size()==lstCount.size())
                        {
                            if (CurrentStep<TotalStep-1)
                            {
                                mCalculationInterface.Calculation(true, 3);
                                CurrentStep++;
                            }
                            else
                            {
                                mCalculationInterface.Calculation(true, 1);
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface=c;
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S2.split(",");
        ShowCount=compParam.length;

        String[] s = S3.split(":");
        String1 = s[1];
        String2 = s[2];
        TotalStep = String2.split("\\|").length;
        compRequire = String1.split("\\|")[0].split(",");
        llNum = compRequire.length;
        // Only the outer array is made here. AddLinearLayout fills in each box's six slots.
        lls=new String[llNum][];
        Log.e(TAG, "sendData: "+llNum);
        require= S4;

    }

    /**
     * String1 is the box spec, whose first '|' segment sets the box count. String2 holds the
     * '|'-separated prompts, one per step.
     */
    String String1;
    String String2;
}
