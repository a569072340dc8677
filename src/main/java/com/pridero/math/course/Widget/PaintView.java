/*
 * Lets the user draw a polygon on a 7 by 7 dot grid and checks whether it is the shape selected by
 * type. The grid is built once on the first measure pass, so setPath must already have been
 * called. Each tap highlights a dot, appends it to list and redraws the open outline. Tapping the
 * first vertex again closes the shape: the dots are disabled, onDraw fills the shape, and
 * calculation drops repeated and straight-through vertices, rebuilds pointlist from list and
 * reports the verdict through callback. clean resets list, pointlist, the paths and isfinal so a
 * new attempt can start.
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

public class PaintView extends PaintBaseView {
    /**
     * Stays 0 until the dot grid has been built. onMeasure can run many times, and building again
     * would add a second set of 49 dots.
     */
    int initState = 0;
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Path mPath = new Path();
    private Path mPath1 = new Path();

    /**
     * Number of vertices the simplified polygon must have before any shape test runs; the default
     * is 3.
     */
    private int count = 3;
    /**
     * Becomes true once the polygon is closed. It switches onDraw to the filled, closed outline
     * and gates the tests in calculation.
     */
    private boolean isfinal = false;
    /**
     * Letter that chooses the shape test in calculation; a letter with no matching branch leaves
     * the verdict false.
     */
    private String type = "a";

    /**
     * The dot currently shown with the highlighted image; it is restored to the plain image on the
     * next tap or in clean.
     */
    private PaintImageView tempImage;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //创建画笔
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);//设置笔粗细
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);//笔出现圆角弧度
        mPaint.setStyle(Paint.Style.STROKE);//设置填充样式
        mPaint.setColor(Color.parseColor("#1c9cf6"));//设置画笔颜色

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);//笔出现圆角弧度
        mPaint1.setStyle(Paint.Style.FILL);//设置填充样式
        mPaint1.setColor(Color.parseColor("#81CCF7"));//设置画笔颜色
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initState == 0) {
            initBg();
            initState=1;
            initButton();
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Tapped dots in drawing order, which are the polygon's vertices. pointlist holds their
     * centres as Points; calculation rebuilds it from list so the shape tests read the same
     * vertices in the same order.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    ArrayList<Point> pointlist = new ArrayList<>();

    public void initButton() {
        // Example: a measured width of 800 gives d=100 and margin=50, so dot 9 (row 1, column 2)
        // sits at left 250, top 150. The seventh column ends at 750, leaving the same 50 on the
        // right.
        int d = getMeasuredWidth() / 8;//gridvew按钮的长宽
        int margin = d / 2;//起始margin

        for (int i = 0; i < 49; i++) {
            int width = d;
            int height = d;
            int left;
            int top;
            if (i % 7 == 0) {
                left = margin;//每个按钮，起始是不同的，由margin + 宽度差，或者margin + 高度差计算
                top = i / 7 * d + margin;
            } else {
                left = margin + (i % 7) * d;
                top = (i / 7) * d + margin;
            }
            final PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one dot is highlighted at a time: the previous one goes back to the
                    // plain image before this one is highlighted.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }

                    PaintImageView im = (PaintImageView) view;
                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap));

                    // The centre comes from the dot's laid-out position inside this layout, which
                    // is the coordinate space onDraw paints in.
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;

                    im.centerX = centerX;
                    im.centerY = centerY;

                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;

                    // When exactly one point is stored, a new point is kept only if it differs
                    // from that point in both x and y. Otherwise every tap is kept.
                    if (pointlist.size() == 1) {
                        Point mPoint = pointlist.get(0);
                        if (centerX != mPoint.x && centerY != mPoint.y) {
                            pointlist.add(point);
                        }
                    } else {
                        pointlist.add(point);
                    }


                    tempImage = im;

                    // isrepeat ends true only when every vertex so far sits on the first one's
                    // centre, for example after tapping the same dot twice. In that case the tap
                    // is appended instead of closing a one-point shape.
                    boolean isrepeat=true;
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            PaintImageView imageView = list.get(i);
                            if (!(imageView.centerX == list.get(0).centerX && imageView.centerY == list.get(0).centerY)) {
                                isrepeat = false;
                            }
                        }

                        // This is the closing tap: it lands on the first vertex, and some other
                        // vertex exists. Example: taps on A, B, A close with list [A, B]. The
                        // closing tap is not appended, because onDraw draws the last edge back to
                        // list.get(0).
                        if (im.centerX == list.get(0).centerX && im.centerY == list.get(0).centerY && !isrepeat) {
                            Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(bitmap1));
                            isfinal = true;

                            // Disabling every dot stops further taps until clean re-enables them.
                            setViewEnable(false);

                            // The redraw is only posted, so it runs after calculation has
                            // simplified list in place, and the fill is drawn from the simplified
                            // vertices.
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
        // Open outline through every vertex in tap order, stroked with mPaint.
        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);
            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);

        // For a closed shape, mPath1 runs back to the first vertex and is filled with mPaint1.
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

        // The outline is stroked again after the fill so it stays on top of it.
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

        isfinal = false;

        // Restoring tempImage is enough, since at most one dot shows the highlighted image.
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }

        // Clearing the paths and lists, together with isfinal false, makes the next onDraw paint
        // only the grid. mPaint's style and colour go back to the values set in the constructor.
        mPath.reset();
        mPath1.reset();
        list.clear();
        pointlist.clear();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        setViewEnable(true);
        postInvalidate();
    }

    private void calculation() {
        boolean istrue = false;

        // deletePoint simplifies list in place: it points arrayList at the same object, so the
        // assignment below keeps that same list.
        deletePoint(list);

        list = arrayList;

        // Rebuilt so that pointlist.get(i) is the centre of list.get(i). The filtering done on
        // pointlist while drawing is discarded.
        pointlist.clear();
        for (int i = 0; i < list.size(); i++) {
            Point point = new Point();
            point.x = list.get(i).centerX;
            point.y = list.get(i).centerY;

            pointlist.add(point);
        }

        // The click handler sets isfinal before calling this method, so this branch runs there. A
        // vertex count other than count gives false before any shape test. The four-point tests
        // index pointlist up to 3, so count must be at least 4 for types b to e.
        if (isfinal) {
            if (list.size() != count) {
                istrue = false;
            } else if (type.equals("a")) {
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

        // Without a callback the verdict is dropped.
        if (callback != null) {
            callback.result(istrue);
        }
    }

    ArrayList<PaintImageView> arrayList = new ArrayList<>();

    /**
     * Removes vertices that add no corner: a vertex equal to its predecessor, or one whose angle
     * between its neighbours is near 180 degrees (straight through) or near 0 (doubling back).
     * Each removal recurses on the shortened list. Example: (0,0), (100,0), (200,0), (200,100) has
     * 180 degrees at (100,0), so that vertex is removed, leaving three.
     */
    private void deletePoint(ArrayList<PaintImageView> list) {
        arrayList = list;

        for (int i = 0; i < list.size() - 2; i++) {
            Point p = new Point(list.get(i).centerX, list.get(i).centerY);
            Point p1 = new Point(list.get(i + 1).centerX, list.get(i + 1).centerY);
            Point p2 = new Point(list.get(i + 2).centerX, list.get(i + 2).centerY);
            if (p.equals(p1)) {
                arrayList.remove(i + 1);
                deletePoint(arrayList);
            }
            double an = angle(p, p1, p2);
            if ((177 < an && an < 182) || (-2 < an && an < +2)) {
                arrayList.remove(i + 1);
                deletePoint(arrayList);
            }
        }

        // Fewer than three vertices have no wrap-around corners to test, and the indices below
        // need at least two.
        if (arrayList.size() < 3) {
            return;
        }
        // These are the wrap-around corners. First comes the angle at vertex 0 between the last
        // and second vertices, then the angle at the last vertex between the second-to-last and
        // the first. The second test uses a 3 degree margin near 0.
        Point p = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point p1 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        Point p2 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
        double an = angle(p, p1, p2);
        if ((177 < an && an < 182) || (-2 < an && an < +2)) {
            arrayList.remove(0);
        }

        Point p5 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
        Point p6 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
        Point p7 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
        double an1 = angle(p5, p6, p7);
        if ((177 < an1 && an1 < 182) || (-3 < an1 && an1 < +3)) {
            arrayList.remove(arrayList.size() - 1);
        }

    }

    /**
     * Every child must be a PaintImageView, because each one is cast; initButton adds only dots to
     * this layout.
     */
    private void setViewEnable(boolean enable) {
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }

    /**
     * True only with exactly three vertices, so any closed three-vertex shape passes.
     */
    private boolean isSanjiaoxing() {
        if (list.size() == 3) {
            return true;
        }
        return false;
    }

    /**
     * Needs four points. True when diagonals 0-2 and 1-3 match and sides 0-1, 1-2, 2-3 and 3-0 all
     * match. Example: (0,0), (100,0), (100,100), (0,100) has sides of 100 and both diagonals
     * sqrt(20000).
     */
    private boolean isZhengfangxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(0), pointlist.get(1));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));

        boolean s;
        boolean s1;
        boolean s2;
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
        if (dis4 == dis5) {
            s2 = true;
        } else {
            s2 = false;
        }

        if (s && s1 && s2 && dis3 == distance(pointlist.get(3), pointlist.get(0))) {
            return true;
        } else
            return false;
    }

    /**
     * Uses the same measurements as the square test, but side 0-1 must differ from side 1-2, so
     * squares fail. Example: (0,0), (200,0), (200,100), (0,100) has sides 200, 100, 200, 100 and
     * two diagonals of sqrt(50000).
     */
    private boolean isChangfangxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(0), pointlist.get(1));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));

        boolean s;
        boolean s1;
        boolean s2;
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
        if (dis4 == dis5) {
            s2 = true;
        } else {
            s2 = false;
        }

        if (s && !s1 && s2 && dis3 == distance(pointlist.get(3), pointlist.get(0))) {
            return true;
        } else
            return false;
    }

    /**
     * Needs unequal diagonals, so rectangles and squares fail. It also needs sides 0-1 and 2-3 to
     * be equal, and the vector from point 0 to 1 to match the one from 3 to 2. Example: (0,0),
     * (200,0), (300,100), (100,100) gives both vectors (200,0) and diagonals sqrt(100000) and
     * sqrt(20000), so it passes.
     */
    private boolean isPingxingsibianxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(0), pointlist.get(1));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));

        boolean s;
        boolean s2;
        if (dis == dis1) {
            s = true;
        } else {
            s = false;
        }
        if (dis4 == dis5) {
            s2 = true;
        } else {
            s2 = false;
        }

        if (!s && s2 && pointlist.get(1).x - pointlist.get(0).x == pointlist.get(2).x - pointlist.get(3).x
                && pointlist.get(1).y - pointlist.get(0).y == pointlist.get(2).y - pointlist.get(3).y) {
            return true;
        } else
            return false;

    }

    private boolean isTixing() {
        // Each side's direction is the angle against a horizontal ray 10 px to the right,
        // truncated to whole degrees and negated when the side points up. Exactly one pair of
        // opposite sides must match.
        int an = (int) angle(pointlist.get(0), pointlist.get(1), new Point(pointlist.get(1).x + 10, pointlist.get(1).y)) * (pointlist.get(0).y < pointlist.get(1).y ? -1 : 1);
        int an1 = (int) angle(pointlist.get(1), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(1).y < pointlist.get(2).y ? -1 : 1);
        int an2 = (int) angle(pointlist.get(3), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(3).y < pointlist.get(2).y ? -1 : 1);
        int an3 = (int) angle(pointlist.get(0), pointlist.get(3), new Point(pointlist.get(3).x + 10, pointlist.get(3).y)) * (pointlist.get(0).y < pointlist.get(3).y ? -1 : 1);
        // Example: (0,0), (300,0), (200,100), (100,100) gives an = an2 = 180, an1 = -45 and an3 =
        // -135. Sides 0-1 and 3-2 match while the other pair does not, so it passes.
        if ((an == an2 && an1 != an3) || (an1 == an3 && an != an2)) {
            return true;
        }
        return false;
    }

    /**
     * Checks the angles at vertices 1, 0 and 2. It passes when any angle lies strictly between 85
     * and 95 degrees, so points on the grid need not give exactly 90.
     */
    private boolean isZhijiaoSanjiaoxing() {
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if ((85 < an1 && an1 < 95) || (85 < an2 && an2 < 95) || (85 < an3 && an3 < 95)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three angles must be under 87 degrees.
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
     * Passes when any one angle is over 95 degrees. A triangle whose largest angle is from 87 to
     * 95 fails both this test and the previous one.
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
     * Angles are truncated to whole degrees before comparison, so two angles that differ only in
     * their fractions count as equal. Example: (0,0), (200,0), (100,100) has 45 at vertices 0 and
     * 1 and passes.
     */
    private boolean isDengyaoSanjiaoxing() {
        if (list.size() == 3) {
            int an1 = (int) angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            int an2 = (int) angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            int an3 = (int) angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (an1 == an2 || an2 == an3 || an3 == an1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the three angles as exact doubles with ==.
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
     * Same law-of-cosines angle as in PaintBaseView, whose copy is private. pos is clamped to [-1,
     * 1], so rounding just outside that range gives 0 or 180 instead of NaN.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = Math.PI;
        double x1 = p1.x, x2 = p2.x, x3 = p3.x;
        double y1 = p1.y, y2 = p2.y, y3 = p3.y;
        double a2 = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        double b2 = ((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2));
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        // 余弦定理
        double pos = (a2 + b2 - c2) / (2 * a * b);
        double angle1 = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));// 弧度
        return (180 * angle1) / pi;
    }
}
