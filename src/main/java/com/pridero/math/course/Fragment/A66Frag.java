/*
 * Builds an exercise with one picture and three clickable 4×4 grids, captioned front and side in
 * the first row and top in the second. The picture comes from the param string. Each cell is
 * tagged "k_ixj" (grid k, row i, column j). A click toggles "ixj" in that grid's list (lst1, lst2,
 * lst3) and repaints that grid. makeCalculate checks each list against its part of the requirement
 * text and accepts a selection that has the required shape after being moved to any position.
 * sendData has to run before the view is built, because AddView reads compParam.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class A66Frag extends BaseFragment {

	String compParam;
	String[] compRequire;
	String[] compRequire1;

	/**
	 * Selected cells of grids 0, 1 and 2, held as "ixj" strings in click order. A cell appears at
	 * most once, because a second click on it removes it.
	 */
	List<String> lst1 = new ArrayList<>();
	List<String> lst2 = new ArrayList<>();
	List<String> lst3 = new ArrayList<>();

	int[] location;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		AddView();
		AddLinearLayout();
		// Starts every cell of all three grids unselected by painting each cell's inner view. i
		// runs 0..15, so i/4 is the row and i%4 the column; for example i=6 gives tag "0_1x2".
		for (int i = 0; i < 16; i++) {
			LinearLayout layout = (LinearLayout) baseview.findViewWithTag("0_" + i / 4 + "x" + i % 4);
			View v = layout.getChildAt(0);
			if (v != null)
				v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
		}
		for (int i = 0; i < 16; i++) {
			LinearLayout layout = (LinearLayout) baseview.findViewWithTag("1_" + i / 4 + "x" + i % 4);
			View v = layout.getChildAt(0);
			if (v != null)
				v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
		}
		for (int i = 0; i < 16; i++) {
			LinearLayout layout = (LinearLayout) baseview.findViewWithTag("2_" + i / 4 + "x" + i % 4);
			View v = layout.getChildAt(0);
			if (v != null)
				v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
		}

		return baseview;
	}

	/**
	 * Places the picture at 345×135 dp, centred and 30 dp from the top. GetBitMap decodes it from
	 * compParam. Its id R.id.index is the anchor that AddLinearLayout positions the grids below.
	 */
	void AddView() {
		ImageView iv = new ImageView(mContext);
		iv.setId(R.id.index);
		RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
				DisplayUtil.dip2px(mContext, 135));
		lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
		iv.setLayoutParams(lp_iv);
		iv.setImageBitmap(GetBitMap(compParam));
		ll_content.addView(iv);
	}

	/**
	 * Builds a vertical container below the picture holding two centred rows. The first row
	 * receives grids 0 and 1 and the second receives grid 2. These indices decide which selection
	 * list and which requirement part each grid uses.
	 */
	void AddLinearLayout() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setId(R.id.index1);
		ll_content.addView(layout);
		RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_layout.addRule(RelativeLayout.BELOW, R.id.index);
		layout.setLayoutParams(lp_layout);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layout1 = new LinearLayout(mContext);
		layout.addView(layout1);
		LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout1.gravity = Gravity.CENTER_HORIZONTAL;
		layout1.setLayoutParams(lp_layout1);

		AddLayout_1(layout1);

		LinearLayout layout2 = new LinearLayout(mContext);
		layout.addView(layout2);
		LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout2.gravity = Gravity.CENTER_HORIZONTAL;
		layout2.setLayoutParams(lp_layout2);

		AddLayout_2(layout2);

	}

	/**
	 * Adds two columns, each 132 dp wide and 36 dp apart. Each column holds a bordered 132 dp
	 * square that Additem fills with grid 0 or grid 1, plus a caption 10 dp below it.
	 */
	void AddLayout_1(LinearLayout layout1) {
		LinearLayout layout1_1 = new LinearLayout(mContext);
		layout1.addView(layout1_1);
		LinearLayout.LayoutParams lp_layout1_1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 132),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout1_1.setLayoutParams(lp_layout1_1);
		layout1_1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout1_1_layout = new LinearLayout(mContext);
		layout1_1_layout.setBackgroundResource(R.drawable.border_w2_c0_808080);
		layout1_1.addView(layout1_1_layout);
		LinearLayout.LayoutParams lp_layout1_1_layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 132));
		layout1_1_layout.setLayoutParams(lp_layout1_1_layout);
		layout1_1_layout.setOrientation(LinearLayout.VERTICAL);
		Additem(layout1_1_layout, 0);
		TextView tv = new TextView(mContext);
		layout1_1.addView(tv);
		LinearLayout.LayoutParams lp_layout1_1_tv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout1_1_tv.gravity = Gravity.CENTER_HORIZONTAL;
		lp_layout1_1_tv.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
		tv.setText("正面");
		tv.setLayoutParams(lp_layout1_1_tv);

		LinearLayout layout1_2 = new LinearLayout(mContext);
		layout1.addView(layout1_2);
		LinearLayout.LayoutParams lp_layout1_2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 132),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout1_2.setMargins(DisplayUtil.dip2px(mContext, 36), 0, 0, 0);
		layout1_2.setLayoutParams(lp_layout1_2);
		layout1_2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout1_2_layout = new LinearLayout(mContext);
		layout1_2_layout.setBackgroundResource(R.drawable.border_w2_c0_808080);
		layout1_2.addView(layout1_2_layout);
		LinearLayout.LayoutParams lp_layout1_2_layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 132));
		layout1_2_layout.setOrientation(LinearLayout.VERTICAL);
		Additem(layout1_2_layout, 1);
		layout1_2_layout.setLayoutParams(lp_layout1_2_layout);
		TextView tv2 = new TextView(mContext);
		layout1_2.addView(tv2);
		LinearLayout.LayoutParams lp_layout1_2_tv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout1_2_tv.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
		lp_layout1_2_tv.gravity = Gravity.CENTER_HORIZONTAL;
		tv2.setText("侧面");
		tv2.setLayoutParams(lp_layout1_2_tv);
	}

	/**
	 * Same column structure as AddLayout_1, but with a single grid, index 2.
	 */
	void AddLayout_2(LinearLayout layout1) {
		LinearLayout layout1_1 = new LinearLayout(mContext);
		layout1.addView(layout1_1);
		LinearLayout.LayoutParams lp_layout1_1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 132),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout1_1.setLayoutParams(lp_layout1_1);
		layout1_1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout1_1_layout = new LinearLayout(mContext);
		layout1_1_layout.setBackgroundResource(R.drawable.border_w2_c0_808080);
		layout1_1.addView(layout1_1_layout);
		LinearLayout.LayoutParams lp_layout1_1_layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 132));
		layout1_1_layout.setLayoutParams(lp_layout1_1_layout);
		layout1_1_layout.setOrientation(LinearLayout.VERTICAL);
		Additem(layout1_1_layout, 2);
		TextView tv = new TextView(mContext);
		layout1_1.addView(tv);
		LinearLayout.LayoutParams lp_layout1_1_tv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout1_1_tv.gravity = Gravity.CENTER_HORIZONTAL;
		lp_layout1_1_tv.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
		tv.setText("顶面");
		tv.setLayoutParams(lp_layout1_1_tv);
	}

	/**
	 * Fills the bordered square with 4 rows of 4 cells; 4 × 33 dp = 132 dp, the square's side.
	 * Each outer cell carries the border drawable, the click listener and the tag that
	 * onCreateView, click and ChangeColor look up. Its only child, layout3, is the view that gets
	 * coloured.
	 */
	void Additem(LinearLayout layout, int k) {
		for (int i = 0; i < 4; i++) {
			LinearLayout layout1 = new LinearLayout(mContext);
			layout.addView(layout1);
			for (int j = 0; j < 4; j++) {
				LinearLayout layout2 = new LinearLayout(mContext);
				layout2.setOnClickListener(new click());
				layout2.setTag(k + "_" + i + "x" + j);
				layout1.addView(layout2);
				LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(
						DisplayUtil.dip2px(mContext, 33), DisplayUtil.dip2px(mContext, 33));
				lp_layout2.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), 0, 0);
				layout2.setLayoutParams(lp_layout2);
				layout2.setBackgroundResource(R.drawable.border_w1_c0_808080);
				LinearLayout layout3 = new LinearLayout(mContext);
				layout2.addView(layout3);
				LinearLayout.LayoutParams lp_layout3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				// The inner fill is inset 1 dp on every side. In the first column the left inset
				// is 2 dp, and in the first row the top inset is 2 dp, so the fill stays clear of
				// the grid's outer frame.
				if (j != 0 && i != 0) {
					lp_layout3.setMargins(DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1),
							DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
				} else if (j == 0 && i != 0) {
					lp_layout3.setMargins(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 1),
							DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
				} else if (j != 0 && i == 0) {
					lp_layout3.setMargins(DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 2),
							DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
				} else {
					lp_layout3.setMargins(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2),
							DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
				}
				layout3.setLayoutParams(lp_layout3);
			}
		}
	}

	/**
	 * Toggles one cell. The first click while firstChangeBtnStatus is set reports BtnStatusChange
	 * once and then clears the flag.
	 */
	class click implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (firstChangeBtnStatus) {
				firstChangeBtnStatus = false;
				mChangeBtnStatusInterface.BtnStatusChange();
			}
			// A tag such as "1_2x3" splits into grid "1" and coordinate "2x3". The coordinate is
			// removed if it is already listed, otherwise it is appended.
			String[] tags = ((String) view.getTag()).split("_");
			String tag = tags[1];
			int index = -1;

			if (tags[0].equals("0")) {
				for (int i = 0; i < lst1.size(); i++) {
					if (tag.equals(lst1.get(i))) {
						index = i;
						break;
					}
				}

				if (index == -1) {
					lst1.add(tag);
				} else {
					lst1.remove(index);
				}

				ChangeColor(0);
			} else if (tags[0].equals("1")) {
				for (int i = 0; i < lst2.size(); i++) {
					if (tag.equals(lst2.get(i))) {
						index = i;
						break;
					}
				}

				if (index == -1) {
					lst2.add(tag);
				} else {
					lst2.remove(index);
				}

				ChangeColor(1);
			} else if (tags[0].equals("2")) {
				for (int i = 0; i < lst3.size(); i++) {
					if (tag.equals(lst3.get(i))) {
						index = i;
						break;
					}
				}

				if (index == -1) {
					lst3.add(tag);
				} else {
					lst3.remove(index);
				}
				ChangeColor(2);

			}

		}
	}

	/**
	 * Repaints one grid from its list. All 16 inner views first go back to titleUnSelect, so a
	 * cell just removed from the list loses its highlight; then every listed cell is painted
	 * a1c9cf6.
	 */
	void ChangeColor(int type) {
		switch (type) {
		case 0:
			for (int i = 0; i < 16; i++) {
				LinearLayout layout = (LinearLayout) baseview.findViewWithTag("0_" + i / 4 + "x" + i % 4);
				View v = layout.getChildAt(0);
				if (v != null)
					v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
			}

			for (int i = 0; i < lst1.size(); i++) {
				LinearLayout layout = (LinearLayout) baseview.findViewWithTag("0_" + lst1.get(i));
				View v = layout.getChildAt(0);
				if (v != null)
					v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));
			}
			break;

		case 1:
			for (int i = 0; i < 16; i++) {
				LinearLayout layout = (LinearLayout) baseview.findViewWithTag("1_" + i / 4 + "x" + i % 4);
				View v = layout.getChildAt(0);
				if (v != null)
					v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
			}

			for (int i = 0; i < lst2.size(); i++) {
				LinearLayout layout = (LinearLayout) baseview.findViewWithTag("1_" + lst2.get(i));
				View v = layout.getChildAt(0);
				if (v != null)
					v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));
			}
			break;

		case 2:
			for (int i = 0; i < 16; i++) {
				LinearLayout layout = (LinearLayout) baseview.findViewWithTag("2_" + i / 4 + "x" + i % 4);
				View v = layout.getChildAt(0);
				if (v != null)
					v.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
			}

			for (int i = 0; i < lst3.size(); i++) {
				LinearLayout layout = (LinearLayout) baseview.findViewWithTag("2_" + lst3.get(i));
				View v = layout.getChildAt(0);
				if (v != null)
					v.setBackgroundColor(getResources().getColor(R.color.a1c9cf6));
			}
			break;
		}
	}

	/**
	 * All three grids must match. Each compare runs whatever the others return, and the combined
	 * outcome goes to Calculation with 1 as the second argument.
	 */
	@Override
	public void makeCalculate() {
		super.makeCalculate();
		boolean b1 = compare(0);
		boolean b2 = compare(1);
		boolean b3 = compare(2);
		if (b1 && b2 && b3) {
			mCalculationInterface.Calculation(true, 1);
		} else {
			mCalculationInterface.Calculation(false, 1);
		}
	}

	/**
	 * Decides whether one grid's selection has the required shape at any position. The counts must
	 * agree. The selected cell with the smallest column (ties broken by smallest row) becomes the
	 * anchor. The whole selection is shifted so the anchor lands on the first required coordinate,
	 * and every shifted cell must then appear in the requirement. A correct shape therefore passes
	 * only if the first required coordinate is that same leftmost-then-topmost cell.
	 */
	boolean compare(int type) {
		boolean bResult;
		List<String> lst = new ArrayList<>();
		String[] compRequire1 = null;
		switch (type) {
		case 0:
			lst = lst1;
			compRequire1 = compRequire[0].split(",");
			break;
		case 1:
			lst = lst2;
			compRequire1 = compRequire[1].split(",");
			break;
		case 2:
			lst = lst3;
			compRequire1 = compRequire[2].split(",");
			break;
		}
		// Works on a copy so the shift below leaves lst1, lst2 and lst3 unchanged, since those
		// lists drive toggling and colouring.
		lst = new ArrayList<>(lst);

		if (lst.size() != compRequire1.length) {
			bResult = false;
		} else {
			int index = 0;
			// Example: the selection 1x2, 2x1, 2x2 has columns 2, 1, 2, so 2x1 becomes the anchor.
			for (int i = 0; i < lst.size(); i++) {
				if (i == 0) {
					index = i;
				} else {
					int Num1_1 = Integer.parseInt(lst.get(i).split("x")[0]);
					int Num2_1 = Integer.parseInt(lst.get(index).split("x")[0]);
					int Num1_2 = Integer.parseInt(lst.get(i).split("x")[1]);
					int Num2_2 = Integer.parseInt(lst.get(index).split("x")[1]);
					if (Num1_2 < Num2_2) {
						index = i;
					} else if (Num1_2 == Num2_2) {
						if (Num1_1 < Num2_1) {
							index = i;
						}
					}
				}
			}

			// With requirement "1x0,0x1,1x1" the offset is X = 1-2 = -1 and Y = 0-1 = -1. This
			// turns 1x2, 2x1, 2x2 into 0x1, 1x0, 1x1, all of which are required, so the grid
			// passes.
			String[] s1 = compRequire1[0].split("x");
			String[] s2 = lst.get(index).split("x");
			int X = Integer.parseInt(s1[0]) - Integer.parseInt(s2[0]);
			int Y = Integer.parseInt(s1[1]) - Integer.parseInt(s2[1]);
			for (int i = 0; i < lst.size(); i++) {
				String[] s = lst.get(i).split("x");
				String data = (Integer.parseInt(s[0]) + X) + "x" + (Integer.parseInt(s[1]) + Y);
				// The copy of the face's selection list is overwritten in place with the shifted coordinates.
				lst.remove(i);
				lst.add(i, data);
			}

			// One entry is added for each shifted cell found in the requirement. The break stops a
			// cell from being counted twice, so the sizes agree only when every cell was found.
			List<Boolean> lst_b = new ArrayList<>();
			for (int i = 0; i < lst.size(); i++) {
				for (int j = 0; j < compRequire1.length; j++) {
					if (lst.get(i).equals(compRequire1[j])) {
						lst_b.add(true);
						break;
					}
				}
			}
			bResult = lst_b.size() == lst.size();
		}

		return bResult;
	}

	/**
	 * The param becomes the picture source. requireText is split on '|' (escaped because split
	 * takes a regex) into three parts, one per grid in order 0, 1, 2. Each part is a
	 * comma-separated list of "ixj" coordinates.
	 */
	@Override
	public void sendData(String type, String param, String requireText, String require, String extra5, String extra6,
			String extra7, String extra8, String extra9, String extra10, String extra11, String extra12) {
		super.sendData(type, param, requireText, require, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12);
		compParam = param;
		compRequire = requireText.split("\\|");
		this.require = require;
	}

}
