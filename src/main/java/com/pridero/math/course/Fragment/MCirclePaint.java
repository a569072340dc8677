/*
 * Shows a square circle-drawing widget sized from the screen width and checks the child's answer
 * in one of two ways, chosen by viewType. sendData must run before onCreateView: viewType and
 * data, read there, default to empty strings, and Float.parseFloat("") throws. For viewType "0",
 * the widget's callback stores results, which makeCalculate forwards. For "1", tapping an answer
 * box opens a popup through topclick, the symbol interface writes the chosen text back into the
 * box, and makeCalculate compares it with radius × 2 × 3.14.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.CirclePaint;
import com.pridero.math.tools.UIUtils;

public class MCirclePaint extends BaseFragment {

    LinearLayout linearLayout;
    TextView textView;
    String data = "";
    String imageData = "";
    String viewType = "";
    int[] location;
    /**
     * Last value reported by the circle widget's callback; makeCalculate reads it only for
     * viewType "0".
     */
    boolean results = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        initCirclePaint();
        // Only viewType "1" asks for a typed answer, so only it gets the popup setup and the
        // answer box.
        if(viewType.equals("1")){
            NumCount = 4;
            showPopup(5,1,POPUP_DOWN);
            initEditText();

        }

        return baseview;
    }

    private void initCirclePaint(){
        CirclePaint paint = new CirclePaint(mContext);
        paint.setPath(path);
        // The width is the screen width minus 30 dp, matching the 15 dp left and right margins,
        // and it is used for both sides so the widget is square.
        int width = UIUtils.getScreenW() - DisplayUtil.dip2px(mContext,30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        params.leftMargin = DisplayUtil.dip2px(mContext,15);
        params.rightMargin = DisplayUtil.dip2px(mContext,15);
        params.topMargin = DisplayUtil.dip2px(mContext,40);
        paint.setLayoutParams(params);
        linearLayout.addView(paint);

        // viewType "0" sends a bare radius. Other types send "radius/..." and only the part before
        // the first "/" is used, so "2/..." gives radius 2.
        if(viewType.equals("0")) {
            paint.setRadius(Float.parseFloat(data));
        }else {
            paint.setRadius(Float.parseFloat(data.split("/")[0]));
        }
        paint.setCallback(new CirclePaint.Callback() {
            @Override
            public void result(boolean _result) {
                results = _result;
                // Every callback notifies the button status, not just the first one.
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });
    }

    private void initEditText(){
        LinearLayout text_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        text_layout.setLayoutParams(layoutParams);
        // The margin is set on the params object already attached to text_layout, so it still
        // applies at its first layout.
        layoutParams.topMargin = DisplayUtil.dip2px(mContext,20);
        text_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(text_layout);

        textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        // topclick stores this id 100 in selectID, and getSymbolText uses it to find this box
        // again through baseview.
        textView.setId(100);
        textView.setTextSize(18);
        textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50),
                DisplayUtil.dip2px(mContext,50));
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams1);
        text_layout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topclick(v);
            }
        });

        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String _pointString) {

                // Text longer than three characters, such as "12.56", widens the box to 70 dp;
                // shorter text sets it back to 50 dp.
                if(_pointString.length()>3) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(mContext, 70);
                    layoutParams.height = DisplayUtil.dip2px(mContext, 50);
                    textView.setLayoutParams(layoutParams);
                }else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(mContext, 50);
                    layoutParams.height = DisplayUtil.dip2px(mContext, 50);
                    textView.setLayoutParams(layoutParams);
                }
                TextView t = (TextView) baseview.findViewById(selectID);
                t.setText(_pointString);
            }
        });

        TextView text = new TextView(mContext);
        text.setText("厘米");
        text.setTextSize(18);
        text.setTextColor(Color.parseColor("#5e5e5e"));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = DisplayUtil.dip2px(mContext,10);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(layoutParams2);
        text_layout.addView(text);
    }

    /**
     * Stores the fields that onCreateView and makeCalculate read; the last four arguments go only
     * to the base class.
     */
    @Override
    public void sendData(String _type,String _data,String _imageData,String _require,String d5,String d6,String d7,String d8) {
        super.sendData(_type,_data,_imageData,_require,d5,d6,d7,d8);
        viewType = _type;
        data = _data;
        require = _require;
        imageData = _imageData;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Results are reported with 1; any viewType other than "0" and "1" reports nothing.
        if(viewType.equals("0")){
            mCalculationInterface.Calculation(results,1);
        }else if(viewType.equals("1")){

            String t = textView.getText().toString();
            // Empty text, a parse failure and a mismatch all report false.
            if(t.length()>0) {
                try {
                    float re = Float.parseFloat(t);
                    // The product is computed in double because of 3.14 and then cast to float,
                    // and the typed value must parse to exactly that float. For radius 2 the
                    // target is 12.56, so "12.56" passes but "12.6" fails.
                    float re1 = (float) (Float.parseFloat(data.split("/")[0]) * 2 * 3.14);
                    if (re == re1) {
                        mCalculationInterface.Calculation(true, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mCalculationInterface.Calculation(false, 1);
                }
            }else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Works only while isSubmit is set. It first shows the popup at a rough spot. Once the popup
     * is laid out, it takes half the popup's measured width, dismisses it and shows it again with
     * its middle on the box's left edge and its bottom 20 px above the box. For a box at x = 300
     * and a popup 200 px wide, popwidth becomes 100 and the popup opens at x = 200.
     */
    private void topclick(View v) {
        if (isSubmit) {

            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            selectID = v.getId();
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - popupview.getHeight() - 20);
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            // After the second layout, passes the box's x relative to the popup's
                            // left edge plus 20 dp (100 px plus 20 dp in the example above) to
                            // ChangeSanjiao.
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));

                        }
                    });
                }
            });
        }
    }
}
