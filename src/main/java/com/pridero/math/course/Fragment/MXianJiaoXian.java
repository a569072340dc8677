/*
 * Builds one interactive geometry exercise screen: a 1 cm scale legend, a square drawing view
 * chosen by the exercise type, and the controls that drive that view. sendData must run before
 * onCreateView, because it fills viewType, data and content, and onCreateView reads them to pick
 * and configure a PaintBaseView subclass. Most types register a Callback that stores the drawing's
 * verdict in results and asks the host to refresh its button. Types 10, 11 and 13 also register a
 * BtnStateCallback, which changeBtnState10/11/13 turn into enabled or greyed-out buttons.
 * makeCalculate later hands results to the calculation interface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.PaintBaseView;
import com.pridero.math.course.Widget.PaintView10;
import com.pridero.math.course.Widget.PaintView11;
import com.pridero.math.course.Widget.PaintView12;
import com.pridero.math.course.Widget.PaintView13;
import com.pridero.math.course.Widget.PaintView4;
import com.pridero.math.course.Widget.PaintView5;
import com.pridero.math.course.Widget.PaintView6;
import com.pridero.math.course.Widget.PaintView7;
import com.pridero.math.course.Widget.PaintView9;

public class MXianJiaoXian extends BaseFragment {
    /**
     * First "/"-separated part of dataValue from sendData; passed to the drawing view as its
     * height source or data source, depending on viewType.
     */
    String data = "";
    /**
     * Second part of dataValue; sendData needs dataValue to contain at least one "/", or indexing
     * [1] throws ArrayIndexOutOfBoundsException.
     */
    String imgData = "";
    /**
     * Answer string from sendData; types 9, 11 and 12 split it again on "/" in onCreateView, so
     * for those types it must hold at least one "/".
     */
    String content = "";
    /**
     * Compared as a string against "4" to "13"; the default "" matches no branch, so sendData must
     * have set it before onCreateView runs.
     */
    String viewType = "";//操作图形的类型
    /**
     * Created in onCreateView and read by every click listener and callback, which cast it back to
     * the concrete subclass chosen for viewType.
     */
    PaintBaseView paintView;
    /**
     * Written by the drawing view's result callback, or set to true by the type 9 button, and read
     * in makeCalculate; it stays false until one of those fires.
     */
    boolean results = false;//操作结果，正确与错误
    /**
     * Vertical column holding, top to bottom, the scale legend, the drawing view and the
     * type-specific controls; the order of addView calls sets the on-screen order.
     */
    private LinearLayout linearLayout;

    //上下左右的按钮
    private TextView top_im10, bottom_im10, left_im10, right_im10;
    /**
     * Each button field is created only by the init method for its own type and stays null
     * otherwise; the changeBtnState method that touches these fields is registered only for that
     * same type, after its init has run.
     */
    private TextView top_im13, bottom_im13, left_im13, right_im13;
    private TextView shun_rotate13, ni_rotate13;
    private TextView maxScale11, minScale11;
    private TextView shun_rotate12, ni_rotate12;

    /**
     * Builds the whole exercise layout from the fields sendData filled, using width, mContext,
     * ll_content, path and baseview inherited from BaseFragment after super.onCreateView has been
     * called.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);


        // The legend is added before the drawing view so it sits above it in the vertical column.
        initLine();

        //初始化画图内容，以及对应的layoutParams
        if (viewType.equals("4")) {
            // Each branch creates one drawing subclass and feeds it data and content through
            // setters whose names differ by type, so a new type needs its own branch here and, if
            // it has controls, another in the block below. For type 4, content "1" sets isVertical
            // true and any other value sets it false.
            paintView = new PaintView4(mContext);
            ((PaintView4) paintView).setHeightSource(data);
            if (content.equals("1")) {//垂直
                ((PaintView4) paintView).isVertical = true;
            } else {
                ((PaintView4) paintView).isVertical = false;
            }

        } else if (viewType.equals("5")) {
            // Types 5 and 7 take content unsplit, as the centre point and the symmetry setting
            // respectively.
            paintView = new PaintView5(mContext);
            ((PaintView5) paintView).setHeightSource(data);
            ((PaintView5) paintView).setCenterPoint(content);

        } else if (viewType.equals("6")) {
            paintView = new PaintView6(mContext);
            ((PaintView6) paintView).setHeightSource(data);

        } else if (viewType.equals("7")) {
            paintView = new PaintView7(mContext);
            ((PaintView7) paintView).setDataSource(data);
            ((PaintView7) paintView).setSymmetry(content);

        } else if (viewType.equals("9")) {
            // content is split on "/": the part before goes to setSymtryLine and the part after to
            // setSymtryData, so "a/b" gives "a" and "b"; a content with no "/" throws at index 1.
            paintView = new PaintView9(mContext);
            ((PaintView9) paintView).setDataSource(data);
            ((PaintView9) paintView).setSymtryLine(content.split("/")[0]);
            ((PaintView9) paintView).setSymtryData(content.split("/")[1]);

        } else if (viewType.equals("10")) {
            // Types 10 and 13 pass content whole as the final state the drawing is compared
            // against.
            paintView = new PaintView10(mContext);
            ((PaintView10) paintView).setDataSource(data);
            ((PaintView10) paintView).setFinalSource(content);

        } else if (viewType.equals("11")) {
            // The first part of content is set before the data source and the second part after
            // it; for "x/y", setFirstSource gets "x" and setFinalSource gets "y".
            paintView = new PaintView11(mContext);
            ((PaintView11) paintView).setFirstSource(content.split("/")[0]);
            ((PaintView11) paintView).setDataSource(data);
            ((PaintView11) paintView).setFinalSource(content.split("/")[1]);

        } else if (viewType.equals("12")) {
            // Only the second "/"-separated part of content is passed on as the final corner; the
            // part before the first "/" is not used here.
            paintView = new PaintView12(mContext);
            ((PaintView12) paintView).setDataSource(data);
            ((PaintView12) paintView).setfinalCorner(content.split("/")[1]);

        } else if (viewType.equals("13")) {
            paintView = new PaintView13(mContext);
            ((PaintView13) paintView).setDataSource(data);
            ((PaintView13) paintView).setfinalData(content);

        }
        // viewType has to be one of 4, 5, 6, 7, 9, 10, 11, 12 or 13, so that paintView is assigned
        // before this call.
        paintView.setPath(path);
        // The view is a square whose side is the inherited width less 30 dp, which the 15 dp left
        // and right margins below take back up; e.g. width 1080 px with dip2px(30) = 90 gives a
        // 990 x 990 px square.
        int width = this.width - DisplayUtil.dip2px(mContext, 30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        params.rightMargin = DisplayUtil.dip2px(mContext, 15);
        params.topMargin = DisplayUtil.dip2px(mContext, 4);
        paintView.setLayoutParams(params);
        linearLayout.addView(paintView);


        //作图的点击事件
        //创建对应的操作按钮
        if (viewType.equals("9")) {
            // Type 9 registers no result callback: pressing this button draws the mirrored half,
            // sets results to true directly, then notifies the host.
            final TextView paint_btn = new TextView(mContext);
            LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
            tv_params.topMargin = DisplayUtil.dip2px(mContext, 30);
            tv_params.gravity = Gravity.CENTER_HORIZONTAL;
            paint_btn.setLayoutParams(tv_params);
            paint_btn.setText("画出另一半");
            paint_btn.setTextColor(Color.parseColor("#ffffff"));
            paint_btn.setTextSize(16);
            paint_btn.setGravity(Gravity.CENTER);
            paint_btn.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            linearLayout.addView(paint_btn);
            paint_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PaintView9) paintView).drawOtherHalf();
                    results = true;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
        } else if (viewType.equals("10")) {

            // The arrow buttons must exist before setBtnback below, because changeBtnState10
            // writes to the fields that initJianTou10 assigns.
            initJianTou10((PaintView10) paintView);

            //结果的回调
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean result) {
                    // Every result callback in this method follows the same two steps: store the
                    // view's verdict, then call BtnStatusChange so the host can update its
                    // controls.
                    results = result;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });

            //方向键发生变化时候的回调
            paintView.setBtnback(new PaintBaseView.BtnStateCallback() {
                @Override
                public void btnState(String btnIndex, boolean result) {
                    // Maps each direction key reported by the view to its arrow button's enabled
                    // state and background.
                    changeBtnState10(btnIndex, result);
                }
            });
        } else if (viewType.equals("11")) {

            // The buttons are built first and both callbacks are registered before
            // changeButtonState is called, so any initial zoom state that call reports through the
            // BtnStateCallback lands on maxScale11 and minScale11 after they have been created.
            initButton11((PaintView11) paintView);

            //结果的回调
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean result) {
                    results = result;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });

            //缩放按钮发生变化时候的回调
            paintView.setBtnback(new PaintBaseView.BtnStateCallback() {
                @Override
                public void btnState(String btnIndex, boolean result) {
                    changeBtnState11(btnIndex, result);
                }
            });
            ((PaintView11) paintView).changeButtonState();

        } else if (viewType.equals("12")) {

            // Type 12 registers no BtnStateCallback, so its two rotation buttons keep the enabled
            // look they are created with.
            initButton12((PaintView12) paintView);

            //结果的回调
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean result) {
                    results = result;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });

        } else if (viewType.equals("13")) {

            // Both the movement and rotation buttons are built before setBtnback, because
            // changeBtnState13 handles all six of them.
            initButton13((PaintView13) paintView);

            //结果的回调
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean result) {
                    results = result;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });

            //方向键发生变化时候的回调
            paintView.setBtnback(new PaintBaseView.BtnStateCallback() {
                @Override
                public void btnState(String btnIndex, boolean result) {
                    changeBtnState13(btnIndex, result);
                }
            });

        } else {
            // The remaining types 4, 5, 6 and 7 share one 40 dp delete icon that calls clean() on
            // the drawing, plus the same result callback; they get no movement or zoom controls.
            ImageView del_btn = new ImageView(mContext);
            del_btn.setImageResource(R.drawable.hb_delete);
            del_btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams del_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 40));
            del_params.gravity = Gravity.CENTER_HORIZONTAL;
            del_params.topMargin = DisplayUtil.dip2px(mContext, 27);
            del_btn.setLayoutParams(del_params);
            linearLayout.addView(del_btn);
            del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener does not touch results, so results keeps its last value unless
                    // the view reports again through the callback.
                    paintView.clean();
                }
            });

            //结果的回调
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean result) {
                    results = result;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
        }


        // Returns baseview from BaseFragment, not linearLayout; the column built here is attached
        // only through ll_content above.
        return baseview;
    }

    //创建13创建用的操作按钮
    private void initButton13(final PaintView13 paintView) {

        // Lays out one row: the counter-clockwise button on the left, a cross of arrow buttons in
        // the middle (up above; left, down and right below it), and the clockwise button on the
        // right; each button calls its matching PaintView13 method directly.
        LinearLayout hh_content;

        hh_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 9);
        lp.leftMargin = DisplayUtil.dip2px(mContext, 15);
        lp.rightMargin = DisplayUtil.dip2px(mContext, 15);
        hh_content.setOrientation(LinearLayout.HORIZONTAL);
        hh_content.setLayoutParams(lp);
        linearLayout.addView(hh_content);

        /**
         * 逆时针旋转
         */
        ni_rotate13 = new TextView(mContext);
        ni_rotate13.setText("逆时针转90°");
        ni_rotate13.setTextSize(16);
        ni_rotate13.setGravity(Gravity.CENTER);
        ni_rotate13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 86), DisplayUtil.dip2px(mContext, 54));
        ni_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        ni_rotate13.setLayoutParams(im_params3);
        // Gravity is set on the params object after setLayoutParams, which still takes effect
        // because the view keeps this same object and reads it at layout time.
        im_params3.gravity = Gravity.CENTER_VERTICAL;
        hh_content.addView(ni_rotate13);
        ni_rotate13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.ni_90();
            }
        });


        //竖排布局四个点击事件的父容器
        LinearLayout v_content;

        // The 21 dp side margins separate the arrow cross from the two rotation buttons in the
        // row.
        v_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp11.gravity = Gravity.CENTER_HORIZONTAL;
        lp11.topMargin = DisplayUtil.dip2px(mContext, 9);
        lp11.leftMargin = DisplayUtil.dip2px(mContext, 21);
        lp11.rightMargin = DisplayUtil.dip2px(mContext, 21);
        v_content.setOrientation(LinearLayout.VERTICAL);
        v_content.setLayoutParams(lp11);
        hh_content.addView(v_content);

        /**
         * 向上
         */
        top_im13 = new TextView(mContext);
        top_im13.setText("↑");
        top_im13.setTextSize(18);
        top_im13.setGravity(Gravity.CENTER);
        top_im13.setTypeface(Typeface.DEFAULT_BOLD);
        top_im13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        im_params.gravity = Gravity.CENTER_HORIZONTAL;
        top_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        top_im13.setLayoutParams(im_params);
        v_content.addView(top_im13);
        top_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.topClick();
            }
        });

        LinearLayout h_content;

        // Inner horizontal row for left, down and right: three 41 dp buttons plus 4 dp on each
        // side of down make it 131 dp wide, so the up button, centred above it, sits over the down
        // button.
        h_content = new LinearLayout(mContext);
        h_content.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = DisplayUtil.dip2px(mContext, 4);
        h_content.setLayoutParams(lp1);
        v_content.addView(h_content);

        /**
         * 向左
         */
        left_im13 = new TextView(mContext);
        left_im13.setText("←");
        left_im13.setTextSize(18);
        left_im13.setGravity(Gravity.CENTER);
        left_im13.setTypeface(Typeface.DEFAULT_BOLD);
        left_im13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        left_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        left_im13.setLayoutParams(im_params1);
        h_content.addView(left_im13);
        left_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.leftClick();
            }
        });


        /**
         * 向下
         */
        bottom_im13 = new TextView(mContext);
        bottom_im13.setText("↓");
        bottom_im13.setTextSize(18);
        bottom_im13.setGravity(Gravity.CENTER);
        bottom_im13.setTypeface(Typeface.DEFAULT_BOLD);
        bottom_im13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        bottom_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        // Margins on the middle button alone space out all three arrows.
        im_params2.leftMargin = DisplayUtil.dip2px(mContext, 4);
        im_params2.rightMargin = DisplayUtil.dip2px(mContext, 4);
        bottom_im13.setLayoutParams(im_params2);
        h_content.addView(bottom_im13);
        bottom_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.bottomClick();
            }
        });


        /**
         * 向右
         */
        right_im13 = new TextView(mContext);
        right_im13.setText("→");
        right_im13.setTextSize(18);
        right_im13.setGravity(Gravity.CENTER);
        right_im13.setTypeface(Typeface.DEFAULT_BOLD);
        right_im13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params31 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        right_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        right_im13.setLayoutParams(im_params31);
        h_content.addView(right_im13);
        right_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.rightClick();
            }
        });

        /**
         * 顺时针旋转
         */
        shun_rotate13 = new TextView(mContext);
        // Added last to hh_content, so it forms the right end of the row, opposite the
        // counter-clockwise button.
        shun_rotate13.setText("顺时针转90°");
        shun_rotate13.setTextSize(16);
        shun_rotate13.setGravity(Gravity.CENTER);
        shun_rotate13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params21 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 86), DisplayUtil.dip2px(mContext, 54));
        shun_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        im_params21.gravity = Gravity.CENTER_VERTICAL;
        shun_rotate13.setLayoutParams(im_params21);
        hh_content.addView(shun_rotate13);
        shun_rotate13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.shun_90();
            }
        });
    }

    //创建11创建用的操作按钮
    private void initButton11(final PaintView11 paintView) {
        // Two 140 dp buttons sit side by side with an 18 dp gap, 30 dp below the drawing; zoom in
        // calls amplify and zoom out calls shrink, and their enabled state is driven later through
        // changeBtnState11.
        LinearLayout h_content;
        h_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 30);
        h_content.setOrientation(LinearLayout.HORIZONTAL);
        h_content.setLayoutParams(lp);
        linearLayout.addView(h_content);
        /**
         * 放大
         */
        maxScale11 = new TextView(mContext);
        maxScale11.setText("放大");
        maxScale11.setTextSize(16);
        maxScale11.setGravity(Gravity.CENTER);
        maxScale11.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
        maxScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        im_params2.rightMargin = DisplayUtil.dip2px(mContext, 18);
        maxScale11.setLayoutParams(im_params2);
        h_content.addView(maxScale11);
        maxScale11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.amplify();
            }
        });

        /**
         * 缩小
         */
        minScale11 = new TextView(mContext);
        minScale11.setText("缩小");
        minScale11.setTextSize(16);
        minScale11.setGravity(Gravity.CENTER);
        minScale11.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
        minScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        minScale11.setLayoutParams(im_params3);
        h_content.addView(minScale11);
        minScale11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.shrink();
            }
        });
    }

    //创建12创建用的操作按钮
    private void initButton12(final PaintView12 paintView) {
        // Same row shape as type 11, with counter-clockwise on the left calling ni_90 and
        // clockwise on the right calling shun_90.
        LinearLayout h_content;
        h_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 30);
        h_content.setOrientation(LinearLayout.HORIZONTAL);
        h_content.setLayoutParams(lp);
        linearLayout.addView(h_content);
        /**
         * 逆时针旋转
         */
        ni_rotate12 = new TextView(mContext);
        ni_rotate12.setText("逆时针转90°");
        ni_rotate12.setTextSize(16);
        ni_rotate12.setGravity(Gravity.CENTER);
        ni_rotate12.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
        im_params3.rightMargin = DisplayUtil.dip2px(mContext, 18);
        ni_rotate12.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        ni_rotate12.setLayoutParams(im_params3);
        h_content.addView(ni_rotate12);
        ni_rotate12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.ni_90();
            }
        });

        /**
         * 顺时针旋转
         */
        shun_rotate12 = new TextView(mContext);
        shun_rotate12.setText("顺时针转90°");
        shun_rotate12.setTextSize(16);
        shun_rotate12.setGravity(Gravity.CENTER);
        shun_rotate12.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
        shun_rotate12.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        shun_rotate12.setLayoutParams(im_params2);
        h_content.addView(shun_rotate12);
        shun_rotate12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.shun_90();
            }
        });
    }

    //创建10创建用的操作按钮
    private void initJianTou10(final PaintView10 paintView) {
        // Same arrow cross as the middle of the type 13 controls but without rotation buttons,
        // centred 9 dp below the drawing.
        LinearLayout v_content;     //竖排布局四个点击事件的父容器
        LinearLayout h_content;

        v_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 9);
        v_content.setOrientation(LinearLayout.VERTICAL);
        v_content.setLayoutParams(lp);
        linearLayout.addView(v_content);

        /**
         * 向上
         */
        top_im10 = new TextView(mContext);
        top_im10.setText("↑");
        top_im10.setTextSize(18);
        top_im10.setGravity(Gravity.CENTER);
        top_im10.setTypeface(Typeface.DEFAULT_BOLD);
        top_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        im_params.gravity = Gravity.CENTER_HORIZONTAL;
        top_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        top_im10.setLayoutParams(im_params);
        v_content.addView(top_im10);
        top_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.topClick();
            }
        });

        // As in type 13, the down button carries 4 dp side margins, so the up button, centred over
        // the 131 dp row, lines up with it.
        h_content = new LinearLayout(mContext);
        h_content.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = DisplayUtil.dip2px(mContext, 4);
        h_content.setLayoutParams(lp1);
        v_content.addView(h_content);

        /**
         * 向左
         */
        left_im10 = new TextView(mContext);
        left_im10.setText("←");
        left_im10.setTextSize(18);
        left_im10.setGravity(Gravity.CENTER);
        left_im10.setTypeface(Typeface.DEFAULT_BOLD);
        left_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        left_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        left_im10.setLayoutParams(im_params1);
        h_content.addView(left_im10);
        left_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.leftClick();
            }
        });


        /**
         * 向下
         */
        bottom_im10 = new TextView(mContext);
        bottom_im10.setText("↓");
        bottom_im10.setTextSize(18);
        bottom_im10.setGravity(Gravity.CENTER);
        bottom_im10.setTypeface(Typeface.DEFAULT_BOLD);
        bottom_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        bottom_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        im_params2.leftMargin = DisplayUtil.dip2px(mContext, 4);
        im_params2.rightMargin = DisplayUtil.dip2px(mContext, 4);
        bottom_im10.setLayoutParams(im_params2);
        h_content.addView(bottom_im10);
        bottom_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.bottomClick();
            }
        });


        /**
         * 向右
         */
        right_im10 = new TextView(mContext);
        right_im10.setText("→");
        right_im10.setTextSize(18);
        right_im10.setGravity(Gravity.CENTER);
        right_im10.setTypeface(Typeface.DEFAULT_BOLD);
        right_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams im_params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 41));
        right_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        right_im10.setLayoutParams(im_params3);
        h_content.addView(right_im10);
        right_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.rightClick();
            }
        });
    }

    /**
     * Adds a "1 cm" label over a stretched scale image as the first child of the column.
     */
    private void initLine() {
        LinearLayout ll_btn = new LinearLayout(mContext);
        // The legend width is one eighth of the drawing's side (width less 30 dp), so it scales
        // with the drawing; with a 990 px side it is 990 / 8 = 123 px after integer division.
        int ll_btn_width = (width - DisplayUtil.dip2px(mContext, 30)) / 8;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ll_btn_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(mContext, 15);
        lp.topMargin = DisplayUtil.dip2px(mContext, 15);
        ll_btn.setLayoutParams(lp);
        ll_btn.setOrientation(LinearLayout.VERTICAL);

        //创建文字和图片
        TextView text = new TextView(mContext);
        text.setText("1厘米");
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextColor(Color.parseColor("#222222"));
        text.setTextSize(9);
        ll_btn.addView(text);


        ImageView im = new ImageView(mContext);
        im.setImageResource(R.drawable.cm_line);
        im.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY with MATCH_PARENT stretches the scale image to exactly the legend width, at 8 dp
        // tall.
        im.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 8)));
        ll_btn.addView(im);


        linearLayout.addView(ll_btn);
    }

    /**
     * 根据图形的变化设置方向键的可用与不可用状态，13题
     */
    private void changeBtnState13(String btnIndex, boolean result) {
        // Enabled buttons get the solid 1c9cf6 background and disabled ones the bae1fc background,
        // so the look always follows setEnabled; a btnIndex matching none of the PaintBaseView
        // keys changes nothing.
        if (btnIndex.equals(PaintBaseView.top)) {
            top_im13.setEnabled(result);
            if (result == true) {
                top_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                top_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }

        } else if (btnIndex.equals(PaintBaseView.bottom)) {
            bottom_im13.setEnabled(result);
            if (result == true) {
                bottom_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                bottom_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        } else if (btnIndex.equals(PaintBaseView.left)) {
            left_im13.setEnabled(result);
            if (result == true) {
                left_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                left_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        } else if (btnIndex.equals(PaintBaseView.right)) {
            right_im13.setEnabled(result);
            if (result == true) {
                right_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                right_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        } else if (btnIndex.equals(PaintBaseView.shun_rotate)) {
            shun_rotate13.setEnabled(result);
            if (result == true) {
                shun_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                shun_rotate13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        } else if (btnIndex.equals(PaintBaseView.ni_rotate)) {
            ni_rotate13.setEnabled(result);
            if (result == true) {
                ni_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                ni_rotate13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
    }

    /**
     * 根据图形的变化设置方向键的可用与不可用状态，10题
     */
    private void changeBtnState10(String btnIndex, boolean result) {
        // Same rule as changeBtnState13, but for the four arrows only; rotation keys are ignored
        // here.
        if (btnIndex.equals(PaintBaseView.top)) {
            top_im10.setEnabled(result);
            if (result == true) {
                top_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                top_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }

        } else if (btnIndex.equals(PaintBaseView.bottom)) {
            bottom_im10.setEnabled(result);
            if (result == true) {
                bottom_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                bottom_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        } else if (btnIndex.equals(PaintBaseView.left)) {
            left_im10.setEnabled(result);
            if (result == true) {
                left_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                left_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        } else if (btnIndex.equals(PaintBaseView.right)) {
            right_im10.setEnabled(result);
            if (result == true) {
                right_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                right_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
    }

    /**
     * 根据图形的变化设置缩放按钮的可用与不可用状态，11题
     */
    private void changeBtnState11(String btnIndex, boolean result) {
        // Only the maxScale and minScale keys are handled; any other key is ignored.
        if (btnIndex.equals(PaintBaseView.maxScale)) {
            maxScale11.setEnabled(result);
            if (result == true) {
                maxScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                maxScale11.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }

        } else if (btnIndex.equals(PaintBaseView.minScale)) {
            minScale11.setEnabled(result);
            if (result == true) {
                minScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            } else {
                minScale11.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
    }

    /**
     * Must run before onCreateView. dataValue is split on "/", with the first part going to data
     * and the second to imgData; "p/q" gives data "p" and imgData "q", and a value with no "/"
     * throws ArrayIndexOutOfBoundsException at index 1.
     */
    @Override
    public void sendData(String type, String dataValue, String contentValue, String requireValue, String value5, String value6, String value7, String value8) {
        super.sendData(type, dataValue, contentValue, requireValue, value5, value6, value7, value8);
        viewType = type;
        data = dataValue.split("/")[0];
        imgData = dataValue.split("/")[1];
        require = requireValue;
        content = contentValue; //答案
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Passes the latest results with the constant 1; if neither a result callback nor the type
        // 9 button has fired, false is sent.
        mCalculationInterface.Calculation(results, 1);
    }

}
