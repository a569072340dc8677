/*
 * Draws a symmetry exercise on a 7 by 7 grid of dot views: a given shape, a dashed red axis and,
 * once requested, the mirrored shape. The first measure builds the grid. Every draw then re-parses
 * three strings of "column@row" pairs into dot centres and traces them as paths. dataSource gives
 * the shown shape, filled light blue and outlined blue, and symmtryLine gives the axis. symtryData
 * gives the mirrored shape, which drawOtherHalf reveals and clean hides again. All three strings
 * must be set before the first draw.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PaintView9 extends PaintBaseView {


    private Context context;

    /**
     * Corners of the shown shape as comma-separated "column@row" pairs with column and row from 1
     * to 7, e.g. "1@1,4@1,4@4". initContentView parses it on every draw.
     */
    public String dataSource;
    /**
     * Same format, giving the corners of the mirrored shape, which are drawn only after
     * drawOtherHalf.
     */
    public String symtryData;
    /**
     * Same format, giving the axis points, which are joined in order by a dashed line.
     */
    public String symmtryLine;

    /**
     * 0 until the first onMeasure builds the grid, then 1, so later measures don't add a second
     * set of 49 dots.
     */
    int initState = 0;

    /**
     * mPaint strokes outlines in blue, mPaint1 fills shapes in light blue, and mPaint2 draws the
     * dashed red axis.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();

    /**
     * mPath and mPath1 trace the mirrored shape, mPath11 and mPath12 the given shape, and mPath13
     * the axis.
     */
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath11 = new Path();
    private Path mPath12 = new Path();
    private Path mPath13 = new Path();

    /**
     * Set by drawOtherHalf and cleared by clean. It gates the drawing of the mirrored shape.
     */
    private boolean isfinal=false;

    public PaintView9(Context context) {
        this(context, null);
    }

    public PaintView9(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#81CCF7"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#ef0000"));

        // Dashes of 10 px on and 30 px off, starting at phase 0, so the axis reads as short red
        // dashes.
        PathEffect effects = new DashPathEffect(new float[]{10, 30, 10, 30},0);
        mPaint2.setPathEffect(effects);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initState == 0) {
            initBg();
            initState = 1;
            initButton();

        }

    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
    public void setSymtryData(String symtryData){
        this.symtryData=symtryData;
    }
    public void setSymtryLine(String symtryLine){
        this.symmtryLine=symtryLine;
    }


    /**
     * Dots of the mirrored shape in corner order, refilled from symtryData on each draw.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    /**
     * Centres of the axis points, refilled from symmtryLine on each draw.
     */
    ArrayList<Point>symmtrylinelist=new ArrayList<>();

    /**
     * Fills symmtrylinelist with the centre of each named dot, in string order. Centres come from
     * the dots' laid-out left and top, so they are real positions only after layout.
     */
    private void initSymmtryLine(String string) {
        symmtrylinelist.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String s = pointStr[i];
            String[] xy = s.split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            // Maps a 1-based column v and row h to a 1-based cell number. For "3@2" this gives
            // (2−1)*7+3 = 10, so child 9, the third dot of the second row. A pair without "@"
            // throws ArrayIndexOutOfBoundsException, and a cell outside 1..49 gives a null child
            // and a NullPointerException below.
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int x1 = imageView.getLeft();
            int y1 = imageView.getTop();
            // Centre of the dot in this view's coordinates: for example, left 250 and width 100
            // give x 300.
            int centerX = x1 + imageView.getWidth() / 2;
            int centerY = y1 + imageView.getHeight() / 2;
            symmtrylinelist.add(new Point(centerX, centerY));

        }
    }


    /**
     * Works like initSymmtryLine, but keeps the dot views themselves and stores each centre on its
     * view, where onDraw reads it.
     */
    private void initSymmtryData(String string){
        list.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String s = pointStr[i];
            String[] xy = s.split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int x1 = imageView.getLeft();
            int y1 = imageView.getTop();
            int centerX = x1 + imageView.getWidth() / 2;
            int centerY = y1 + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            list.add(imageView);

        }

    }



    /**
     * Adds 49 dot views as a 7 by 7 grid of square d×d cells, offset by half a cell from the left
     * and top. With a width of 800, d is 100, margin is 50, and cell 9 sits at left 250, top 150.
     * Each tag holds the 0-based cell number. Children are added in row order, which the parse
     * methods' child index relies on.
     */
    public void initButton() {
        // One eighth of the width, because seven cells plus two half-cell margins fill a row.
        int d = getMeasuredWidth() / 8;
        int margin = d / 2;
        for (int i = 0; i < 49; i++) {
            int left = 0;
            int top = 0;
            int width = d;
            int height = d;
            // Both branches give left = margin + column*d. The first column simply has column 0.
            if (i % 7 == 0) {
                left = margin;
                top = (i / 7) * d + margin;
            } else {
                left = margin + (i % 7) * d;
                top = (i / 7) * d + margin;
            }

            PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            // The same file under path is decoded again for each of the 49 dots, and the result is
            // passed through small before it is shown.
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw rebuilds all three point lists from the strings, so the dots' current layout
        // positions are used. A null string makes split throw NullPointerException.
        initContentView(dataSource);//画已有部分
        initSymmtryLine(symmtryLine);
        initSymmtryData(symtryData);



        // The given shape is traced twice. First it is drawn as an open path filled with mPaint1,
        // since a fill treats the contour as closed. Then it is closed back to the first corner
        // and stroked with mPaint, so the outline sits on top of the fill.
        for (int i = 0; i < list1.size(); i++) {
            PaintImageView im = list1.get(i);
            if (i == 0) {
                mPath11.moveTo(im.centerX, im.centerY);
            } else {
                mPath11.lineTo(im.centerX, im.centerY);
            }
        }
        canvas.drawPath(mPath11, mPaint1);
        for (int i = 0; i < list1.size(); i++) {
            PaintImageView im = list1.get(i);
            if (i == 0) {
                mPath12.moveTo(im.centerX, im.centerY);
            } else {
                mPath12.lineTo(im.centerX, im.centerY);
            }
        }
        mPath12.lineTo(list1.get(0).centerX,list1.get(0).centerY);
        canvas.drawPath(mPath12, mPaint);


        // Axis points are joined without closing, giving an open dashed polyline.
        for (int i=0;i<symmtrylinelist.size();i++){
            Point im=symmtrylinelist.get(i);

            if (i==0){
                mPath13.moveTo(im.x,im.y);
            }else{
                mPath13.lineTo(im.x,im.y);
            }

        }
        canvas.drawPath(mPath13,mPaint2);




        // The mirrored shape appears only after drawOtherHalf and is drawn like the given one:
        // fill first, then the closed outline.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView im = list.get(i);
                if (i == 0) {
                    mPath1.moveTo(im.centerX, im.centerY);
                } else {
                    mPath1.lineTo(im.centerX, im.centerY);
                }
            }
            mPath1.lineTo(list.get(0).centerX,list.get(0).centerY);
            canvas.drawPath(mPath1, mPaint1);
        }


        if (isfinal){
            for (int i = 0; i < list.size(); i++) {
                PaintImageView im = list.get(i);
                if (i == 0) {
                    mPath.moveTo(im.centerX, im.centerY);
                } else {
                    mPath.lineTo(im.centerX, im.centerY);
                }
            }
            mPath.lineTo(list.get(0).centerX,list.get(0).centerY);
            canvas.drawPath(mPath, mPaint);
        }

    }

    ArrayList<PaintImageView> list1 = new ArrayList<>();


    /**
     * Fills list1 with the corner dots of the shown shape in string order, storing each centre on
     * its view. It uses the same format and index rule as initSymmtryLine.
     */
    private void initContentView(String string) {
        list1.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String s = pointStr[i];
            String[] xy = s.split("@");
            int v = Integer.parseInt(xy[0]);
            int h = Integer.parseInt(xy[1]);
            int index = (h - 1) * 7 + v;


            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int x1 = imageView.getLeft();
            int y1 = imageView.getTop();
            int centerX = x1 + imageView.getWidth() / 2;
            int centerY = y1 + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            list1.add(imageView);

        }


    }

    @Override
    public void clean() {
        // Hides the mirrored shape, empties the paths of both shapes, restores mPaint's stroke
        // style and blue colour, and re-enables every dot. list is cleared here but refilled from
        // symtryData on the next draw.
        isfinal = false;
        mPath.reset();
        mPath1.reset();
        mPath11.reset();
        mPath12.reset();
        list.clear();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        setViewEnable(true);

        // postInvalidate schedules a redraw and may be called from any thread.
        postInvalidate();
    }

    public void drawOtherHalf() {
        // The redraw posted here adds the mirrored shape built from symtryData.
        isfinal=true;
        postInvalidate();
    }

    private void setViewEnable(boolean enable) {

        // Every child is cast to PaintImageView, so a child of any other type would throw
        // ClassCastException.
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }

    }


    ArrayList<PaintImageView> arrayList=new ArrayList<>();

    private void deletePoint(ArrayList<PaintImageView> list) {
        arrayList=list;
        if (list.size() > 2) {
            for (int i = 0; i < list.size() - 2; i++) {
                Point p = new Point(list.get(i).centerX, list.get(i).centerY);
                Point p1 = new Point(list.get(i + 1).centerX, list.get(i + 1).centerY);
                Point p2 = new Point(list.get(i + 2).centerX, list.get(i + 2).centerY);
                double an = angle(p, p1, p2);
                if (177 < an && an < 182 || -2 < an && an < 2) {
                    arrayList.remove(i + 1);
                    deletePoint(arrayList);
                }
            }
            Point p3 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p4 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p5 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            double an = angle(p3, p4, p5);
            if (177 < an && an < 182 || -2 < an && an < 2) {
                arrayList.remove(0);
            }

            Point p6 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
            Point p7 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p8 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            double an1 = angle(p6, p7, p8);
            if (177 < an1 && an1 < 182 || -3 < an1 && an1 < 3) {
                arrayList.remove(arrayList.size() - 1);
            }
        }

    }


    /**
     * cosX holds the cosine of the angle at p2. Then d is the projection of p1-p2 onto the line
     * p2-p3, and a is the perpendicular distance from p1 to that line. For p1 (3,4), p2 (0,0) and
     * p3 (10,0): cos 0.6, xie 5, d 3, result 4.
     */
    private double distancePointToLine(Point p1, Point p2, Point p3) {
        double cosX = angleCosx(p1, p2, p3);
        double xie = distance(p1, p2);
        double d = cosX * xie;
        double a = Math.sqrt(xie * xie - d * d);
        return a;
    }


    private double angleCosx(Point p1, Point p2, Point p3) {
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;

        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        // Law of cosines, where a and b are the sides meeting at p2 and c is the side opposite,
        // giving the cosine of the angle at p2. For p1 (1,0), p2 (0,0) and p3 (0,1): a2 1, b2 1,
        // c2 2, result 0. If p1 or p3 equals p2, the denominator is 0 and the result is NaN.
        return (a2 + b2 - c2) / (2 * a * b);
    }

    private double angle(Point p1, Point p2, Point p3) {
        double pi = 3.1415;

        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;

        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        double pos = (a2 + b2 - c2) / (2 * a * b);
        double angle1 = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));
        return 180 * angle1 / pi;
    }


}
