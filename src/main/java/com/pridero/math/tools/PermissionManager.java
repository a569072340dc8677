/*
 * Keeps a single lazily created instance that checks runtime permissions and requests them when
 * needed. Each method does nothing if the permission is already granted, and also nothing if the
 * system says a rationale should be shown. Otherwise it requests the permission together with
 * ACCESS_COARSE_LOCATION, using request code 1 for write, 2 for read and 3 for audio. The Context
 * passed in is cast to Activity, so it must be one.
 */
package com.pridero.math.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
	private static PermissionManager instance = null;

	/**
	 * Double-checked creation: the lock is taken only while the instance is still null, and the
	 * second null check stops two threads from both creating one.
	 */
	public static PermissionManager getInstance() {
		if (instance == null) {
			synchronized (PermissionManager.class) {
				if (instance == null) {
					instance = new PermissionManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取SD卡权限
	 */
	public void get_WRITE_EXTERNAL_STORAGE_Permission(Context context) {
		int writepermissinResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (writepermissinResult == PackageManager.PERMISSION_GRANTED) {
		}
		else {
			// 申请WRITE_EXTERNAL_STORAGE
			if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			}
			else {
				// The result of this request comes back to the Activity's permission callback with
				// request code 1.
				ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
			}
		}
	}

	/**
	 * 获取SD卡权限
	 * */
	public void get_READ_EXTERNAL_STORAGE_Permission(Context context) {
		int readpermissinResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
		if (readpermissinResult == PackageManager.PERMISSION_GRANTED) {
		}
		else {
			// 申请READ_EXTERNAL_STORAGE
			if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			}
			else {
				ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
			}
		}
	}

	/**
	 * 录音权限申请
	 */
	private void get_RECORD_AUDIO_Permission(Context context) {
		int recordVoicepermissinResult = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
		//权限检查通过
		if (recordVoicepermissinResult == PackageManager.PERMISSION_GRANTED) {
		}
		else {
			if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.RECORD_AUDIO)) {
			}
			else {
				ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
			}
		}
	}
}
