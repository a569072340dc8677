/*
 * Builds a RelativeLayout holding one horizontally centred, padded TextView at construction time.
 * sendData only stores the content string; the view is built in the constructor, before any
 * content can be set.
 */
package com.pridero.math.course.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

@SuppressLint("ResourceAsColor") public class RL_FuWenBen extends RelativeLayout{
	Context mContext;
	String content;
	public RL_FuWenBen(Context context) {
		super(context);
		this.mContext=context;
		InitView();
	}
	/**
	 * 接收内容
	 * @param content
	 */
	public void sendData(String content){
		this.content=content;
	}
	void InitView(){

		TextView tv=new TextView(mContext);
		addView(tv);
		// Pads 10 dp on every side, converted to pixels for the screen density.
		tv.setPadding(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10));
		tv.setTextColor(getResources().getColor(R.color.textblack));
		// The 36 px size is converted to sp because setTextSize reads its argument as sp.
		tv.setTextSize(DisplayUtil.px2sp(mContext, 36));
		// Adds 5 dp of extra spacing on top of a 1.2 line-height multiplier.
		tv.setLineSpacing(DisplayUtil.dip2px(mContext, 5), 1.2f);
		tv.setGravity(Gravity.CENTER);
		LayoutParams lp_tv=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp_tv.addRule(CENTER_HORIZONTAL);
		tv.setLayoutParams(lp_tv);
		SpannableString s=new SpannableString(content==null?"":content);
	}
    
}
