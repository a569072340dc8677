package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base view for the pie questions. It holds the result callback, the slice model and the geometry
 * helpers the touch handlers use.
 */
public class PieBaseView extends View {

    protected Callback callback;

    public PieBaseView(Context context) {
        super(context, null);
    }

    public PieBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Callback {
        void result(boolean isRight);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * One slice: its angles in degrees as drawArc takes them, fill colour, whether it is selected
     * (mask 1) and whether its outline is dashed.
     */
    public static class pieModel {
        public float startAngle;
        public float endAngle;
        public float arcAngle;
        public String paintColor;
        public int mask;
        public boolean isXuxian;
    }

    protected double distance(Point p1, Point p2) {
        double xd = p1.x - p2.x;
        double yd = p1.y - p2.y;
        return Math.sqrt(xd * xd + yd * yd);
    }

    /**
     * The angle at p2 between p1 and p3, in degrees from 0 to 180.
     */
    protected double angle(Point p1, Point p2, Point p3) {
        double x1 = p1.x, x2 = p2.x, x3 = p3.x;
        double y1 = p1.y, y2 = p2.y, y3 = p3.y;
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        // 余弦定理
        double pos = (a2 + b2 - c2) / (2 * Math.sqrt(a2) * Math.sqrt(b2));
        return Math.toDegrees(Math.acos(pos));
    }
}
