/*
 * Shows one picture, named by the S2 value from sendData, and enables the host's button as soon as
 * the view is built. makeCalculate reports Calculation(true, 2) with no check. The image name is
 * only set if sendData runs before onCreateView.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;

public class A64Frag extends BaseFragment {
  String compType, compParam;
  String[] compRequire;
  LinearLayout ll;
  int count = 2;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    AddView();

    // The button is enabled right after the picture is added, with no input needed.
    mChangeBtnStatusInterface.BtnStatusChange();
    return baseview;

  }

  void AddView() {
    ImageView imageView = new ImageView(mContext);
    RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 450));
    lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp_iv.topMargin = DisplayUtil.dip2px(mContext, 30);

    imageView.setLayoutParams(lp_iv);
    imageView.setImageBitmap(GetBitMap(compParam));

    ll_content.addView(imageView);
  }

  @Override
  public void makeCalculate() {
    super.makeCalculate();
    mCalculationInterface.Calculation(true, 2);
  }

  @Override
  public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
    super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);

    compType = S1;
    compParam = S2;
    // compRequire is S3 split on ","; here compType comes from S1 and require from S4, a different
    // argument order from the drawing fragment.
    compRequire = S3.split(",");

    require = S4;
  }
}
