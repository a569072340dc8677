/*
 * Draws a circle split into denominator equal sectors that all start filled, and lets a tap inside
 * the circle toggle a sector to a second fill colour with a dashed outline and back. A fixed range
 * of degrees from setInitArc is painted over the sectors with mPaint2, and taps inside that range
 * are ignored. onMeasure fixes the radius and centre and builds the sectors once. The touch
 * listener changes a sector's mask, isXuxian flag and colour on ACTION_DOWN and requests a redraw
 * on ACTION_UP. onDraw paints fills, the fixed range, then solid or dashed outlines, so
 * setdenominator and setInitArc must be called before the first layout.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PieCalculation3 extends PieBaseView {

    /**
     * 0 until the first onMeasure, then 1; it guards the one-time call to initDataSource.
     */
    int initialized = 0;

    /**
     * Fill paint whose colour onDraw overwrites for every sector from its paintColor.
     */
    Paint mPaint = new Paint();
    /**
     * Paints the fixed range. It is drawn after the fills, so it covers them there, and before the
     * outlines, which stay visible across it.
     */
    Paint mPaint2 = new Paint();


    /**
     * Solid outline paint, used for sectors whose isXuxian is false.
     */
    Paint mPaint1 = new Paint();

    /**
     * Same colour and width rules as mPaint1, used for sectors whose isXuxian is true.
     */
    Paint mPaint3 = new Paint();

    String initArc = "";
    /**
     * Bounds in degrees parsed by setInitArc, both 0 by default.
     */
    int initArc_begin;
    int initArc_end;

    /**
     * One entry per sector, in angle order from 0 degrees; touches mutate the entries and onDraw
     * reads them.
     */
    ArrayList<PieBaseView.pieModel> dataSource = new ArrayList<PieBaseView.pieModel>();

    int radius = 0;
    Point centerPoint;


    int denominator;
    int numerator;
    double temp_arc = 0;

    float x;
    float y;

    Context context;

    public PieCalculation3(Context context) {
        this(context, null);
    }

    public PieCalculation3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);          //抗锯齿
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF9E9E"));


        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(4);
        mPaint2.setAntiAlias(true);          //抗锯齿
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#ffffff"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);          //抗锯齿
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#E73D3D"));


        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(2);
        mPaint3.setAntiAlias(true);          //抗锯齿
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#E73D3D"));
        // Repeating pattern of 10 px drawn and 10 px gap, starting at phase 0.
        PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 0);
        mPaint3.setPathEffect(effects);


        setBackgroundColor(Color.TRANSPARENT);

        setOnTouchListener(new MyTouch());

    }


    public void setdenominator(int value) {
        this.denominator = value;
    }

    public void setnumerator(int value) {
        this.numerator = value;
    }

    /**
     * Expects "begin,end" in whole degrees, e.g. "90,180". An empty string keeps the previous
     * bounds, text without a comma throws ArrayIndexOutOfBoundsException, and non-numeric parts
     * throw NumberFormatException.
     */
    public void setInitArc(String arc) {
        this.initArc = arc;

        if(this.initArc.length() > 0)
        {
            initArc_begin = Integer.parseInt(initArc.split(",")[0]);
            initArc_end = Integer.parseInt(initArc.split(",")[1]);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Radius and centre follow every measure. Sectors are built only on the first measure, so
        // setdenominator must be called before layout.
        radius = getMeasuredWidth() / 2;
        centerPoint = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        if (initialized == 0) {
            initialized = 1;
            initDataSource();
        }
    }

    /**
     * Splits 360 degrees evenly: with denominator 3, ave_arc is 120 and the sectors span 0-120,
     * 120-240 and 240-360, all starting filled with mask 0. A denominator of 0 leaves the list
     * empty because the loop never runs.
     */
    private void initDataSource() {

        float ave_arc = 360.0F / denominator;
        for (int i = 0; i < denominator; i++) {
            pieModel pieModel = new pieModel();
            pieModel.startAngle = i * ave_arc;
            pieModel.endAngle = (i + 1) * ave_arc;
            pieModel.arcAngle = ave_arc;
            pieModel.paintColor = "#FF9E9E";
            pieModel.mask = 0;
            dataSource.add(pieModel);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The 10 px inset keeps the 5 px rim inside the view, while touches are tested against
        // half the full width.
        RectF oval = new RectF(10, 10, getMeasuredWidth() - 10, getMeasuredHeight() - 10);


        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);

            mPaint.setColor(Color.parseColor(_piemodel.paintColor));
            canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, true, mPaint);
        }

        // Both bounds only need to be non-negative, so the default 0,0 passes and draws a
        // zero-degree sweep.
        if(initArc_begin >= 0 && initArc_end >= 0)
        {
            canvas.drawArc(oval, initArc_begin, initArc_end-initArc_begin, true, mPaint2);
        }

        // Both outline widths are reset each frame because the rim pass leaves them at 5.
        mPaint3.setStrokeWidth(2);
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);
            // Each shared radial edge is drawn by both neighbouring sectors, the later sector in
            // the list on top, so a dashed edge can be covered by its neighbour's solid line.
            if(_piemodel.isXuxian == true)
            {
                canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, true, mPaint3);
            }else
            {
                canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, true, mPaint1);
            }

        }
        // Rim pass: useCenter false strokes only the curved edge, at width 5, dashed or solid per
        // sector.
        mPaint3.setStrokeWidth(5);
        mPaint1.setStrokeWidth(5);
        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);
            if(_piemodel.isXuxian == true)
            {
                canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, false, mPaint3);
            }else
            {
                canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, false, mPaint1);
            }

        }

    }


    /**
     * Returning true consumes every event so ACTION_UP arrives; the model changes on ACTION_DOWN
     * and the redraw happens on ACTION_UP.
     */
    class MyTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent evt) {

            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    x = evt.getX();
                    y = evt.getY();

                    Point some_point = new Point((int) x, (int) y);
                    double dis = distance(some_point, centerPoint);  //某一点 到 中心点

                    // Taps beyond radius from the centre change nothing, though ACTION_UP still
                    // redraws.
                    if (dis > radius) {
                        break;
                    }

                    // angle measured clockwise from the positive x axis, in screen coordinates
                    Point nolmal_point = new Point(centerPoint.x + 1, centerPoint.y);
                    double angle = angle(some_point, centerPoint, nolmal_point);
                    // Screen y grows downward, so a point above the centre is mirrored: an angle
                    // of 90 there becomes 270, the top of the circle in drawArc degrees.
                    if (y < centerPoint.y) {
                        temp_arc = 360 - angle;
                    } else {
                        temp_arc = angle;
                    }

                    // Taps inside the fixed range, bounds included, are ignored; with "0,120" a
                    // tap at 60 degrees changes nothing.
                    if (temp_arc >= initArc_begin && temp_arc <= initArc_end){
                        break;
                    }



                    // Strict comparisons mean a tap exactly on a boundary, such as 120 with three
                    // sectors, toggles no sector.
                    for (int j = 0; j < dataSource.size(); j++) {
                        pieModel m = dataSource.get(j);
                        if (m.startAngle < temp_arc && m.endAngle > temp_arc) {
                            // A first tap sets mask 1, isXuxian and the second fill colour, and a
                            // second tap clears both flags and restores the starting fill.
                            if (m.mask == 0) {
                                m.mask = 1;
                                m.isXuxian = true;
                                m.paintColor = "#FFE8E8";
                            } else {
                                m.mask = 0;
                                m.isXuxian = false;
                                m.paintColor = "#FF9E9E";
                            }
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:

                    // Schedules onDraw so the toggle made on ACTION_DOWN becomes visible.
                    postInvalidate();

                    break;
            }


            return true;
        }
    }


}
