/*
 * Builds a drawing exercise page. sendData stores the type code and its comma-separated
 * parameters, and it must run before onCreateView. onCreateView then stacks three things into
 * ll_content: a one-centimetre reference ruler, a square drawing view whose subclass and setters
 * depend on the type code, and a delete button. The drawing view reports a verdict through its
 * callback. That verdict is kept in results and handed to mCalculationInterface when makeCalculate
 * runs.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.PaintBaseView;
import com.pridero.math.course.Widget.PaintView;
import com.pridero.math.course.Widget.PaintView1;
import com.pridero.math.course.Widget.PaintView14;
import com.pridero.math.course.Widget.PaintView15;
import com.pridero.math.course.Widget.PaintView2;
import com.pridero.math.course.Widget.PaintView3;

public class MHuaTuFrag extends BaseFragment {

    private LinearLayout linearLayout;
    /**
     * Filled by sendData; the type branches in onCreateView read these strings, so sendData has to
     * be called first.
     */
    String data = "", imgData = "", content = "", viewType = "";
    /**
     * Latest verdict from the drawing view's callback; false until the first callback arrives.
     */
    boolean results = false;
    PaintBaseView paintView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Vertical container that receives, top to bottom, the ruler, the drawing view and the
        // delete button, in the order they are added below.
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        /*
              加载画图区域
         */
        ll_content.addView(linearLayout);

        /*
             添加画图尺寸坐标参考线
         */
        initLine();

        /*
             根据type判断类型
         */
        if(viewType.equals("0")) {
            // Type 0 reads data as "type,count", so "a,3" gives type "a" and count 3; the count
            // must parse as an int.
            paintView = new PaintView(mContext);
            ((PaintView) paintView).setType(data.split(",")[0]);
            ((PaintView) paintView).setCount(Integer.parseInt(data.split(",")[1]));
        } else if(viewType.equals("1")) {
            // Type 1 hands data and content over whole, without splitting.
            paintView = new PaintView1(mContext);
            ((PaintView1) paintView).setDataSource(data);
            ((PaintView1) paintView).setHeightSource(content);
        } else if(viewType.equals("2")) {
            // Type 2 reads data as "bottom@height[@top],type,count": "4@3@2,a,5" gives bottom 4,
            // height 3, top 2, type "a" and count 5.
            paintView = new PaintView2(mContext);
            ((PaintView2) paintView).setType(data.split(",")[1]);
            ((PaintView2) paintView).setCount(Integer.parseInt(data.split(",")[2]));
            ((PaintView2) paintView).setBottomLen(Integer.parseInt(data.split(",")[0].split("@")[0]));
            ((PaintView2) paintView).setHeightLen(Integer.parseInt(data.split(",")[0].split("@")[1]));
            // The top length is optional and is set only when the first field holds exactly three
            // @-separated numbers.
            if (data.split(",")[0].split("@").length == 3)
                ((PaintView2) paintView).setTopLen(Integer.parseInt(data.split(",")[0].split("@")[2]));
        } else if(viewType.equals("3")) {
            // Type 3 takes data whole and reads type and count from content as "type,count".
            paintView = new PaintView3(mContext);
            ((PaintView3)paintView).setDataSource(data);
            ((PaintView3)paintView).setType(content.split(",")[0]);
            ((PaintView3)paintView).setCount(Integer.parseInt(content.split(",")[1]));
        } else if(viewType.equals("14")) {
            // Type 14 splits data like type 0, and content must be one integer.
            paintView = new PaintView14(mContext);
            ((PaintView14)paintView).setType(data.split(",")[0]);
            ((PaintView14)paintView).setCount(Integer.parseInt(data.split(",")[1]));
            ((PaintView14)paintView).setZhouCang(Integer.parseInt(content));
        } else if(viewType.equals("15")) {
            // Type 15 splits its inputs the same way as type 3.
            paintView = new PaintView15(mContext);
            ((PaintView15)paintView).setDataSource(data);
            ((PaintView15)paintView).setType(content.split(",")[0]);
            ((PaintView15)paintView).setCount(Integer.parseInt(content.split(",")[1]));
        }

        /*
            设置paintView的一些属性
         */
        paintView.setPath(path);
        // This local width shadows the base width. The view is a square 30dp narrower than it,
        // which leaves room for the 15dp side margins; at density 3 a width of 1080px gives a
        // 990px square.
        int width = this.width - DisplayUtil.dip2px(mContext, 30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.leftMargin = DisplayUtil.dip2px(mContext, 15f);
        params.rightMargin = DisplayUtil.dip2px(mContext, 15f);
        params.topMargin = DisplayUtil.dip2px(mContext, 4);
        paintView.setLayoutParams(params);
        linearLayout.addView(paintView);

        /*
        设置Callback
         */
        paintView.setCallback(new PaintBaseView.Callback() {
            @Override
            public void result(boolean result) {
                // Store the verdict before notifying the button-state listener, so any later
                // makeCalculate reports this value.
                results = result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });

        /*
              添加垃圾桶图片
         */
        ImageView del_btn = new ImageView(mContext);
        del_btn.setImageResource(R.drawable.hb_delete);
        del_btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Fixed 30dp square icon, centred horizontally below the drawing.
        LinearLayout.LayoutParams del_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        del_params.gravity = Gravity.CENTER_HORIZONTAL;
        del_params.topMargin  = DisplayUtil.dip2px(mContext, 27);
        del_btn.setLayoutParams(del_params);
        linearLayout.addView(del_btn);
        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only erases the drawing view's content.
                paintView.clean();
            }
        });

        return baseview;
    }

    /**
     * Adds a labelled ruler one eighth as wide as the drawing square, so the square spans eight
     * such units. With integer division, (1080 - 90) / 8 gives 123px. It is called before the
     * drawing view is added, so it sits above it.
     */
    private void initLine() {

        LinearLayout ll_btn = new LinearLayout(mContext);
        int ll_btn_width = (width - DisplayUtil.dip2px(mContext, 30)) / 8;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ll_btn_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(mContext, 15);
        lp.topMargin = DisplayUtil.dip2px(mContext, 30);
        ll_btn.setLayoutParams(lp);
        ll_btn.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(mContext);
        text.setText("1厘米");
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextColor(Color.parseColor("#222222"));
        text.setTextSize(9f);
        ll_btn.addView(text);
        ImageView im = new ImageView(mContext);
        im.setImageResource(R.drawable.cm_line);
        im.setScaleType(ImageView.ScaleType.FIT_XY);
        im.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 8)));
        ll_btn.addView(im);
        linearLayout.addView(ll_btn);

    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        viewType = S1;
        // S2 must contain a "/". The part before it becomes the drawing parameters and the part
        // after it is kept as imgData; without a slash the [1] lookup throws.
        data = S2.split("/")[0];
        imgData = S2.split("/")[1];
        require = S4;
        content = S3;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Reports the verdict from the last callback, with 1 as the second argument.
        mCalculationInterface.Calculation(results, 1);
    }
}
