/*
 * Shows the numbers 1 to 100 as a 10×10 grid of toggle buttons and checks the chosen set. Each
 * button's tag is its number. Click adds or removes that number in lst_tag and flips the button's
 * selected state and text colour. makeCalculate sorts the selection and, depending on the type set
 * by sendData, compares it with every multiple of param up to 100 (type "1") or with the
 * comma-separated numbers of requireText (type "2").
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class A73Frag extends BaseFragment {
	String compType;
	String compParam;
	String[] compRequire;

	/**
	 * Numbers currently selected, in click order until makeCalculate sorts them. Each appears at
	 * most once, because a second click removes it.
	 */
	List<Integer> lst_tag = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		AddView();
		return baseview;
	}

	void AddView() {
		LinearLayout ll = new LinearLayout(mContext);
		ll_content.addView(ll);
		RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
		ll.setLayoutParams(lp_ll);
		ll.setBackgroundResource(R.drawable.border_c9_w4_49bfa2);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Row i holds i*10+1 to i*10+10; for example row 3 holds 31..40. Rows are 3 dp apart, with
		// 9 dp above the first row and 9 dp below the last.
		for (int i = 0; i < 10; i++) {
			LinearLayout ll_1 = new LinearLayout(mContext);
			ll.addView(ll_1);
			LinearLayout.LayoutParams lp_ll_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp_ll_1.gravity = Gravity.CENTER_HORIZONTAL;
			if (i == 0) {
				lp_ll_1.setMargins(0, DisplayUtil.dip2px(mContext, 9), 0, 0);
			} else if (i == 9) {
				lp_ll_1.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 9));
			} else {
				lp_ll_1.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 0));
			}

			ll_1.setLayoutParams(lp_ll_1);
			for (int j = 1; j < 11; j++) {
				TextView tv = new TextView(mContext);
				ll_1.addView(tv);
				tv.setText((i * 10 + j) + "");
				tv.setTag(i * 10 + j);
				tv.setTextColor(getResources().getColor(R.color.a79c96));
				tv.getPaint().setFakeBoldText(true);
				tv.setBackgroundResource(R.drawable.selector_w1_c10_ff9657_a79c96);
				tv.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
						DisplayUtil.dip2px(mContext, 30));
				// Buttons are 30 dp wide with 3 dp gaps and 8 dp at each end, so a row is 8 +
				// 10·30 + 9·3 + 8 = 343 dp wide.
				if (j == 1) {
					lp_tv.setMargins(DisplayUtil.dip2px(mContext, 8), 0, 0, 0);
				} else if (j == 10) {
					lp_tv.setMargins(DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 8), 0);
				} else {
					lp_tv.setMargins(DisplayUtil.dip2px(mContext, 3), 0, 0, DisplayUtil.dip2px(mContext, 0));
				}
				tv.setLayoutParams(lp_tv);
				tv.setOnClickListener(new Click());
			}
		}
	}

	class Click implements View.OnClickListener {

		/**
		 * The selected state drives the selector background, and the text colour is set alongside
		 * it to match.
		 */
		@Override
		public void onClick(View v) {
			if (firstChangeBtnStatus) {
				mChangeBtnStatusInterface.BtnStatusChange();
			}
			TextView tv = (TextView) v;
			int tag = (int) v.getTag();
			boolean b = true;
			for (int i = 0; i < lst_tag.size(); i++) {
				if (tag == lst_tag.get(i)) {
					b = false;
					v.setSelected(false);
					tv.setTextColor(getResources().getColor(R.color.a79c96));
					lst_tag.remove(i);
					break;
				}
			}
			if (b) {
				v.setSelected(true);
				tv.setTextColor(getResources().getColor(R.color.textblack));
				lst_tag.add(tag);
			}
		}
	}

	@Override
	public void makeCalculate() {
		super.makeCalculate();
		// Sorting makes the result independent of click order, because both expected lists are
		// compared index by index in ascending order.
		Collections.sort(lst_tag);
		switch (compType) {
		case "1":
			List<Integer> lst_result = new ArrayList<>();
			// Example: param "25" yields 25, 50, 75, 100, and the result is true only when exactly
			// those four numbers are selected.
			int beishu = Integer.parseInt(compParam);
			for (int i = 1; i < 101; i++) {
				if (i % beishu == 0) {
					lst_result.add(i);
				}
			}
			if (lst_result.size() == lst_tag.size()) {
				for (int i = 0; i < lst_result.size(); i++) {
					if (lst_result.get(i) != lst_tag.get(i)) {
						mCalculationInterface.Calculation(false, 1);
						break;
					} else {
						if (i == lst_result.size() - 1) {
							mCalculationInterface.Calculation(true, 1);
						}
					}

				}
			} else {
				mCalculationInterface.Calculation(false, 1);
			}
			break;
		case "2":
			// requireText must list its numbers in ascending order, because they are compared
			// position by position with the sorted selection.
			if (compRequire.length == lst_tag.size()) {
				for (int i = 0; i < lst_tag.size(); i++) {
					int expected = Integer.parseInt(compRequire[i]);
					if (expected != lst_tag.get(i)) {
						mCalculationInterface.Calculation(false, 1);
						break;
					} else {
						if (i == lst_tag.size() - 1) {
							mCalculationInterface.Calculation(true, 1);
						}
					}

				}
			} else {
				mCalculationInterface.Calculation(false, 1);
			}
			break;
		}

	}

	@Override
	public void sendData(String type, String param, String requireText, String require, String extra5, String extra6,
			String extra7, String extra8, String extra9, String extra10, String extra11, String extra12) {
		super.sendData(type, param, requireText, require, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12);
		compType = type;
		compParam = param;
		compRequire = requireText.split(",");
		this.require = require;
	}

}
