/*
 * Draws a horNum by verNum grid on a transparent background. Its first initRegion cells are filled
 * and locked, and the user can toggle each remaining cell between a plain and a filled color by
 * touch. initDataSource builds the cells in row order. It runs from onLayout when the size or cell
 * count changes, or directly from xifen, which also sets the grid shape and schedules a redraw.
 * onDraw paints fills, then cell outlines, then a thicker frame around the whole view. Each
 * recModel keeps its own touch state, which is lost whenever the grid is rebuilt.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RecCalculation3 extends RelativeLayout {
    Paint mPaint = new Paint();

    Paint mPaint1 = new Paint();

    /**
     * Cells with an index below this value get the locked fill and ignore touches.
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
     * Column count: initDataSource divides the width by it, so it must be nonzero before layout or
     * xifen.
     */
    int verNum;

    /**
     * Row count: initDataSource divides the height by it, so it must be nonzero before layout or
     * xifen.
     */
    int horNum;

    int denominator;//分母 总个数

    int numerator;//分子涂色个数

    public RecCalculation3(Context context, AttributeSet attrs) {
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


        this.setBackgroundColor(Color.TRANSPARENT);

        this.setOnTouchListener(new MyTouch());//设置对这个控件的监听
    }

    public RecCalculation3(Context context) {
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


    /**
     * Rebuilds at once from the current measured size, which discards touch toggles. If it runs
     * before measurement, the size is 0 and every cell is 0 by 0. The next onLayout then rebuilds
     * the cells, because layoutWidth still holds -1.
     */
    public void xifen(int hor, int ver, int sel) {
        this.horNum = hor;
        this.verNum = ver;
        this.initRegion = sel;
        initDataSource();
        postInvalidate();

    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt only when the size or cell count changes, which clears touch toggles and
        // restores the initRegion fill.
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (dataSource.isEmpty() || dataSource.size() != horNum * verNum || w != layoutWidth || h != layoutHeight) {
            layoutWidth = w;
            layoutHeight = h;
            initDataSource();
        }

    }

    private void initDataSource() {
        dataSource.clear();
        // Integer division can leave a strip undrawn: a height of 200 with horNum 3 gives 66 px
        // rows that end at 198.
        int r_width = this.getMeasuredWidth() / verNum;//每个区块宽度
        int r_height = this.getMeasuredHeight() / horNum;//每个区块高度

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

        // Only the first initRegion indices are locked. Every later cell keeps the recModel
        // default canClick of true, so those are the cells that respond to touch.
        if (initRegion > 0) {
            for (int i = 0; i < dataSource.size(); i++) {
                recModel model = dataSource.get(i);
                if (i < initRegion) {
                    model.canClick = false;
                    model.paintColor = "#c7c7fb";
                }
            }
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < dataSource.size(); i++) {
            recModel model = dataSource.get(i);
            // Color.parseColor throws IllegalArgumentException on a malformed string, so every
            // paintColor must be a valid color.
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint);

        }
        // Reset on every draw because the frame below leaves the stroke at 4; without this, grid
        // lines would be drawn thicker from the second draw on.
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < dataSource.size(); i++) {
            recModel model = dataSource.get(i);
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint1);
        }
        mPaint1.setStrokeWidth(4);
        // A 4 px stroke is centred on its path, so an inset of 2 puts its outer edge at 0 and
        // keeps the frame inside the view.
        canvas.drawRect(new RectF(2, 2, this.getMeasuredWidth()-2, this.getMeasuredHeight()-2), mPaint1);


    }


    /**
     * Cell state changes on ACTION_DOWN; ACTION_UP only schedules the redraw.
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
                    // The edge rule gives each point to at most one cell, so a press toggles at
                    // most one touchable cell.
                    for (int i = 0; i < dataSource.size(); i++) {
                        recModel model = dataSource.get(i);
                        if (model.canClick) {
                            // Lower edges are inclusive and upper edges exclusive, so a shared
                            // border belongs to one cell.
                            if ((x >= model.top_left_x && x < model.bottom_right_x) && (y >= model.top_left_y && y < model.bottom_right_y)) {
                                // mask 0 marks a cell showing the plain fill; each press swaps the
                                // fill and flips mask.
                                if (model.mask == 0) {
                                    model.paintColor = "#99e0e4";
                                    model.mask = 1;
                                } else {
                                    model.paintColor = "#ffffff";
                                    model.mask = 0;
                                }
                            }
                        }
                    }
                    break;
            }
            // Consuming ACTION_DOWN makes Android deliver the rest of the gesture, including the
            // ACTION_UP that redraws.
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
     * One cell's rectangle in view pixels plus its state; initDataSource sets canClick to false
     * only for locked cells.
     */
    public class recModel {
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;
        String paintColor;
        int mask = 0;
        boolean canClick = true;
    }


}
