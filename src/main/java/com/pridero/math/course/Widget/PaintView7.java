/*
 * Builds a 7×7 grid of tappable dots in which the user picks two dots to mark a symmetry line of a
 * shape. onMeasure creates the grid once it knows the view width. Every onDraw parses dataSource
 * into polygon vertices and symmetry into the reference points, then fills and outlines the
 * polygon. Each tap highlights a dot and records its center. The second tap disables the grid,
 * draws a dashed line between the two taps and runs calculation, which reports through callback.
 * setDataSource and setSymmetry must be called before the first draw, and clean starts a new
 * attempt.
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

public class PaintView7 extends PaintBaseView {

    /**
     * Set to 1 after the first measure so the background and the 49 dots are created once, even
     * though onMeasure runs on every layout pass.
     */
    int initStage = 0;
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint2 = new Paint();
    private Paint mPaint3 = new Paint();

    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath2 = new Path();
    private Path mPath3 = new Path();

    /**
     * Becomes true when the second dot is tapped. It gates the dashed line in onDraw and the check
     * in calculation, and clean sets it back to false.
     */
    private boolean isfinal = false;
    /**
     * The dot that is currently shown with the highlighted image, so the next tap or clean can put
     * back the plain dot image.
     */
    private PaintImageView tempImage;
    private Context context;
    /**
     * Comma-separated "v@h" pairs, where v is the 1-based column and h is the 1-based row; each
     * pair is one polygon vertex, in drawing order.
     */
    public String dataSource;
    /**
     * Uses the same "v@h" format; calculation reads only the first two points, as the ends of the
     * expected symmetry line.
     */
    private String symmetry;

    public PaintView7(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8f);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(8f);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.parseColor("#ef0000"));

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8f);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#ef0000"));

        // The paint draws 10 px and skips 30 px, so the user's line shows dashed over the solid
        // outline.
        PathEffect effects = new DashPathEffect(new float[]{10, 30, 10, 30}, 0);
        mPaint3.setPathEffect(effects);
    }


    public PaintView7(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only on the first measure because getMeasuredWidth is valid only then, and
        // initButton sizes every dot from it.
        if (initStage == 0) {
            initBg();
            initStage = 1;
            initButton();
        }
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setSymmetry(String symmetry) {
        this.symmetry = symmetry;
    }

    /**
     * Maps each pair to child index (h-1)*7+v-1; for example "3@2" gives v=3, h=2 and child 9,
     * which is row 1, column 2 of the grid. Centers come from the laid-out bounds, so this works
     * only after layout.
     */
    private void initsymmetryLine(String string) {
        symmetryList.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            symmetryList.add(new Point(centerX, centerY));
        }
    }


    /**
     * Parses dataSource the same way as initsymmetryLine, but keeps the dot views and refreshes
     * their stored centers, which onDraw then reads.
     */
    private void initContentView(String string) {
        list.clear();
        String[] pointStr = string.split(",");
        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int v = Integer.parseInt(xy[0]);
            int h = Integer.parseInt(xy[1]);
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            list.add(imageView);
        }
    }


    /**
     * Each cell is width/8 square, with half a cell of margin, so 7 cells plus margins fill the
     * width. For a width of 800, d=100 and margin=50, so dot 9 sits at left 250 and top 150. A
     * dot's tag is its child index.
     */
    public void initButton() {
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
                left = margin + i % 7 * d;
                top = i / 7 * d + margin;
            }
            PaintImageView imageView = new PaintImageView(context);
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
                    // Puts the plain image back on the previous dot, so only the latest tap is
                    // highlighted.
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

                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;
                    linepointlist.add(point);
                    tempImage = im;
                    // After two taps the view is locked (children disabled), so no third point can
                    // be added until clean. Tapping the same dot twice records two equal points.
                    if (linepointlist.size() == 2) {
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


    /**
     * list holds the polygon's dot views, linepointlist holds the tapped centers in tap order, and
     * symmetryList holds the parsed reference centers.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    ArrayList<Point> linepointlist = new ArrayList<>();
    ArrayList<Point> symmetryList = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both strings are parsed again on every draw. A null or malformed string throws here, and
        // an empty list throws at list.get(0).
        initContentView(dataSource);
        initsymmetryLine(symmetry);
        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);
            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }
        }
        // mPaint is a FILL paint, so this path paints the polygon's interior without an outline.
        canvas.drawPath(mPath, mPaint);

        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath1.moveTo(im.centerX, im.centerY);
            } else {
                mPath1.lineTo(im.centerX, im.centerY);
            }
        }
        // The segment back to the first vertex closes the outline that mPaint1 strokes.
        mPath1.lineTo(list.get(0).centerX, list.get(0).centerY);
        canvas.drawPath(mPath1, mPaint1);

        // The path goes first point, second point and back, so it renders as the single dashed
        // segment between the two taps.
        if (isfinal) {
            for (int i = 0; i < linepointlist.size(); i++) {
                Point im = linepointlist.get(i);
                if (i == 0) {
                    mPath3.moveTo(im.x, im.y);
                } else {
                    mPath3.lineTo(im.x, im.y);
                }
            }
            mPath3.lineTo(linepointlist.get(0).x, linepointlist.get(0).y);
            canvas.drawPath(mPath3, mPaint3);
        }
    }

    /**
     * Perpendicular distance from p1 to the line through p2 and p3, using cos of the angle at p2
     * times |p1p2| as the projection. For p1=(0,3), p2=(0,0) and p3=(4,0), the cos is 0, so d=0
     * and the result is 3.
     */
    private double distancePointToLine(Point p1, Point p2, Point p3) {
        double cosX = angleCosx(p1, p2, p3);
        double xie = distance(p1, p2);
        double d = cosX * xie;
        double a = Math.sqrt(xie * xie - d * d);
        return a;
    }

    /**
     * Resets the attempt: the highlight, all four paths, the tapped points and the finished flag
     * are cleared, and the dots are enabled again.
     */
    @Override
    public void clean() {
        isfinal = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null) {
            tempImage.setImageBitmap(small(bitmap));
        }
        mPath.reset();
        mPath1.reset();
        mPath2.reset();
        mPath3.reset();
        linepointlist.clear();
        setViewEnable(true);
        postInvalidate();
    }

    /**
     * The answer is true when any of three tests holds. Either both reference points lie on the
     * tapped segment, or the taps match the reference points in either order, or judge3 finds the
     * tapped segment extends the reference segment. The result goes to callback and is also
     * returned.
     */
    private boolean calculation() {
        boolean istrue = false;
        if (isfinal) {
            Point p1 = linepointlist.get(0);
            Point p2 = linepointlist.get(1);
            Point p3 = symmetryList.get(0);
            Point p4 = symmetryList.get(1);
            double an1 = angle(p3, p1, p2);
            double an2 = angle(p3, p2, p1);
            double an3 = angle(p4, p1, p2);
            double an4 = angle(p4, p2, p1);
            boolean b1 = false;
            // angle(p3,p1,p2) is the angle at p1 between p3 and p2, so all four angles at most 3
            // degrees means each reference point lies almost on the segment between the taps. If a
            // reference point equals a tap, the angle is NaN and this test fails, so b2 covers
            // that case.
            if (an1 >= 0 && an1 <= 3 && an2 >= 0 && an2 <= 3 && an3 >= 0 && an3 <= 3 && an4 >= 0 && an4 <= 3) {
                b1 = true;
            }

            boolean b2 = false;
            if (p3.equals(p1) && p4.equals(p2) || p3.equals(p2) && p4.equals(p1)) {
                b2 = true;
            }

            boolean b3 = false;
            b3 = judge3(p3, p4, p1, p2);
            if (b1 || b2 || b3) {
                istrue = true;
            }
        }
        if (callback != null) {
            callback.result(istrue);
        }
        return istrue;
    }

    /**
     * p1 and p2 are the reference ends and p3 and p4 are the taps. The tapped segment must be at
     * least as long as the reference one, with 0.5 px slack. It must share one endpoint with the
     * reference line and continue straight past the reference's other end. Later matches overwrite
     * an. If no endpoint is shared, an stays -1 and the result is false.
     */
    private boolean judge3(Point p1, Point p2, Point p3, Point p4) {
        double dis1 = distance(p1, p2);
        double dis2 = distance(p3, p4) + 0.5;
        if (dis2 >= dis1) {
            double an = -1;
            if (p2.equals(p3)) {
                an = angle(p3, p1, p4);
            }
            if (p1.equals(p3)) {
                an = angle(p3, p2, p4);
            }
            if (p2.equals(p4)) {
                an = angle(p3, p1, p4);
            }
            if (p1.equals(p4)) {
                an = angle(p3, p2, p4);
            }
            // An angle of about 180 degrees at the unshared reference end means the other tap lies
            // on the far side of it, on the same line.
            if (an >= 175 && an <= 185) {
                return true;
            }
        }
        return false;
    }

    /**
     * Segment test for ab and cd: the bounding boxes must overlap, then each segment's ends must
     * lie on opposite sides of the other, or on it, judged by cross-product signs with a 1e-8
     * tolerance.
     */
    private boolean judge(Point a, Point b, Point c, Point d) {
        boolean z;
        if (Math.min(a.x, b.x) <= Math.max(c.x, d.x) &&
                Math.min(c.y, d.y) <= Math.max(a.y, b.y) &&
                Math.min(c.x, d.x) <= Math.max(a.x, b.x) && Math.min(a.y, b.y) <= Math.max(c.y, d.y)) {
            double u = (c.x - a.x) * (b.y - a.y) - (b.x - a.x) * (c.y - a.y);
            double v = (d.x - a.x) * (b.y - a.y) - (b.x - a.x) * (d.y - a.y);
            double w = (a.x - c.x) * (d.y - c.y) - (d.x - c.x) * (a.y - c.y);
            double z1 = (b.x - c.x) * (d.y - c.y) - (d.x - c.x) * (b.y - c.y);
            z = u * v <= 0.00000001 && w * z1 <= 0.00000001;
        } else {
            z = false;
        }
        return z;
    }


    /**
     * Angle at the intersection of lines p1p2 and p3p4, measured toward whichever of p3 or p4 is
     * not the intersection.
     */
    private double angleTwoLine(Point p1, Point p2, Point p3, Point p4) {
        double d;
        Point judge_p2 = checkPoint(p1, p2, p3, p4);
        if (judge_p2.x == p3.x && judge_p2.y == p3.y) {
            double an1 = angle(p2, judge_p2, p4);
            double an2 = angle(p1, judge_p2, p4);
            // angle never returns a negative value, so the fallback to p1 happens only when an1 is
            // NaN, which is when p2 coincides with the intersection.
            if (an1 >= 0) {
                d = an1;
            } else {
                d = an2;
            }

        } else {
            double an1 = angle(p2, judge_p2, p3);
            double an2 = angle(p1, judge_p2, p3);
            if (an1 >= 0) {
                d = an1;
            } else {
                d = an2;
            }
        }
        return d;
    }


    /**
     * Intersection of the infinite lines through p1p2 and p3p4, rounded to whole pixels. It
     * returns null when both lines are vertical or have equal slopes.
     */
    @Override
    public Point checkPoint(Point p1, Point p2, Point p3, Point p4) {//求交点

        Point p = new Point();
        Point p1Start = p1;
        Point p1End = p2;
        Point p2Start = p3;
        Point p2End = p4;

        if (p1Start.x == p1End.x) {// 垂直
            if (p2Start.x == p2End.x) {// 垂直
                p = null;
            } else {
                p.x = p1Start.x;
                p.y = (int) Math.round(p2Start.y + (double) (p1Start.x - p2Start.x) / (p2End.x - p2Start.x) * (p2End.y - p2Start.y));
            }
        } else if (p2Start.x == p2End.x) {// 垂直
            p.x = p2Start.x;
            p.y = (int) Math.round(p1Start.y + (double) (p2Start.x - p1Start.x) / (p1End.x - p1Start.x) * (p1End.y - p1Start.y));
        } else {
            double K1 = (double) (p1Start.y - p1End.y) / (p1Start.x - p1End.x);
            double K2 = (double) (p2Start.y - p2End.y) / (p2Start.x - p2End.x);
            if (K1 == K2) {// 平行
                p = null;
            } else {
                // The intercept follows from y=Kx+B through both points. For (0,0)-(2,2) and
                // (0,2)-(2,0), K1=1, B1=0, K2=-1 and B2=2, so x=1 and y=1.
                double B1 = (double) (p1Start.x * p1End.y - p1Start.y * p1End.x) / (p1Start.x - p1End.x);
                double B2 = (double) (p2Start.x * p2End.y - p2Start.y * p2End.x) / (p2Start.x - p2End.x);
                double x = (B2 - B1) / (K1 - K2);
                p.x = (int) Math.round(x);
                p.y = (int) Math.round(K1 * x + B1);
            }
        }
        return p;
    }


    /**
     * Angle at p2 between p2→p1 and p2→p3, by the law of cosines. For p1=(1,0), p2=(0,0) and
     * p3=(0,1), pos is 0, and with pi taken as 3.1415 the result is about 90.005. It returns NaN
     * when p1 or p3 equals p2.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = 3.1415;
        double x1 = p1.x;
        double y1 = p1.y;

        double x2 = p2.x;
        double y2 = p2.y;

        double x3 = p3.x;
        double y3 = p3.y;

        // 三条边长度的平方
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);

        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);

        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        // 求得的实际长度
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);


        double pos = (a2 + b2 - c2) / (2 * a * b);
        // 反余弦
        double angle1 = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));
        return (angle1 * 180) / pi;//角A
    }

    /**
     * Same law-of-cosines value as angle, but it returns the unclamped cosine of the angle at p2.
     */
    private double angleCosx(Point p1, Point p2, Point p3) {
        double x1 = p1.x;
        double y1 = p1.y;

        double x2 = p2.x;
        double y2 = p2.y;

        double x3 = p3.x;
        double y3 = p3.y;

        // 三条边长度的平方
        double a2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);

        double b2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);

        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        // 求得的实际长度
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);


        // 余弦定理求角的余弦值
        return (a2 + b2 - c2) / (2 * a * b);
    }

    /**
     * Casts every child to PaintImageView, so the view must hold only the dots that initButton
     * adds.
     */
    private void setViewEnable(boolean enable) {
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }
}
