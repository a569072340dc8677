/*
 * Builds a ruler exercise whose children are created once, on the first measure, in a vertical
 * LinearLayout. From top to bottom they are a target marker, a line from tick 1 to the target tick
 * num1 + 1, a Ruler, a movable line, and a draggable marker. Tick spacing ke_width is the measured
 * width divided by rulerCount, and every x position is offset by dip2px of leftMargin / 2.
 * Dragging the bottom marker snaps it near ticks, where it records the tick distance to the target
 * in bottomScaleNum, resizes the bottom line and moves the Ruler's highlight band. onDraw then
 * labels the target with num1 and the dragged position with bottomScaleNum. setPath and setNum1
 * must be called before the first measure to affect the built layout.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class RulerView extends RelativeLayout {

    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint2 = new Paint();

    /**
     * Guards initView so the children are added only once, although onMeasure can run many times.
     */
    int layoutInitialized = 0;
    String path;
    LinearLayout layout;

    Ruler ruler;

    ImageView top_imageView;
    ImageView bottom_imageView;
    ImageView top_line;
    ImageView bottom_line;

    int leftMargin = 30;
    int rulerCount = 17;
    /**
     * Pixel distance between ticks; leftMargin, by contrast, is in dp and is converted at each
     * use.
     */
    double ke_width;
    int num1 = 10;//跨越格数
    /**
     * Tick distance between the dragged marker and the target; 0 suppresses its label.
     */
    int bottomScaleNum = 0;

    Context mContext;
    /**
     * X position of the target tick within the container layout.
     */
    int right_scale;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(11f);
        mPaint1.setTextSize(42);
        mPaint1.setColor(Color.parseColor("#0093F5"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(11f);
        mPaint2.setTextSize(42);
        mPaint2.setColor(Color.parseColor("#ff960e"));
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutInitialized == 0) {
            layoutInitialized = 1;
            // With a measured width of 680 and 17 ticks, each tick is 40 pixels apart.
            ke_width = (getMeasuredWidth() * 1.0) / rulerCount;
            initView();
        }
    }

    private void initView() {
        layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Adding 1 before multiplying makes the container 17 pixels wider than the ruler.
        int w = (int) ((ke_width + 1) * rulerCount);
        LayoutParams params = new LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        addView(layout);


        //目标刻度↓
        top_imageView = new ImageView(mContext);
        LinearLayout.LayoutParams top_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 24));
        // Subtracting 7 dp, half the 14 dp marker width, centres the marker on tick num1 + 1; with
        // ke_width 40 and num1 10, that tick sits 440 pixels past the ruler start.
        top_params.leftMargin = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * (num1 + 1) - DisplayUtil.dip2px(mContext, 7));
        top_imageView.setImageBitmap(BitmapFactory.decodeFile(path + "/jsc_location.png"));
        top_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        top_imageView.setLayoutParams(top_params);
        layout.addView(top_imageView);

        //目标直线↓
        top_line = new ImageView(mContext);
        // The target line starts one tick past the ruler start and ends at the target tick.
        int line_left_margin = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width);
        right_scale = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * (num1 + 1));
        LinearLayout.LayoutParams topline_params = new LinearLayout.LayoutParams(right_scale - line_left_margin, DisplayUtil.dip2px(mContext, 8));
        topline_params.leftMargin = line_left_margin;
        top_line.setBackgroundResource(R.drawable.border_top_corner);
        top_line.setLayoutParams(topline_params);
        layout.addView(top_line);

        //直尺↓
        ruler = new Ruler(mContext, path);
        ruler.setPath(path);
        int ruler_width = (int) (ke_width * rulerCount);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ruler_width, DisplayUtil.dip2px(mContext, 58));
        params1.leftMargin = DisplayUtil.dip2px(mContext, leftMargin / 2);
        params1.gravity = Gravity.CENTER_VERTICAL;
        ruler.setLayoutParams(params1);
        layout.addView(ruler);

        //移动刻度直线
        bottom_line = new ImageView(mContext);
        // bottomScaleNum is still 0, so the bottom line starts at the target tick and gets zero
        // width.
        int bottom_line_left_margin = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * (num1 + 1 - bottomScaleNum));
        LinearLayout.LayoutParams bottomline_params = new LinearLayout.LayoutParams(right_scale - bottom_line_left_margin, DisplayUtil.dip2px(mContext, 8));
        bottomline_params.leftMargin = bottom_line_left_margin;
        bottom_line.setBackgroundResource(R.drawable.border_bottom_corner);
        bottom_line.setLayoutParams(bottomline_params);
        layout.addView(bottom_line);


        //移动刻度↓
        bottom_imageView = new ImageView(mContext);
        LinearLayout.LayoutParams bottom_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 52));
        // Subtracting 12 dp, half the 24 dp marker width, centres the marker on the line's start.
        bottom_params.leftMargin = bottom_line_left_margin - DisplayUtil.dip2px(mContext, 12);
        bottom_imageView.setImageBitmap(BitmapFactory.decodeFile(path + "/jsc_position.png"));
        bottom_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        bottom_imageView.setLayoutParams(bottom_params);
        layout.addView(bottom_imageView);
        bottom_imageView.setOnTouchListener(new MyTouch());
        // The Ruler's coordinates begin at its own left margin, so that margin is subtracted; the
        // band starts with zero width at the target tick.
        ruler.setMargin(bottom_line_left_margin - DisplayUtil.dip2px(mContext, leftMargin / 2), (int) (ke_width * (num1 + 1)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Redraws after each layout so the labels follow the children's new positions.
        postInvalidate();
    }

    public void setNum1(int num1) {
        this.num1 = num1;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default left text alignment makes the number start, not centre, at the target line's
        // midpoint; top_line exists only after the first measure.
        canvas.drawText(num1 + "", top_line.getLeft() + top_line.getWidth() / 2, top_line.getTop() - 8, mPaint2);
        if (bottomScaleNum != 0) {
            // The label is placed 25 dp below the top of the dragged marker.
            canvas.drawText(bottomScaleNum + "", bottom_line.getLeft() + bottom_line.getWidth() / 2, bottom_imageView.getTop() + DisplayUtil.dip2px(mContext, 25), mPaint1);
        }
    }

    /**
     * The down position is in the marker's own coordinates, and since the marker follows the
     * finger, later deltas stay relative to that grab point.
     */
    float x;
    float y;
    float deltaX;
    float deltaY;
    float width;
    float height;

    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float nowX = event.getX();
                    float nowY = event.getY();
                    deltaX = nowX - x;
                    deltaY = nowY - y;
                    LinearLayout.LayoutParams bottom_params = (LinearLayout.LayoutParams) bottom_imageView.getLayoutParams();
                    // Only the horizontal delta is applied, so the marker moves sideways only.
                    bottom_params.leftMargin = (int) (bottom_params.leftMargin + deltaX);
                    bottom_imageView.setLayoutParams(bottom_params);
                    // getLeft still reflects the last layout, not the margin just set, so this is
                    // the marker centre's distance from the ruler start as of the previous layout.
                    int bottom_scale_disX = bottom_imageView.getLeft() + (bottom_imageView.getWidth() / 2) - DisplayUtil.dip2px(mContext, leftMargin / 2);
                    // ke is the distance to the nearest tick, so this snaps within 10 pixels on
                    // either side of a tick. With ke_width 60 and a distance of 175, ke is 5 and
                    // scaleNum becomes 3.
                    double ke = Math.abs(bottom_scale_disX - Math.round(bottom_scale_disX / ke_width) * ke_width);
                    if (ke < 10) {
                        int scaleNum = (int) Math.round(bottom_scale_disX / ke_width);//刻度含起始位置刻度一格
                        // This is a tick count either side of the target: with num1 10 and
                        // scaleNum 3 it is 8.
                        bottomScaleNum = Math.abs((num1 + 1) - scaleNum);
                        // The bottom line and band are updated only while the line's current left
                        // edge is more than half a tick past the ruler start.
                        if (bottom_line.getLeft() > (ke_width / 2 + DisplayUtil.dip2px(mContext, leftMargin / 2))) {
                            int bottom_line_left_margin = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * (scaleNum));
                            LinearLayout.LayoutParams bottomline_params = (LinearLayout.LayoutParams) bottom_line.getLayoutParams();
                            // i takes the smaller of the snapped tick's offset and the target's
                            // offset; with ke_width 40, num1 10 and scaleNum 14 these are 560 and
                            // 440, giving 440 and a width of 120, so the line spans the two ticks
                            // whichever side the marker is on.
                            int i = (ke_width * (num1 + 1)) > (bottom_line_left_margin - DisplayUtil.dip2px(mContext, leftMargin / 2)) ? (bottom_line_left_margin - DisplayUtil.dip2px(mContext, leftMargin / 2)) : (int) (ke_width * (num1 + 1));
                            bottomline_params.leftMargin = i + DisplayUtil.dip2px(mContext, leftMargin / 2);
                            bottomline_params.width = (int) Math.abs(ke_width * (num1 + 1) - (bottom_line_left_margin - DisplayUtil.dip2px(mContext, leftMargin / 2)));
                            bottom_line.setLayoutParams(bottomline_params);
                            // The snapped tick is passed as the band's left edge and the target as
                            // its right edge, even when the snapped tick lies past the target.
                            ruler.setMargin(bottom_line_left_margin - DisplayUtil.dip2px(mContext, leftMargin / 2), (int) (ke_width * (num1 + 1)));
                        }
                    }

                    postInvalidate();
                    break;
                default:
                    break;
            }
            // Consuming every event keeps MOVE events coming to this listener after DOWN.
            return true;
        }
    }
}
