/*
 * Builds a screen in code that marks each run of underscores in a string resource. For every run
 * it records the first and last index, then covers the run with a background colour span and a
 * touch span that logs raw touch coordinates. The TextView's movement method routes touches to
 * those spans. Below the text, a 20 dp strip shows a ruler image.
 */
package com.pridero.math.course.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recycle extends Activity {
    RecyclerView recyclerView;
    List<Integer> lst = new ArrayList<>();
    /**
     * One map per underscore run: key 0 holds its start index and key 1 its inclusive end index.
     */
    List<Map<Integer, Integer>> lst_map =new ArrayList<Map<Integer, Integer>>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int start = -1,end = -1;
        TextView tv = new TextView(this);

        String text = getResources().getString(R.string.text);
        //记录每段连续下划线的起止位置
        for (int i = 0; i <= text.length(); i++) {
            String a = i < text.length() ? text.substring(i, i + 1) : "";
            if (a.equals("_")) {
                if (start == -1){
                    start = i;
                    end = i;
                }else {
                    end = i;
                }
            }else {
                // end is -1 unless at least one underscore came just before, so characters outside
                // a run add nothing.
                if (end != -1){
                    Map<Integer, Integer> map = new HashMap<>();
                    map.put(0,start);
                    map.put(1,end);
                    lst_map.add(map);
                }
                start = -1;
                end = -1;
            }
        }

        SpannableString span1 = new SpannableString(text);
        for (int i = 0; i < lst_map.size(); i++) {
            // The colour is written to a Parcel and the position reset to 0 so that the
            // BackgroundColorSpan constructor reads it back. Without the reset, it would read past
            // the written int.
            Parcel p = Parcel.obtain();
            p.writeInt(getResources().getColor(R.color.titleUnSelect));
            p.setDataPosition(0);
            BackgroundColorSpan bcs =  new BackgroundColorSpan(p);
            p.recycle();
            // The recorded end is inclusive but setSpan's end is exclusive, hence +1; run {1,2}
            // covers [1,3).
            span1.setSpan(bcs, lst_map.get(i).get(0), lst_map.get(i).get(1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            span1.setSpan(new TouchableSpan() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {

                                  int rawX = (int) event.getRawX();
                                  int rawY = (int) event.getRawY();
                                  // Logs screen-absolute coordinates and returns true to report
                                  // the touch as handled.
                                  Log.e("onTouch: ", "x" + rawX + "  Y  " + rawY);
                                  return true;
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  super.updateDrawState(ds);
                                  // The base TouchableSpan changes nothing when drawing, so this
                                  // only turns the underline off and enables anti-aliasing.
                                  ds.setUnderlineText(false);
                                  ds.setAntiAlias(true);
                              }

                          }, lst_map.get(i).get(0), lst_map.get(i).get(1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A TextView does not pass touches to spans on its own; the touch spans depend on the
        // movement method set here.
        tv.setMovementMethod(new LinkTouchMovementMethod());
        tv.setText(span1);



        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(tv);
        LinearLayout ll1 = new LinearLayout(this);
        ll.addView(ll1);
        // The strip is 20 dp tall and the ruler image fills it completely.
        LinearLayout.LayoutParams  lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 20));
        ll1.setLayoutParams(lp_ll1);
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(lp);
        iv.setBackgroundResource(R.drawable.ruler_sx);
        ll1.addView(iv);
        setContentView(ll);
    }
}
