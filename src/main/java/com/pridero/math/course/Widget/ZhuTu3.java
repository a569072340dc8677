/*
 * Draws a grid of verNum columns by horNum rows and lets the user pick, in each column, one point
 * on the inner grid intersections for each of two series, then joins each series' picks with a
 * polyline. On the first measure with a nonzero verNum, initDataSource lays out the cell
 * rectangles and initButton adds one PaintImageView per inner intersection. A click stores the
 * view in fillMap or fillMap1, keyed by its column, depending on the tag set through changeIndex,
 * and then requests a redraw. onDraw paints the grid, then sorts each map's keys as numbers so
 * that each polyline runs from left to right across the columns.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 切换数据源
 */
public class ZhuTu3 extends RelativeLayout {

    /**
     * initialized changes to 1 once the grid is built. verNum is the column count and horNum the
     * row count, and both must be set before the first measure.
     */
    int initialized = 0, verNum, horNum;
    /**
     * Selects the series that clicks go to: 0 means fillMap and the selected state, and any other
     * value means fillMap1 and the pressed state.
     */
    int tag = 0;
    Context context;
    /**
     * The most recently clicked view; the next click restores its plain image before it highlights
     * the new one.
     */
    private PaintImageView tempImage;
    /**
     * mPaint strokes the grid cells, mPaint1 the first series line and mPaint2 the second.
     */
    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint2 = new Paint();

    /**
     * Both paths are rebuilt on every draw, so onDraw resets them before adding points.
     */
    Path mPath1 = new Path();
    Path mPath2 = new Path();
    
    ArrayList<zhuModel> dataSource = new ArrayList<ZhuTu3.zhuModel>();
    /**
     * Keys are column numbers stored as strings, so each column holds at most one point per
     * series, and a new click in the same column replaces the old one.
     */
    HashMap fillMap = new HashMap<String, ImageView>();// 选中
    HashMap fillMap1 = new HashMap<String, ImageView>();// 选中

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public void setHorNum(int horNum) {
        this.horNum = horNum;
    }

    public ZhuTu3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2); // 线条的宽度

        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND); // 笔触效果
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE); // 只画线条
        mPaint.setAlpha(50); // 线条的透明度
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(4); // 线条的宽度

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND); // 笔触效果
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE); // 只画线条
        mPaint1.setColor(Color.parseColor("#7a82d3"));

        
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(4); // 线条的宽度

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND); // 笔触效果
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE); // 只画线条
        mPaint2.setColor(Color.parseColor("#ffc683"));

        setBackgroundColor(Color.TRANSPARENT);

    }

    public ZhuTu3(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure can run many times. The grid and buttons use only the first measured size and
        // are not rebuilt if the size changes later. With verNum 0 nothing is built.
        if (initialized == 0 && verNum > 0) {
            initialized = 1;

            initDataSource();// 初始化矩形
            initButton();// 初始化button
        }
    }

    /**
     * Only switches the target series for later clicks; it does not redraw.
     */
    public void changeIndex(int i) {

        this.tag = i;
    }

    /**
     * Needs verNum and horNum set and the view measured. Each button is one cell in size and
     * offset by half a cell, so its centre sits on an inner grid intersection; column 0 has left
     * rec_width/2 and centre rec_width, which is the first inner vertical line. With horNum 1 the
     * loop runs zero times.
     */
    public void initButton() {

        int rec_width = getMeasuredWidth() / verNum;
        int rec_height = getMeasuredHeight() / horNum;
        
        int left_margin = rec_width / 2;
        int top_margin = rec_height / 2;
        // i walks column by column: i / (horNum - 1) is the column and i % (horNum - 1) is the
        // row. For verNum 4 and horNum 3 there are 6 buttons, and i = 3 lands in column 1, row 1.
        for (int i = 0; i < (verNum - 1) * (horNum - 1); i++) {
            // 每一根坐标计算

            int left = left_margin + (i / (horNum - 1)) * rec_width;// 间隔点列左坐标
            int top = top_margin + (i % (horNum - 1)) * rec_height;// 间隔点列顶坐标
            PaintImageView iv = new PaintImageView(context);
            iv.index = i / (horNum - 1);

            iv.setTag(i);

            LayoutParams params_selector = new LayoutParams(rec_width, rec_height);
            params_selector.leftMargin = left;
            params_selector.topMargin = top;
            iv.setImageResource(R.drawable.zhe_btn1);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setLayoutParams(params_selector);
            addView(iv);
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (tempImage != null) {
                        tempImage.setImageResource(R.drawable.zhe_btn1);
                    }
                    PaintImageView im = (PaintImageView) v;
                    Bitmap temp;
                    if (tag == 0) {
                        temp = BitmapFactory.decodeResource(getResources(), R.drawable.zx_chose_z);
                    } else {
                        temp = BitmapFactory.decodeResource(getResources(), R.drawable.zx_chose_h);
                    }
                    im.setImageBitmap(small(temp));
                    // The centre comes from the view's laid-out position inside this layout, which
                    // is the same coordinate space that onDraw uses for the paths.
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;
                    im.centerX = centerX;
                    im.centerY = centerY;
                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    if (tag == 0) {
                        fillMap.put(im.index + "", im);
                    } else {
                        fillMap1.put(im.index + "", im);
                    }
                    tempImage = im;
                    // The redraw rebuilds both polylines from the maps.
                    postInvalidate();
                }
            });
        }

    }

    /**
     * Clears the selected and pressed state of every child so that onDraw can set them again from
     * the current maps; every child must be a PaintImageView for the cast to work.
     */
    private void initImageView() {
        for (int g = 0; g < this.getChildCount(); g++) {
            PaintImageView im = (PaintImageView) this.getChildAt(g);

            im.setSelected(false);
            im.setPressed(false);

        }
    }

    /**
     * Returns a copy scaled to 30% in each dimension with filtering, so a 100 by 60 bitmap becomes
     * 30 by 18.
     */
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.3f, 0.3f); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Builds verNum * horNum cell rectangles in column-major order, with i giving the column and
     * x, and j giving the row and y. horNum must be positive here because it divides the height.
     */
    private void initDataSource() {

        int rec_width = getMeasuredWidth() / verNum;
        int rec_height = getMeasuredHeight() / horNum;

        for (int i = 0; i < verNum; i++) {

            for (int j = 0; j < horNum; j++) {

                zhuModel model = new zhuModel();
                model.paintColor = "#ffffff";
                model.lieIndex = i;
                model.top_left_x = i * rec_width;
                model.top_left_y = j * rec_height;
                model.bottom_right_x = i * rec_width + rec_width;
                model.bottom_right_y = j * rec_height + rec_height;
                model.canClick = false;
                dataSource.add(model);
            }
        }

    }

    /**
     * The pixel rectangle of one grid cell, with its column in lieIndex.
     */
    public class zhuModel {

        String paintColor;
        int lieIndex;
        int top_left_x;
        int top_left_y;
        int bottom_right_x;
        int bottom_right_y;

        boolean canClick = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画网格矩形
        for (int i = 0; i < dataSource.size(); i++) {
            zhuModel model = dataSource.get(i);

            canvas.drawRect((new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y)), mPaint);

        }
        // States are cleared and re-applied on each draw, so a view that has been replaced in a
        // map loses its highlight.
        initImageView();
        ArrayList<PaintImageView> imList = new ArrayList<PaintImageView>();
        ArrayList<Integer> keys = new ArrayList<Integer>();

        // HashMap order is arbitrary, and string keys would sort "10" before "2", so the keys are
        // parsed to ints and sorted to order the points by column.
        for (Iterator itor = fillMap.keySet().iterator(); itor.hasNext();) {
            String key = (String) itor.next();
            keys.add(Integer.parseInt(key));
        }
        int[] a = new int[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            a[i] = keys.get(i);
        }
        selectSort(a, a.length);
        for (int i = 0; i < a.length; i++) {
            imList.add((PaintImageView) fillMap.get(a[i] + ""));
        }

        mPath1.reset();
        mPath2.reset();
      
        for (int i = 0; i < imList.size(); i++) {

            PaintImageView im = imList.get(i);
            // Marks the first series' points as selected; the second series uses the pressed state
            // instead.
            im.setSelected(true);
            if (i == 0) {
                mPath1.moveTo(im.centerX, im.centerY);
            } else {
                mPath1.lineTo(im.centerX, im.centerY);
            }
        }

        // With an empty map the path is empty and nothing is drawn.
        canvas.drawPath(mPath1, mPaint1);
        
        ArrayList<PaintImageView> imList1 = new ArrayList<PaintImageView>();
        ArrayList<Integer> keys1 = new ArrayList<Integer>();

        for (Iterator itor = fillMap1.keySet().iterator(); itor.hasNext();) {
            String key = (String) itor.next();
            keys1.add(Integer.parseInt(key));
        }
        int[] a1 = new int[keys1.size()];
        for (int i = 0; i < keys1.size(); i++) {
            a1[i] = keys1.get(i);
        }
        selectSort(a1, a1.length);
        for (int i = 0; i < a1.length; i++) {
            imList1.add((PaintImageView) fillMap1.get(a1[i] + ""));
        }
        for (int i = 0; i < imList1.size(); i++) {

            PaintImageView im = imList1.get(i);
            im.setPressed(true);
            if (i == 0) {
                mPath2.moveTo(im.centerX, im.centerY);
            } else {
                mPath2.lineTo(im.centerX, im.centerY);
            }
        }

        canvas.drawPath(mPath2, mPaint2);
        
    }

    /**
     * Returns the index of the smallest value in a[i..n-1]; the strict comparison keeps the
     * earliest of equal values.
     */
    int SelectMinKey(int[] a, int n, int i) {
        int k = i;
        for (int j = i + 1; j < n; j++) {
            if (a[k] > a[j])
                k = j;
        }
        return k;
    }

    /**
     * Ascending selection sort, done in place. For [2, 0, 1], i = 0 swaps in index 1 to give [0,
     * 2, 1], and i = 1 swaps in index 2 to give [0, 1, 2].
     */
    void selectSort(int[] a, int n) {
        for (int i = 0; i < n; i++) // 循环n次

        {
            int j = SelectMinKey(a, n, i); // 选择最小的元素
            if (j != i) // 交换两个数的位置
            {
                int tmp = a[i];
                a[i] = a[j];
                a[j] = tmp;
            }
        }
    }
}
