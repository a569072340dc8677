/*
 * Shows a 7×7 grid of tappable dots, outlines a reference polygon through the dots listed in
 * heightSource, and checks whether the segment the user taps out is parallel to that polygon's
 * first edge. onMeasure builds the grid once. Each tap records the dot's center in linepointlist
 * and highlights that dot until the next tap. After count taps the grid is disabled, onDraw adds
 * the tapped path, and calculation passes the parallel test to callback. clean undoes all of this
 * for another try, and the remaining helpers do segment crossing, line intersection, angles and
 * pruning of collinear points.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaintView6 extends PaintBaseView {

    /**
     * Comma-separated pairs joined by @, the first number a column and the second a row, both
     * counted from 1. onDraw parses it on every pass, so it must be set before the first draw or
     * split throws on null.
     */
    private String heightSource;
    /**
     * The most recently tapped dot, shown with the highlighted image until another dot is tapped
     * or clean runs.
     */
    private PaintImageView tempImage;
    /**
     * onMeasure can run many times, and this flag makes sure the 49 dots are added only on the
     * first pass.
     */
    int initState = 0;
    private Paint mPaint2 = new Paint();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();
    /**
     * Number of taps that completes the user's line. calculation reads exactly indexes 0 and 1, so
     * it needs at least 2.
     */
    private int count = 2;
    /**
     * Set once count taps are in. It turns on drawing of the tapped path and the parallel check.
     */
    private boolean isfinal = false;
    /**
     * Dots of the reference outline in heightSource order. Each onDraw clears and refills it.
     */
    ArrayList<PaintImageView> bottomline = new ArrayList<>();
    /**
     * Centers of the tapped dots in tap order. Duplicates are kept if the same dot is tapped
     * twice.
     */
    ArrayList<Point> linepointlist = new ArrayList<>();
    public boolean isVertical = false;
    /**
     * Working list of deletePoint. Assigning the argument makes it the same object, so removals
     * also change the caller's list.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();
    private Context context;

    public PaintView6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);  //圆头
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1C9CF6"));
    }

    public PaintView6(Context context) {
        this(context, null);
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

    public void setHeightSource(String heightSource) {
        this.heightSource = heightSource;
    }

    /**
     * The pair "3@2" gives index (2-1)*7+3 = 10 and reads child 9. Centers come from the laid-out
     * position, so they are only valid after layout.
     */
    private void initHeightLine(String string) {
        bottomline.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + (imageView.getWidth()) / 2;
            int centerY = imageView.getTop() + (imageView.getHeight()) / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            bottomline.add(imageView);
        }
    }

    public void initButton() {
        // Read after super.onMeasure, which is the only point where the measured width is set.
        int w = getMeasuredWidth();
        // The width is split into 8 cells, with 7 dots plus a
        // half-cell margin on each side. For w=800: wp=100, margin=50, and dot 10 (row 1, column
        // 3) sits at left 350, top 150.
        int wp = w / 8;
        int margin = wp / 2;
        for (int i = 0; i < 49; i++) {
            int width = wp;
            int height = wp;
            int left = wp;
            int top = wp;
            // For column 0, margin + 0*wp equals margin, so both branches place the dot the same
            // way.
            if (i % 7 == 0) {
                left = margin;
                top = i / 7 * wp + margin;
            } else {
                left = margin + (i % 7) * wp;
                top = i / 7 * wp + margin;
            }
            final PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the previous dot's plain image so that only the latest tap stays
                    // highlighted.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView im = (PaintImageView) v;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap));
                    int centerX = im.getLeft() + (im.getWidth()) / 2;
                    int centerY = im.getTop() + (im.getHeight()) / 2;
                    im.centerX = centerX;
                    im.centerY = centerY;
                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    linepointlist.add(point);
                    tempImage = im;
                    // This is the last tap. Its dot is reset at once, and the children are
                    // disabled before calculation, so no tap can add points until clean runs.
                    if (linepointlist.size() == count) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap1));
                        isfinal = true;
                        setViewEnable(false);
                        postInvalidate();
                        calculation();
                    } else {
                        postInvalidate();
                    }
                }
            });
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline is rebuilt from the current child positions on every draw, so it follows any
        // relayout.
        initHeightLine(heightSource);
        for (int i = 0; i < bottomline.size(); i++) {
            PaintImageView im = bottomline.get(i);
            if (i == 0) {
                mPath2.moveTo(im.centerX, im.centerY);
            } else {
                mPath2.lineTo(im.centerX, im.centerY);
            }
        }
        // Returning to the first center closes the polygon. An empty bottomline throws here.
        mPath2.lineTo(bottomline.get(0).centerX, bottomline.get(0).centerY);
        canvas.drawPath(mPath2, mPaint2);

        if (isfinal) {
            for (int i = 0; i < linepointlist.size(); i++) {
                Point im = linepointlist.get(i);
                if (i == 0) {
                    mPath3.moveTo(im.x, im.y);
                } else {
                    mPath3.lineTo(im.x, im.y);
                }
            }
            // With count 2, this goes to the second point and back, so it draws a single segment.
            mPath3.lineTo(linepointlist.get(0).x, linepointlist.get(0).y);
            canvas.drawPath(mPath3, mPaint2);
        }
    }

    @Override
    public void clean() {
        // Both paths are reset only here, and onDraw adds to them on every pass.
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }

    private void calculation() {
        boolean istrue = false;
        if (isfinal) {
            // The user's segment is compared with edge bottomline[0]→[1]. The absolute cross
            // product makes the direction of either segment irrelevant.
            istrue = judgePingxing(linepointlist.get(1), linepointlist.get(0), new Point(bottomline.get(0).centerX, bottomline.get(0).centerY), new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
        }
        if (callback != null) {
            callback.result(istrue);
        }
    }

    // 判断两线段是否平行
    private boolean judgePingxing(Point a, Point b, Point c, Point d) {
        //直线垂直度判定
        int x1 = b.x - a.x;
        int y1 = b.y - a.y;
        double d_y1 = distance(a, b);
        int x2 = d.x - c.x;
        int y2 = d.y - c.y;
        double d_y2 = distance(c, d);
        DecimalFormat df = new DecimalFormat("######0.00");
        // The sine of the angle between the two lines (cross product over both lengths) is
        // compared with zero, rounded to two places.
        String sin_y = df.format(Math.abs((double) x1 * y2 - (double) y1 * x2) / (d_y1 * d_y2));
        // Comparing against df.format(0.0) keeps the decimal separator the same as the formatted
        // value in any locale. For a=(0,0), b=(100,0), c=(0,50), d=(300,51), the result is
        // 100/(100·300.0017) ≈ 0.0033, which formats as zero, so the segments count as parallel.
        // Two taps on one dot give 0/0 = NaN, which never formats as zero.
        return sin_y.equals(df.format(0.0));
    }

    // 判断两线段是否相交
    private boolean judge(Point a, Point b, Point c, Point d) {
        // Reports whether segments ab and cd share at least one point. Touching at an endpoint
        // counts.
        boolean z = true;
        // 两个线段在直角坐标系上的投影有重合则进行跨立实验
        if (Math.min(a.x, b.x) > Math.max(c.x, d.x)
                || Math.min(c.y, d.y) > Math.max(a.y, b.y)
                || Math.min(c.x, d.x) > Math.max(a.x, b.x)
                || Math.min(a.y, b.y) > Math.max(c.y, d.y)) {
            z = false;
        } else {
            // 进行跨立实验
            double u, v, w, z1;
            // u and v give the sides of line ab that c and d lie on, and w and z1 do the same for
            // a and b against cd. Opposite signs or a zero in both pairs means the segments
            // straddle each other.
            u = (c.x - a.x) * (b.y - a.y) - (b.x - a.x) * (c.y - a.y);
            v = (d.x - a.x) * (b.y - a.y) - (b.x - a.x) * (d.y - a.y);
            w = (a.x - c.x) * (d.y - c.y) - (d.x - c.x) * (a.y - c.y);
            z1 = (b.x - c.x) * (d.y - c.y) - (d.x - c.x) * (b.y - c.y);
            // For a=(0,0), b=(10,10), c=(0,10), d=(10,0): u=-100, v=100, w=100 and z1=-100, so
            // both products are -10000 and the result is true.
            z = u * v <= 0.00000001 && w * z1 <= 0.00000001;
        }
        return z;
    }

    //判断两直线夹角
    private double angleTwoLine(Point p1, Point p2, Point p3, Point p4) {
        // checkPoint returns null for parallel or coinciding lines, and the next line then throws,
        // so callers must pass lines that cross.
        Point judge_p2 = checkPoint(p1, p2, p3, p4);
        // The intersection is the vertex. If it falls on p3, that arm would have zero length, so
        // p4 gives the second ray instead; likewise p1 replaces p2 when it falls on p2.
        Point arm = (judge_p2.x == p2.x && judge_p2.y == p2.y) ? p1 : p2;
        if (judge_p2.x == p3.x && judge_p2.y == p3.y) {
            return angle(arm, judge_p2, p4);
        } else {
            return angle(arm, judge_p2, p3);
        }
    }

    //求直线p1p2与直线p3p4的交点，无交点时返回null
    @Override
    public Point checkPoint(Point p1, Point p2, Point p3, Point p4) {
        Point p = new Point();
        Point p1Start = p1;
        Point p1End = p2;
        Point p2Start = p3;
        Point p2End = p4;
        //1.判断直线AB是否垂直：如果垂直则求交点横坐标x=A(或B)点横坐标，
        if (p1Start.x == p1End.x) {
            //判断CD是否垂直
            if (p2Start.x == p2End.x) {//如果同时垂直则无交点
                p = null;
            } else {//代入CD直线的两点式方程
                // AB is vertical, so x is fixed and y comes from CD's two-point form. With A=(5,0)
                // and CD=(0,0)-(10,20), y=0+5/10*20=10.
                p.x = p1Start.x;
                p.y = (int) Math.round(p2Start.y + (double) (p1Start.x - p2Start.x)
                        / (p2End.x - p2Start.x) * (p2End.y - p2Start.y));
            }
        } else {//当AB不垂直时，如果CD垂直
            if (p2Start.x == p2End.x) {
                p.x = p2Start.x;
                p.y = (int) Math.round(p1Start.y + (double) (p2Start.x - p1Start.x)
                        / (p1End.x - p1Start.x) * (p1End.y - p1Start.y));
            } else {//AB、CD都不垂直 直线AB的斜率Kab = (p1Start.y - p1End.y)/(p1Start.x - p1End.x);直线CD的斜率Kcd = (p2Start.y -p2End.y)/(p2Start.x -p2End.x);如果斜率相等则平行，无交点，
                double K1 = (double) (p1Start.y - p1End.y)/(p1Start.x - p1End.x);
                double K2 = (double) (p2Start.y -p2End.y)/(p2Start.x -p2End.x);
                // This is an exact double comparison. Slopes that differ only slightly still
                // produce a point, often far off screen.
                if (K1 == K2) {//如果斜率相等，说明两直线平行或重合，无交点
                    p = null;
                } else {//如果斜率不垂直、也不相等，这是最一般情况，求出直线AB的方程的常数项b1，和直线CD的方程常数项b2，然后联立方程组求出交点坐标
                    // Solving y=Kx+B through both points gives B=(x1·y2−y1·x2)/(x1−x2). For AB
                    // above this is (0−0)/(−10)=0.
                    double B1 = (double) (p1Start.x * p1End.y - p1Start.y * p1End.x)/ (p1Start.x - p1End.x);
                    double B2 = (double) (p2Start.x * p2End.y - p2Start.y * p2End.x)/ (p2Start.x - p2End.x);
                    //联立直线AB和CD的方程可得：
                    double x = (B2 - B1) / (K1 - K2);
                    // Coordinates are rounded to whole pixels, so the returned point can be up to
                    // half a pixel off each line.
                    p.x = (int) Math.round(x);
                    p.y = (int) Math.round(K1 * x + B1);
                }
            }
        }
        return p;
    }

    //计算以p2为顶点的夹角
    private double angle(Point p1, Point p2, Point p3) {
        double pi = 3.1415;
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;
        //分别计算三条线段的平方
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        //分别计算三条线段
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        double pos = (a2 + b2 - c2) / (2 * a * b);
        // Clamping keeps rounding error from pushing the cosine just outside [-1,1], where acos
        // would return NaN.
        double angle = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));
        // Radians are scaled by 180/3.1415, so a straight angle comes out near 180.005 rather than
        // 180.
        return angle * 180 / pi;
    }

    /**
     * Removes the middle point of each nearly straight triple, restarting through recursion after
     * each removal. It then checks the two triples that wrap around the ends of the closed shape.
     * For (0,0),(50,0),(100,0),(100,100), the angle at (50,0) is about 180, so that point is
     * dropped.
     */
    private void deletePoint(ArrayList<PaintImageView> list) {
        //判断每三个点的夹角
        arrayList = list;
        if (arrayList.size() > 2) {
            for (int i = 0; i < arrayList.size() - 2; i++) {
                Point p = new Point(arrayList.get(i).centerX, arrayList.get(i).centerY);
                Point p1 = new Point(arrayList.get(i + 1).centerX, arrayList.get(i + 1).centerY);
                Point p2 = new Point(arrayList.get(i + 2).centerX, arrayList.get(i + 2).centerY);
                double an = angle(p, p1, p2);
                // The windows accept angles within a few degrees of straight (about 180) or of
                // doubling back (about 0).
                if ((177 < an && an < 182) || (-3 < an && an < 3)) {
                    arrayList.remove(i + 1);
                    deletePoint(arrayList);
                }
            }
            // Triple (last, first, second), which tests whether the first point lies on a straight
            // run across the wrap.
            Point p3 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p4 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p5 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            double an = angle(p3, p4, p5);
            if ((177 < an && an < 182) || (-3 < an && an < 3)) {
                arrayList.remove(0);
            }
            Point p6 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
            Point p7 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p8 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            double an1 = angle(p6, p7, p8);
            if ((177 < an1 && an1 < 182) || (-3 < an1 && an1 < 3)) {
                arrayList.remove(arrayList.size() - 1);
            }
        }
    }

    private void setViewEnable(boolean enable) {
        // Every child is cast to PaintImageView, so a child of any other type throws here.
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }
}
