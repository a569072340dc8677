/*
 * Draws an interactive circle whose radius the user sets by dragging a small image handle. On the
 * first measure the handle is added as a child at a fixed offset from the view center. Touch moves
 * on the handle shift its layout margins and request a redraw, and onDraw derives the circle from
 * the distance between the view center and the handle center. The radius label built in onDraw is
 * kept as a string, and when the finger lifts it is compared with the value from setRadius and the
 * result is reported through Callback. setPath must be called before the first measure, because
 * the handle bitmap is loaded from that directory then.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;

public class CirclePaint extends RelativeLayout {
    public CirclePaint(Context context) {
        this(context, null);
    }

    Context context;

    public CirclePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // All four paints get their settings here. mPaint strokes the circle outline, and mPaint1
        // fills both the disc and the center dot, with onDraw switching its color between the two.
        // mPaint3 strokes the radius line in 15-pixel dashes with 30-pixel gaps, and mPaint4 draws
        // the label text at 48 pixels.
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8f);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#b2ddfb"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8f);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#ef0000"));
        PathEffect effects = new DashPathEffect(new float[]{15, 30, 15, 30}, 0);
        mPaint3.setPathEffect(effects);

        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(11f);
        mPaint4.setTextSize(48f);
        mPaint4.setColor(Color.parseColor("#222222"));
        setBackgroundColor(Color.TRANSPARENT);
    }

    int initialized = 0;
    PaintImageView imageView;
    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint3 = new Paint();
    Paint mPaint4 = new Paint();
    float x, y;
    float width, height;
    Path linePath = new Path();
    /**
     * Pixel length of half a label unit, set once to a twentieth of the measured width, so the
     * label counts the view's full width as 10 units.
     */
    int dia = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The flag stops the handle from being added again on later measure passes. dia is also
        // fixed from the first measured width; for example, a width of 1000 pixels gives dia = 50.
        if (initialized == 0) {
            initButton();
            dia = getMeasuredWidth() / 20;
            initialized = 1;
        }
    }

    private void initButton() {
        imageView = new PaintImageView(context);

        RelativeLayout.LayoutParams imageParams = new LayoutParams(DisplayUtil.dip2px(context, 22), DisplayUtil.dip2px(context, 22));
        // The handle is 22dp square, and its margins start from the center minus half its size
        // (11dp) and then add 20dp. Its center therefore starts 20dp right of and 20dp below the
        // view center, so the circle begins with a nonzero radius.
        imageParams.leftMargin = getMeasuredWidth() / 2 - DisplayUtil.dip2px(context, 11) + DisplayUtil.dip2px(context, 20);
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/" + "jh_dot_b.png");
        imageParams.topMargin = getMeasuredHeight() / 2 - DisplayUtil.dip2px(context, 11) + DisplayUtil.dip2px(context, 20);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(imageParams);
        addView(imageView);
        imageView.setOnTouchListener(new MyTouch());
    }

    float deltaX, deltaY;
    String diaS;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePath.reset();
        // dis is measured to the handle's center at its current layout position, so after each
        // drag relayout the disc, the dashed line and the outline all follow the handle.
        double dis = distance(new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2), new Point(imageView.getLeft() + imageView.getWidth() / 2, imageView.getTop() + imageView.getHeight() / 2));

        mPaint1.setColor(Color.parseColor("#b2ddfb"));
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (float) dis, mPaint1);
        mPaint1.setColor(Color.parseColor("#ef0000"));
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, DisplayUtil.dip2px(context, 5), mPaint1);

        linePath.moveTo(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        linePath.lineTo(imageView.getLeft() + imageView.getWidth() / 2, imageView.getTop() + imageView.getHeight() / 2);
        canvas.drawPath(linePath, mPaint3);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (float) dis, mPaint);
        // The label is dis in units of 2*dia, truncated to one decimal. With dis = 237 and dia =
        // 50: 237 / 50 / 2 = 2.37, times 10 is 23.7, cast to 23, and divided by 10f gives 2.3.
        float s = (int) (distance(new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2), new Point(imageView.getLeft() + imageView.getWidth() / 2, imageView.getTop() + imageView.getHeight() / 2)) / dia / 2 * 10) / 10f;
        // diaS is the only place the shown radius is kept, and calculation parses it, so a draw
        // must have happened before a finger lift is judged.
        diaS = s + "";
        canvas.drawText("r=" + diaS, getMeasuredWidth() / 2 - 20, getMeasuredHeight() / 2 - 20, mPaint4);
    }

    class MyTouch implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getX and getY are relative to the handle itself. The grab point is recorded
                    // once and not updated: the handle moves under the finger, so each move's
                    // delta is how far the finger has drifted from that point since the last
                    // relayout.
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //获得移动的距离
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    int left_M = (int) (imageView.getLeft() + deltaX);
                    int top_M = (int) (imageView.getTop() + deltaY);
                    //计算得到距离
                    double dis = distance(new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2), new Point(left_M, top_M));
                    // The move is applied only while the new top-left corner stays closer to the
                    // center than half the view width minus the 22dp handle size, which keeps the
                    // handle inside the circle area. A rejected move still triggers a redraw.
                    if (dis < getMeasuredWidth() / 2 - DisplayUtil.dip2px(context, 22)) {


                        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
                        params.leftMargin = left_M;
                        params.topMargin = top_M;
                        imageView.setLayoutParams(params);
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    calculation();
                    break;
            }
            // Returning true consumes ACTION_DOWN, and that is what lets the handle receive the
            // following move and up events.
            return true;
        }
    }

    private double distance(Point p1, Point p2) {
        int xd = Math.abs(p1.x - p2.x);
        int yd = Math.abs(p1.y - p2.y);

        return Math.sqrt(xd * xd + yd * yd);
    }


    /**
     * Target radius in label units. It stays 0 until setRadius is called.
     */
    float radius = 0;

    private void calculation() {
        if (callback != null) {
            // Exact float comparison. The label has one decimal, so setRadius(2.3f) matches only
            // when the label reads 2.3, since Float.parseFloat("2.3") yields the same float as
            // 2.3f. Nothing is reported when no callback is set.
            if (Float.parseFloat(diaS) == radius) {

                callback.result(true);
            } else {
                callback.result(false);
            }
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void result(boolean b);
    }


    String path;

    public void setPath(String path) {
        this.path = path;
    }
}
