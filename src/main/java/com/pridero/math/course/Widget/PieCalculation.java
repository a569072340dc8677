/*
 * Shows a circle cut into equal slices that the user taps to shade, and reports whether the number
 * of shaded slices matches a target. The first measure builds denominator slices. Each touch-down
 * toggles the slice under the finger. The following touch-up redraws the circle and compares the
 * shaded count against numerator, passing the outcome to callback if one is set.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PieCalculation extends PieBaseView{
    Context context;
    int initState=0;
    Paint mPaint = new Paint();
    Paint mPaint1= new Paint();
    /**
     * One entry per slice, in clockwise order from the positive x axis. mask 1 means shaded.
     */
    ArrayList<pieModel>dataSource=new ArrayList<>();
    int radius=0;

    Point centerPoint;
    float x,y;//点击
    /**
     * Angle of the last touch-down, in drawArc degrees from 0 to 360.
     */
    double temp_arc=0;

    int denominator;//分母
    int numerator;//分子

    public void setdenominator(int denominator){
        this.denominator=denominator;
    }
    public void setnumerator(int numerator){
        this.numerator=numerator;
    }

    public PieCalculation(Context context) {
        this(context,null);
    }

    public PieCalculation(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF9E9E"));

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#E73D3D"));

        setBackgroundColor(Color.TRANSPARENT);
        setOnTouchListener(new MyTouch());

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Radius and centre follow every measure. denominator has to be set before the first
        // measure, because the slices are built only once. If it is 0, the loop runs zero times
        // and there are no slices.
        radius=getMeasuredWidth()/2;
        centerPoint=new Point(getMeasuredWidth()/2,getMeasuredHeight()/2);
        if (initState==0){
            initState=1;
            initDataSource();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Counts slices with mask 1 and reports true only when the count equals numerator. For
     * example, with denominator 4 and numerator 3, three shaded slices give true, while two or
     * four give false.
     */
    private void calculation(){
        boolean result_callback=false;
        int markedCount=0;
        for (int i=0;i<dataSource.size();i++){
            pieModel model=dataSource.get(i);
            if (model.mask==1){
                markedCount++;
            }
        }
        /**
         * 计算分数
         */

        if (markedCount==numerator){
            result_callback=true;
        }

        if (callback!=null){
            callback.result(result_callback);
        }

    }

    private void initDataSource(){
        // With denominator 4, each slice spans 90 degrees: 0–90, 90–180, 180–270 and 270–360.
        float ave_arc=360F/denominator;
        for (int i=0;i<denominator;i++){
            pieModel model=new pieModel();
            model.startAngle=i*ave_arc;
            model.endAngle=(i+1)*ave_arc;
            model.arcAngle=ave_arc;
            // Every slice starts white and unshaded.
            model.paintColor="#ffffff";
            model.mask=0;
            dataSource.add(model);
        }


    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The oval is inset 10 px on each side, which keeps the 5 px border stroke inside the
        // view.
        RectF oval=new RectF(10,10,getMeasuredWidth()-10,getMeasuredHeight()-10);

        // A fill pass in each slice's colour is followed by an outline pass. useCenter true draws
        // each slice as a wedge, so its two radii are stroked as well.
        for (int i=0;i<dataSource.size();i++){
            pieModel model=dataSource.get(i);
            mPaint.setColor(Color.parseColor(model.paintColor));
            canvas.drawArc(oval,model.startAngle,model.arcAngle,true,mPaint);

        }
        // The width is set back to 2 because the border below leaves it at 5 after the previous
        // draw.
        mPaint1.setStrokeWidth(2);
        for (int i=0;i<dataSource.size();i++){
            pieModel model=dataSource.get(i);
            canvas.drawArc(oval,model.startAngle,model.arcAngle,true,mPaint1);
        }
        mPaint1.setStrokeWidth(5);
        canvas.drawArc(oval,0,360,false,mPaint1);

    }

    class MyTouch implements OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:

                    x=event.getX();
                    y=event.getY();
                    Point p1=new Point((int)x,(int)y);
                    double dis=distance(p1,centerPoint);
                    // Touches farther than half the width from the centre are ignored.
                    if (dis>radius){
                        //超出控件，不做任何处理。
                    }else{
                        // Reference point one pixel right of the centre, along drawArc's 0 degree
                        // direction.
                        Point p2=new Point(centerPoint.x+1,centerPoint.y);
                        double angle=angle(p1,centerPoint,p2);

                        // drawArc angles grow clockwise with y pointing down, so a touch above the
                        // centre belongs in 180 to 360. If angle gives 90 for a touch straight
                        // above, temp_arc becomes 270.
                        if (y<centerPoint.y){
                            temp_arc=360-angle;
                        }else{
                            temp_arc=angle;
                        }

                        for (int i=0;i<dataSource.size();i++){
                            pieModel model=dataSource.get(i);
                            // Strict bounds, so a touch exactly on a slice border toggles no
                            // slice.
                            if (model.startAngle<temp_arc&&model.endAngle>temp_arc){
                                if (model.mask==0){
                                    model.mask=1;
                                    model.paintColor="#FF9E9E";
                                }else{
                                    model.mask=0;
                                    model.paintColor="#ffffff";
                                }
                            }

                        }

                    }


                    break;
                case MotionEvent.ACTION_UP:
                    // The touch-up repaints with the toggled colours and then checks the count.
                    postInvalidate();
                    calculation();
                    break;
            }

            // Returning true keeps this listener receiving the rest of the gesture, including
            // ACTION_UP.
            return true;
        }
    }

}
