/*
 * Builds a bar-chart block from values given through the setters and laid out by begin(). begin()
 * adds, top to bottom, an optional bold title, an optional two-entry legend, an optional
 * vertical-axis unit, and a horizontal row. That row holds the vertical labels, a vertical axis
 * line, and a column with the ZhuTu2 chart, a bottom axis line and the bottom labels. The legend
 * reaches the chart through clickBiao, which hands the chosen index to ZhuTu2.changeIndex. Every
 * setter must run before begin(), since each init step reads the fields only once, as it builds
 * its views.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 柱图题组容器块2,该容器块内部是柱图(带横纵坐标)
 */
public class ZhuTuContent2 extends LinearLayout {
    Context mContext;
    LinearLayout h_layout,h_layout1,h_layout2;
    ZhuTu2 zhuTu;
    RelativeLayout heng_title_layout;
    LinearLayout v_layout;
    ImageView  line;
    /**
     * Height in dp of one chart row. Rows and vertical labels use reginHeight/2 with integer
     * division, so 44 gives 22dp.
     */
    int reginHeight = 44;
    /**
     * Height in dp of the bottom label strip. The vertical axis line leaves the same space below
     * itself, so it stops at the bottom axis.
     */
    int bottom_title_height = 15;
    /**
     * Passed to the chart unchanged, and used as raw pixels in the bottom label math.
     */
    int gap = 24;
    /**
     * Row count. The chart height is hengCount times the row height.
     */
    int hengCount = 0;
    /**
     * Sets bottom label widths through zongCount/3. Below 3, no bottom labels are placed.
     */
    int zongCount = 0;
    int Oritation = 0;//方向
    String heng_title = "";
    String zong_title = "";
    String title="";//标题
    String heng_unit="";//横行单位
    String zong_unit="";//纵列单位
    String biaozhu="";//标注
    int space=0;
    /**
     * Set to false once the bottom labels are added and never reset, so only the first layout
     * listener to run adds labels.
     */
    boolean isFirst = true;
    public ZhuTuContent2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        setOrientation(VERTICAL);
    }

    public ZhuTuContent2(Context context) {
        this(context,null);
    }
    //开始
    public void begin(){
        initTitle();
        initBiaoZhu();
        iniZongUnit();
        initChart();
    }

    //初始化标注
    private void initBiaoZhu(){
        if(biaozhu.length()>0){
            LinearLayout b_layout = new LinearLayout(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.topMargin = DisplayUtil.sp2px(mContext,12);
            params.rightMargin= DisplayUtil.dip2px(mContext,15);
            b_layout.setLayoutParams(params);
            b_layout.setOrientation(VERTICAL);
            addView(b_layout);
            String [] biao=biaozhu.split("/");
            h_layout1 = new LinearLayout(mContext);
            h_layout1.setTag(biao[0].split(",")[0]);
            h_layout1.setBackgroundResource(R.drawable.biaozhubtn);
            h_layout1.setPadding(10,5,10,5);
            LayoutParams params1= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.RIGHT;
            params1.bottomMargin = DisplayUtil.dip2px(mContext,6);
            h_layout1.setLayoutParams(params1);
            h_layout1.setOrientation(HORIZONTAL);
            b_layout.addView(h_layout1);
            h_layout1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entry index 0 goes to the chart as index 0.
                    clickBiao(v,0);
                }
            });
            // A 12dp square colour swatch drawn before the entry text.
            TextView tv = new TextView(mContext);
            LayoutParams params2= new LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12));
            tv.setLayoutParams(params2);
            tv.setBackgroundColor(Color.parseColor("#7a82d3"));
            h_layout1.addView(tv);
            TextView tv_title = new TextView(mContext);
            LayoutParams params3= new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,12));
            params3.leftMargin=DisplayUtil.dip2px(mContext,6);
            params3.gravity=Gravity.CENTER_VERTICAL;
            tv_title.setGravity(Gravity.CENTER_VERTICAL);
            tv_title.setLayoutParams(params3);
            tv_title.setTextColor(Color.parseColor("#222222"));
            tv_title.setTextSize(8);
            tv_title.setText(biao[0]);
            h_layout1.addView(tv_title);

            h_layout2 = new LinearLayout(mContext);
            h_layout2.setTag(biao[1].split(",")[0]);
            h_layout2.setPadding(10,5,10,5);
            h_layout2.setBackgroundResource(R.drawable.biaozhubtn);
            LayoutParams params11= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params11.gravity = Gravity.RIGHT;
            params11.bottomMargin = DisplayUtil.dip2px(mContext,6);
            h_layout2.setLayoutParams(params11);
            h_layout2.setOrientation(HORIZONTAL);
            b_layout.addView(h_layout2);
            h_layout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second entry maps to chart index 1.
                    clickBiao(v,1);
                }
            });

            TextView tv1 = new TextView(mContext);
            LayoutParams params21= new LayoutParams(DisplayUtil.dip2px(mContext,12),DisplayUtil.dip2px(mContext,12));
            tv1.setLayoutParams(params21);
            tv1.setBackgroundColor(Color.parseColor("#ffc683"));
            h_layout2.addView(tv1);
            TextView tv_title1 = new TextView(mContext);
            LayoutParams params31= new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,12));
            params31.leftMargin=DisplayUtil.dip2px(mContext,6);
            params31.gravity=Gravity.CENTER_VERTICAL;
            tv_title1.setGravity(Gravity.CENTER_VERTICAL);
            tv_title1.setLayoutParams(params31);
            tv_title1.setTextColor(Color.parseColor("#222222"));
            tv_title1.setTextSize(8);
            tv_title1.setText(biao[1]);
            h_layout2.addView(tv_title1);

            // Only the first entry starts selected. changeIndex is not called here, so the chart
            // keeps its own starting index.
            h_layout1.setSelected(true);

        }
    }

    /**
     * Clears both entries before selecting the clicked one, so exactly one stays selected. It
     * needs begin() to have run with a non-empty biaozhu, since it uses h_layout1, h_layout2 and
     * zhuTu.
     */
    private void clickBiao(View v,int i) {
        h_layout1.setSelected(false);
        h_layout2.setSelected(false);
        v.setSelected(true);
        zhuTu.changeIndex(i);
    }

    //初始化图表
    private void initChart() {
        h_layout = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtil.dip2px(mContext,10);
        params.leftMargin=DisplayUtil.dip2px(mContext,15);
        params.topMargin= DisplayUtil.dip2px(mContext,5);
        h_layout.setLayoutParams(params);
        h_layout.setOrientation(HORIZONTAL);
        addView(h_layout);
        initZongTitle();
        initZongLine();
        initZhuTu();
        initHengTitle();
        iniHengUnit();
    }
    //初始化横坐标单位
    private void iniHengUnit() {
       // heng_title_layout only exists when heng_title is non-empty, so a unit is shown only
       // with a bottom title.
       if(heng_unit.length()>0&&heng_title_layout!=null){
           TextView unit_heng = new TextView(mContext);
           RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
           // Pinned to the right end of the same strip that later receives the bottom labels.
           params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
           unit_heng.setText(heng_unit);
           unit_heng.setTextColor(Color.parseColor("#222222"));
           unit_heng.setTextSize(10);
           unit_heng.setTypeface(Typeface.DEFAULT_BOLD);
           unit_heng.setLayoutParams(params);
           heng_title_layout.addView(unit_heng);
       }
    }

    //初始化底部横行标题
    private void initHengTitle() {
       if(heng_title.length()>0){
           heng_title_layout = new RelativeLayout(mContext);
           LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,bottom_title_height));
           heng_title_layout.setLayoutParams(params);
           v_layout.addView(heng_title_layout);
           // The bar width is only known after layout, so the labels are placed from a global
           // layout listener. It removes itself on the first layout pass.
           v_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                   new ViewTreeObserver.OnGlobalLayoutListener() {
                       @Override
                       public void onGlobalLayout() {
                           v_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                           // With zongCount below 3, zongCount/3 is 0 and the divisions below
                           // would divide by zero, so the strip stays empty.
                           if(zongCount/3==0){
                               return;
                           }
                           int rec_width;
                           //图形宽度
                           if(zongCount%3==0){
                               rec_width = (v_layout.getMeasuredWidth()-gap*(zongCount/3))/(zongCount/3*2);
                           }else {
                               rec_width = (v_layout.getMeasuredWidth()-gap*(zongCount/3)-gap)/(zongCount/3*2);
                           }
                           // One label per comma-separated entry, independent of zongCount.
                           String [] heng_t = heng_title.split(",");
                           // The labels are added once, from the widths measured on the first
                           // pass.
                           if(isFirst){
                               for (int i=0;i<heng_t.length;i++){
                                   // Label i starts after i+1 gaps and i label widths. With the
                                   // numbers above, i=1 gives 48+276 = 324, minus 3dp in pixels
                                   // for each earlier label.
                                   int margin_left = (i+1)*gap+i*rec_width*2;
                                   TextView textView  = new TextView(mContext);
                                   // Each label is two bar widths wide and centres its text.
                                   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rec_width*2, DisplayUtil.dip2px(mContext,bottom_title_height));
                                   textView.setGravity(Gravity.CENTER_HORIZONTAL);
                                   params.leftMargin = margin_left-DisplayUtil.dip2px(mContext,3)*i;
                                   textView.setTextSize(10);
                                   textView.setTextColor(Color.parseColor("#222222"));
                                   textView.setText(heng_t[i]);
                                   textView.setLayoutParams(params);
                                   heng_title_layout.addView(textView);
                               }
                               isFirst=false;
                           }

                       }
                   });

       }
    }

    //初始化柱图
    private void initZhuTu() {
        // A vertical column holding the chart, then the bottom axis line, then (from
        // initHengTitle) the label strip.
        v_layout = new LinearLayout(mContext);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        v_layout.setOrientation(VERTICAL);
        v_layout.setLayoutParams(params1);
        h_layout.addView(v_layout);
        zhuTu = new ZhuTu2(mContext);
        //柱图高度
        int height = hengCount*DisplayUtil.dip2px(mContext,reginHeight/2);
        zhuTu.setHorNum(hengCount);
        zhuTu.setVerNum(zongCount);
        zhuTu.setGap_Zhu(gap);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,height);
        params.rightMargin= DisplayUtil.dip2px(mContext,15);
        // Negative 1dp margins extend the chart one dp past its left and bottom edges, toward the
        // axis lines.
        params.leftMargin=DisplayUtil.dip2px(mContext,-1);
        // A quarter of a region, 11dp for 44, sits above the chart.
        params.topMargin=DisplayUtil.dip2px(mContext,reginHeight/4);
        params.bottomMargin=DisplayUtil.dip2px(mContext,-1);
        params.gravity = Gravity.BOTTOM;
        zhuTu.setLayoutParams(params);
        v_layout.addView(zhuTu);

        // A local 2dp bottom axis line, separate from the field line that holds the vertical axis.
        ImageView line=new ImageView(mContext);

        LayoutParams params11 = new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,2));
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        params11.rightMargin = DisplayUtil.dip2px(mContext,5);
        line.setLayoutParams(params11);
        v_layout.addView(line);
    }

    //初始化竖向分界线
    private void initZongLine() {
        // Fills the row's height, minus the bottom label strip, 2dp to the right of the vertical
        // labels.
        line=new ImageView(mContext);
        LayoutParams params = new LayoutParams(DisplayUtil.dip2px(mContext,2),LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        params.leftMargin = DisplayUtil.dip2px(mContext,2);
        params.bottomMargin= DisplayUtil.dip2px(mContext,bottom_title_height);
        line.setLayoutParams(params);
        h_layout.addView(line);
    }

    //初始化竖着的标题
    private void initZongTitle() {
    // One right-aligned label per comma-separated entry, stacked top to bottom. Each is
    // reginHeight/2 dp tall, the same as a chart row, and none appear if zong_title is empty.
    if(zong_title.length()>0){
        LinearLayout zong_title_layout = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        zong_title_layout.setLayoutParams(params);
        zong_title_layout.setOrientation(VERTICAL);
        h_layout.addView(zong_title_layout);
        String [] zong_t = zong_title.split(",");
        for (int i=0;i<zong_t.length;i++){
            TextView textView  = new TextView(mContext);
            LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,reginHeight/2));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            params1.gravity=Gravity.RIGHT;
            textView.setTextSize(10);
            textView.setTextColor(Color.parseColor("#222222"));
            textView.setText(zong_t[i]);
            textView.setLayoutParams(params1);
            zong_title_layout.addView(textView);
        }
    }
    }
    //初始化纵坐标单位
    private void iniZongUnit() {
        // Added to the outer layout above the chart row, with the same 15dp left indent the chart
        // row uses.
        if(zong_unit.length()>0) {
            TextView unit_zong = new TextView(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtil.dip2px(mContext,15);
            params.topMargin=DisplayUtil.dip2px(mContext,20);
            unit_zong.setText(zong_unit);
            unit_zong.setTextColor(Color.parseColor("#222222"));
            unit_zong.setTextSize(10);
            unit_zong.setTypeface(Typeface.DEFAULT_BOLD);
            unit_zong.setLayoutParams(params);
            addView(unit_zong);
        }
    }
    //初始化标题
    private void initTitle() {
        // Centred above everything else, because begin() adds it first.
        if(title.length()>0){
            TextView tv_title = new TextView(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            tv_title.setText(title);
            tv_title.setTextColor(Color.parseColor("#222222"));
            tv_title.setTextSize(14);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            tv_title.setLayoutParams(params);
            addView(tv_title);
        }

    }

    //数据赋值
    public void setHengCount(int hengCount) {
        // Also the number of rows handed to the chart.
        this.hengCount = hengCount;
    }

    public void setZongCount(int zongCount) {
        // Also the column count handed to the chart.
        this.zongCount = zongCount;
    }

    public void setHeng_title(String heng_title) {
        // Comma-separated, one bottom label per entry.
        this.heng_title = heng_title;
    }

    public void setZong_title(String zong_title) {
        // Comma-separated, one vertical label per entry, top to bottom.
        this.zong_title = zong_title;
    }

    public void setHeng_unit(String heng_unit) {
        // Shown only when heng_title is non-empty too.
        this.heng_unit = heng_unit;
    }

    public void setZong_unit(String zong_unit) {
        this.zong_unit = zong_unit;
    }

    public void setOritation(int oritation) {
        Oritation = oritation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setGap(int gap) {
        // Raw pixels, not dp, in both the chart and the label math.
        this.gap = gap;
    }

    public void setReginHeight(int reginHeight) {
        // In dp; odd values lose a half in reginHeight/2.
        this.reginHeight = reginHeight;
    }

    public void setBiaozhu(String biaozhu) {
        // Two entries joined by "/", each optionally followed by ",". Text before the first comma
        // becomes the tag.
        this.biaozhu = biaozhu;
    }

}
