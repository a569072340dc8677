/*
 * Draws a grid of horNum rows by verNum columns of rectangles on a transparent background, and
 * lets the user toggle the first initRegion cells by touch. The setters store the grid shape and
 * must run before layout. onLayout then calls initDataSource, which splits the measured size into
 * equal integer cells and keeps them in dataSource in row order. onDraw paints every cell's fill
 * and then its outline, solid or dashed. The touch listener changes a touched cell's state on
 * ACTION_DOWN and asks for the redraw on ACTION_UP.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RecCalculation2 extends RelativeLayout {
    /**
     * Fill paint whose color is overwritten with each cell's paintColor just before that cell is
     * drawn.
     */
    Paint mPaint = new Paint();

    /**
     * Solid outline paint, used for cells whose isXuxian is false.
     */
    Paint mPaint1 = new Paint();
    /**
     * Outline paint for cells whose isXuxian is true; the constructor gives it a dash pattern.
     */
    Paint mPaint2 = new Paint();

    /**
     * Cells with an index below this value start filled and are the only cells that accept
     * touches; 0 leaves every cell plain and untouchable.
     */
    int initRegion = 0;//初始涂色几个块
    /**
     * Size used at the last rebuild; -1 never equals a measured size, so the first layout always
     * builds the cells.
     */
    int layoutWidth = -1, layoutHeight = -1;

    float x, y;

    Callback callback;

    ArrayList<recModel> dataSource = new ArrayList<>();
    Context context;


    /**
     * Column count: initDataSource divides the measured width by it, so it must be nonzero before
     * layout.
     */
    int verNum;

    /**
     * Row count: initDataSource divides the measured height by it, so it must be nonzero before
     * layout.
     */
    int horNum;

    int denominator;//分母 总个数

    int numerator;//分子涂色个数

    public RecCalculation2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99e0e4"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#019199"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(2);
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#019199"));


        // Dashes are 10 px on and 10 px off, and the pattern starts 5 px into its first dash.
        PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 5);
        mPaint2.setPathEffect(effects);


        this.setBackgroundColor(Color.TRANSPARENT);

        this.setOnTouchListener(new MyTouch());//设置对这个控件的监听
    }

    public RecCalculation2(Context context) {
        this(context,null);
    }





    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public void setHorNum(int horNum) {
        this.horNum = horNum;
    }

    public void setdenominator(int denominator) {
        this.denominator = denominator;
    }

    public void setnumerator(int numerator) {
        this.numerator = numerator;
    }

    public void setInitRegion(int initRegion) {
        this.initRegion = initRegion;
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cells are rebuilt only when the size or cell count changes, which loses any state
        // toggled by touch.
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (dataSource.isEmpty() || dataSource.size() != horNum * verNum || w != layoutWidth || h != layoutHeight) {
            layoutWidth = w;
            layoutHeight = h;
            initDataSource();
        }

    }

    private void initDataSource() {
        dataSource.clear();
        // Integer division can leave a strip undrawn: a width of 301 with verNum 4 gives 75 px
        // cells that end at 300, so the last pixel column stays empty.
        int r_width = this.getMeasuredWidth() / verNum;//每个区块宽度
        int r_height = this.getMeasuredHeight() / horNum;//每个区块高度

        // Cells are stored in row order, so the cell at row r and column c has index r * verNum +
        // c.
        for (int i = 0; i < horNum; i++) {//行
            for (int i1 = 0; i1 < verNum; i1++) {
                recModel model = new recModel();
                model.top_left_x = i1 * r_width;
                model.top_left_y = i * r_height;
                model.bottom_right_x = (i1 + 1) * r_width;
                model.bottom_right_y = (i + 1) * r_height;
                model.paintColor = "#ffffff";
                dataSource.add(model);
            }
        }

        // Only indices below initRegion become touchable and filled. With verNum 4 and initRegion
        // 5, that is the whole first row plus the first cell of the second row. A value above the
        // cell count marks every cell.
        if (initRegion > 0) {
            for (int i = 0; i < dataSource.size(); i++) {
                recModel model = dataSource.get(i);
                if (i < initRegion) {
                    model.canClick = true;
                    model.paintColor = "#99e0e4";
                }
            }
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All fills are drawn before any outline, so no neighbour's fill covers a border that was
        // already drawn.
        for (int i = 0; i < dataSource.size(); i++) {
            recModel model = dataSource.get(i);
            // Color.parseColor throws IllegalArgumentException on a malformed string, so every
            // paintColor must be a valid color.
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint);

        }

        for (int i = 0; i < dataSource.size(); i++) {
            recModel model = dataSource.get(i);
            if (model.isXuxian){
                canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint2);
            }else {
                canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint1);
            }


        }


    }


    /**
     * Cell state changes on ACTION_DOWN; ACTION_UP only schedules the redraw, so the new look
     * appears when the finger lifts.
     */
    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {

            switch (ev.getAction()) {

                case MotionEvent.ACTION_UP:

                    postInvalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    x = ev.getX();
                    y = ev.getY();
                    // Every cell is tested, but the edge rule gives each point to at most one
                    // cell, so a press toggles at most one cell.
                    for (int i = 0; i < dataSource.size(); i++) {
                        recModel model = dataSource.get(i);
                        if (model.canClick) {
                            // Lower edges are inclusive and upper edges exclusive, so a shared
                            // border belongs to one cell.
                            if ((x >= model.top_left_x && x < model.bottom_right_x) && (y >= model.top_left_y && y < model.bottom_right_y)) {
                                // mask 0 marks a cell in its initial state; a press gives it the
                                // alternate fill and a dashed border, and a second press restores
                                // the initial fill and the solid border.
                                if (model.mask == 0) {
                                    model.paintColor = "#e2fcfe";
                                    model.mask = 1;
                                    model.isXuxian = true;
                                } else {
                                    model.paintColor = "#99e0e4";
                                    model.mask = 0;
                                    model.isXuxian = false;
                                }
                            }
                        }
                    }
                    break;
            }
            // Returning true consumes ACTION_DOWN, so Android delivers the rest of the gesture,
            // including the ACTION_UP that triggers the redraw.
            return true;
        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        public void result(boolean success);
    }

    /**
     * One cell's rectangle in view pixels plus its display state; mask and isXuxian always change
     * together on a toggle, and only initDataSource sets canClick.
     */
    public class recModel {
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;
        String paintColor;
        int mask = 0;
        boolean isXuxian = false;
        boolean canClick = false;
    }


}
