/*
 * Builds a fill-in exercise in which the user picks symbols from a popup to fill text fields
 * placed over a picture, then checks the filled values against one or more accepted answers.
 * sendData must run before onCreateView, because AddView reads the parsed compParam and toolParam
 * arrays. AddView adds the pictures and waits for the first layout pass to place one tagged
 * TextView per toolParam entry. Click records the tapped field in selectID and opens the popup,
 * and the symbol callback writes the chosen text into that field and into lst_map. makeCalculate
 * then compares lst_map with each accepted answer in turn.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A19Frag extends BaseFragment {
    String compParam[];
    /**
     * The accepted answer currently in use, split by commas. Its length is the number of fields
     * that must be filled before the button state changes. makeCalculate reassigns it, so after a
     * check it holds the last answer that was examined.
     */
    String compRequire1[];
    /**
     * Accepted answers from S3, split on "|". Each one is a comma list with one value per field,
     * in field-tag order.
     */
    String compRequire[];
    /**
     * One entry per field, in the form "left,top,minWidth,height" in dp. left and top are measured
     * from the top-left corner of the second picture.
     */
    String toolParam[];
    String detailType;
    /**
     * The next field tag. It starts at 0 and the fields are built once, so the fields carry tags
     * 0..n-1, which line up with the indices of compRequire1 in makeCalculate.
     */
    int tags = 0;
    /**
     * One map per filled field: key 0 holds the field tag as a string and key 1 holds the chosen
     * text. Refilling a field updates its existing entry, so each field has at most one entry.
     */
    List<Map<Integer,String>> lst_map = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        showPopup(5,1,POPUP_UP);
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                //选择内容赋值给当前选中的TEXTVIEW
                TextView tv = (TextView) baseview.findViewWithTag(selectID);
                // selectID was set by Click to the tag of the field the user tapped before the
                // popup opened.
                tv.setText(text);
                //获取控件的内容，赋值给Map里
                boolean b = true;
                // If an entry already exists for this tag, it is overwritten so the count does not
                // grow when a field is refilled.
                for (int i = 0; i < lst_map.size(); i++) {
                    if (lst_map.get(i).get(0).equals(selectID + "")) {
                        b = false;
                        lst_map.get(i).put(1, text);
                    }
                }
                //如果控件的TAG 未保存则添加到 MAP 里去
                if (b) {
                    Map<Integer, String> map = new HashMap();
                    map.put(0, selectID + "");
                    map.put(1, text);
                    lst_map.add(map);
                }
                // The button state changes only once every field has an entry. For example, with
                // the answer "3,5", filling tag 0 and then tag 1 brings the size to 2 and triggers
                // the change.
                if (lst_map.size() == compRequire1.length) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });
        return baseview;
    }

    void AddView() {
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 30);
        iv.setLayoutParams(lp_iv);
        // The first picture is added only if its bitmap loads.
        Bitmap bitmap = GetBitMap(compParam[0]);
        iv.setImageBitmap(bitmap);
        if (bitmap != null) {
            ll_content.addView(iv);
        }

        // compParam[1] has the form "name:w,h", with the width and height in dp.
        String compParam1[] = compParam[1].split(":");//前半段是图片，后半段是宽高
        String compParam2[] = compParam1[1].split(",");//宽和高
        ImageView iv_truth = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv_truth = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam2[0])), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam2[1])));
        lp_iv_truth.addRule(RelativeLayout.BELOW,R.id.index);
        lp_iv_truth.topMargin = DisplayUtil.dip2px(mContext, 30);
        lp_iv_truth.addRule(RelativeLayout.CENTER_HORIZONTAL);

        iv_truth.setLayoutParams(lp_iv_truth);
        iv_truth.setImageBitmap(GetBitMap(compParam1[0]));
        ll_content.addView(iv_truth);
        // This is a one-element array so the anonymous listener can clear the flag. The fields are
        // created on the first layout callback only, because that callback fires again after every
        // layout pass.
        final boolean b[] = {true};
        iv_truth.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                iv_truth.getLocationOnScreen(location);//左上角在屏幕中上坐标；
                if (b[0]) {
                    b[0] = false;
                    for (int i = 0; i < toolParam.length; i++) {
                        String toolParam1[] = toolParam[i].split(",");//分割 每个填充单元的左上角的坐标和 控件的宽高;
                        final TextView tv = new TextView(mContext);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                        tv.setTag(tags);
                        tags++;//赋值 立即 加 1
                        tv.setOnClickListener(new Click());
                        int fieldLeft = Integer.parseInt(toolParam1[0]);
                        int fieldTop = Integer.parseInt(toolParam1[1]);
                        int fieldMinWidth = Integer.parseInt(toolParam1[2]);
                        int fieldHeight = Integer.parseInt(toolParam1[3]);
                        ll_content.addView(tv);

                        // When detailType is "1", the fields get a circular border and
                        // showPopup(6,1,POPUP_UP) is called once per field. Otherwise each field
                        // gets a rectangular border.
                        if (detailType!=null && detailType.equals("1")) {
                            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, fieldHeight));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext, fieldMinWidth));
                            // For example, with fieldLeft 20dp at a density of 2 (40px), the
                            // picture at screen x 100 and BaseLocation[0] at 20, leftMargin = 40 +
                            // 100 - 20 = 120px.
                            lp_tv.leftMargin = DisplayUtil.dip2px(mContext, fieldLeft)+location[0]-BaseLocation[0];
                            // location is in screen coordinates, BaseLocation is ll_content's.
                            lp_tv.topMargin = DisplayUtil.dip2px(mContext,fieldTop)+location[1]-BaseLocation[1];
                            tv.setLayoutParams(lp_tv);
                            showPopup(6,1,POPUP_UP);
                            tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                        } else {
                            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, fieldHeight));
                            tv.setMinWidth(DisplayUtil.dip2px(mContext, fieldMinWidth));
                            lp_tv.leftMargin = DisplayUtil.dip2px(mContext, fieldLeft)+location[0]-BaseLocation[0];
                            lp_tv.topMargin = DisplayUtil.dip2px(mContext,fieldTop)+location[1]-BaseLocation[1];
                            tv.setLayoutParams(lp_tv);
                            tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean b1 = false;
        // Tries each accepted answer in turn. For example, with compRequire "3,5|5,3" and fields
        // 0="5" and 1="3", answer 0 fails at index 0, and answer 1 matches at both indices and
        // reports true.
        for (int k = 0; k < compRequire.length; k++) {
            compRequire1 = compRequire[k].split(",");
            boolean b = false;//判断是否作对或者作错
            read:
            for (int i = 0; i < compRequire1.length; i++) {
                for (int j = 0; j < lst_map.size(); j++) {
                    // Only fields that have an entry are compared, so a field with no entry does
                    // not count as a mismatch. The labelled break leaves the index loop at the
                    // first differing value.
                    if (lst_map.get(j).get(0).equals(i + "") && !compRequire1[i].equals(lst_map.get(j).get(1))) {
                        b = true;
                        break read;
                    }
                }
                if (b) {
                    break;
                }
                // Reaching the last index without a mismatch means this answer matched. The check
                // reports true once and then stops trying further answers.
                if (i == compRequire1.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                    b1 = true;
                    break;
                }

            }
            if (b1) {//作对了，直接跳出循环
                break;
            }
            // False is reported only after the last answer has also failed to match.
            if (k == compRequire.length - 1) {
                mCalculationInterface.Calculation(false, 1);
            }
        }

    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S2.split("\\|");
        Log.e(TAG, "sendData: "+S2 );
        compRequire = S3.split("\\|");
        // Until makeCalculate runs, the field count is taken from the first accepted answer.
        compRequire1 = compRequire[0].split(",");
        toolParam = S4.split("\\|");
        require = S5;
        detailType = S6;
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // The tag is kept in selectID so the symbol callback knows which field to write.
            selectID = (int) v.getTag();
            final int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses whatever popwidth was measured last. The listener below corrects
            // the position after measuring.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the re-show below does not start another
                    // measure-and-show cycle.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    // The popup is shown again with its center at the field's left edge, directly
                    // below the field's height.
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0]-popwidth, location[1]+v.getHeight());
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            // Passes the horizontal distance from the popup's left edge to the
                            // field's left edge, plus 10dp, to ChangeSanjiao.
                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });
        }
    }
}
