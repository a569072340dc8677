/*
 * Draws a grid of equal rectangles that the learner taps to mark, then reports whether the number
 * of marked cells equals numerator. onLayout builds the cells from horNum rows and verNum columns.
 * A press toggles the cell under the finger, and the release redraws the grid and runs
 * calculation, which passes its verdict to the registered Callback. Both counts must be set above
 * zero before the first layout, because initDataSource divides the view size by them.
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
public class RecCalculation  extends RelativeLayout{
	Paint mPaint = new Paint(), mPaint1 = new Paint() ;
	float x,y;
	int horNum,verNum;
	/**
	 * -1 means not set. If numerator stays at -1, the check in calculation can never pass, since
	 * the count of marked cells is never negative.
	 */
	int denominator= -1,numerator= -1;
	/**
	 * Holds the size seen at the last grid build. The -1 start makes sure the first layout builds
	 * the grid.
	 */
	int layoutWidth = -1, layoutHeight = -1;
	ArrayList<recModel> dataSource = new ArrayList<recModel>();
	Context context;
	Callback callback;
	public RecCalculation(Context context, AttributeSet attrs) {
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

	public RecCalculation(Context context) {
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The grid is rebuilt only when the size or cell count changes, which clears all marked cells.
		int w = getMeasuredWidth(), h = getMeasuredHeight();
		if(dataSource.isEmpty() || dataSource.size()!=horNum*verNum || w!=layoutWidth || h!=layoutHeight){
			layoutWidth = w;
			layoutHeight = h;
			initDataSource();
		}
	}
	/**
	 * Counts cells with mask 1 and compares the count with numerator only. For example, numerator
	 * 3 passes with exactly three marked cells and fails with two or four. With no callback set,
	 * the result is dropped.
	 */
	private void calculation(){
		boolean result_callback = false;
		int maskCount = 0;
		for(int i=0;i<dataSource.size();i++){
			recModel model = dataSource.get(i);
			if(model.mask==1){
				maskCount++;
			}
		}
		if(maskCount==numerator){
			result_callback = true;
		}
		if(callback!=null){
			callback.result(result_callback);
		}
	}
	private void initDataSource(){
		dataSource.clear();
		// Integer division leaves any remainder unused. A 305 px width with 3 columns gives 101 px
		// cells ending at x 303, so the last 2 px belong to no cell and presses there hit nothing.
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
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF oval;
		for(int i=0;i<dataSource.size();i++){
			recModel model = dataSource.get(i);
			// mPaint's colour is reset for each cell from its paintColor, which the touch listener
			// keeps in step with mask.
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
        // The frame is inset 2 px so the 4 px stroke, which is centred on the path, just reaches
        // the view edge.
        mPaint1.setStrokeWidth(4);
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
					// Lower bounds are inclusive and upper bounds exclusive, so a shared edge belongs to one cell.
					// For example, x = 100 with 100 px cells hits column 1 only.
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
				break;
			case MotionEvent.ACTION_MOVE:
				
	
				break;
			// The check runs on release, after the press has already toggled a cell. It also runs
			// after a press that hit no cell, reporting the unchanged count again.
			case MotionEvent.ACTION_UP:
				postInvalidate();
				calculation();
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
	 * mask is 1 for a marked cell and 0 otherwise. paintColor mirrors it: the fill colour when
	 * marked, white when not.
	 */
	public class recModel{
		int top_left_x, top_left_y;
		int bottom_right_x,bottom_right_y;
		String paintColor;
		int mask = 0;
	}
	
	
	
	/**
	 * result receives true when the marked count equals numerator and false otherwise, once per
	 * release.
	 */
	public interface Callback {// 定义一个回调接口
		public void result(boolean correct);// 点击后是否正确
	}

	public void setCallback(Callback callback) {// 设置回调
		this.callback = callback;
	}
}
