/*
 * Shows a 7×7 grid of dot views and lets the user move a polygon over it, checking whether it
 * lands on a target shape. Layout parses the vertex strings from setDataSource and setfinalData
 * into pixel centres of the grid children, fills dataList, finaldataList and xuxian_list, and
 * places letter labels; onDraw then paints the starting outline beneath the current one. Each
 * public move or rotate method rebuilds dataList around its first vertex, refreshes the labels,
 * redraws, reports a match through callback and updates the six buttons through btnStateCallback.
 * The strings must be set before the first layout, and every layout pass re-parses them, which
 * puts the shape back where it started.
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

public class PaintView13 extends PaintBaseView {

    private String dataSource, finalData;
    /**
     * mPaint fills and mPaint2 strokes the current shape, mPaint5 fills and mPaint4 strokes the
     * starting outline, and mPaint3 draws the letter labels.
     */
    private Paint mPaint = new Paint(), mPaint2 = new Paint(),mPaint3 = new Paint(),mPaint4 = new Paint(),mPaint5 = new Paint();
    /**
     * mPath and mPath2 hold the current shape and mPath3 and mPath4 the starting one; onDraw
     * resets all four on each frame.
     */
    private Path mPath = new Path(), mPath2 = new Path(),mPath3 = new Path(),mPath4 = new Path();

    /**
     * <p>
     * 当前7*7画布里点的坐标
     */
    ArrayList<Point> dataList = new ArrayList<>();
    /**
     * Target vertices from setfinalData, in the same pixel space and order as dataList;
     * calculation compares the two lists index by index.
     */
    ArrayList<Point> finaldataList = new ArrayList<>();
    /**
     * Label anchors for the current shape, rebuilt by initTitleList after each move; onDraw draws
     * title[i] at entry i.
     */
    ArrayList<Point> titleList = new ArrayList<>();
    /**
     * Label anchors for the starting shape, filled only by initTitleList2 during layout, so they
     * stay put while the shape moves.
     */
    ArrayList<Point> orititleList = new ArrayList<>();
    /**
     * Vertices of the starting shape, parsed from the same string as dataList; onDraw paints them
     * beneath the movable shape while canDrawXuxian is true.
     */
    final ArrayList<Point> xuxian_list = new ArrayList<>();
    String[] title = {"A", "B", "C", "D", "E", "F", "G"};
    /**
     * Set in onLayout to the very Point object at dataList index 1, so in-place shifts of that
     * object move it too; initTitleList uses it as the reference ray for the first label.
     */
    private Point second_point;
    private boolean canDrawXuxian=true;

    /**
     * Turns every vertex a quarter turn clockwise on screen about vertex 0, which is kept as the
     * same object. Example: pivot (100,100) and vertex (200,100) give angle 0, mirrored to 360
     * because the vertex is not above the pivot; 360 - 90 = 270 yields (100,200), straight below.
     * Needs at least two vertices, since initTitleList reads index 1.
     */
    public void shun_90() {
        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();
        temp_dataList.add(dataList.get(0));
        for (int i = 1; i < dataList.size(); i++) {
            Point p0 = dataList.get(i);
            Point p1 = dataList.get(0);
            // The reference point lies right of the pivot on its row; the +1 keeps it apart from
            // the pivot when the vertex is straight above or below, so angle never gets a
            // zero-length side.
            Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
            //第三边的角度
            double original_an = angle(p0, p1, p2);
            //第三边的长度
            double original_dis = distance(p0, p1);
            // angle only returns 0 to 180, so for vertices on or below the pivot's row (screen y
            // grows downward) it is mirrored into 180 to 360, a full counter-clockwise bearing;
            // the two branches together cover every p0.y >= p1.y.
            if (p0.x <= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            } else if (p0.x >= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            }
            Point p = getRotatePoint(original_an - 90, original_dis, p1);
            temp_dataList.add(p);
        }
        dataList = temp_dataList;
        // Labels are rebuilt from the new list before the redraw because onDraw reads titleList;
        // calculation then reports whether the shape matches the target and changeButtonState
        // re-tests which moves stay on the grid.
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Same steps as shun_90 but adds 90, a quarter turn counter-clockwise on screen; pivot
     * (100,100) and vertex (200,100) give bearing 450 and the point (100,0), straight above.
     */
    public void ni_90() {
        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();
        temp_dataList.add(dataList.get(0));
        for (int i = 1; i < dataList.size(); i++) {
            Point p0 = dataList.get(i);
            Point p1 = dataList.get(0);
            Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
            //第三边的角度
            double original_an = angle(p0, p1, p2);
            //第三边的长度
            double original_dis = distance(p0, p1);
            if (p0.x <= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            } else if (p0.x >= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
            }
            Point p = getRotatePoint(original_an + 90, original_dis, p1);
            temp_dataList.add(p);
        }
        dataList = temp_dataList;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Moves the shape one cell up. The Point objects are shifted in place and the same objects go
     * into the new list, so second_point also moves while it is still one of them.
     */
    public void topClick() {
        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            // viewWidth / 8 is the same integer as cellSize, which initButton computes that way.
            p.y -= (viewWidth / 8);
            temp_dataList.add(p);
        }
        dataList = temp_dataList;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Moves the shape one cell down (screen y grows downward), shifting the shared Point objects
     * in place as topClick does.
     */
    public void bottomClick() {
        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            p.y += cellSize;
            temp_dataList.add(p);
        }
        dataList = temp_dataList;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Moves the shape one cell left, shifting the shared Point objects in place.
     */
    public void leftClick() {
        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            p.x -= cellSize;
            temp_dataList.add(p);
        }
        dataList = temp_dataList;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Moves the shape one cell right, shifting the shared Point objects in place.
     */
    public void rightClick() {
        titleList.clear();
        ArrayList<Point> temp_dataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Point p = dataList.get(i);
            p.x += cellSize;
            temp_dataList.add(p);
        }
        dataList = temp_dataList;
        initTitleList();
        postInvalidate();
        calculation();
        changeButtonState();
    }

    /**
     * Does nothing without btnStateCallback. A move is blocked when any vertex sits on the
     * outermost row or column in that direction; a rotation is blocked when turning any vertex
     * about vertex 0 would leave the dot area.
     */
    private void changeButtonState() {
        if (btnStateCallback != null) {
            boolean topBtn = true, bottomBtn = true, leftBtn = true, rightBtn = true, shun_roBtn = true, ni_roBtn = true;
            Point p1 = dataList.get(0);
            for (int i = 0; i < dataList.size(); i++) {
                Point p = dataList.get(i);
                // Dot centres lie at cellSize for the first row or column and 7 * cellSize for the
                // last (half-cell margin plus half a cell), so a window of ±cellSize/4 finds edge
                // dots. Example: cellSize 100, a vertex at y 100 falls in 75..125 and disables up.
                if (p.y >= cellSize - cellSize / 4 && p.y <= cellSize + cellSize / 4) {
                    topBtn = false;
                }
                if (p.y >= cellSize * 7 - cellSize / 4 && p.y <= cellSize * 7 + cellSize / 4) {
                    bottomBtn = false;
                }
                if (p.x >= cellSize - cellSize / 4 && p.x <= cellSize + cellSize / 4) {
                    leftBtn = false;
                }
                if (p.x >= cellSize * 7 - cellSize / 4 && p.x <= cellSize * 7 + cellSize / 4) {
                    rightBtn = false;
                }
                // On the last pass i + 1 is past the end and get throws; the catch absorbs it, so
                // each vertex after the first is tested once and the loop still ends.
                try {
                    Point p0 = dataList.get(i + 1);
                    Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
                    //第三边的角度
                    double original_an = angle(p0, p1, p2);
                    //第三边的长度
                    double original_dis = distance(p0, p1);
                    if (p0.x <= p1.x && p0.y >= p1.y) {
                        original_an = 360 - original_an;
                    } else if (p0.x >= p1.x && p0.y >= p1.y) {
                        original_an = 360 - original_an;
                    }
                    // Same bearing maths as shun_90 and ni_90; a rotated point on or beyond the
                    // outer edge of the dot area, cellSize/2 or 7.5 * cellSize, disables that
                    // rotation.
                    Point rotated = getRotatePoint(original_an - 90, original_dis, p1);
                    if (rotated.x <= cellSize / 2 || rotated.x >= cellSize * 7 + cellSize / 2 || rotated.y <= cellSize / 2 || rotated.y >= cellSize * 7 + cellSize / 2) {
                        shun_roBtn = false;
                    }
                    rotated = getRotatePoint(original_an + 90, original_dis, p1);
                    if (rotated.x <= cellSize / 2 || rotated.x >= cellSize * 7 + cellSize / 2 || rotated.y <= cellSize / 2 || rotated.y >= cellSize * 7 + cellSize / 2) {
                        ni_roBtn = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            btnStateCallback.btnState(top, topBtn);
            btnStateCallback.btnState(left, leftBtn);
            btnStateCallback.btnState(right, rightBtn);
            btnStateCallback.btnState(bottom, bottomBtn);
            btnStateCallback.btnState(shun_rotate, shun_roBtn);
            btnStateCallback.btnState(ni_rotate, ni_roBtn);
        }
    }

    /**
     * Returns the point at the given distance from oriP along a counter-clockwise bearing from the
     * positive x axis with y pointing up, hence the subtraction for screen y. Adding .5 before the
     * int cast rounds positive values to the nearest pixel. Example: bearing 90, distance 40,
     * centre (100,100) gives (100,60).
     */
    private Point getRotatePoint(double arcAngle, double distance, Point oriP) {
        // arcangle：旋转的角度
        // distance：点到圆心的距离
        // oriP: 旋转中心点坐标
        // Degrees are turned into radians here. An angle of 0 still works, because 360 / 0.0 is
        // infinity and 2π divided by infinity is 0.
        double sin = Math.sin(2 * Math.PI / (360 / arcAngle));
        double cos = Math.cos(2 * Math.PI / (360 / arcAngle));
        //计算新的（x,y）坐标
        Point p1 = new Point();
        p1.y = (int) (oriP.y - sin * distance + .5);
        p1.x = (int) (oriP.x + cos * distance + .5);
        return p1;
    }

    /**
     * Returns the angle at p2 between the rays to p1 and p3, 0 to 180 degrees, by the law of
     * cosines: a and b meet at p2 and c lies opposite. Example: p1 (0,10), p2 (0,0), p3 (10,0)
     * give pos 0 and 90. If p1 or p3 equals p2 a side is zero and the result is NaN.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = Math.PI;
        double x1 = p1.x, y1 = p1.y;
        double x2 = p2.x, y2 = p2.y;
        double x3 = p3.x, y3 = p3.y;
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a = Math.sqrt(a2), b = Math.sqrt(b2), c = Math.sqrt(c2);
        double pos = (a2 + b2 - c2) / (2 * a * b);
        double angle1 = Math.acos(pos);
        return angle1 * 180 / pi;
    }

    /**
     * Parses comma-separated "column@row" pairs, both 1-based, into the pixel centres of the
     * matching dots and stores each centre on its view. Example: "3@2" gives index (2-1)*7+3 = 10,
     * child 9, the third dot of the second row. Children must already be placed, so this runs from
     * onLayout after super.onLayout.
     */
    private void initDataSource(String string) {
        dataList.clear();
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
            dataList.add(new Point(centerX, centerY));
        }
    }
    /**
     * Same parsing into finaldataList, without writing centres onto the views.
     */
    private void initFinalData(String string) {
        finaldataList.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            finaldataList.add(new Point(centerX, centerY));
        }
    }

    /**
     * Same parsing into xuxian_list with new Point objects, so moving dataList never changes the
     * starting outline.
     */
    private void initXuxianSource(String string) {
        xuxian_list.clear();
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
            xuxian_list.add(new Point(centerX, centerY));
        }
    }

    /**
     * Appends one anchor per vertex, so callers clear titleList first. The first label sits 40 px
     * from vertex 0; every other one lies on the ray from vertex 0 through its vertex, past that
     * vertex.
     */
    private void initTitleList() {
        Point p0;
        Point p01 = second_point;
        Point p = null;
        Point p1 = dataList.get(0);
        Point p21 = dataList.get(1);
        p0 = p01;
        double angle = 0;
        //定义第一个点的左上和左下点的A，B，C，D字母
        double angle1 = angle(p0, p1, p21);
        // Left of vertex 0 the bearing is 0; otherwise it is half the reflex angle, plus angle1
        // when dataList[1] is not below vertex 0. While second_point is still dataList[1], angle1
        // is 0 and both later branches give 180.
        if (second_point.x < p1.x) {
            angle = 0;
        } else if (p21.y > p1.y) {
            angle = (360 - angle1) / 2;
        } else {
            angle = (360 - angle1) / 2 + angle1;
        }
        p = getRotatePoint(angle, 40, p1);
        titleList.add(p);
        for (int i = 1; i < dataList.size(); i++) {
            p0 = dataList.get(i);
            p1 = dataList.get(0);
            Point title_p;
            Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
            //第三边的角度
            double original_an = angle(p0, p1, p2);
            //第三边的长度
            double original_dis = distance(p0, p1);
            // Vertices on or below the pivot's row get their label 40 px beyond them and those
            // above only 10 px.
            if (p0.x <= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
                title_p = getRotatePoint(original_an, original_dis + 40, p1);
                titleList.add(title_p);
            } else if (p0.x >= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
                title_p = getRotatePoint(original_an, original_dis + 40, p1);
                titleList.add(title_p);
            } else {
                title_p = getRotatePoint(original_an, original_dis + 10, p1);
                titleList.add(title_p);
            }
        }
    }
    //----------------------------------------------
    private void initTitleList2(){
        // Fills orititleList exactly as initTitleList fills titleList, from the shape present at
        // layout time.
        Point p0;
        Point p01 = second_point;
        // Moves second_point one pixel right in place; as onLayout takes it from dataList, the
        // current shape's second vertex and later initTitleList calls see the shifted x.
        p01.x=p01.x+1;
        Point p = null;
        Point p1 = dataList.get(0);
        Point p21 = dataList.get(1);
        p0 = p01;
        double angle = 0;
        //定义第一个点的左上和左下点的A，B，C，D字母
        double angle1 = angle(p0, p1, p21);
        if (second_point.x < p1.x) {
            angle = 0;
        } else if (p21.y > p1.y) {
            angle = (360 - angle1) / 2;
        } else {
            angle = (360 - angle1) / 2 + angle1;
        }
        p = getRotatePoint(angle, 40, p1);
        orititleList.add(p);
        for (int i = 1; i < dataList.size(); i++) {
            p0 = dataList.get(i);
            p1 = dataList.get(0);
            Point title_p;
            Point p2 = new Point(p1.x + Math.abs(p0.x - p1.x) + 1, p1.y);
            //第三边的角度
            double original_an = angle(p0, p1, p2);
            //第三边的长度
            double original_dis = distance(p0, p1);
            if (p0.x <= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
                title_p = getRotatePoint(original_an, original_dis + 40, p1);
                orititleList.add(title_p);
            } else if (p0.x >= p1.x && p0.y >= p1.y) {
                original_an = 360 - original_an;
                title_p = getRotatePoint(original_an, original_dis + 40, p1);
                orititleList.add(title_p);
            } else {
                title_p = getRotatePoint(original_an, original_dis + 10, p1);
                orititleList.add(title_p);
            }
        }
    }

    private Context context;

    public PaintView13(Context context) {
        this(context, null);
    }

    /**
     * Sets up the five paints; the grid itself is built later in onMeasure, once a width is known.
     */
    public PaintView13(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 形状
        mPaint.setStrokeJoin(Paint.Join.ROUND);// 拐角
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);// 形状
        mPaint2.setStrokeJoin(Paint.Join.ROUND);// 拐角
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1c9cf6"));
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(11);
        mPaint3.setTextSize(21f);
        mPaint3.setTextSkewX(-0.5f);
        mPaint3.setColor(Color.parseColor("#222222"));
        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(8);
        mPaint4.setStrokeCap(Paint.Cap.ROUND);// 形状
        mPaint4.setStrokeJoin(Paint.Join.ROUND);// 拐角
        mPaint4.setStyle(Paint.Style.STROKE);
        mPaint4.setColor(Color.parseColor("#bae1fc"));
        mPaint5.setAntiAlias(true);
        mPaint5.setStrokeWidth(8);
        mPaint5.setStrokeCap(Paint.Cap.ROUND);// 形状
        mPaint5.setStrokeJoin(Paint.Join.ROUND);// 拐角
        mPaint5.setStyle(Paint.Style.FILL);
        mPaint5.setColor(Color.parseColor("#ddf3ff"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initialized lets only the first measure pass build the background and the 49 dots, so
        // later passes add no duplicate children.
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }

    /**
     * Must be called before the first layout, since onLayout parses this string on every pass.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setfinalData(String finalData) {
        this.finalData = finalData;
    }

    int viewWidth;
    /**
     * An eighth of the measured width: seven dot cells plus a half-cell margin on each side.
     */
    int cellSize;
    int initialized = 0;

    /**
     * Adds 49 dots row by row, tag i at row i / 7 and column i % 7; both branches give left =
     * margin + column * cellSize. Example: cellSize 100, i = 10 is row 1, column 3, left 350, top
     * 150.
     */
    public void initButton() {
        viewWidth = getMeasuredWidth();
        cellSize = viewWidth / 8;
        int margin = cellSize / 2;
        /***
         * 当前LayoutParams的宽度
         */
        int width = 0;
        /***
         * 当前LayoutParams的高度
         */
        int height = 0;
        /***
         * 当前LayoutParams的LeftMargin值
         */
        int left = 0;
        /***
         * 当前LayoutParams的TopMargin值
         */
        int top = 0;
        for (int i = 0; i < 49; i++) {
            width = cellSize;
            height = cellSize;
            if (i % 7 == 0) {
                left = margin;
                top = (i / 7) * cellSize + margin;
            } else {
                left = margin + 1 * (i % 7) * cellSize;
                top = (i / 7) * cellSize + margin;
            }
            PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            // The dot image is read from path for each view and scaled with small.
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
        // Rebuilds every list from the stored strings on each pass. second_point must be set
        // before initTitleList reads it, and both label lists are cleared because the builders
        // only append.
        initDataSource(dataSource);
        initFinalData(finalData);
        second_point = dataList.get(1);
        initXuxianSource(dataSource);
        titleList.clear();
        orititleList.clear();
        initTitleList();
        initTitleList2();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mPath2.reset();
        mPath3.reset();
        mPath4.reset();
        // Each shape is filled and then outlined, the starting one first, so outlines stay above
        // their fills and the current shape covers the starting one. The extra lineTo back to
        // vertex 0 closes the outline; fills close the contour themselves.
        if (canDrawXuxian) {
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
        int paintCount;
        // Two or three vertices get one letter each; any other count labels only the first anchor
        // with A. Both label lists must hold at least paintCount anchors.
        if (dataList.size() == 2) {
            paintCount = 2;
        } else if (dataList.size() == 3) {
            paintCount = 3;
        } else {
            paintCount = 1;
        }
        for (int i = 0; i < paintCount; i++) {
            Point p = titleList.get(i);
            final String string = title[i];
            canvas.drawText(string, p.x, p.y, mPaint3);
        }
        for (int i = 0; i < paintCount; i++) {
            Point p = orititleList.get(i);
            final String string = title[i];
            canvas.drawText(string, p.x, p.y, mPaint3);
        }
    }

    //计算图形是否正确
    private void calculation() {
        // Reports true only when every vertex lies within cellSize/4 of the target at the same
        // index in both x and y; the first miss ends the loop. Order matters, an empty dataList
        // reports false, and finaldataList needs as many points as dataList. Example: cellSize
        // 100, (210,300) against (200,300) passes.
        boolean istrue = false;
        for (int i = 0; i < dataList.size(); i++) {
            Point cur_p = dataList.get(i);
            Point result_p = finaldataList.get(i);
            if (cur_p.x >= result_p.x - cellSize / 4 && cur_p.x <= result_p.x + cellSize / 4) {
                if (cur_p.y >= result_p.y - cellSize / 4 && cur_p.y <= result_p.y + cellSize / 4) {
                    istrue = true;
                } else {
                    istrue = false;
                    break;
                }
            } else {
                istrue = false;
                break;
            }
        }
        if (callback != null) {
            callback.result(istrue);
        }
    }
}
