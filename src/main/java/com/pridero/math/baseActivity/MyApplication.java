/*
 * Builds process-wide state when the app starts: the process id, UIUtils, and the static OSS
 * client made from the endpoint and key pair in assets/oss.properties.
 */
package com.pridero.math.baseActivity;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.pridero.math.tools.UIUtils;

import java.io.InputStream;
import java.util.Properties;

public class MyApplication extends Application {
	// 对象存储(bucket k12math), 地址和密钥来自 assets/oss.properties
	public static OSS oss;
	public static int myPid;

	@Override
	public void onCreate() {
		super.onCreate();
		myPid = android.os.Process.myPid();
		UIUtils.init(this);
		Properties setting = new Properties();
		try {
			InputStream in = getAssets().open("oss.properties");
			setting.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed read is only printed, so any of these getProperty calls can return null.
		oss = new OSSClient(this, setting.getProperty("endpoint"),
				new OSSPlainTextAKSKCredentialProvider(setting.getProperty("accessKeyId"), setting.getProperty("accessKeySecret")));
	}
}
