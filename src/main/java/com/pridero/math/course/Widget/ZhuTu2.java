/*
 * Draws columns in groups of three, a narrow strip followed by two bars, each split into horNum
 * rows, and lets a tap shade a bar from the tapped row down to the bottom of the view. Only one
 * bar of each pair can be tapped at a time; tag chooses which through changeIndex. A shade is
 * painted purple or orange according to the bar it came from. onLayout clears and rebuilds
 * dataSource from the measured size and applies tag again. The touch listener stores one shade per
 * column in fillMap on ACTION_DOWN and requests a redraw on ACTION_UP, when onDraw outlines all
 * cells and then paints the shades.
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

public class ZhuTu2 extends RelativeLayout {

    Paint mPaint = new Paint();//柱状图颜色
    /**
     * Fills shades that came from the second bar of a group (lineIndex 2); mPaint fills those from
     * the first.
     */
    Paint mPaint2 = new Paint();//柱状图颜色
    Paint mPaint1 = new Paint();//柱状图外边框
    ArrayList<zhuModel> dataSource=new ArrayList<>();
    /**
     * Keys are column indexes as strings, so each column keeps at most one shade.
     */
    HashMap fillMap=new HashMap();
    int verNum;
    int horNum;
    /**
     * Holds the value given to changeIndex, so that each layout can apply it to the newly built
     * cells.
     */
    int tag=0;
    int gap_Zhu=24;//柱与柱间隔
    Context context;
    float x, y;

    public ZhuTu2(Context context) {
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


    public ZhuTu2(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#7a82d3"));
        mPaint.setAlpha(50);

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(3);
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#ffc683"));
        // The alpha is set after the color because setColor replaces it with the opaque alpha of
        // the parsed color.
        mPaint2.setAlpha(50);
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

        setOnTouchListener(new MyTouch());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
       // initDataSource does not clear the list itself. Without this clear, each repeated layout
       // would append a second set of cells.
       dataSource.clear();
       initDataSource();
       // New cells come with the first bar clickable, so this call is what makes tag 1 hold after
       // a layout.
       changeIndex(tag);
    }
    /**
     * tag 0 makes lineIndex 1 bars clickable and lineIndex 2 bars not, and any other value swaps
     * them. Strips (lineIndex 0) and existing fills are left as they are. Only models already in
     * dataSource change here; the tag is applied again after each layout.
     */
    public void changeIndex(int index){
        // Before the first layout dataSource is still empty, so only this stored value has an
        // effect.
        this.tag=index;
        if(tag==0){
            for(int i=0;i<dataSource.size();i++){
                zhuModel model = dataSource.get(i);
                if(model.lineIndex==1){
                    model.canClick=true;
                }else if(model.lineIndex==2){
                    model.canClick=false;
                }
            }
        }else{
            for(int i=0;i<dataSource.size();i++){
                zhuModel model = dataSource.get(i);
                if(model.lineIndex==1){
                    model.canClick=false;
                }else if(model.lineIndex==2){
                    model.canClick=true;
                }
            }
        }

    }
    private void initDataSource(){
        int rec_width;
        // Each group takes one gap plus two bar widths. E.g. width 600, verNum 6, gap 24:
        // rec_width = (600-48)/4 = 138, so the columns span 0-24, 24-162, 162-300, 300-324,
        // 324-462 and 462-600. When verNum is not a multiple of 3, one more gap is reserved for
        // the trailing strip. With verNum below 3 there is no group and no cell is built; horNum
        // must be at least 1, or the division throws.
        if(verNum/3==0){
            return;
        }
        if(verNum%3==0) {
            rec_width=(getMeasuredWidth() - gap_Zhu* ((verNum / 3)) )/((verNum/ 3)*2) ;
        }else{
            rec_width=(getMeasuredWidth() - gap_Zhu* ((verNum / 3)) - gap_Zhu)/((verNum/ 3)*2) ;
        }
        // Rows share the full height with no gaps between them; e.g. height 400 and horNum 4 give
        // rows 100 high.
        int rec_height=getMeasuredHeight()/horNum;//柱形图默认高度
        int gap=gap_Zhu;
        for(int i=0;i<verNum;i++){
            for(int j=0;j<horNum;j++){
                zhuModel model=new zhuModel();
                model.paintColor = "#ffffff";//默认白色
                model.lieIndex=i;
                if(i%3==0){
                    // Group k = i/3 starts at k*(gap+2*rec_width), and its strip is the first
                    // slice, gap wide.
                    model.top_left_x=i/3*gap+rec_width*2*(i/3);
                    model.top_left_y=j*rec_height;
                    model.bottom_right_x= i/3*gap+rec_width * 2 *(i/3)+gap;
                    model.bottom_right_y= j*rec_height+rec_height;
                    // Strips keep lineIndex 0, so changeIndex never makes them clickable.
                    model.canClick=false;
                }else if(i%3==1){
                    // The first bar of group k starts right after the strip.
                    model.top_left_x=i/3*gap+gap+(i/3)*rec_width*2;
                    model.top_left_y=j*rec_height;
                    model.bottom_right_x=i/3*gap+gap+i/3*rec_width*2+rec_width;
                    model.bottom_right_y=j*rec_height+rec_height;
                    model.canClick=true;
                    model.lineIndex=1;
                }else if(i%3==2){
                    // The second bar follows the first with no gap, so the two bars share an edge.
                    model.top_left_x=i/3*gap+gap+i/3*rec_width*2+rec_width;
                    model.top_left_y=j*rec_height;
                    model.bottom_right_x=i/3*gap+gap+i/3*rec_width*2+rec_width+rec_width;
                    model.bottom_right_y=j*rec_height+rec_height;
                    model.canClick=false;
                    model.lineIndex=2;
                }
                dataSource.add(model);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint1.setStrokeWidth(2);
        for(int i=0;i<dataSource.size();i++){
            zhuModel model=dataSource.get(i);
            canvas.drawRect(new RectF(model.top_left_x,model.top_left_y,model.bottom_right_x,model.bottom_right_y), mPaint1);
        }

        Iterator iter = fillMap.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            zhuModel model= (zhuModel) fillMap.get(key);
            // The fill is inset by 1 px on each side, which keeps it off the inner half of the 2
            // px side outlines. A shade with lineIndex 0 would not be painted.
            if(model.lineIndex==1){
                canvas.drawRect(new RectF(model.top_left_x+1,model.top_left_y,model.bottom_right_x-1,model.bottom_right_y), mPaint);
            }else if(model.lineIndex==2){
                canvas.drawRect(new RectF(model.top_left_x+1,model.top_left_y,model.bottom_right_x-1,model.bottom_right_y), mPaint2);
            }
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
                        // The bounds are inclusive. With tag 0, a point on the shared edge of a
                        // group's two bars hits only the first, because the second is not
                        // clickable. On a row boundary, the lower row comes later in the list and
                        // wins.
                        if (x >= model.top_left_x && x <= model.bottom_right_x && y >= model.top_left_y && y <= model.bottom_right_y) {
                            if(model.canClick){
                                zhuModel tempmodel=new zhuModel();
                                tempmodel.top_left_x=model.top_left_x;
                                tempmodel.top_left_y=model.top_left_y;
                                tempmodel.bottom_right_x=model.bottom_right_x;
                                // The shade runs from the top of the tapped row to the bottom of
                                // the view; e.g. height 400, horNum 4 and y 250 give y 200 to 400.
                                tempmodel.bottom_right_y=getMeasuredHeight();
                                // lineIndex is copied so that onDraw can choose the paint.
                                tempmodel.lineIndex=model.lineIndex;
                                tempmodel.lieIndex=model.lieIndex;
                                // The key is the column, so after changeIndex a tap on the other
                                // bar of a pair adds a second shade, while a new tap on the same
                                // bar replaces its shade.
                                fillMap.put(""+model.lieIndex,tempmodel);
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // The redraw is posted when the finger lifts, so new shades appear then.
                    postInvalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Also serves as a shade, which copies the corners, lineIndex and lieIndex of the tapped cell.
     */
    public class zhuModel {
        String paintColor;//柱体颜色
        boolean canClick=false;//柱体是否可点击
        int lieIndex;//第几列
        int top_left_x,top_left_y,bottom_right_x,bottom_right_y;
        int lineIndex=0;
    }
}
