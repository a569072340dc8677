/*
 * Shows a swipeable guide of full-screen images with a row of page dots. onCreateView builds one
 * RelativeLayout per entry of imgs and keeps them in mListData, and MyAdapter hands those same
 * layouts to the ViewPager. Every page except the last carries a top-right skip icon, and the last
 * page carries a start button. Both use MyClick to ask RootActivity to open the home screen.
 * onPageSelected moves the selected dot and hides the dot row on the last page.
 */
package com.pridero.math.index.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseAllFragment;
import com.pridero.math.index.activity.RootActivity;
import com.pridero.math.tools.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新功能介绍对应的fragment
 */
public class NewFeatureFragment extends BaseAllFragment implements ViewPager.OnPageChangeListener {

	private static final String TAG = "NewFeatureFragment";

	/**
	 * The length of this array sets the number of pages and dots. Each entry is the drawable shown
	 * full-screen on one page.
	 */
	int[] imgs = {R.drawable.shehzi, R.drawable.shehzi};
	private List<RelativeLayout> mListData; //图片任务引导数据
	private ViewPager mPager;
	private LinearLayout m_pointContainer; //小圆点的容器
	private View currentPoint; //当前点

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = View.inflate(container.getContext(), R.layout.fragment_newfeature, null);
		mPager = (ViewPager) rootView.findViewById(R.id.newfeature_pager);
		m_pointContainer = (LinearLayout) rootView.findViewById(R.id.point_container);

		mListData = new ArrayList<>(); //定义初始化布局数据源
		//初始化对应的界面样式相关内容
		RelativeLayout layout = null;
		for (int i = 0; i < imgs.length; i++) {
			layout = new RelativeLayout(getContext());
			layout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			//ImageView
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(imgs[i]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.addView(iv, new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			//最后一张图片需要添加一个【开始学习按钮】
			//按钮和imageView是相对的，并且在它的上方
			mListData.add(layout);

			// Only the last page gets the start button. With a single image, that page is both
			// first and last, so it gets the button and the selected dot.
			if(i == imgs.length-1){
				Button btn = new Button(getContext());
				btn.setOnClickListener(new MyClick());

				// dp2px converts 8 to pixels and the unit is given as pixels, so the text size
				// stays at 8 dp on any screen.
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dp2px(8));
				//设置背景图片
				btn.setBackgroundResource(R.drawable.newfeature_btn);
				btn.setText("开始学习");
				btn.setPadding(0, 0, 0, 0);
				btn.setTextColor(Color.parseColor("#ffffff"));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						UIUtils.dp2px(164),
						UIUtils.dp2px(31));

				//水平位置居中，并且距离底部
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				int screenH = UIUtils.getScreenH();
				// This is measured from the top, so the 31 dp button's top edge sits 50 dp above
				// the screen height. For example, with screenH 1920 and dp2px(50) = 150, topMargin
				// is 1770.
				params.topMargin = screenH - UIUtils.dp2px(50);
				//将btn设置为最上层，如果在这里加会直接遮住图片
				layout.addView(btn, params);
			}else{
				//不是最后一页
				//设置右上角的跳转imageView
				ImageView imageView = new ImageView(getContext());
				imageView.setOnClickListener(new MyClick());
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jumpto);
				// The icon is sized at a third of the bitmap's pixel size, then converted by
				// dp2px, so a 120-pixel-wide bitmap becomes dp2px(40) wide.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						UIUtils.dp2px(bitmap.getWidth() / 3),
						UIUtils.dp2px(bitmap.getHeight() / 3));

				params.topMargin = UIUtils.dp2px(40);
				int screenW = UIUtils.getScreenW();

				imageView.setImageBitmap(bitmap);
				// params is still changed after this call. Because the view holds the same object,
				// the leftMargin set below takes effect when the view is added, putting the icon's
				// right edge dp2px(40) from the screen's right edge.
				imageView.setLayoutParams(params);//初始化布局

				//距离屏幕右边
				params.leftMargin = screenW - UIUtils.dp2px(40) - UIUtils.dp2px(bitmap.getWidth() / 3);
				//将btn设置为最上层，如果在这里加会直接遮住图片
				layout.addView(imageView);
			}

			//小圆点
			View point = new View(getContext());

			point.setBackgroundResource(R.drawable.point_normal);
			//重写layout_width，layout_height
			LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
					UIUtils.dp2px(8), UIUtils.dp2px(8)
			);
			// The first dot starts selected and is remembered in currentPoint. The other dots get
			// a 10-pixel gap on their left.
			if (i != 0) {
				//默认第一个没有边距
				ll_params.leftMargin = 10;
			} else {
				//设置默认点
				point.setBackgroundResource(R.drawable.point_select);
				currentPoint = point;
			}

			//为了保持一致这里强制将所有的子view的的边界设置成一样的布局参数
			m_pointContainer.addView(point, ll_params);
		}

		//设置适配数据
		mPager.setAdapter(new MyAdapter());
		//设置监听
		mPager.setOnPageChangeListener(this);
		//将mPager设置到第0个
		mPager.setCurrentItem(0);
		return rootView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	//当滚动到新的Page时调用
	@Override
	public void onPageSelected(int position) {
		//获取当前点的个数
		int count = m_pointContainer.getChildCount();
		//最后一张图片需要将小圆圈隐藏
		if(position == mListData.size() - 1){
			// The dot row is GONE only while the last page is selected, and every other position
			// shows it again.
			m_pointContainer.setVisibility(View.GONE);
		}else{
			//其他默认显示
			m_pointContainer.setVisibility(View.VISIBLE);
		}

		//传背景切换
		for (int i = 0; i < count; i++) {
			//遍历获得每一个View
			View view = m_pointContainer.getChildAt(i);
			//设置相应的点为被选择状态了
			view.setBackgroundResource(position == i ? R.drawable.point_select : R.drawable.point_normal);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	//返回的NewFeatureFragment对应的界面的adapter
	class MyAdapter extends PagerAdapter {

		//返回有多少个条目对应的adapter
		@Override
		public int getCount() {
			return mListData != null ? mListData.size() : 0;
		}

		//判断两个对象是否是同一个对象，如果是则会复用已经添加好的条目到ViewPager上
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//添加指定条目 作为条目到ViewPager中
			RelativeLayout layout = mListData.get(position);
			// container is the ViewPager itself, so this puts the prebuilt layout on screen. The
			// same object is returned so that isViewFromObject can match it.
			mPager.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			//删除指定条目
			RelativeLayout layout = mListData.get(position);
			// Removing the layout only detaches it. It stays in mListData and is added again when
			// the page comes back.
			mPager.removeView(layout);
		}
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			//切换到首页
			RootActivity rootViewActivity = (RootActivity)getActivity();
			// The cast requires the hosting activity to be a RootActivity.
			rootViewActivity.pushHomesActivity();
		}
	}

}
