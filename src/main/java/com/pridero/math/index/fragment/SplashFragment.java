/*
 * Shows a splash image read from the assets, then one second after the view is created asks the
 * hosting RootActivity to switch to the home screen. onDestroyView cancels the pending Timer so
 * the switch does not fire after the view is gone.
 */
package com.pridero.math.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridero.math.R;
import com.pridero.math.index.activity.RootActivity;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends Fragment {

	private ImageView logo_image;

	private Timer timer;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		//获取资源
		View rootView = UIUtils.getXMLView(R.layout.fragment_splash);
		logo_image = (ImageView) rootView.findViewById(R.id.splashqudaologo); //logo渠道图标
		ImageView im = (ImageView) rootView.findViewById(R.id.splashbackImage); //背景图片
		im.setImageBitmap(FileUtils.getImageFromAssert("splash_image.png"));
		setLogoImage(); //设置广告位
		openMain();
		return rootView;
	}

	// 设置广告位
	private void setLogoImage()
	{}

	@Override
	public void onDestroyView() {
		// Cancelling here drops the scheduled switch if the view is destroyed before the delay
		// ends.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	//定时打开主界面
	public void openMain() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer's own thread. If the fragment is detached, getActivity
				// returns null, and the resulting exception is caught and ignored.
				try {
					RootActivity rootViewActivity = (RootActivity) getActivity();
					//切换到首页
					rootViewActivity.pushHomesActivity();
				} catch (Exception e) {

				}
			}
		};
		//延时一秒后切换到首页
		timer = new Timer();
		// Fires once after 1000 ms. A new Timer is created on every call to openMain and is
		// cancelled when the view is destroyed.
		timer.schedule(task, 1000);
	}
}
