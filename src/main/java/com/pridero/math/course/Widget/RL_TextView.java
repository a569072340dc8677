/*
 * Stacks one centred TextView per string in a vertical LinearLayout. Plain strings are shown as
 * text. Strings that begin with a backslash followed by a slash get no text; instead they get a
 * fixed height, a minimum width and a border drawable.
 */
package com.pridero.math.course.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

@SuppressLint("ResourceAsColor") public class RL_TextView extends LinearLayout{
	Context mContext;
	String[] compRequire;
	/**
	 * TextSize is in pixels. MinCWidth and MinSWidth are dp values, each used both as a row height
	 * and as a minimum width.
	 */
	int TextSize=50;
	int MinCWidth=30;
	int MinSWidth=36;
	public RL_TextView(Context context) {
		super(context);
		this.mContext=context;
		setOrientation(VERTICAL);
	}
	/**
	 * Stores the array and builds one row per entry with InitView.
	 */
	public void SendData(String[] compRequire){
		this.compRequire=compRequire;
		// Each call appends rows after any already added, and a null array throws when InitView
		// reads its length.
		InitView();
	}
	void InitView(){
		for(int i=0;i<compRequire.length;i++){
			TextView tv=new TextView(mContext);
			addView(tv);
			tv.setGravity(Gravity.CENTER);
			// The pixel size is converted to sp because setTextSize reads its argument as sp.
			tv.setTextSize(DisplayUtil.px2sp(mContext, TextSize));
			// Entries with this two-character prefix are drawn as an empty bordered box rather
			// than as text.
			if(compRequire[i].startsWith("\\/")){
				if(compRequire[i].equals("1")||compRequire[i].equals("3")||compRequire[i].equals("7")){
					LinearLayout.LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, MinCWidth));
					tv.setMinWidth( DisplayUtil.dip2px(mContext, MinCWidth));  
					tv.setLayoutParams(lp);
					tv.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
					tv.setMinWidth(DisplayUtil.dip2px(mContext, MinCWidth));
				}else{
					LinearLayout.LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, MinSWidth));
					tv.setMinWidth( DisplayUtil.dip2px(mContext, MinSWidth));  
					tv.setLayoutParams(lp);
					tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
					tv.setMinWidth(DisplayUtil.dip2px(mContext, MinCWidth));
					tv.setLayoutParams(lp);
				}
			}else{
				tv.setText(compRequire[i]);
			}
		}
	}
	
}
