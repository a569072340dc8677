/*
 * Runs a ball-drawing exercise: each tap on the upper picture draws red or blue at random, shows
 * the ball rising between two stacked images, holding, then sinking, and writes the result into a
 * record table. sendData supplies compType, the x1:x2 weights and the option rows, and those
 * values only shape the screen if it runs before onCreateView; the tap handler also reads
 * compType, so sendData must have run before the first tap. Draw results live in lst_ball, which
 * the tap handler fills and AddTextView reads, while option taps in Click set resultTag and
 * optionChosen. The host's button is enabled through mChangeBtnStatusInterface once the draws
 * reach x1 + x2 and, for type "2", an option has also been picked.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class A57_MQFrag extends BaseFragment {
  /**
   * Set from S4; "2" selects the parsed weights, the possible second table and the
   * option-before-enable rule, while any other value keeps x1=10, x2=0.
   */
  String compType;
  /**
   * compParam is S1 split on ":", where [0] decides the second table and [1] holds "x1,x2";
   * toolParam is S5 split on "br/", one string per option row. Both stay null unless compType is
   * "2".
   */
  String[] compParam, toolParam;
  /**
   * x1 + x2 is how many draws are recorded, and x1 also weights the red chance; with the defaults
   * that is 10 draws.
   */
  int x1 = 10, x2;
  /**
   * Next free option-button tag; after AddText2 it sits one past the last button and bounds the
   * loop in Click.
   */
  int tags = 0;
  /**
   * drawsDone is set when lst_ball fills, optionChosen on an option tap; type "2" enables the
   * button only when both are true.
   */
  boolean drawsDone = false, optionChosen = false;
  /**
   * Tag of the last tapped option button, -1 until one is tapped.
   */
  int resultTag = -1;

  /**
   * The list index is the draw number from 0, which is also the tag of that draw's result cell.
   */
  List<Integer> lst_ball = new ArrayList<>();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);


    // Option buttons take tags from 20, or from x1 + x2 when that is larger, so they match neither
    // a result cell (0 to 19) nor a draw index.
    tags = Math.max(20, x1 + x2);
    // AddText positions its table below R.id.index, the id given to the first picture in
    // AddHeadImg.
    AddHeadImg(); // 下落地图
    AddText();
    return baseview;
  }

  // 下落地图
  void AddHeadImg() {
    // iv1 is the tap target; the ball iv3 is added after it and iv2 last, so the ball is drawn
    // above iv1 and under iv2. All three share the 30dp top margin and centring, so they overlap.
    ImageView iv1 = new ImageView(mContext);// 透明图
    RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
    lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
    lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);

    iv1.setImageBitmap(GetBitMap("ball_bg1"));
    iv1.setLayoutParams(lp_iv);
    iv1.setId(R.id.index);
    ll_content.addView(iv1);

    final ImageView iv3 = new ImageView(mContext); // 球
    RelativeLayout.LayoutParams lp_iv3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
    lp_iv3.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
    lp_iv3.addRule(RelativeLayout.CENTER_HORIZONTAL);

    // The ball stays hidden until the first tap; the red image is only a starting value, since
    // every tap sets the colour.
    iv3.setVisibility(View.INVISIBLE);
    iv3.setImageBitmap(GetBitMap("ball_red"));// 先放红球
    iv3.setLayoutParams(lp_iv3);

    ll_content.addView(iv3);

    ImageView iv2 = new ImageView(mContext); // 透明图
    RelativeLayout.LayoutParams lp_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
    lp_iv2.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
    lp_iv2.addRule(RelativeLayout.CENTER_HORIZONTAL);

    iv2.setImageBitmap(GetBitMap("ball_bg2"));
    iv2.setLayoutParams(lp_iv2);
    ll_content.addView(iv2);

    // 构建动画
    final TranslateAnimation animation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 67), 0);
    animation.setDuration(500);
    final TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, 0);
    animation2.setDuration(3000);
    final TranslateAnimation animation3 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 67));
    animation3.setDuration(500);

    final Random random = new Random();
    iv1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // i is uniform over 0 to 99 and is compared with a percentage limit below.
        int i = random.nextInt(100); // 100以内

        if (compType.equals("2")) {
          // Red if i is below x1 share of 100. With x1=3 and x2=7, 300/10 = 30, so i 0 to 29
          // gives red, 30 of 100 values. Integer division rounds the limit down.
          if (i < x1 * 100 / (x1 + x2)) {
            iv3.setImageBitmap(GetBitMap("ball_red"));

            // lst_ball holds one entry per draw, 0 for red and 1 for blue, up to x1 + x2 entries.
            // Once full, taps still animate but record nothing. The draw that fills the last slot
            // sets drawsDone, and the button is enabled only if an option was already picked
            // (optionChosen).
            if (lst_ball.size() < (x1 + x2 - 1)) {
              lst_ball.add(0);
            } else if (lst_ball.size() == (x1 + x2 - 1)) {
              lst_ball.add(0);
              drawsDone = true;

              if (drawsDone && optionChosen
                  ) {
                mChangeBtnStatusInterface.BtnStatusChange();
              }
            }
          } else {

            // Blue mirrors the red case, marking drawsDone on the draw that fills the last slot.
            if (lst_ball.size() < (x1 + x2 - 1)) {
              lst_ball.add(1);
            } else if (lst_ball.size() == (x1 + x2 - 1)) {
              drawsDone = true;
              lst_ball.add(1);

              if (drawsDone && optionChosen
                  ) {
                mChangeBtnStatusInterface.BtnStatusChange();
              }
            }
            // The ball image is set after the draw is recorded.
            iv3.setImageBitmap(GetBitMap("ball_blue"));
          }
        } else {
          // The limit here is halved. With x1=10 and x2=0, 1000/2/10 = 50, so i 0 to 49 gives red.
          if (i < x1 * 100 / 2 / (x1 + x2)) {
            iv3.setImageBitmap(GetBitMap("ball_red"));

            // In this branch the draw that fills the last slot calls BtnStatusChange at once,
            // without waiting for an option.
            if (lst_ball.size() < (x1 + x2 - 1)) {
              lst_ball.add(0);
            } else if (lst_ball.size() == (x1 + x2 - 1)) {
              lst_ball.add(0);

              mChangeBtnStatusInterface.BtnStatusChange();

            }
          } else {

            // As in the red case, the final slot enables the button directly; this case also sets
            // drawsDone.
            if (lst_ball.size() < (x1 + x2 - 1)) {
              lst_ball.add(1);
            } else if (lst_ball.size() == (x1 + x2 - 1)) {
              drawsDone = true;
              lst_ball.add(1);
              mChangeBtnStatusInterface.BtnStatusChange();

            }
            iv3.setImageBitmap(GetBitMap("ball_blue"));
          }
        }
        // Show the ball, refresh the table from the whole lst_ball, then start the rise that the
        // listeners carry through the hold and the sink.
        iv3.setVisibility(View.VISIBLE);
        AddTextView();
        iv3.startAnimation(animation);
      }
    });

    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Rise done, so hold the ball in place.
        iv3.startAnimation(animation2);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    animation2.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Hold done, so sink the ball.
        iv3.startAnimation(animation3);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    animation3.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Hide the ball after it sinks, so the next tap starts it from hidden again.
        iv3.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

  }

  /**
   * Rewrites every recorded cell, not just the newest: the cell for draw i is found by tag i, an
   * autoboxed Integer matched by equals. Draws with no cell, such as index 10 and up when only one
   * table exists, are skipped by the null check. Example: lst_ball [0,1] sets cell 0 to "红" and
   * cell 1 to "蓝".
   */
  void AddTextView() {
    for (int i = 0; i < lst_ball.size(); i++) {
      TextView tv = (TextView) ll_content.findViewWithTag(i);
      if (tv != null) {
        if (lst_ball.get(i) == 0) {
          tv.setText("红");
          tv.setTextColor(getResources().getColor(R.color.qianhong));
        } else {
          tv.setText("蓝");
          tv.setTextColor(getResources().getColor(R.color.a1c9cf6));
        }

      }
    }
  }

  // 记录表格
  void AddText() {
    // Builds the first record table, 345 by 90dp below the first picture, as two 45dp rows.
    LinearLayout layout = new LinearLayout(mContext);
    layout.setId(R.id.index1);
    RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 90));
    lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
    ll_content.addView(layout);
    lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp_layout.addRule(RelativeLayout.BELOW, R.id.index);
    layout.setLayoutParams(lp_layout);

    layout.setOrientation(LinearLayout.VERTICAL);

    LinearLayout layout1 = new LinearLayout(mContext);
    layout.addView(layout1);
    LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 45));
    layout1.setLayoutParams(lp_layout1);

    // Eleven 31dp cells make 341dp, fitting the 345dp row: one header cell plus draw numbers 1 to
    // 10.
    for (int i = 0; i < 11; i++) {
      TextView tv = new TextView(mContext);
      LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 31), ViewGroup.LayoutParams.MATCH_PARENT);
      layout1.addView(tv);

      tv.setGravity(Gravity.CENTER);
      tv.setTextSize(14);
      tv.getPaint().setFakeBoldText(true);
      tv.setBackgroundResource(R.drawable.border_c0_w1_222222);

      if (i == 0) {
        tv.setText("第几次");
      } else {
        tv.setText("" + i);
        // The -1dp left margin lays each cell's border over its neighbour's, so shared borders
        // look single.
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), 0, 0, 0);
      }
      tv.setLayoutParams(lp_tv);
    }

    LinearLayout layout2 = new LinearLayout(mContext);
    layout.addView(layout2);
    LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 45));
    layout2.setLayoutParams(lp_layout2);
    for (int i = 0; i < 11; i++) {
      TextView tv = new TextView(mContext);
      LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 31), ViewGroup.LayoutParams.MATCH_PARENT);
      layout2.addView(tv);

      tv.setGravity(Gravity.CENTER);
      tv.setTextSize(14);
      tv.getPaint().setFakeBoldText(true);
      tv.setBackgroundResource(R.drawable.border_c0_w1_222222);

      if (i == 0) {
        tv.setText("结果");
        // The -1dp top margin lays the result row's top border over the number row's bottom
        // border.
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, 0);
      } else {
        // The cell under label n gets tag n - 1, matching lst_ball's index for that draw.
        tv.setTag(i - 1);
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
      }
      tv.setLayoutParams(lp_tv);
    }

    // The second table is built only when compParam is set, which happens only for type "2", and
    // its first number is above 10; that entry must parse as an integer.
    if (compParam != null && Integer.parseInt(compParam[0]) > 10) {
      AddText2();
    }
  }

  /**
   * Adds a second table below R.id.index1 for draws 11 to 20, then one row of option text and
   * buttons per toolParam entry below R.id.index2.
   */
  void AddText2() {
    LinearLayout layout = new LinearLayout(mContext);
    layout.setId(R.id.index2);
    RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 90));
    lp_layout.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
    ll_content.addView(layout);
    lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp_layout.addRule(RelativeLayout.BELOW, R.id.index1);
    layout.setLayoutParams(lp_layout);

    layout.setOrientation(LinearLayout.VERTICAL);

    LinearLayout layout1 = new LinearLayout(mContext);
    layout.addView(layout1);
    LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 45));
    layout1.setLayoutParams(lp_layout1);

    for (int i = 0; i < 11; i++) {
      TextView tv = new TextView(mContext);
      LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 31), ViewGroup.LayoutParams.MATCH_PARENT);
      layout1.addView(tv);

      tv.setGravity(Gravity.CENTER);
      tv.setTextSize(14);
      tv.getPaint().setFakeBoldText(true);
      tv.setBackgroundResource(R.drawable.border_c0_w1_222222);

      if (i == 0) {
        tv.setText("第几次");
      } else {
        tv.setText("" + (i + 10));
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), 0, 0, 0);
      }
      tv.setLayoutParams(lp_tv);
    }

    LinearLayout layout2 = new LinearLayout(mContext);
    layout.addView(layout2);
    LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 45));
    layout2.setLayoutParams(lp_layout2);
    for (int i = 0; i < 11; i++) {
      TextView tv = new TextView(mContext);
      LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 31), ViewGroup.LayoutParams.MATCH_PARENT);
      layout2.addView(tv);

      tv.setGravity(Gravity.CENTER);
      tv.setTextSize(14);
      tv.getPaint().setFakeBoldText(true);
      tv.setBackgroundResource(R.drawable.border_c0_w1_222222);

      if (i == 0) {
        tv.setText("结果");
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, 0);
      } else {
        // Tags 10 to 19 continue the lst_ball indices from the first table.
        tv.setTag(i - 1 + 10);
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
      }
      tv.setLayoutParams(lp_tv);
    }

    LinearLayout layout3 = new LinearLayout(mContext);
    // layout3 stacks one horizontal row per toolParam entry; toolParam is non-null here because
    // sendData sets it in the same step as compParam.
    ll_content.addView(layout3);
    RelativeLayout.LayoutParams lp_layout3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp_layout3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layout3.setLayoutParams(lp_layout3);
    // The rule is added after setLayoutParams but on the same params object, so it still applies
    // when the view is laid out.
    lp_layout3.addRule(RelativeLayout.BELOW, R.id.index2);
    layout3.setOrientation(LinearLayout.VERTICAL);

    for (int i = 0; i < toolParam.length; i++) {
      LinearLayout layout4 = new LinearLayout(mContext);
      LinearLayout.LayoutParams lp_layout4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      lp_layout4.topMargin = DisplayUtil.dip2px(mContext, 10);
      lp_layout4.gravity = Gravity.CENTER_HORIZONTAL;
      layout4.setLayoutParams(lp_layout4);

      layout3.addView(layout4);
      boolean b = true;

      // Pieces ending in "@" become buttons and the rest plain text. Example: "Pick,Red@,Blue@"
      // gives the text "Pick" followed by buttons "Red" and "Blue".
      String[] s = toolParam[i].split(",");
      for (int j = 0; j < s.length; j++) {
        if (s[j].endsWith("@")) {
          TextView tv = new TextView(mContext);


          tv.setTextColor(getResources().getColor(R.color.titleSelect));
          tv.setPadding(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5));
          LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

          // b marks the first button in a row, which gets a 10dp left margin; later buttons get
          // only the 10dp right margin.
          if (b) {
            b = false;
            lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
          } else {
            lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext, 10), 0);
          }

          lp_tv.gravity = Gravity.CENTER_VERTICAL;
          // The button shows the text before "@".
          tv.setText(s[j].split("@")[0]);
          // Buttons get consecutive tags from max(20, x1 + x2), and tags ends one past the last.
          tv.setTag(tags);
          tags++;
          layout4.addView(tv);
          // Each button gets its own Click, but all of them share the fragment's fields.
          tv.setOnClickListener(new Click());
          tv.setTextSize(16);
          tv.setLayoutParams(lp_tv);
          tv.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
        } else {
          TextView tv = new TextView(mContext);
          LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

          lp_tv.gravity = Gravity.CENTER_VERTICAL;
          tv.setLayoutParams(lp_tv);
          tv.setTextColor(getResources().getColor(R.color.textblack));
          tv.setTextSize(16);
          tv.setText(s[j]);
          layout4.addView(tv);
        }
      }
    }
  }

  // 按钮点击
  class Click implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // The tag is the Integer set when the button was built, unboxed here.
      resultTag = (int) v.getTag();

      // Every button is reset to the unselected look before the tapped one is highlighted, so only
      // one looks selected. The loop start repeats the formula in onCreateView; the two must stay
      // equal so each tag in the range belongs to a button.
      for (int i = Math.max(20, x1 + x2); i < tags; i++) {
        TextView tv = (TextView) baseview.findViewWithTag(i);
        tv.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
      }

      TextView tv = (TextView) v;
      tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
      tv.setTextColor(getResources().getColor(R.color.titleUnSelect));

      // optionChosen is set only while firstChangeBtnStatus is true. In type "2" the button
      // needs both drawsDone and optionChosen.
      if (firstChangeBtnStatus) {
        optionChosen = true;
        if (compType.equals("2")) {
          if (drawsDone && optionChosen
              ) {
            mChangeBtnStatusInterface.BtnStatusChange();
          }
        }
      }
    }
  }

  /**
   * Reports Calculation(true, 2) whatever is in lst_ball or resultTag.
   */
  @Override
  public void makeCalculate() {
    super.makeCalculate();
    mCalculationInterface.Calculation(true, 2);
  }

  @Override
  public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
    super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);

    // Example for type "2": S1 "20:12,8" gives compParam ["20","12,8"] and x1=12, x2=8, so 20
    // draws are recorded, the second table is built since 20 > 10, and red comes up when i <
    // 1200/20 = 60.
    compType = S4;
    if (compType.equals("2")) {
      compParam = S1.split(":");
      toolParam = S5.split("br/");

      String[] compParam1 = compParam[1].split(",");
      x1 = Integer.parseInt(compParam1[0]);
      x2 = Integer.parseInt(compParam1[1]);
    }


    // require is taken from S2 for every compType.
    require = S2;
  }
}
