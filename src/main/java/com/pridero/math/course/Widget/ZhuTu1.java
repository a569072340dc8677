/*
 * Draws horNum outlined rows separated by gap-high bands, each cut into verNum equal cells, and
 * lets a tap shade a row from the left edge across to the right edge of the tapped cell. onLayout
 * rebuilds dataSource from the measured size. The touch listener hit-tests it on ACTION_DOWN,
 * keeps one shade per row in fillMap, and requests the redraw on ACTION_UP. onDraw then outlines
 * all cells and paints the shades over them. The setters only store values, so they take effect at
 * the next layout.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ZhuTu1 extends RelativeLayout {

    Paint mPaint = new Paint();//柱状图颜色
    Paint mPaint1 = new Paint();//柱状图外边框
    ArrayList<zhuModel> dataSource=new ArrayList<>();
    /**
     * Keys are row indexes as strings, so a new tap in a row replaces that row's shade.
     */
    HashMap fillMap=new HashMap();
    int verNum;
    int horNum;
    int gap_Zhu=24;//柱与柱间隔
    Context context;
    float x, y;

    public ZhuTu1(Context context) {
        this(context, null);
    }

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public void setHorNum(int horNum) {
        this.horNum = horNum;
    }

    public void setGap_Zhu(int gap_Zhu) {
        this.gap_Zhu = gap_Zhu;
    }

    public ZhuTu1(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#7a82d3"));
        // The alpha is set after the color because setColor replaces it with the opaque alpha of
        // the parsed color.
        mPaint.setAlpha(50);

        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(2);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#1c9cf6"));

        // A non-null background, even a transparent one, stops this view group from skipping
        // onDraw.
        this.setBackgroundColor(Color.TRANSPARENT);

        // The listener returns true for every action so that the ACTION_UP which triggers the
        // redraw is delivered.
        setOnTouchListener(new MyTouch());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
       // Uses the measured size, which is set by the time onLayout runs; fillMap keeps shades from
       // earlier taps.
       initDataSource();
    }

    private void initDataSource(){
        dataSource.clear();
        int gap=gap_Zhu;
        // E.g. height 400, horNum 3, gap 24: (400-96)/3 = 101, giving rows at y 24-125, 149-250
        // and 274-375. The integer remainder is left at the bottom. With verNum 0 no cell is
        // built; horNum must be non-zero.
        if(verNum==0){
            return;
        }
        int rec_height=(getMeasuredHeight()-(horNum+1)*gap)/horNum;
        // Columns have no gaps between them, and any remainder of the width is left at the right;
        // e.g. width 605 and verNum 6 give cells 100 wide, ending at x 600.
        int rec_width=getMeasuredWidth()/verNum;

        for(int i=0;i<horNum;i++){
            for(int j=0;j<verNum;j++){
                zhuModel model=new zhuModel();
                model.paintColor = "#ffffff";//默认白色
                // hangIndex is the row, which is the fill key used on touch.
                model.hangIndex=i;
                model.top_left_x=j*rec_width;
                // Row i starts below i+1 gaps and i rows.
                model.top_left_y=gap+(rec_height+gap)*i;
                model.bottom_right_x= j*rec_width+rec_width;
                model.bottom_right_y=gap+(rec_height+gap)*i+rec_height;
                // Every cell is clickable. Touches in the gap bands fall in no cell and do
                // nothing.
                model.canClick=true;

                dataSource.add(model);
            }
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Outlines come first so that the translucent shades are painted over them.
        mPaint1.setStrokeWidth(2);
        for(int i=0;i<dataSource.size();i++){
            zhuModel model=dataSource.get(i);
            canvas.drawRect(new RectF(model.top_left_x,model.top_left_y,model.bottom_right_x,model.bottom_right_y), mPaint1);
        }

        Iterator iter = fillMap.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            zhuModel model= (zhuModel) fillMap.get(key);

            canvas.drawRect(new RectF(model.top_left_x,model.top_left_y,model.bottom_right_x,model.bottom_right_y), mPaint);
        }



    }


    class MyTouch implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    x = event.getX();
                    y = event.getY();

                    for(int i=0;i<dataSource.size();i++) {
                        zhuModel model=dataSource.get(i);
                        // The bounds are inclusive, so on the line between two cells of a row both
                        // match, and the right one, added later, is stored last; e.g. rec_width
                        // 100 and x 300 shade up to x 400.
                        if (x >= model.top_left_x && x <= model.bottom_right_x && y >= model.top_left_y && y <= model.bottom_right_y) {
                            if(model.canClick){
                                zhuModel tempmodel=new zhuModel();
                                // The shade always starts at x 0, so a row reads as a horizontal
                                // bar; e.g. rec_width 100 and x 250 select column 2 and shade x 0
                                // to 300.
                                tempmodel.top_left_x=0;
                                tempmodel.top_left_y=model.top_left_y;
                                tempmodel.bottom_right_x=model.bottom_right_x;
                                tempmodel.bottom_right_y=model.bottom_right_y;

                                fillMap.put(""+model.hangIndex,tempmodel);
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // The new shade is drawn when the finger lifts, not on the down event.
                    postInvalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Also serves as a shade, for which only the four corners are set.
     */
    public class zhuModel {
        String paintColor;//柱体颜色
        boolean canClick=false;//柱体是否可点击
        int hangIndex;//第几行
        int top_left_x,top_left_y,bottom_right_x,bottom_right_y;

    }
}
