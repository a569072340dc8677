/*
 * Lets the user tap dots on a 7-by-7 grid to draw a closed polygon, then checks whether it matches
 * a requested shape and size. The first measure pass builds the dots. Each tap highlights a dot,
 * appends it to list and queues a redraw of the open outline. Tapping the first dot again closes
 * the shape, disables the dots and runs calculation, which drops vertices lying on a straight
 * line, picks a shape test by the type letter, compares one side and its altitude with bottom and
 * height in dot widths, and reports through callback. clean() clears all of this so a new shape
 * can be drawn.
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

public class PaintView2 extends PaintBaseView {

    /**
     * Guards onMeasure so the background and the dot grid are built once. onMeasure can run many
     * times, and without this flag every pass would add another 49 dots.
     */
    int initialized = 0;

    private Paint mPaint = new Paint();

    private Paint mPaint1 = new Paint();

    private Path mPath = new Path();

    private Path mPath1 = new Path();

    /**
     * Number of vertices the drawn shape must have after straight-line points are dropped. Any
     * other count fails the check in calculation.
     */
    private int count = 3;

    private Context context;

    /**
     * Set when the user taps the first dot again. onDraw then fills and closes the outline, and
     * clean() clears it.
     */
    private boolean isfinal = false;

    /**
     * The most recently tapped dot, which shows the highlighted image until the next tap or
     * clean() restores the plain one.
     */
    private PaintImageView tempImage;

    /**
     * Letter that picks the shape test in calculation, a to j. Any other letter leaves the shape
     * test false.
     */
    private String type = "a";

    /**
     * Required altitude in dot widths. calculation multiplies it by a vertex view's width to get
     * pixels.
     */
    private int height = 1;

    /**
     * Required length of the base side in dot widths.
     */
    private int bottom = 1;

    /**
     * Required length of the side opposite the base for type e, in dot widths. A value of 0 skips
     * that check.
     */
    private int top = 0;

    /**
     * Tapped dots in order. After calculation it holds only the vertices left once straight-line
     * points are removed.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();

    /**
     * Centres of the tapped dots. calculation rebuilds it from list, so the shape tests index the
     * simplified vertices 0 to n-1.
     */
    ArrayList<Point> pointlist = new ArrayList<>();

    /**
     * Working list for deletePoint. deletePoint assigns it the list it is given, so both fields
     * name the same ArrayList afterwards.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    public PaintView2(Context context) {
        this(context, null);
    }

    /**
     * mPaint strokes the outline and mPaint1 fills the closed shape in a lighter colour. Both use
     * 8 px width with round caps and joins.
     */
    public PaintView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);//线条的宽度
        mPaint.setStrokeCap(Paint.Cap.ROUND);//样式
        mPaint.setStrokeJoin(Paint.Join.ROUND);//结合处的样子
        //设置空心
        mPaint.setStyle(Paint.Style.STROKE);//设置性
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8f);//线条的宽度
        mPaint1.setStrokeCap(Paint.Cap.ROUND);//样式
        mPaint1.setStrokeJoin(Paint.Join.ROUND);//结合处的样子
        mPaint1.setStyle(Paint.Style.FILL);//设置性
        mPaint1.setColor(Color.parseColor("#81CCF7"));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first, because initButton sizes the grid from getMeasuredWidth.
        // initBg runs before the dots are added.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (initialized == 0) {
            initBg();
            initialized = 1;
            initButton();
        }

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHeightLen(int height) {
        this.height = height;
    }

    public void setBottomLen(int bottom) {
        this.bottom = bottom;
    }

    public void setTopLen(int top) {
        this.top = top;
    }

    /**
     * Lays out 49 dots in 7 rows of 7. Each cell is an eighth of the measured width, with half a
     * cell of margin. For w = 800, w1 = 100 and margin = 50. Dot i = 10 sits in row 1, column 3,
     * so left = 50 + 300 = 350 and top = 100 + 50 = 150.
     */
    public void initButton() {

        int w = getMeasuredWidth();

        int w1 = w / 8;

        int margin = w1 / 2;

        for (int i = 0; i < 49; i++) {

            int width = w1;

            int height = w1;

            int left;

            int top;

            // For the first column the general formula gives the same left, since (i % 7) * w1 is
            // 0.
            if (i % 7 == 0) {
                left = margin;
                top = (i / 7) * w1 + margin;

            } else {
                left = margin + (i % 7) * w1;
                top = (i / 7) * w1 + margin;
            }
            PaintImageView imageView = new PaintImageView(context);

            // The tag is the dot's grid index, 0 to 48, row by row.
            imageView.setTag(i);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

            params.leftMargin = left;

            params.topMargin = top;

            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");

            imageView.setImageBitmap(small(bitmap));

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            imageView.setLayoutParams(params);

            addView(imageView);

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Restores the previous dot's plain image before highlighting this one, so at
                    // most one dot shows the highlighted image.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }

                    PaintImageView im = (PaintImageView) v;

                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");

                    im.setImageBitmap(small(bitmap));

                    // The centres come from the view's layout position, so they are valid only
                    // after layout. onDraw, getOtherPoint and calculation read these stored fields
                    // rather than the view.
                    int centerX = im.getLeft() + im.getWidth() / 2;

                    int centerY = im.getTop() + im.getHeight() / 2;

                    im.centerX = centerX;

                    im.centerY = centerY;

                    Point point = new Point();

                    point.x = centerX;
                    point.y = centerY;

                    // The point is recorded even for the closing tap. calculation clears and
                    // rebuilds pointlist, so that duplicate never reaches the shape tests.
                    pointlist.add(point);

                    tempImage = im;

                    // A tap on a dot whose centre equals the first entry closes the shape, and
                    // that dot is not added a second time. The redraw is only queued, so it runs
                    // after calculation has replaced list with the simplified vertices.
                    if (list.size() > 0) {

                        if (im.centerX == list.get(0).centerX && im.centerY == list.get(0).centerY) {

                            Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");

                            tempImage.setImageBitmap(small(bitmap1));

                            isfinal = true;

                            // Disabling the dots stops further taps until clean() re-enables them.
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

        // mPath and mPath1 are reset only in clean(), so each call appends the current vertices to
        // whatever they already hold.
        for (int i = 0; i < list.size(); i++) {

            PaintImageView im = list.get(i);

            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);

            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }

        }

        canvas.drawPath(mPath, mPaint);

        // Once the shape is closed, the polygon is filled first and the outline drawn after, so
        // the stroke lies on top of the fill. The lineTo back to list.get(0) adds the closing
        // edge.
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


    /**
     * Undoes a finished or partial drawing by clearing both paths and both lists, restoring the
     * stroke paint and re-enabling every dot. Only tempImage needs its plain image back, because
     * each tap already restores the previous dot.
     */
    @Override
    public void clean() {

        isfinal = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");

        if (tempImage != null)
            tempImage.setImageBitmap(small(bitmap));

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
     * Simplifies the tapped polygon, checks the vertex count and the shape, then looks for a side
     * whose pixel length, truncated to int, equals bottom dot widths exactly, with the altitude to
     * it within 3 px of height dot widths. Once one side passes, later sides of a triangle or
     * quadrilateral cannot turn the result back to false. Every branch ends by sending the result
     * to callback.
     */
    private void calculation() {

        boolean istrue = false;

        boolean finalResult = false;

        deletePoint(list);

        // deletePoint left arrayList naming the same object as list, so this keeps the simplified
        // vertices.
        list = arrayList;

        pointlist.clear();

        for (int i = 0; i < list.size(); i++) {
            Point point = new Point();
            point.x = list.get(i).centerX;
            point.y = list.get(i).centerY;
            pointlist.add(point);
        }

        if (isfinal) {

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

            // Worked example with dot width 100, bottom = 4 and height = 3. The side from (50,50)
            // to (450,50) is 400 and matches. The third vertex (250,350) is 300 px from that line,
            // inside 297 to 303, so the result is true.
            if (istrue) {

                int bottomLen = bottom * list.get(0).getWidth();

                int heightLen = height * list.get(0).getWidth();

                for (int i = 0; i < list.size(); i++) {
                    Point p1 = new Point(list.get(i).centerX, list.get(i).centerY);
                    Point p2 = new Point();
                    if (i == list.size() - 1) {
                        p2.x = list.get(0).centerX;
                        p2.y = list.get(0).centerY;
                    } else {
                        p2.x = list.get(i + 1).centerX;
                        p2.y = list.get(i + 1).centerY;
                    }

                    double distance = distance(p1, p2);

                    if ((int) distance == bottomLen) {

                        // These are the vertices not on this side: one for a triangle, two for a
                        // quadrilateral. A quadrilateral's two must be about equally far from the
                        // side, which makes the opposite side parallel to it.
                        ArrayList<Point> plist = getOtherPoint(p1, p2);

                        if (plist.size() == 1) {
                            double h = distancePointToLine(plist.get(0), p1, p2);
                            if ((int) h >= heightLen - 3 && (int) h <= heightLen + 3) {
                                finalResult = true;
                            }

                        } else if (plist.size() == 2) {
                            // Type e with top set also requires the opposite side to be top dot
                            // widths long, within 5 px.
                            if (type.equals("e") && top > 0) {
                                double h = distancePointToLine(plist.get(0), p1, p2);
                                double h1 = distancePointToLine(plist.get(1), p1, p2);
                                if ((int) h >= (int) h1 - 3 && (int) h <= (int) h1 + 3) {
                                    if ((int) h1 >= heightLen - 3
                                            && (int) h1 <= heightLen + 3) {
                                        double shangdi = distance(plist.get(0), plist.get(1));
                                        int topLen = top * list.get(0).getWidth();
                                        if (shangdi >= topLen - 5 && shangdi <= topLen + 5) {
                                            finalResult = true;
                                        }
                                    }
                                }

                            } else {
                                double h = distancePointToLine(plist.get(0), p1, p2);
                                double h1 = distancePointToLine(plist.get(1), p1, p2);
                                if ((int) h >= (int) h1 - 3 && (int) h <= (int) h1 + 3) {
                                    if ((int) h1 >= heightLen - 3
                                            && (int) h1 <= heightLen + 3) {
                                        finalResult = true;
                                    }
                                }
                            }
                        } else {
                            // With five or more vertices there are three or more other points, and
                            // the side fails.
                            finalResult = false;
                        }
                    }
                }

            }

        }

        // With no callback set, the result is dropped.
        if (callback != null) {
            callback.result(finalResult);
        }

    }

    /**
     * Perpendicular distance from p1 to the line through p2 and p3. The projection of p1-p2 on
     * that line is cos times its length, and Pythagoras gives the rest. For p1 = (0,3), p2 =
     * (0,0), p3 = (4,0), the cosine is 0, so the result is 3.
     */
    private double distancePointToLine(Point p1, Point p2, Point p3) {

        double cosX = angleCosx(p1, p2, p3);

        double xie = distance(p1, p2);

        double d = cosX * xie;

        return Math.sqrt(xie * xie - d * d);
    }

    /**
     * Removes vertices where the path runs straight on or folds back. For each run of three
     * consecutive vertices, a middle angle within 2 degrees of 0 or 180 drops the middle vertex,
     * and the method recurses on the shortened list. For (50,50), (150,50), (250,50) the angle at
     * (150,50) is about 180, so that point goes. The passed list is edited in place.
     */
    private void deletePoint(ArrayList<PaintImageView> list) {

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

            // The wrap-around checks below read the first two and last two entries, so they need
            // at least three vertices.
            if (arrayList.size() < 3) {
                return;
            }
            // The closing edge runs from the last vertex back to the first, so the first vertex is
            // tested between the last and the second. If they line up, the first entry is dropped.
            Point p3 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p4 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p5 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);

            double an = angle(p3, p4, p5);
            if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                arrayList.remove(0);
            }

            // The last vertex is tested between the second-last and the first. Here the band near
            // 0 is 3 degrees wide.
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
     * Casts every child to PaintImageView, so it requires every child of this layout to be one.
     * Any other view throws a ClassCastException.
     */
    private void setViewEnable(boolean enable) {
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }

    /**
     * Cosine of the angle at p2 by the law of cosines, where a and b are the sides meeting at p2
     * and c is the side opposite. For p1 = (0,3), p2 = (0,0), p3 = (4,0), this is (9 + 16 - 25) /
     * 24 = 0.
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
     * Collects centres from list that match neither endpoint by coordinates. A vertex listed twice
     * is collected twice.
     */
    private ArrayList<Point> getOtherPoint(Point p1, Point p2) {
        ArrayList<Point> pointList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            PaintImageView imageView = list.get(i);
            boolean j1 = !(p1.x == imageView.centerX && p1.y == imageView.centerY);
            boolean j2 = !(p2.x == imageView.centerX && p2.y == imageView.centerY);

            if (j1 && j2) {
                Point point = new Point();
                point.x = imageView.centerX;
                point.y = imageView.centerY;
                pointList.add(point);
            }
        }

        return pointList;
    }

    /**
     * Only the vertex count is checked. calculation has already required it to equal count.
     */
    private boolean isSanjiaoxing() {
        return list.size() == 3;
    }

    private boolean isZhengfangxing() {

        // The distances are compared with exact equality. Diagonals 0-2 and 1-3 must match,
        // adjacent sides 0-1 and 1-2 must match, and opposite sides 0-1 and 2-3, 1-2 and 3-0 must
        // match.
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));

        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));

        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));

        boolean s, s1, s2;
        if (dis == dis1) {
            s = true;
        } else {
            s = false;
        }
        if (dis2 == dis3) {
            s1 = true;
        } else {
            s1 = false;
        }
        if (dis2 == dis5 && dis3 == dis4) {
            s2 = true;
        } else {
            s2 = false;
        }
        return s && s1 && s2;
    }

    /**
     * Uses the same measurements as the square test, but adjacent sides 0-1 and 1-2 must differ,
     * so a square is rejected. Take corners (50,50), (250,50), (250,150), (50,150): the diagonals
     * match and the opposite sides are 200 and 100, while the adjacent sides 200 and 100 differ,
     * so it passes.
     */
    private boolean isChangfangxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));

        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));

        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));

        boolean s, s1, s2;
        if (dis == dis1) {
            s = true;
        } else {
            s = false;
        }
        if (dis2 == dis3) {
            s1 = true;
        } else {
            s1 = false;
        }
        if (dis2 == dis5 && dis3 == dis4) {
            s2 = true;
        } else {
            s2 = false;
        }
        return s && !s1 && s2;
    }

    private boolean isPingxingsibianxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));

        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));

        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));

        boolean s, s2;
        if (dis == dis1) {
            s = true;
        } else {
            s = false;
        }

        if (dis2 == dis5 && dis3 == dis4) {
            s2 = true;
        } else {
            s2 = false;
        }
        // Unequal diagonals, with both pairs of opposite sides of equal length.
        return !s && s2;
    }

    private boolean isTixing() {

        // Each value is a side's direction against a horizontal ray pointing right, from 0 to 180,
        // truncated to int and negated when the side points up. an and an2 compare sides 0-1 and
        // 2-3, an1 and an3 compare sides 1-2 and 3-0. Exactly one parallel pair is required.
        int an = (int) angle(pointlist.get(0), pointlist.get(1), new Point(pointlist.get(1).x + 10, pointlist.get(1).y)) * (pointlist.get(0).y < pointlist.get(1).y ? -1 : 1);
        int an1 = (int) angle(pointlist.get(1), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(1).y < pointlist.get(2).y ? -1 : 1);
        int an2 = (int) angle(pointlist.get(3), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(3).y < pointlist.get(2).y ? -1 : 1);
        int an3 = (int) angle(pointlist.get(0), pointlist.get(3), new Point(pointlist.get(3).x + 10, pointlist.get(3).y)) * (pointlist.get(0).y < pointlist.get(3).y ? -1 : 1);


        return (an == an2 && an1 != an3) || (an1 == an3 && an != an2);
    }

    /**
     * an1, an2 and an3 are the angles at vertices 1, 0 and 2. Any one strictly between 85 and 95
     * degrees counts as a right angle.
     */
    private boolean isZhijiaoSanjiaoxing() {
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
     * Requires all three angles to be below 87 degrees. A largest angle from 87 to 95 passes
     * neither this test nor the obtuse one.
     */
    private boolean isRuijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            if (an1 < 87 && an2 < 87 && an3 < 87) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any angle above 95 degrees makes the triangle obtuse.
     */
    private boolean isDunjiaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            if (an1 > 95 || an2 > 95 || an3 > 95) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two of the three angles must be exactly equal as doubles, with no tolerance.
     */
    private boolean isDengyaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            if (an1 == an2 || an2 == an3 || an3 == an1) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three angles must be exactly equal as doubles, with no tolerance.
     */
    private boolean isDengbianSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));

            if (an1 == an2 && an1 == an3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Angle at p2 in degrees, found by the law of cosines. The cosine is clamped to [-1, 1] so
     * rounding cannot push acos out of range. Because pi is taken as 3.1415, results run slightly
     * above true degrees: a right angle comes out near 90.003 and a straight line near 180.005,
     * which still falls inside the 177 to 182 band deletePoint uses.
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

        double angle = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));

        return 180 * angle / pi;
    }
}
