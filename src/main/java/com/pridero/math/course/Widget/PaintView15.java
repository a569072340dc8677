/*
 * Lays out a 7 by 7 grid of tappable dots, lets the player tap dots to draw a closed polygon, and
 * checks it against a target shape. The dots are created on the first measure, and each tap
 * records the dot in list and its center in pointlist. Tapping the first dot again closes the
 * polygon, disables the grid and runs calculation(). onDraw parses dataSource into list1 to fill
 * and outline the target, then strokes the player's path and fills it once it is closed.
 * calculation() removes straight-angle corners, runs the shape test chosen by type and count,
 * compares areas and reports through callback, and clean() resets the drawing for another try.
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

public class PaintView15 extends PaintBaseView {
    /**
     * Stays 0 until the dots exist; onMeasure can run many times, and this flag makes initButton
     * add the 49 dots only once.
     */
    int initialized = 0;
    /**
     * Stroke paint for outlines and the player's path; clean() restores its style and color.
     */
    private Paint mPaint = new Paint();
    /**
     * Fill paint for the target shape and the closed player polygon.
     */
    private Paint mPaint1 = new Paint();
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath11 = new Path();
    private Path mPath12 = new Path();
    /**
     * Number of corners the pruned polygon must have, or calculation() fails it. The four-point
     * tests read pointlist indexes 0 to 3, so types b to e need a count of 4.
     */
    private int count = 3;
    private boolean isfinal = false;
    /**
     * Letter a to j choosing the shape test in calculation(); any other value makes the check
     * fail.
     */
    private String type = "a";

    /**
     * Target shape as comma-separated v@h pairs, v the column and h the row, both counted from 1.
     * onDraw parses it on every draw, so it must hold at least one pair before the first draw.
     */
    public String dataSource;
    private Context context;
    /**
     * Dots the player has tapped, in order, without the closing tap; after calculation() it holds
     * only the corners that deletePoint keeps.
     */
    ArrayList<PaintImageView> list = new ArrayList<PaintImageView>();
    /**
     * Target dots parsed from dataSource, rebuilt on each draw.
     */
    ArrayList<PaintImageView> list1 = new ArrayList<PaintImageView>();
    private PaintImageView tempImage;
    /**
     * Centers matching list; calculation() rebuilds it from the pruned list, and the shape tests
     * read from it.
     */
    ArrayList<Point> pointlist = new ArrayList<>();
    ArrayList<Integer> arrayList1 = new ArrayList<Integer>();
    ArrayList<Integer> arrayList2 = new ArrayList<Integer>();

    int matchCount = 0;
    /**
     * deletePoint points this at the list it prunes, so afterwards it and list are the same
     * object.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<PaintImageView>();

    public PaintView15(Context context) {
        this(context, null);
    }

    public PaintView15(Context context, @Nullable AttributeSet attrs) {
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
        // Dots are placed from getMeasuredWidth(), so they are built here after super.onMeasure
        // has set it.
        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }
    }


    public void setDataSource(String string) {
        this.dataSource = string;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void initButton() {
//七行七列点阵，每格边长为宽度的八分之一
        // The grid is 7 by 7 with cells of width/8 and a half-cell margin. For example, a width of
        // 800 gives d = 100 and margin = 50, so dot 10 (row 1, column 3) sits at left 350, top
        // 150. Both branches compute margin + column * d.
        int d = this.getMeasuredWidth() / 8;
        int margin = d / 2;
        for (int i = 0; i < 49; i++) {
            int width = d;
            int height = d;
            int left;
            int top;
            if (i % 7 == 0) {
                left = margin;
                top = i / 7 * d + margin;
            } else {
                left = margin + i % 7 * (d);
                top = i / 7 * d + margin;
            }
            final PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            // Each dot decodes its own bitmap from path; jh_dot.png is the normal image and
            // jh_dot_b.png the tapped one.
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the most recently tapped dot shows the tapped image; the previous one
                    // goes back to normal.
                    if (tempImage != null) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap1));
                    }
                    PaintImageView im = (PaintImageView) v;
                    Bitmap bitmap3 = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap3));
                    // Center in this view's coordinates; a closed shape is found by comparing
                    // centers with the first dot's.
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;
                    im.centerX = centerX;
                    im.centerY = centerY;
                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    pointlist.add(point);

                    tempImage = im;
                    if (list.size() > 0) {
                        // Tapping the first dot again closes the shape: that dot is not added a
                        // second time, and the grid is disabled so later taps do nothing. The
                        // redraw posted here runs after calculation() has pruned list.
                        if (im.centerX == list.get(0).centerX && im.centerY == list.get(0).centerY) {
                            Bitmap bitmap2 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(bitmap2));
                            isfinal = true;
                            setViewEnable(false);
                            postInvalidate();
                            calculation();
                        } else {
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
        // list1 is rebuilt from dataSource before every draw, so the target follows the dots'
        // current layout.
        initContentView(dataSource);

        // The target is drawn first, filled with mPaint1 and then outlined with mPaint including
        // the edge back to its first dot, so the player's strokes lie on top. These paths are
        // reset only by clean().
        for (int i = 0; i < list1.size(); i++) {
            PaintImageView im = list1.get(i);
            if (i == 0) {
                mPath11.moveTo(im.centerX, im.centerY);
            } else {
                mPath11.lineTo(im.centerX, im.centerY);
            }
        }

        canvas.drawPath(mPath11, mPaint1);

        for (int i = 0; i < list1.size(); i++) {
            PaintImageView im = list1.get(i);
            if (i == 0) {
                mPath12.moveTo(im.centerX, im.centerY);
            } else {
                mPath12.lineTo(im.centerX, im.centerY);
            }
        }
        mPath12.lineTo(list1.get(0).centerX, list1.get(0).centerY);
        canvas.drawPath(mPath12, mPaint);

        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);
            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);
        // Once closed, the player's polygon is filled including the closing edge, then stroked
        // again over the fill so its outline stays visible.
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

    private void initContentView(String string) {
        // Cleared first because onDraw calls this on every draw.
        list1.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int v = Integer.parseInt(xy[0]);
            int h = Integer.parseInt(xy[1]);
            // Example: "3@2" gives index (2 - 1) * 7 + 3 = 10, child 9, which initButton placed at
            // row 1, column 2 counting from 0. This relies on children 0 to 48 being the dots in
            // tag order.
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            list1.add(imageView);
        }
    }

    @Override
    public void clean() {
        // Returns the view to its state before the first tap: paths emptied, player lists cleared,
        // grid enabled. list1 is left as it is because the next draw rebuilds it.
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }
        mPath.reset();
        mPath1.reset();
        mPath11.reset();
        mPath12.reset();
        list.clear();
        pointlist.clear();
        // Restores the same stroke style and color that the constructor set.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        setViewEnable(true);
        postInvalidate();
    }

    /**
     * Casts every child, so all children must be PaintImageView.
     */
    private void setViewEnable(boolean isable) {
        for (int g = 0; g < this.getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) this.getChildAt(g);
            paintImageView.setEnabled(isable);
        }
    }

    private void calculation() {
        boolean istrue = false;
        boolean finalResult = false;
        // deletePoint prunes list in place through arrayList, so list keeps only the corners, and
        // pointlist is rebuilt to match before any shape test reads it.
        deletePoint(list);

        list = arrayList;
        pointlist.clear();
        for (int i = 0; i < list.size(); i++) {
            Point point = new Point();
            point.x = list.get(i).centerX;
            point.y = list.get(i).centerY;
            pointlist.add(point);
        }

        if (isfinal) {
            // A wrong corner count fails before any shape test, for example a triangle drawn while
            // count is 4.
            if (list.size() != count) {
                istrue = false;
            } else {
                if (type.equals("a")) {
                    istrue = isSanjiaoxing();
                } else if (type.equals("b")) {
                    istrue = isZhengfangxing();
                } else if (type.equals("c")) {
                    istrue = isChangfangxing();
                } else if (type.equals("d")) {
                    istrue = isPingxingsibianxing();
                } else if (type.equals("e")) {
                    istrue = isTixing();
                } else if (type.equals("f")) {
                    istrue = isZhijiaoSanjiaoxing();
                } else if (type.equals("g")) {
                    istrue = isRuijiaoSanjiaoxing();
                } else if (type.equals("h")) {
                    istrue = isDunjiaoSanjiaoxing();
                } else if (type.equals("i")) {
                    istrue = isDengyaoSanjiaoxing();
                } else if (type.equals("j")) {
                    istrue = isDengbianSanjiaoxing();
                }
            }


            if (istrue) {
                double square = 0.0;
                double h_square = 0.0;
                //原图的底和高
                PaintImageView im1 = list1.get(0);
                PaintImageView im2 = list1.get(1);
                PaintImageView im3 = list1.get(2);
                // The base runs from the first point to the second, and the height is the distance
                // from the third point to the line through them.
                double yuantudi = PaintView15.this.distance(new Point(im1.centerX, im1.centerY), new Point(im2.centerX, im2.centerY));
                double yuantugao = PaintView15.this.distancePointToLine(new Point(im3.centerX, im3.centerY),new Point(im1.centerX, im1.centerY),new Point(im2.centerX, im2.centerY));
                //玩家画图底
                PaintImageView h_im1 = list.get(0);
                PaintImageView h_im2 = list.get(1);
                PaintImageView h_im3 = list.get(2);
                double h_yuantudi = PaintView15.this.distance(new Point(h_im1.centerX, h_im1.centerY), new Point(h_im2.centerX, h_im2.centerY));
                double h_yuantugao = PaintView15.this.distancePointToLine(new Point(h_im3.centerX, h_im3.centerY),new Point(h_im1.centerX, h_im1.centerY),new Point(h_im2.centerX, h_im2.centerY));

                // Three target points are treated as a triangle, giving base times height over
                // two, with the base and the height from the first three points of each shape.
                // Four points give the area from the corner coordinates taken in order.
                if (list1.size() == 3) {
                    square = yuantudi * yuantugao / 2;
                    h_square = h_yuantudi * h_yuantugao / 2;
                } else if (list1.size() == 4) {
                    square = polygonArea(list1);
                    h_square = polygonArea(list);
                }
                double tempSquare = square*1.0;
                // tempSquare equals square, so this passes when the player's area lies strictly
                // within 100 square pixels of the target's. Example: a target of 20000 accepts
                // 19950 but rejects 20100. If the target has neither 3 nor 4 points, both areas
                // stay 0.0 and the check passes.
                if (tempSquare-100<square&&square<100+tempSquare&&tempSquare-100<h_square&&h_square<100+tempSquare) {
                    finalResult = true;
                }
            }
        }
        // The result is reported once per closed shape; false covers a wrong count, a failed shape
        // test or an area too far from the target.
        if (callback != null) {
            callback.result(finalResult);
        }
    }

    /**
     * Removes each pair of equal entries, compared with ==, from both lists, counts them in
     * matchCount and restarts through recursion. The arguments become the fields arrayList1 and
     * arrayList2 and are changed in place.
     */
    private void Compare(ArrayList<Integer> pArr1, ArrayList<Integer> pArr2) {

        arrayList1 = pArr1;
        arrayList2 = pArr2;
        for (int i = 0; i < arrayList1.size(); i++) {
            Integer i1 = arrayList1.get(i);
            for (int j = 0; j < arrayList2.size(); j++) {
                Integer i2 = arrayList2.get(j);
                if (i1 == i2) {
                    arrayList1.remove(i);
                    arrayList2.remove(j);
                    matchCount++;
                    Compare(arrayList1, arrayList2);
                }
            }
        }
    }

    //去掉与相邻两点共线（没有夹角）的点
    private void deletePoint(ArrayList<PaintImageView> list) {
        // An angle near 180 or near 0 at the middle of three consecutive points marks a point on a
        // straight line, so it is removed and the scan restarts through recursion. Example: (0,0),
        // (100,0), (200,0) gives about 180.005 at (100,0), so (100,0) goes. The upper bound of 182
        // allows for angle() returning slightly more than 180.
        arrayList = list;
        if (list.size() > 2) {
            for (int i = 0; i < list.size() - 2; i++) {
                Point p = new Point(list.get(i).centerX, list.get(i).centerY);
                Point p1 = new Point(list.get(i + 1).centerX, list.get(i + 1).centerY);
                Point p2 = new Point(list.get(i + 2).centerX, list.get(i + 2).centerY);
                double an = angle(p, p1, p2);
                if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                    arrayList.remove(i + 1);
                    deletePoint(arrayList);
                }
            }
            // Fewer than three points leave no wrap-around corner to test.
            if (arrayList.size() < 3) {
                return;
            }
            // The wrap-around corners come next, starting with the first point, measured between
            // the last and second points.
            Point p3 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p4 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p5 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            double an = angle(p3, p4, p5);
            if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                arrayList.remove(0);
            }
            // Then the last point, measured between the second-to-last and the first point, with a
            // slightly wider band near 0.
            Point p6 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
            Point p7 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p8 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            double an1 = angle(p6, p7, p8);
            if ((177 < an1 && an1 < 182) || (-3 < an1 && an1 < 3)) {
                arrayList.remove(arrayList.size() - 1);
            }
        }
    }

    //求点到线段的距离
    private double distancePointToLine(Point p1, Point p2, Point p3) {
        // Taking distance(p1, p2) as the hypotenuse, cosX * xie is its projection onto the
        // direction of p2p3, and Pythagoras gives the perpendicular distance from p1 to the whole
        // line through p2 and p3. Example: p1 (0,100), p2 (0,0), p3 (100,0) gives cosine 0, d 0
        // and a result of 100.
        double cosX = angleCosx(p1, p2, p3);
        double xie = PaintView15.this.distance(p1, p2);
        double d = cosX * xie;
        return Math.sqrt((xie * xie) - (d * d));
    }

    //求p2处夹角的余弦值
    private double angleCosx(Point p1, Point p2, Point p3) {
        // Law of cosines with a and b the sides meeting at p2 and c the side opposite; if p2
        // equals p1 or p3, 0/0 gives NaN.
        double x1 = p1.x;
        double y1 = p1.y;

        double x2 = p2.x;
        double y2 = p2.y;

        double x3 = p3.x;
        double y3 = p3.y;

        double a2 = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));//AB
        double b2 = ((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2)); //BC
        double c2 = ((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3));//AC
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        // 由三角函数的余弦定理
        return (a2 + b2 - c2) / (2 * a * b);//计算角度的余弦值。
    }

    private boolean isSanjiaoxing() {
        // calculation() has already required list.size() == count, so this only reports whether
        // that count is 3.
        return list.size() == 3;
    }

    private boolean isZhengfangxing() {
        // The test requires equal diagonals, adjacent sides 0-1 and 1-2 equal, and opposite sides
        // 0-1 and 2-3, 1-2 and 3-0 equal. Dot centers are integer pixels, and the comparisons are
        // exact.
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));


        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));

        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = false;
        boolean s1 = false;
        boolean s2 = false;
        if (dis == dis1) {
            s = true;
        }
        if (dis2 == dis3) {
            s1 = true;
        }
        if (dis2 == dis5 && dis3 == dis4) {
            s2 = true;
        }

        return s && s1 && s2;
    }

    private boolean isChangfangxing() {
        // Same measurements as isZhengfangxing, but adjacent sides 0-1 and 1-2 must differ, so a
        // square is rejected here.
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));


        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));

        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = false;
        boolean s1 = false;
        boolean s2 = false;
        if (dis == dis1) {
            s = true;
        }
        if (dis2 == dis3) {
            s1 = true;
        }
        if (dis2 == dis5 && dis3 == dis4) {
            s2 = true;
        }
        return s && !s1 && s2;
    }

    private boolean isPingxingsibianxing() {
        // The diagonals must differ, and opposite sides 0-1 and 2-3, 1-2 and 3-0 must be equal.
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));


        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));

        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = false;
        boolean s2 = false;
        if (dis == dis1) {
            s = true;
        }
        if (dis2 == dis5 && dis3 == dis4) {
            s2 = true;
        }
        return !s && s2;
    }

    private boolean isTixing() {
        // Each side's direction is measured against a horizontal ray from its end vertex,
        // truncated to whole degrees and negated when the side points up. A trapezoid needs
        // exactly one pair of opposite sides with equal directions.
        int an = (int) angle(pointlist.get(0), pointlist.get(1), new Point(pointlist.get(1).x + 10, pointlist.get(1).y)) * (pointlist.get(0).y < pointlist.get(1).y ? -1 : 1);
        int an1 = (int) angle(pointlist.get(1), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(1).y < pointlist.get(2).y ? -1 : 1);
        int an2 = (int) angle(pointlist.get(3), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(3).y < pointlist.get(2).y ? -1 : 1);
        int an3 = (int) angle(pointlist.get(0), pointlist.get(3), new Point(pointlist.get(3).x + 10, pointlist.get(3).y)) * (pointlist.get(0).y < pointlist.get(3).y ? -1 : 1);
        // Example: (0,0), (300,0), (200,100), (100,100) give an 180, an2 180, an1 -45 and an3
        // -135, so only sides 0-1 and 3-2 match and the result is true.
        return an == an2 && an1 != an3 || an1 == an3 && an != an2;
    }

    private boolean isZhijiaoSanjiaoxing() {
        if (list.size() == 3) {
            // an1 is the angle at point 1, an2 the angle at point 0 and an3 the angle at point 2.
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // A right angle is accepted within 5 degrees either way.
            if ((an1 > 85 && an1 < 95) || (an2 > 85 && an2 < 95) || (an3 > 85 && an3 < 95)) {
                return true;
            }
        }
        return false;
    }

    private boolean isRuijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // All three angles must be below 87, so a largest angle from 87 up to 95 counts as
            // neither acute nor obtuse.
            if (an1 < 87 && an2 < 87 && an3 < 87) {
                return true;
            }
        }
        return false;
    }

    private boolean isDunjiaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // Obtuse means any angle above 95 degrees.
            if (an1 > 95 || an2 > 95 || an3 > 95) {
                return true;
            }
        }
        return false;
    }

    private boolean isDengyaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // Angles are compared exactly, so two of them must come out bit-for-bit equal from
            // angle().
            if (an1 == an2 || an2 == an3 || an3 == an1) {
                return true;
            }
        }
        return false;
    }

    private boolean isDengbianSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            // All three angles must be exactly equal.
            if (an1 == an2 && an1 == an3) {
                return true;
            }
        }
        return false;
    }


    /**
     * 求线段p1p2与p2p3在p2处的夹角
     *
     * @return 夹角的角度值
     */

    private double angle(Point p1, Point p2, Point p3) {

        // With pi at 3.1415 the result runs from 0 to about 180.005 rather than 180, and the bands
        // in deletePoint allow for this.
        double pi = 3.1415;
        double x1 = p1.x;
        double y1 = p1.y;

        double x2 = p2.x;
        double y2 = p2.y;

        double x3 = p3.x;
        double y3 = p3.y;

        double a2 = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));//AB
        double b2 = ((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2)); //BC
        double c2 = ((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3));//AC
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        // 由三角函数的余弦定理
        double pos = (a2 + b2 - c2) / (2 * a * b);//计算角度的余弦值。
        // Clamping keeps acos defined when rounding pushes the cosine just outside -1 to 1, as can
        // happen for three collinear points.
        double angle = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));
        return (180 * angle) / pi;//将弧度值转换为角度。

    }

}
