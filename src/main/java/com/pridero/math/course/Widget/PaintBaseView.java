/*
 * Base layout for grid-drawing exercises. It holds the directory that image assets are decoded
 * from, a result callback, a button-state callback, and plane-geometry helpers on integer pixel
 * points. Subclasses call setPath before initBg or any other asset decode, because each file name
 * is built as path plus a fixed name. The line helpers chain: checkPoint finds where two lines
 * meet, and angleTwoLines passes that point, with one far endpoint of each line, to angle, which
 * applies the law of cosines.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PaintBaseView extends RelativeLayout {
    public static String top = "top";
    public static String bottom = "bottom";
    public static String left = "left";
    public static String right = "right";
    public static String shun_rotate = "shun_rotate";
    public static String ni_rotate = "ni_rotate";
    public static String maxScale = "maxScale";
    public static String minScale = "minScale";

    protected Callback callback;
    protected BtnStateCallback btnStateCallback;
    protected Context context;
    protected String path;

    public PaintBaseView(Context context) {
        super(context, null);
    }

    public PaintBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clean() {

    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Applies an identity scale (1, 1), so the result is a filtered copy of the same size. A null
     * bitmap from a failed decode makes getWidth throw; the catch swallows it and null is
     * returned.
     */
    protected Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        Bitmap resizeBmp = null;
        try {
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {

        }
        return resizeBmp;
    }

    /**
     * Euclidean distance. With integer inputs, two sides whose squared lengths are equal give
     * identical double results, so callers can compare them with ==.
     */
    protected double distance(Point p1, Point p2) {
        int xd = Math.abs(p1.x - p2.x);
        int yd = Math.abs(p1.y - p2.y);
        return Math.sqrt(xd * xd + yd * yd);
    }

    // The area of the polygon with these corners taken in order (the shoelace formula).
    protected double polygonArea(ArrayList<PaintImageView> points) {
        // Example: corners (0,0), (4,0), (4,3) give terms 0, 12 and 0, so the area is 12 / 2 = 6.
        // The absolute value makes clockwise and counter-clockwise order agree, and the modulo
        // index closes the last edge back to the first corner.
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            PaintImageView a = points.get(i);
            PaintImageView b = points.get((i + 1) % points.size());
            sum += (double) a.centerX * b.centerY - (double) b.centerX * a.centerY;
        }
        return Math.abs(sum) / 2;
    }

    /**
     * Receives the verdict a subclass reaches once the user finishes a shape.
     */
    public interface Callback {
        void result(boolean isRight);
    }

    public interface BtnStateCallback {
        void btnState(String type, boolean isEnable);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBtnback(BtnStateCallback callback) {
        this.btnStateCallback = callback;
    }

    public void initBg() {
        // Decoded from path, so setPath must come first.
        Bitmap bmp = BitmapFactory.decodeFile(path + "/jh_grid.png");
        Drawable drawable = new BitmapDrawable(bmp);
        setBackground(drawable);
    }

    /**
     * （a，b）是第一条直线两点，（c，d）是第二条直线两点
     */
    public double angleTwoLines(Point a, Point b, Point c, Point d) {
        // The lines must meet, because checkPoint returns null for parallel lines and its result
        // is read without a check. The first arm is whichever endpoint of the first line is not
        // the meeting point. Example: a=(0,0), b=(2,2), c=(0,2), d=(2,0) meet at (1,1); arm is b,
        // c is kept as the second arm, and angle((2,2),(1,1),(0,2)) returns 90.
        Point judge_p2 = checkPoint(a, b, c, d);
        Point arm = (judge_p2.x == b.x && judge_p2.y == b.y) ? a : b;
        if (judge_p2.x == c.x && judge_p2.y == c.y) {
            return angle(arm, judge_p2, d);
        } else {
            return angle(arm, judge_p2, c);
        }
    }

    /**
     * 求两条直线的交点，两条直线平行时输出null
     */
    public Point checkPoint(Point a, Point b, Point c, Point d) {
        // Coordinates are int; slopes and intercepts are computed in double and the intersection
        // is rounded to the nearest point.
        Point p = new Point();
        // There are three cases. If the first line is vertical, x is fixed and y is read from the
        // second line; if the second line is vertical, the roles are mirrored. If both lines are
        // sloped, each is y = K*x + B and x = (B2 - B1) / (K1 - K2).
        if (a.x == b.x) {//分别判断是不是两条直线都平行于y轴。这是不存在斜率的。
            if (c.x == d.x) {
                p = null;
            } else {

                p.x = a.x;
                p.y = (int) Math.round(c.y + (double) (a.x - c.x) * (d.y - c.y) / (d.x - c.x));
            }
        } else if (c.x == d.x) {
            p.x = c.x;
            p.y = (int) Math.round(a.y + (double) (c.x - a.x) * (b.y - a.y) / (b.x - a.x));
        } else { //只要有一条直线的斜率不存在 K就无法计算。
            double K1 = (double) (a.y - b.y) / (a.x - b.x);
            double K2 = (double) (c.y - d.y) / (c.x - d.x);
            if (K1 == K2) { //两条直线平行的话就不可能有交点
                p = null;
            } else { //只有排除以上的条件之后才能开始计算
                double B1 = (double) ((a.x * b.y) - (a.y * b.x)) / (a.x - b.x);
                double B2 = (double) ((c.x * d.y) - (c.y * d.x)) / (c.x - d.x);
                // Example: a=(0,0), b=(2,2) give K1=1, B1=0; c=(0,2), d=(2,0) give K2=-1, B2=2; so
                // x=(2-0)/(1+1)=1 and y=1.
                double x = (B2 - B1) / (K1 - K2);
                p.x = (int) Math.round(x);
                p.y = (int) Math.round(K1 * x + B1);
            }
        }
        return p;
    }

    /**
     * Returns the angle at p2 between the rays to p1 and p3, in degrees from 0 to 180. Here a and
     * b are the arms and c is the side opposite p2. If p1 or p3 coincides with p2, pos is 0/0 and
     * the result is NaN.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = Math.PI;
        double x1 = p1.x, x2 = p2.x, x3 = p3.x;
        double y1 = p1.y, y2 = p2.y, y3 = p3.y;
        double a2 = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        double b2 = ((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2));
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        // 余弦定理
        double pos = (a2 + b2 - c2) / (2 * a * b);
        double angle1 = Math.acos(pos);// 弧度
        // Converts radians to degrees. A right angle gives 90.
        return (180 * angle1) / pi;
    }
}
