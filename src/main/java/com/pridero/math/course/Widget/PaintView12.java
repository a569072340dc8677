/*
 * Shows a polygon on a 7×7 dot grid, turns it by 90 degrees about its first vertex, and reports
 * whether the edge from the first to the second vertex points within 15 degrees of a target angle.
 * setDataSource and setfinalCorner must be called before layout and before any turn. onLayout
 * decodes the points into dataList, keeps the starting shape and its label positions, and each
 * turn rebuilds dataList and the labels, requests a redraw and calls calculation. onDraw draws the
 * starting shape in lighter colours under the current one and puts letters beside both.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PaintView12 extends PaintBaseView {
    /**
     * Set to 1 once the grid is built, so repeated onMeasure passes do not add another 49
     * children.
     */
    int bgInitialized = 0;
    /**
     * mPaint fills and mPaint2 strokes the current shape, mPaint5 fills and mPaint4 strokes the
     * starting shape, and mPaint3 draws the letters.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();
    private Paint mPaint4 = new Paint();
    private Paint mPaint5 = new Paint();
    private Path mPath = new Path();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();
    private Path mPath4 = new Path();
    private Context context;
    private String dataSource;
    private String finalCorner;
    /**
     * Screen centres of the current vertices; replaced by a new list on each turn, while
     * xuxian_list keeps the list built at layout.
     */
    ArrayList<Point> dataList = new ArrayList<>();
    /**
     * Label positions for dataList; orititleList holds those of the starting shape.
     */
    ArrayList<Point> titleList = new ArrayList<>();
    ArrayList<Point> orititleList = new ArrayList<>();
    ArrayList<Point> xuxian_list = new ArrayList<>();
    /**
     * Second vertex as placed at layout, used as the reference direction for the first vertex's
     * label.
     */
    private           Point second_point ;
    private boolean canDrawXuxian =true;
    /**
     * Letters by vertex order; onDraw uses at most the first three.
     */
    String title[] = new String[]{"A", "B", "C", "D", "E", "F", "G"};

    public PaintView12(Context context) {
        this(context, null);
    }

    public PaintView12(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1c9cf6"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(15);
        mPaint3.setTextSize(40);
        mPaint3.setTextSkewX(-0.5f);

        mPaint3.setColor(Color.parseColor("#222222"));


        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(8);
        mPaint4.setStrokeCap(Paint.Cap.ROUND);
        mPaint4.setStrokeJoin(Paint.Join.ROUND);
        mPaint4.setStyle(Paint.Style.STROKE);
        mPaint4.setColor(Color.parseColor("#bae1fc"));

        mPaint5.setAntiAlias(true);
        mPaint5.setStrokeWidth(8);
        mPaint5.setStrokeCap(Paint.Cap.ROUND);
        mPaint5.setStrokeJoin(Paint.Join.ROUND);
        mPaint5.setStyle(Paint.Style.FILL);
        mPaint5.setColor(Color.parseColor("#ddf3ff"));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bgInitialized == 0) {
            initBg();


            bgInitialized = 1;
            initButton();
        }
    }


    public void setDataSource(String string) {
        dataSource = string;

    }

    public void setfinalCorner(String string) {
        finalCorner = string;

    }

    public void shun_90() {

        // initTitleList appends, so the old labels are cleared first.
        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();

        // The first vertex is the pivot and keeps its place.
        temp_dataList.add(dataList.get(0));
        for (int i = 1; i < dataList.size(); i++) {
            Point p0 = dataList.get(i);
            Point p1 = dataList.get(0);
            // Reference point straight to the right of the pivot, at least one pixel away, so that
            // side of the angle is never zero.
            Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
            // angle gives 0..180; for points at or below the pivot (screen y grows downwards) it
            // becomes 360 minus that, so the result is the direction measured counter-clockwise on
            // screen from the rightward axis. Example: pivot (100,100) and point (100,200) give
            // 90, then 270.
            double original_an = angle(p0, p1, p2);
            double original_dis = distance(p0, p1);
            if (p0.x <= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            } else if (p0.x >= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            }


            // Subtracting 90 turns the point clockwise on screen: the 270 example becomes 180 and
            // (100,200) lands at (0,100).
            Point p = getRotatePoint(original_an - 90, original_dis, p1);
            temp_dataList.add(p);
        }
        // dataList now refers to the new list, so xuxian_list still holds the points built at
        // layout.
        dataList = temp_dataList;
        initTitleList();
        // postInvalidate only schedules onDraw; calculation reads dataList directly, so it already
        // sees the turned points.
        postInvalidate();
        calculation();
    }


    /**
     * Needs second_point from onLayout and at least two vertices.
     */
    private void initTitleList() {
        Point p01 = second_point;

        Point p11 = dataList.get(0);
        Point p21 = dataList.get(1);
        double angle1 = angle(p01, p11, p21);
        double angle;
        // The first label sits 40 pixels from the first vertex: straight right when the
        // layout-time second vertex lay left of it, otherwise along a direction built from angle1
        // between the layout-time and current second vertex; for angle1 = 90 that is 135 when the
        // current second vertex is below and 225 when it is not.
        if (second_point.x < p11.x) {
            angle = 0;
        } else if (p21.y > p11.y) {
            angle = (360 - angle1) / 2;
        } else {
            angle = (360 - angle1) / 2 + angle1;
        }
        Point p = getRotatePoint(angle, 40, p11);
        titleList.add(p);


        for (int i = 1; i < dataList.size(); i++) {
            Point p0 = dataList.get(i);
            Point p1 = dataList.get(0);
            Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
            double original_an = angle(p0, p1, p2);
            double original_dis = distance(p0, p1);
            // Other labels go past their vertex along its direction from the first vertex;
            // drawText puts the baseline at the point and the letters rise above it, so points at
            // or below the first vertex get 40 extra pixels and points above it 10.
            if (p0.x <= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
                Point title_p = getRotatePoint(original_an, original_dis + 40, p1);
                titleList.add(title_p);
            } else if (p0.x >= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
                Point title_p = getRotatePoint(original_an, original_dis + 40, p1);
                titleList.add(title_p);
            } else {
                Point title_p = getRotatePoint(original_an, original_dis + 10, p1);
                titleList.add(title_p);
            }
        }
    }

    public void ni_90() {

        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();

        temp_dataList.add(dataList.get(0));
        for (int i = 1; i < dataList.size(); i++) {
            Point p0 = dataList.get(i);
            Point p1 = dataList.get(0);
            Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
            double original_an = angle(p0, p1, p2);
            double original_dis = distance(p0, p1);
            if (p0.x <= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            } else if (p0.x >= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            }


            // Adding 90 turns points counter-clockwise on screen: (100,200) about (100,100) goes
            // from 270 to 360 and lands at (200,100).
            Point p = getRotatePoint(original_an + 90, original_dis, p1);
            temp_dataList.add(p);
        }
        dataList = temp_dataList;
        initTitleList();
        postInvalidate();
        calculation();
    }

    private Point getRotatePoint(double arcAngle, double distance, Point oriP) {
        // (2π)/(360/arcAngle) equals arcAngle·π/180; at arcAngle 0 the inner division gives
        // Infinity and the angle becomes 0.
        double sin = Math.sin((Math.PI * 2) / (360 / arcAngle));
        double cos = Math.cos((Math.PI * 2) / (360 / arcAngle));
        Point p1 = new Point();
        // The sine is subtracted because screen y grows downwards, and adding 0.5 before the int
        // cast rounds non-negative coordinates; 90 degrees at distance 40 from (100,100) gives
        // (100,60).
        p1.y = (int) (oriP.y - sin * distance + 0.5);
        p1.x = (int) (oriP.x + cos * distance + 0.5);

        return p1;
    }

    /**
     * Same law-of-cosines angle at p2 in degrees 0..180, here with Math.PI; a side of zero length
     * yields NaN.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = Math.PI;
        //点P1的坐标为(x1,y1)
        double x1 = p1.x;
        double y1 = p1.y;
        //点P2的坐标为(x2,y2)
        double x2 = p2.x;
        double y2 = p2.y;
        //点P3的坐标为(x3,y3)
        double x3 = p3.x;
        double y3 = p3.y;

        //p1p2的平方
        double b2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        //p2p3的平方
        double a2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        //p1p3的平方
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        //使用余弦定理得到p2处夹角的余弦值
        double pos = (a2 + b2 - c2) / (2 * a * b);
        //求得该角的弧度
        double angle = Math.acos(pos);
        //将弧度转换为角度

        return angle * 180 / pi;
    }

    private void initDataSource(String string) {
        dataList.clear();

        // Points are "v@h", column then row, both 1-based, read from getChildAt((h-1)*7+v-1);
        // "1@1" reads child 0 and "7@7" child 48.
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            int index = (h - 1) * 7 + v;

            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;

            imageView.centerX = centerX;
            imageView.centerY = centerY;

            // Only coordinates are kept, so turned points need no grid child beneath them.
            dataList.add(new Point(centerX,centerY));

        }
    }


    public void initButton() {

        // Same grid as PaintView11: with a width of 700, w_item is 87 and space 43, so cell 48
        // (row 6, column 6) sits at left 565, top 565.
        int w_item = getMeasuredWidth() / 8;

        int space =  w_item/2;
        for (int i = 0; i < 7 * 7; i++) {
            int width = w_item;
            int hegiht = w_item;
            int left;
            int top;
            if (i % 7 == 0) {
                left = space;
                top =  i / 7 * w_item + space;
            } else {
                left =  space + i % 7 * w_item;
                top =  i / 7 * w_item +  space;

            }
            PaintImageView imageView = new PaintImageView(context);


            // The tag is the 0-based cell index.
            imageView.setTag(i);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, hegiht);
            params.leftMargin = left;
            params.topMargin = top;
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");

            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            imageView.setLayoutParams(params);
            addView(imageView);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Needs setDataSource first; every layout rebuilds dataList from the string, dropping any
        // turns made so far.
        initDataSource(dataSource);

        // Same list object as dataList until the first turn replaces dataList.
        xuxian_list=dataList;
        // Requires at least two points.
        second_point = dataList.get(1);
        titleList.clear();
        initTitleList();
        orititleList.clear();
        // Copies the label points into a separate list, so later clears of titleList keep the
        // starting labels.
        for (int i = 0; i < titleList.size(); i++) {
            orititleList.add(titleList.get(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mPath2.reset();
        mPath3.reset();
        mPath4.reset();

        // The starting shape is drawn first so the current shape paints over it.
        if (canDrawXuxian){

            for (int i = 0; i < xuxian_list.size(); i++) {
                Point im = xuxian_list.get(i);
                if (i == 0) {
                    mPath4.moveTo(im.x, im.y);
                } else {
                    mPath4.lineTo(im.x, im.y);
                }
            }
            canvas.drawPath(mPath4, mPaint5);


            for (int i = 0; i < xuxian_list.size(); i++) {
                Point im = xuxian_list.get(i);
                if (i == 0) {
                    mPath3.moveTo(im.x, im.y);
                } else {
                    mPath3.lineTo(im.x, im.y);
                }
            }
            mPath3.lineTo(xuxian_list.get(0).x, xuxian_list.get(0).y);
            canvas.drawPath(mPath3, mPaint4);

        }

        for (int i = 0; i < dataList.size(); i++) {
            Point im = dataList.get(i);
            if (i == 0) {
                mPath.moveTo(im.x, im.y);
            } else {
                mPath.lineTo(im.x, im.y);
            }
        }
        canvas.drawPath(mPath, mPaint);


        for (int i = 0; i < dataList.size(); i++) {
            Point im = dataList.get(i);
            if (i == 0) {
                mPath2.moveTo(im.x, im.y);
            } else {
                mPath2.lineTo(im.x, im.y);
            }
        }
        mPath2.lineTo(dataList.get(0).x, dataList.get(0).y);
        canvas.drawPath(mPath2, mPaint2);

        // Two or three vertices get that many letters; any other count labels only the first
        // vertex, and titleList must hold at least num points.
        int num;
        if (dataList.size() == 2) {
            num = 2;
        } else if (dataList.size() == 3) {
            num = 3;
        } else {
            num = 1;
        }
        for (int i = 0; i < num; i++) {
            Point p = titleList.get(i);
            String string = title[i];

            canvas.drawText(string, p.x, p.y, mPaint3);
        }      for (int i = 0; i <num; i++) {
            Point p = orititleList.get(i);
            String string = title[i];

            canvas.drawText(string, p.x, p.y, mPaint3);
        }
    }

    private void calculation() {
        boolean istrue = false;

        // Direction of the first edge from the rightward axis, counter-clockwise on screen in
        // 0..360; the flip here uses a strict y test, so a level edge keeps 0 or 180.
        Point p1 = dataList.get(0);
        Point p2 = dataList.get(1);
        Point p3 = new Point(p1.x + 5, p1.y);
        double result_angle = angle(p3, p1, p2);
        if (p2.y > p1.y) {

            result_angle = 360 - result_angle;

        }
        // finalCorner must be a decimal integer; the ±15 window is inclusive and does not wrap, so
        // a target of 0 accepts 0..15 but not 350. Example: an edge from (100,200) to (100,100)
        // gives 90, which matches targets from 75 to 105.
        int finalAngle = Integer.parseInt(finalCorner);


        if (result_angle >= finalAngle - 15 && result_angle <= finalAngle + 15) {
            istrue = true;
        }

        if (callback != null) {
            callback.result(istrue);
        }
    }

}
