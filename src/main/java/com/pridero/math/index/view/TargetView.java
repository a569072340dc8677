/*
 * Builds in code a horizontal score scale with two draggable markers. On the left is a label
 * column; to its right is a column of rows holding the score numbers 60–100, an axis strip, a
 * five-level band and a four-level band. The constructor builds the label column first, because
 * the scale container is placed to its right by id and every marker's horizontal margin is
 * measured from its screen x. AddRelativeLayout measures the rows, sizes the top marker's stalk to
 * their height, then shifts the rows and the bottom marker by the top marker's measured height.
 * Until either marker is touched, global-layout listeners pin the top marker to the left edge and
 * the bottom marker to the right edge of the fifth band cell; after that, Touch moves the touched
 * marker sideways, kept within the 235dp band.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

//提升目标的View
public class TargetView extends RelativeLayout {

    /**
     * Context kept so each Add* method can create child views.
     */
    Context mContext;
    /**
     * layout_tv is the reference whose screen x is subtracted in every marker margin, and
     * layout_level5 holds the band cells with ids 0–4 that the listeners and the drag clamp read.
     */
    LinearLayout layout_bottom_pop, layout_tv, layout_top_pop, layout_level5;
    /**
     * Shared by both markers: the first touch on either one sets it, after which neither
     * global-layout listener moves a marker again, so dragged positions stay.
     */
    boolean bTouched = false;

    public TargetView(Context context) {
        super(context);
        mContext = context;
        // Must run before AddRelativeLayout, which needs the R.id.index id for its RIGHT_OF rule
        // and the layout_tv field for the marker listeners.
        AddTextView();
        AddRelativeLayout();
    }

    void AddTextView() {
        // Vertical label column whose two 27dp rows have the same height as the five-level and
        // four-level band rows beside it.
        layout_tv = new LinearLayout(mContext);
        layout_tv.setId(R.id.index);
        addView(layout_tv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 55));
        layout_tv.setLayoutParams(lp);
        layout_tv.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        layout_tv.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 27));
        tv.setLayoutParams(lp_tv);
        // Reads "five levels" and labels the five-level band row.
        tv.setText("五个等级");
        tv.setTextSize(DisplayUtil.setText(mContext, 12));
        tv.setTextColor(getResources().getColor(R.color.textblack));

        TextView tv2 = new TextView(mContext);
        tv2.setGravity(Gravity.CENTER);
        layout_tv.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 27));
        // The 2dp gap equals the topMargin between the two band rows.
        lp_tv2.topMargin = DisplayUtil.dip2px(mContext, 2);
        tv2.setLayoutParams(lp_tv2);
        // Reads "four levels" and labels the four-level band row.
        tv2.setText("四个等级");
        tv2.setTextSize(DisplayUtil.setText(mContext, 12));
        tv2.setTextColor(getResources().getColor(R.color.textblack));
    }

    /**
     * Adds the scale container RIGHT_OF the label column; the order of addView calls on
     * layout_score_level5_level4 fixes the row order from top to bottom: numbers, axis, five
     * levels, four levels.
     */
    void AddRelativeLayout() {
        RelativeLayout layout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.RIGHT_OF, R.id.index);
        layout.setLayoutParams(lp_layout);
        addView(layout);

        LinearLayout layout_score_level5_level4 = new LinearLayout(mContext);
        layout.addView(layout_score_level5_level4);
        RelativeLayout.LayoutParams lp_layout_score_level5_level4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_score_level5_level4.setLayoutParams(lp_layout_score_level5_level4);
        layout_score_level5_level4.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout4 = new LinearLayout(mContext);
        layout4.setOrientation(LinearLayout.HORIZONTAL);
        layout_score_level5_level4.addView(layout4);
        LinearLayout.LayoutParams lp_layout4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout4.setLayoutParams(lp_layout4);
        // The row's measured height is needed at the end of this method to place the bottom marker
        // below the numbers.
        int point_height = AddView_score_point(layout4);

        LinearLayout layout1 = new LinearLayout(mContext);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout_score_level5_level4.addView(layout1);
        LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 235),
                DisplayUtil.dip2px(mContext, 9));
        lp_layout1.topMargin = DisplayUtil.dip2px(mContext, 2);
        layout1.setLayoutParams(lp_layout1);
        AddView_score(layout1);

        // Kept in a field because the marker listeners look up its cell with id 4 and Touch clamps
        // drags to its on-screen span.
        layout_level5 = new LinearLayout(mContext);
        layout_level5.setOrientation(LinearLayout.HORIZONTAL);
        layout_score_level5_level4.addView(layout_level5);
        LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 235),
                DisplayUtil.dip2px(mContext, 27));
        lp_layout2.topMargin = DisplayUtil.dip2px(mContext, 2);
        layout_level5.setLayoutParams(lp_layout2);
        AddView_Level5(layout_level5);

        LinearLayout layout3 = new LinearLayout(mContext);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout_score_level5_level4.addView(layout3);
        LinearLayout.LayoutParams lp_layout3 = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 235),
                DisplayUtil.dip2px(mContext, 27));
        lp_layout3.topMargin = DisplayUtil.dip2px(mContext, 2);
        layout3.setLayoutParams(lp_layout3);
        AddView_Level4(layout3);

        // An UNSPECIFIED measure gives the rows' natural height before any layout pass, so the top
        // marker's stalk can be sized from it now.
        int s = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        layout_score_level5_level4.measure(s, s);
        int length = layout_score_level5_level4.getMeasuredHeight();
        // The return value is the whole top marker's height: caption, icon with its 5dp margin,
        // and a stalk of exactly length.
        int height = AddTopPop(length);
        // Moves the rows down by the caption-plus-icon part of the top marker, so the stalk starts
        // level with the score numbers and spans all rows. Example: a 130px marker with length
        // 80px gives a 50px margin.
        lp_layout_score_level5_level4.topMargin = height - length;
        layout_score_level5_level4.setLayoutParams(lp_layout_score_level5_level4);
        // 13dp is the axis row's 2dp margin plus its 9dp height plus the five-level row's 2dp
        // margin, so the bottom marker's top is level with the five-level band.
        AddBottomPop(height - length + point_height + DisplayUtil.dip2px(mContext, 13));
    }

    /**
     * Places labels 60–100 so that label i is centered 47dp*(i+1) from the row start, on the right
     * edge of band cell i, and returns the row's measured height.
     */
    int AddView_score_point(LinearLayout layout) {
        for (int i = 0; i < 5; i++) {
            TextView tv = new TextView(mContext);
            layout.addView(tv);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(DisplayUtil.setText(mContext, 14));
            tv.setTextColor(getResources().getColor(R.color.textblack));

            Paint paint = new Paint();
            paint.setTextSize(DisplayUtil.setText(mContext, 14));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            switch (i) {
                case 0:
                    tv.setText("60");
                    break;
                case 1:
                    tv.setText("70");
                    break;
                case 2:
                    tv.setText("80");
                    break;
                case 3:
                    tv.setText("90");
                    break;
                case 4:
                    tv.setText("100");
                    // Only the last label, 100, gets this color.
                    tv.setTextColor(getResources().getColor(R.color.f15252));
                    break;
            }
            int s = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            tv.measure(s, s);
            // Half the label's natural width in pixels.
            int length = tv.getMeasuredWidth() / 2;
            // Subtracting both this label's half width and the previous label's keeps consecutive
            // centers 47dp apart. Example at 1px per dp with half widths 10 and 12: label 0 sits
            // at 37 with center 47, label 1 gets margin 25, starts at 57+25=82 and centers at 94.
            lp.leftMargin = DisplayUtil.dip2px(mContext, 47) - length - lastlength;
            lastlength = length;
            boolean[] ddd = new boolean[1];
            ddd[0] = true;
            tv.setLayoutParams(lp);
        }

        int s = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured after every label has its margin, so the height returned includes all five.
        layout.measure(s, s);
        return layout.getMeasuredHeight();
    }

    /**
     * Five 47dp axis cells; the first and last use their own drawables, while the three middle
     * cells share a line drawable.
     */
    void AddView_score(LinearLayout layout) {
        for (int i = 0; i < 5; i++) {

            ImageView iv = new ImageView(mContext);
            layout.addView(iv);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext, 47),
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            iv.setLayoutParams(lp);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.score_bot);
            } else if (i == 4) {
                iv.setBackgroundResource(R.drawable.score_jt);
            } else {
                iv.setBackgroundResource(R.drawable.score_line);
            }
        }
    }

    /**
     * Five equal 47dp bands; the marker listeners find the band with id 4 set here, so changing
     * the ids or the order moves the markers.
     */
    void AddView_Level5(LinearLayout layout) {
        for (int i = 0; i < 5; i++) {
            TextView tv = new TextView(mContext);
            tv.setId(i);
            layout.addView(tv);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext, 47),
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            tv.setLayoutParams(lp);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setTextSize(DisplayUtil.setText(mContext, 12));
            // Texts run from fail through pass, medium and good to excellent.
            switch (i) {
                case 0:
                    tv.setBackgroundColor(getResources().getColor(R.color.a55b846));
                    tv.setText("不及格");
                    break;
                case 1:
                    tv.setBackgroundColor(getResources().getColor(R.color.a16a8df));
                    tv.setText("及格");
                    break;
                case 2:
                    tv.setBackgroundColor(getResources().getColor(R.color.a7977db));
                    tv.setText("中等");
                    break;
                case 3:
                    tv.setBackgroundColor(getResources().getColor(R.color.f9931c));
                    tv.setText("良好");
                    break;
                case 4:
                    tv.setBackgroundColor(getResources().getColor(R.color.f15252));
                    tv.setText("优秀");
                    break;
            }

        }
    }

    /**
     * Four bands share the 235dp row with widths 47, 70.5, 47 and the remainder.
     */
    void AddView_Level4(LinearLayout layout) {
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(mContext);
            layout.addView(tv);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = null;
            switch (i) {
                case 0:
                    tv.setBackgroundColor(getResources().getColor(R.color.a55b846));
                    lp = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 47),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    tv.setText("不及格");
                    break;
                case 1:
                    // 70.5dp is one and a half score cells, so on the label scale this band runs
                    // from 60 to 75 and the next 47dp band to 85.
                    lp = new LinearLayout.LayoutParams(
                            (int) DisplayUtil.dip2pxf(mContext, 70.5f),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    tv.setBackgroundColor(getResources().getColor(R.color.a16a8df));
                    tv.setText("及格");
                    break;
                case 2:
                    tv.setBackgroundColor(getResources().getColor(R.color.f9931c));
                    tv.setText("良好");
                    lp = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 47),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    break;
                case 3:
                    tv.setBackgroundColor(getResources().getColor(R.color.f15252));
                    tv.setText("优秀");
                    // Taking the row width minus the other three widths in pixels lets this band
                    // absorb the rounding of 70.5dp, so the four bands fill exactly 235dp.
                    lp = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 235) - DisplayUtil.dip2px(mContext, 47) - DisplayUtil.dip2px(mContext, 47) - (int) DisplayUtil.dip2pxf(mContext, 70.5f),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    break;
            }
            tv.setLayoutParams(lp);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setTextSize(DisplayUtil.setText(mContext, 12));
        }
    }

    /**
     * Builds the top marker, captioned "child's current score", directly in this view; the stalk
     * height comes from the argument, and the marker's measured height is returned so the rows can
     * be shifted by it.
     */
    int AddTopPop(int height) {
        layout_top_pop = new LinearLayout(mContext);
        layout_top_pop.setOnTouchListener(new Touch());
        // Adding without params gives it RelativeLayout.LayoutParams, which the casts in the
        // listener and in Touch depend on.
        addView(layout_top_pop);
        layout_top_pop.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        layout_top_pop.addView(tv);
        tv.setText("孩子当前成绩");
        tv.setTextSize(DisplayUtil.setText(mContext, 12));
        tv.setTextColor(getResources().getColor(R.color.fc8800));

        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp_tv);

        ImageView iv = new ImageView(mContext);
        layout_top_pop.addView(iv);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 45),
                DisplayUtil.dip2px(mContext, 45));
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 5);
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp_iv);
        iv.setBackgroundResource(R.drawable.step1_chose_h);

        View view = new View(mContext);
        layout_top_pop.addView(view);
        view.setBackgroundColor(getResources().getColor(R.color.alpha60_cf500c));
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 2),
                DisplayUtil.dip2px(mContext, 0) + height);
        lp_view.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(lp_view);

        int s = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured right away so the height can be returned before the first layout pass.
        layout_top_pop.measure(s, s);
        int length = layout_top_pop.getMeasuredHeight();

        // Runs after every layout pass of the tree, but does nothing once a marker has been
        // touched.
        layout_top_pop.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (!bTouched) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_top_pop
                                    .getLayoutParams();
                            int v_width = layout_top_pop.getMeasuredWidth();
                            View view = layout_level5.findViewById(4);
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int[] location2 = new int[2];
                            layout_tv.getLocationOnScreen(location2);
                            // Centers the marker on the left edge of band cell 4, where label 90
                            // is centered; the screen x is converted to an offset from layout_tv's
                            // left edge.
                            lp.leftMargin = location[0] - location2[0] - v_width / 2;
                            layout_top_pop.setLayoutParams(lp);
                        }
                    }
                });
        return length;
    }

    /**
     * Builds the bottom marker, captioned "improvement target": a 66dp stalk, an icon and the
     * caption, with margin from AddRelativeLayout putting its top at the five-level band.
     */
    void AddBottomPop(int margin) {
        layout_bottom_pop = new LinearLayout(mContext);
        layout_bottom_pop.setOnTouchListener(new Touch());
        RelativeLayout.LayoutParams lp_layout1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_layout1.topMargin = margin;

        layout_bottom_pop.setLayoutParams(lp_layout1);
        // Added without a RIGHT_OF rule, like the top marker, so its leftMargin counts from this
        // view's left side, in line with layout_tv.
        addView(layout_bottom_pop);
        layout_bottom_pop.setOrientation(LinearLayout.VERTICAL);

        View view = new View(mContext);
        layout_bottom_pop.addView(view);
        view.setBackgroundColor(getResources().getColor(R.color.alpha60_115c05));
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 2),
                DisplayUtil.dip2px(mContext, 66));
        lp_view.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(lp_view);

        ImageView iv = new ImageView(mContext);
        layout_bottom_pop.addView(iv);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 45),
                DisplayUtil.dip2px(mContext, 45));
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp_iv);
        iv.setBackgroundResource(R.drawable.step1_chose_l);

        TextView tv = new TextView(mContext);
        layout_bottom_pop.addView(tv);
        tv.setText("提升目标");
        tv.setTextSize(DisplayUtil.setText(mContext, 12));
        tv.setTextColor(getResources().getColor(R.color.a55b846));

        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp_tv);
        layout_bottom_pop.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (!bTouched) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_bottom_pop
                                    .getLayoutParams();
                            int v_width = layout_bottom_pop.getMeasuredWidth();
                            View view = layout_level5.findViewById(4);
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int[] location2 = new int[2];
                            layout_tv.getLocationOnScreen(location2);
                            // The extra 47dp moves the center to the right edge of cell 4, the end
                            // of the row where label 100 sits, so by default the target points at
                            // 100 and the current score at 90.
                            lp.leftMargin = location[0] + DisplayUtil.dip2px(mContext, 47) - location2[0] - v_width / 2;
                            layout_bottom_pop.setLayoutParams(lp);
                        }
                    }
                });

    }

    /**
     * Holds the previous score label's half width while AddView_score_point runs; field
     * initializers run before the constructor body, so it is 0 for the first label.
     */
    int lastlength = 0;

    /**
     * One drag handler class used by both markers; it only changes leftMargin, so a marker's
     * vertical position never changes.
     */
    class Touch implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Turns off the automatic placement in both listeners for good.
            bTouched = true;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
                    .getLayoutParams();
            int v_width = v.getMeasuredWidth();
            int rawX = (int) event.getRawX();
            int[] location = new int[2];
            layout_level5.getLocationOnScreen(location);
            int[] location2 = new int[2];
            layout_tv.getLocationOnScreen(location2);

            // Offset of the band row's left edge from layout_tv, in screen pixels.
            int width = location[0] - location2[0];
            // Puts the marker's center under the finger. For example, with layout_tv at x 0, the
            // band at x 100 and a 60px marker, a finger at 400 gives margin 370.
            int marginleft = rawX - location2[0] - v_width / 2;


            // If the center would pass the band's right end, it is held at that end; in the
            // example, 400 > 335 gives margin 100+235-30=305.
            if (location[0] + DisplayUtil.dip2px(mContext, 235) < (location2[0] + marginleft + v_width / 2)) {
                marginleft = location[0] + DisplayUtil.dip2px(mContext, 235) - v_width / 2 - location2[0];
            } else if (location[0] > (location2[0] + marginleft + v_width / 2)) {
                marginleft = width - v_width / 2;
            }
            lp.leftMargin = marginleft;
            v.setLayoutParams(lp);
            // Consuming every event, including the down event, keeps the move events coming to
            // this listener.
            return true;
        }

    }

    /**
     * Moves the label column vertically. Its top margin is layout_level5's screen y minus the
     * argument, so passing this view's screen top puts the column's top level with the five-level
     * band. It must run after layout, because before that the screen positions are not yet valid.
     */
    public void setViewHeight(int height) {
        int[] location = new int[2];
        layout_level5.getLocationOnScreen(location);
        // The fresh params replace the 55dp height with WRAP_CONTENT; the column keeps its id, so
        // the scale container's RIGHT_OF rule still resolves.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = location[1] - height;
        lp.rightMargin = DisplayUtil.dip2px(mContext, 12);
        layout_tv.setLayoutParams(lp);
    }
}
