/*
 * Draws a grid of equal rectangles that the learner taps to mark, with the first initRegion cells
 * pre-coloured and locked. onLayout builds the cells from horNum rows and verNum columns and
 * applies the lock. A press toggles the unlocked cell under the finger, and the release redraws.
 * setInitRegion, setHorNum and setVerNum take effect only at the next rebuild, and both counts
 * must be above zero by then, because initDataSource divides the view size by them.
 */
package com.pridero.math.course.Widget;

import android.annotation.SuppressLint;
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

/**
 * 图形游戏-矩形
 */
@SuppressLint("DrawAllocation") 
public class RecCalculation1  extends RelativeLayout{
	Paint mPaint = new Paint(), mPaint1 = new Paint() ;
	float x,y;
	int horNum,verNum;
	int denominator,numerator;
	/**
	 * Counts the cells, from the first in row order, that start coloured and cannot be tapped; 0
	 * locks none.
	 */
	int initRegion = 0;
	/**
	 * Holds the size seen at the last grid build. The -1 start makes sure the first layout builds
	 * the grid.
	 */
	int layoutWidth = -1, layoutHeight = -1;
	ArrayList<recModel> dataSource = new ArrayList<recModel>();
	Context context;
	Callback callback;
	public RecCalculation1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(3);
		mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#99e0e4"));
	    
        mPaint1.setAntiAlias(true);//矩形外框的画笔
		mPaint1.setStrokeWidth(2);
		mPaint1.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#019199"));
        setBackgroundColor(Color.TRANSPARENT);
        setOnTouchListener(new MyTouch());
	}

	public RecCalculation1(Context context) {
		this(context, null);
	}
	
	/**
	 * 设置竖向个数
	 * @param verNum
	 */
	public void setVerNum(int verNum){
		this.verNum = verNum;
	}
	
	/**
	 * 设置横向个数
	 * @param horNum
	 */
	public void setHorNum(int horNum){
		this.horNum = horNum;
	}
	
	/**
	 * 设置分母
	 * @param denominator
	 */
	public void setdenominator(int denominator){
		this.denominator = denominator;
	}
	
	/**
	 * 设置分子
	 * @param numerator
	 */
	public void setnumerator(int numerator){
		this.numerator = numerator;
	}
	
	/**
	 * 设置初始涂色的区域几块
	 * @param initRegion
	 */
	public void setInitRegion(int initRegion){
		this.initRegion = initRegion;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Rebuilt only when the size or cell count changes, which clears marks and reapplies the
		// locked cells.
		int w = getMeasuredWidth(), h = getMeasuredHeight();
		if(dataSource.isEmpty() || dataSource.size()!=horNum*verNum || w!=layoutWidth || h!=layoutHeight){
			layoutWidth = w;
			layoutHeight = h;
			initDataSource();
		}
	}
	
	private void initDataSource(){
		dataSource.clear();
		// Integer division leaves any remainder unused. A 200 px height with 3 rows gives 66 px
		// rows ending at y 198, leaving a 2 px strip outside every cell.
		int r_width = getMeasuredWidth()/verNum;
		int r_height = getMeasuredHeight()/horNum;
		
		// Cells are added row by row, so row i, column j sits at index i*verNum + j.
		for(int i=0;i<horNum;i++){
			for(int j=0;j<verNum;j++){
				recModel model = new recModel();
				model.top_left_x = j*r_width;
				model.top_left_y = i*r_height;
				model.bottom_right_x = (j+1)*r_width;
				model.bottom_right_y = (i+1)*r_height;
				model.paintColor = "#ffffff";
				dataSource.add(model);
			}
		}
		
		// Locked cells are taken in build order. With 2 rows, 4 columns and initRegion 3, the
		// first three cells of the top row are locked. A value above the cell count locks every
		// cell. Locked cells keep mask 0 and their own colour.
		if(initRegion>0){
			for(int i=0;i<dataSource.size();i++){
				recModel model = dataSource.get(i);
				if(i<initRegion){
					model.canClick = false;
					model.paintColor = "#c7c7fb";
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF oval;
		for(int i=0;i<dataSource.size();i++){
			recModel model = dataSource.get(i);
			// Each fill uses the cell's own colour, so locked cells keep theirs while tapped cells
			// switch between the fill colour and white.
			mPaint.setColor(Color.parseColor(model.paintColor));
			oval = new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y);
			canvas.drawRect(oval, mPaint);
		}
		mPaint1.setStrokeWidth(2);
        for(int i=0;i<dataSource.size();i++){//描边
			recModel model = dataSource.get(i);
			oval = new RectF(model.top_left_x, model.top_left_y, model.bottom_right_x, model.bottom_right_y);
			canvas.drawRect(oval, mPaint1);
		}
        mPaint1.setStrokeWidth(4);
        // The frame is inset 2 px so the 4 px stroke, which is centred on the path, just reaches
        // the view edge.
        canvas.drawRect(new RectF(2,2,getMeasuredWidth()-2,getMeasuredHeight()-2), mPaint1);//最外层
	}
	class MyTouch implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX(); // 获取当前触点的x值
				y = event.getY(); // 获取当前触点的y值
	
				for(int i=0;i<dataSource.size();i++){//点击到分割区，只改变覆盖层颜色
					recModel model = dataSource.get(i);
					// Locked cells are skipped before the bounds test, so a press on one changes
					// nothing.
					if(model.canClick){
						// Lower bounds are inclusive and upper bounds exclusive, so a shared
						// edge belongs to one cell.
						if(x>=model.top_left_x&&x<model.bottom_right_x&&y>=model.top_left_y&&y<model.bottom_right_y){
							if(model.mask==0){
								model.paintColor = "#99e0e4";
								model.mask = 1;
							}else{
								model.paintColor = "#ffffff";
								model.mask = 0;
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				
	
				break;
			// The release only asks for a redraw of the state the press already set.
			case MotionEvent.ACTION_UP:
				postInvalidate();
	
				break;
			default:
	
				break;
			}
	
			// Returning true for every event keeps this listener receiving the release of each
			// gesture.
			return true;
	
		}
	}
	/**
	 * mask is 1 for a marked cell and 0 otherwise. canClick is false only for the locked cells set
	 * in initDataSource.
	 */
	public class recModel{
		int top_left_x, top_left_y;
		int bottom_right_x,bottom_right_y;
		String paintColor;
		int mask = 0;
		boolean canClick = true;
	}
	
	
	
	public interface Callback {// 定义一个回调接口
		public void result(boolean correct);// 点击后是否正确
	}

	public void setCallback(Callback callback) {// 设置回调
		this.callback = callback;
	}
}
