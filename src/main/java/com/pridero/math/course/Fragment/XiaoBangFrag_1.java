/*
 * Builds a counting exercise in which tile images stand either for whole groups of Count1 units or
 * for single units, laid out ten per row in a box whose contents come from four counter lists.
 * sendData parses the task parameters and must run before onCreateView. onCreateView builds either
 * an example image (Type 1) or an equation row with an answer box (Type 2), then the tile box and
 * two drag sources, and finally renders the tiles with ChangeItem. Dragging a source into the box
 * adds a tile and dragging a tile out removes one. Tapping a tile splits a group into Count1
 * singles, or joins Count1 singles into one group; each change edits a list size and calls
 * ChangeItem to rebuild the grid. makeCalculate grades Type 1 from the tile counts and Type 2 from
 * the typed answer, and reports the result through the calculation interface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class XiaoBangFrag_1 extends BaseFragment implements View.OnTouchListener{

	/**
	 * Default example image name; sendData replaces it when the first parameter segment carries a
	 * ':'.
	 */
	String exampleImg="jyj2_sheep";
	/**
	 * Grid container inside the scroll view; ChangeItem clears it and refills it from the four
	 * lists.
	 */
	RelativeLayout ll_center;
	/**
	 * Only the sizes of these four lists matter, because every entry added is 1. lstmany counts
	 * group tiles (tag 2) and lstone counts single tiles (tag 4).
	 */
	List<Integer> lstmany = new ArrayList<Integer>();
	List<Integer> lstone = new ArrayList<Integer>();
	/**
	 * The _b lists count group tiles (tag 1) and single tiles (tag 3) drawn with the "_b" image
	 * variant; AddViewTv seeds them from Num1.
	 */
	List<Integer> lstmany_b = new ArrayList<Integer>();
	List<Integer> lstone_b = new ArrayList<Integer>();
	/**
	 * Screen position of the last tapped answer box, shared with the popup layout listeners that
	 * centre the popup under it.
	 */
	int[] location ;
	/**
	 * Press start and end times in TouckEvent, used to tell a short tap from a drag with a 200 ms
	 * limit.
	 */
	long time1,time2;
	/**
	 * Floating copy of the tile being dragged, created on ACTION_DOWN, moved on ACTION_MOVE and
	 * removed on ACTION_UP.
	 */
	ImageView iv;
	ScrollView sv;
	/**
	 * Screen position of the tile box, refreshed on every layout pass and used for the drop-zone
	 * tests.
	 */
	int borderX = 0,borderY = 0;
	/**
	 * Tag of the view being dragged: 1 lstmany_b, 2 lstmany, 3 lstone_b, 4 lstone.
	 */
	int Tag = 1;
	String Symbol;
	TextView tv5;
	/**
	 * Answer typed or picked for Type 2; makeCalculate compares it as a string.
	 */
	String textContent = "";
	int Num1,Num2;
	CalculationInterface mCalculationInterface;
	/**
	 * compRequire holds the ':'-split S3; compParam holds the '|'-split S2, whose index 1 names
	 * the two tile images and the two counts.
	 */
	String[] compRequire,compParam;

	/**
	 * Type is 1 or 2 and is set in sendData.
	 */
	int Count1,Count2,Type;//Count1=每个数含几个小棒 Count2=每个数含几个十字块

    /**
     * Builds the whole screen inside ll_content in a fixed top-to-bottom order. Type, Count1 and
     * compParam must already be set by sendData, because AddViewBottom reads compParam[1]
     * unconditionally.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //动态设置view中的属性值
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

		//添加提示示例图
		if (Type==1){
			// Type 1 shows only an example image and no answer box, so tv5 stays null in this
			// branch.
			AddViewImg(linearLayout);
		}else {
			AddViewTv(linearLayout);
			// Answers chosen through the base class's symbol interface go both to the box and to
			// textContent, which is what makeCalculate checks.
			setSymbolTextInterface(new SymbolTextInterface() {
				@Override
				public void getSymbolText(String s) {
					tv5.setText(s);
					textContent = s;
				}
			});
		}

        //添加中间布局
        AddViewLayout(linearLayout);

        //添加拖拽点(bottom前几个小块暂且就称为bottom)
        AddViewBottom(linearLayout);

		// The first render shows the tiles seeded from Num1 in Type 2; in Type 1 all lists are
		// still empty.
		ChangeItem();//初次渲染小棒

		showPopup(1,1,POPUP_UP);

        return baseview;
    }

    /**
     * Adds the example picture, 135 dp high and centred, with aspect kept by CENTER_INSIDE.
     */
    void AddViewImg(final LinearLayout ll){
		ImageView iv = new ImageView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,135));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
		iv.setLayoutParams(lp);
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv.setImageBitmap(GetBitMap(exampleImg));
		ll.addView(iv);
	}

	/**
	 * Builds the row "Num1 Symbol Num2 = [answer box]" and seeds the _b lists with Num1 split into
	 * groups and singles. A Count1 of zero would throw here on the division.
	 */
	void AddViewTv(final LinearLayout ll){
		LinearLayout mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.setMargins(0,DisplayUtil.dip2px(mContext,24),0,0);
		mLinearLayout.setLayoutParams(lp);

		final TextView tv1 = new TextView(mContext);
		tv1.setText(Num1+"");

		// For example, Num1=23 and Count1=10 give 2 group tiles and 3 single tiles.
		for (int i = 0; i < Num1/Count1; i++) {
			lstmany_b.add(1);
		}
		for (int i = 0; i < Num1%Count1; i++) {
			lstone_b.add(1);
		}

		tv1.setTextSize(30);
		mLinearLayout.addView(tv1);
		tv1.setIncludeFontPadding(false);
		tv1.getPaint().setFakeBoldText(true);

		LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_tv1.gravity = Gravity.CENTER_VERTICAL;
		tv1.setLayoutParams(lp_tv1);

		// tv2 and tv4 share lp_tv2, and tv1 and tv3 share lp_tv1, so their margins and gravity
		// match.
		final TextView tv2 = new TextView(mContext);
		tv2.setText(Symbol);
		tv2.setTextSize(30);
		mLinearLayout.addView(tv2);
		tv2.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_tv2.gravity = Gravity.CENTER_VERTICAL;
		lp_tv2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
		tv2.setLayoutParams(lp_tv2);

		final TextView tv3 = new TextView(mContext);
		tv3.setLayoutParams(lp_tv1);
		tv3.setText(Num2+"");
		tv3.setTextSize(30);
		mLinearLayout.addView(tv3);
		tv3.getPaint().setFakeBoldText(true);

		TextView tv4 = new TextView(mContext);
		tv4.setLayoutParams(lp_tv2);
		tv4.setText("=");
		tv4.setTextSize(30);
		mLinearLayout.addView(tv4);
		tv4.getPaint().setFakeBoldText(true);

		// A 42 dp square with a border holds tv5, so the tap area stays fixed even while the
		// answer is empty.
		final RelativeLayout rl = new RelativeLayout(mContext);
		rl.setBackgroundResource(R.drawable.xiaobangfragborder);
		LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,42),DisplayUtil.dip2px(mContext,42));
		lp_tv3.gravity = Gravity.CENTER_VERTICAL;
		RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_rl.addRule(RelativeLayout.CENTER_IN_PARENT);

		tv5 = new TextView(mContext);
		tv5.setTextSize(30);
		tv5.setGravity(Gravity.CENTER);
		// Opens the popup under the answer box in two passes: a first show with the current
		// popwidth, then a re-show once the real width is measured.
		tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset before the call because getLocationOnScreen fills this array, which the
				// nested listeners read later.
				location = new int[]{0,0};
				v.getLocationOnScreen(location);
				pw.showAtLocation(baseview,Gravity.LEFT|Gravity.TOP, location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext,51));
				//获取弹出窗口宽度
				popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						// Removed first so that each show triggers this measurement only once and
						// does not loop.
						popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						// Half the measured width, so subtracting it from the box's x centres the
						// popup on the box's left edge.
						popwidth = pw.getContentView().getMeasuredWidth()/2;
						// Dismiss and show again so the corrected popwidth takes effect at once.
						pw.dismiss();
						pw.showAtLocation(baseview,Gravity.LEFT|Gravity.TOP, location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext,51));
						popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							public void onGlobalLayout() {
								popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								// Once the popup has been laid out, the box's x minus the popup's
								// x gives the offset passed to ChangeSanjiao.
								int[] location2 = {0,0};
								popupview.getLocationOnScreen(location2);
								ChangeSanjiao(location[0] - location2[0]);
							}
						});
					}
				});
			}
		});
		tv5.getPaint().setFakeBoldText(true);
		tv5.setLayoutParams(lp_rl);

		rl.setLayoutParams(lp_tv3);
		mLinearLayout.addView(rl);

		// Same two-pass popup logic as tv5's click, but tapping the border area also flips the
		// type buttons on the first use.
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				location = new int[]{0,0};

				//第一次点击改变相关的类型选择按钮的背景
				if (firstChangeBtnStatus){
					// Cleared before the callback, so BtnStatusChange runs only once per fragment.
					firstChangeBtnStatus = false;
					mChangeBtnStatusInterface.BtnStatusChange();
				}

				v.getLocationOnScreen(location);

				pw.showAtLocation(baseview,Gravity.LEFT|Gravity.TOP, location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext,51));
			//获取弹出窗口宽度
			popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					popwidth = pw.getContentView().getMeasuredWidth()/2;
					pw.dismiss();
					pw.showAtLocation(baseview,Gravity.LEFT|Gravity.TOP, location[0]-popwidth,location[1]+DisplayUtil.dip2px(mContext,51));
					popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						public void onGlobalLayout() {
							popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							int[] location2 = {0,0};
							popupview.getLocationOnScreen(location2);
							ChangeSanjiao(location[0] - location2[0]);
						}
					});
				}
			});
			}
		});

		rl.addView(tv5);
		ll.addView(mLinearLayout);
	}

    /**
     * 添加中间布局(小棒展示区)
     */
    void AddViewLayout(final LinearLayout ll){
        // Outer frame of the tile box, 345 dp wide and 228 dp (Type 1) or 334 dp (Type 2) high.
        final RelativeLayout rl = new RelativeLayout(mContext);
		LinearLayout.LayoutParams lp;
		if (Type==1){
			lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345), DisplayUtil.dip2px(mContext,228));
		}else {
			 lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345), DisplayUtil.dip2px(mContext,334));
		}
        lp.setMargins(0, DisplayUtil.dip2px(mContext,30),0,0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(lp);
        rl.setBackgroundResource(R.drawable.bijiaoqi3border);
        // This listener is never removed, so borderX and borderY follow the box if layout moves
        // it.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = {0,0};
                rl.getLocationOnScreen(location);
                borderX = location[0];
                borderY = location[1];
            }
        });
        ll.addView(rl);

        // The scroll view lets more than a box-full of rows be reached; TouckEvent stops it from
        // grabbing touches while a drag is running.
        sv = new ScrollView(mContext);
        RelativeLayout.LayoutParams lp_sv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp_sv);
        rl.addView(sv);

        ll_center = new RelativeLayout(mContext);
        // FrameLayout params because ScrollView is a FrameLayout subclass; the 8 dp margins inset
        // the grid from the border.
        FrameLayout.LayoutParams lp_center = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        lp_center.setMargins(DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,8),DisplayUtil.dip2px(mContext,8));
        ll_center.setLayoutParams(lp_center);
        sv.addView(ll_center);

    }

	//展示在ll_center上的小棒
	void ChangeItem(){
		// Rebuilds the grid from scratch in the order lstmany_b, lstmany, lstone_b, lstone, so a
		// tile's index i runs across all four lists.
		ll_center.removeAllViews();
		for (int i = 0; i < lstmany_b.size(); i++) {
			ImageView iv = new ImageView(mContext);
			RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
			lp_iv.setMargins(DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,10),0,0);
			// Tile i has id i+1, so id i-9 is tile i-10, the one directly above. For example, i=13
			// sits below id 4 (tile 3).
			if (i>9){
				lp_iv.addRule(RelativeLayout.BELOW,i-9);
			}
			// Id i is tile i-1, its left neighbour; tiles with i%10==0 start a new row at the left
			// edge, which gives ten tiles per row.
			if (i%10!=0){
				lp_iv.addRule(RelativeLayout.RIGHT_OF,i);
			}
			iv.setLayoutParams(lp_iv);
			iv.setId(i+1);
			// The tag tells the drag handlers which list this tile belongs to.
			iv.setTag(1);
			// Group tiles use the first image name in compParam[1] plus "_b"; single tiles use the
			// second name.
			iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]+"_b"));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Splits one group into Count1 singles of the same variant. For example, with
					// Count1=10, 2 groups and 3 singles become 1 group and 13 singles.
					if (isSubmit && lstmany_b.size()>0){
						Log.e(TAG, "onClick: " );
						lstmany_b.remove(0);
						for (int j = 0; j < Count1; j++) {
							lstone_b.add(1);
						}
						ChangeItem(); }
				}
			});
			// TouckEvent returns false for presses of 200 ms or less, so the view's own click
			// handling still runs and performs the split.
			iv.setOnTouchListener(new TouckEvent());
			ll_center.addView(iv);
		}
		// Plain group tiles continue the index right after the _b group tiles.
		for (int i = lstmany_b.size(); i < lstmany.size()+lstmany_b.size(); i++) {
			ImageView iv = new ImageView(mContext);
			RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
			lp_iv.setMargins(DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,10),0,0);
			if (i>9){
				lp_iv.addRule(RelativeLayout.BELOW,i-9);
			}
			if (i%10!=0){
				lp_iv.addRule(RelativeLayout.RIGHT_OF,i);
			}
			iv.setLayoutParams(lp_iv);
			iv.setId(i+1);
			// Same split as above, but for lstmany into lstone.
			iv.setTag(2);
			iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSubmit && lstmany.size()>0){
						Log.e(TAG, "onClick: " );
						lstmany.remove(0);
						for (int j = 0; j < Count1; j++) {
							lstone.add(1);
						}
						ChangeItem(); }
				}
			});
			iv.setOnTouchListener(new TouckEvent());
			ll_center.addView(iv);
		}
		// Each single tile is wrapped in a RelativeLayout that takes the grid id and a
		// group-border background. The image view inside keeps the tag and the listeners.
		for (int i = lstmany.size()+lstmany_b.size(); i < lstmany.size()+lstmany_b.size()+lstone_b.size(); i++) {
			RelativeLayout rl = new RelativeLayout(mContext);
			ImageView iv = new ImageView(mContext);
			iv.setOnTouchListener(new TouckEvent());
			iv.setTag(3);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSubmit) {
						// Joins Count1 singles into one group only when at least that many exist;
						// tapping any single does this.
						if (lstone_b.size()>=Count1){
							lstmany_b.add(1);
							for (int j = 0; j < Count1; j++) {
								lstone_b.remove(0);
							}
							ChangeItem();
						}
					}
				}
			});
			RelativeLayout.LayoutParams lp_rl;
			// Only singles that fill complete groups of Count1 get a border. For example, 23
			// singles with Count1=10 give bordered tiles 0–19 and plain tiles 20–22.
			if (i<lstmany.size()+lstmany_b.size()+lstone_b.size()/Count1*Count1){
				// The position inside its group picks the piece: the first is left (27 dp plus a 5
				// dp gap), the last is right, and the rest are centre (32 dp, no gap). With
				// Count1=1 every tile counts as first.
				if ((i-lstmany.size()-lstmany_b.size())%Count1==0){
					lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
					lp_rl.setMargins(DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,10),0,0);
					rl.setBackgroundResource(R.drawable.xiaobangleft);
				}else if((i-lstmany.size()-lstmany_b.size())%Count1==Count1-1){
					lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,32),DisplayUtil.dip2px(mContext,48));
					lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
					rl.setBackgroundResource(R.drawable.xiaobangright);
				}else{
					lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,32),DisplayUtil.dip2px(mContext,48));
					lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
					rl.setBackgroundResource(R.drawable.xiaobangcenter);
				}
			}else{
				// Leftover singles get the 32 dp width with no background.
				lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,32),DisplayUtil.dip2px(mContext,48));
				lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
			}
			if (i>9){
				lp_rl.addRule(RelativeLayout.BELOW,i-9);
			}
			if (i%10!=0){
				lp_rl.addRule(RelativeLayout.RIGHT_OF,i);
			}
			rl.setLayoutParams(lp_rl);
			// The wrapper, not the image, gets the id, so the BELOW and RIGHT_OF rules of later
			// tiles point at wrappers.
			rl.setId(i+1);
			// The 27 dp image is centred horizontally inside its wrapper, which can be 27 or 32 dp
			// wide.
			RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
			lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iv.setLayoutParams(lp_iv);
			iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]+"_b"));
			rl.addView(iv);
			ll_center.addView(rl);
		}
		// Plain singles come last, with the same grouping and border rules as the _b singles, here
		// measured from the start of the lstone block.
		for (int i = lstmany.size()+lstmany_b.size()+lstone_b.size(); i < lstmany.size()+lstone.size()+lstone_b.size()+lstmany_b.size(); i++) {
			RelativeLayout rl = new RelativeLayout(mContext);
			ImageView iv = new ImageView(mContext);
			iv.setOnTouchListener(new TouckEvent());
			iv.setTag(4);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSubmit) {
						if (lstone.size()>=Count1){
							lstmany.add(1);
							for (int j = 0; j < Count1; j++) {
								lstone.remove(0);
							}
							ChangeItem();
						}
					}
				}
			});

			RelativeLayout.LayoutParams lp_rl;
			// Border limit for this block: all tiles before it plus the largest multiple of Count1
			// not above lstone.size().
			if (i<lstone.size()/Count1*Count1+lstmany.size()+lstone_b.size()+lstmany_b.size()){
				if ((i-lstmany.size()-lstmany_b.size()-lstone_b.size())%Count1==0){
					lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
					lp_rl.setMargins(DisplayUtil.dip2px(mContext,5),DisplayUtil.dip2px(mContext,10),0,0);
					rl.setBackgroundResource(R.drawable.xiaobangleft);
				}else if((i-lstmany.size()-lstmany_b.size()-lstone_b.size())%Count1==Count1-1){
					lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,32),DisplayUtil.dip2px(mContext,48));
					lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
					rl.setBackgroundResource(R.drawable.xiaobangright);
				}else{
					lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,32),DisplayUtil.dip2px(mContext,48));
					lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
					rl.setBackgroundResource(R.drawable.xiaobangcenter);
				}
			}else{
				lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,32),DisplayUtil.dip2px(mContext,48));
				lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
			}
			if (i>9){
				lp_rl.addRule(RelativeLayout.BELOW,i-9);
			}
			if (i%10!=0){
				lp_rl.addRule(RelativeLayout.RIGHT_OF,i);
			}
			rl.setLayoutParams(lp_rl);
			rl.setId(i+1);
			RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
			lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iv.setLayoutParams(lp_iv);
			iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));
			rl.addView(iv);
			ll_center.addView(rl);
		}
	}

    //添加拖拽点(bottom前几个小块暂且就称为bottom)
    void AddViewBottom(LinearLayout layout){
        // Adds the two drag sources under the box, each labelled with its count: a group image
        // tagged 2 showing Count1, and a single image tagged 4 showing Count2.
        LinearLayout ll = new LinearLayout(mContext);
        layout.addView(ll);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,DisplayUtil.dip2px(mContext,18),0,DisplayUtil.dip2px(mContext,0));
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        ll1.setLayoutParams(lp_ll1);
        ll1.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.addView(iv);
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));

        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.addView(tv);
        // Tag 2 makes a drop from this source add to lstmany in onTouch.
        iv.setTag(2);
        tv.setText(Count1+"");
        tv.setLayoutParams(lp_tv);
        // Sources use the fragment's own onTouch, which only adds tiles, while grid tiles use
        // TouckEvent, which can remove them.
        iv.setOnTouchListener(this);

        LinearLayout ll2 = new LinearLayout(mContext);
        ll.addView(ll2);
        LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll2.setMargins(DisplayUtil.dip2px(mContext,40),0,0,0);
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.VERTICAL);

        ImageView iv2 = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,48));
        lp_iv2.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.addView(iv2);
        iv2.setLayoutParams(lp_iv2);
        iv2.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));

        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
        lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
        ll2.addView(tv2);
        // Tag 4 makes a drop from this source add to lstone.
        iv2.setTag(4);
        tv2.setText(Count2+"");
        tv2.setLayoutParams(lp_tv2);
        iv2.setOnTouchListener(this);
    }

    /**
     * Keeps its own reference to the callback so makeCalculate can report results through it.
     */
    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        this.mCalculationInterface = c;
    }

	/**
	 * Drags a copy of a source image and, on release inside the box, adds one tile of the matching
	 * list. It returns true even when isSubmit is false, so the event is always consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		if (isSubmit) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN://获取点击的起始坐标
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					// Remembers the source's list for the drop on ACTION_UP.
					Tag = (int) v.getTag();
					iv = new ImageView(mContext);
					if (Tag == 1) {
						iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]+"_b"));
					} else if (Tag == 2) {
						iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));
					} else if (Tag == 3) {
						iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]+"_b"));
					} else if (Tag == 4) {
						iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));
					}
					// Starts the floating copy at the source's screen position, with
					// BaseLocation[1] taken off the y coordinate.
					ll_content.addView(iv);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
					lp.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
					iv.setLayoutParams(lp);
					break;
				case MotionEvent.ACTION_MOVE:
					RelativeLayout.LayoutParams lp_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
					// While moving, the copy follows the raw touch point, raised by a fixed 150
					// dp.
					lp_iv2.setMargins(x, y - DisplayUtil.dip2px(mContext, 150), 0, 0);
					iv.setLayoutParams(lp_iv2);
					break;
				case MotionEvent.ACTION_UP:
					//第一次点击改变相关的类型选择按钮的背景
					if (Type == 1) {
						// In Type 1 the first drop flips the type buttons once; Type 2 does this
						// in the answer box's click instead.
						if (firstChangeBtnStatus) {
							firstChangeBtnStatus = false;
							mChangeBtnStatusInterface.BtnStatusChange();
						}
					}
					// The floating copy is removed whether or not the drop lands in the box.
					ll_content.removeView(iv);
					// Drop zone from the raw touch point: y between borderY+48 dp and borderY+310
					// dp, and x between borderX−20 dp and borderX+325 dp.
					if (y > borderY + DisplayUtil.dip2px(mContext, 48) && y < borderY + DisplayUtil.dip2px(mContext, 262) + DisplayUtil.dip2px(mContext, 48)
							&& x > borderX - DisplayUtil.dip2px(mContext, 20) && x < borderX + DisplayUtil.dip2px(mContext, 345) - DisplayUtil.dip2px(mContext, 20)) {
						if (Tag == 1) {
							lstmany_b.add(1);
						} else if (Tag == 2) {
							lstmany.add(1);
						} else if (Tag == 3) {
							lstone_b.add(1);
						} else if (Tag == 4) {
							lstone.add(1);
						}
						ChangeItem();
					}
					break;
			}
		}

		// Always consumed, so these sources never receive clicks.
		return true;
	}
    //检查答案
	@Override
	public void makeCalculate() {
		// Grades the answer and reports true or false with 1 through mCalculationInterface.
		super.makeCalculate();
		if (Type==1){
			// compRequire[1] must be a plain integer, or parseInt throws NumberFormatException.
			int i = Integer.parseInt(compRequire[1]);
			// Type 1 counts each lstmany entry as Count1 and ignores the _b lists. E.g. 2 and 3
			// give 23 when Count1=10, which is compared with compRequire[1].
			if (lstmany.size()*Count1+lstone.size()==i){
				mCalculationInterface.Calculation(true,1);
			}else{
				mCalculationInterface.Calculation(false,1);
			}
		}else{
			// Any Symbol other than "-" is graded as addition.
			if (Symbol.equals("-")){
				// A string compare, so the text must match exactly. For example, Num1=23, Num2=5
				// and "-" need "18".
				if (textContent.equals((Num1-Num2)+"")){
					// The popup closes only on a correct answer; after a wrong one it stays open
					// for another try.
					pw.dismiss();
					mCalculationInterface.Calculation(true,1);
				}else{
					mCalculationInterface.Calculation(false,1);
				}
			}else{
				if (textContent.equals((Num1+Num2)+"")){
					pw.dismiss();
					mCalculationInterface.Calculation(true,1);
				}else{
					mCalculationInterface.Calculation(false,1);
				}
			}

		}
	}

    /**
     * 接收题目参数
     * S2 以"|"分隔：第一段含":"时为示例图名(Type=1)，否则为"数1,数2,符号"(Type=2)；
     * 第二段为"图片名1,图片名2:Count1,Count2"
     * @param S3 要求参数，以":"分隔
     * @param S4 require
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        // Expected S2 for Type 2: "23,5,-|p,q:10,1", which gives Num1=23, Num2=5, Symbol "-",
        // image names p and q, Count1=10 and Count2=1.
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        require = S4;
        compRequire = S3.split(":");
        // '|' is a regex metacharacter, so it is escaped for split.
        compParam = S2.split("\\|");
		String[] s = compParam[0].split(":");
		// A ':' in the first segment marks Type 1, and its part before ':' replaces the default
		// image name exampleImg.
		if (s.length>1){
			this.exampleImg=s[0];
			Type = 1;
		}else{
			Type = 2;
		}
		// Both counts come from after the ':' in the second segment; a missing part throws
		// ArrayIndexOutOfBoundsException.
		Count1 = Integer.parseInt(compParam[1].split(":")[1].split(",")[0]);
		Count2 = Integer.parseInt(compParam[1].split(":")[1].split(",")[1]);
		if (Type==2){
			// Type 2 needs three comma-separated values in the first segment.
			Num1 = Integer.parseInt(compParam[0].split(",")[0]);
			Num2 = Integer.parseInt(compParam[0].split(",")[1]);
			Symbol = compParam[0].split(",")[2];
		}


    }

	/**
	 * Drags an existing grid tile. A press longer than 200 ms that ends outside the box removes
	 * one tile of its list; a shorter press acts as a tap.
	 */
	class TouckEvent implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// While isSubmit is false, nothing moves and the return value depends on the last
			// stored times.
			if (isSubmit) {
				final int x = (int) event.getRawX();
				final int y = (int) event.getRawY();
				// Stops the ScrollView from taking the gesture as a scroll while a tile is
				// dragged; it is released again on ACTION_UP.
				sv.requestDisallowInterceptTouchEvent(true);
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						time1 = System.currentTimeMillis();
						int[] location = new int[2];
						v.getLocationOnScreen(location);//获取控件在窗体的横纵坐标
						// The original tile is hidden during the drag and shown again on release.
						v.setVisibility(View.GONE);
						Tag = (int) v.getTag();
						iv = new ImageView(mContext);
						if (Tag == 1) {
							iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]+"_b"));
						} else if (Tag == 2) {
							iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));
						} else if (Tag == 3) {
							iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]+"_b"));
						} else if (Tag == 4) {
							iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));
						}
						ll_content.addView(iv);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
						// The copy starts at the touch point itself, with BaseLocation[1] taken
						// off y as in ACTION_MOVE.
						lp.setMargins(x, y - BaseLocation[1], 0, 0);
						iv.setLayoutParams(lp);
						break;
					case MotionEvent.ACTION_MOVE:
						RelativeLayout.LayoutParams lp_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
						lp_iv2.setMargins(x, y - BaseLocation[1], 0, 0);
						iv.setLayoutParams(lp_iv2);
						break;
					case MotionEvent.ACTION_UP:
						sv.requestDisallowInterceptTouchEvent(false);
						time2 = System.currentTimeMillis();
						v.setVisibility(View.VISIBLE);
						// Only presses longer than 200 ms count as drags; shorter ones leave the
						// lists unchanged and the click listener does the work.
						if (time2-time1>200){
							int[] location2 = {0,0};
							// Uses the floating copy's own screen position, not the touch point,
							// to decide where it was dropped.
							iv.getLocationOnScreen(location2);
							int height;
							// The drop zone height is 228 dp for Type 1 and 262 dp for Type 2,
							// both counted from borderY+48 dp.
							if (Type==1){
								height = DisplayUtil.dip2px(mContext,228);
							}else{
								height =  DisplayUtil.dip2px(mContext,262);
							}
							// The bounds take BaseLocation[1] off, to match the offset used when
							// the copy was placed.
							if (location2[1]>borderY+ DisplayUtil.dip2px(mContext,48)-BaseLocation[1]&&location2[1]<borderY+height
									+ DisplayUtil.dip2px(mContext,48)-BaseLocation[1]){
								if (location2[0]>borderX- DisplayUtil.dip2px(mContext,20)&&location2[0]<borderX+DisplayUtil.dip2px(mContext,345)
										- DisplayUtil.dip2px(mContext,20)){
									Log.e(TAG, "onTouch: 在范围内");
								}else{
									// Any one entry is removed, because the lists only count
									// tiles. ChangeItem then rebuilds the grid, so which tile was
									// dragged does not matter.
									if (Tag==1){
										lstmany_b.remove(0);
										ChangeItem();
									}else if (Tag == 2){
										lstmany.remove(0);
										ChangeItem();
									}else if (Tag == 3){
										lstone_b.remove(0);
										ChangeItem();
									}else if (Tag == 4){
										lstone.remove(0);
										ChangeItem();
									}
								}
							}else {
								if (Tag==1){
									lstmany_b.remove(0);
									ChangeItem();
								}else if (Tag == 2){
									lstmany.remove(0);
									ChangeItem();
								}else if (Tag == 3){
									lstone_b.remove(0);
									ChangeItem();
								}else if (Tag == 4){
									lstone.remove(0);
									ChangeItem();
								}
							}
						}
						// The copy is removed after every release, whether it was a tap or a drag.
						ll_content.removeView(iv);
						break;
				}
			}
			// On ACTION_DOWN, time2 still holds the last release, so this gives false. On
			// ACTION_UP it is true only after a long press, which skips the view's own handling
			// and so its click.
			if (time2-time1>200){
				return true;
			}else{
				return false;
			}
		}
	}
	/**
	 * Keypad handler keyed on view id: digits 0–9 append to a two-character answer, 10 closes the
	 * popup, 11 deletes the last character, and 12 and 13 show a sign.
	 */
	class TvClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (isSubmit) {
				switch (v.getId()) {
					case 0:
						// Answers are capped at two characters, so at most 99 can be typed.
						if (textContent.length() < 2) {
							textContent = textContent + "0";
							tv5.setText(textContent);
						}
						break;
					case 1:
						if (textContent.length() < 2) {
							textContent = textContent + "1";
							tv5.setText(textContent);
						}
						break;
					case 2:
						if (textContent.length() < 2) {
							textContent = textContent + "2";
							tv5.setText(textContent);
						}
						break;
					case 3:
						if (textContent.length() < 2) {
							textContent = textContent + "3";
							tv5.setText(textContent);
						}
						break;
					case 4:
						if (textContent.length() < 2) {
							textContent = textContent + "4";
							tv5.setText(textContent);
						}
						break;
					case 5:
						if (textContent.length() < 2) {
							textContent = textContent + "5";
							tv5.setText(textContent);
						}
						break;
					case 6:
						if (textContent.length() < 2) {
							textContent = textContent + "6";
							tv5.setText(textContent);
						}
						break;
					case 7:
						if (textContent.length() < 2) {
							textContent = textContent + "7";
							tv5.setText(textContent);
						}
						break;
					case 8:
						if (textContent.length() < 2) {
							textContent = textContent + "8";
							tv5.setText(textContent);
						}
						break;
					case 9:
						if (textContent.length() < 2) {
							textContent = textContent + "9";
							tv5.setText(textContent);
						}
						break;
					case 10:
						pw.dismiss();
						break;
					case 11:
						// An empty answer is left as it is, so substring never gets a negative
						// end.
						if (textContent.length() > 0) {
							textContent = textContent.substring(0, textContent.length() - 1);
							tv5.setText(textContent);
						}
						break;
					// Ids 12 and 13 change only the displayed text; textContent keeps its digits,
					// and those are what makeCalculate compares.
					case 12:
						tv5.setText("+");
						break;
					case 13:
						tv5.setText("-");
						break;

				}
			}
		}
	}
}
