/*
 * Shows a 7 by 7 grid of tappable dots, draws a target polygon given as dot coordinates, and lets
 * the user trace a polygon by tapping dots until they tap the first one again. The first measure
 * pass builds the grid. Each draw rebuilds the target list from dataSource and paints the target,
 * then the user's open path, then the user's closed shape once it is closed. Closing the shape
 * disables the dots and runs calculation, which prunes nearly straight corners, applies the shape
 * test chosen by setType and the corner count from setCount, and compares area and angles with the
 * target. The boolean goes to callback when one is set, and clean() resets the user's shape for
 * another try.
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

public class PaintView3 extends PaintBaseView {

    /**
     * Used to create the dot views in initButton.
     */
    private Context context;
    /**
     * Target polygon as comma-separated "v@h" pairs, v the column and h the row, both counted from
     * 1. It is read on every draw, so it must be set before the view first draws or split throws
     * on null.
     */
    public String dataSource;
    /**
     * 0 until the first onMeasure has built the grid; 1 afterwards, so later measure passes add no
     * more dots.
     */
    int initState = 0;
    /**
     * Stroke paint for the target outline and the user's lines.
     */
    private Paint mPaint = new Paint();
    /**
     * Fill paint for the target shape and, once closed, the user's shape.
     */
    private Paint mPaint1 = new Paint();
    /**
     * The user's tapped dots as an open polyline, closed back to the first dot once isfinal is
     * set.
     */
    private Path mPath = new Path();
    /**
     * The user's closed shape, drawn filled.
     */
    private Path mPath1 = new Path();
    /**
     * The target points, drawn filled.
     */
    private Path mPath11 = new Path();
    /**
     * The target points closed back to the first point, drawn as an outline.
     */
    private Path mPath12 = new Path();
    /**
     * Number of corners the user's shape must have after pruning; defaults to 3.
     */
    private int count = 3;
    /**
     * Set when the user taps the first dot again; while true onDraw closes and fills the user's
     * shape.
     */
    private boolean isfinal = false;
    /**
     * A letter from "a" to "j" that selects the shape test in calculation; any other value leaves
     * the test false.
     */
    private String type = "a";
    /**
     * Dots the user tapped, in order; calculation replaces it with the pruned list.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    /**
     * Target dots in dataSource order, rebuilt on each draw.
     */
    ArrayList<PaintImageView> list1 = new ArrayList<>();
    /**
     * Centres that match list; the shape tests read their corners from here.
     */
    ArrayList<Point> pointlist = new ArrayList<>();
    /**
     * Working lists for Compare, which removes matched entries from them.
     */
    ArrayList<Integer> arrayList1 = new ArrayList<>();
    ArrayList<Integer> arrayList2 = new ArrayList<>();
    /**
     * Angle matches counted by Compare; calculation resets it to 0 after reading it.
     */
    int matchCount = 0;
    /**
     * deletePoint points this at the same list object it was given and prunes that object in
     * place.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();
    /**
     * Last tapped dot, shown with the highlighted image until another dot is tapped or clean runs.
     */
    private PaintImageView tempImage;

    /**
     * Delegates so both constructors share the paint setup.
     */
    public PaintView3(Context context) {
        this(context, null);
    }

    public PaintView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 反锯齿 ,防抖
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8.0f);
        //Cap.ROUND(或SQUARE) 增加长度,不改变半径
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        //设置画笔的风格是描边
        mPaint.setStyle(Paint.Style.STROKE);
        //描边颜色
        mPaint.setColor(Color.parseColor("#1c9cf6"));

        // 反锯齿 ,防抖
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8.0f);
        //Cap.ROUND(或SQUARE) 增加长度,不改变半径
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        // Same settings as mPaint except fill, so closed paths drawn with it appear as solid
        // shapes.
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#81CCF7"));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The grid is built here rather than in the constructor because dot size comes from
        // getMeasuredWidth, which is only known once the view is measured.
        if (initState == 0) {
            initBg();


            initState = 1;
            initButton();

        }
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Read only when calculation runs, so it must be set before the user closes a shape.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Like count, this is read when the shape closes, so set it before then.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lays out 49 square dots, each an eighth of the measured width with half a cell of margin, so
     * the grid spans 7.5 of 8 cells across. Dots are added in tag order, row by row, and
     * initContentView finds them by child index on that basis.
     */
    public void initButton() {

        int w = getMeasuredWidth();

        int width = w / 8;
        int height = width;

        int marginleft = width / 2;
        int margintop = width / 2;

        // Example: a measured width of 800 gives cells of 100 and margins of 50; i = 10 is in row
        // 1, column 3, so left = 50 + 300 = 350 and top = 100 + 50 = 150.
        for (int i = 0; i < 49; i++) {
            int left, top;
            // Both branches compute marginleft plus column times width; for column 0 the product
            // is just zero.
            if (i % 7 == 0) {
                left = marginleft;
                top = i / 7 * width + margintop;
            } else {
                left = marginleft + i % 7 * width;
                top = i / 7 * width + margintop;
            }
            PaintImageView imageView = new PaintImageView(context);
            imageView.setTag(i);
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(width, height);

            parm.leftMargin = left;
            parm.topMargin = top;

            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(parm);
            addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one dot is highlighted at a time, so the previous dot gets the plain
                    // image back first.
                    if (tempImage != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
                        tempImage.setImageBitmap(small(bitmap));
                    }

                    final PaintImageView im = (PaintImageView) v;

                    Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot_b.png");
                    im.setImageBitmap(small(bitmap));

                    // Centre in parent coordinates, taken at tap time after layout; onDraw and
                    // calculation read it from the view's centerX and centerY.
                    int centerX = im.getLeft() + im.getWidth() / 2;
                    int centerY = im.getTop() + im.getHeight() / 2;

                    im.centerX = centerX;
                    im.centerY = centerY;

                    Point point = new Point();
                    point.x = centerX;
                    point.y = centerY;

                    // The closing tap is added here too, but calculation clears pointlist and
                    // rebuilds it from the pruned list.
                    pointlist.add(point);
                    tempImage = im;

                    if (list.size() > 0) {

                        // Dots are matched to the first dot by centre position. Tapping the first
                        // dot again closes the shape instead of adding it, so each corner appears
                        // once, while tapping any other dot appends it even if it is already in
                        // the list.
                        if (im.centerX != list.get(0).centerX || im.centerY != list.get(0).centerY) {
                            list.add(im);
                            postInvalidate();
                        } else {
                            Bitmap bitmap1 = BitmapFactory.decodeFile(path + "/jh_dot.png");
                            tempImage.setImageBitmap(small(bitmap1));
                            // isfinal is set before the redraw so the shape is drawn closed. The
                            // redraw is only posted, so it runs after calculation has pruned list,
                            // and the disabled dots take no more taps.
                            isfinal = true;

                            setViewEnable(false);
                            postInvalidate();
                            calculation();
                        }

                    } else {
                        // The first tap always starts the list.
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
        // The target is rebuilt from dataSource on every draw, so a new dataSource shows on the
        // next redraw.
        initContentView(dataSource);

        // The target is drawn twice: filled with mPaint1 here, then outlined and closed with
        // mPaint below.
        for (int i = 0; i < list1.size(); i++) {

            PaintImageView im = list1.get(i);

            //通过移动画笔位置确定矩形的起点
            if (i == 0) {
                mPath11.moveTo(im.centerX, im.centerY);
            } else {
                mPath11.lineTo(im.centerX, im.centerY);
            }
        }
        canvas.drawPath(mPath11, mPaint1);


        for (int i = 0; i < list1.size(); i++) {

            PaintImageView im = list1.get(i);

            //通过移动画笔位置确定矩形的起点
            if (i == 0) {
                mPath12.moveTo(im.centerX, im.centerY);
            } else {
                mPath12.lineTo(im.centerX, im.centerY);
            }
        }
        // get(0) needs at least one target point.
        mPath12.lineTo(list1.get(0).centerX, list1.get(0).centerY);
        canvas.drawPath(mPath12, mPaint);

        // With a single tapped dot this path is only a moveTo, so nothing visible is drawn.
        for (int i = 0; i < list.size(); i++) {

            PaintImageView im = list.get(i);

            //通过移动画笔位置确定矩形的起点
            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);
            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);

        // Once the shape is closed, the fill is drawn first and the outline second, so the outline
        // stays on top.
        if (isfinal) {
            for (int i = 0; i < list.size(); i++) {

                PaintImageView im = list.get(i);

                //通过移动画笔位置确定矩形的起点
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

                //通过移动画笔位置确定矩形的起点
                if (i == 0) {
                    mPath.moveTo(im.centerX, im.centerY);
                } else {
                    mPath.lineTo(im.centerX, im.centerY);
                }
            }

            // Closing segment from the last corner back to the first.
            mPath.lineTo(list.get(0).centerX, list.get(0).centerY);
            canvas.drawPath(mPath, mPaint);
        }


    }

    /**
     * Example: "3@2" gives v = 3 and h = 2, so index = (2 − 1) × 7 + 3 = 10 and child 9, the dot
     * in row 1, column 2 counting from 0. Each pair needs two integer parts, or parseInt or the
     * array access throws.
     */
    private void initContentView(String string) {
        list1.clear();
        String[] pointStr = string.split(",");

        for (int i = 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int v = Integer.parseInt(xy[0]);
            int h = Integer.parseInt(xy[1]);

            int index = (h - 1) * 7 + v;

            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);

            // Centres are computed here as well because target dots may never be tapped.
            int centerX = imageView.getLeft() + imageView.getWidth() / 2;
            int centerY = imageView.getTop() + imageView.getHeight() / 2;

            imageView.centerX = centerX;
            imageView.centerY = centerY;

            list1.add(imageView);

        }
    }

    /**
     * Puts the view back to the ready state for a new attempt: the user's shape is cleared and the
     * dots are enabled again. The target list is left alone because onDraw rebuilds it.
     */
    @Override
    public void clean() {
        isfinal = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
        if (tempImage != null)
            tempImage.setImageBitmap(small(bitmap));

        // The target paths are reset too, because onDraw only adds to paths and never resets them.
        mPath.reset();
        mPath1.reset();
        mPath11.reset();
        mPath12.reset();
        list.clear();
        pointlist.clear();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1c9cf6"));
        setViewEnable(true);
        postInvalidate();
    }

    /**
     * Casts every child, so every child must be a PaintImageView or a ClassCastException follows.
     */
    private void setViewEnable(boolean enable) {
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }

    /**
     * The result is true only when the shape is closed, the pruned corner count equals count, the
     * type test passes, the drawn area is within 100 of the target area, and fewer than two
     * truncated angles match the target's. Every other path reports false.
     */
    private void calculation() {

        boolean istrue = false;
        boolean finalResult = false;
        // deletePoint prunes list in place and leaves arrayList pointing at it, so this assignment
        // keeps the same object.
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
                finalResult = false;
                if (istrue) {
                    double square = 0;//原图形面积
                    double h_square = 0;//绘制图形面积
                    // Reads the first three target and drawn corners, so both lists need at least
                    // three entries.
                    final PaintImageView im1 = list1.get(0);
                    final PaintImageView im2 = list1.get(1);
                    final PaintImageView im3 = list1.get(2);
                    double yuantudi = distance(new Point(im1.centerX, im1.centerY), new Point(im2.centerX, im2.centerY));
                    double yuantugao = distancePointToLine(new Point(im3.centerX, im3.centerY), new Point(im1.centerX, im1.centerY), new Point(im2.centerX, im2.centerY));
                    final PaintImageView h_im1 = list.get(0);
                    final PaintImageView h_im2 = list.get(1);
                    final PaintImageView h_im3 = list.get(2);
                    double h_yuantudi = distance(new Point(h_im1.centerX, h_im1.centerY), new Point(h_im2.centerX, h_im2.centerY));
                    double h_yuantugao = distancePointToLine(new Point(h_im3.centerX, h_im3.centerY), new Point(h_im1.centerX, h_im1.centerY), new Point(h_im2.centerX, h_im2.centerY));
                    // Triangle area is base times height over two, where the base is side 0-1
                    // and the height is the distance from point 2 to that side's line. For four
                    // points the area comes from the corner coordinates taken in order.
                    if (list1.size() == 3) {
                        square = (yuantudi * yuantugao) / 2;
                        h_square = (h_yuantudi * h_yuantugao) / 2;
                    } else if (list1.size() == 4) {
                        square = polygonArea(list1);
                        h_square = polygonArea(list);

                    }
                    // Because tempSquare equals square, the two tests on square hold for any
                    // finite value. What remains is that h_square lies strictly within 100 square
                    // pixels of the target: a target of 5000 accepts 5099 but not 5100.
                    double tempSquare = square;
                    if (tempSquare - 100 < square && square < 100 + tempSquare && tempSquare - 100 < h_square && h_square < 100 + tempSquare) {
                        if (list1.size() == 3) {
                            // Corner angles truncated to whole degrees, taken at points 1, 2 and 0
                            // in turn.
                            double an1 = angle(new Point(im1.centerX, im1.centerY), new Point(im2.centerX, im2.centerY), new Point(im3.centerX, im3.centerY));
                            double an2 = angle(new Point(im2.centerX, im2.centerY), new Point(im3.centerX, im3.centerY), new Point(im1.centerX, im1.centerY));
                            double an3 = angle(new Point(im3.centerX, im3.centerY), new Point(im1.centerX, im1.centerY), new Point(im2.centerX, im2.centerY));
                            double h_an1 = angle(new Point(h_im1.centerX, h_im1.centerY), new Point(h_im2.centerX, h_im2.centerY), new Point(h_im3.centerX, h_im3.centerY));
                            double h_an2 = angle(new Point(h_im2.centerX, h_im2.centerY), new Point(h_im3.centerX, h_im3.centerY), new Point(h_im1.centerX, h_im1.centerY));
                            double h_an3 = angle(new Point(h_im3.centerX, h_im3.centerY), new Point(h_im1.centerX, h_im1.centerY), new Point(h_im2.centerX, h_im2.centerY));
                            ArrayList<Integer> arr1 = new ArrayList<>();
                            arr1.add((int) an1);
                            arr1.add((int) an2);
                            arr1.add((int) an3);
                            ArrayList<Integer> arr2 = new ArrayList<>();
                            arr2.add((int) h_an1);
                            arr2.add((int) h_an2);
                            arr2.add((int) h_an3);
                            Compare(arr1, arr2);
                            // Two or more angle matches fail, so a drawn copy of a target with
                            // angles 90, 45 and 45 matches all three and is rejected. The drawn
                            // shape passes only with similar area and different corners.
                            if (matchCount >= 2) {
                                finalResult = false;
                            } else {
                                finalResult = true;
                            }
                            // Reset because Compare adds to the field rather than returning a
                            // count.
                            matchCount = 0;
                        } else {
                            // The four-corner branch takes corners in the order 1, 2, 3, 0.
                            final PaintImageView im4 = list1.get(3);
                            final PaintImageView h_im4 = list.get(3);
                            double an1 = angle(new Point(im1.centerX, im1.centerY), new Point(im2.centerX, im2.centerY), new Point(im3.centerX, im3.centerY));
                            double an2 = angle(new Point(im2.centerX, im2.centerY), new Point(im3.centerX, im3.centerY), new Point(im4.centerX, im4.centerY));
                            double an3 = angle(new Point(im3.centerX, im3.centerY), new Point(im4.centerX, im4.centerY), new Point(im1.centerX, im1.centerY));
                            double an4 = angle(new Point(im4.centerX, im4.centerY), new Point(im1.centerX, im1.centerY), new Point(im2.centerX, im2.centerY));
                            double h_an1 = angle(new Point(h_im1.centerX, h_im1.centerY), new Point(h_im2.centerX, h_im2.centerY), new Point(h_im3.centerX, h_im3.centerY));
                            double h_an2 = angle(new Point(h_im2.centerX, h_im2.centerY), new Point(h_im3.centerX, h_im3.centerY), new Point(h_im4.centerX, h_im4.centerY));
                            double h_an3 = angle(new Point(h_im3.centerX, h_im3.centerY), new Point(h_im4.centerX, h_im4.centerY), new Point(h_im1.centerX, h_im1.centerY));
                            double h_an4 = angle(new Point(h_im4.centerX, h_im4.centerY), new Point(h_im1.centerX, h_im1.centerY), new Point(h_im2.centerX, h_im2.centerY));
                            ArrayList<Integer> arr1 = new ArrayList<>();
                            arr1.add((int) an1);
                            arr1.add((int) an2);
                            arr1.add((int) an3);
                            arr1.add((int) an4);
                            ArrayList<Integer> arr2 = new ArrayList<>();
                            arr2.add((int) h_an1);
                            arr2.add((int) h_an2);
                            arr2.add((int) h_an3);
                            arr2.add((int) h_an4);
                            Compare(arr1, arr2);
                            if (matchCount >= 2) {
                                finalResult = false;
                            } else {
                                finalResult = true;
                            }
                            matchCount = 0;
                        }

                    }
                }

            }
        }
        if (callback != null)
            callback.result(finalResult);

    }

    /**
     * Each time angle1 == angle2 holds, removes both entries, counts a match and recurses over the
     * shortened lists, so no entry is matched twice. The fields point at the caller's lists, so
     * the caller's arr1 and arr2 lose their matched entries.
     */
    private void Compare(ArrayList<Integer> pArr1, ArrayList<Integer> pArr2) {
        arrayList1 = pArr1;
        arrayList2 = pArr2;
        for (int i = 0; i < arrayList1.size(); i++) {
            Integer angle1 = arrayList1.get(i);
            for (int j = 0; j < arrayList2.size(); j++) {
                Integer angle2 = arrayList2.get(j);
                if (angle1 == angle2) {
                    arrayList1.remove(i);
                    arrayList2.remove(j);
                    matchCount++;
                    Compare(arrayList1, arrayList2);
                }
            }
        }
    }

    /**
     * Removes the middle point of three consecutive corners when the angle there is nearly
     * straight (177 to 182) or doubles back (under 2), restarting after each removal. It then
     * checks the two corners that wrap around the ends of the list, all in place on the given
     * list.
     */
    private void deletePoint(ArrayList<PaintImageView> list) {
        arrayList = list;

        if (list.size() > 2) {
            for (int i = 0; i < list.size() - 2; i++) {
                Point p = new Point(list.get(i).centerX, list.get(i).centerY);
                Point p1 = new Point(list.get(i + 1).centerX, list.get(i + 1).centerY);
                Point p2 = new Point(list.get(i + 2).centerX, list.get(i + 2).centerY);
                double an = angle(p, p1, p2);
                // Example: for (0,0), (100,0), (200,0) the angle at (100,0) is about 180.005, so
                // (100,0) is removed.
                if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                    arrayList.remove(i + 1);
                    deletePoint(arrayList);
                }

            }

            // The wrap-around checks need at least three points.
            if (arrayList.size() < 3) {
                return;
            }
            // Corner at the first point, between the last and the second points.
            Point p = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p1 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p2 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            double an = angle(p, p1, p2);
            if ((177 < an && an < 182) || (-2 < an && an < 2)) {
                arrayList.remove(0);
            }

            // Corner at the last point, between the second-to-last and the first points. It reads
            // the list after any removal at index 0, and its near-zero band is 3 rather than 2.
            Point p3 = new Point(arrayList.get(arrayList.size() - 2).centerX, arrayList.get(arrayList.size() - 2).centerY);
            Point p4 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p5 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            double an1 = angle(p3, p4, p5);
            if ((177 < an1 && an1 < 182) || (-3 < an1 && an1 < 3)) {
                arrayList.remove(arrayList.size() - 1);
            }
        }
    }

    /**
     * Distance from p1 to the line through p2 and p3: the cosine at p2 times |p1p2| is the
     * projection along the line, and Pythagoras gives the perpendicular. Example: (0,3), (0,0),
     * (4,0) gives cos 0, d = 0 and a height of 3.
     */
    private double distancePointToLine(Point p1, Point p2, Point p3) {
        double cosX = angleCosx(p1, p2, p3);
        double xie = distance(p1, p2);
        double d = cosX * xie;
        return Math.sqrt((xie * xie) - (d * d));
    }

    /**
     * Cosine of the angle at p2 by the law of cosines; unlike angle, the value is not clamped to
     * [-1, 1].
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
     * True for any three corners, whatever their angles.
     */
    private boolean isSanjiaoxing() {
        return list.size() == 3;
    }

    /**
     * Exact equality of distances works because dot centres sit on an integer grid with equal
     * spacing. Checks equal diagonals, equal adjacent sides 0-1 and 1-2, and equal opposite sides
     * 0-1 and 2-3, 1-2 and 3-0.
     */
    private boolean isZhengfangxing() {
        // Reads four corners, so with count other than 4 the call to get(3) throws.
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = dis == dis1;
        boolean s1 = dis2 == dis3;
        boolean s2 = dis2 == dis5 && dis3 == dis4;

        return s && s1 && s2;
    }

    /**
     * Same three distance tests as isZhengfangxing, except adjacent sides 0-1 and 1-2 must differ,
     * so a square fails here.
     */
    private boolean isChangfangxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = dis == dis1;
        boolean s1 = dis2 == dis3;
        boolean s2 = dis2 == dis5 && dis3 == dis4;

        return s && !s1 && s2;
    }

    /**
     * Unequal diagonals, with sides 0-1 and 2-3 equal and sides 1-2 and 3-0 equal.
     */
    private boolean isPingxingsibianxing() {
        double dis = distance(pointlist.get(0), pointlist.get(2));
        double dis1 = distance(pointlist.get(1), pointlist.get(3));
        double dis2 = distance(pointlist.get(0), pointlist.get(1));
        double dis3 = distance(pointlist.get(1), pointlist.get(2));
        double dis4 = distance(pointlist.get(3), pointlist.get(0));
        double dis5 = distance(pointlist.get(2), pointlist.get(3));
        boolean s = dis == dis1;
        boolean s1 = dis2 == dis3;
        boolean s2 = dis2 == dis5 && dis3 == dis4;

        // The diagonals must differ, so squares and rectangles fail while a rhombus with unequal
        // diagonals passes.
        return !s && s2;
    }

    /**
     * Each angle is a side's direction against a horizontal ray, truncated to whole degrees and
     * negated when the side points up. True when exactly one pair of opposite sides (0-1 with
     * 3-2, or 1-2 with 0-3) runs the same way.
     */
    private boolean isTixing() {
        // The reference point is 10 px to the right of the side's end, so the angle is the side's
        // slope against the x axis, from 0 to about 180.
        int an = (int) angle(pointlist.get(0), pointlist.get(1), new Point(pointlist.get(1).x + 10, pointlist.get(1).y)) * (pointlist.get(0).y < pointlist.get(1).y ? -1 : 1);
        int an1 = (int) angle(pointlist.get(1), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(1).y < pointlist.get(2).y ? -1 : 1);
        int an2 = (int) angle(pointlist.get(3), pointlist.get(2), new Point(pointlist.get(2).x + 10, pointlist.get(2).y)) * (pointlist.get(3).y < pointlist.get(2).y ? -1 : 1);
        int an3 = (int) angle(pointlist.get(0), pointlist.get(3), new Point(pointlist.get(3).x + 10, pointlist.get(3).y)) * (pointlist.get(0).y < pointlist.get(3).y ? -1 : 1);
        // Example: corners (0,0), (100,0), (150,100), (−50,100) give an = an2 = 180, an1 = −116
        // and an3 = −63. Sides 0-1 and 3-2 run the same way while the other pair does not, so the
        // result is true.
        return an == an2 && an1 != an3 || an1 == an3 && an != an2;
    }

    /**
     * A right triangle needs some corner strictly between 85 and 95 degrees. an1 is the corner at
     * point 1, an2 at point 0 and an3 at point 2.
     */
    private boolean isZhijiaoSanjiaoxing() {
        boolean b = false;
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (an1 > 85 && an1 < 95 || an2 > 85 && an2 < 95 || an3 > 85 && an3 < 95)
                b = true;
        }
        return b;

    }

    /**
     * An acute triangle needs every corner below 87, so a triangle whose largest corner is from 87
     * to 95 is neither acute nor obtuse here.
     */
    private boolean isRuijiaoSanjiaoxing() {
        boolean b = false;
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (an1 < 87 && an2 < 87 && an3 < 87) {
                b = true;
            }
        }
        return b;
    }

    /**
     * An obtuse triangle needs any corner above 95.
     */
    private boolean isDunjiaoSanjiaoxing() {
        boolean b = false;
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (an1 > 95 || an2 > 95 || an3 > 95) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Two computed angles must be exactly equal as doubles, with no tolerance.
     */
    private boolean isDengyaoSanjiaoxing() {
        boolean b = false;
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (an1 == an2 || an2 == an3 || an3 == an1) {
                b = true;
            }
        }
        return b;
    }

    /**
     * All three computed angles must be exactly equal as doubles.
     */
    private boolean isDengbianSanjiaoxing() {
        boolean b = false;
        if (list.size() == 3) {
            double an1 = angle(pointlist.get(0), pointlist.get(1), pointlist.get(2));
            double an2 = angle(pointlist.get(1), pointlist.get(0), pointlist.get(2));
            double an3 = angle(pointlist.get(1), pointlist.get(2), pointlist.get(0));
            if (an1 == an2 && an1 == an3) {
                b = true;
            }
        }
        return b;
    }


    /**
     * Angle at p2 in degrees by the law of cosines, with the cosine clamped so rounding cannot
     * push acos out of range. With pi as 3.1415 a straight corner gives about 180.005, still
     * inside deletePoint's 177 to 182 band. If p2 coincides with p1 or p3 the division is 0/0, so
     * the result is NaN and fails every comparison in the callers.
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
