/*
 * Builds a bar-chart panel entirely in code, as a vertical LinearLayout. From top to bottom it
 * holds an optional bold title, an optional vertical-axis unit, and a horizontal row with
 * vertical-axis labels, a vertical axis line and a column. That column holds the chart view, a
 * horizontal axis line and a row of horizontal-axis labels. Callers fill the fields through the
 * setters and then call begin(), which reads most of them once while building views. Horizontal
 * labels are placed later, in a one-shot layout listener, because their width comes from the
 * measured chart column; that listener reads zongCount and heng_title again at that point.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 功能：柱形图内容集合类<br>
 * 详细描述：包括title，zhuTu，titleHeng
 * <p/>
 */
public class ZhuTuContent1 extends LinearLayout {

    /**
     * Base size in dp: each chart row and each vertical label is reginHeight / 2 dp tall, and the
     * chart and label column start reginHeight / 4 dp down. Integer division applies, so the
     * default 44 gives 22 and 11.
     */
    int reginHeight = 44;
    /**
     * Height in dp of the horizontal label row. It is also the bottom margin of the vertical axis
     * line, so that line ends above the label row.
     */
    int bottom_title_height = 15;
    int gap = 24;
    /**
     * hengCount sets the chart height as a number of rows, while zongCount divides the chart
     * column width into one slot per horizontal label.
     */
    int hengCount = 0;
    int zongCount = 0;
    /**
     * 0 selects ZhuTu for the chart, and any other value selects ZhuTu1.
     */
    int Oritation = 0;

    /**
     * Label strings are comma separated, one label per piece. An empty title, label or unit string
     * skips building that part.
     */
    String heng_title = "";
    String zong_title = "";
    String title = "";
    String heng_unit = "";
    String zong_unit = "";
    int space = 0;

    Context mContext;

    LinearLayout h_layout;
    LinearLayout v_layout;
    ImageView line;
    RelativeLayout heng_title_layout;

    public ZhuTuContent1(Context context) {
        this(context, null);
    }

    public ZhuTuContent1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The title and unit are added to this vertical layout before the chart row, so they stack
     * above it. Each call appends a new set of child views.
     */
    public void begin() {
        initTitle();
        iniZongUnit();
        initChart();
    }

    private void initChart() {
        h_layout = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtil.dip2px(mContext, 10);
        params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        params.topMargin = DisplayUtil.dip2px(mContext, 5);
        h_layout.setLayoutParams(params);
        h_layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(h_layout);
        // Order matters. Children of h_layout appear left to right as labels, axis line and chart
        // column. initHengTitle adds to the v_layout created by initZhuTu, and iniHengUnit needs
        // the heng_title_layout created by initHengTitle.
        initZongTitle();
        initZongLine();
        initZhuTu();
        initHengTitle();
        iniHengUnit();
    }

    private void iniHengUnit() {
        // the unit label sits in the horizontal title row, which only exists when heng_title is set
        if (heng_unit.length() > 0 && heng_title_layout != null) {
            TextView unit_heng = new TextView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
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
        if (heng_title.length() > 0) {
            heng_title_layout = new RelativeLayout(mContext);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dip2px(mContext, bottom_title_height));
            heng_title_layout.setLayoutParams(params);
            v_layout.addView(heng_title_layout);
            // labels are placed once the chart width is known
            v_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener on its first call adds the labels once.
                            // Without it, every later layout pass would add another full set.
                            v_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // With zongCount 0 there are no columns and no labels.
                            if (zongCount == 0) {
                                return;
                            }
                            // Example: a 300 px wide v_layout with zongCount 5 gives 60 px per
                            // label.
                            int rec_width = v_layout.getMeasuredWidth() / zongCount;
                            String[] heng_t = heng_title.split(",");
                            for (int i = 0; i < heng_t.length; i++) {
                                // Labels are laid side by side at multiples of the slot width.
                                int margin_left = i * rec_width;
                                TextView textView = new TextView(mContext);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        rec_width,
                                        DisplayUtil.dip2px(mContext, bottom_title_height));
                                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                                // Each label is also pulled left by i dp. For example, with a 60
                                // px slot, i = 2 and 1 dp = 2 px, the margin is 120 - 4 = 116 px.
                                params.leftMargin = margin_left - DisplayUtil.dip2px(mContext, 1) * i;
                                textView.setTextSize(10);
                                textView.setTextColor(Color.parseColor("#222222"));
                                textView.setText(heng_t[i]);
                                textView.setLayoutParams(params);
                                heng_title_layout.addView(textView);
                            }
                        }
                    });
        }
    }

    private void initZhuTu() {
        v_layout = new LinearLayout(mContext);
        LayoutParams params1 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        v_layout.setOrientation(LinearLayout.VERTICAL);
        v_layout.setLayoutParams(params1);
        h_layout.addView(v_layout);

        /** 按方向选择柱状图View */
        if (Oritation == 0) {
            final ZhuTu zhuTu = new ZhuTu(mContext);
            // Chart height is rows times half of reginHeight. For example, hengCount 5 with the
            // default 44 gives 5 × dip2px(22).
            int height = hengCount * DisplayUtil.dip2px(mContext, reginHeight / 2);
            zhuTu.setHorNum(hengCount);
            zhuTu.setVerNum(zongCount);
            zhuTu.setGap_Zhu(gap);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    height);
            params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            // The negative left and bottom margins of one dp pull the chart onto the vertical axis
            // line beside it and the horizontal line added below it.
            params.leftMargin = DisplayUtil.dip2px(mContext, -1);
            // This top margin equals the label column's top margin, and row height equals label
            // height, so each vertical label lines up with one chart row.
            params.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
            params.bottomMargin = DisplayUtil.dip2px(mContext, -1);
            params.gravity = Gravity.BOTTOM;
            zhuTu.setLayoutParams(params);
            v_layout.addView(zhuTu);

        } else {
            // Same setup as the other branch; only the chart class differs.
            final ZhuTu1 zhuTu = new ZhuTu1(mContext);
            int height = hengCount * DisplayUtil.dip2px(mContext, reginHeight / 2);
            zhuTu.setHorNum(hengCount);
            zhuTu.setVerNum(zongCount);
            zhuTu.setGap_Zhu(gap);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    height);
            params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            params.leftMargin = DisplayUtil.dip2px(mContext, -1);
            params.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
            params.bottomMargin = DisplayUtil.dip2px(mContext, -1);
            params.gravity = Gravity.BOTTOM;
            zhuTu.setLayoutParams(params);
            v_layout.addView(zhuTu);
        }

        // Horizontal axis line, 2 dp tall, under the chart. This local variable is distinct from
        // the field line, which holds the vertical axis.
        ImageView line = new ImageView(mContext);
        LayoutParams params11 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 2));
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        params11.rightMargin = DisplayUtil.dip2px(mContext, 5);
        line.setLayoutParams(params11);
        v_layout.addView(line);
    }

    private void initZongLine() {
        line = new ImageView(mContext);
        LayoutParams params = new LayoutParams(
                DisplayUtil.dip2px(mContext, 2),
                LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#1c9cf6"));
        params.leftMargin = DisplayUtil.dip2px(mContext, 2);
        // This bottom margin keeps the vertical line from reaching into the horizontal label row
        // beside it.
        params.bottomMargin = DisplayUtil.dip2px(mContext, bottom_title_height);
        line.setLayoutParams(params);
        h_layout.addView(line);
    }

    private void initZongTitle() {
        if (zong_title.length() > 0) {
            LinearLayout zong_title_layout = new LinearLayout(mContext);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            params.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
            zong_title_layout.setLayoutParams(params);
            zong_title_layout.setOrientation(LinearLayout.VERTICAL);
            h_layout.addView(zong_title_layout);
            // Each comma piece becomes one label, from top to bottom. The count comes from the
            // string, not from hengCount.
            String[] zong_t = zong_title.split(",");
            for (int i = 0; i < zong_t.length; i++) {
                TextView textView = new TextView(mContext);
                LayoutParams params1 = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dip2px(mContext, reginHeight / 2));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Right gravity pushes each label against the vertical axis line that follows the
                // column.
                params1.gravity = Gravity.RIGHT;
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setText(zong_t[i]);
                textView.setLayoutParams(params1);
                zong_title_layout.addView(textView);
            }
        }
    }

    private void iniZongUnit() {
        if (zong_unit.length() > 0) {
            TextView unit_zong = new TextView(mContext);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The 15 dp left margin equals h_layout's left margin, so the unit sits above the
            // vertical labels.
            params.leftMargin = DisplayUtil.dip2px(mContext, 15);
            params.topMargin = DisplayUtil.dip2px(mContext, 20);
            unit_zong.setText(zong_unit);
            unit_zong.setTextColor(Color.parseColor("#222222"));
            unit_zong.setTextSize(10);
            unit_zong.setTypeface(Typeface.DEFAULT_BOLD);
            unit_zong.setLayoutParams(params);
            addView(unit_zong);
        }
    }

    private void initTitle() {
        if (title.length() > 0) {
            TextView tv_title = new TextView(mContext);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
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
     * The setters only store values, so they must run before begin() to take effect. The exception
     * is zongCount and heng_title, which the deferred label pass reads again at first layout.
     */
    public void setHengCount(int hengCount) {
        this.hengCount = hengCount;
    }

    public void setZongCount(int zongCount) {
        this.zongCount = zongCount;
    }

    public void setHeng_title(String heng_title) {
        this.heng_title = heng_title;
    }

    public void setZong_title(String zong_title) {
        this.zong_title = zong_title;
    }

    public void setHeng_unit(String heng_unit) {
        this.heng_unit = heng_unit;
    }

    public void setZong_unit(String zong_unit) {
        this.zong_unit = zong_unit;
    }

    /**
     * Any nonzero value switches the chart to ZhuTu1.
     */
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
        // Passed unchanged to the chart view through setGap_Zhu.
        this.gap = gap;
    }

    /**
     * Changes row height, label height and top offsets together, since all are derived from this
     * value.
     */
    public void setReginHeight(int reginHeight) {
        this.reginHeight = reginHeight;
    }
}
