/*
 * Builds the second screen of a step sequence entirely in code: a vertical root with a 48dp title
 * bar, a step banner, and a RelativeLayout holding a card of two selectable option rows above a
 * bottom bar with back and forward buttons. onCreate assembles the tree through AddStepView and
 * AddCenterView, and AddCenterView in turn calls AddBottomItem and AddItem, which calls AddLayouts
 * once per row. A single inner Click class handles both navigation and selection. The buttons open
 * StepOneActivity or StepThreeActivity and finish this screen, while a row tap moves the
 * highlighted icon, tracked in iv_selected, onto that row. The title bar's skip callback also
 * jumps to StepThreeActivity.
 */
package com.pridero.math.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.HomeTitleView;

public class StepTwoActivity extends BaseActivity {
    /**
     * Icon of the currently chosen option row. It is set to the first row's icon while the card is
     * built and swapped by Click, which dereferences it without a null check, so the rows must
     * exist before any tap arrives.
     */
    ImageView iv_selected;
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.choosebg);

        HomeTitleView view = new HomeTitleView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 48));
        view.setLayoutParams(lp);
        layout.addView(view);
        // Skipping goes straight to step three and calls finish, so pressing back there does not
        // return to this screen.
        view.SetSkipClickListener(new HomeTitleViewSkipInf() {
            @Override
            public void onclick() {
                Intent intent = new Intent(StepTwoActivity.this,
                        com.pridero.math.index.activity.StepThreeActivity.class);
                startActivity(intent);
                finish();

            }
        });
        // The tree is attached before the banner and centre are added; later addView calls still
        // show, and their order fixes the vertical order: title, banner, then centre.
        setContentView(layout);
        AddStepView(layout);
        AddCenterView(layout);
    }

    /**
     * Adds a 203x73 dp banner, centred horizontally and placed 20dp below the title bar.
     */
    void AddStepView(LinearLayout layout) {
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 203),
                DisplayUtil.dip2px(mContext, 73));
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 20);
        iv.setLayoutParams(lp_iv);
        iv.setBackgroundResource(R.drawable.step2);
        layout.addView(iv);
    }

    /**
     * The RelativeLayout receives three children in order: a 157dp bottom bar pinned to its
     * bottom, a 357dp content card with 15dp side margins and a 27dp top margin, then the yinhao
     * image. Children added later are drawn on top of earlier ones.
     */
    void AddCenterView(LinearLayout layout) {
        RelativeLayout rl = new RelativeLayout(mContext);
        layout.addView(rl);
        LinearLayout layout_bottom = new LinearLayout(mContext);
        layout_bottom.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 157));
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout_bottom.setLayoutParams(lp_bottom);
        rl.addView(layout_bottom);
        AddBottomItem(layout_bottom);

        LinearLayout ll_content = new LinearLayout(mContext);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll_content);
        RelativeLayout.LayoutParams lp_ll_content = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 357));
        lp_ll_content.setMargins(DisplayUtil.dip2px(mContext, 15),
                DisplayUtil.dip2px(mContext, 27),
                DisplayUtil.dip2px(mContext, 15), 0);
        lp_ll_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_content.setLayoutParams(lp_ll_content);
        ll_content.setBackgroundResource(R.drawable.step_pop);

        AddItem(ll_content);
        // Added after the card so it draws over it; with no position rule it sits at the
        // RelativeLayout's top-left, 5dp in from the left.
        ImageView iv_yinhao = new ImageView(mContext);
        rl.addView(iv_yinhao);
        RelativeLayout.LayoutParams lp_yinhao = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 68),
                DisplayUtil.dip2px(mContext, 54));
        lp_yinhao.leftMargin = DisplayUtil.dip2px(mContext, 5);
        iv_yinhao.setLayoutParams(lp_yinhao);
        iv_yinhao.setBackgroundResource(R.drawable.yinhao);
    }

    /**
     * Fills the card with a centred heading 18dp from the top, a 1dp divider inset 18dp on both
     * sides, and then the two option rows.
     */
    void AddItem(LinearLayout layout) {
        TextView tv = new TextView(mContext);
        layout.addView(tv);
        tv.setText("学习方式");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 18);
        tv.setLayoutParams(lp);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.setText(mContext, 18));
        View view = new View(mContext);
        layout.addView(view);
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 1));
        lp_view.setMargins(DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, 18),
                DisplayUtil.dip2px(mContext, 18), 0);
        view.setLayoutParams(lp_view);
        view.setBackgroundColor(getResources().getColor(R.color.efefef));
        // The bound of 2 has to match AddLayouts, which sets texts only for rows 0 and 1, and
        // Click, which handles only the ids 0 and 1.
        for (int i = 0; i < 2; i++) {
            AddLayouts(layout, i);
        }
    }

    /**
     * Builds one horizontal option row whose view id is its index i, which is how Click's switch
     * tells the rows apart. Each row holds a 22dp icon and a vertical column of two texts. Row 0
     * gets a 35dp top margin and the other row gets 30dp.
     */
    void AddLayouts(LinearLayout layout, int i) {

        LinearLayout layout1 = new LinearLayout(mContext);
        layout1.setId(i);
        layout1.setOnClickListener(new Click());
        layout.addView(layout1);
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (i == 0)
            lp_view.setMargins(DisplayUtil.dip2px(mContext, 18),
                    DisplayUtil.dip2px(mContext, 35),
                    DisplayUtil.dip2px(mContext, 18), 0);
        else
            lp_view.setMargins(DisplayUtil.dip2px(mContext, 18),
                    DisplayUtil.dip2px(mContext, 30),
                    DisplayUtil.dip2px(mContext, 18), 0);
        layout1.setLayoutParams(lp_view);

        ImageView iv = new ImageView(mContext);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 22),
                DisplayUtil.dip2px(mContext, 22));
        lp.topMargin = DisplayUtil.dip2px(mContext, 4);
        iv.setLayoutParams(lp);
        layout1.addView(iv);
        // Both rows give their icon the same id R.id.index. Click calls findViewById on the tapped
        // row, which searches only that row's subtree, so each lookup returns that row's own icon.
        iv.setId(R.id.index);

        // Row 0 starts out selected: its icon gets the step2_dg drawable and is stored in
        // iv_selected. The other row shows the ring drawable.
        if (i == 0) {
            iv_selected = iv;
            iv.setBackgroundResource(R.drawable.step2_dg);
        } else {
            iv.setBackgroundResource(R.drawable.circle_w1_fcaa00);
        }
        LinearLayout layout2 = new LinearLayout(mContext);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout1.addView(layout2);
        LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout2.leftMargin = DisplayUtil.dip2px(mContext, 10);
        layout2.setLayoutParams(lp_layout2);
        TextView tv1 = new TextView(mContext);
        if (i == 0)
            tv1.setText("同步课堂培优");
        else if (i == 1)
            tv1.setText("单元巩固培优");
        tv1.setTextColor(getResources().getColor(R.color.textblack));
        layout2.addView(tv1);

        // The single-argument setTextSize uses sp units, whereas the heading's size goes through
        // DisplayUtil.setText.
        tv1.setTextSize(18);

        TextView tv2 = new TextView(mContext);
        if (i == 0)
            tv2.setText(getResources().getString(R.string.step2_tv1_2));
        else if (i == 1)
            tv2.setText(getResources().getString(R.string.step2_tv2_2));
        tv2.setTextColor(getResources().getColor(R.color.a666666));
        layout2.addView(tv2);
        tv2.setTextSize(15);

    }

    /**
     * Adds a 345x98 dp image and, below it, a centred row of two 156x41 dp buttons spaced 10dp
     * apart. The buttons carry the ids index1 and index2 and share the Click listener.
     */
    void AddBottomItem(LinearLayout layout) {
        ImageView iv = new ImageView(mContext);
        iv.setBackgroundResource(R.drawable.step2_dw);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 98));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp);
        layout.addView(iv);

        LinearLayout layout1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        layout1.setLayoutParams(lp1);
        layout.addView(layout1);

        TextView tv1 = new TextView(mContext);
        tv1.setId(R.id.index1);
        tv1.setOnClickListener(new Click());
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 156),
                DisplayUtil.dip2px(mContext, 41));
        tv1.setLayoutParams(lp_tv);
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setText("上一步");
        tv1.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        layout1.addView(tv1);

        TextView tv2 = new TextView(mContext);
        tv2.setId(R.id.index2);
        tv2.setOnClickListener(new Click());

        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 156),
                DisplayUtil.dip2px(mContext, 41));
        lp_tv2.leftMargin = DisplayUtil.dip2px(mContext, 10);
        tv2.setLayoutParams(lp_tv2);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setText("下一步");
        tv2.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        layout1.addView(tv2);

    }

    /**
     * Dispatches on the clicked view's id. It is attached only to the two option rows (ids 0 and
     * 1) and the two buttons, so each case maps to exactly one of these views. Both navigation
     * cases call finish after starting the next screen, so this activity is not left behind it.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
            case R.id.index1:// 上一步
                Intent intent = new Intent(StepTwoActivity.this,
                        StepOneActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.index2:// 下一步
                Intent intent1 = new Intent(StepTwoActivity.this,
                        StepThreeActivity.class);
                startActivity(intent1);
                finish();
                break;
            // The cast holds because id 0 belongs to the first option row. Tapping the row that is
            // already selected changes nothing; otherwise the old icon goes back to the ring and
            // the tapped one gets step2_dg, which keeps exactly one icon selected. Example: with
            // row 0 selected, tapping row 1 resets row 0, marks row 1 and stores row 1's icon;
            // tapping row 1 again does nothing.
            case 0:

                LinearLayout layout = (LinearLayout) view;
                ImageView iv = (ImageView) layout
                        .findViewById(R.id.index);

                if (iv != iv_selected) {
                    iv_selected
                            .setBackgroundResource(R.drawable.circle_w1_fcaa00);
                    iv.setBackgroundResource(R.drawable.step2_dg);
                    iv_selected = iv;
                }

                break;

            // Same swap as case 0, applied to the second row; as the last case it needs no break.
            case 1:
                LinearLayout layout1 = (LinearLayout) view;
                ImageView iv1 = (ImageView) layout1
                        .findViewById(R.id.index);

                if (iv1 != iv_selected) {
                    iv_selected
                            .setBackgroundResource(R.drawable.circle_w1_fcaa00);
                    iv1.setBackgroundResource(R.drawable.step2_dg);
                    iv_selected = iv1;
                }
            }
        }
    }
}
