/*
 * Lets the user set an angle by dragging: a dot image at the end of a ray from the view's center
 * follows the finger but is kept on a circle around the center, and a protractor image sits over
 * the vertex. On the first measure pass onMeasure loads the background, fixes the endpoints, then
 * adds the dot and the protractor, so setPath and setAngle must come first. Each touch move
 * updates rotateLineEnd and redraws; on release the angle snaps near the quarter turns and the
 * result goes to the registered Callback. onDraw and calculation both read the angle back from the
 * drawn points with the law of cosines.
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

public class AngleView2 extends RelativeLayout {
    private Context mContext;
    private Point centerPoint;//布局处于中心的点

    private int viewW;//布局的宽
    private int viewH;//布局的高
    /**
     * Keeps the one-time setup in onMeasure from running again.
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
    private ImageView imageView;

    /**
     * Starting degrees, counterclockwise from the right-pointing ray, read only when the endpoints
     * are built.
     */
    private double angle = 0;//默认角度

    private boolean isShowArc = false;//标志量，是否显示弧形

    /**
     * Angle last reported to the callback, including its +0.5.
     */
    private double arcAngle = 0;//角度
    public String path;
    public AngleView2(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public AngleView2(Context context, AttributeSet attrs) {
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
     * Loads path/angle_axis.png as the background; called once, from the first onMeasure.
     */
    public  void initBg(){
            //设置背景
            Bitmap bmp = BitmapFactory.decodeFile(path+"/angle_axis.png");
            Drawable drawable = new BitmapDrawable(bmp);
            setBackground(drawable);
    }
    //缩放图片
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.3f,1.3f); //长和宽放大缩小的比例
        Bitmap resizeBmp = null;
        try {
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }catch (Exception e){}

        return resizeBmp;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        // Recomputed on every pass; the points and child views below use only the first value.
        centerPoint = new Point(viewW / 2, viewH / 2);
        //判断是否对布局初始化
        if(layoutInitialized == 0) {

            initBg();//设置背景
            layoutInitialized = 1;
            //计算线的长度
            bottomLineStart = new Point(centerPoint.x, centerPoint.y);
            bottomLineEnd = new Point(viewW, viewH / 2);
            rotateLineStart = new Point(centerPoint.x, centerPoint.y);

            // initRotatePoint must run before initView, which centers the dot on rotateLineEnd,
            // and initScaleImage needs bottomLineStart.
            initRotatePoint();
            //初始化imageview
            initView();
            //量角器坐标
            initScaleImage();
        }
    }
    //添加量角器
    private void initScaleImage() {
        ImageView scaleImageView = new ImageView(mContext);
        // The protractor is 100 px narrower than the view and keeps a 252:134 aspect: for viewW
        // 1080 it is 980 wide and 980*134/252 = 521 px high.
        LayoutParams layoutParams2 = new LayoutParams(viewW - 100, (viewW - 100) * 134/252);
        Bitmap bitmap = BitmapFactory.decodeFile(path+"/angle_protractor.png");
        scaleImageView.setImageBitmap(bitmap);
        // The left margin centers it on the vertex (540 - 490 = 50 in that example), and the top
        // margin puts its bottom edge on the vertex row, then 9 dp lower.
        layoutParams2.leftMargin = bottomLineStart.x - (viewW - 100)/2;
        layoutParams2.topMargin = bottomLineStart.y - ((viewW - 100) * 134/252) + DisplayUtil.dip2px(mContext, 9);
        scaleImageView.setLayoutParams(layoutParams2);
        addView(scaleImageView);
    }

    private void initRotatePoint() {
        double dis = distance(bottomLineStart, bottomLineEnd);
        // 0 is placed as 0.01, as in initXifu, so the vertex-row check does not read it as 360.
        double startAngle = angle == 0 ? 0.01 : angle;

        // 2π / (360 / startAngle) is startAngle in radians; with 90 the end lies straight above
        // the center at the base ray's length.
        double sin = Math.sin((2 * Math.PI) / (360 / startAngle));
        double cos = Math.cos((2 * Math.PI) / (360 / startAngle));

        arcAngle = angle;
        // Seeding temp_ang lets a release before any move still snap from the starting angle.
        temp_ang = angle;

        rotateLineEnd = new Point();
        rotateLineEnd.y = (int) (rotateLineStart.y - sin * dis);
        rotateLineEnd.x = (int) (rotateLineStart.x + cos * dis);
    }

    /**
     * Converts degrees to a point distance px from the vertex, with y flipped for the downward
     * screen axis; used for the label and to place the dot.
     */
    private Point getTextPoint(double arcAngle, double distance) {
        double sin = Math.sin((2 * Math.PI) / (360 / arcAngle));
        double cos = Math.cos((2 * Math.PI) / (360 / arcAngle));

        Point p1 = new Point();
        p1.y = (int) (rotateLineStart.y - sin * distance);
        p1.x = (int) (rotateLineStart.x + cos * distance);
        return p1;
    }

    public void initView() {
        imageView = new ImageView(mContext);
        // The dot is 22 dp square, and its margins subtract 11 dp so its center lands on
        // rotateLineEnd.
        LayoutParams params = new LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 22));
        Bitmap bitmap = BitmapFactory.decodeFile(path+"/jh_dot_b.png");
        imageView.setImageBitmap(bitmap);
        params.leftMargin = rotateLineEnd.x - DisplayUtil.dip2px(mContext, 11);
        params.topMargin = rotateLineEnd.y - DisplayUtil.dip2px(mContext, 11);
        //这里注意，setLayoutParams要使用父容器的LayoutParams，否则无效
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setLayoutParams(params);
        addView(imageView);
        // Touches are handled on the dot itself, so event coordinates are relative to the dot.
        imageView.setOnTouchListener( new MyTouch());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isShowArc) {
            RectF oval = new RectF(rotateLineStart.x - 40, rotateLineStart.y - 40,
                    rotateLineStart.x + 40, rotateLineStart.y + 40);

            // Unsigned 0..180 angle between the rays; the label goes halfway along it, 70 px out.
            double angle = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            Point p = getTextPoint(angle/2.0, 70);
            // Any end on or below the vertex row counts as reflex, so an end exactly on the row
            // reads 360, not 0; a 120 reading becomes 240 and the label moves out to 125 px.
            if(rotateLineEnd.y >= rotateLineStart.y){         //当结束点小于X轴一下的坐标时候
                angle = (180 - angle) + 180;
                p = getTextPoint(angle/2.0, 125);
            }
            // The negative sweep turns counterclockwise on screen; the first call strokes the
            // edge, the second fills the wedge.
            canvas.drawArc(oval, 0, -(float) (angle), false, mPaint1);
            canvas.drawArc(oval, 0, -(float) (angle), true, mPaint2);
            // Adding 0.5 before the int cast rounds to the nearest degree.
            String string = ((int) (angle + 0.5)) + "°";
            canvas.drawText(string, p.x, p.y, mPaint3);
        }
        canvas.drawLine(bottomLineStart.x, bottomLineStart.y, bottomLineEnd.x, bottomLineEnd.y, mPaint);
        canvas.drawLine(rotateLineStart.x, rotateLineStart.y, rotateLineEnd.x, rotateLineEnd.y, mPaint);
        canvas.drawCircle(bottomLineStart.x, bottomLineStart.y, 6, mPaint1);
    }

    /**
     * Touch-down position inside the dot, used as the reference for every move of the drag.
     */
    float x;
    float y;
    float height, width;
    /**
     * Drag handler: moves rotateLineEnd with the finger, projects it back onto the circle, and on
     * release snaps and reports.
     */
    class MyTouch implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://点击
                    // x and y stay fixed for the whole drag; because the dot follows the finger,
                    // each move's offset from them is the small step since the dot was last
                    // placed.
                    x = event.getX();
                    y = event.getY();
                    width = imageView.getWidth();//得到图片宽度
                    height = imageView.getHeight();//得到图片高度
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    // The raw moved point only serves to read off a direction; it is replaced
                    // below.
                    rotateLineEnd.x = rotateLineEnd.x + (int) (deltaX);
                    rotateLineEnd.y = rotateLineEnd.y + (int) (deltaY);

                    Point p = new Point( rotateLineEnd.x, rotateLineEnd.y);
                    // angle() gives 0..180 from the right-pointing ray, and the check below turns
                    // ends on or below the row into 180..360.
                    temp_ang = angle(p,bottomLineStart,bottomLineEnd);

                    if(rotateLineEnd.y >= rotateLineStart.y){         //当结束点小于X轴一下的坐标时候
                        temp_ang=   (180 - temp_ang  ) + 180;
                    }
                    // Putting the point back at that angle, 11 dp inside the base ray's length,
                    // keeps the dot on a fixed circle however far the finger went.
                    Point p1 = getTextPoint(temp_ang, distance(bottomLineStart, bottomLineEnd)-DisplayUtil.dip2px(mContext, 11));

                    rotateLineEnd = p1;
                    //重新设置位置
                    LayoutParams params = (LayoutParams) imageView.getLayoutParams();
                    // Margins are offset by 11 dp so the 22 dp dot stays centered on the new end.
                    params.leftMargin = p1.x - DisplayUtil.dip2px(mContext, 11);
                    params.topMargin = p1.y - DisplayUtil.dip2px(mContext, 11);
                    imageView.setLayoutParams(params);
                    //重新绘制
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP://松开进行计算
                    // Snapping must run before calculation, which reads the snapped rotateLineEnd.
                    initXifu();
                    calculation();
                    break;
            }
            // Returning true keeps the dot receiving the rest of the gesture.
            return true;
        }
    }
    float deltaX;
    float deltaY;
    /**
     * Current angle in degrees, 0..360, set by initRotatePoint and by each move, and adjusted by
     * initXifu.
     */
    double temp_ang = 0;
    //吸附到0、90、180、270、360度附近
    private void initXifu() {
        if(temp_ang >= 0 && temp_ang < 5){
            temp_ang = 0.01;
        }else if(temp_ang > 85 && temp_ang < 95){
            temp_ang = 90;
        }else if(temp_ang > 175 && temp_ang < 185){
            temp_ang = 180;
        }else if(temp_ang > 265 &&  temp_ang < 275){
            temp_ang = 270;
        }else if(temp_ang <= 360 && temp_ang > 355){
            temp_ang = 360;
        }
        // The dot moves to the snapped angle on the same circle used during the drag.
        Point p2 = getTextPoint(temp_ang, distance(bottomLineStart, bottomLineEnd)-DisplayUtil.dip2px(mContext, 11));
        this.rotateLineEnd = p2;
        //重新设置位置
        LayoutParams paramss = (LayoutParams) imageView.getLayoutParams();
        paramss.leftMargin = p2.x - DisplayUtil.dip2px(mContext, 11);
        paramss.topMargin = p2.y - DisplayUtil.dip2px(mContext, 11);
        imageView.setLayoutParams(paramss);
        //重新绘制
        postInvalidate();
    }

    //计算角度并回调
    private void calculation() {
        if(callback != null){
            // Same reading as onDraw: the law-of-cosines angle, reflected into 180..360 when the
            // end is on or below the vertex row.
            double angle = angle(rotateLineEnd, rotateLineStart, bottomLineEnd);
            if(rotateLineEnd.y >= rotateLineStart.y){         //当结束点小于X轴一下的坐标时候
                angle = (180 - angle  ) + 180;
            }
            // The reported value carries +0.5, so 90 is sent as 90.5 and 240 as 240.5; truncating
            // it gives the same whole degree as the label.
            arcAngle = angle + 0.5;
            callback.result(arcAngle);
        }
    }


    /**
     * Angle at vertex p2 between the rays to p1 and p3, from the law of cosines; acos keeps it in
     * 0..180. For p1 above p2 and p3 to its right, c² = a² + b², the cosine is 0 and the result is
     * 90.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = Math.PI;
        double x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y, x3 = p3.x, y3 = p3.y;
        double a2 = (x1-x2)*(x1-x2)+(y1-y2)*(y1-y2); //p1p2两点距离的平方
        double b2 = (x3-x2)*(x3-x2)+(y3-y2)*(y3-y2);
        double c2 = (x1-x3)*(x1-x3)+(y1-y3)*(y1-y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        // 根据余弦定理求出弧度
        double pos = ((a2 + b2) - c2) / (2 * a * b);
        //计算弧度
        double angle = Math.acos(pos);
        //弧度转角度
        return 180 * angle / pi;

    }
    //计算两点的距离
    private double distance(Point memberA, Point memberB) {
        // Euclidean length, built from integer coordinate differences.
        int xd = Math.abs(memberA.x - memberB.x);
        int yd = Math.abs(memberA.y - memberB.y);

        return Math.sqrt(xd * xd + yd * yd);
    }


    //回调
    public interface Callback{
        /**
         * Receives the released angle in degrees, after snapping, plus 0.5.
         */
        void result(double angle);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        // Without a callback, a release still snaps the dot but nothing is reported.
        this.callback = callback;
    }

    //设置是否显示弧线
    public void setisShowArc(boolean isShow) {
        // postInvalidate may be called off the UI thread.
        this.isShowArc = isShow;
        //重新绘制
        postInvalidate();
    }
    //设置角度
    public void setAngle(double angle) {
        // Takes effect only if set before the first measure pass.
        this.angle = angle;
    }
    //设置图片路径
    public void setPath(String path) {
        // Folder for angle_axis.png, angle_protractor.png and jh_dot_b.png; must be set before the
        // first measure pass.
        this.path = path;
    }
}
