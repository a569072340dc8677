/*
 * First onboarding step screen, built entirely in code. It stacks a title bar, a step banner and a
 * relative area holding a bottom block with a next button, a content card with a TargetView, and a
 * quote-mark image drawn over the card. Both the title bar's skip action and the next button open
 * StepTwoActivity and finish this screen. onCreate also asks PermissionManager for storage write
 * and read permissions before setting the content view.
 */
package com.pridero.math.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.HomeTitleView;
import com.pridero.math.index.view.TargetView;
import com.pridero.math.tools.PermissionManager;

public class StepOneActivity extends BaseActivity {
    Context mContext;
    /**
     * The currently highlighted ImageView for Click's cases 0 and 1. It is assigned only inside
     * those cases.
     */
    ImageView iv_selected;
    String TAG = "StepOneActivity";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.choosebg);

        HomeTitleView view = new HomeTitleView(mContext);
        // The title bar fills the width and is 48dp tall, converted to pixels by DisplayUtil.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,48));
        view.setLayoutParams(lp);
        layout.addView(view);
        view.SetSkipClickListener(new HomeTitleViewSkipInf() {
            @Override
            public void onclick() {
                Log.e(TAG, "onclick: StepOneActivity" );
                Intent intent = new Intent(StepOneActivity.this, com.pridero.math.index.activity.StepTwoActivity.class);
                startActivity(intent);
                finish();

            }
        });
        PermissionManager pm = PermissionManager.getInstance();
        pm.get_WRITE_EXTERNAL_STORAGE_Permission(this);
        pm.get_READ_EXTERNAL_STORAGE_Permission(this);
        setContentView(layout);
        // Views added after setContentView still show, since layout is already the content view.
        // The call order sets the vertical order: banner first, then the center area.
        AddStepView(layout);

        AddCenterView(layout);
    }

    /**
     * Adds a 203x73dp step banner, centered horizontally with a 20dp gap below the title bar.
     */
    void AddStepView(LinearLayout layout){
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,203), DisplayUtil.dip2px(mContext,73));
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        lp_iv.topMargin = DisplayUtil.dip2px(mContext,20);
        iv.setLayoutParams(lp_iv);
        iv.setBackgroundResource(R.drawable.step1);
        layout.addView(iv);
    }
    /**
     * RelativeLayout draws its children in the order they are added: the bottom block, then the
     * content card, then the quote image. The quote image sits at the top left with a 5dp left
     * margin, so it overlaps the card's 27dp top margin.
     */
    void AddCenterView(LinearLayout layout){
        RelativeLayout rl = new RelativeLayout(mContext);
        layout.addView(rl);

        LinearLayout layout_bottom = new LinearLayout(mContext);
        layout_bottom.setOrientation(LinearLayout.VERTICAL);
        // The bottom block is 157dp tall, pinned to the bottom of the area and centered
        // horizontally.
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext,157));
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout_bottom.setLayoutParams(lp_bottom);
        rl.addView(layout_bottom);
        AddBottomItem(layout_bottom);

        LinearLayout ll_content = new LinearLayout(mContext);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll_content);
       // The card is 357dp tall, with 15dp side margins and a 27dp top margin.
       RelativeLayout.LayoutParams lp_ll_content = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,357));
        lp_ll_content.setMargins(DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,15),0);
        lp_ll_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_content.setLayoutParams(lp_ll_content);
        ll_content.setBackgroundResource(R.drawable.step_pop);
        AddItem(ll_content);

        ImageView iv_yinhao = new ImageView(mContext);
        rl.addView(iv_yinhao);
        RelativeLayout.LayoutParams lp_yinhao = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,68),DisplayUtil.dip2px(mContext,54));
        lp_yinhao.leftMargin = DisplayUtil.dip2px(mContext,5);
        iv_yinhao.setLayoutParams(lp_yinhao);
        iv_yinhao.setBackgroundResource(R.drawable.yinhao);
    }
    /**
     * Fills the card with a bold centered title, a 1dp divider with 18dp side and top margins, and
     * then the TargetView.
     */
    void AddItem(LinearLayout layout){
        TextView tv = new TextView(mContext);
        tv.getPaint().setFakeBoldText(true);
        layout.addView(tv);
        tv.setText("目标");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext,18);
        tv.setLayoutParams(lp);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.setText(mContext,18));

        View view = new View(mContext);
        layout.addView(view);
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,1));
        lp_view.setMargins(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18),0);
        view.setLayoutParams(lp_view);
        view.setBackgroundColor(getResources().getColor(R.color.efefef));

        TargetView view1 = new TargetView(mContext);
        LinearLayout.LayoutParams lp_view1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_view1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_view1.topMargin = DisplayUtil.dip2px(mContext,9);
        view1.setLayoutParams(lp_view1);
        layout.addView(view1);
        // A one-element array acts as a mutable flag from inside the anonymous listener, because a
        // captured local must be effectively final. It limits the work to the first layout pass,
        // even though the listener stays registered.
        boolean b[]={true};
        view1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (b[0]){
                    b[0] = false;
                    int[] location = new int[2];
                    // location[1] is the view's top edge in screen pixels, known only after
                    // layout. That is why this runs in a layout callback and not at creation.
                    view1.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
                    view1.setViewHeight(location[1]);
                }

            }
        });
    }
    /**
     * Adds a 345x98dp image, then a 235x41dp next button. The button's id is R.id.index, so
     * Click's first case handles it.
     */
    void AddBottomItem(LinearLayout layout){

        ImageView iv = new ImageView(mContext);
        iv.setBackgroundResource(R.drawable.step2_dw);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,98));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp);
        layout.addView(iv);

        TextView tv1 = new TextView(mContext);
        tv1.setId(R.id.index);
        tv1.setOnClickListener(new com.pridero.math.index.activity.StepOneActivity.Click());
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,235),DisplayUtil.dip2px(mContext,41));
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        tv1.setLayoutParams(lp_tv);
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setText("下一步");
        tv1.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        layout.addView(tv1);

    }
    /**
     * Chooses an action by the clicked view's id. R.id.index moves on to StepTwoActivity. Ids 0
     * and 1 are LinearLayouts holding an ImageView with id R.id.index, and clicking one moves the
     * highlight to that image.
     */
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.index:
                    Intent intent = new Intent(StepOneActivity.this, com.pridero.math.index.activity.StepTwoActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 0:
                    LinearLayout layout = (LinearLayout) v;
                    ImageView iv = layout.findViewById(R.id.index);
                    // Clicking the image already selected does nothing. Otherwise the old image
                    // gets the plain circle drawable and the new one the selected drawable.
                    if (iv!=iv_selected){
                        iv_selected.setBackgroundResource(R.drawable.circle_w1_fcaa00);
                        iv.setBackgroundResource(R.drawable.step2_dg);
                        iv_selected = iv;
                    }
                    break;
                case 1:
                    LinearLayout layout1 = (LinearLayout) v;
                    ImageView iv1 = layout1.findViewById(R.id.index);
                    if (iv1!=iv_selected){
                        iv_selected.setBackgroundResource(R.drawable.circle_w1_fcaa00);
                        iv1.setBackgroundResource(R.drawable.step2_dg);
                        iv_selected = iv1;
                    }
                    break;
            }

        }
    }
}
