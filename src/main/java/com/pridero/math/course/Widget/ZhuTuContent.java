/*
 * Assembles a chart from child views stacked vertically: an optional bold title, an optional
 * vertical-axis unit, and then a horizontal row. That row holds the vertical-axis labels, a
 * vertical axis line, and a column containing the chart view, a horizontal axis line and the
 * horizontal-axis labels. Every setter must be called before begin(), which builds all the
 * children in one pass and adds them again if it is called twice. Label strings are
 * comma-separated, and the vertical labels share the chart's row height of reginHeight/2 dp. The
 * horizontal labels are placed only after layout, once the chart's width is known.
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

public class ZhuTuContent extends LinearLayout {
	Context mContext;
	/**
	 * Sizes in dp: reginHeight is twice the row height, and bottom_title_height is the height of
	 * the horizontal label strip. gap is passed to the chart and is also used in pixel arithmetic
	 * for the horizontal labels.
	 */
	int reginHeight = 44;
	int bottom_title_height = 15;
	int gap = 24;
	/**
	 * hengCount is passed as the chart's horNum and sets its height; zongCount is passed as its
	 * verNum and divides the width when the horizontal labels are placed.
	 */
	int hengCount = 0;
	int zongCount = 0;
	/**
	 * 0 selects ZhuTu, and any other value selects ZhuTu1.
	 */
	int Oritation = 0;
	String heng_title = "";
	String zong_title = "";
	String title = "";
	String heng_unit = "";
	String zong_unit = "";
	int space = 0;
	RelativeLayout heng_title_layout;
	LinearLayout v_layout, h_layout;
	/**
	 * Holds the vertical axis line; the horizontal line in initZhuTu is a separate local.
	 */
	ImageView line;

	public ZhuTuContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	public ZhuTuContent(Context context) {
		this(context, null);
	}
	
	/**
	 * The title and vertical unit appear above the chart row because children of this vertical
	 * layout stack in the order they are added.
	 */
	public void begin() {
		initTitle();
		iniZongUnit();
		initChart();
	}

	/**
	 * Order matters: h_layout places its children left to right, and initHengTitle and iniHengUnit
	 * need the v_layout and heng_title_layout made by the calls before them.
	 */
	private void initChart() {
		h_layout = new LinearLayout(mContext);
		LayoutParams params_h_layout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params_h_layout.rightMargin = DisplayUtil.dip2px(mContext, 10);
		params_h_layout.leftMargin = DisplayUtil.dip2px(mContext, 15);
		params_h_layout.topMargin = DisplayUtil.dip2px(mContext, 5);
		h_layout.setLayoutParams(params_h_layout);
		h_layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(h_layout);

		initZongTitle();
		initZongLine();
		initZhuTu();
		initHengTitle();
		iniHengUnit();

	}

	/**
	 * heng_title_layout exists only when heng_title is non-empty, so a horizontal unit is shown
	 * only with a horizontal title.
	 */
	private void iniHengUnit() {
		if (heng_unit.length() > 0 && heng_title_layout != null) {
			TextView unit_heng = new TextView(mContext);
			RelativeLayout.LayoutParams mly = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Right-aligned inside the label strip, next to the labels.
			mly.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			unit_heng.setText(heng_unit);
			unit_heng.setTextColor(Color.parseColor("#222222"));
			unit_heng.setTextSize(10);
			unit_heng.setTypeface(Typeface.DEFAULT_BOLD);
			unit_heng.setLayoutParams(mly);
			heng_title_layout.addView(unit_heng);
		}
	}

	/**
	 * The strip is added to v_layout below the chart and its axis line, and is bottom_title_height
	 * dp tall.
	 */
	private void initHengTitle() {
		if (heng_title.length() > 0) {
			heng_title_layout = new RelativeLayout(mContext);
			LayoutParams params_heng_title_layout = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					DisplayUtil.dip2px(mContext, bottom_title_height));
			heng_title_layout.setLayoutParams(params_heng_title_layout);
			v_layout.addView(heng_title_layout);

			// 布局完成后按柱图宽度放置横轴标题，只放一次
			v_layout.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Removed first so that the labels are added once rather than on every
							// layout pass.
							v_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							// Estimates one bar width from the measured width minus the gaps and
							// zongCount pixels. For width 600, gap 24 and zongCount 4, this gives
							// (600 - 48 - 24 - 4) * 2 / 4 = 262.
							float rec_width = ((v_layout.getMeasuredWidth()
									- gap * zongCount / 2f - gap - zongCount
									* 1) * 2f / zongCount);

							String[] heng_t = heng_title.split(",");
							for (int i = 0; i < heng_t.length; i++) {

								// Label i starts after i + 1 half gaps, i bars and i more half
								// gaps, plus 2 dp per index. With the numbers above, label 0
								// starts at 12 and label 1 at 298 plus 2 dp, and each label is 286
								// wide.
								int margin_left = (int) (((i + 1) * (gap / 2f)
										+ i * rec_width + i * (gap / 2f)));
								TextView temp_tv = new TextView(
										mContext);
								RelativeLayout.LayoutParams params_temp_tv = new RelativeLayout.LayoutParams(
										(int) rec_width + gap,
										DisplayUtil.dip2px(
												mContext,
												bottom_title_height));
								temp_tv.setGravity(Gravity.CENTER_HORIZONTAL);
								params_temp_tv.leftMargin = margin_left+DisplayUtil.dip2px(
										mContext, 2)*i;
								temp_tv.setTextSize(10);
								temp_tv.setTextColor(Color
										.parseColor("#222222"));
								temp_tv.setText(heng_t[i]);
								temp_tv.setLayoutParams(params_temp_tv);
								heng_title_layout.addView(temp_tv);
							}

						}
					});

		}
	}

	private void initZhuTu() {
		v_layout = new LinearLayout(mContext);
		LayoutParams params_v_layout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		v_layout.setOrientation(LinearLayout.VERTICAL);
		v_layout.setLayoutParams(params_v_layout);
		h_layout.addView(v_layout);

		// Both branches configure their chart in the same way; only the class differs.
		if (Oritation == 0) {
			ZhuTu myZhuTuView = new ZhuTu(mContext);
			// The height is one row of reginHeight / 2 dp per hengCount, using integer division,
			// so the default of 44 gives 22 dp rows that match the vertical labels.
			int height = (hengCount+0) * DisplayUtil.dip2px(mContext, reginHeight / 2);

			myZhuTuView.setHorNum(hengCount);
			myZhuTuView.setVerNum(zongCount);
			myZhuTuView.setGap_Zhu(gap);
			LayoutParams params_myZhuTuView = new LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			params_myZhuTuView.rightMargin = DisplayUtil.dip2px(mContext, 15);
			// Margins of -1 dp on the left and bottom shift the chart toward the vertical line
			// before it and the horizontal line after it.
			params_myZhuTuView.leftMargin = DisplayUtil.dip2px(mContext, -1);
			params_myZhuTuView.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
			params_myZhuTuView.bottomMargin = DisplayUtil
					.dip2px(mContext, -1);
			params_myZhuTuView.gravity = Gravity.BOTTOM;

			myZhuTuView.setLayoutParams(params_myZhuTuView);

			v_layout.addView(myZhuTuView);
		} else {
			ZhuTu1 myZhuTuView = new ZhuTu1(mContext);
			int height = (hengCount+0) * DisplayUtil.dip2px(mContext, reginHeight / 2);

			myZhuTuView.setHorNum(hengCount);
			myZhuTuView.setVerNum(zongCount);
			myZhuTuView.setGap_Zhu(gap);
			LayoutParams params_myZhuTuView = new LayoutParams( LayoutParams.MATCH_PARENT, height);
			params_myZhuTuView.rightMargin = DisplayUtil.dip2px(mContext, 15);
			params_myZhuTuView.leftMargin =  DisplayUtil.dip2px(mContext, -1);
			params_myZhuTuView.topMargin = DisplayUtil.dip2px(mContext, reginHeight / 4);
			params_myZhuTuView.bottomMargin = DisplayUtil.dip2px(mContext, -1);
			params_myZhuTuView.gravity = Gravity.BOTTOM;

			myZhuTuView.setLayoutParams(params_myZhuTuView);

			v_layout.addView(myZhuTuView);
		}

		// The horizontal axis line under the chart, 2 dp tall.
		ImageView line = new ImageView(mContext);
		LayoutParams params_line = new LayoutParams( LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext, 2));
		line.setBackgroundColor(Color.parseColor("#1c9cf6"));
		params_line.rightMargin = DisplayUtil.dip2px(mContext, 5);
		line.setLayoutParams(params_line);
		v_layout.addView(line);

	}

	private void initZongLine() {
		line = new ImageView(mContext);
		LayoutParams params_line = new LayoutParams( DisplayUtil.dip2px(mContext, 2), LayoutParams.MATCH_PARENT);
		line.setBackgroundColor(Color.parseColor("#1c9cf6"));
		params_line.leftMargin = DisplayUtil.dip2px(mContext, 2);
		// Stops bottom_title_height dp short of the bottom of the row, which is the height of the
		// horizontal label strip.
		params_line.bottomMargin = DisplayUtil.dip2px(mContext, bottom_title_height);
		line.setLayoutParams(params_line);
		h_layout.addView(line);
	}

	/**
	 * Each label is reginHeight / 2 dp tall and vertically centred, so label i is centred (i +
	 * 1/2) × reginHeight/2 dp from the top. Given the chart's top margin of reginHeight/4 dp, that
	 * is the top edge of chart row i.
	 */
	private void initZongTitle() {
		if (zong_title.length() > 0) {
			LinearLayout zong_title_layout = new LinearLayout(mContext);
			LayoutParams params_zong_title_layout = new LayoutParams( LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			zong_title_layout.setLayoutParams(params_zong_title_layout);
			zong_title_layout.setOrientation(LinearLayout.VERTICAL);

			h_layout.addView(zong_title_layout);
			String[] zong_t = zong_title.split(",");
			for (int i = 0; i < zong_t.length; i++) {
				TextView temp_tv = new TextView(mContext);
				LayoutParams params_temp_tv = new LayoutParams(
						LayoutParams.WRAP_CONTENT,  DisplayUtil.dip2px(mContext,reginHeight / 2));
				temp_tv.setGravity(Gravity.CENTER_VERTICAL);
				params_temp_tv.gravity = Gravity.RIGHT;
				temp_tv.setTextSize(10);
				temp_tv.setTextColor(Color.parseColor("#222222"));
				temp_tv.setText(zong_t[i]);
				temp_tv.setLayoutParams(params_temp_tv);
				zong_title_layout.addView(temp_tv);
			}
		}
	}

	/**
	 * Placed above the chart row and indented 15 dp, so it sits over the vertical axis.
	 */
	private void iniZongUnit() {
		if (zong_unit.length() > 0) {
			TextView unit_zong = new TextView(mContext);
			LayoutParams params_unit_zong = new LayoutParams(     LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_unit_zong.leftMargin = DisplayUtil.dip2px(mContext,15);
			params_unit_zong.topMargin = DisplayUtil.dip2px(mContext,20);
			unit_zong.setText(zong_unit);
			unit_zong.setTextColor(Color.parseColor("#222222"));
			unit_zong.setTextSize(10);
			unit_zong.setTypeface(Typeface.DEFAULT_BOLD);
			unit_zong.setLayoutParams(params_unit_zong);

			addView(unit_zong);
		}

	}

	/**
	 * Shown only when a title is set, and centred horizontally.
	 */
	private void initTitle() {
		if (title.length() > 0) {
			TextView tv_title = new TextView(mContext);
			LayoutParams params_tv_title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_tv_title.gravity = Gravity.CENTER_HORIZONTAL;
			tv_title.setText(title);
			tv_title.setTextColor(Color.parseColor("#222222"));
			tv_title.setTextSize(14);
			tv_title.setTypeface(Typeface.DEFAULT_BOLD);
			tv_title.setLayoutParams(params_tv_title);

			addView(tv_title);
		}
	}
	/**
	 * The setters only store values; they take effect at the next begin().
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
		this.gap = gap;
	}
public void setReginHeight(int reginHeight) {
	this.reginHeight = reginHeight;
}
}
