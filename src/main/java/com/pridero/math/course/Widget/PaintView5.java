/*
 * A 7×7 grid of tappable dots shows an outline drawn through a comma-separated list of
 * "column@row" points and one marked reference dot. The user taps two dots to make a line, which
 * is checked for crossing the outline's first edge at that reference dot at close to a right
 * angle. onMeasure builds the grid once. onDraw parses heightSource and centerPoint on every pass,
 * so both setters must be called before the first draw. Each tap records a dot centre in
 * linepointlist; the second tap freezes the grid, draws the line and runs calculation, which
 * reports through callback, and clean() resets everything for another try.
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

public class PaintView5 extends PaintBaseView {
    /**
     * Set to 1 after the first onMeasure, so the background and the 49 dots are built only once
     * even though measuring can run many times.
     */
    int initialized = 0;
    private Paint mPaint2 = new Paint();       // mPaint画笔的样式,线条的颜色，粗细等参数的设置
    private Path mPath2 = new Path();            // mPath画出的线

    /**
     * Comma-separated "column@row" entries, parsed by initHeightLine on each draw.
     */
    private String heightSource;// 底边点坐标字符串
    private String centerPoint;// 底点坐标（一个点）

    private Path mPath3 = new Path();            // mPath画出的线
    private PaintImageView tempImage;
    private Context context;
    /**
     * Number of taps that completes the user's line; reaching it triggers the check in
     * calculation.
     */
    private int count = 2;// 引用点的数量
    /**
     * Becomes true once count taps are recorded; only then is the user's line drawn and checked,
     * and clean() clears it.
     */
    private boolean isfinal = false;

    public PaintView5(Context context) {
        this(context, null);
    }

    public PaintView5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mPaint2.setAntiAlias(true);            // 设置是否使用抗锯齿功能
        mPaint2.setStrokeWidth(8);    // 设置画笔宽度
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#1C9CF6"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }

    /**
     * 设置底边点
     */
    public void setHeightSource(String heightSource) {
        this.heightSource = heightSource;
    }

    /**
     * 设置底点
     */
    public void setCenterPoint(String centerPoint) {
        this.centerPoint = centerPoint;
    }

    // 底边各点
    ArrayList<PaintImageView> bottomline = new ArrayList<>();

    // 初始化底边各点(除中心点外)
    private void initHeightLine(String string) {
        // Cleared first because onDraw calls this on every pass; without it the edge list would
        // grow with each redraw.
        bottomline.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] s = pointStr[i].split("@");
            int h = Integer.parseInt(s[1]);
            int v = Integer.parseInt(s[0]);
            // Entries are "v@h", with v the column and h the row, both counted from 1; e.g. "3@2"
            // gives (2-1)*7+3 = 10, read with getChildAt(9).
            int index = (h - 1) * 7 + v;
            PaintImageView view = (PaintImageView) getChildAt(index - 1);
            // Centres come from the laid-out bounds and are cached on the view, so this needs the
            // grid to be laid out already.
            int centerX = view.getLeft() + view.getWidth() / 2;
            int centerY = view.getTop() + view.getHeight() / 2;
            view.centerX = centerX;
            view.centerY = centerY;
            bottomline.add(view);
        }
    }

    // 初始化引用中心点坐标
    private Point centerP = new Point();

    private void initCenterPoint(String point) {
        centerP = new Point();
        String[] s = point.split("@");
        int h = Integer.parseInt(s[1]);
        int v = Integer.parseInt(s[0]);
        int index = (h - 1) * 7 + v;
        PaintImageView view = (PaintImageView) getChildAt(index - 1);
        // Repainted with the chosen image on every draw, which restores the mark if a tap has
        // replaced it.
        Bitmap decodeFile = BitmapFactory.decodeFile(path + "/jh_dot_chose.png");
        view.setImageBitmap(small(decodeFile));
        int centerX = view.getLeft() + view.getWidth() / 2;
        int centerY = view.getTop() + view.getHeight() / 2;
        centerP.x = centerX;
        centerP.y = centerY;
    }

    /**
     * 初始化按钮
     */
    public void initButton() {
        // Uses the measured width, so it must run after super.onMeasure; a width of 800 gives
        // btn_width 100 and edg_width 50, and q = 9 (row 1, column 2) lands at left 250, top 150.
        int w = this.getMeasuredWidth();
        // 按钮占空间的1/8
        int num = 8;
        int btn_width = w / num;
        // 按钮距左右边距的像素值
        int edg_width = btn_width / 2;
        // 49 dots in row-major order: q / 7 is the row and q % 7 the column, and the tag stores q.
        for (int q = 0; q < 49; q++) {
            int left;
            int top;
            int width = btn_width;
            int height = btn_width;
            if (q % 7 == 0) { // 每行第一个点位
                left = edg_width;
                top = q / 7 * btn_width + edg_width;
            } else {
                left = edg_width + q % 7 * btn_width;
                top = q / 7 * btn_width + edg_width;
            }
            PaintImageView btn = new PaintImageView(context);
            btn.setTag(q);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.leftMargin = left;
            lp.topMargin = top;
            Bitmap decodeFile = BitmapFactory.decodeFile(path + "/jh_dot.png");
            btn.setImageBitmap(small(decodeFile));
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            btn.setLayoutParams(lp);
            this.addView(btn);

            // 按钮点击设置点击监听
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the previously tapped dot to the normal image, so only the latest
                    // tap shows highlighted.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView im = (PaintImageView) v;
                    Bitmap decodeFile = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(decodeFile));
                    // Centre in parent coordinates, the same frame onDraw uses for the paths.
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;
                    im.centerX = centerX;
                    im.centerY = centerY;
                    Point p = new Point();
                    p.x = centerX;
                    p.y = centerY;
                    linepointlist.add(p);
                    tempImage = im;

                    // On the second tap (count is 2), the highlight is dropped and every dot is
                    // disabled, so no further taps register until clean(). The result is computed
                    // straight away, while the redraw that shows the line happens later.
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


    /**
     * 用户所画线的点
     */
    ArrayList<Point> linepointlist = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edge centres and the reference centre are refreshed from the current layout on each
        // pass.
        initHeightLine(heightSource);
        initCenterPoint(centerPoint);


        // Builds a closed outline through the edge points in list order; bottomline must hold at
        // least one point, since get(0) closes the path.
        for (int i = 0; i < bottomline.size(); i++) {
            PaintImageView im = bottomline.get(i);
            if (i == 0) {
                mPath2.moveTo(im.centerX, im.centerY);
            } else {
                mPath2.lineTo(im.centerX, im.centerY);
            }
        }
        mPath2.lineTo(bottomline.get(0).centerX, bottomline.get(0).centerY);
        canvas.drawPath(mPath2, mPaint2);

        if (isfinal) {
            // The user's line through the tapped centres, closed back to the first tap like the
            // outline; with two taps it is one segment traced out and back.
            for (int i = 0; i < linepointlist.size(); i++) {
                Point im = linepointlist.get(i);
                if (i == 0) {
                    mPath3.moveTo(im.x, im.y);

                } else {
                    mPath3.lineTo(im.x, im.y);

                }
            }
            mPath3.lineTo(linepointlist.get(0).x, linepointlist.get(0).y);
            canvas.drawPath(mPath3, mPaint2);
        }
    }


    @Override
    public void clean() {
        // Prepares another attempt: the last tapped dot gets its normal image back, both paths and
        // the tap list are emptied, the grid is re-enabled, and the redraw rebuilds the outline.
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null)
            tempImage.setImageBitmap(small(bitmap));
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();

    }

    /**
     * Three checks, each run only if the previous one passes. First, the user's segment (second
     * tap to first tap) must cross or touch the outline's first edge. Second, the crossing of the
     * two lines, rounded to whole pixels, must equal the reference centre exactly. Third, the
     * angle between the lines must lie strictly between 87 and 92 degrees. Any failed step leaves
     * the result false, and bottomline needs at least two points.
     */
    private void calculation() {
        boolean istrue = false;
        if (isfinal) {
//        判断是否在线上
            boolean judge = judge(linepointlist.get(1), linepointlist.get(0),
                    new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                    new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
            if (judge) {
//判断交点是否在角度线上
                Point judge_p2 = checkPoint(linepointlist.get(1), linepointlist.get(0),
                        new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                        new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
                if (judge_p2 != null && judge_p2.x == centerP.x && judge_p2.y == centerP.y) {
//                    判断是否垂直
                    double angle = angleTwoLine(linepointlist.get(1), linepointlist.get(0),
                            new Point(bottomline.get(0).centerX, bottomline.get(0).centerY),
                            new Point(bottomline.get(1).centerX, bottomline.get(1).centerY));
                    if ((angle > 87 && angle < 92)) {
                        istrue = true;
                    }
                }
            }
        }

        // The result is reported only if a callback has been set.
        if (callback != null) {
            callback.result(istrue);
        }


    }

    /**
     * 判断两线段的位置关系
     */
    private boolean judge(Point p1, Point p2, Point p3, Point p4) {
        // Bounding-box rejection first: if the boxes of the two segments do not overlap, the
        // segments cannot meet.
        if ((Math.min(p1.x, p2.x) <= Math.max(p3.x, p4.x)) && (Math.min(p3.y, p4.y) <= Math.max(p1.y, p2.y))
                && (Math.min(p3.x, p4.x) <= Math.max(p1.x, p2.x)) && (Math.min(p1.y, p2.y) <= Math.max(p3.y, p4.y))) {

            double u, v, w, z;

            // u and v are cross products that tell which side of line p1p2 the points p3 and p4
            // lie on; w and z do the same for p1 and p2 against line p3p4.
            u = (p3.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (p3.y - p1.y);
            v = (p4.x - p1.x) * (p2.y - p1.y) - (p2.x - p1.x) * (p4.y - p1.y);
            w = (p1.x - p3.x) * (p4.y - p3.y) - (p4.x - p3.x) * (p1.y - p3.y);
            z = (p2.x - p3.x) * (p4.y - p3.y) - (p4.x - p3.x) * (p2.y - p3.y);

            // The segments meet when each pair has opposite signs or a zero, so touching at an end
            // or lying collinear counts as a hit; with whole-pixel inputs the tiny tolerance acts
            // as <= 0.
            return ((u * v <= 0.00000001) && (w * z <= 0.00000001));
        }

        return false;
    }


    /**
     * 返回两线在交点处的夹角
     */
    private double angleTwoLine(Point line1P1, Point line1P2, Point line2P1, Point line2P2) {
        double angle1 = 0;
        double angle2 = 0;
        Point judge_p2 = checkPoint(line1P1, line1P2, line2P1, line2P2);
        if (judge_p2.x == line2P1.x && judge_p2.y == line2P1.y) {
            angle1 = angle(line1P2, judge_p2, line2P2);
            angle2 = angle(line1P1, judge_p2, line2P2);
            // angle returns NaN when an arm has zero length, and NaN fails >= 0; so if line1P2
            // sits on the crossing, the other end, line1P1, is used instead.
            if (angle1 >= 0) {
                return angle1;
            }
            return angle2;
        } else {
            angle1 = angle(line1P2, judge_p2, line2P1);
            angle2 = angle(line1P1, judge_p2, line2P1);
            if (angle1 >= 0) {
                return angle1;
            }
            return angle2;
        }
    }


    /**
     * 返回两个线段的交点
     */
    @Override
    public Point checkPoint(Point line1PStart, Point line1PEnd, Point line2PStart, Point line2PEnd) {
        // Intersects the two infinite lines, not the segments, and rounds the result to whole
        // pixels; returns null when both lines are vertical or their slopes are equal.
        Point p = new Point();
        if (line1PStart.x == line1PEnd.x) {
            if (line2PStart.x == line2PEnd.x) {
                return null;
            } else {
                p.x = line1PStart.x;
                p.y = (int) Math.round(line2PStart.y + ((double) (line1PStart.x - line2PStart.x) / (line2PEnd.x - line2PStart.x)) * (line2PEnd.y - line2PStart.y));
            }
        } else {
            if (line2PStart.x == line2PEnd.x) {
                p.x = line2PStart.x;
                p.y = (int) Math.round(line1PStart.y + ((double) (line2PStart.x - line1PStart.x) / (line1PEnd.x - line1PStart.x)) * (line1PEnd.y - line1PStart.y));
            } else {
                //判断是否为平行线
                double K1 = (double) (line1PStart.y - line1PEnd.y) / (line1PStart.x - line1PEnd.x);
                double K2 = (double) (line2PStart.y - line2PEnd.y) / (line2PStart.x - line2PEnd.x);
                // Exact double comparison: nearly equal slopes pass and give a far-off point.
                if (K1 == K2) {
                    return null;
                }
                // For the line y = K x + B through both points, B = (x1*y2 - y1*x2)/(x1 - x2);
                // e.g. (0,0)-(2,2) gives K1 = 1, B1 = 0, and (0,2)-(2,0) gives K2 = -1, B2 = 2, so
                // x = (2 - 0)/(1 + 1) = 1 and y = 1.
                double B1 = (double) (line1PStart.x * line1PEnd.y - line1PStart.y * line1PEnd.x) / (line1PStart.x - line1PEnd.x);
                double B2 = (double) (line2PStart.x * line2PEnd.y - line2PStart.y * line2PEnd.x) / (line2PStart.x - line2PEnd.x);
                double x = (B2 - B1) / (K1 - K2);
                p.x = (int) Math.round(x);
                p.y = (int) Math.round(K1 * x + B1);
            }
        }
        return p;
    }


    /**
     * 三个点 p1 p2 p3
     * 返回p2处的夹角（角度）
     */
    private double angle(Point p1, Point p2, Point p3) {
        // pi is 3.1415 rather than Math.PI, so degrees come out slightly high: a true right angle
        // gives about 90.003.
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
        // Law of cosines for the angle at p2 between the arms to p1 and p3; clamping keeps
        // rounding from pushing acos outside [-1, 1]. If either arm has zero length, the division
        // is 0/0 and the result is NaN.
        double pos = (a2 + b2 - c2) / (2 * a * b);
        double angle = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));
        return 180 * angle / pi;
    }

    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    /**
     * 判断多点共线
     */
    private void deletePoint(ArrayList<PaintImageView> arrays) {
        // arrayList becomes the same list object as arrays, so removals change the caller's list
        // too.
        arrayList = arrays;
        if (arrays.size() > 2) {
            // Drops the middle point of any three consecutive points that are nearly collinear,
            // then recurses on the shortened list; since acos yields 0 to 180, the -3..3 test only
            // matches 0..3.
            for (int i = 0; i < arrays.size() - 2; i++) {
                Point p = new Point(arrays.get(i).centerX, arrays.get(i).centerY);
                Point p1 = new Point(arrays.get(i + 1).centerX, arrays.get(i + 1).centerY);
                Point p2 = new Point(arrays.get(i + 2).centerX, arrays.get(i + 2).centerY);
                double an = angle(p, p1, p2);
                if (177 < an && an < 182 || -3 < an && an < 3) {
                    arrayList.remove(i + 1);
                    deletePoint(arrayList);
                }
            }

            // Then checks the wrap-around corners of the closed outline. The first point is
            // removed if it lies nearly straight between the last and the second. The last point
            // is removed if it lies nearly straight between the second-to-last and the first.
            Point p = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p1 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p2 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            double an = angle(p, p1, p2);
            if (177 < an && an < 182 || -3 < an && an < 3) {
                arrayList.remove(0);

            }
            Point p3 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
            Point p4 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p5 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            double an1 = angle(p3, p4, p5);
            if (177 < an1 && an1 < 182 || -3 < an1 && an1 < 3) {
                arrayList.remove(arrayList.size() - 1);
            }

        }
    }


    // 设置全部view是否可触摸
    private void setViewEnable(boolean enable) {
        // Casts every child to PaintImageView; a disabled dot no longer fires its click listener,
        // which is what freezes input after the second tap.
        for (int q = 0; q < this.getChildCount(); q++) {
            PaintImageView btn = (PaintImageView) this.getChildAt(q);
            btn.setEnabled(enable);
        }

    }


}
