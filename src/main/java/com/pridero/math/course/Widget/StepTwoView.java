/*
 * Adds to this horizontally oriented LinearLayout, at construction, an ImageView with the
 * R.id.index id and a circular drawable background. It also sets up a vertical LinearLayout with a
 * 10 dp left margin and creates a TextView.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class StepTwoView extends LinearLayout {
    Context mContext;

    public StepTwoView(Context context) {
        super(context);
        mContext = context;
        InitView();
    }

    /**
     * Called from the only constructor, after mContext is set, because the children are built from
     * it.
     */
    void InitView() {
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        iv.setBackgroundResource(R.drawable.circle_w1_fcaa00);
        addView(iv);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(mContext, 10);
        layout.setLayoutParams(lp);

        new TextView(mContext);
    }
}
