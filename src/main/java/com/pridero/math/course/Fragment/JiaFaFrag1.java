/*
 * Builds one arithmetic exercise screen: an image, then a horizontal row that spells out an
 * equation from colon-separated data, with some operands and the answer left as tappable boxes,
 * and later checks what was typed into them. sendData has to run before onCreateView, because
 * AddImg and AddText read compParam and compRequire, which sendData fills. Tapping a box stores
 * its id in selectID and shows the inherited popup next to it. Keypad input in TvClick, or the
 * symbol callback, then writes into the TextView whose id is that box id plus 100. makeCalculate
 * compares the boxes with the expected operands, computes the expected answer itself, and reports
 * one verdict through CalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * Ids 100, 101 and 102 mark the answer box and the two operand boxes, and 200, 201 and 202 mark
 * the TextViews inside them, so each text id is its box id plus 100.
 */
public class JiaFaFrag1 extends BaseFragment implements View.OnClickListener {
    ImageView iv_content;
    LinearLayout ll_Content;
    String compParam;
    /**
     * Parts of S3 split on ':'. Parts [0] and [1] hold the operands, either one number each or,
     * when a part has a comma, both numbers at once, and [2] is the operator. For example '5:3:+'
     * shows 5 + [box] = [box], while ':2,6:+' shows [box] + [box] = [box].
     */
    String[] compRequire;
    /**
     * Screen position of the tapped box. It is kept as a field because the layout listeners
     * created in onClick read it after onClick has returned.
     */
    int[] location;
    CalculationInterface mCalculationInterface;
    /**
     * Starts true. A mismatched operand box in makeCalculate sets it false, and only the
     * swapped-operands case there sets it back to true.
     */
    boolean correct = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout is added to the inherited ll_content container, while the method
        // returns the inherited baseview rather than this view.
        View view = View.inflate(mContext, R.layout.jiafafragment, null);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        ll_content.addView(view);

        iv_content = (ImageView) view.findViewById(R.id.jiafagrag_iv);
        ll_Content = (LinearLayout) view.findViewById(R.id.jiafagrag_ll);

        // These are RelativeLayout params, so the centring and the BELOW rule only apply if
        // jiafagrag_ll's parent is a RelativeLayout. The row sits 20dp under the image.
        LayoutParams lp_ll = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.jiafagrag_iv);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
        ll_Content.setLayoutParams(lp_ll);
        ll_Content.setOrientation(LinearLayout.HORIZONTAL);

        // Both builders depend on sendData having run first; a null compRequire makes AddText
        // throw a NullPointerException.
        AddImg();
        AddText();
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }

    void AddImg() {
        // The image area is a fixed 345 by 185 dp, converted to pixels for this screen's density,
        // centred with a 20dp top margin.
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 185));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
        iv_content.setLayoutParams(lp);
        iv_content.setImageBitmap(GetBitMap(compParam));
    }

    void AddText() {
        // Three layouts are chosen by where the comma sits. A comma in compRequire[0] means both
        // operands are shown and only the answer is asked. Otherwise, a comma in compRequire[1]
        // makes both operands boxes. Otherwise, compRequire[0] is shown as text and compRequire[1]
        // becomes one box.
        String[] require = compRequire[0].split(",");
        if (require.length > 1) {
            TextView tv1 = new TextView(mContext);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_VERTICAL;
            lp1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv1.setLayoutParams(lp1);
            // setTextSize(float) takes sp, so 70 px is converted with px2sp; the same size is used
            // for every item in the row.
            tv1.setTextSize(DisplayUtil.px2sp(mContext, 70));
            tv1.setText(require[0]);
            ll_Content.addView(tv1);

            TextView tv2 = new TextView(mContext);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_VERTICAL;
            lp2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv2.setLayoutParams(lp2);
            tv2.setTextSize(DisplayUtil.px2sp(mContext, 70));
            // The operator text is compRequire[2], shown between the two operands.
            tv2.setText(compRequire[2]);
            ll_Content.addView(tv2);

            TextView tv3 = new TextView(mContext);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp3.gravity = Gravity.CENTER_VERTICAL;
            lp3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv3.setLayoutParams(lp3);
            tv3.setText(require[1]);
            tv3.setTextSize(DisplayUtil.px2sp(mContext, 70));
            ll_Content.addView(tv3);
        } else {
            String[] result = compRequire[1].split(",");
            if (result.length > 1) {
                RelativeLayout rl1 = new RelativeLayout(mContext);
                // Operand boxes are 51dp high and at least 51dp wide but can widen to fit their
                // text. The answer box built below is fixed at 51 by 51dp.
                LinearLayout.LayoutParams lp_rl1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 51));
                rl1.setMinimumWidth(DisplayUtil.dip2px(mContext, 51));
                lp_rl1.gravity = Gravity.CENTER_VERTICAL;
                lp_rl1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                rl1.setLayoutParams(lp_rl1);
                rl1.setBackgroundResource(R.drawable.jiafafragborder);

                TextView tv1 = new TextView(mContext);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv1.setLayoutParams(lp1);
                tv1.setTextSize(DisplayUtil.px2sp(mContext, 70));
                rl1.addView(tv1);
                // Text id 201 and box id 101 keep the plus-100 pairing that the symbol callback
                // and TvClick rely on when they call findViewById(selectID + 100).
                tv1.setId(201);
                rl1.setId(101);
                rl1.setOnClickListener(this);
                ll_Content.addView(rl1);

                TextView tv2 = new TextView(mContext);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv2.setLayoutParams(lp2);
                tv2.setTextSize(DisplayUtil.px2sp(mContext, 70));
                tv2.setText(compRequire[2]);
                ll_Content.addView(tv2);

                RelativeLayout rl2 = new RelativeLayout(mContext);
                LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 51));
                lp_rl2.gravity = Gravity.CENTER_VERTICAL;
                lp_rl2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                rl2.setLayoutParams(lp_rl2);
                rl2.setMinimumWidth(DisplayUtil.dip2px(mContext, 51));
                rl2.setBackgroundResource(R.drawable.jiafafragborder);

                TextView tv3 = new TextView(mContext);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv3.setLayoutParams(lp3);
                tv3.setTextSize(DisplayUtil.px2sp(mContext, 70));
                rl2.addView(tv3);
                // Second operand box: ids 102 and 202, with 202 checked against S[1] in
                // makeCalculate.
                tv3.setId(202);
                rl2.setId(102);
                rl2.setOnClickListener(this);
                ll_Content.addView(rl2);
            }
            else {
                TextView tv1 = new TextView(mContext);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv1.setLayoutParams(lp1);
                tv1.setTextSize(DisplayUtil.px2sp(mContext, 70));
                tv1.setText(require[0]);
                ll_Content.addView(tv1);

                TextView tv2 = new TextView(mContext);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv2.setLayoutParams(lp2);
                tv2.setTextSize(DisplayUtil.px2sp(mContext, 70));
                tv2.setText(compRequire[2]);
                ll_Content.addView(tv2);

                RelativeLayout rl2 = new RelativeLayout(mContext);
                LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 51));
                rl2.setMinimumWidth(DisplayUtil.dip2px(mContext, 51));
                lp_rl2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                lp_rl2.gravity = Gravity.CENTER_VERTICAL;
                rl2.setLayoutParams(lp_rl2);
                rl2.setBackgroundResource(R.drawable.jiafafragborder);

                TextView tv3 = new TextView(mContext);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv3.setLayoutParams(lp3);
                tv3.setTextSize(DisplayUtil.px2sp(mContext, 70));
                rl2.addView(tv3);
                // The single box reuses ids 101 and 201, so makeCalculate's one-box branch reads
                // id 201.
                tv3.setId(201);
                rl2.setId(101);
                rl2.setOnClickListener(this);
                ll_Content.addView(rl2);
            }
        }

        // Every layout ends the row with '=' and the answer box, ids 100 and 200.
        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
        tv2.setLayoutParams(lp2);
        tv2.setText("=");
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 70));
        ll_Content.addView(tv2);

        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 51), DisplayUtil.dip2px(mContext, 51));
        lp_rl.gravity = Gravity.CENTER_VERTICAL;
        rl.setLayoutParams(lp_rl);
        rl.setBackgroundResource(R.drawable.jiafafragborder);

        TextView tv = new TextView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp);
        tv.setTextSize(DisplayUtil.px2sp(mContext, 70));
        rl.addView(tv);
        tv.setId(200);
        rl.setId(100);
        rl.setOnClickListener(this);
        ll_Content.addView(rl);

        // Registers with the base class a callback that puts the received text into the TextView
        // of the last tapped box. It relies on onClick having already set selectID to a box id.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                TextView tv = (TextView) baseview.findViewById(selectID + 100);
                tv.setText(text);
            }
        });
    }

    /***
     * @param S2  数字图片
     * @param S3 组件需求：子数：子数：运算符
     * @param S4  题目需求
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        // Only S2, S3 and S4 are used here, besides whatever the base class does with all twelve;
        // S4 goes into the inherited require field.
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S2;
        require = S4;
        // split(":") keeps empty middle parts, so ':2,6:+' gives ['', '2,6', '+']. A trailing
        // empty part is dropped, so S3 needs a non-empty operator part for compRequire[2] to
        // exist.
        compRequire = S3.split(":");
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the inherited isSubmit flag is set.
        if (isSubmit) {//正在进行中
            // The first accepted tap calls BtnStatusChange once, then clears the flag so later
            // taps skip it.
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            // The click listener sits on the box RelativeLayout, so selectID becomes 100, 101 or
            // 102.
            selectID=v.getId();
            Log.e(TAG, "onClick: "+selectID );
             location = new int[2];
            v.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
            // The popup's width is only known after it has been laid out, so it is first shown
            // using the previous popwidth. x is the box's left edge minus half the popup width,
            // and y is 51dp below the box's top, which is the box height.
            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext, 51));
			popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself at once, so it runs for this first layout only.
					// It then measures half the popup width, and dismisses and reshows the popup
					// so its centre sits at the box's left edge x.
					popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					popwidth = pw.getContentView().getMeasuredWidth()/2;
					pw.dismiss();
					pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT,  location[0] - popwidth,
							location[1] + DisplayUtil.dip2px(mContext, 51));
					popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// After the second layout, location2 is where the popup actually sits.
							// ChangeSanjiao receives the box's left edge relative to the popup's
							// left, plus 20dp. Example: a box at x 300 and a 200 px wide popup
							// placed at x 200 give 100 px plus 20dp.
							popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							int location2[]=new int[2];
							popupview.getLocationOnScreen(location2);
							ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext, 20));
						}
					});
				}
			});
        }
    }

    @Override
    public void makeCalculate() {
        // The verdict needs every operand box to match and the answer box to equal r. r is worked
        // out from the data, not from what was typed.
        super.makeCalculate();
        // S holds the expected operand-box values. An empty compRequire[1] splits to [''], which
        // marks the layout with no operand boxes, so only box 200 is read.
        String[] S = compRequire[1].split(",");
        boolean tb = false, tt = false;
        String result;
        if (S[0].equals("")) {
            TextView tv = (TextView) baseview.findViewById(200);
             result=tv.getText().toString();
        } else {
            if (S.length > 1) {
                // tb records that box 201 holds the second operand, and tt that box 202 holds the
                // first. The swap rule below checks both flags.
                if (!S[0].equals(((TextView) baseview.findViewById(201)).getText().toString())) {
                    if (S[1].equals(((TextView) baseview.findViewById(201)).getText().toString())) {
                        tb = true;
                    }
                    correct = false;
                }
                if (!S[1].equals(((TextView) baseview.findViewById(202)).getText().toString())) {
                    if (S[0].equals(((TextView) baseview.findViewById(202)).getText().toString())) {
                        tt = true;
                    }
                    correct = false;
                }
				// Both boxes swapped (for example 6 and 2 entered for "2,6") still counts as
				// correct, where the operator is "+".
				if(tb&&tt&&compRequire[2].equals("+")){
					correct=true;
				}
                TextView tv = (TextView) baseview.findViewById(200);
                result=tv.getText().toString();
            } else {
                // One-box layout: box 201 must hold exactly compRequire[1].
                if (!S[0].equals(((TextView) baseview.findViewById(201)).getText().toString())) {
                    correct = false;
                }
                TextView tv = (TextView) baseview.findViewById(200);
                result=tv.getText().toString();
            }
        }
        // r is the expected answer. '+' adds and any other operator subtracts, taking operands
        // from whichever part holds them, as AddText does. Example: '9:4:-' gives 9 - 4 = 5, and
        // ':2,6:+' gives 2 + 6 = 8. parseInt throws if an operand is not an integer.
        int r;
        if (compRequire[2].equals("+")) {
            if(compRequire[1].split(",").length>1) {
                r = Integer.parseInt(compRequire[1].split(",")[0]) +
                        Integer.parseInt(compRequire[1].split(",")[1]);
            }else {
            	if(compRequire[1].split(",")[0].equals("")){
					r = Integer.parseInt(compRequire[0].split(",")[0]) +
							Integer.parseInt(compRequire[0].split(",")[1]);
				}else {
                    r = Integer.parseInt(compRequire[0]) +
                            Integer.parseInt(compRequire[1].split(",")[0]);
                }
            }
        } else {
            if(compRequire[1].split(",").length>1) {
                r = Integer.parseInt(compRequire[1].split(",")[0]) -
                        Integer.parseInt(compRequire[1].split(",")[1]);
            }else {
                if(compRequire[1].split(",")[0].equals("")){
                    r = Integer.parseInt(compRequire[0].split(",")[0]) -
                            Integer.parseInt(compRequire[0].split(",")[1]);
                }else {
                    r = Integer.parseInt(compRequire[0]) -
                            Integer.parseInt(compRequire[1].split(",")[0]);
                }
            }
        }
            // An empty answer box counts as wrong. Otherwise the typed text is parsed as an int
            // and compared with r. Every path reports with second argument 1.
            if (correct) {
                if (!result.equals("")) {
                    Log.e(TAG, "onClick: r"+r+"  Integer.parseInt(result)  "+Integer.parseInt(result));
                    if (r == Integer.parseInt(result)) {
                        mCalculationInterface.Calculation(true, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        // A reference is kept here as well because makeCalculate calls it directly.
        mCalculationInterface = c;
    }

    /**
     * Keypad listener. Views with ids 0 to 9 append that digit, 10 closes the popup and 11 deletes
     * the last character. Each edit writes the whole of textContent into the selected box's
     * TextView.
     */
    class TvClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isSubmit) {//正在进行中
                if (firstChangeBtnStatus) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus = false;
                }
                switch (v.getId()) {
                    case 0:
                        // Input stops at two characters: with '12' already typed, further digit
                        // taps change nothing.
                        if (textContent.length() < 2) {
                            textContent = textContent + "0";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);
                            tv.setText(textContent);
                        }
                        break;
                    case 1:
                        if (textContent.length() < 2) {
                            textContent = textContent + "1";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);
                            tv.setText(textContent);
                        }
                        break;
                    case 2:
                        if (textContent.length() < 2) {
                            textContent = textContent + "2";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);

                            tv.setText(textContent);
                        }
                        break;
                    case 3:
                        if (textContent.length() < 2) {
                            textContent = textContent + "3";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);

                            tv.setText(textContent);
                        }
                        break;
                    case 4:
                        if (textContent.length() < 2) {
                            textContent = textContent + "4";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);
                            tv.setText(textContent);
                        }
                        break;
                    case 5:
                        if (textContent.length() < 2) {
                            textContent = textContent + "5";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);

                            tv.setText(textContent);
                        }
                        break;
                    case 6:
                        if (textContent.length() < 2) {
                            textContent = textContent + "6";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);

                            tv.setText(textContent);
                        }
                        break;
                    case 7:
                        if (textContent.length() < 2) {
                            textContent = textContent + "7";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);
                            tv.setText(textContent);
                        }
                        break;
                    case 8:
                        if (textContent.length() < 2) {
                            textContent = textContent + "8";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);

                            tv.setText(textContent);
                        }
                        break;
                    case 9:
                        if (textContent.length() < 2) {
                            textContent = textContent + "9";
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);

                            tv.setText(textContent);
                        }
                        break;

                    case 10:
                        // Closing the popup leaves textContent and the box text as they are.
                        pw.dismiss();
                        break;
                    case 11:
                        Log.e(TAG, "onClick: " + textContent);
                        // Deleting on an empty textContent does nothing. With '12', the box shows
                        // '1'.
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            TextView tv = (TextView) baseview.findViewById(selectID + 100);

                            tv.setText(textContent);
                        }
                        break;
                }
            }
        }
    }

}
