/*
 * Shows a 7x7 grid of tappable dots, draws a polygon from dataSource and a red base segment from
 * heightSource over it, and checks whether the two dots the user taps form the polygon's height
 * onto that base. Both sources are comma-separated "v@h" cells, with column v and row h counted
 * from 1, and both must be set before the first draw. onMeasure builds the grid once. Each tap
 * records a dot center; the second tap locks the grid, draws a dashed line between the two taps
 * and runs calculation(), which reports the verdict through callback. clean() clears the taps and
 * paths so a new attempt can start.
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
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 高对边
 */
public class PaintView1 extends PaintBaseView {
    private Context context;
    public String dataSource;
    private String heightSource;
    /**
     * mPath to mPath3 keep their segments between draws; only clean() resets them.
     */
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();
    //为0时表示尚未初始化点阵
    int initStage = 0;
    /**
     * Number of taps that completes an answer; the click handler evaluates once linepointlist
     * reaches this size.
     */
    private int count = 2;
    /**
     * Set when the answer is complete; it turns on drawing of the dashed line and gates the check
     * in calculation().
     */
    private boolean isfinal = false;
    /**
     * Dot currently showing the highlighted image; it goes back to the plain image on the next tap
     * or in clean().
     */
    private PaintImageView tempImage;

    /**
     * Polygon vertices resolved from dataSource in the given order, rebuilt on each draw and
     * simplified in place by deletePoint().
     */
    ArrayList<PaintImageView> list = new ArrayList<PaintImageView>();
    /**
     * The base endpoints resolved from heightSource; calculation() reads indices 0 and 1.
     */
    ArrayList<PaintImageView> bottomline = new ArrayList<PaintImageView>();
    /**
     * Centers of the tapped dots, in tap order.
     */
    ArrayList<Point> linepointlist = new ArrayList<Point>();
    /**
     * After deletePoint() runs, this is the same list object as list.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();

    public PaintView1(Context context) {
        this(context, null);
    }

    public PaintView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Fill paint for the polygon interior; mPaint1 strokes its outline.
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND); //设置圆角笔触
        mPaint.setStrokeJoin(Paint.Join.ROUND); //设置接近处的圆角
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND); //设置圆角笔触
        mPaint1.setStrokeJoin(Paint.Join.ROUND); //设置接近处的圆角
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStrokeCap(Paint.Cap.ROUND); //设置圆角笔触
        mPaint2.setStrokeJoin(Paint.Join.ROUND); //设置接近处的圆角
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#ef0000"));

        // Same red stroke as mPaint2 but dashed, 15 px on and 15 px off, so the user's line stays
        // distinct from the solid base.
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8);
        mPaint3.setStrokeCap(Paint.Cap.ROUND); //设置圆角笔触
        mPaint3.setStrokeJoin(Paint.Join.ROUND); //设置接近处的圆角
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#ef0000"));

        PathEffect effects = new DashPathEffect(new float[]{15, 15, 15, 15}, 0);
        mPaint3.setPathEffect(effects);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth() in initButton() returns the
        // measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Guard so that later measure passes do not add another 49 dots; initBg() runs before the
        // grid is added.
        if (initStage == 0) {
            initBg();
            initStage = 1;
            initButton();
        }
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setHeightSource(String heightSource) {
        this.heightSource = heightSource;
    }

    //设置形状
    private void initContentView(String string) {
        // Clearing first matters because onDraw calls this on every frame; without it, vertices
        // would pile up.
        list.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] s1 = pointStr[i].split("@");
            int v = Integer.parseInt(s1[0]);
            int h = Integer.parseInt(s1[1]);
            // Maps 1-based column v and row h to a 1-based cell number. For example, "3@2" gives
            // 7*1+3 = 10 and child index 9, the third dot of the second row. This relies on the
            // dots filling the first child slots in row-major order, as initButton adds them.
            int index = 7 * (h - 1) + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            // Centers are recomputed from the current layout and cached on the view, where the
            // path-building code and calculation() read them.
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            list.add(imageView);
        }
    }

    //设置高
    private void initHeightLine(String string) {
        // Uses the same cell numbering as initContentView.
        bottomline.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] s1 = pointStr[i].split("@");
            int h = Integer.parseInt(s1[1]);
            int v = Integer.parseInt(s1[0]);
            int index = 7 * (h - 1) + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            bottomline.add(imageView);
        }
    }

    //去除高上的点找到顶点
    private PaintImageView getTopPoint() {
        // Returns null if every dataSource entry matches one of the two base entries.
        PaintImageView childAt = null;
        String[] tu = dataSource.split(",");
        // heightSource must hold at least two entries because line[0] and line[1] are read.
        String[] line = heightSource.split(",");
        for (int i = 0; i < tu.length; i++) {
            String s1 = tu[i];
            // Matching is by exact string, so base entries must be written the same way as in
            // dataSource. The first vertex that is neither base endpoint is taken as the apex; for
            // a triangle, that is the vertex opposite the base.
            if (s1.equals(line[0]) || s1.equals(line[1])) {
            } else {
                String[] s2 = s1.split("@");
                int v = Integer.parseInt(s2[0]);
                int h = Integer.parseInt(s2[1]);
                int index = 7 * (h - 1) + v;
                childAt = (PaintImageView) getChildAt(index - 1);
                int centerX = childAt.getLeft() + childAt.getWidth() / 2;
                int centerY = childAt.getTop() + childAt.getHeight() / 2;
                childAt.centerX = centerX;
                childAt.centerY = centerY;
                break;
            }
        }
        return childAt;
    }

    //创建7x7的点阵
    public void initButton() {
        // Cell size is one eighth of the width, so seven cells plus half a cell of margin on each
        // side fill it. For example, width 800 gives d=100 and margin 50, and dot i=9 (row 1,
        // column 2) sits at left 250, top 150.
        int d = getMeasuredWidth() / 8;
        int margin = d / 2;
        for (int i = 0; i < (7 * 7); i++) {
            int width = d;
            int height = d;
            int left;
            int top;
            if (i % 7 == 0) {
                left = margin;
                top = (i / 7) * d + margin;
            } else {
                left = margin + ((i) % 7) * d;
                top = (i / 7) * d + margin;
            }
            PaintImageView imageView = new PaintImageView(context);
            // The tag holds the 0-based cell index, matching the getChildAt(index - 1) lookup.
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);

            //设置点击监听
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one dot is highlighted at a time; the previous one goes back to the
                    // plain image.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView im = (PaintImageView) v;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap));
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;
                    im.centerX = centerX;
                    im.centerY = centerY;
                    Point e = new Point();
                    e.x = centerX;
                    e.y = centerY;
                    // Tapping the same dot twice records two equal points, giving a zero-length
                    // line.
                    linepointlist.add(e);
                    tempImage = im;
                    // On the second tap (count is 2), the highlight is removed, every dot is
                    // disabled so no more taps register, and the result is computed.
                    // postInvalidate only schedules the redraw, so calculation() runs before the
                    // dashed line appears.
                    if (linepointlist.size() == count) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap1));
                        isfinal = true;
                        setViewEnable(false);
                        postInvalidate();
                        calculation();
                    } else {
                        postInvalidate();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Vertex lists are rebuilt from the strings on every draw, so current child positions are
        // used. dataSource and heightSource must be non-null, and heightSource non-empty, because
        // bottomline.get(0) is read below.
        initContentView(dataSource);
        initHeightLine(heightSource);
        //画形状
        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);
            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }
        }
        // The fill paint closes the open path implicitly.
        canvas.drawPath(mPath, mPaint);

        //画边
        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath1.moveTo(im.centerX, im.centerY);
            } else {
                mPath1.lineTo(im.centerX, im.centerY);
            }
        }
        // Returning to the first vertex closes the outline stroke.
        mPath1.lineTo(list.get(0).centerX,list.get(0).centerY);
        canvas.drawPath(mPath1, mPaint1);

        //画底线
        for (int i = 0; i < bottomline.size(); i++) {
            PaintImageView im = bottomline.get(i);
            if (i == 0) {
                mPath2.moveTo(im.centerX, im.centerY);
            } else {
                mPath2.lineTo(im.centerX, im.centerY);
            }
        }
        // With two base endpoints, this retraces the segment back to its start.
        mPath2.lineTo(bottomline.get(0).centerX, bottomline.get(0).centerY);
        canvas.drawPath(mPath2, mPaint2);

        if (isfinal) {
            //画指定的线
            for (int i = 0; i < linepointlist.size(); i++) {
                Point im = linepointlist.get(i);
                if (i == 0) {
                    mPath3.moveTo(im.x, im.y);
                } else {
                    mPath3.lineTo(im.x, im.y);
                }
            }
            // With two taps, this likewise retraces the tapped segment.
            mPath3.lineTo(linepointlist.get(0).x,linepointlist.get(0).y);
            canvas.drawPath(mPath3, mPaint3);
        }
    }

    /**
     * Gives the perpendicular distance from p1 to the line through p2 and p0. The cosine at p2
     * times |p1p2| is the projection along that line, and Pythagoras yields the rest. For example,
     * p1=(0,3), p2=(0,0), p0=(4,0) gives cosine 0, projection 0 and result 3.
     */
    private double distancePointToLine(Point p1, Point p2, Point p0) {
        double cosX = angleCosx(p1, p2, p0);
        double xie = distance(p1, p2);
        double d = cosX * xie;
        return Math.sqrt((xie * xie) - (d * d));
    }

    /**
     * Reports whether p1 coincides exactly with the cached center of any vertex in list.
     */
    private boolean isContainPoint1(Point p1) {
        for (int i = 0; i < list.size(); i++) {
            PaintImageView paintImageView = list.get(i);
            if (p1.y == paintImageView.centerY && p1.x == paintImageView.centerX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores the grid for a new attempt by clearing the highlight, all four paths, the taps and
     * the disabled state. list, bottomline and the sources are kept and rebuilt on the next draw.
     */
    @Override
    public void clean() {
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) tempImage.setImageBitmap(small(bitmap));
        mPath.reset();
        mPath1.reset();
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }

    /**
     * The tapped segment's length must equal the apex-to-base distance within 5 px after
     * truncation to int. For example, lengths 200.7 and 196.2 compare as 200 against the range
     * 191..201 and pass.
     */
    private boolean calculation() {
        boolean istrue = false;
        // deletePoint drops near-straight and folded-back vertices; because it edits list in
        // place, list and arrayList end up as the same object.
        deletePoint(this.list);
        list = arrayList;
        // An unfinished answer or an empty list leaves istrue false, but the callback still fires.
        if (isfinal && !(list.size() == 0)) {
            //计算高
            Point tezhuan1 = linepointlist.get(0);
            Point tezhuan2 = linepointlist.get(1);
            double disHeight = distance(tezhuan1, tezhuan2);

            //计算图形
            PaintImageView imageView = getTopPoint();//拿到顶点
            Point dingdian = new Point(imageView.centerX, imageView.centerY);
            Point remove0 = new Point(bottomline.get(0).centerX, bottomline.get(0).centerY);
            Point remove1 = new Point(bottomline.get(1).centerX, bottomline.get(1).centerY);
            double tuHeight = distancePointToLine(dingdian, remove0, remove1);
            if ((int) disHeight >= (int) tuHeight - 5 && (int) disHeight <= (int) tuHeight + 5) {

                Point bottomLinepoint1 = new Point(bottomline.get(0).centerX, bottomline.get(0).centerY);
                Point bottomLinepoint2 = new Point(bottomline.get(1).centerX, bottomline.get(1).centerY);
                // angle(a, b, c) measures the angle at b, so these are the angles at each tapped
                // endpoint between the other endpoint and each base endpoint. The answer passes if
                // any of the four falls strictly between 87 and 93 degrees.
                double an1 = angle(tezhuan1, tezhuan2, bottomLinepoint1);
                double an2 = angle(tezhuan1, tezhuan2, bottomLinepoint2);
                double an3 = angle(tezhuan2, tezhuan1, bottomLinepoint1);
                double an4 = angle(tezhuan2, tezhuan1, bottomLinepoint2);
                if ((87 < an1 && an1 < 93) || (87 < an2 && an2 < 93) || (87 < an3 && an3 < 93) || (87 < an4 && an4 < 93)) {
                    istrue = true;
                }
            }
        }
        // If callback is null, only the return value carries the result.
        if (callback != null) {
            callback.result(istrue);
        }
        return istrue;
    }

    /**
     * Uses the law of cosines to get the angle at p2 in degrees from the squared side lengths. The
     * cosine is clamped to [-1, 1] so rounding cannot push acos out of its domain. With pi as
     * 3.1415, a right angle comes out near 90.003 and a straight angle near 180.005, both inside
     * the tolerance bands the callers use.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = 3.1415;
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        double pos = (a2 + b2 - c2) / (2 * a * b);
        double angle1 = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));
        return 180 * angle1 / pi;
    }

    /**
     * Same law-of-cosines term as angle(), but returns the raw cosine at p2 without clamping.
     */
    private double angleCosx(Point p1, Point p2, Point p3) {
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        return (a2 + b2 - c2) / (2 * a * b);
    }

    /**
     * Aliases arrayList to the given list and removes, in place, each middle vertex whose angle is
     * near 180 (collinear) or near 0 (doubling back). For example, (0,0),(1,0),(2,0) gives 180 at
     * the middle point, which is dropped. After each removal it recurses over the whole list, and
     * the outer loop then continues with the shorter list because the bound is re-read on each
     * pass.
     */
    private void deletePoint(ArrayList<PaintImageView> list) {
        arrayList = list;
        for (int i = 0; i < list.size() - 2; i++) {
            Point p = new Point(list.get(i).centerX, list.get(i).centerY);
            Point p1 = new Point(list.get(i + 1).centerX, list.get(i + 1).centerY);
            Point p2 = new Point(list.get(i + 2).centerX, list.get(i + 2).centerY);
            double an = angle(p, p1, p2);
            //入参误差余量范围±2度
            if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                arrayList.remove(i + 1);
                deletePoint(arrayList);
            }
        }
        // These wrap-around corners join the closing edge, which the loop above never sees. They
        // need at least three vertices left.
        if (arrayList.size() < 3) {
            return;
        }
        Point p3 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point p4 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        Point p5 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
        double an = angle(p3, p4, p5);
        if ((177 < an && an < 182) || (-2 < an && an < 2)) {
            // Removing the first vertex here also changes which vertex the next check sees as the
            // neighbor of the last.
            arrayList.remove(0);
        }

        Point p6 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
        Point p7 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point p8 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        double an1 = angle(p6, p7, p8);
        // This check allows 3 degrees near zero, one more than the other checks.
        if ((177 < an1 && an1 < 182) || (-3 < an1 && an1 < 3)) {
            arrayList.remove(arrayList.size() - 1);
        }
    }

    /**
     * Every child is cast to PaintImageView, so the view must hold only those.
     */
    private void setViewEnable(boolean b) {
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(b);
        }
    }
}
