/*
 * Draws an angle on a fixed background image: a horizontal ray from the view's center to its right
 * edge, and a second ray from the center at the degree set by setAngle, optionally with a filled
 * arc and a rounded degree label. setPath and setAngle must be called before the first measure
 * pass, because onMeasure loads the background and fixes every endpoint only once. onDraw then
 * measures the drawn rays back with the law of cosines and switches to the reflex side when the
 * second ray points below the center row.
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
import android.widget.RelativeLayout;

public class AngleView1 extends RelativeLayout {
    private Context mContext;
    private Point centerPoint;//布局处于中心的点

    private int viewW;//布局的宽
    private int viewH;//布局的高
    /**
     * 0 until the first onMeasure has loaded the background and built the endpoints; set to 1 so
     * later measure passes leave them alone.
     */
    int layoutInitialized = 0;//标志，是否初始化

    private Paint mPaint = new Paint();//画笔
    private Paint mPaint1 = new Paint();//画笔
    private Paint mPaint2 = new Paint();//画笔
    private Paint mPaint3 = new Paint();//画笔
    private Point bottomLineStart;//底边起点（中心点）
    private Point bottomLineEnd;//底边终点（右侧中点）
    private Point rotateLineStart;//旋转边起点（中心点）
    private Point rotateLineEnd;//可旋转点

    /**
     * Degrees, counterclockwise from the right-pointing ray; read only in initRotatePoint, which
     * runs once.
     */
    private double angle = 0;//默认角度
    private boolean isShowArc = false;//标志量，是否显示弧形



    /**
     * Copy of angle taken when the rays are built; onDraw uses it to decide which side an end
     * lying exactly on the center row belongs to.
     */
    private double arcAngle = 0;//角度
    String path;
    public AngleView1(Context context) {
        this(context, null);
        this.mContext = context;


    }

    public AngleView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8.0f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(11);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#d20000"));
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(11);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#e7d1fd"));
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(11);
        mPaint3.setTextSize(48);
        mPaint3.setColor(Color.parseColor("#222222"));
    }

   /**
    * Shows path/angle_axis.png as the background when isShow is true, otherwise plain white; path
    * must already be set.
    */
   public  void initBg(boolean isShow){
        if (isShow){
            Bitmap bmp = BitmapFactory.decodeFile(path+"/angle_axis.png");
            Drawable drawable = new BitmapDrawable(bmp);
            setBackground(drawable);
        }else {
            this.setBackgroundColor(Color.parseColor("#ffffff"));
        }

   }
    /**
     * Returns a filtered copy at half width and half height, or null if createBitmap throws.
     */
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f,0.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = null;
        try {
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }catch (Exception e){}

        return resizeBmp;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // centerPoint is refreshed on every pass, but the endpoints are built from it only on the
        // first, so a later size change does not move the rays.
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        centerPoint = new Point(viewW / 2, viewH / 2);
        //判断是否对布局初始化
        if(layoutInitialized == 0) {

            initBg(true);//设置背景
            layoutInitialized = 1;

            initRotatePoint();
        }
    }
    //初始化各边端点及旋转边终点
    private void initRotatePoint(){
        //计算线的长度
        bottomLineStart = new Point(centerPoint.x, centerPoint.y);
        // The base ray runs from the center to the middle of the right edge, so its length is
        // viewW minus viewW/2.
        bottomLineEnd = new Point(viewW, viewH / 2);
        rotateLineStart = new Point(centerPoint.x, centerPoint.y);

        double dis = distance(bottomLineStart,bottomLineEnd);

        // 2π / (360 / angle) is the angle in radians: 90 gives 2π/4 = π/2, so sin 1 and cos 0, and
        // the end lies straight above the center. For 0, 360/0 is infinity and the quotient is 0,
        // which puts the end on the base ray.
        double sin = Math.sin((2 * Math.PI) / (360 / angle));
        double cos = Math.cos((2 * Math.PI) / (360 / angle));

        arcAngle = angle;

        rotateLineEnd = new Point();
        // Screen y grows downward, so a positive sine is subtracted to move the end upward.
        rotateLineEnd.y = (int) (rotateLineStart.y - sin * dis);
        rotateLineEnd.x = (int) (rotateLineStart.x + cos * dis);

    }
    //计算文本的位置
    private Point getTextPoint(double arcAngle, double distance) {
        double sin = Math.sin((2 * Math.PI) / (360 / arcAngle));
        double cos = Math.cos((2 * Math.PI) / (360 / arcAngle));

        Point p1 = new Point();
        p1.y = (int) (rotateLineStart.y - sin * distance);
        p1.x = (int) (rotateLineStart.x + cos * distance);
        return p1;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isShowArc) {
            //判断是否绘制弧形
            RectF oval = new RectF(rotateLineStart.x - 40, rotateLineStart.y - 40,
                    rotateLineStart.x + 40, rotateLineStart.y + 40);

            // Unsigned angle between the rays, 0 to 180; the label sits halfway along it, 70 px
            // from the vertex.
            double angle = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            Point p = getTextPoint(angle/2.0, 70);
            // Below the axis, or on it past 180, the arc covers the reflex side: 120 becomes 240,
            // and the label moves out to 125 px.
            if(rotateLineEnd.y > rotateLineStart.y || (rotateLineEnd.y == rotateLineStart.y && arcAngle > 180)){         //当结束点小于X轴一下的坐标时候
                angle = (180 - angle) + 180;
                p = getTextPoint(angle/2.0, 125);
            }
            // A negative sweep turns counterclockwise on screen, from the right-pointing ray up
            // toward the second ray; the first call strokes the arc edge, the second fills the
            // wedge down to the center.
            canvas.drawArc(oval, 0, -(float) (angle), false, mPaint1);
            canvas.drawArc(oval, 0, -(float) (angle), true, mPaint2);
            // Adding 0.5 before the int cast rounds to the nearest degree: 44.6 shows as 45.
            String string = ((int) (angle + 0.5)) + "°";
            canvas.drawText(string, p.x, p.y, mPaint3);
        }
        // The rays are drawn after the arc so they stay on top of the fill.
        canvas.drawLine(bottomLineStart.x, bottomLineStart.y, bottomLineEnd.x, bottomLineEnd.y, mPaint);
        canvas.drawLine(rotateLineStart.x, rotateLineStart.y, rotateLineEnd.x, rotateLineEnd.y, mPaint);

        canvas.drawCircle(bottomLineStart.x, bottomLineStart.y, 6, mPaint1);
    }
    //角度计算
    private double angle(Point p1, Point p2, Point p3) {
        double pi = Math.PI;
        double x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y, x3 = p3.x, y3 = p3.y;
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        // 根据余弦定理求出弧度
        double pos = (a2 + b2 - c2) / (2 * a * b);
        //计算弧度
        double angle = Math.acos(pos);
        //弧度转角度
        return 180 * angle / pi;
    }
    //计算两点的距离
    private double distance(Point memberA, Point memberB) {
        // Euclidean distance, built from integer coordinate differences.
        int xd = Math.abs(memberA.x - memberB.x);
        int yd = Math.abs(memberA.y - memberB.y);
        return Math.sqrt(xd * xd + yd * yd);
    }
    //设置是否显示弧线
    public void setisShowArc(boolean isShow) {
        // postInvalidate schedules a redraw and may be called off the UI thread.
        this.isShowArc = isShow;
        //重新绘制
        postInvalidate();
    }

    /**
     * Folder holding angle_axis.png; must be set before the first measure pass.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setAngle(double angle) {
        // Only stores the value; it takes effect only if set before the first measure pass.
        this.angle = angle;
    }
}
