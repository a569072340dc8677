/*
 * Draws a pie split into numerator equal slices and lets the learner tap slices to toggle each one
 * between a solid fill with solid outlines and a pale fill with dashed outlines. initDataSource
 * builds the slices from numerator on the first measure and on each xifen call, and every rebuild
 * clears the toggles. setInitArc marks an angle range that is painted white over the slices and in
 * which taps are ignored. The touch listener changes slice state on a press and asks for a redraw
 * on release. onDraw paints the fills, then the white range, then the outlines.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 图形游戏-圆形-分割-2等分的题，答题区域
 */
public class PieCalculation5 extends PieBaseView {
	/**
	 * initialized guards the one-time slice build in onMeasure. initArc_begin and initArc_end are
	 * degrees in the angle convention of drawArc and stay 0 until setInitArc parses a range.
	 */
	int initialized = 0,initArc_begin,initArc_end;
	/**
	 * mPaint fills each slice with that slice's own colour, mPaint2 fills the reserved range
	 * white, mPaint1 draws solid outlines and mPaint3 draws dashed ones.
	 */
	Paint mPaint = new Paint(), mPaint2 = new Paint(),mPaint1 = new Paint(),mPaint3 = new Paint();
	float x,y;
	Point centerPoint;
	int radius = 0;
	/**
	 * Holds the angle of the last press inside the circle, in degrees from 0 to 360.
	 */
	double temp_arc = 0;
	String initArc = "";
	ArrayList<pieModel> dataSource = new ArrayList<pieModel>();
	Context context;
	int denominator,numerator;
	public PieCalculation5(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(4);
		mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF9E9E"));
	    
        mPaint2.setAntiAlias(true);
		mPaint2.setStrokeWidth(4);
		mPaint2.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#ffffff"));
        
        mPaint1.setAntiAlias(true);
		mPaint1.setStrokeWidth(2);
		mPaint1.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setStrokeJoin(Paint.Join.ROUND);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#E73D3D"));
        
        mPaint3.setAntiAlias(true);
		mPaint3.setStrokeWidth(2);
		mPaint3.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint3.setStrokeCap(Paint.Cap.ROUND);
        mPaint3.setStrokeJoin(Paint.Join.ROUND);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setColor(Color.parseColor("#E73D3D"));
        // Alternates 10 px drawn and 10 px gap, giving the dashed outline of toggled slices.
        PathEffect effects = new DashPathEffect(new float[]{10,10,10,10}, 0);
        mPaint3.setPathEffect(effects);
        setBackgroundColor(Color.TRANSPARENT);
        setOnTouchListener(new MyTouch());
	}

	public PieCalculation5(Context context) {
		this(context, null);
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
	 * 继续2等分
	 */
	public void xifen(){
		// Doubling happens only while the result stays within denominator. With denominator 8,
		// numerator goes 2, 4, 8 and then stays. Each step rebuilds the slices, so earlier toggles
		// are lost.
		if((numerator*2)<=denominator){
			numerator*=2;
			initDataSource();
			postInvalidate();
		}
	}
	
	/**
	 * 设置初始位置，切两半预留下的区域, 这个只针对不能被点击的区域，此区域为同一颜色
	 * @param initArc
	 */
	public void setInitArc(String initArc){
		this.initArc = initArc;
		// Expects "begin,end" in degrees; for example, "0,180" reserves the lower half, because
		// drawArc angles run clockwise from the right. An empty string keeps the previous values.
		// A string without a comma or with non-numeric parts throws.
		if(initArc.length()>0){
			initArc_begin = Integer.parseInt(initArc.split(",")[0]);
			initArc_end = Integer.parseInt(initArc.split(",")[1]);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Radius and centre follow every measure. Slices are set on the first measure only, so
		// numerator must be set before the view is first measured.
		// The touch radius is half the width while the drawn pie is inset 10 px, so touches up
		// to 10 px outside the drawn edge still count.
		radius = getMeasuredWidth()/2;
		centerPoint = new Point(getMeasuredWidth() / 2,getMeasuredHeight() / 2);
		if (initialized == 0) {
			initialized = 1;
			
			initDataSource();
		}
	}
	
	private void initDataSource(){
		dataSource.clear();
		// Float division gives each slice the same sweep; for example, numerator 3 gives 0–120,
		// 120–240 and 240–360 degrees. Numerator 0 leaves the list empty.
		float ave_arc = 360/(float)numerator;
		for(int i=0;i<numerator;i++){
			pieModel model = new pieModel();
			model.startAngle = i*ave_arc;
			model.endAngle = (i+1)*ave_arc;
			model.arcAngle = ave_arc;
			model.paintColor = "#FF9E9E";
			model.mask = 0;
			dataSource.add(model);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The 10 px inset leaves room for the 5 px rim stroke. All three passes use this same
		// oval.
		RectF oval = new RectF(10, 10, getMeasuredWidth()-10, getMeasuredHeight()-10);
		for(int i=0;i<dataSource.size();i++){
			pieModel model = dataSource.get(i);
			mPaint.setColor(Color.parseColor(model.paintColor));
			canvas.drawArc(oval, model.startAngle, model.arcAngle, true, mPaint);
		}
        // This is drawn after the fills so the reserved range hides them, and before the outlines
        // so slice borders still show across it. The sweep is end minus begin, so when no range is
        // set both are 0 and nothing visible is drawn.
        if(initArc_begin>=0&&initArc_end>=0){
        	canvas.drawArc(oval, initArc_begin, (initArc_end-initArc_begin), true, mPaint2);
        }
        mPaint3.setStrokeWidth(2);
        mPaint1.setStrokeWidth(2);
        // With useCenter true, each outline includes both radii, which draws the slice dividers 2
        // px wide.
        for(int i=0;i<dataSource.size();i++){
			pieModel model = dataSource.get(i);
			if(model.isXuxian){
				canvas.drawArc(oval, model.startAngle, model.arcAngle, true, mPaint3);
			}else{
				canvas.drawArc(oval, model.startAngle, model.arcAngle, true, mPaint1);
			}
		}
        // This pass uses useCenter false, so it strokes only the outer rim, at 5 px. The widths
        // are reset to 2 at the top of each draw because this pass leaves them at 5.
        mPaint3.setStrokeWidth(5);
        mPaint1.setStrokeWidth(5);
        for(int i=0;i<dataSource.size();i++){//描边
			pieModel model = dataSource.get(i);
			if(model.isXuxian){
				canvas.drawArc(oval, model.startAngle, model.arcAngle, false, mPaint3);
			}else{
				canvas.drawArc(oval, model.startAngle, model.arcAngle, false, mPaint1);
			}
		}
        
	}
	class MyTouch implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX(); // 获取当前触点的x值
				y = event.getY(); // 获取当前触点的y值
				Point p1 = new Point((int) x,(int) y);
				double dis = distance(p1,centerPoint); // 两点之间的距离
	
				if (!(dis > radius)){//触点在范围内
					Point p2 = new Point(centerPoint.x + 1, centerPoint.y);
					double angle = angle(p1, centerPoint, p2);
					// Touches above the centre take 360 minus the angle, so temp_arc grows
					// clockwise from the positive x axis, matching the angles given to drawArc.
					if (y < centerPoint.y) {
						temp_arc = 360- angle;
					} else {
						temp_arc = angle;
					}
					// A press inside the reserved range, ends included, changes nothing.
					if(!(temp_arc>=initArc_begin&&temp_arc<=initArc_end)){
						for(int i=0;i<dataSource.size();i++){//点击到分割区，只改变覆盖层颜色
							pieModel model = dataSource.get(i);
							// The comparisons are strict, so a press exactly on a slice border
							// toggles no slice.
							if(model.startAngle<temp_arc&&model.endAngle>temp_arc){
								if(model.mask==0){
									model.mask = 1;
									model.isXuxian = true;
									model.paintColor = "#FFE8E8";
								}else{
									model.mask = 0;
									model.isXuxian = false;
									model.paintColor = "#FF9E9E";
								}
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				
	
				break;
			case MotionEvent.ACTION_UP:
				// The state was changed on the press; the redraw waits for the release.
				postInvalidate();
	
				break;
			default:
	
				break;
			}
	
			// Returning true for every event keeps this listener receiving the rest of the
			// gesture, including the release that triggers the redraw.
			return true;
	
		}
	}
}
