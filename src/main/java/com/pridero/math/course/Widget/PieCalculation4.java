/*
 * Draws a circle split into numerator equal sectors that a tap toggles between two fill colours,
 * and xifen doubles the number of sectors as long as the count stays within denominator. A fixed
 * range of degrees from setInitArc is painted over the sectors, and taps inside it are ignored.
 * onMeasure fixes the radius and centre and builds the sectors on its first call. The touch
 * listener flips a sector on ACTION_DOWN and redraws on ACTION_UP, and onDraw paints fills, the
 * fixed range and outlines. Because xifen rebuilds the whole list, every toggle is lost when it
 * splits the sectors.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PieCalculation4 extends PieBaseView {

    /**
     * 0 until the first onMeasure, then 1, so onMeasure builds the sectors only once.
     */
    int initialized = 0;

    /**
     * Fill paint whose colour onDraw overwrites for every sector from its paintColor.
     */
    Paint mPaint = new Paint();
    Paint mPaint2 = new Paint();

    /**
     * Outline paint; onDraw switches its width between 2 for radial edges and 5 for the rim on
     * every frame.
     */
    Paint mPaint1 = new Paint();


    String initArc = "";
    /**
     * Bounds in degrees parsed by setInitArc, both 0 by default. They do not change when xifen
     * changes the sector count.
     */
    int initArc_begin;
    int initArc_end;

    ArrayList<PieBaseView.pieModel> dataSource = new ArrayList<PieBaseView.pieModel>();

    int radius = 0;
    Point centerPoint;


    int denominator;
    /**
     * Sets the current sector count; denominator only caps how far xifen may double it.
     */
    int numerator;
    double temp_arc = 0;

    float x;
    float y;

    Context context;

    public PieCalculation4(Context context) {
        this(context, null);
    }

    public PieCalculation4(Context context, AttributeSet attrs) {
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
        mPaint2.setColor(Color.parseColor("#ffe59e"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);          //抗锯齿
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#E73D3D"));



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
     * Doubles the sector count while the result stays within denominator: with numerator 2 and
     * denominator 8, calls go 2 to 4 to 8, and a further call sees 16 > 8 and does nothing. A
     * numerator of 0 passes the check but stays 0.
     */
    public void xifen(){
        if(numerator * 2 <= denominator){
            numerator = numerator * 2;
            initDataSource();
            postInvalidate();
        }
    }

    /**
     * Expects "begin,end" in whole degrees, e.g. "0,90". An empty string keeps the previous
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
        // Radius and centre follow every measure. Only the first measure builds the sectors.
        // Afterwards only xifen rebuilds them, so setnumerator must come before layout.
        radius = getMeasuredWidth() / 2;
        centerPoint = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        if (initialized == 0) {
            initialized = 1;
            initDataSource();
        }
    }

    private void initDataSource() {

        // Cleared first because xifen calls this again; without it the new sectors would be
        // appended after the old ones and drawn over them.
        dataSource.clear();
        // With numerator 3, ave_arc is 120 and the sectors span 0-120, 120-240 and 240-360, all
        // unmarked. A numerator of 0 leaves the list empty.
        float ave_arc = 360.0F / numerator;
        for (int i = 0; i < numerator; i++) {
            pieModel pieModel = new pieModel();
            pieModel.startAngle = i * ave_arc;
            pieModel.endAngle = (i + 1) * ave_arc;
            pieModel.arcAngle = ave_arc;
            pieModel.paintColor = "#ffffff";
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

        // Drawn over the fills only when the begin bound is not negative and the end bound is
        // positive, so a range starting at 0 degrees is drawn too.
        if(initArc_begin>=0 && initArc_end>0)
        {
            canvas.drawArc(oval, initArc_begin, initArc_end-initArc_begin, true, mPaint2);
        }

        // The width is reset each frame because the rim pass below leaves it at 5.
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);
            canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, true, mPaint1);

        }
        // Rim pass: useCenter false strokes only the curved edge, thicker and over the radial
        // lines.
        mPaint1.setStrokeWidth(5);
        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);
            canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, false, mPaint1);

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

                    // Taps inside the fixed range, bounds included, are ignored whatever the
                    // current sector count.
                    if (temp_arc >= initArc_begin && temp_arc <= initArc_end){
                        break;
                    }


                    // Strict comparisons mean a tap exactly on a boundary, such as 90 after
                    // doubling to four sectors, toggles no sector.
                    for (int j = 0; j < dataSource.size(); j++) {
                        pieModel m = dataSource.get(j);
                        if (m.startAngle < temp_arc && m.endAngle > temp_arc) {
                            // A first tap sets mask 1 and the highlight colour, and a second tap
                            // restores mask 0 and the plain colour.
                            if (m.mask == 0) {
                                m.mask = 1;
                                m.paintColor = "#FF9E9E";
                            } else {
                                m.mask = 0;
                                m.paintColor = "#ffffff";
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
