/*
 * Adds an optional picture above the inherited bead board. sendData passes all twelve arguments on
 * and then keeps S5 and S6. onCreateView reads those two fields, so sendData must run before the
 * view is created for the picture to appear. With any toolType other than "1", the board is left
 * unchanged.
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

import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 算珠Fragment: SuanZhuFrag2's board (S3 "count:eq1,eq2,...", question in S4). toolType (S5) "1"
 * shows the image toolParam (S6) above the board, as in BiJiaoQiFrag4.
 */
public class SuanZhuFrag4 extends SuanZhuFrag2 {
    String toolType;
    String toolParam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (toolType != null && toolType.equals("1")) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
            lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(lp_iv);
            // The picture goes in at index 0 of the inherited board's parent layout, ahead of
            // every sibling there, so it shows above the board.
            iv.setImageBitmap(GetBitMap(toolParam));
            ((LinearLayout) ll_suanpan.getParent()).addView(iv, 0);
        }
        return view;
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        toolType = S5;
        toolParam = S6;
    }
}
