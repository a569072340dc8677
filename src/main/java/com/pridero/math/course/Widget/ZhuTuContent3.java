/*
 * Builds a bar-chart panel at runtime from values given through the setters: an optional bold
 * title, an optional two-entry legend, a vertical unit label, then a row holding the vertical axis
 * labels, a vertical axis line and a column with a ZhuTu3 chart, a horizontal axis line and the
 * horizontal axis labels. The setters only store fields, and begin reads them all while building
 * views, so every setter must run before begin. The two legend buttons share a selected state, and
 * a click passes index 0 or 1 to the chart's changeIndex. Horizontal labels are placed inside a
 * global-layout callback, because their positions come from the measured width of the chart
 * column.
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

public class ZhuTuContent3 extends LinearLayout{
    Context mContext;
    /**
     * Size in dp. Half of it is the height of each vertical label row and of each chart row, and a
     * quarter of it is the chart's top margin.
     */
    int reginHeight = 44;
    /**
     * Height in dp of the horizontal label strip. It is also the bottom margin of the vertical
     * axis line, so that line stops where the strip starts.
     */
    int bottom_title_height = 15;

    int hengCount=0;//横向刻度（x）
    int zongCount = 0;//纵向刻度（y）
    ZhuTu3 zhuTu;
    int Oritation = 0;
    String heng_title = "";
    String zong_title = "";
    String title = "";
    String heng_unit = "";
    String zong_unit = "";
    /**
     * Legend spec: two entries split on "/". Each entry is shown whole, and the text before its
     * first comma becomes the button's tag.
     */
    String biaozhu = "";
    LinearLayout h_layout,v_layout;
    LinearLayout h_layout1,h_layout2;
    RelativeLayout heng_title_layout;
    ImageView line;
    /**
     * Stays true until the layout callback has added the horizontal labels, so they are added only
     * once.
     */
    boolean isFirst = true;
    public ZhuTuContent3(Context context) {this(context,null);}
    public ZhuTuContent3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
    }
    /**
     * Each step appends to this vertical layout, so this call order is the top-to-bottom order on
     * screen.
     */
    public void begin()
    {
        initTitle();
        initBiaoZhu();
        iniZongUnit();
        initChart();

    }

    /**
     * Needs at least two "/"-separated entries. With only one, biao[1] throws
     * ArrayIndexOutOfBoundsException, after the first button has already been added.
     */
    private void initBiaoZhu() {
        if(biaozhu.length()>0)
        {
            LinearLayout b_layout = new LinearLayout(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.topMargin = DisplayUtil.sp2px(mContext,12);
            params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            b_layout.setLayoutParams(params);
            b_layout.setOrientation(LinearLayout.VERTICAL);
            addView(b_layout);
            // Example: "A,x/B,y" gives tags "A" and "B" and button texts "A,x" and "B,y".
            String[] biao = biaozhu.split("/");
            h_layout1 = new LinearLayout(mContext);
            h_layout1.setTag(biao[0].split(",")[0]);
            h_layout1.setBackgroundResource(R.drawable.biaozhubtn);
            h_layout1.setPadding(10, 5, 10, 5);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.bottomMargin = DisplayUtil.dip2px(mContext, 6);
            h_layout1.setLayoutParams(params);
            h_layout1.setOrientation(LinearLayout.HORIZONTAL);
            b_layout.addView(h_layout1);
            // zhuTu is still null here, because initChart runs after this method. Clicks can only
            // come after begin has finished, and by then zhuTu is set.
            h_layout1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBiao(v,0);
                }
            });

            TextView tv = new TextView(mContext);
            // A 12dp square in the series colour, placed before the entry text.
            LayoutParams params2 = new LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
            tv.setLayoutParams(params2);
            tv.setBackgroundColor(Color.parseColor("#7a82d3"));
            h_layout1.addView(tv);

            TextView tv_title = new TextView(mContext);
            LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 12));
            params3.leftMargin = DisplayUtil.dip2px(mContext,6);
            params3.gravity = Gravity.CENTER_VERTICAL;
            tv_title.setGravity(Gravity.CENTER_VERTICAL);
            tv_title.setLayoutParams(params3);
            tv_title.setTextColor(Color.parseColor("#222222"));
            tv_title.setTextSize(8);
            tv_title.setText(biao[0]);
            h_layout1.addView(tv_title);

            h_layout2 = new LinearLayout(mContext);
            h_layout2.setTag(biao[1].split(",")[0]);
            h_layout2.setPadding(10, 5, 10, 5);
            h_layout2.setBackgroundResource(R.drawable.biaozhubtn);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.bottomMargin = DisplayUtil.dip2px(mContext, 6);
            h_layout2.setLayoutParams(params);
            h_layout2.setOrientation(LinearLayout.HORIZONTAL);
            b_layout.addView(h_layout2);
            h_layout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBiao(v,1);
                }
            });
            TextView tv1 = new TextView(mContext);
            LayoutParams params21 = new LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
            tv1.setLayoutParams(params21);
            tv1.setBackgroundColor(Color.parseColor("#ffc683"));
            h_layout2.addView(tv1);

            TextView tv_title1 = new TextView(mContext);
            LayoutParams params31 = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 12));
            params31.leftMargin = DisplayUtil.dip2px(mContext,6);
            params31.gravity = Gravity.CENTER_VERTICAL;
            tv_title1.setGravity(Gravity.CENTER_VERTICAL);
            tv_title1.setLayoutParams(params31);
            tv_title1.setTextColor(Color.parseColor("#222222"));
            tv_title1.setTextSize(8);
            tv_title1.setText(biao[1]);
            h_layout2.addView(tv_title1);
            // The first entry starts selected. The chart is not told of this, so this state stands
            // until a click.
            h_layout1.setSelected(true);
        }
    }

    /**
     * Clears both buttons and then selects the clicked one, so exactly one stays selected. Only
     * the listeners call this, and they exist only after both buttons were created.
     */
    private void clickBiao(View v,int i) {
        h_layout1.setSelected(false);
        h_layout2.setSelected(false);
        v.setSelected(true);
        zhuTu.changeIndex(i);
    }

    /**
     * Order matters. initHengTitle adds to v_layout, which initZhuTu creates, and iniHengUnit adds
     * to heng_title_layout, which initHengTitle creates.
     */
    private void initChart() {
        h_layout = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//最外层横向布局
        params.rightMargin = DisplayUtil.dip2px(mContext,10);
        params.leftMargin = DisplayUtil.dip2px(mContext,15);
        params.topMargin = DisplayUtil.dip2px(mContext,5);
        h_layout.setLayoutParams(params);
        h_layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(h_layout);
        initZongTitle();
        initZongLine();
        initZhuTu();
        initHengTitle();
        iniHengUnit();
    }

    private void iniHengUnit() {
        // heng_title_layout exists only when heng_title is non-empty, so a horizontal unit is
        // shown only with a horizontal title.
        if(heng_unit.length()>0&&heng_title_layout!=null)
        {
            TextView unit_heng = new TextView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Puts the unit at the right end of the label strip, on top of the label area.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            unit_heng.setText(heng_unit);
            unit_heng.setTextColor(Color.parseColor("#222222"));
            unit_heng.setTextSize(10);
            unit_heng.setTypeface(Typeface.DEFAULT_BOLD);
            unit_heng.setLayoutParams(params);
            heng_title_layout.addView(unit_heng);
        }
    }

    private void initHengTitle() {
        if(heng_title.length()>0)
        {
            // A RelativeLayout, so each label can be placed freely by its left margin.
            heng_title_layout = new RelativeLayout(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext, bottom_title_height));
            heng_title_layout.setLayoutParams(params);
            v_layout.addView(heng_title_layout);
            // Labels are positioned once the chart width is known
            v_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback, since later layout passes would only compute
                    // the same label positions again.
                    v_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // With zongCount 0 there are no cells and no labels.
                    if(zongCount==0){
                        return;
                    }
                    // Example: width 600px and zongCount 6 give cells of 100px, so label i starts
                    // at 50 + 100*i px, less 3dp per index.
                    int rec_width = v_layout.getMeasuredWidth()/zongCount;
                    String[] heng_t = heng_title.split(",");
                    // The labels are added once, from the widths measured on the first pass.
                    if(isFirst)
                    {
                        for (int i = 0; i < heng_t.length; i++) {
                            int margin_left = (rec_width/2)+rec_width*i;
                            TextView textView = new TextView(mContext);
                            // Each label is one cell wide with centred text, so label i is centred
                            // on the boundary after cell i. It is then shifted left 3dp per index.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rec_width, DisplayUtil.dip2px(mContext, bottom_title_height));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            params.leftMargin = margin_left-DisplayUtil.dip2px(mContext,3)*i;
                            textView.setTextSize(10);
                            textView.setTextColor(Color.parseColor("#222222"));
                            textView.setText(heng_t[i]);
                            textView.setLayoutParams(params);
                            heng_title_layout.addView(textView);
                        }
                        isFirst = false;
                    }
                }
            });
        }
    }

    /**
     * Creates the column that holds the chart, the horizontal axis line and, later, the label
     * strip. initHengTitle needs it to exist.
     */
    private void initZhuTu() {
        v_layout = new LinearLayout(mContext);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        v_layout.setOrientation(VERTICAL);
        v_layout.setLayoutParams(params1);
        h_layout.addView(v_layout);
        zhuTu = new ZhuTu3(mContext);
        // Example: reginHeight 44 and hengCount 5 give 5 × 22dp. That matches five vertical labels
        // of 22dp each. An odd reginHeight is rounded down by integer division, and a hengCount of
        // 0 gives height 0.
        int height = hengCount*DisplayUtil.dip2px(mContext, reginHeight/2);
        zhuTu.setHorNum(hengCount);
        zhuTu.setVerNum(zongCount);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,height);
        params.rightMargin = DisplayUtil.dip2px(mContext,15);
        // The -1dp left and bottom margins let the chart overlap the axis lines by one dp.
        params.leftMargin = DisplayUtil.dip2px(mContext,-1);
        params.topMargin= DisplayUtil.dip2px(mContext,reginHeight/4);
        params.bottomMargin= DisplayUtil.dip2px(mContext,-1);
        params.gravity = Gravity.BOTTOM;
        zhuTu.setLayoutParams(params);
        v_layout.addView(zhuTu);
        // This local line is the horizontal axis under the chart. The field line holds the
        // vertical axis from initZongLine.
        ImageView line = new ImageView(mContext);
        LayoutParams params11 = new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,2));
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        params11.rightMargin = DisplayUtil.dip2px(mContext, 5);
        line.setLayoutParams(params11);
        v_layout.addView(line);
    }

    private void initZongLine() {
        line = new ImageView(mContext);
        // 2dp wide and as tall as the chart row. Its bottom margin keeps it off the horizontal
        // label strip.
        LayoutParams params = new LayoutParams(DisplayUtil.dip2px(mContext, 2),
                LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        params.leftMargin = DisplayUtil.dip2px(mContext, 2);
        params.bottomMargin = DisplayUtil.dip2px(mContext, bottom_title_height);
        line.setLayoutParams(params);
        h_layout.addView(line);
    }
    /**
     * Adds one right-aligned label per comma-separated entry, stacked top-down, each reginHeight/2
     * dp tall to match a chart row. The count comes from the string, not from hengCount.
     */
    private void initZongTitle() {
        if(zong_title.length()>0)
        {
            LinearLayout zong_title_layout = new LinearLayout(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            zong_title_layout.setLayoutParams(params);
            zong_title_layout.setOrientation(VERTICAL);
            h_layout.addView(zong_title_layout);
            String[] zong_t = zong_title.split(",");
            for(int i=0;i<zong_t.length;i++)
            {
                TextView textView =new TextView(mContext);
                LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext, reginHeight/2));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                params1.gravity = Gravity.RIGHT;
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setText(zong_t[i]);
                textView.setLayoutParams(params1);
                zong_title_layout.addView(textView);
            }
        }
    }


    /**
     * Sits between the legend and the chart row. Its 15dp left margin matches the chart row's left
     * margin.
     */
    private void iniZongUnit() {
        if(zong_unit.length()>0)
        {
            TextView unit_zong = new TextView(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtil.dip2px(mContext,15);
            params.topMargin = DisplayUtil.dip2px(mContext,20);
            unit_zong.setText(zong_unit);
            unit_zong.setTextColor(Color.parseColor("#222222"));
            unit_zong.setTextSize(10);
            unit_zong.setTypeface(Typeface.DEFAULT_BOLD);
            unit_zong.setLayoutParams(params);
            addView(unit_zong);
        }
    }
    /**
     * Added first, so it sits at the top, centred in 14sp bold.
     */
    private void initTitle() {
        if(title.length()>0)
        {
            TextView tv_title = new TextView(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            tv_title.setText(title);
            tv_title.setTextColor(Color.parseColor("#222222"));
            tv_title.setTextSize(14);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            tv_title.setLayoutParams(params);
            addView(tv_title);
        }
    }
    /**
     * Number of chart rows. It sets the chart height and the chart's horizontal number.
     */
    public void setHengCount(int hengCount) {
        this.hengCount = hengCount;
    }
    /**
     * Number of chart columns. It is passed to the chart and divides the measured width into label
     * cells, and 0 leaves the labels out.
     */
    public void setZongCount(int zongCount) {
        this.zongCount = zongCount;
    }
    /**
     * Comma-separated labels. Empty means no label strip, which also hides the horizontal unit.
     */
    public void setHeng_title(String heng_title) {
        this.heng_title = heng_title;
    }
    /**
     * Comma-separated labels, one per chart row from the top.
     */
    public void setZong_title(String zong_title) {
        this.zong_title = zong_title;
    }
    public void setHeng_unit(String heng_unit) {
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

    /**
     * Used by begin only, so a change after begin has no effect on views already built.
     */
    public void setReginHeight(int reginHeight) {
        this.reginHeight = reginHeight;
    }

    /**
     * Expects two "/"-separated entries, as initBiaoZhu requires. Empty means no legend.
     */
    public void setBiaozhu(String biaozhu) {
        this.biaozhu = biaozhu;
    }
}
