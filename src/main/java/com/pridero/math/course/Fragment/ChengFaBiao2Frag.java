/*
 * Builds a scrolling multiplication table with one row per entry of the comma list from S3, then
 * steps through the rows on a 2-second timer. sendData must run before onCreateView, because the
 * layout code sizes and fills every row from the parsed arrays. Each row is a block of icons
 * followed by six tagged TextViews, and the handler and ReSet find those views again through their
 * tags. Each timed step recolours the current row and sizes the box behind the rows to reach it.
 * It then fills in the product, plays the row's voice text and schedules the next step.
 * stepPending is shared with onResume and makeCalculate so that a pause resumes a waiting step and
 * a finished or cancelled run does not restart.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class ChengFaBiao2Frag extends BaseFragment {
	/**
	 * Bordered box drawn behind the rows; each step resizes it from the top so that it covers
	 * every row up to the current one.
	 */
	RelativeLayout	rl_kuang;
	/**
	 * Height in pixels of one table row, computed in onCreateView from the number of icon lines
	 * per row.
	 */
	int				rowHeight;

	/**
	 * Index of the row the next handler step will highlight; it stops advancing at the last row.
	 */
	int				CurrentCount	= 0;
	// 乘法表参数
	String			compParam[];
	/**
	 * Per-row texts taken from the fourth "|" field of S2, shown in tv6 until that row's step
	 * replaces them.
	 */
	String			compParam_s[];
	/**
	 * One entry per table row; its length sets the row count and the icons per row, and each entry
	 * is the text shown and spoken when its row is reached.
	 */
	String			compRequire[];
	ScrollView sv;
	// True while a highlight step is waiting to run.
	boolean			stepPending		= false;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// The first step is posted here and runs 2 seconds later, after AddView has built the tags
		// it looks up.
		super.onCreateView(inflater, container, savedInstanceState);
		mHandler.postDelayed(mRunnable, 2000);
		stepPending = true;
		// 每行最多5个图标，计算行数
		int line;
		// Icon lines per row are the ceiling of length / 5, so 7 entries give 2 lines and 10 give
		// 2.
		if (compRequire.length % 5 != 0 ) {
			line = compRequire.length / 5 + 1;
		} else {
			line = compRequire.length / 5;
		}
		// One line gives 37 dip; otherwise the integer formula runs, so 2 lines give (48 + 74) / 2
		// = 61 dip and 3 lines give 85 dip.
		if (line == 1) {
			rowHeight = DisplayUtil.dip2px(mContext, 37);
		} else {
			rowHeight = DisplayUtil.dip2px(mContext, ((line-1) * 48 + 74) / 2);
		}
		AddView();
		return baseview;
	}

	Runnable	mRunnable	= new Runnable() {
		@Override
		public void run() {
			stepPending = false;
			mHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Stacks rl_kuang and the row list in one RelativeLayout inside a ScrollView with 15 dip side
	 * and 30 dip top margins; rl_kuang is added first so it is drawn beneath the rows.
	 */
	void AddView() {
		sv = new ScrollView(mContext);
		sv.setVerticalScrollBarEnabled(false);
		ll_content.addView(sv);
		RelativeLayout.LayoutParams lp_sv = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp_sv.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 15), 0);
		sv.setLayoutParams(lp_sv);

		RelativeLayout rl = new RelativeLayout(mContext);
		sv.addView(rl);
		FrameLayout.LayoutParams lp_rl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(lp_rl);

		rl_kuang = new RelativeLayout(mContext);
		LinearLayout.LayoutParams lp_rl_kuang = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 137), rowHeight);
		rl_kuang.setLayoutParams(lp_rl_kuang);
		rl.addView(rl_kuang);

		LinearLayout ll = new LinearLayout(mContext);
		rl.addView(ll);
		RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp_ll);
		ll.setOrientation(LinearLayout.VERTICAL);
		AddItemView(ll);
	}

	/**
	 * Every row gets the same icon block of compRequire.length icons, 5 per line, then its texts
	 * from AddTextView.
	 */
	void AddItemView(LinearLayout ll) {
		for (int i = 0; i < compRequire.length; i++) {
			LinearLayout ll1 = new LinearLayout(mContext);
			ll.addView(ll1);
			LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 6), 0, 0, 0);
			ll1.setLayoutParams(lp_ll1);
			ll1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout ll2 = new LinearLayout(mContext);
			ll1.addView(ll2);
			// The 125 dip icon column plus the 6 dip row margin fits inside the 137 dip box width.
			LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 125), LayoutParams.WRAP_CONTENT);
			ll2.setLayoutParams(lp_rl);
			ll2.setOrientation(LinearLayout.VERTICAL);
			int line;
			if (compRequire.length % 5 != 0 ) {
				line = compRequire.length / 5 + 1;
			} else {
				line = compRequire.length / 5;
			}
			for (int j = 0; j < line; j++) {
				LinearLayout ll3 = new LinearLayout(mContext);
				ll2.addView(ll3);
				LinearLayout.LayoutParams lp_ll3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Spacing by line position: a first line of several gets 8 dip above, a last line
				// of several gets 3 above and 8 below, a single line gets 8 on both sides, and
				// middle lines get 3 above.
				if (j == 0 && j != line - 1) {
					lp_ll3.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
				} else if (j != 0 && j == line - 1) {
					lp_ll3.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 8));
				} else if (j == 0 && j == line - 1) {
					lp_ll3.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 8));
				} else {
					lp_ll3.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 0));
				}
				ll3.setLayoutParams(lp_ll3);
				if (j != line - 1) {
					for (int k = 0; k < 5; k++) {
						ImageView iv = new ImageView(mContext);
						iv.setImageBitmap(GetBitMap(compParam[2]));
						ll3.addView(iv);
						LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 21));
						if (k != 0) lp_iv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
						iv.setLayoutParams(lp_iv);
					}
				} else {
					int count;
					// The last line holds the remainder, or a full 5 when the length divides
					// evenly, so 7 entries give lines of 5 and 2.
					if (compRequire.length % 5 != 0) {
						count = compRequire.length % 5;
					} else {
						count = 5;
					}
					for (int k = 0; k < count; k++) {
						ImageView iv = new ImageView(mContext);
						iv.setImageBitmap(GetBitMap(compParam[2]));
						ll3.addView(iv);
						LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 21));
						if (k != 0) lp_iv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
						iv.setLayoutParams(lp_iv);
					}
				}
			}
			AddTextView(ll1, i);
		}
	}

	/**
	 * Adds the row's six TextViews, tagged "tv1" to "tv6" plus the row index: the 1-based row
	 * number, compParam[1], compParam[0], "=", an empty dashed answer box, and compParam_s[i].
	 */
	void AddTextView(LinearLayout ll1, int i) {
		TextView tv1 = new TextView(mContext);
		ll1.addView(tv1);
		LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 25));
		lp_tv1.gravity = Gravity.CENTER_VERTICAL;
		lp_tv1.setMargins(DisplayUtil.dip2px(mContext, 13), 0, 0, 0);
		tv1.setLayoutParams(lp_tv1);
		tv1.setText(i + 1 + "");
		tv1.setTag("tv1" + i);
		tv1.setTextSize(DisplayUtil.px2sp(mContext, 36));
		TextView tv2 = new TextView(mContext);
		ll1.addView(tv2);
		LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 25));
		lp_tv2.gravity = Gravity.CENTER_VERTICAL;
		lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 3), 0);
		tv2.setLayoutParams(lp_tv2);
		tv2.setText(compParam[1]);
		tv2.setTag("tv2" + i);
		tv2.setTextSize(DisplayUtil.px2sp(mContext, 36));
		TextView tv3 = new TextView(mContext);
		ll1.addView(tv3);
		LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 25));
		lp_tv3.gravity = Gravity.CENTER_VERTICAL;
		tv3.setLayoutParams(lp_tv3);
		tv3.setText(compParam[0]);
		tv3.setTag("tv3" + i);
		tv3.setTextSize(DisplayUtil.px2sp(mContext, 36));
		TextView tv4 = new TextView(mContext);
		ll1.addView(tv4);
		LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 25));
		lp_tv4.gravity = Gravity.CENTER_VERTICAL;
		lp_tv4.setMargins(DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 3), 0);
		tv4.setLayoutParams(lp_tv4);
		tv4.setText("=");
		tv4.setTag("tv4" + i);
		tv4.setTextSize(DisplayUtil.px2sp(mContext, 36));
		TextView tv5 = new TextView(mContext);
		ll1.addView(tv5);
		LinearLayout.LayoutParams lp_tv5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
		lp_tv5.gravity = Gravity.CENTER_VERTICAL;
		tv5.setLayoutParams(lp_tv5);
		tv5.setBackgroundResource(R.drawable.xuxian_38bb00_w1_r6);
		tv5.setGravity(Gravity.CENTER);
		tv5.setTag("tv5" + i);
		tv5.setTextSize(DisplayUtil.px2sp(mContext, 36));
		TextView tv6 = new TextView(mContext);
		ll1.addView(tv6);
		LinearLayout.LayoutParams lp_tv6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 25));
		lp_tv6.gravity = Gravity.CENTER_VERTICAL;
		lp_tv6.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
		tv6.setLayoutParams(lp_tv6);
		tv6.setGravity(Gravity.CENTER);
		tv6.setTag("tv6" + i);
		tv6.setText(compParam_s[i]);
		tv6.setTextSize(DisplayUtil.px2sp(mContext, 36));
		tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
		tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
		tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
		tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
		tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
		tv6.setTextColor(getResources().getColor(R.color.suanzhunum));

	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the timer is cancelled; stepPending is kept so onResume knows a step was waiting.
		mHandler.removeCallbacks(mRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A waiting step is restarted with a full 2-second delay; once the last row has run, or
		// makeCalculate has cleared the flag, nothing is posted.
		if (stepPending) {
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, 2000);
		}
	}

	// 切换下一个
	Handler	mHandler	= new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 1) {
								// Runs BtnStatusChange only on the first step for which
								// firstChangeBtnStatus is still set, and clears the flag
								// afterwards.
								if (firstChangeBtnStatus) {
									firstChangeBtnStatus = false;
									mChangeBtnStatusInterface.BtnStatusChange();
								}
								// Returns every row to the default colour so that only the current
								// row stays highlighted.
								ReSet();
								// rowHeight is one table row, so the box grows to cover rows 0
								// through CurrentCount. With 2 icon lines per row and CurrentCount
								// = 2, the box is 3 * 61 dip tall.
								RelativeLayout.LayoutParams lp_rl_kuang = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 137), rowHeight * (CurrentCount + 1));
								rl_kuang.setLayoutParams(lp_rl_kuang);
								rl_kuang.setBackgroundResource(R.drawable.jiafaqi2border);
								TextView tv1 = (TextView) baseview.findViewWithTag("tv1" + CurrentCount);
								tv1.setTextColor(getResources().getColor(R.color.titleSelect));
								TextView tv2 = (TextView) baseview.findViewWithTag("tv2" + CurrentCount);
								tv2.setTextColor(getResources().getColor(R.color.titleSelect));
								TextView tv3 = (TextView) baseview.findViewWithTag("tv3" + CurrentCount);
								tv3.setTextColor(getResources().getColor(R.color.titleSelect));
								TextView tv4 = (TextView) baseview.findViewWithTag("tv4" + CurrentCount);
								tv4.setTextColor(getResources().getColor(R.color.titleSelect));
								TextView tv5 = (TextView) baseview.findViewWithTag("tv5" + CurrentCount);
								tv5.setTextColor(getResources().getColor(R.color.titleSelect));
								TextView tv6 = (TextView) baseview.findViewWithTag("tv6" + CurrentCount);
								tv6.setTextColor(getResources().getColor(R.color.titleSelect));
								// The answer is the row number times compParam[0], so compParam[0]
								// must be integer text; for row index 2 and "4" the box shows 12.
								tv5.setText(Integer.parseInt(tv1.getText().toString()) * Integer.parseInt(tv3.getText().toString()) + "");
								tv6.setText(compRequire[CurrentCount]);
								vp.play(activity, 0, true,compRequire[CurrentCount], rl_kuang);
								vp.SetVoiceInterface(new VoiceCompleteInterface() {

									@Override
									public void paused(View view) {
									}

									@Override
									public void progress(int progress) {
									}

									@Override
									public void Complete(int mode) {
									}
								});
								// Steps continue until the last index, which stays in CurrentCount
								// after the final step.
								if (CurrentCount < compRequire.length - 1) {
									CurrentCount++;
									mHandler.postDelayed(mRunnable, 2000);
									stepPending = true;
								}
							}
						}
					};

	/**
	 * Restores the default text colour on all six tagged views of every row, which needs those
	 * views to exist.
	 */
	void ReSet() {
		for (int i = 0; i < compRequire.length; i++) {
			TextView tv1 = (TextView) baseview.findViewWithTag("tv1" + i);
			tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
			TextView tv2 = (TextView) baseview.findViewWithTag("tv2" + i);
			tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
			TextView tv3 = (TextView) baseview.findViewWithTag("tv3" + i);
			tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
			TextView tv4 = (TextView) baseview.findViewWithTag("tv4" + i);
			tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
			TextView tv5 = (TextView) baseview.findViewWithTag("tv5" + i);
			tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
			TextView tv6 = (TextView) baseview.findViewWithTag("tv6" + i);
			tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
		}
	}

	// 解析传入的参数
	@Override
	public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
		super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
		// S2 must have at least four "|" fields: the tv3 number, the tv2 text, the icon key for
		// GetBitMap, and the comma list for tv6. compParam_s needs at least as many entries as
		// compRequire, or AddTextView indexes past its end.
		compParam = S2.split("\\|");
		compParam_s = compParam[3].split(",");
		compRequire = S3.split(",");
		require = S4;
	}
	
	@Override
	public void makeCalculate() {
		super.makeCalculate();
		// Stops any waiting step and clears stepPending so a later onResume does not restart it,
		// then reports to mCalculationInterface with true and 2.
		mHandler.removeCallbacks(mRunnable);
		stepPending = false;
		mCalculationInterface.Calculation(true, 2);
	}

}
