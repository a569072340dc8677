/*
 * Runs a dot-grid drawing exercise. A 7 by 7 grid of tappable dots is laid out once the view has a
 * width, and taps build an ordered outline of dot centers. Tapping the first dot again closes the
 * outline into a filled polygon. On closing, taps are locked, corners lying on a straight line
 * with their neighbours are dropped, and the remaining corners are checked against the expected
 * corner count, the shape test picked by the type letter and the expected perimeter in grid cells.
 * The verdict goes to the base-class callback, and clean() clears the outline and re-enables the
 * grid for another try.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PaintView14 extends PaintBaseView {

    /**
     * Dot currently showing the highlighted image. Each tap restores the previous one, so at most
     * one dot is highlighted at a time.
     */
    private PaintImageView tempImage;
    /**
     * Guards the one-time grid setup. onMeasure can run many times, and without this flag every
     * pass would add another 49 dots.
     */
    int initDone = 0;
    /**
     * Outline paint. mPaint1 below fills the closed polygon with a lighter colour.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Path mPath = new Path();
    private Path mPath1 = new Path();

    /**
     * Number of corners the closed figure must have after collinear corners are dropped. Defaults
     * to 3.
     */
    private int count = 3;
    /**
     * Set by the closing tap. It switches onDraw to the closed, filled figure.
     */
    private boolean isfinal = false;

    /**
     * Letter that picks the shape test in calculation(). A letter outside a to j leaves the shape
     * test false.
     */
    private String type = "a";
    /**
     * Expected perimeter in grid cells: the summed side lengths divided by the dot spacing,
     * truncated.
     */
    private int zhouchang = 0;

    /**
     * Tapped dots in tap order. The closing tap on the first dot is not added, so the closing side
     * is implied.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    /**
     * Receives every tap while drawing, including the closing one. calculation() rebuilds it from
     * list so that index i matches list.
     */
    ArrayList<Point> pointlist = new ArrayList<>();

    /**
     * After deletePoint() runs, this refers to the same object as list, so removals through it
     * change list too.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();


    public PaintView14(Context context) {
        this(context, null);
    }

    public PaintView14(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));


        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#81CCF7"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that getMeasuredWidth(), which initButton() uses for
        // spacing, is already set.
        if (initDone == 0) {
            initBg();
            initDone = 1;
            initButton();
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZhouCang(int zhouchang) {
        this.zhouchang = zhouchang;
    }

    /**
     * Lays out 49 dots row by row. Each cell is width/8 (d) and the margin is d/2, so the grid
     * spans half a cell, seven cells and half a cell, which is the full width.
     */
    public void initButton() {

        int d = getMeasuredWidth() / 8;
        int margin = d / 2;
        //在原地显示7X7个点
        for (int i = 0; i < 49; i++) {

            int width = d;
            int height = d;
            int left;
            int top;

            // Both branches give left = margin + column * d and top = margin + row * d. For
            // example, with width 800, d is 100, and dot 9 (row 1, column 2) sits at left 250, top
            // 150.
            if (i % 7 == 0) {
                left = margin;
                top = i / 7 * d + margin;
            } else {
                left = margin + i % 7 * d;
                top = i / 7 * d + margin;
            }
            PaintImageView imageView = new PaintImageView(this.context);

            // The tag is the dot index, 0 to 48.
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            // Bitmaps are decoded from files under the base-class path and passed through small()
            // before display.
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");

            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);
            // Each tap highlights the tapped dot and records its center. It then either extends
            // the outline or, when the tapped dot is the first dot of a non-empty outline, closes
            // it.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }
                    PaintImageView im = (PaintImageView) v;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap));

                    // Center in this view's coordinates, from the laid-out left and top plus half
                    // the size. It is stored on the dot so that onDraw and the checks can read it.
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;

                    im.centerX = centerX;
                    im.centerY = centerY;

                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    pointlist.add(point);
                    tempImage = im;
                    // The closing test compares centers, not objects. If the first dot is tapped
                    // again straight away, the outline closes with one corner, which fails the
                    // count check for any count above 1.
                    if (list.size() > 0) {

                        if (im.centerX == list.get(0).centerX && im.centerY == list.get(0).centerY) {

                            // This tap has just highlighted the first dot. It is reset so that no
                            // dot stays highlighted on the closed figure.
                            Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(bitmap1));
                            isfinal = true;
                            // Locks every dot before judging, so further taps cannot change list.
                            // clean() unlocks them.
                            setViewEnable(false);
                            // The redraw is only scheduled, so it runs after calculation() has
                            // already dropped collinear corners from list.
                            postInvalidate();
                            calculation();
                        } else {
                            // A dot already in the outline, other than the first, is appended
                            // again as a duplicate corner.
                            list.add(im);
                            postInvalidate();
                        }
                    } else {
                        list.add(im);
                        postInvalidate();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Traces the open outline through the tapped centers in tap order.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);
            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);

        // Once closed, the polygon is filled with mPaint1. An extra segment back to the first dot
        // forms the closing side.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView im = list.get(i);
                if (i == 0) {
                    mPath1.moveTo(im.centerX, im.centerY);
                } else {
                    mPath1.lineTo(im.centerX, im.centerY);
                }
            }

            mPath1.lineTo(list.get(0).centerX, list.get(0).centerY);


            canvas.drawPath(mPath1, mPaint1);
        }
        // The outline is stroked again after the fill, because the fill covers the inner half of
        // the earlier stroke.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {
                PaintImageView im = list.get(i);
                if (i == 0) {
                    mPath.moveTo(im.centerX, im.centerY);
                } else {
                    mPath.lineTo(im.centerX, im.centerY);
                }
            }

            mPath.lineTo(list.get(0).centerX, list.get(0).centerY);


            canvas.drawPath(mPath, mPaint);
        }

    }

    @Override
    public void clean() {
        // Returns to the first-tap state: outline, points and closed flag are cleared, the paint
        // is restored and the dots are unlocked. The grid and the setter values are kept.
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) { //清空后，原来的另外的点会不显示，所以这里需要先判空，然后显示出来
            tempImage.setImageBitmap(small(bitmap));
        }
        mPath.reset();
        mPath1.reset();
        list.clear();
        pointlist.clear();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        setViewEnable(true);

        postInvalidate();
    }



    /**
     * Judges the closed outline and reports one boolean. The result is false unless the corner
     * count, the shape test and the perimeter all match.
     */
    private void calculation() {

        boolean istrue = false;
        boolean finalResult = false;

        // Drops corners lying on a straight line with their neighbours. For example, taps at
        // (0,0), (100,0), (200,0), (200,100) lose (100,0), whose angle is about 180, leaving three
        // corners.
        deletePoint(list);
        // deletePoint() works on the same object, so after this list still points at the reduced
        // outline.
        list = arrayList;
        // Rebuilt so that pointlist holds exactly the remaining corners in order, without the
        // closing tap.
        pointlist.clear();
        for (int i = 0; i < list.size(); i++) {
            Point point = new Point();
            point.x = list.get(i).centerX;
            point.y = list.get(i).centerY;
            pointlist.add(point);
        }

        if (isfinal) {
            // The count is checked first because the shape tests index pointlist by position, and
            // the four-sided tests read up to index 3.
            if (list.size() != count) {
                istrue = false;
            } else {

                if (type.equals("a")) {
                    //三角形
                    istrue = isSanjiaoxing();
                } else if (type.equals("b")) {
                    //正方形
                    istrue = isZhengfangxing();
                } else if (type.equals("c")) {
                    //长方形
                    istrue = isChangfangxing();
                } else if (type.equals("d")) {
                    //平行四边形
                    istrue = isPingxingsibianxing();
                } else if (type.equals("e")) {
                    //梯形
                    istrue = isTixing();
                } else if (type.equals("f")) {
                    //直角三角形
                    istrue = isZhijiaoSanjiaoxing();
                } else if (type.equals("g")) {
                    //锐角三角形
                    istrue = isRuijiaoSanjiaoxing();
                } else if (type.equals("h")) {
                    //钝角三角形
                    istrue = isDunjiaoSanjiaoxing();
                } else if (type.equals("i")) {
                    //等腰三角形
                    istrue = isDengyaoSanjiaoxing();
                } else if (type.equals("j")) {
                    //等边三角形
                    istrue = isDengbianSanjiaoxing();
                }

                if (istrue) {
                    int distance = 0;
                    // Repeating the first point closes the loop, so n corners give n sides. If
                    // distance gives 270 for each side of a 2 by 2 cell square with d 135, the sum
                    // is 1080, and 1080 / 135 = 8.
                    pointlist.add(pointlist.get(0));
                    for (int i = 0; i < pointlist.size() - 1; i++) {
                        distance += distance(pointlist.get(i), pointlist.get(i + 1));
                    }

                    int d = getMeasuredWidth() / 8 ;

                    // The sum is kept in an int, so any fraction is dropped as each side is added,
                    // and the division truncates. A sum of 1100 with d 135 also gives 8.
                    if (distance / d == zhouchang) {
                        finalResult = true;
                    }
                }

            }
        }

        // The verdict is delivered only when a callback is set.
        if (callback != null) {
            callback.result(finalResult);
        }

    }


    /**
     * Removes, in place, any corner whose angle with its neighbours is near 180 (a straight pass)
     * or near 0 (a turn straight back). angle() never returns below 0, so the lower test means
     * under 2, or under 3 for the last corner. A straight pass scores about 180.005, which is
     * inside the upper band. After a removal it recurses on the shortened list, then checks the
     * two corners around the closing side.
     */
    private void deletePoint(ArrayList<PaintImageView> list) {

        arrayList = list;
        // With two or fewer corners there is no triple to test, so the list is left as it is.
        if (list.size() > 2) {
            for (int i = 0; i < list.size() - 2; i++) {
                Point p = new Point(list.get(i).centerX, list.get(i).centerY);
                Point p1 = new Point(list.get(i + 1).centerX, list.get(i + 1).centerY);
                Point p2 = new Point(list.get(i + 2).centerX, list.get(i + 2).centerY);
                double an = angle(p, p1, p2);
                //点之间夹角180度处理
                if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                    arrayList.remove(i + 1);
                    deletePoint(arrayList);
                }
            }
            //判断arrayList中的最后一个点，第一个点，第二个点是否夹角为180度
            if (arrayList.size() < 3) {
                return;
            }
            Point p3 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p4 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p5 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            double an = angle(p3, p4, p5);
            // Removing the first corner makes the old second corner the new start of the outline.
            if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                arrayList.remove(0);
            }
            //判断arrayList倒数第二个点，最后一个点，第一个点是否形成180度夹角
            Point p6 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
            Point p7 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p8 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            double an1 = angle(p6, p7, p8);
            if ((177 < an1 && an1 < 182) || (-3 < an1 && an1 < 3)) {
                arrayList.remove(arrayList.size() - 1);
            }
        }
    }

    /**
     * 用来设置View是否可以点击
     */
    private void setViewEnable(boolean enable) {
        // Casts every child to PaintImageView, so a child of any other kind would throw
        // ClassCastException.
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }

    /**
     * 三角形
     */
    private boolean isSanjiaoxing() {
        // Passes whenever the reduced outline has three corners.
        return list.size() == 3;
    }

    /**
     * 正方形（对角线相等，邻边相等，对边相等）
     */
    private boolean isZhengfangxing() {
        // Point order is taken as drawn, so 0-2 and 1-3 are the diagonals. dis4 is the closing
        // side 3-0, so all four sides are compared. All comparisons are exact
        // double equality.
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = (dis == dis1) ? true : false;
        boolean s1 = (dis2 == dis3) ? true : false;
        boolean s2 = (dis2 == dis5 && dis3 == dis4) ? true : false;
        return s && s1 && s2;
    }

    /**
     * 长方形（对角线相等，邻边不等，对边相等）
     */
    private boolean isChangfangxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = (dis == dis1) ? true : false;
        boolean s1 = (dis2 == dis3) ? true : false;
        boolean s2 = (dis2 == dis5 && dis3 == dis4) ? true : false;
        // Uses the same six distances as the square test, but adjacent sides 0-1 and 1-2 must
        // differ, so a square fails here. Corners (0,0), (300,0), (300,100), (0,100) give sides of
        // 300 and 100 with equal diagonals, so they pass.
        return s && !s1 && s2;
    }

    /**
     * 平行四边形（对角线不等，对边相等）
     */
    private boolean isPingxingsibianxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = (dis == dis1) ? true : false;
        boolean s2 = (dis2 == dis5 && dis3 == dis4) ? true : false;
        // Only diagonals and opposite sides are compared. A rhombus passes, while rectangles and
        // squares, whose diagonals are equal, fail.
        return !s && s2;
    }

    /**
     * 梯形（有2条边平行）
     */
    private boolean isTixing() {
        //各边与水平方向的夹角
        int an = (int) angle(pointlist.get(0), pointlist.get(1), new Point(pointlist.get(1).x + 10, pointlist.get(1).y));

        // Each angle is taken at one end of a side, between the side and a point 10 px to the
        // right of that end. A value of 180 means the side runs leftward from the vertex, and 0
        // means rightward.
        int an1 = (int) angle(pointlist.get(1), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y));

        int an2 = (int) angle(pointlist.get(3), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y));

        int an3 = (int) angle(pointlist.get(0), pointlist.get(3), new Point(pointlist.get(3).x + 10, pointlist.get(3).y));

        // Screen y grows downward, so the sign is flipped when the far end lies above the vertex.
        if (pointlist.get(0).y < pointlist.get(1).y) {
            an = -an;
        }
        if (pointlist.get(1).y < pointlist.get(2).y) {
            an1 = -an1;
        }
        if (pointlist.get(3).y < pointlist.get(2).y) {
            an2 = -an2;
        }
        // Example: p0(0,0), p1(300,0), p2(400,200), p3(0,200) give an = 180 and an2 = 180 for the
        // horizontal sides, and an1 = -116 and an3 = -90 for the legs. Exactly one pair matches,
        // so the shape passes.
        if (pointlist.get(0).y < pointlist.get(3).y) {
            an3 = -an3;
        }

        // Each side's angle to a horizontal ray is truncated to whole degrees before comparing.
        // The angle is negated when the side points upward, so a side and its mirror across the
        // horizontal give different values. Exactly one equal opposite pair is required, so parallelograms are rejected.
        return (an == an2 && an1 != an3) || (an1 == an3 && an != an2);

    }

    /**
     * 判断直角三角形
     */
    private boolean isZhijiaoSanjiaoxing() {
        // an1, an2 and an3 are the angles at corners 1, 0 and 2. The test passes if any one of
        // them is within 5 of 90.
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            if ((an1 > 85 && an1 < 95) || (an2 > 85 && an2 < 95) || (an3 > 85 && an3 < 95)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断锐角三角形
     */
    private boolean isRuijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // All three angles must be under 87. A triangle whose largest angle is from 87 to 95
            // passes neither this test nor the obtuse test.
            if (an1 < 87 && an2 < 87 && an3 < 87) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断钝角三角形
     */
    private boolean isDunjiaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // Passes if any angle is above 95.
            if (an1 > 95 || an2 > 95 || an3 > 95) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断等腰三角形
     */
    private boolean isDengyaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // Compares angles by exact double equality. Corners (0,0), (200,0), (100,100) feed
            // identical squared lengths into both base angles, so an1 equals an2 and the test
            // passes.
            if (an1 == an2 || an2 == an3 || an3 == an1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断等边三角形
     */
    private boolean isDengbianSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            // All three angles must be exactly equal as doubles.
            if (an1 == an2 && an1 == an3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 求p1、p2、p3在p2处的夹角（单位：度）
     */

    private double angle(Point p1, Point p2, Point p3) {
        // Applies the law of cosines at p2: a and b are the arms to p1 and p3, and c is the side
        // opposite. The cosine is clamped to [-1, 1] before acos. Dividing by 3.1415 makes a
        // straight angle about 180.005 and a right angle about 90.003. If p2 coincides with p1 or
        // p3, the ratio is 0/0, so the result is NaN. Every comparison with NaN is false, and
        // casting it to int, as isTixing() does, gives 0.
        double pi = 3.1415;
        double x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y, x3 = p3.x, y3 = p3.y;
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        //余弦定理求夹角弧度，再换算为角度
        return 180 * (Math.acos(Math.max(-1.0, Math.min(1.0, (a2 + b2 - c2) / (2 * a * b))))) / pi;
    }
}
