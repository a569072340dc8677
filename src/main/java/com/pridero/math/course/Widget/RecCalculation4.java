/*
 * Shows a horNum by verNum grid of cells on a transparent background, and lets the user switch
 * each of the first initRegion cells between two looks by touch. The grid is built by
 * initDataSource, either from onLayout when the size or cell count differs from the last build, or
 * directly from xifen, which also sets the grid shape. onDraw fills each cell with its paintColor
 * and then outlines it with a solid or a dashed paint, depending on the cell's isXuxian flag.
 * Touches change the cells on ACTION_DOWN and trigger the redraw on ACTION_UP.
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

public class RecCalculation4 extends RelativeLayout {
    /**
     * Fill paint whose color is replaced with each cell's paintColor before that cell is drawn.
     */
    Paint mPaint = new Paint();

    /**
     * Solid border paint for cells that are not toggled.
     */
    Paint mPaint1 = new Paint();
    /**
     * Border paint for toggled cells; the constructor gives it a dash pattern.
     */
    Paint mPaint2 = new Paint();

    /**
     * Cells with an index below this value start filled and are the only touchable cells; 0 leaves
     * every cell plain and inert.
     */
    int initRegion = 0;//初始涂色几个块
    /**
     * Size at the last rebuild; -1 guarantees the first layout builds the cells.
     */
    int layoutWidth = -1, layoutHeight = -1;

    float x, y;

    Callback callback;

    ArrayList<recModel> dataSource = new ArrayList<>();
    Context context;


    /**
     * Column count; it divides the measured width, so it must be nonzero before layout or xifen.
     */
    int verNum;

    /**
     * Row count; it divides the measured height, so it must be nonzero before layout or xifen.
     */
    int horNum;

    int denominator;//分母 总个数

    int numerator;//分子涂色个数

    public RecCalculation4(Context context, AttributeSet attrs) {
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

        // 10 px dashes with 10 px gaps, and the pattern starts 5 px into its first dash.
        PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 5);
        mPaint2.setPathEffect(effects);

        this.setBackgroundColor(Color.TRANSPARENT);

        this.setOnTouchListener(new MyTouch());//设置对这个控件的监听
    }

    public RecCalculation4(Context context) {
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
     * Rebuilds the cells at once and discards any toggles. Before measurement this gives 0 by 0
     * cells, and the next onLayout rebuilds them, because layoutWidth is still -1.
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
        // Cells are replaced only when the size or cell count changes, discarding touch toggles.
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (dataSource.isEmpty() || dataSource.size() != horNum * verNum || w != layoutWidth || h != layoutHeight) {
            layoutWidth = w;
            layoutHeight = h;
            initDataSource();
        }

    }

    private void initDataSource() {
        dataSource.clear();
        // Integer cell sizes: a width of 301 with verNum 4 gives 75 px cells that end at 300,
        // leaving one pixel column unfilled.
        int r_width = this.getMeasuredWidth() / verNum;//每个区块宽度
        int r_height = this.getMeasuredHeight() / horNum;//每个区块高度

        // Row order: the cell at row r and column c sits at index r * verNum + c.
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

        // Marks only the first initRegion indices. With verNum 3 and initRegion 4, that is the
        // full first row plus the first cell of the second row; any value above the cell count
        // marks every cell.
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

        // Every fill is drawn before any border, so a later fill cannot paint over a border.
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
     * Each ACTION_DOWN updates the touched cell; ACTION_UP only schedules the redraw.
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
                    // The half-open bounds give each point to at most one cell, so at most one
                    // cell toggles per press.
                    for (int i = 0; i < dataSource.size(); i++) {
                        recModel model = dataSource.get(i);
                        if (model.canClick) {
                            // Lower bounds are inclusive and upper bounds exclusive, so a touch on
                            // a shared edge matches one cell.
                            if ((x >= model.top_left_x && x < model.bottom_right_x) && (y >= model.top_left_y && y < model.bottom_right_y)) {
                                // mask 0 means the initial look; a press gives the alternate fill
                                // and the dashed border, and a second press restores both.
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
            // Returning true consumes ACTION_DOWN, so Android keeps sending this gesture's events,
            // including the ACTION_UP that redraws.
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
     * A cell's pixel rectangle plus display state; mask and isXuxian always flip together, and
     * only initDataSource sets canClick to true.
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
