/*
 * A RelativeLayout that draws an adjustable angle: a fixed bottom line from the view's center to
 * its right edge, and a line from the same center whose end the user drags through a child dot
 * image. On the first measure, onMeasure builds the points from the preset angle and adds the dot.
 * Touch moves update the end point and redraw. On release the angle snaps near multiples of 90 and
 * is reported through Callback. Angles run counter-clockwise from the bottom line, 0 to 360, with
 * points above the center row below 180.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 角度旋转
 */
public class AngleView extends RelativeLayout {
    /**
     * The vertex: half the measured width and height, recomputed on every measure.
     */
    private Point centerPoint;//中点
    private Point rotateLineEnd;//旋转线 终点
    private Point rotateLineStart;//旋转线 起点
    private Point bottomLineStart;//底边 起点
    private Point bottomLineEnd;//底边 终点
    /**
     * mPaint draws the two lines, mPaint1 the arc outline and vertex circle, mPaint2 the filled
     * wedge, and mPaint3 the degree label.
     */
    private Paint mPaint, mPaint1, mPaint2, mPaint3;
    private Context mContext;
    /**
     * Initial angle in degrees, read once when the first measure places the rotating line;
     * setAngle after that has no effect on the drawing.
     */
    private double angle = 0;//旋转角度 0-360
    private boolean isShowArc = false;//是否显示弧形
    private double arcAngle = 0;//弧形度数
    private Callback callback;
    private int viewW, viewH;
    /**
     * x and y are where the touch went down; the move deltas are measured from them.
     */
    float x;
    float y;
    float width;
    float height;
    float deltaX;
    float deltaY;

    private ImageView imageView;

    /**
     * Set to 1 on the first measure so the lines and the dot are built only once.
     */
    int initialized = 0;

    /**
     * Working angle in degrees during a drag and snapping, also seeded from the initial angle.
     */
    double temp_ang = 0;

    public AngleView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    String path;

    /**
     * Shown with the axis image while dragging and back to white on release; path must be set
     * before the first touch.
     */
    public void initBg(boolean isShow) {
        if (isShow) {
            Bitmap bmp = BitmapFactory.decodeFile(path+"/angle_axis.png");
            Drawable drawable = new BitmapDrawable(bmp);
            setBackground(drawable);

        } else {
            setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }


    /**
     * Halves both dimensions with filtering; returns null if createBitmap throws.
     */
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f,0.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = null;
        try {
           resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        } catch (Exception e) {
        }
        return resizeBmp;
    }


    /**
     * Paint widths and the 48px text size are raw pixels, not scaled by density.
     */
    public AngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint();//直线
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth((float) 8.0);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        mPaint1 = new Paint();//弧线
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth((float) 11.0);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#d20000"));
        mPaint2 = new Paint();//填充颜色
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth((float) 11.0);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#e7d1fd"));
        mPaint3 = new Paint();//度数
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth((float) 11.0);
        mPaint3.setTextSize(48);
        mPaint3.setColor(Color.parseColor("#222222"));

        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();

        // All later geometry is relative to this center, so the first measured size fixes the line
        // length.
        centerPoint = new Point(viewW / 2, viewH / 2);
        if (initialized == 0) {
            initialized = 1;
            bottomLineStart = new Point(centerPoint.x, centerPoint.y);
            // The bottom line runs from the center to the right edge at the center row, so its
            // length is viewW - viewW / 2.
            bottomLineEnd = new Point(viewW, viewH / 2);
            rotateLineStart = new Point(centerPoint.x, centerPoint.y);
            initRotatePoint();//初始化旋转线终点
            initView();//图片
        }
    }

    /**
     * 求直线转动后的点
     */
    private void initRotatePoint() {
        // Example: width 600 gives distance 300; angle 90 puts the end at (300, centerY - 300),
        // straight above the vertex.
        double distance = distance(bottomLineStart, bottomLineEnd);//b直线距离
        // 2π / (360 / angle) equals angle in radians, e.g. 90 gives π/2. 0 is placed as 0.01, as
        // in initXifu, so the vertex-row check does not read it as 360.
        double startAngle = angle == 0 ? 0.01 : angle;
        double sin = Math.sin(2 * Math.PI / (360/ startAngle));
        double cos = Math.cos(2 * Math.PI / (360/ startAngle));
        arcAngle = angle;
        temp_ang = angle;
        rotateLineEnd = new Point();
        // Subtracting the sine term puts positive angles above the center, because screen y grows
        // downward.
        rotateLineEnd.y = (int) (rotateLineStart.y - sin * distance);
        rotateLineEnd.x = (int) (rotateLineStart.x + cos * distance);
    }

    /*求文字点*/
    private Point getTextPoint(double mAngle, double distance) {
        // Same degree-to-point projection as initRotatePoint, around the vertex with any radius; 0
        // degrees gives a point on the bottom line.
        double sin = Math.sin(2 * Math.PI / (360/ mAngle));
        double cos = Math.cos(2 * Math.PI / (360/ mAngle));
        Point p = new Point();
        p.y = (int) (rotateLineStart.y - sin * distance);
        p.x = (int) (rotateLineStart.x + cos * distance);
        return p;
    }

    /**
     * path must be set before the first measure, because the dot image is decoded from it here.
     */
    public void initView() {
        imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (DisplayUtil.dip2px(mContext,22), DisplayUtil.dip2px(mContext,22));
        Bitmap bitmap =  BitmapFactory.decodeFile(path + "/jh_dot_b.png");


        imageView.setImageBitmap(bitmap);
        // The dot is 22dp square, so offsetting its margins by 11dp centers it on the line end.
        params.leftMargin = rotateLineEnd.x - DisplayUtil.dip2px(mContext,11);
        params.topMargin = rotateLineEnd.y - DisplayUtil.dip2px(mContext,11);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
        addView(imageView);


        imageView.setOnTouchListener(new MyTouch());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowArc) {//弧形
            // The arc is a fixed 40px radius around the vertex.
            RectF rt = new RectF(rotateLineStart.x - 40, rotateLineStart.y - 40, rotateLineStart.x + 40, rotateLineStart.y + 40);
            // angle returns 0 to 180 only, so an end at or below the center row is turned into its
            // reflex angle; e.g. 60 below becomes 300.
            double angle_r_deg = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            double centerAngle = (angle_r_deg) / 2;
            Point mPoint = getTextPoint(centerAngle, 70);//文字点


            // For reflex angles the label goes on the half angle at radius 125 instead of 70; e.g.
            // 300 puts it at 150 degrees.
            if (rotateLineEnd.y >= rotateLineStart.y) {
                angle_r_deg = 180 + (180 - angle_r_deg);

                centerAngle = (angle_r_deg) / 2;
                mPoint = getTextPoint(centerAngle, 125);//文字点
            }
            // A negative sweep draws counter-clockwise on screen, from the bottom line up to the
            // rotating line.
            canvas.drawArc(rt, 0, (float) -angle_r_deg, false, mPaint1);
            canvas.drawArc(rt, 0, (float) -angle_r_deg, true, mPaint2);
            // Adding 0.5 before the int cast rounds the label, e.g. 89.6 shows as 90°.
            String s = (int) (angle_r_deg+0.5)+"°";
            canvas.drawText(s, mPoint.x, mPoint.y, mPaint3);
        }
        //底边和旋转线
        canvas.drawLine(bottomLineStart.x, bottomLineStart.y, bottomLineEnd.x, bottomLineEnd.y, mPaint);
        canvas.drawLine(rotateLineStart.x, rotateLineStart.y, rotateLineEnd.x, rotateLineEnd.y, mPaint);
        canvas.drawCircle(bottomLineStart.x, bottomLineStart.y, 6, mPaint1);
    }

    /**
     * Snaps the dragged angle into the ranges listed below, then re-places the line end and dot as
     * in a drag move. Angles outside those ranges keep their value. The 0 to 5 range becomes 0.01,
     * not 0.
     */
    private void initXifu() {
        // 吸附角度
        // 5°范围内吸附成0°，90°，180°，270°、360°
        // 85°-95°吸附成90°
        // 175°-185°吸附成180°
        // 265-275吸附成270°
        if (temp_ang >= 0 && temp_ang < 5) {
            temp_ang = 0.01;
        } else if (temp_ang > 85 && temp_ang < 95) {
            temp_ang = 90;
        } else if (temp_ang > 175 && temp_ang < 185) {
            temp_ang = 180;
        } else if (temp_ang > 265 && temp_ang < 275) {
            temp_ang = 270;
        } else if (temp_ang <= 360 && temp_ang > 355) {
            temp_ang = 360;
        }


        // The radius is shortened by 11dp on release, as on each move, so the dot center stays
        // inside the view's right edge.
        Point new_p2 = getTextPoint(temp_ang, distance(bottomLineStart, bottomLineEnd) - DisplayUtil.dip2px(mContext,11));
        //更新旋转线终点
        rotateLineEnd = new_p2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        layoutParams.leftMargin = new_p2.x - DisplayUtil.dip2px(mContext,11);
        layoutParams.topMargin = new_p2.y - DisplayUtil.dip2px(mContext,11);
        imageView.setLayoutParams(layoutParams);
        postInvalidate();
    }


    /**
     * Returning true consumes every event, so the dot receives the whole gesture.
     */
    class MyTouch implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initBg(true);
                    x = event.getX();
                    y = event.getY();
                    width = imageView.getWidth();
                    height = imageView.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // The delta is added to the line end and then replaced by a projection onto
                    // the circle, so the end follows the finger's direction while the line length
                    // stays fixed.
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    rotateLineEnd.x += (int) deltaX;
                    rotateLineEnd.y += (int) deltaY;
                    Point new_Point = new Point(rotateLineEnd.x, rotateLineEnd.y);
                    // Measured against the bottom line at the vertex, then mirrored to 180 to 360
                    // when the end is at or below the center row, the same rule onDraw applies.
                    temp_ang = angle(new_Point, bottomLineStart, bottomLineEnd);
                    if (rotateLineEnd.y >= rotateLineStart.y) {
                        temp_ang = 180 - temp_ang + 180;
                    }
                    Point new_p = getTextPoint(temp_ang, distance(bottomLineStart, bottomLineEnd) - DisplayUtil.dip2px(mContext,11));
                    //更新旋转线终点
                    rotateLineEnd = new_p;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                    layoutParams.leftMargin = new_p.x - DisplayUtil.dip2px(mContext,11);
                    layoutParams.topMargin = new_p.y - DisplayUtil.dip2px(mContext,11);
                    imageView.setLayoutParams(layoutParams);
                    postInvalidate();
                }
                break;
                // Cancel is handled like release: the white background returns, the angle snaps
                // and the result is reported.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    initBg(false);
                    initXifu();
                    calculation();
                    break;
            }
            return true;
        }
    }

    /**
     * 计算滑动的角度
     */
    private void calculation() {
        // Nothing is computed unless a callback is set, so arcAngle updates only when someone
        // listens.
        if (callback != null) {
            double angle = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            if (rotateLineEnd.y >= rotateLineStart.y) {
                angle = 180 + (180 - angle);
            }
            // The reported value is the angle plus 0.5, so truncating it gives the rounded degree;
            // e.g. 89.6 is reported as 90.1.
            arcAngle = 0.5+angle;
            callback.result(arcAngle);
        }
    }

    /**
     * Law of cosines at p2: a and b are squared distances from p2 to p1 and p3, c is the squared
     * distance between p1 and p3; returns 0 to 180 degrees.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double PI = Math.PI;
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;
        double a = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a1=Math.sqrt(a);
        double b1=Math.sqrt(b);
        double c1=Math.sqrt(c);
        // If p1 or p3 sits on p2, this is 0/0 and the angle becomes NaN.
        double pos = (a + b - c) / (2 * a1 * b1);
        double angle = Math.acos(pos);
        return angle * 180 / PI;
    }

    /**
     * 计算两点间距离
     */
    private double distance(Point p1, Point p2) {
        // Uses int differences and int squares.
        int xd = Math.abs(p1.x - p2.x);
        int yd = Math.abs(p1.y - p2.y);
        return Math.sqrt(xd * xd + yd * yd);
    }

    public interface Callback {
        void result(double arcAngle);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 是否显示弧形
     */
    public void setisShowArc(boolean isShowArc) {
        this.isShowArc = isShowArc;
        postInvalidate();
    }

    /**
     * 旋转角度 0-360
     */
    public void setAngle(double angle) {
        // Only stores the value; it must be called before the first measure to affect the initial
        // line.
        this.angle = angle;
    }

    /**
     * Folder that holds angle_axis.png and jh_dot_b.png, read at the first measure and on each
     * touch.
     */
    public void setPath(String path){
        this.path = path;
    }
}
