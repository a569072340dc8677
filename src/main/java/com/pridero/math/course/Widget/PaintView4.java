/*
 * Shows a 7-by-7 grid of tappable dots, outlines a shape through dots named in a coordinate
 * string, lets the user tap two dots to form a segment, and reports through the base class
 * callback whether that segment meets the outline's first edge. When isVertical is set, the
 * segment must also meet that edge at nearly a right angle. The grid is built on the first measure
 * pass, and each draw reparses heightSource into bottomline and strokes the outline, plus the
 * user's segment once count taps are in. A finished tap sequence disables the dots and runs
 * calculation(), which uses judge, angleTwoLine, checkPoint and angle; clean() clears the taps and
 * re-enables the dots.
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

import java.util.ArrayList;

public class PaintView4 extends PaintBaseView {
    /**
     * Guards onMeasure so the dot grid is added only once; 0 means not yet built.
     */
    int initState = 0;

    private Paint mPaint2 = new Paint();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();

    /**
     * Number of taps that complete a line; calculation reads indices 0 and 1 of linepointlist, so
     * it needs at least 2.
     */
    private int count = 2;
    /**
     * Set once count taps are collected; gates drawing the user's segment in onDraw and the check
     * in calculation, and is cleared by clean().
     */
    private boolean isfinal = false;

    /**
     * Dots of the reference outline in heightSource order, rebuilt on every draw; its first two
     * entries form the edge the user's segment is tested against.
     */
    ArrayList<PaintImageView> bottomline = new ArrayList<>();

    /**
     * Centers of tapped dots in tap order, in this view's pixel coordinates.
     */
    ArrayList<Point> linepointlist = new ArrayList<>();

    /**
     * When true, touching the edge is not enough; the angle between the segment and the edge must
     * also fall strictly between 87 and 92.
     */
    public boolean isVertical = false;//是否判断是垂直
    private String heightSource;//底边数据源
    /**
     * Most recently tapped dot, kept so its highlighted image can be swapped back to the plain one
     * on the next tap or in clean().
     */
    private PaintImageView tempImage;
    private Context context;

    public PaintView4(Context context) {
        this(context, null);
    }

    public PaintView4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1C9CF6"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure runs repeatedly, so initState limits grid creation to the first pass, when
        // getMeasuredWidth() already has the value the cell size is derived from.
        if (initState == 0) {
            initBg();
            initState = 1;
            initButton();
        }
    }

    /**
     * Expected as "col@row,col@row" with 1-based values; it is parsed on every draw, so it must be
     * set before the first draw and changes show on the next redraw.
     */
    public void setHeightSource(String string) {
        heightSource = string;
    }

    /**
     * @param str 底边数据源
     *            形式为2@1,3@7
     *            格式为横坐标@纵坐标;
     */
    private void initHeightLine(String str) {
        // Cleared first because onDraw calls this every frame; otherwise the list would grow by
        // the whole outline on each redraw.
        bottomline.clear();
        String[] pointStr = str.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            // Column v and row h are 1-based, so the dot index is (h - 1) * 7 + v, less one for
            // getChildAt; "2@1" gives h=1, v=2, index 2, child 1, the second dot of the top row.
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            // Centers come from laid-out bounds, which hold when called from onDraw.
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            bottomline.add(imageView);
        }
    }

    public void initButton() {
        // The width is split into 8 cells, 7 for dots plus half a cell of margin per side; an
        // 800-pixel width gives d=100 and a first dot starting at 50.
        int d = getMeasuredWidth() / 8;
        int margin = d / 2;
        for (int i = 0; i < 49; i++) {
            int left, top, width, height;
            width = d;
            height = d;
            // Both branches give the same position for column 0, since i % 7 * d is zero there.
            if (i % 7 == 0) {
                left = margin;
                top = i / 7 * d + margin;
            } else {
                left = margin + i % 7 * d;
                top = i / 7 * d + margin;
            }
            PaintImageView imageView = new PaintImageView(context);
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
                public void onClick(View view) {
                    // Only one dot is highlighted at a time: the previous tap's dot gets the plain
                    // image back before the new one is highlighted.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView im = (PaintImageView) view;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap));
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;
                    im.centerX = centerX;
                    im.centerY = centerY;
                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    linepointlist.add(point);
                    tempImage = im;
                    // Reaching count taps ends input: the last dot is unhighlighted, every dot is
                    // disabled so no more points are added, a redraw shows the segment, and the
                    // result is reported.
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
        // bottomline must end up with at least one dot, since get(0) is read below.
        initHeightLine(heightSource);
        for (int i = 0; i < bottomline.size(); i++) {
            PaintImageView im = bottomline.get(i);
            if (i == 0) {
                mPath2.moveTo(im.centerX, im.centerY);
            } else {
                mPath2.lineTo(im.centerX, im.centerY);
            }
        }
        // Returning to the first dot closes the outline.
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
            // With two points this closing line retraces the segment, so the user's line appears
            // as one stroke.
            mPath3.lineTo(linepointlist.get(0).x, linepointlist.get(0).y);
            canvas.drawPath(mPath3, mPaint2);
        }
    }

    @Override
    public void clean() {
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }
        // Both paths are reset so the next draw rebuilds them from scratch.
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }

    /**
     * 结果回调
     */
    private void calculation() {
        // Stays false unless input is complete, so the callback reports false otherwise.
        boolean istrue = false;
        if (isfinal) {
            // The second tap is p1 and the first tap p2; the outline edge from bottomline[0] to
            // bottomline[1] supplies q1 and q2.
            boolean judge = judge(linepointlist.get(1), linepointlist.get(0),
                    new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                    new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
            if (isVertical) {//判断是否垂直
                if (judge) {
                    double angle = angleTwoLine(linepointlist.get(1), linepointlist.get(0),
                            new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                            new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
                    // Both ends are excluded, so exactly 87 or 92 fails; a perpendicular pair
                    // gives about 90.003 from angle().
                    if (angle > 87 && angle < 92) {
                        istrue = true;
                    }
                }
            } else {
                // Without isVertical, any segment that touches or crosses the edge counts as
                // correct.
                istrue = judge;
            }
        }
        if (callback != null) {
            callback.result(istrue);
        }
    }

    private boolean judge(Point p1, Point p2, Point q1, Point q2) {
        boolean z = false;
        // Rejects pairs whose bounding boxes don't overlap, which also separates collinear
        // segments that lie apart.
        if (Math.min(p1.x, p2.x) <= Math.max(q1.x, q2.x)
                && Math.min(q1.y, q2.y) <= Math.max(p1.y, p2.y)
                && Math.min(q1.x, q2.x) <= Math.max(p1.x, p2.x)
                && Math.min(p1.y, p2.y) <= Math.max(q1.y, q2.y)) {
            // u and v are cross products telling which side of line p1p2 q1 and q2 lie on; w and
            // z1 do the same for p1 and p2 against line q1q2. Products are computed in int before
            // widening to double.
            double u = (q1.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (q1.y - p1.y);
            double v = (q2.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (q2.y - p1.y);
            double w = (p1.x - q1.x) * (q2.y - q1.y) - (q2.x - q1.x) * (p1.y - q1.y);
            double z1 = (p2.x - q1.x) * (q2.y - q1.y) - (q2.x - q1.x) * (p2.y - q1.y);
            // The segments meet when each pair straddles or touches the other's line; for p
            // (0,0)-(10,10) and q (0,10)-(10,0), u=-100, v=100, w=100, z1=-100, both products are
            // -10000, so the result is true.
            z = (u * v <= 0.00000001 && w * z1 <= 0.00000001);
        }

        return z;
    }

    /**
     * 求点p1与p2组成的直线与点p3与p4组成的直线之间的夹角
     *
     * @param p1
     * @param p2
     * @param p3
     * @param p4
     * @return
     */
    private double angleTwoLine(Point p1, Point p2, Point p3, Point p4) {
        double realangle;
        Point judge_p2 = checkPoint(p1, p2, p3, p4);
        // Returning 0 for parallel lines makes the 87 to 92 test in calculation fail.
        if (judge_p2 == null) {//两线平行,无交点
            return 0;
        }
        // The angle is measured at the intersection, between the ray toward p2 and the ray toward
        // p3. p1 is used instead when p2 is the intersection itself, and p4 when p3 is.
        Point arm = (judge_p2.x == p2.x && judge_p2.y == p2.y) ? p1 : p2;
        if (judge_p2.x == p3.x && judge_p2.y == p3.y) { //交点与p3重合时改用p4
            realangle = angle(arm, judge_p2, p4);
        } else {
            realangle = angle(arm, judge_p2, p3);
        }
        // The result lies in 0..180 degrees; for a perpendicular pair either side gives about 90.
        return realangle;
    }


    /**
     * 求点p1p2所在直线与点p3p4所在直线的夹点
     *
     * @param p1 直线p1p2中的点
     * @param p2 直线p1p2中的点
     * @param p3 直线p3p4中的点
     * @param p4 直线p3p4中的点
     * @return 若夹点存在则返回该点，如果不存在则返回null
     * x=(B2-B1)/(K1-K2)
     * y=K1*x+B1(或y=K2*x+B2)
     */
    @Override
    public Point checkPoint(Point p1, Point p2, Point p3, Point p4) {
        Point p;
        p = new Point();
        Point p1Start = p1, p1End = p2, p2Start = p3, p2End = p4;

        // Vertical lines have no finite slope, so the other line's equation is evaluated at their
        // x; two vertical lines give null even when they coincide.
        if (p1Start.x == p1End.x) {//若点1所在直线与Y轴平行
            if (p2Start.x == p2End.x) {//若点2所在直线也与Y轴平行
                p = null;
            } else {
                p.x = p1Start.x;
                p.y = (int) Math.round(p2Start.y + (double) (p1Start.x - p2Start.x) /
                        (p2End.x - p2Start.x) * (p2End.y - p2Start.y));
            }
        } else if (p2Start.x == p2End.x) {//若点2所在直线与Y轴平行
            p.x = p2Start.x;
            p.y = (int) Math.round(p1Start.y + (double) (p2Start.x - p1Start.x) /
                    (p1End.x - p1Start.x) * (p1End.y - p1Start.y));
        } else {
            // Slope K and intercept B of y = Kx + B, with B = y1 - K*x1 rewritten as (x1*y2 -
            // y1*x2)/(x1 - x2); (0,0)-(10,10) gives K1=1, B1=0, and (0,10)-(10,0) gives K2=-1,
            // B2=10, so x=(10-0)/(1+1)=5 and y=5.
            double K1 = (double) (p1Start.y - p1End.y) / (p1Start.x - p1End.x);
            double K2 = (double) (p2Start.y - p2End.y) / (p2Start.x - p2End.x);//计算斜率
            // Exact double comparison: only slopes that are equal bit for bit count as parallel.
            if (K1 == K2) {//若斜率相同,则2线平行,无交点
                p = null;
            } else {
                double B1 = (double) (p1Start.x * p1End.y - p1Start.y * p1End.x) / (p1Start.x - p1End.x);
                double B2 = (double) (p2Start.x * p2End.y - p2Start.y * p2End.x) / (p2Start.x - p2End.x);//计算B1,B2
                double x = (B2 - B1) / (K1 - K2);//计算x值
                // Rounded to the nearest pixel because Point holds ints, so equality checks
                // against endpoints in angleTwoLine compare whole pixels.
                p.x = (int) Math.round(x);
                p.y = (int) Math.round(K1 * x + B1);//计算y值
            }
        }
        return p;
    }

    /**
     * 求点p1p2p3组成的夹角
     *
     * @param p1 可组成三角形的点中的一点
     * @param p2 可组成三角形的点中的一点
     * @param p3 可组成三角形的点中的一点
     * @return 返回点p1p2p3组成的三角形的p1p2p3的夹角
     */
    private double angle(Point p1, Point p2, Point p3) {
        double angle = 0, p2cos = 0;
        // Conversion uses 3.1415 rather than Math.PI, so results run slightly above exact degrees;
        // a right angle comes out near 90.003.
        double pi = 3.1415;
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;

        //计算三点组成的三角形的三条边长度的平方
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        //计算三条边的长度
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        // Law of cosines at p2, with a and b the sides meeting at p2 and c opposite; if p1 or p3
        // equals p2 this is 0/0, NaN passes through the clamp, and any range test on the result
        // fails.
        p2cos = (a2 + b2 - c2) / (2 * a * b);
        // Clamped to [-1, 1] since rounding can push the ratio just outside, where acos would give
        // NaN.
        angle = Math.acos(Math.max(-1.0, Math.min(1.0, p2cos)));
        return 180 * angle / pi;
    }

    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    private void deletePoint(ArrayList<PaintImageView> arrayList) {
        this.arrayList = arrayList;
        double an;
        if (arrayList.size() > 2) {
            for (int i = 0; i < arrayList.size() - 2; i++) {
                Point p = new Point(arrayList.get(i).centerX, arrayList.get(i).centerY);
                Point p1 = new Point(arrayList.get(i + 1).centerX, arrayList.get(i + 1).centerY);
                Point p2 = new Point(arrayList.get(i + 2).centerX, arrayList.get(i + 2).centerY);
                an = angle(p, p1, p2);
                if ((177 < an && an < 182) || (-3 < an && an < 3)) {
                    this.arrayList.remove(i + 1);
                    deletePoint(this.arrayList);
                }
            }
            //首尾
            Point p = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p1 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p2 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            an = angle(p, p1, p2);
            if ((177 < an && an < 182) || (-3 < an && an < 3)) {
                this.arrayList.remove(0);
            }
            p = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
            p1 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            p2 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            an = angle(p, p1, p2);
            if ((177 < an && an < 182) || (-3 < an && an < 3)) {
                this.arrayList.remove(this.arrayList.size() - 1);
            }
        }
    }

    /**
     * Each child is cast to PaintImageView, so every child of this view must be one; disabling
     * them stops their click listeners from adding points.
     */
    private void setViewEnable(boolean enable) {
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }
}
