/*
 * Builds a three-number addition and subtraction exercise on top of BaseFragment's layout and
 * checks the user's answer. sendData parses the exercise, and onCreateView either copies those
 * fields into the hosting title activity or, after setType(1), reads them back from it before
 * building the view. addImage shows the exercise image, an equation row chosen by Types, and two
 * buttons that swap in DemonstrationFrag or DraftFrag with the same data. Tapping a box in the row
 * records selectID and opens the shared popup, and the SymbolTextInterface callback writes the
 * chosen symbol into that box. makeCalculate then checks the row for Types 3 or hands Types 4 to
 * Contrast, and each reports its verdict through title.Calculations.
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
 * Exercise data lives in plain fields that are filled by sendData or restored from the title
 * activity. Types 3 and 4 each get their own layout and checking rule. For any other Types value,
 * addImage builds no equation row and makeCalculate reports nothing.
 */
public class JiaFaFrag3 extends BaseFragment {
    ImageView iv;
    String path;
    /**
     * Exercise kind parsed from sendData's first argument. It is not the same as Type, which only
     * chooses between saving and restoring in onCreateView.
     */
    int Types;
    String rawContent;
    String Content;
    String compParam;
    String toolParam;
    /**
     * compRequire holds rawContent split on ':'. compRequire1 holds the given numbers and
     * compRequire2 the Types 4 operator pair. Contrast blanks matched entries of compRequire1, so
     * it re-splits that array before each check.
     */
    String[] compRequire;
    String[] compRequire1;
    String[] compRequire2;
    LinearLayout ll;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    /**
     * Screen position of the most recently tapped box. It is shared between click and the layout
     * listeners it registers, which run later and read it again.
     */
    int[] location;
    ChangeBtnStatusInterface mChangeBtnStatusInterface;
    ShuxieReWriteInterface mShuxieReWriteInterface;
    /**
     * Numbers already matched by Contrast. Contrast clears this list at the start of each check.
     */
    List<String> lst = new ArrayList<>();
    /**
     * Set by setType. The value 1 makes onCreateView restore the exercise from the activity
     * instead of saving it there.
     */
    int Type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        tvPlay(Content);
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPlay(Content);
            }
        });
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlay(Content);
            }
        });

        if (Type != 1) {
            ((title)getActivity()).Jiafa3compParam = compParam;
            ((title)getActivity()).Jiafa3rawContent = rawContent;
            ((title)getActivity()).Jiafa3require = Content;
            ((title)getActivity()).Jiafa3Types = Types;
            ((title)getActivity()).Jiafa3toolParam = toolParam;

        }else
        {
            Types = ((title) getActivity()).Jiafa3Types;
            compParam = ((title) getActivity()).Jiafa3compParam;
            rawContent = ((title) getActivity()).Jiafa3rawContent;
            compRequire = rawContent.split(":");
            Content = ((title) getActivity()).Jiafa3require;
            toolParam = ((title) getActivity()).Jiafa3toolParam;
            // Same layout of rawContent as in sendData: Types 3 reads numbers from field 0, and Types 4
            // reads numbers from field 1 and operators from field 3.
            if (Types == 3)
                compRequire1 = compRequire[0].split(",");
            else if (Types == 4) {
                compRequire1 = compRequire[1].split(",");
                compRequire2 = compRequire[3].split(",");
            }
        }

        // Shows the exercise text, which was either sent in or restored above.
        tv_content.setText(Content);
        ShowTheTop();
        addImage();

        // Uses the same arguments that click passes for number boxes, so the popup is set up
        // before any box is tapped.
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }

    /**
     * Fills ll_content with three things: the exercise image at the top, the Types 3 or Types 4
     * equation row beneath it, and a bottom row of two 120dp buttons.
     */
    void addImage(){
        ImageView iv = new ImageView(mContext);
        // AddCenter3 and AddCenter4 place their row BELOW R.id.index, so this id must be set on
        // the image. The local iv shadows the iv field, which is left unassigned.
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 185));
           lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        // The bitmap comes from BaseFragment's GetBitMap applied to compParam.
        iv.setImageBitmap(GetBitMap(compParam));
        iv.setLayoutParams(lp);
        ll_content.addView(iv);
        if (Types == 3)
            AddCenter3();
        else if (Types == 4)
            AddCenter4();
        // The button row is centred at the bottom of ll_content with a 48dp bottom margin. The
        // second button gets a 41dp left margin, which sets the gap between the two.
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
        LinearLayout.LayoutParams lp_ll2_1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 120));
        ll2_1.setLayoutParams(lp_ll2_1);
        LinearLayout.LayoutParams lp_ll2_2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 120));
        lp_ll2_2.setMargins(DisplayUtil.dip2px(mContext,41),0,0,0);
        ll2_2.setLayoutParams(lp_ll2_2);
        ll2.addView(ll2_1);
        ll2.addView(ll2_2);
        ll2_1.setBackgroundResource(R.drawable.ssys);
        // Passes this fragment's rawContent, Types and path to the example screen. The replace on
        // content_fl then takes this fragment off the screen.
        ll2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //演算示例
                DemonstrationFrag demonstrationFrag = new DemonstrationFrag();
                // The example and draft screens receive the same rawContent, Types and path this
                // fragment was given.
                demonstrationFrag.sendData(rawContent, Types);
                demonstrationFrag.sendPath(path);
                android.app.FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, demonstrationFrag).commit();
            }
        });
        ll2_2.setBackgroundResource(R.drawable.lsjs);
        // Works like the example button, but opens DraftFrag in content_fl with the same three
        // values.
        ll2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //草稿

                DraftFrag DraftFrag = new DraftFrag();
                DraftFrag.sendData(rawContent, Types);
                DraftFrag.sendPath(path);
                android.app.FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, DraftFrag).commit();
            }
        });
    }

    /**
     * Builds the Types 3 row: number, operator, number, operator, number, "=", then a bordered
     * answer box. Every text except the answer comes from the data, so only the answer box (id 70)
     * gets a click listener.
     */
    void AddCenter3()
    {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
       lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,27),0,0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);

        lp_ll.addRule(RelativeLayout.BELOW,R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // lp_tv is used for the three numbers. lp_tv2 adds 10dp on both sides and is used for the
        // two operators and "=".
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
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
        tv6.setText("=");
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,54), DisplayUtil.dip2px(mContext,54));
        rl.setLayoutParams(lp_rl);
        rl.setOnClickListener(new click());
        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        // Id 70 lets click compute 70/10 = 7, which is tv7's id. The SymbolTextInterface callback
        // and makeCalculate then look up that id inside ll.
        rl.setId(70);
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext,60));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        // Ids 1 to 7 only need to be unique inside ll, because every lookup goes through
        // ll.findViewById. Ids 2, 4 and 7 must equal the box ids in AddCenter4 divided by ten.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // A comma splits field 2 into two different operators. With "+,-", tv2 shows "+" and tv4
        // shows "-". A single operator such as "-" fills both slots.
        if (compRequire[2].split(",").length > 1)
        {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        }else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);


        // When the popup reports a symbol, it goes into the TextView whose id is the current
        // selectID. The activity is then told to update its button state and to treat this
        // fragment as the current one.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String Symbol) {
                ((TextView) ll.findViewById(selectID)).setText(Symbol);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = JiaFaFrag3.this;
            }
        });



    }
    /**
     * Builds the Types 4 row, where every number and operator is left blank for the user. Numbers
     * go into 48dp bordered boxes and operators into 30dp circles, and only the "=" slot is fixed.
     */
    void AddCenter4()
    {
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0,DisplayUtil.dip2px(mContext,27),0,0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW,R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // lp_rl is shared by the four number boxes. lp_rl2 is shared by the two operator circles
        // and the "=" slot, and centres them vertically with 10dp side margins.
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48), DisplayUtil.dip2px(mContext,48));
        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext,30));
        lp_rl2.gravity = Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        // Each clickable box's id is ten times the id of the TextView it holds (10→1, 20→2, 30→3,
        // 40→4, 50→5, 70→7). click relies on that to find the TextView from the tapped box.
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
        // rl6 only holds "=", so it has no id and no click listener.
        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(lp_rl2);
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setOnClickListener(new click());
        rl7.setId(70);
        // Each TextView is a child of its box rather than of ll. ll.findViewById still finds it,
        // because the lookup searches all descendants.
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
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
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
        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);
        // tv6 gets no id because its box can never be selected.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);





        // Same write-back as in AddCenter3. Here selectID can be 1, 2, 3, 4, 5 or 7, so any blank
        // in the row can be filled.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String Symbol) {
                Log.e(TAG, "getSymbolText: "+Symbol );
                ((TextView) ll.findViewById(selectID)).setText(Symbol);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = JiaFaFrag3.this;
            }
        });



    }
    @Override
    public void sendPath(String Path) {
        // The stored path is handed on to DemonstrationFrag and DraftFrag when their buttons are
        // tapped.
        super.sendPath(Path);
        path = Path;
    }


    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Types == 3)
        {
            // Reads the answer box by its id 7 inside ll. The numbers and operators used for the
            // check come from the data, not from the screen.
            String input = ((TextView)ll.findViewById(7)).getText().toString();
            int result;
            // The operator text selects the formula. With numbers "5,3,2" and operators "-,+", the
            // third test matches, giving 5-3+2 = 4. Text that is neither "+", "-" nor starts with
            // "-" falls through to a+b-c.
            if (compRequire[2].equals("+"))
                  result = Integer.parseInt(compRequire1[0])+Integer.parseInt(compRequire1[1])+Integer.parseInt(compRequire1[2]);
            else if (compRequire[2].equals("-"))
                  result = Integer.parseInt(compRequire1[0])-Integer.parseInt(compRequire1[1])-Integer.parseInt(compRequire1[2]);
           else if (compRequire[2].split(",")[0].equals("-"))
                  result = Integer.parseInt(compRequire1[0])-Integer.parseInt(compRequire1[1])+Integer.parseInt(compRequire1[2]);
            else
            result = Integer.parseInt(compRequire1[0])+Integer.parseInt(compRequire1[1])-Integer.parseInt(compRequire1[2]);
            // This is a string comparison, so the answer must be written exactly as the integer
            // prints. "4" matches a result of 4, but "04" does not.
            if (input.equals(result+""))
                ((title)getActivity()).Calculations(true,1,1,true);
            else
                ((title)getActivity()).Calculations(false,1,1,true);
        }else if (Types == 4)
        {
            Contrast();
        }
    }

    /**
     * Checks a Types 4 answer. compRequire2 holds the expected operator pair and compRequire1 the
     * three given numbers. The user's operators and result must match, and the user's operands
     * must be the given numbers. An empty number box is reported wrong. Otherwise, if the pair
     * fits none of the three cases below, no result is reported.
     */
    void Contrast(){
        // lst is emptied before every check. The size tests at the end count only the numbers
        // matched during this call.
        lst.clear();
        // Re-split because earlier calls replaced matched entries with "". Without this, a second
        // check could not match numbers it had already claimed.
        compRequire1 = compRequire[1].split(",");
        // tv1, tv3, tv5 and tv7 are the number boxes. All four must be filled before any
        // Integer.parseInt below.
        if (tv1.getText().length() == 0 || tv3.getText().length() == 0 || tv5.getText().length() == 0 || tv7.getText().length() == 0)
        {
            ((title)getActivity()).Calculations(false,1,1,true);
            return;
        }
        //第一种情况 ++
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+"))
        {
           // Empty number boxes were reported wrong above; the others must hold integers, because
           // Integer.parseInt throws NumberFormatException on other text.
           if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+"))
           {
               int num1,num2,num4,num5;
               num1 = Integer.parseInt(tv1.getText().toString());
               num2 = Integer.parseInt(tv3.getText().toString());
               num4 = Integer.parseInt(tv5.getText().toString());
               num5 = Integer.parseInt(tv7.getText().toString());
               // The sum must be right first. With given "4,7,2", the answer 2+4+7=13 passes this
               // test and goes on to the matching loops.
               if (num5 == num1+num2+num4)
               {
                   // Each of the three loops claims the first still-unused given number equal to
                   // one box and blanks it. With given "3,3,5", the answer 3+3+5 claims indices 0,
                   // 1 and 2. The answer 3+5+5 leaves the last loop with no "5" to claim.
                   for (int i = 0; i<compRequire1.length;i++)
                   {
                       if (tv1.getText().toString().equals(compRequire1[i]))
                       {
                           lst.add(compRequire1[i]);
                           compRequire1[i] = "";
                           break;
                       }
                   }
                   for (int i = 0; i<compRequire1.length;i++)
                   {
                       if (tv3.getText().toString().equals(compRequire1[i]))
                       {
                           lst.add(compRequire1[i]);
                           compRequire1[i] = "";
                           break;
                       }
                   }
                   for (int i = 0; i<compRequire1.length;i++)
                   {
                       if (tv5.getText().toString().equals(compRequire1[i]))
                       {
                           lst.add(compRequire1[i]);
                           compRequire1[i] = "";
                           break;
                       }
                   }
                   // Three matches means the three operands are exactly the given numbers in some
                   // order.
                   if (lst.size() == 3)
                       ((title)getActivity()).Calculations(true,1,1,true);
                   else
                       ((title)getActivity()).Calculations(false,1,1,true);
               }else {
                   ((title)getActivity()).Calculations(false,1,1,true);
               }
           }else {
               ((title)getActivity()).Calculations(false,1,1,true);
           }
        }
        //第二种 --
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-"))
        {
           if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-"))
           {
               int num1,num2,num4,num5;
               num1 = Integer.parseInt(tv1.getText().toString());
               num2 = Integer.parseInt(tv3.getText().toString());
               num4 = Integer.parseInt(tv5.getText().toString());
               num5 = Integer.parseInt(tv7.getText().toString());
               // With given "9,4,3" the answer must be 9-4-3 = 2, or 9-3-4. The first operand has
               // to be the first given number.
               if (num5 == num1-num2-num4)
               {
                   // The first operand is compared with index 0 only. The loops below skip index
                   // 0, so the remaining two boxes must match the other two numbers.
                   if (tv1.getText().toString().equals(compRequire1[0]))
                   {

                       for (int i = 0; i<compRequire1.length;i++)
                       {
                           if (tv3.getText().toString().equals(compRequire1[i])&&i!=0)
                           {
                               lst.add(compRequire1[i]);
                               compRequire1[i] = "";
                               break;
                           }
                       }
                       for (int i = 0; i<compRequire1.length;i++)
                       {
                           if (tv5.getText().toString().equals(compRequire1[i])&&i!=0)
                           {
                               lst.add(compRequire1[i]);
                               compRequire1[i] = "";
                               break;
                           }
                       }
                       // Two matches means tv3 and tv5 used both of the remaining given numbers.
                       if (lst.size() == 2)
                           ((title)getActivity()).Calculations(true,1,1,true);
                       else
                           ((title)getActivity()).Calculations(false,1,1,true);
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
        //第三种  +-
        if ((compRequire2[0].equals("+")&&compRequire2[1].equals("-")) ||(compRequire2[0].equals("-")&&compRequire2[1].equals("+")))
        {
            // The given number right after the required "-" is the subtracted one.
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            // Either the a+b-c form or the a-b+c form is accepted, whichever order the required
            // pair was written in. Any other pair of operators is reported wrong.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-"))
            {
                int num1,num2,num4,num5;
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                // With given "9,4,3" and pair "-,+", subIndex is 1. The answer 9+3-4 = 8 passes
                // this test, and the check below finds "4" in tv5.
                if (num5 == num1 + num2 -num4)
                {
                    // Form a+b−c: the subtracted number must be compRequire1[subIndex], and the two
                    // added numbers (index subIndex excluded) may come in either order.
                    if (tv5.getText().toString().equals(compRequire1[subIndex]))
                    {
                        // Index subIndex is excluded, so the subtracted number cannot also be
                        // claimed as one of the added ones. The loops also blank what they claim,
                        // so tv1 and tv3 must take different indices.
                        for (int i = 0; i<compRequire1.length;i++)
                        {
                            if (tv1.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i<compRequire1.length;i++)
                        {
                            if (tv3.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        // Two matches means tv1 and tv3 used both of the given numbers that are
                        // added.
                        if (lst.size() == 2)
                            ((title)getActivity()).Calculations(true,1,1,true);
                        else
                            ((title)getActivity()).Calculations(false,1,1,true);
                    }else {
                        ((title)getActivity()).Calculations(false,1,1,true);
                    }
                }else {
                    ((title)getActivity()).Calculations(false,1,1,true);
                }
            }else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+"))
            {
                // Form a−b+c: the subtracted number must be compRequire1[subIndex], and the other
                // two indices may come in either order.
                int num1,num2,num4,num5;
                num1 = Integer.parseInt(tv1.getText().toString());
                num2 = Integer.parseInt(tv3.getText().toString());
                num4 = Integer.parseInt(tv5.getText().toString());
                num5 = Integer.parseInt(tv7.getText().toString());
                // With given "9,4,3" and subIndex 1, the answer 9-4+3 = 8 passes this test. tv3
                // must then hold "4", and tv1 and tv5 must hold 9 and 3 in either order.
                if (num5 == num1 - num2 + num4)
                {
                    // In this form the subtracted number sits in tv3, not tv5. The loops below
                    // match tv1 and tv5 against the other two indices.
                    if (tv3.getText().toString().equals(compRequire1[subIndex]))
                    {
                        for (int i = 0; i<compRequire1.length;i++)
                        {
                            if (tv1.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i<compRequire1.length;i++)
                        {
                            if (tv5.getText().toString().equals(compRequire1[i])&&i!=subIndex)
                            {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        if (lst.size() == 2)
                            ((title)getActivity()).Calculations(true,1,1,true);
                        else
                            ((title)getActivity()).Calculations(false,1,1,true);
                    }
                    else {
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
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        // S1 must be an integer string, or Integer.parseInt throws NumberFormatException. Only S1
        // to S5 are read here.
        Types = Integer.parseInt(S1);
        Log.e(TAG, "sendData: "+S1+"Type"+Types );
        compParam = S2;
        // rawContent is kept unsplit so it can be saved to the activity and passed on to the
        // example and draft screens.
        rawContent = S3;
        // rawContent is colon-separated. Types 3 needs at least three fields (field 2 is read in
        // AddCenter3), and Types 4 needs at least four.
        compRequire = S3.split(":");
        Content = S4;
        toolParam = S5;
        // A null tool parameter is stored as an empty string, so the value saved to the activity
        // is never null.
        if (toolParam == null)
            toolParam = "";
        // compRequire1 and compRequire2 are split here so they are ready for AddCenter3,
        // AddCenter4 and makeCalculate. Types 4 needs the fourth field for the operator pair.
        if (Types == 3)
            compRequire1 = compRequire[0].split(",");
        else if (Types == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }


   /**
    * Call setType(1) before the view is created, so onCreateView restores from the activity. Any
    * other value makes it save instead.
    */
   void setType(int i)
    {
        Type = i;
    }

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface c) {
        super.setChangeBtnStatusInterfave(c);
        mChangeBtnStatusInterface = c;
    }

    /**
     * Click listener shared by every selectable box. It records which TextView the popup should
     * write into, then places the popup under the tapped box.
     */
    class click implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            // Sets BaseFragment's NumCount to 3 before the popup is shown.
            NumCount = 3;
            // Box ids are ten times their TextView ids, so integer division gives the TextView id.
            // For example, 70/10 = 7.
            selectID = v.getId()/10;
            // The operator boxes (ids 20 and 40) get popup type 2. All other boxes get type 1.
            if (selectID == 2 || selectID == 4)
                showPopup(2, 1, POPUP_UP);
            else
                showPopup(1, 1, POPUP_UP);
            // The popup is first shown 51dp below the box, shifted left by whatever popwidth held
            // from earlier. Its width is only known after layout.
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            // After the first layout, half the measured popup width is stored in popwidth. The
            // popup is then shown again at the corrected position, which puts its horizontal
            // centre on the box's left edge.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs once. Otherwise the dismiss and
                    // reshow below would trigger it again on every layout.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    // The second showing is anchored to baseview instead of ll_content, at the
                    // position recomputed from the new popwidth.
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            // Passes ChangeSanjiao the box's left edge measured from the popup's
                            // own left edge, plus 20dp. For a box at x=300 and a popup at x=200 on
                            // a screen where 20dp is 40px, that is 140 pixels.
                            ChangeSanjiao(location[0]-location2[0]+ DisplayUtil.dip2px(mContext,20));
                        }
                    });
                }
            });
        }
    }
}
