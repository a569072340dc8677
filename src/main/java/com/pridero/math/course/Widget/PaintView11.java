/*
 * Steps a polygon through stored stages on a 7×7 grid of dot images and reports whether the stage
 * shown matches a target stage. All three setters must run before the first layout: setDataSource
 * splits the stages into a map keyed "1", "2", …, setFirstSource picks the starting key and
 * setFinalSource the target key. onMeasure builds the grid once, and onLayout turns point strings
 * into grid children and their centres. onDraw draws the starting stage in lighter colours under
 * the current one. amplify and shrink move currentIndex, then report the match through callback
 * and the button states through btnStateCallback.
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
import java.util.HashMap;

public class PaintView11 extends  PaintBaseView {
    private String dataSource;
    /**
     * Key of the stage being shown; amplify and shrink only move it within 1..map.size().
     */
    int  currentIndex;
    private String firstSource;
    private String finalSource;
    /**
     * Stage strings keyed by their 1-based position in the data source, so the keys line up with
     * currentIndex.
     */
    HashMap<String,String> map=new HashMap<>();

    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private Paint mPaint3 = new Paint();
    private Paint mPaint4 = new Paint();
    private Context context;
    private Path mPath =new Path();
    private Path mPath1 =new Path();
    private Path mPath2 =new Path();
    private  Path mPath4 =new Path() ;
    /**
     * Children for stage currentIndex, rebuilt on each draw; finallist holds the target stage and
     * xuxian_list the starting stage drawn underneath.
     */
    ArrayList<PaintImageView> list = new ArrayList<>();
    ArrayList<PaintImageView> finallist=new ArrayList<>();
    ArrayList<PaintImageView> xuxian_list=new ArrayList<>();

    boolean canDrawXuxian =true;
    /**
     * Set to 1 once the grid is built, so repeated onMeasure passes do not add another 49
     * children.
     */
    int bgInitialized = 0;
    public PaintView11(Context context) {
        this(context, null);
    }

    public PaintView11(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        // Fill for the current polygon; mPaint1 strokes its outline, mPaint4 fills the starting
        // outline and mPaint3 strokes it.
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#81ccf7"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));


        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(8);
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#bae1fc"));

        mPaint4.setAntiAlias(true);
        mPaint4.setStrokeWidth(8);
        mPaint4.setStrokeCap(Paint.Cap.ROUND);
        mPaint4.setStrokeJoin(Paint.Join.ROUND);
        mPaint4.setStyle(Paint.Style.FILL);
        mPaint4.setColor(Color.parseColor("#ddf3ff"));


    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bgInitialized == 0) {
            initBg();


            bgInitialized = 1;
            initButton();
        }
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs on every layout because centres come from child positions, which are only valid
        // after super.onLayout; an unset source or unknown key makes map.get return null and split
        // then throws.
        initFinalData(map.get(finalSource));
        initContentView(map.get(firstSource));

        // Snapshot of the starting stage, copied element by element so later clears of list leave
        // the outline intact.
        xuxian_list.clear();
        for(int i=0;i<list.size();i++){
            xuxian_list.add(list.get(i));
        }
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
        map=new HashMap<>();
        // Example: "1@1,2@1,2@2=1@1,3@1,3@3" gives key "1" and key "2", each holding one point
        // string.
        String[] data=dataSource.split("=");
        for (int i=0;i<data.length;i++){
            map.put(""+(i+1),data[i]);
        }

    }

    public void setFinalSource(String finalSource) {
        this.finalSource = finalSource;
    }

    public void setFirstSource(String firstSource) {
        this.firstSource = firstSource;
        // The start key doubles as the start index, so it must be a decimal integer such as "1".
        currentIndex= Integer.parseInt(firstSource);
    }

    public void amplify(){
        // Steps only while below the last key; at currentIndex == map.size() nothing moves but the
        // callbacks still fire.
        if (currentIndex>0&&currentIndex<map.size()){
            currentIndex++;

        }
        postInvalidate();
        calculate();
        changeButtonState();
    }
    public void shrink(){
        // Mirrors amplify, stopping at key 1, the first stage.
        if (currentIndex>1&&currentIndex<=map.size()){
            currentIndex--;
        }
        postInvalidate();
       calculate();
        changeButtonState();
    }

    private void initFinalData(String string) {
        finallist.clear();

        // Each point is "v@h", v the column and h the row, both 1-based; "3@2" gives index
        // (2-1)*7+3 = 10 and is read with getChildAt(9).
        String[] pointStr=string.split(",");
        for (int i=0;i<pointStr.length;i++){
            String[] xy=pointStr[i].split("@");
            int h=Integer.parseInt(xy[1]);
            int v=Integer.parseInt(xy[0]);
            int index=(h-1)*7+v;

            PaintImageView imageView= (PaintImageView) getChildAt(index-1);
            int centerX=imageView.getLeft()+imageView.getWidth()/2;
            int centerY=imageView.getTop()+imageView.getHeight()/2;

            // Centres are stored on the child so onDraw can build paths without recomputing them.
            imageView.centerX=centerX;
            imageView.centerY=centerY;

            finallist.add(imageView);

        }
    }

    /**
     * Same decoding as initFinalData, filling list for the stage being shown.
     */
    private void initContentView(String string) {
        list.clear();
        String[] pointStr=string.split(",");
        for (int i=0;i<pointStr.length;i++){
            String[] xy=pointStr[i].split("@");
            int v=Integer.parseInt(xy[0]);
            int h=Integer.parseInt(xy[1]);
            int index=(h-1)*7+v;

            PaintImageView imageView= (PaintImageView) getChildAt(index-1);
            int centerX=imageView.getLeft()+imageView.getWidth()/2;
            int centerY=imageView.getTop()+imageView.getHeight()/2;

            imageView.centerX=centerX;
            imageView.centerY=centerY;

            list.add(imageView);

        }
    }

    public void initButton() {

        // Seven cells of one-eighth of the width plus half-cell margins; with a measured width of
        // 800, w_item is 100 and cell 10 (row 1, column 3) gets left 350 and top 150.
        int w_item = getMeasuredWidth() / 8;

        int space =  w_item/2;
        for (int i = 0; i < 7 * 7; i++) {
            int width = w_item;
            int hegiht = w_item;
            int left;
            int top;
            if (i % 7 == 0) {
                left =  space;
                top =  i / 7 * w_item + space;
            } else {
                left =   space + i % 7 * w_item;
                top =  i / 7 * w_item +  space;

            }
            PaintImageView imageView = new PaintImageView(context);


            // The tag is the 0-based cell index that calculate compares between stages.
            imageView.setTag(i);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, hegiht);
            params.leftMargin = left;
            params.topMargin = top;
            // The dot image is decoded once per cell from the base class path.
            Bitmap bitmap=BitmapFactory.decodeFile(path  + "/jh_dot.png");

            imageView.setImageBitmap( small(bitmap));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            imageView.setLayoutParams(params);
            addView(imageView);
        }
    }

    private void calculate() {
        boolean istrue =true;
        // Walks the target's length position by position, so the current stage needs at least as
        // many points as the target or list.get throws; the order of the cells matters, not just
        // which cells are used.
        for (int i = 0; i < finallist.size(); i++) {

            PaintImageView imageView = list.get(i);
            PaintImageView imageView1 = finallist.get(i);
            if (imageView.getTag() != imageView1.getTag()) {
                istrue = false;
            }
        }

            if (callback!=null){
                callback.result(istrue);
            }

    }

    public void changeButtonState() {
        if (btnStateCallback != null) {
            boolean enlargeState = true;
            boolean shrinkState = true;
            // With three stages, key 3 turns only enlarge off and key 1 only shrink off; with a
            // single stage the first branch wins, so shrink stays on.
            if (currentIndex == map.size()) {    //放大完成
                enlargeState = !enlargeState;
            } else if (currentIndex == 1) {   //缩小完成
                shrinkState = !shrinkState;
            }
            btnStateCallback.btnState(maxScale, enlargeState);
            btnStateCallback.btnState(minScale, shrinkState);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paths are fields reused across draws, so each is reset before being rebuilt.
        mPath.reset();
        mPath1.reset();
        mPath2.reset();
        mPath4.reset();
        // The current stage is decoded on every draw, after amplify or shrink may have changed
        // currentIndex, and the match is reported again.
        initContentView(map.get(""+currentIndex));
        calculate();

        if (canDrawXuxian) {


            // Starting stage: a light fill, which closes the open path by itself, then its
            // outline; get(0) below needs at least one point.
            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView im = xuxian_list.get(i);
                if (i == 0) {
                    mPath4.moveTo(im.centerX,im.centerY);
                } else {
                    mPath4.lineTo(im.centerX,im.centerY);
                }
            }
            canvas.drawPath(mPath4, mPaint4);


            for (int i = 0; i < xuxian_list.size(); i++) {
                PaintImageView im = xuxian_list.get(i);
                if (i == 0) {
                    mPath2.moveTo(im.centerX,im.centerY);
                } else {
                    mPath2.lineTo(im.centerX,im.centerY);
                }
            }
            mPath2.lineTo(xuxian_list.get(0).centerX,xuxian_list.get(0).centerY);
            canvas.drawPath(mPath2, mPaint3);
        }

        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath.moveTo(im.centerX,im.centerY);
            } else {
                mPath.lineTo(im.centerX,im.centerY);
            }
        }
        canvas.drawPath(mPath, mPaint);


        for (int i = 0; i < list.size(); i++) {
            PaintImageView im = list.get(i);
            if (i == 0) {
                mPath1.moveTo(im.centerX,im.centerY);
            } else {
                mPath1.lineTo(im.centerX,im.centerY);
            }
        }
        // Closes the current outline with a line back to its first vertex.
        mPath1.lineTo(list.get(0).centerX,list.get(0).centerY);
        canvas.drawPath(mPath1, mPaint1);

    }

    /**
     * Angle at p2 between p2p1 and p2p3 by the law of cosines, in degrees from 0 to 180, with pi
     * taken as 3.1415; a p1 or p3 equal to p2 divides by zero and gives NaN.
     */
    private  double angle(Point p1, Point p2, Point p3) {
        double pi=3.1415;
        //点P1的坐标为(x1,y1)
        double x1 = p1.x;
        double y1 = p1.y;
        //点P2的坐标为(x2,y2)
        double x2 = p2.x;
        double y2 = p2.y;
        //点P3的坐标为(x3,y3)
        double x3 = p3.x;
        double y3 = p3.y;

        //p1p2的平方
        double b2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        //p2p3的平方
        double a2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        //p1p3的平方
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);

        //使用余弦定理得到p2处夹角的余弦值
        double pos = (a2 + b2 - c2) / (2 * a * b);
        //求得该角的弧度
        double angle = Math.acos(pos);
        //将弧度转换为角度

        return angle*180/pi;
    }

    /**
     * 计算两线的夹角 余弦值  角p1p2p3
     * @return cosx
     */
    private  double angleCosx(Point p1, Point p2, Point p3) {
        //点P1的坐标为(x1,y1)
        double x1 = p1.x;
        double y1 = p1.y;
        //点P2的坐标为(x2,y2)
        double x2 = p2.x;
        double y2 = p2.y;
        //点P3的坐标为(x3,y3)
        double x3 = p3.x;
        double y3 = p3.y;

        //p1p2的平方
        double b2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        //p2p3的平方
        double a2 = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
        //p1p3的平方
        double c2 = (x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3);

        // The result lies in -1..1 up to rounding; a point equal to p2 makes a or b zero and the
        // result NaN.
        double a = Math.sqrt(a2);
        double b = Math.sqrt(b2);
        double c = Math.sqrt(c2);
        //使用余弦定理得到p2处夹角的余弦值
        return (a2 + b2 - c2) / (2 * a * b);

    }
}
