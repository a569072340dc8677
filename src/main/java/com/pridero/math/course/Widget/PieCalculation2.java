/*
 * Draws a circle split into denominator equal sectors, all starting in one plain colour, and lets
 * a tap inside the circle toggle a sector between that colour and a highlight colour. An optional
 * fixed range of degrees, given as text to setInitArc, is painted over the sectors in its own
 * colour, and taps inside it are ignored. onMeasure fixes the radius and centre and builds the
 * sector list once. The touch listener flips a sector's mask and colour on ACTION_DOWN and
 * requests a redraw on ACTION_UP. onDraw then paints fills, the fixed range and finally the
 * outlines.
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

public class PieCalculation2 extends PieBaseView {

    /**
     * 0 until the first onMeasure, then 1; it guards the one-time call to initDataSource.
     */
    int initialized = 0;

    /**
     * Fill paint whose colour onDraw overwrites for every sector, so the constructor colour is
     * only a starting value.
     */
    Paint mPaint = new Paint();
    Paint mPaint2 = new Paint();

    /**
     * Outline paint; onDraw switches its width between 2 for the radial edges and 5 for the rim on
     * every frame.
     */
    Paint mPaint1 = new Paint();


    String initArc = "";
    /**
     * Bounds in degrees parsed by setInitArc. Both default to 0, which onDraw treats as no range
     * and which makes the touch check skip only a tap at exactly 0 degrees.
     */
    int initArc_begin;
    int initArc_end;

    /**
     * One entry per sector, in angle order from 0 degrees; the touch handler mutates the entries
     * and onDraw reads them.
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

    public PieCalculation2(Context context) {
        this(context, null);
    }

    public PieCalculation2(Context context, AttributeSet attrs) {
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
     * Expects "begin,end" in whole degrees, e.g. "0,90" gives begin 0 and end 90. An empty string
     * keeps the previous bounds, text without a comma throws ArrayIndexOutOfBoundsException, and
     * non-numeric parts throw NumberFormatException.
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
        // setdenominator must be called before layout. Later changes do not rebuild the sectors.
        radius = getMeasuredWidth() / 2;
        centerPoint = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        if (initialized == 0) {
            initialized = 1;
            initDataSource();
        }
    }

    /**
     * Splits 360 degrees evenly: with denominator 4, ave_arc is 90 and the sectors span 0-90,
     * 90-180, 180-270 and 270-360. A denominator of 0 gives an infinite ave_arc but the loop runs
     * zero times, so nothing is drawn.
     */
    private void initDataSource() {

        float ave_arc = 360.0F / denominator;
        for (int i = 0; i < denominator; i++) {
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

        // The 10 px inset keeps the 5 px rim stroke inside the view, but the touch radius is half
        // the full width, so taps up to 10 px outside the drawn circle still count.
        RectF oval = new RectF(10, 10, getMeasuredWidth() - 10, getMeasuredHeight() - 10);


        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);

            mPaint.setColor(Color.parseColor(_piemodel.paintColor));
            canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, true, mPaint);
        }

        // Drawn after the fills so it covers them. It is drawn only when the begin bound is not
        // negative and the end bound is positive, so a range starting at 0 degrees is drawn.
        if(initArc_begin>=0 && initArc_end>0)
        {
            canvas.drawArc(oval, initArc_begin, initArc_end-initArc_begin, true, mPaint2);
        }

        // With useCenter true each sector is closed by two lines to the centre. The width is reset
        // here because the rim pass below leaves it at 5.
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);
            canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, true, mPaint1);

        }
        // With useCenter false only the curved edge is stroked, thicker and over the radial lines.
        mPaint1.setStrokeWidth(5);
        for (int i = 0; i < dataSource.size(); i++) {
            pieModel _piemodel = dataSource.get(i);
            canvas.drawArc(oval, _piemodel.startAngle, _piemodel.arcAngle, false, mPaint1);

        }

    }


    /**
     * Returning true consumes every event so that ACTION_UP is delivered; state changes on
     * ACTION_DOWN and the redraw waits for ACTION_UP.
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

                    // A tap farther than radius from the centre changes nothing, though the
                    // following ACTION_UP still redraws.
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

                    // Taps inside the fixed range, bounds included, leave all sectors alone; with
                    // "0,90" a tap at 45 degrees is ignored.
                    if (temp_arc >= initArc_begin && temp_arc <= initArc_end){
                        break;
                    }


                    // Strict comparisons mean a tap exactly on a boundary, such as 90 with four
                    // sectors, matches no sector; a tap at 135 toggles only the 90-180 sector.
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

                    // Schedules onDraw so the change made on ACTION_DOWN becomes visible.
                    postInvalidate();

                    break;
            }


            return true;
        }
    }


}
