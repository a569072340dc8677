/*
 * Shows a 7 by 7 grid of dot views and a polygon through some of them, which the user shifts one
 * cell at a time toward a target shape. Two strings of column@row pairs, set before layout, give
 * the starting polygon and the target, and each layout pass rebuilds both from them. The four
 * click methods move every vertex by one cell only when all vertices stay on the grid. They then
 * report through callbacks whether the polygon matches the target vertex for vertex and which
 * directions are still open. onDraw fills and outlines a reference shape under the current one.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Cells are fetched with getChildAt using their tag, so the lookups rely on each grid cell's child
 * position equalling its tag.
 */
public class PaintView10 extends PaintBaseView {
    /**
     * Side of one cell in pixels, an eighth of the measured width, so seven cells plus a half-cell
     * margin on each side span the width.
     */
    int cellSize;
    /**
     * Starting polygon as comma-separated column@row pairs, both counted from 1; it must be set
     * before the first layout.
     */
    public String dataSource;
    /**
     * Target polygon in the same format; vertex order matters because calculate compares by index.
     */
    public String finalSource;
    /**
     * Stays 0 until the grid is built, so repeated measure passes add the 49 cells only once.
     */
    int initStage = 0;
    /**
     * mPaint fills and mPaint1 outlines the current polygon; mPaint4 fills and mPaint3 outlines
     * the reference polygon.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint3 = new Paint();
    private Paint mPaint4 = new Paint();
    /**
     * mPath and mPath1 trace list, while mPath4 and mPath2 trace xuxian_list.
     */
    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath2 = new Path();
    private Path mPath4 = new Path();
    /**
     * Vertices of the current polygon in drawing order; a successful move replaces it with a new
     * list.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    ArrayList<PaintImageView> finallist = new ArrayList<>();
    /**
     * Reference outline, set in onLayout to the same list object as list, so it keeps the starting
     * shape after a move swaps list for a new one.
     */
    ArrayList<PaintImageView> xuxian_list = new ArrayList<>();
    boolean canDrawXuxian = true;
    /**
     * Working list of deletePoint, which edits the list it is given in place.
     */
    ArrayList<PaintImageView> arrayList = new ArrayList<>();
    private Context context;



    public PaintView10(Context context) {
        this(context, null);
    }

    public PaintView10(Context context, @Nullable AttributeSet attrs) {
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

        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8f);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#bae1fc"));

        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(8f);
        mPaint4.setStrokeCap(Paint.Cap.ROUND);
        mPaint4.setStrokeJoin(Paint.Join.ROUND);
        mPaint4.setStyle(Paint.Style.FILL);
        mPaint4.setColor(Color.parseColor("#ddf3ff"));





    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // cellSize comes from the measured width, so the grid is built only after super.onMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initStage == 0) {
            initBg();
            initStage = 1;
            initButton();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout places the children first, so the getLeft and getTop values behind each
        // vertex center are current.
        super.onLayout(changed, l, t, r, b);
        // Every layout pass re-parses both strings, which puts the polygon back at its starting
        // cells.
        initContentView(dataSource);
        initFinalData(finalSource);
        // This aliases rather than copies, so until a move happens the reference and current
        // shapes are one list.
        xuxian_list = list;
    }



    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setFinalSource(String finalSource) {
        this.finalSource = finalSource;

    }

    private void initFinalData(String string) {
        finallist.clear();
        String[] pointStr = string.split(",");
        for (int i= 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int h = Integer.parseInt(xy[1]);
            int v = Integer.parseInt(xy[0]);
            // Row h and column v, both from 1, give a 1-based cell number; for "3@2" index is
            // (2-1)*7+3 = 10, which is child 9, at row 1 and column 2 counted from 0.
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth()/2;
            int centerY = imageView.getTop() + imageView.getHeight()/2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            finallist.add(imageView);

        }
    }



    /**
     * Shifts the polygon one row up by lowering each tag by 7. The new cells replace list only if
     * no vertex would leave the grid; otherwise the shape stays put. calculate and
     * changeButtonState run either way.
     */
    public void topClick() {
        ArrayList<PaintImageView> temp_list = new ArrayList<>();
        boolean changPosition = true;
        for (int i = 0; i < list.size(); i++) {
            PaintImageView paintImageView = list.get(i);
            int tag = (int) paintImageView.getTag();
            int temp_tag = tag - 7;
            // A vertex in row 0 has a tag from 0 to 6, so tag-7 is negative and blocks the whole
            // move.
            if (temp_tag < 0) {
                changPosition = false;
            } else {
                PaintImageView imageView = (PaintImageView) getChildAt(temp_tag);
                int centerX = imageView.getLeft() + imageView.getWidth()/2;
                int centerY = imageView.getTop() + imageView.getHeight()/2;
                // Centers are stored on the cell so onDraw and changeButtonState can read them
                // directly.
                imageView.centerX = centerX;
                imageView.centerY = centerY;
                temp_list.add(imageView);
            }
        }
        if (changPosition) {
            list = temp_list;
            postInvalidate();
        }
        calculate();
        changeButtonState();


    }

    public void leftClick() {
        ArrayList<PaintImageView> temp_list = new ArrayList<>();
        boolean changPosition = true;
        for (int i = 0; i < list.size(); i++) {
            PaintImageView paintImageView = list.get(i);
            int tag = (int) paintImageView.getTag();
            // Tags 0, 7, 14 and so on form column 0, so any of them blocks a move left.
            if (tag % 7 == 0) {
                changPosition = false;
            } else {
                int temp_tag = tag - 1;
                PaintImageView imageView = (PaintImageView) getChildAt(temp_tag);
                int centerX = imageView.getLeft() + imageView.getWidth()/2;
                int centerY = imageView.getTop() + imageView.getHeight()/2;
                imageView.centerX = centerX;
                imageView.centerY = centerY;
                temp_list.add(imageView);
            }
        }
        if (changPosition) {
            list = temp_list;
            postInvalidate();
        }
        calculate();
        changeButtonState();

    }

    public void bottomClick() {
        ArrayList<PaintImageView> temp_list = new ArrayList<>();
        boolean changPosition = true;
        for (int i = 0; i < list.size(); i++) {
            PaintImageView paintImageView = list.get(i);
            int tag = (int) paintImageView.getTag();
            int temp_tag = tag + 7;
            // A value past 48, the last cell, means the vertex is already on row 6.
            if (temp_tag > 48) {
                changPosition = false;
            } else {
                PaintImageView imageView = (PaintImageView) getChildAt(temp_tag);
                int centerX = imageView.getLeft() + imageView.getWidth()/2;
                int centerY = imageView.getTop() + imageView.getHeight()/2;
                imageView.centerX = centerX;
                imageView.centerY = centerY;
                temp_list.add(imageView);
            }
        }
        if (changPosition) {
            list = temp_list;
            postInvalidate();
        }
        calculate();
        changeButtonState();

    }

    public void rightClick() {
        ArrayList<PaintImageView> temp_list = new ArrayList<>();
        boolean changPosition = true;
        for (int i = 0; i < list.size(); i++) {
            PaintImageView paintImageView = list.get(i);
            int tag = (int) paintImageView.getTag();
            int temp_tag = tag + 1;
            // tag+1 is a multiple of 7 only in column 6; tag 13, for instance, gives 14.
            if (temp_tag % 7 == 0) {
                changPosition = false;
            } else {
                PaintImageView imageView = (PaintImageView) getChildAt(temp_tag);
                int centerX = imageView.getLeft() + imageView.getWidth()/2;
                int centerY = imageView.getTop() + imageView.getHeight()/2;
                imageView.centerX = centerX;
                imageView.centerY = centerY;
                temp_list.add(imageView);
            }
        }
        if (changPosition) {
            list = temp_list;
            postInvalidate();
        }
        calculate();
        changeButtonState();

    }

    /**
     * Parses the string into list in the given pair order and stores each cell's center.
     */
    private void initContentView(String string) {
        list.clear();
        String[] pointStr = string.split(",");
        for (int i= 0; i < pointStr.length; i++) {
            String[] xy = pointStr[i].split("@");
            int v = Integer.parseInt(xy[0]);
            int h = Integer.parseInt(xy[1]);
            int index = (h - 1) * 7 + v;
            PaintImageView imageView = (PaintImageView) getChildAt(index - 1);
            int centerX = imageView.getLeft() + imageView.getWidth()/2;
            int centerY = imageView.getTop() + imageView.getHeight()/2;
            imageView.centerX = centerX;
            imageView.centerY = centerY;
            list.add(imageView);

        }



    }

    /**
     * Adds 49 square cells in row-major order, with tag i at row i/7 and column i%7. With cellSize
     * 100 and margin 50, cell 9 sits at left 250 and top 150, so its center is (300, 200). In
     * general a center is about (column+1, row+1) times cellSize.
     */
    public void initButton() {
        cellSize = getMeasuredWidth()/8;
        int margin = cellSize/2;
        for (int i = 0; i < 49; i++) {
            int width = cellSize;
            int height = cellSize;
            int left;
            int top;
            // Both branches give the same values, since i%7 is 0 in the first.
            if (i % 7 == 0) {
                left = margin;
                top = i/7*cellSize+margin;
            } else {
                left = margin+i%7*cellSize;
                top = i/7*cellSize+margin;
            }
            PaintImageView imageView = new PaintImageView(context);

            imageView.setTag(i);
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            Bitmap bitmap = BitmapFactory.decodeFile(path + "/jh_dot.png");
            imageView.setImageBitmap(small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);

            addView(imageView);
        }


    }

    /**
     * Reports true only if each target vertex matches the current vertex at the same index, so the
     * same cells in another order or from another start do not count. setTag boxed the tags from
     * ints 0 to 48, which Integer.valueOf caches, so the reference test with != matches equal
     * tags. list must hold at least as many vertices as finallist.
     */
    private void calculate() {
        boolean istrue = true;
        for (int i = 0; i < finallist.size(); i++) {
            PaintImageView imageView = list.get(i);
            PaintImageView imageView1 = finallist.get(i);
            if (imageView.getTag() != imageView1.getTag()) {
                istrue = false;
            }
        }
        if (callback != null) {
            callback.result(istrue);
        }
    }

    /**
     * A direction is disabled when any vertex center lies within a quarter cell of the outermost
     * row or column on that side. With cellSize 100, top-row centers sit at y 100 and the window
     * is 75 to 125. Bottom-row centers sit at 700, which is cellSize*7.
     */
    private void changeButtonState() {
        if (btnStateCallback != null) {
            boolean topBtn = true;
            boolean bottomBtn = true;
            boolean leftBtn = true;
            boolean rightBtn = true;
            for (int i = 0; i < list.size(); i++) {
                Point p = new Point(list.get(i).centerX, list.get(i).centerY);
                if (p.y >= cellSize - cellSize/4 && p.y <= cellSize + cellSize/4) {
                    topBtn = false;
                }

                if (p.y >= cellSize*7 - cellSize/4 && p.y <= cellSize*7 + cellSize/4) {
                    bottomBtn = false;
                }

                if (p.x >= cellSize - cellSize/4 && p.x <= cellSize + cellSize/4) {
                    leftBtn = false;
                }

                if (p.x >= cellSize*7 - cellSize/4 && p.x <= cellSize*7 + cellSize/4) {
                    rightBtn = false;
                }

            }
            // Each button state goes out in its own call, paired with top, left, right or bottom.
            btnStateCallback.btnState(top, topBtn);
            btnStateCallback.btnState(left, leftBtn);
            btnStateCallback.btnState(right, rightBtn);
            btnStateCallback.btnState(bottom, bottomBtn);


        }

    }


    /**
     * The reference shape is drawn first so the current polygon is painted over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paths are reset each frame, since otherwise every draw would append to the previous
        // outline.
        mPath.reset();
        mPath1.reset();
        mPath2.reset();
        mPath4.reset();

        if (canDrawXuxian == true) {
            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView im = xuxian_list.get(i);
                if (i == 0) {
                    mPath4.moveTo(im.centerX, im.centerY);
                } else {
                    mPath4.lineTo(im.centerX, im.centerY);
                }
            }
            // FILL closes the path implicitly, but the stroked copy below needs an explicit line
            // back to the first vertex.
            canvas.drawPath(mPath4, mPaint4);
            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView im = xuxian_list.get(i);
                if (i == 0) {
                    mPath2.moveTo(im.centerX, im.centerY);
                } else {
                    mPath2.lineTo(im.centerX, im.centerY);
                }
            }
            // Closes the outline; xuxian_list must hold at least one vertex here.
            mPath2.lineTo(xuxian_list.get(0).centerX,xuxian_list.get(0).centerY);
            canvas.drawPath(mPath2, mPaint3);
        }


        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath.moveTo(im.centerX, im.centerY);
            } else {
                mPath.lineTo(im.centerX, im.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);


        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath1.moveTo(im.centerX, im.centerY);
            } else {
                mPath1.lineTo(im.centerX, im.centerY);
            }
        }
        // Closes the current outline; list must hold at least one vertex.
        mPath1.lineTo(list.get(0).centerX, list.get(0).centerY);
        canvas.drawPath(mPath1, mPaint1);
    }







    /**
     * Returns the angle at p2 between p1 and p3 in degrees by the law of cosines. a and b are the
     * sides meeting at p2 and c is the opposite side. pi is taken as 3.1415, so a straight angle
     * comes out near 180.005: for (0,0), (1,0), (2,0), pos is (1+1-4)/2 = -1 and acos gives π.
     */
    private double angle(Point p1, Point p2, Point p3) {
        double pi = 3.1415;
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;

        double a2 = (x1-x2)*(x1-x2)+ (y1-y2)*(y1-y2);
        double b2 = (x3-x2)*(x3-x2)+ (y3-y2)*(y3-y2);
        double c2 = (x1-x3)*(x1-x3)+ (y1-y3)*(y1-y3);

        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        // If p1 or p3 equals p2, a or b is 0 and pos is NaN, which the clamp keeps. The result is
        // then NaN and fails every range test in deletePoint.
        double pos = (a2+b2-c2)/(2*a*b);

        // Clamping keeps rounding from pushing acos outside [-1, 1].
        double a1 = Math.acos(Math.max(-1.0, Math.min(1.0, pos)));
        return 180*a1/pi;
    }

    /**
     * Returns the same cosine as angle, without clamping or conversion to degrees.
     */
    private double angleCosx(Point p1, Point p2, Point p3) {
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;
        double x3 = p3.x;
        double y3 = p3.y;

        double a2 = (x1-x2)*(x1-x2)+ (y1-y2)*(y1-y2);
        double b2 = (x3-x2)*(x3-x2)+ (y3-y2)*(y3-y2);
        double c2 = (x1-x3)*(x1-x3)+ (y1-y3)*(y1-y3);

        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        return (a2+b2-c2)/(2*a*b);
    }

    /**
     * Drops vertices that do not turn the polygon, editing the given list in place. A middle
     * vertex of three consecutive ones whose angle is within about 2 degrees of 180 or 0 is
     * removed, and the scan restarts recursively. The first and last vertices are then checked
     * across the wrap-around. For (100,100), (200,100), (300,100) the middle angle is about
     * 180.005, so (200,100) is removed.
     */
    private void deletePoint(ArrayList<PaintImageView> list) {
        arrayList = list;
        if (arrayList.size() > 2) {
            for (int i = 0; i < arrayList.size() - 2; i++) {
                Point p = new Point(arrayList.get(i).centerX, arrayList.get(i).centerY);
                Point p1 = new Point(arrayList.get(i+1).centerX, arrayList.get(i+1).centerY);
                Point p2 = new Point(arrayList.get(i+2).centerX, arrayList.get(i+2).centerY);
                double an = angle(p, p1, p2);

                if ((177<an)&&(an<182) || (-2<an) && (an<2)) {
                    arrayList.remove(i+1);
                    deletePoint(arrayList);
                }
            }
            Point p3 = new Point(arrayList.get(arrayList.size() - 1).centerX, arrayList.get(arrayList.size() - 1).centerY);
            Point p4 = new Point(arrayList.get(0).centerX, arrayList.get(0).centerY);
            Point p5 = new Point(arrayList.get(1).centerX, arrayList.get(1).centerY);
            // This wrap-around test measures the angle at the first vertex, between the last
            // vertex and the second.
            double an = angle(p3, p4, p5);

            if ((177<an)&&(an<182) || (-2<an) && (an<2)) {
                arrayList.remove(0);
            }

            Point p6 = new Point(arrayList.get(arrayList.size() - 2).centerX,arrayList.get(arrayList.size() - 2).centerY);
            Point p7 = new Point(arrayList.get(arrayList.size() - 1).centerX,arrayList.get(arrayList.size() - 1).centerY);
            Point p8 = new Point(arrayList.get(0).centerX,arrayList.get(0).centerY);
            double an1 = angle(p6, p7, p8);
            // The test at the last vertex allows 3 degrees near 0 instead of 2.
            if ((177<an1)&&(an1<182) || (-3<an1) && (an1<3)) {
                arrayList.remove(arrayList.size()-1);
            }
        }


    }

    /**
     * Enables or disables every child, and each child must be a PaintImageView for the cast.
     */
    private void setViewEnable(boolean enable) {
        for (int g = 0; g < getChildCount(); g++) {
            PaintImageView paintImageView = (PaintImageView) getChildAt(g);
            paintImageView.setEnabled(enable);
        }
    }
}
