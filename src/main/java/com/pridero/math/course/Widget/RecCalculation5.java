/*
 * Draws a grid of horNum rows by verNum columns with no touch handling. Its first initRegion cells
 * use a selected fill and the rest a normal fill, with grid lines and an outer frame in a line
 * color that can be changed. Every onLayout rebuilds all cells from the measured size and the
 * current fill colors. onDraw then paints the fills, the cell lines at width 2 and a frame at
 * width 4.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RecCalculation5 extends RelativeLayout {
    Paint mPaint = new Paint();

    Paint mPaint1 = new Paint();

    /**
     * Cells with an index below this value, in row order, get the selected fill.
     */
    int initRegion = 0;//初始涂色几个块

    Callback callback;

    ArrayList<recModel> dataSource = new ArrayList<>();

    /**
     * Fill for the first initRegion cells; cells read it only when they are rebuilt.
     */
    String paintColor = "#c7c7fb";
    /**
     * Fill for all other cells; it is also read only when the cells are rebuilt.
     */
    String paintNormalColor = "#ffffff";

    Context context;


    /**
     * Column count; it divides the measured width, so it must be nonzero before layout.
     */
    int verNum;

    /**
     * Row count; it divides the measured height, so it must be nonzero before layout.
     */
    int horNum;

    int denominator;//分母 总个数

    int numerator;//分子涂色个数

    public RecCalculation5(Context context, AttributeSet attrs) {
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

    }

    public RecCalculation5(Context context) {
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
     * Takes effect at the next layout, since only initDataSource reads it; a malformed string
     * throws later, in Color.parseColor during onDraw.
     */
    public void setPaintSelColor(String str){
        this.paintColor = str;
    }
    public void setPaintNormalColor(String str){
        this.paintNormalColor = str;
    }

    /**
     * Parses at once, so a malformed string throws here; the color is used for both the grid lines
     * and the frame from the next draw.
     */
    public void setPaintLineColor(String str){
        mPaint1.setColor(Color.parseColor(str));
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilds on every layout pass, not only when the size changes, so fill colors set since
        // the last layout are picked up here.
        initDataSource();

    }

    private void initDataSource() {
        dataSource.clear();
        // Integer division: a height of 200 with horNum 3 gives 66 px rows that end at 198.
        int r_width = this.getMeasuredWidth() / verNum;//每个区块宽度
        int r_height = this.getMeasuredHeight() / horNum;//每个区块高度

        for (int i = 0; i < horNum; i++) {//行
            for (int i1 = 0; i1 < verNum; i1++) {
                recModel model = new recModel();
                model.top_left_x = i1 * r_width;
                model.top_left_y = i * r_height;
                model.bottom_right_x = (i1 + 1) * r_width;
                model.bottom_right_y = (i + 1) * r_height;
                model.paintColor = paintNormalColor;
                dataSource.add(model);
            }
        }

        // With verNum 4 and initRegion 6, the first row and the first two cells of the second row
        // get the selected fill.
        if (initRegion > 0) {
            for (int i = 0; i < dataSource.size(); i++) {
                recModel model = dataSource.get(i);
                if (i < initRegion) {
                    model.canClick = false;
                    model.paintColor = paintColor;
                }
            }
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < dataSource.size(); i++) {
            recModel model = dataSource.get(i);
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint);

        }
        // Reset on every draw because the frame below leaves the stroke at 4; without it, grid
        // lines would thicken from the second draw on.
        mPaint1.setStrokeWidth(2);
        for (int i = 0; i < dataSource.size(); i++) {
            recModel model = dataSource.get(i);
            canvas.drawRect(new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y), mPaint1);
        }
        mPaint1.setStrokeWidth(4);
        // The 4 px stroke is centred on its path, so an inset of 2 puts its outer edge at 0 and
        // keeps it inside the view.
        canvas.drawRect(new RectF(2, 2, this.getMeasuredWidth()-2, this.getMeasuredHeight()-2), mPaint1);


    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        public void result(boolean success);
    }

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
