/*
 * Draws a grid of outlined cells in which verNum columns alternate between narrow strips and wider
 * bars, each split into horNum rows, and lets a tap shade a bar from the tapped row down to the
 * bottom of the view. onLayout rebuilds dataSource from the measured size. The touch listener
 * hit-tests those cells on ACTION_DOWN, keeps one shade per column in fillMap, and requests a
 * redraw on ACTION_UP. onDraw outlines every cell first and then paints each shade over them. The
 * setters only store values, so verNum and horNum take effect at the next layout.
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

public class ZhuTu extends RelativeLayout {

    Paint mPaint = new Paint();//柱状图颜色
    Paint mPaint1 = new Paint();//柱状图外边框
    /**
     * Cells are stored column by column: for each column i, rows 0 to horNum-1 from the top. The
     * touch loop relies on this order when a point lies on a shared edge.
     */
    ArrayList<zhuModel> dataSource=new ArrayList<>();
    /**
     * Keys are column indexes as strings and values are shade rectangles built on touch, so a
     * column holds at most one shade and a new tap replaces it.
     */
    HashMap fillMap=new HashMap();
    int verNum;
    int horNum;
    int gap_Zhu=24;//柱与柱间隔
    Context context;
    float x, y;

    public ZhuTu(Context context) {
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

    public ZhuTu(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#7a82d3"));
        // setAlpha must come after setColor, because the parsed color is opaque and setColor
        // replaces the alpha; in the other order the fills would be solid.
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

        // The listener returns true for every action, so the later ACTION_UP of the same gesture
        // still reaches it.
        setOnTouchListener(new MyTouch());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
       // Runs after super.onLayout so that the measured width and height are those of this pass.
       // fillMap is not touched here, so shades keep the coordinates they were given at tap time.
       initDataSource();
    }

    private void initDataSource(){
        dataSource.clear();
        int rec_width;
        // Even columns are strips and odd columns are bars. An odd verNum reserves one more
        // trailing strip. E.g. width 600, verNum 6, gap 24: rec_width = (600-72)/3 = 176, so the
        // columns span 0-24, 24-200, 200-224, 224-400, 400-424 and 424-600. With verNum below 2
        // there is no bar and no cell is built; horNum must be at least 1, or the integer division
        // throws.
        if(verNum/2==0){
            return;
        }
        if(verNum%2==0) {
            rec_width=(getMeasuredWidth() - gap_Zhu* ((verNum / 2)) )/(verNum/ 2) ;
        }else{
            rec_width=(getMeasuredWidth() - gap_Zhu* ((verNum / 2)) - gap_Zhu)/(verNum/ 2);
        }
        // Any remainder of the height is left below the last row; e.g. height 410 and horNum 4
        // give 102, so the rows end at y 408.
        int rec_height=getMeasuredHeight()/horNum;//柱形图默认高度
        int gap=gap_Zhu;
        for(int i=0;i<verNum;i++){
            for(int j=0;j<horNum;j++){
                zhuModel model=new zhuModel();
                model.paintColor = "#ffffff";//默认白色
                model.lieIndex=i;
                if(i%2==0){
                    // Strip k = i/2 follows k strips and k bars, so it starts at k*(gap+rec_width)
                    // and is gap wide.
                    model.top_left_x=(i/2)*gap+i/2*rec_width;
                    model.top_left_y=j*rec_height;
                    model.bottom_right_x= (i/2)*gap+ i/2*rec_width+gap;
                    model.bottom_right_y= j*rec_height+rec_height;
                    model.canClick=false;
                }else{
                    // Bar k = (i+1)/2 follows k strips and k-1 bars. Only these cells can be
                    // shaded by a tap.
                    model.top_left_x=((i+1)/2)*gap+((i+1)/2-1)*rec_width;
                    model.top_left_y=j*rec_height;
                    model.bottom_right_x=((i+1)/2)*gap+((i+1)/2-1)*rec_width+rec_width;
                    model.bottom_right_y=j*rec_height+rec_height;
                    model.canClick=true;
                }
                dataSource.add(model);
            }
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint1.setStrokeWidth(2);
        // Outlines are drawn before the shades so that the translucent fill lies over the grid
        // lines.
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

                    // Only the down position is used and ACTION_MOVE is ignored, so dragging does
                    // not change a shade.
                    x = event.getX();
                    y = event.getY();

                    for(int i=0;i<dataSource.size();i++) {
                        zhuModel model=dataSource.get(i);
                        // The bounds are inclusive, so a point on the line between two rows of a
                        // column matches both. The lower row comes later in the list, so it is
                        // stored last and wins; e.g. with rows 100 high and y 200, rows 1 and 2
                        // match and the shade starts at 200.
                        if (x >= model.top_left_x && x <= model.bottom_right_x && y >= model.top_left_y && y <= model.bottom_right_y) {
                            if(model.canClick){
                                zhuModel tempmodel=new zhuModel();
                                tempmodel.top_left_x=model.top_left_x;
                                tempmodel.top_left_y=model.top_left_y;
                                tempmodel.bottom_right_x=model.bottom_right_x;
                                // The shade runs from the top of the tapped row to the bottom of
                                // the view; e.g. height 400, horNum 4 and y 150 select row 1,
                                // giving y 100 to 400.
                                tempmodel.bottom_right_y=getMeasuredHeight();

                                fillMap.put(""+model.lieIndex,tempmodel);
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // The redraw waits for ACTION_UP, so a new shade appears when the finger
                    // lifts.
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
        int lieIndex;//第几列
        int top_left_x,top_left_y,bottom_right_x,bottom_right_y;

    }
}
