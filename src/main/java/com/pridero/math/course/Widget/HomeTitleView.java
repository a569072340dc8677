/*
 * Builds a title bar entirely in code when constructed. An inner colored layout fills the view
 * except for a 4dp bottom margin, and a 4dp strip of a second color pinned to the bottom fills
 * that gap. The inner layout holds a centered title text and a right-aligned text 15dp from the
 * edge. A tap on the right-aligned text is forwarded to the HomeTitleViewSkipInf given to
 * SetSkipClickListener.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;

public class HomeTitleView extends RelativeLayout {
    String TAG=  "HomeTitleView";
    Context mContext;

    public HomeTitleView(Context context) {
        super(context);
        mContext = context;
        // This single-argument constructor is the only one, so the view is created in code and
        // fully built here; no attributes are read.
        InitView();
    }

    void InitView() {
        RelativeLayout rl = new RelativeLayout(mContext);
        addView(rl);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The bottom margin matches the height of the strip added below it, so the strip shows
        // exactly in the space the inner layout leaves free.
        lp.bottomMargin = DisplayUtil.dip2px(mContext, 4);
        rl.setLayoutParams(lp);
        rl.setBackgroundColor(getResources().getColor(R.color.a16a8df));
        AddItem(rl);

        View view = new View(mContext);
        LayoutParams lp_view = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 4));
        lp_view.addRule(ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(lp_view);
        view.setBackgroundColor(getResources().getColor(R.color.a1393c4));
        addView(view);
    }

    void AddItem(RelativeLayout layout) {
        TextView tv = new TextView(mContext);
        LayoutParams lp_tv = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp_tv);
        layout.addView(tv);
        tv.setText("专属培优课程定制");
        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv.setTextSize(DisplayUtil.setText(mContext, 17));

        TextView tv1 = new TextView(mContext);
        LayoutParams lp_tv1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_tv1.addRule(ALIGN_PARENT_RIGHT);
        lp_tv1.addRule(CENTER_VERTICAL);
        lp_tv1.rightMargin = DisplayUtil.dip2px(mContext, 15);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setLayoutParams(lp_tv1);
        layout.addView(tv1);
        tv1.setText("跳过");
        tv1.setOnClickListener(new Click());
        tv1.setTextSize(DisplayUtil.setText(mContext, 15));
    }

    class Click implements OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "SetSkipClickListener:Click ");
            homeTitleViewSkipInf.onclick();
        }
    }

    HomeTitleViewSkipInf homeTitleViewSkipInf;

    public void SetSkipClickListener(HomeTitleViewSkipInf homeTitleViewSkipInf) {
        this.homeTitleViewSkipInf = homeTitleViewSkipInf;
        Log.e(TAG, "SetSkipClickListener: ");
    }

}
