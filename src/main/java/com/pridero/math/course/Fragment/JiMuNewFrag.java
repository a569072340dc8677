/*
 * Builds one exercise screen from a parameter string and grades the typed answer. sendData must
 * run first: it parses the string into a mode (an image prompt or an arithmetic prompt), the names
 * and labels for the bottom icons, the operands and the symbol, and it splits Num1 into map_z.
 * onCreateView then stacks the prompt, a bordered scrollable drawing area and the icon row.
 * ChangeItem fills the drawing area with columns of images sized from map_z. Tapping the answer
 * box opens a popup under it, the popup's text callback fills answerView and textContent, and
 * makeCalculate compares that text with the computed result.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiMuNewFrag extends BaseFragment {
    /**
     * The "|"-separated parts of S2 from sendData: element 0 holds either an image name before ":"
     * or "Num1,Num2,Symbol", and element 1 holds "icons:labels".
     */
    String []compParam;
    /**
     * Default prompt image, replaced in sendData only when compParam[0] contains ":".
     */
    String imageName = "jyj2_sheep";
    /**
     * Symbol, Num1 and Num2 are assigned only when Type is 2.
     */
    String Symbol;
    int Num1,Num2;
    String[] labels;
    String[] icons;
    TextView answerView;
    LinearLayout ll_center;
    List<Map<Integer, String>> lstmap = new ArrayList<>();
    HorizontalScrollView scrollView;
    /**
     * 1 for the image prompt and 2 for the arithmetic prompt, chosen by whether compParam[0]
     * contains ":".
     */
    int Type;
    /**
     * Screen coordinates of the drawing area's top-left corner, refreshed on every layout pass.
     */
    int borderX = 0;
    int borderY = 0;
    /**
     * Screen position of the view that was tapped, shared with the nested layout listeners that
     * place the popup and its arrow.
     */
    int []location;
    /**
     * Digit counts of Num1 stored as strings: key 0 holds thousands, key 1 hundreds and key 2 the
     * whole remainder below 100.
     */
    Map<Integer, String> map_z = new HashMap<Integer, String>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Called before anything here touches ll_content or baseview.
        super.onCreateView(inflater, container, savedInstanceState);

        // Column for the prompt and the drawing area; the icon row goes straight into ll_content
        // after it.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        // sendData must run before this view is created, because Type, labels, icons, Num1, Num2
        // and Symbol are all read while building it.
        if (Type == 1) {
            AddViewImg(linearLayout);
        } else {
            AddViewTv(linearLayout);
            // answerView exists only in arithmetic mode, so the popup callback that writes into it
            // is registered only here.
            setSymbolTextInterface(new SymbolTextInterface() {
                @Override
                public void getSymbolText(String text) {
                    answerView.setText(text);
                    textContent = text;
                }
            });
        }
        AddViewLayout(linearLayout);
        AddViewBottom();
        showPopup(1, 1, POPUP_UP);
        // Must follow AddViewLayout, because ChangeItem clears and fills ll_center, which
        // AddViewLayout creates.
        add();

        return baseview;
    }

    //增加数组数据
    void add(){
        ChangeItem();
    }
    //第一个图片框
    void AddViewImg(LinearLayout ll) {
        ImageView iv =  new ImageView(mContext);
        // Width wraps the bitmap, height is fixed at 135dp, and CENTER_INSIDE shrinks a larger
        // bitmap to fit without cropping.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 135));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,DisplayUtil.dip2px(mContext, 30),0,0);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageBitmap(GetBitMap(imageName));
        ll.addView(iv);
    }

    //提示输入框「%d」+「%s」+「%d」+「=」
    void AddViewTv(LinearLayout ll) {

        // Horizontal row showing Num1, Symbol, Num2, "=" and the answer box, in that order.
        final LinearLayout mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,DisplayUtil.dip2px(mContext, 24),0,0);

        mLinearLayout.setLayoutParams(lp);

        TextView tv1 = new TextView(mContext);
        tv1.setText(Num1+"");
        tv1.setTextSize(30);
        mLinearLayout.addView(tv1);
        tv1.setIncludeFontPadding(false);

        TextPaint tp = tv1.getPaint();
        tp.setFakeBoldText(true);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv1.gravity = Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(lp_tv1);



        TextView tv2 = new TextView(mContext);
        tv2.setText(Symbol);
        tv2.setTextSize(30);
        mLinearLayout.addView(tv2);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        tv2.setLayoutParams(lp_tv2);


        TextView tv3 = new TextView(mContext);
        // tv3 shares lp_tv1 and tv4 shares lp_tv2, so editing one of those params also changes
        // Num1 or the symbol.
        tv3.setLayoutParams(lp_tv1);
        tv3.setText(Num2+"");
        tv3.setTextSize(30);
        mLinearLayout.addView(tv3);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);


        TextView tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        tv4.setText("=");
        tv4.setTextSize(30);
        mLinearLayout.addView(tv4);
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);


        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.xiaobangfragborder);
        // Fixed 42dp square that holds the answer text.
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,42), DisplayUtil.dip2px(mContext,42));
        lp_tv3.gravity = Gravity.CENTER_VERTICAL;


        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_rl.addRule(RelativeLayout.CENTER_IN_PARENT);


        answerView = new TextView(mContext);
        answerView.setTextSize(30);
        answerView.setGravity(Gravity.CENTER);
        answerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps are ignored while isSubmit is false.
                if (!isSubmit){return;}
                location = new int[2];
                v.getLocationOnScreen(location);
                // The first show uses whatever popwidth holds from an earlier measure; the layout
                // listener then measures and shows the popup again.
                pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext,51));
                //当你添加下面这个全局监听，那么就表示监听了总体布局，当总体布局发生改变的时候， 就能获取获取控件宽高
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on first call, so each tap dismisses and re-shows the popup only
                        // once instead of on every later relayout.
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Half the measured popup width; with the view at x=300 and a popup 200px
                        // wide, popwidth is 100 and the popup's left edge lands at x=200, 51dp
                        // below the view's top.
                        popwidth = pw.getContentView().getMeasuredWidth()/2;
                        pw.dismiss();
                        //取得弹框宽度后重新弹出，使弹框位于目标控件的中间
                        pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext,51));
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location2 = new int[2];
                                popupview.getLocationOnScreen(location2);
                                // Offset of the tapped view's left edge within the popup, which
                                // places the arrow; in the example above this is 300-200=100.
                                ChangeSanjiao(location[0] - location2[0]);
                            }
                        });
                    }
                });
            }
        });
        TextPaint tp5 = answerView.getPaint();
        tp5.setFakeBoldText(true);
        answerView.setLayoutParams(lp_rl);
        rl.setLayoutParams(lp_tv3);

        mLinearLayout.addView(rl);
        // Same popup placement as answerView's listener, plus a one-time BtnStatusChange on the
        // first tap. answerView wraps its text, so only taps outside the text reach this listener.
        rl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v) {
                if (!isSubmit){return;}
                if (firstChangeBtnStatus) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus = false;
                }
                location = new int[2];
                v.getLocationOnScreen(location);
                pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext,51));
                //当你添加下面这个全局监听，那么就表示监听了总体布局，当总体布局发生改变的时候， 就能获取获取控件宽高
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        popwidth = pw.getContentView().getMeasuredWidth()/2;
                        pw.dismiss();
                        //取得弹框宽度后重新弹出，使弹框位于目标控件的中间
                        pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext,51));
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location2 = new int[2];
                                popupview.getLocationOnScreen(location2);
                                ChangeSanjiao(location[0] - location2[0]);
                            }
                        });
                    }
                });

            }
        });

        rl.addView(answerView);
        ll.addView(mLinearLayout);
    }

    //中间绘图布局
    void AddViewLayout(LinearLayout ll){
        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp ;
        // Both modes use a 345dp-wide area; the image mode's area is 228dp tall and the arithmetic
        // mode's is 334dp tall.
        if (Type == 1){
            lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,228));
        }else {
            lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,334));
        }
        lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(lp);
        rl.setBackgroundResource(R.drawable.bijiaoqi3border);

        // This listener is never removed, so borderX and borderY follow every layout change.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                rl.getLocationOnScreen(location);
                borderX = location[0];
                borderY = location[1];
            }
        });

        ll.addView(rl);

        // Fills the bordered area so ll_center can grow wider than 345dp and be scrolled sideways.
        scrollView = new HorizontalScrollView(mContext);
        RelativeLayout.LayoutParams
                lp_sv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        scrollView.setLayoutParams(lp_sv);
        rl.addView(scrollView);

        ll_center = new LinearLayout(mContext);
        // FrameLayout params because HorizontalScrollView is a FrameLayout; the margins inset the
        // content 8dp on each side.
        FrameLayout.LayoutParams lp_center = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_center.setMargins(DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,8));
        ll_center.setLayoutParams(lp_center);

        scrollView.addView(ll_center);

    }

    //居中绘制
    void ChangeItem() {

        ll_center.removeAllViews();

        // A missing key in map_z counts as zero; sendData leaves a key out whenever that digit is
        // zero.
        int count_1000_100 = mapCount(0) + mapCount(1);
        // Thousands and hundreds each take one slot, three to a column, rounded up. For Num1=2345
        // that gives 2+3=5 slots: 5/3 is 1 with remainder 2, so there are 2 columns.
        int count_column = count_1000_100 / 3;

        if (count_1000_100 % 3 > 0){
            count_column ++;
        }

        for (int i = 0 ; i < count_column ; i++){

            LinearLayout layout = new LinearLayout(mContext);
            // Each column is 48dp wide, with an 18dp gap before it and a 94dp top offset.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48), LinearLayout.LayoutParams.MATCH_PARENT);
            lp.leftMargin = DisplayUtil.dip2px(mContext,18);
            lp.topMargin = DisplayUtil.dip2px(mContext,94);
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.VERTICAL);
            ll_center.addView(layout);

            // Every column gets three image views, even when fewer slots are filled.
            for (int j = 0; j < 3;j++){
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,48));
                if (j != 0){
                    lp_iv.topMargin = DisplayUtil.dip2px(mContext,12);
                }
                iv.setLayoutParams(lp_iv);
                layout.addView(iv);

                // Slots are numbered i*3+j, down each column and then across; slots below the
                // thousands count get the "jm_1000_z" bitmap, so with 2345 slots 0 and 1 get it.
                if (i * 3 + j < mapCount(0)){
                    iv.setImageBitmap(GetBitMap("jm_1000_z"));
                }

            }

        }



    }

    /**
     * Returns the stored count, or 0 for an absent key; sendData stores only plain decimal
     * numbers, so parseInt accepts them.
     */
    private int mapCount(int key) {
        String v = map_z.get(key);
        return v == null ? 0 : Integer.parseInt(v);
    }

    //底部需要操作的布局
    void AddViewBottom() {

        LinearLayout ll_bottom = new LinearLayout(mContext);

        // The RelativeLayout rules place the row at the bottom centre of its parent.
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_bottom.setLayoutParams(lp_bottom);

        // One icon-above-label column per label; every column after the first gets a 40dp left
        // gap.
        for (int i = 0; i < labels.length; i++) {
            LinearLayout ll1 = new LinearLayout(mContext);
            ll_bottom.addView(ll1);
            LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp_ll1.setMargins(DisplayUtil.dip2px(mContext,40), DisplayUtil.dip2px(mContext,0), 0, 0);
            }
            ll1.setLayoutParams(lp_ll1);
            ll1.setOrientation(LinearLayout.VERTICAL);

            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,27), DisplayUtil.dip2px(mContext,48));
            lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
            ll1.addView(iv);
            iv.setLayoutParams(lp_iv);
            iv.setImageBitmap(GetBitMap(icons[i]));

            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            } else {
                lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            }
            lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
            ll1.addView(tv);
            // The "icon_" tag carries the index i, so a click handler can tell the icons apart.
            iv.setTag("icon_" + i);
            tv.setText(labels[i]);
            tv.setLayoutParams(lp_tv);
            iv.setOnClickListener(new JiMuNewFrag.icon_Click());
        }
        ll_content.addView(ll_bottom);
    }

    class icon_Click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Only arithmetic mode is graded here; image mode reports nothing from this method.
        if (Type == 2){
            if (Symbol.equals("-")){
                // A string comparison, so the text must match the plain decimal result exactly;
                // for 12 - 5 only "7" counts as correct.
                if (textContent.equals((Num1 - Num2)+"")){
                    // The popup is dismissed only after a correct answer and stays open after a
                    // wrong one.
                    pw.dismiss();
                    mCalculationInterface.Calculation(true,1);
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }else {
                if (textContent.equals((Num1 + Num2)+"")){
                    pw.dismiss();
                    mCalculationInterface.Calculation(true,1);
                }else {
                    mCalculationInterface.Calculation(false,1);
                }
            }
        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        require = S4;
        Log.e(TAG, "sendData: " + S2);
        // The "|" is escaped because split takes a regular expression.
        compParam = S2.split("\\|");
        // A ":" in part 0 selects image mode: "jyj2_sheep:x" gives Type 1 with image jyj2_sheep,
        // while "1234,56,-" gives Type 2.
        String[] s = compParam[0].split(":");
        if (s.length > 1){
            imageName = s[0];
            Type = 1;
        }else {
            Type = 2;
        }
        // Part 1 must exist and contain ":", otherwise indexing compParam1[1] throws.
        String[] compParam1 = compParam[1].split(":");
        // Labels come after the ":" and icon names before it; AddViewBottom loops over labels and
        // indexes icons with the same i, so icons needs at least as many entries.
        labels = compParam1[1].split(",");
        icons = compParam1[0].split(",");
        // Splits Num1 by place: 1234 gives {0:"1", 1:"2", 2:"34"}, and 1023 gives {0:"1", 2:"23"}.
        // Zero places get no key, and map_z is not cleared here, so keys from an earlier call stay
        // in place.
        if (Type == 2) {
            Num1 = Integer.parseInt(compParam[0].split(",")[0]);
            int num= Num1;
            if ((num/1000) > 0){
                map_z.put(0,(num/1000) + "");
            }
            num %= 1000;
            if ((num/100) > 0){
                map_z.put(1,(num/100) + "");
            }
            num %= 100;
            if ((num/1) > 0){
                map_z.put(2,(num/1) + "");
            }
            // In makeCalculate, any Symbol other than "-" is graded as addition.
            Num2 = Integer.parseInt(compParam[0].split(",")[1]);
            Symbol = compParam[0].split(",")[2];
        }
    }
}
