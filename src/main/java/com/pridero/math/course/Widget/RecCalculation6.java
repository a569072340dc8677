/*
 * Splits the view into a grid of horNum rows by verNum columns, one recModel per cell, and paints
 * each cell with its own fill colour. The grid is rebuilt from the current measured size on every
 * layout pass and again whenever xifen changes the row count, column count and initRegion
 * together. The first initRegion cells, counted row by row, are marked not clickable and given a
 * lavender fill. onDraw then paints the cell fills, solid row lines, dashed column lines and a
 * thicker outer frame, using the paints set up in the constructor.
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
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RecCalculation6 extends RelativeLayout {
    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint2 = new Paint();
    /**
     * verNum and horNum are the divisors for cell width and height in both initDataSource and
     * onDraw, so both must be non-zero before the first layout or draw, or the integer division
     * throws ArithmeticException.
     */
    int verNum;
    int horNum;
    int numerator;
    int denominator;
    /**
     * Cells are counted in row-major order, so a value of 5 on a 3-column grid covers the whole
     * first row and the first two cells of the second.
     */
    int initRegion = 0; // 初始区域，用蓝色表示不能操作
    Context context;
    Callback callback;

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public void setHorNum(int horNum) {
        this.horNum = horNum;
    }

    public void setdenominator(int denominator) {
        this.denominator = denominator ;
    }

    public void setnumerator(int numerator) {
        this.numerator = numerator;
    }

    public void setInitRegion(int initRegion) {
        this.initRegion = initRegion;
    }

    /**
     * Rebuilds the cells from the size already measured and requests a redraw; postInvalidate lets
     * this be called off the UI thread.
     */
    public void xifen(int hor,int ver,int sel){
        this.horNum=hor;
        this.verNum=ver;
        this.initRegion = sel;
        initDataSource();
        this.postInvalidate();
    }

    /**
     * Holds one cell's rectangle in pixels relative to this view, plus its fill colour as a hex
     * string that is parsed at draw time.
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

    ArrayList<recModel> dataSource = new ArrayList<>();

    public RecCalculation6(Context context) {
        this(context, null);
    }

    public RecCalculation6(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3f);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99e0e4"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2f);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#019199"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(2f);
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#019199"));
        // Alternates 10 pixels drawn with 25 pixels skipped; only the column lines use this paint.
        PathEffect effects = new DashPathEffect(new float[]{10, 25, 10, 25}, 0);
        mPaint2.setPathEffect(effects);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-running after each layout keeps the cell rectangles in step with the current measured
        // size.
        initDataSource();
    }

    private void initDataSource() {
        dataSource.clear();
        // Integer division drops the remainder, so with a width of 400 and 3 columns each cell is
        // 133 pixels wide and the last pixel column is covered by no cell.
        int r_width = getMeasuredWidth() / verNum;
        int r_height = getMeasuredHeight() / horNum;
        // Cells are added row by row, so a cell's index is i * verNum + j, which the initRegion
        // check below relies on.
        for (int i = 0; i < horNum; i++) {
            for (int j = 0; j < verNum; j++) {
                recModel model = new recModel();
                model.top_left_x = j * r_width;
                model.top_left_y = i * r_height;
                model.bottom_right_x = (j + 1) * r_width;
                model.bottom_right_y = (i + 1) * r_height;
                model.paintColor = "#ffffff";
                dataSource.add(model);
            }
        }
        if (initRegion > 0) { // 初始化时前一部分区域不可选，用蓝色区域代替；
            for (int i = 0; i < dataSource.size(); i++) {
                recModel model = dataSource.get(i);
                // Only indices below initRegion change; every later cell keeps the white fill and
                // stays clickable.
                if (i < initRegion) {
                    model.canClick = false;
                    model.paintColor = "#c7c7fb";
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < dataSource.size(); i++) {
            recModel model = dataSource.get(i);
            // A single fill paint is reused, with its colour switched for each cell before that
            // cell is drawn.
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint);
        }

        // The width is reset here because the outer frame at the end of the previous draw left it
        // at 4.
        mPaint1.setStrokeWidth(2f);
        // The loop starts at row 0, so the top edge gets a line, while the bottom edge is drawn
        // only by the outer frame.
        int y = getMeasuredHeight() / horNum;
        for (int i = 0; i < horNum; i++) {
            canvas.drawLine(0, y * i, getMeasuredWidth(), y * i, mPaint1);
        }
        int x = getMeasuredWidth() / verNum;
        for (int j = 0; j < verNum; j++) {
            // A zero-width rectangle drawn with a stroke paint comes out as a vertical dashed line
            // at x * j; at j = 0 it falls on the left frame.
            canvas.drawRect(new RectF(x * j, 0, x * j, getMeasuredHeight()), mPaint2);
        }
        // 画外框
        mPaint1.setStrokeWidth(4f);
        // The 2-pixel inset keeps the 4-pixel stroke, which is centred on the rectangle's edge,
        // inside the view bounds.
        canvas.drawRect(new RectF(2, 2, this.getMeasuredWidth() - 2, this.getMeasuredHeight() - 2), mPaint1);
    }

    public interface Callback {
        void result(boolean finish);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
