/*
 * Finds the device's storage volumes, keeps those whose directory can be listed, measures each
 * one's free space in MB, and returns the paths sorted by free space with the largest first.
 * Volume paths come from the hidden StorageManager.getVolumePaths through reflection on API 14 and
 * above. On older APIs the mounted external storage directory is used instead. GetInitDir drives
 * the whole process, and a constructor must first have set up the StorageManager and the reflected
 * method.
 */
package com.pridero.math.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SdcardManager {
	// StorageManager 用于管理所有的 Storage, 一个系统可能包含多个 Storage
	private StorageManager mStorageManager;
	// StrorageManager 中方法 getVolumePaths() 用于获取存储卡路径, 但这个方法是隐藏的, 需要通过 Java 反射进行调用
	private Method mMethodGetPaths;
	// 用于获取 StorageManager 的 Activity
	private Activity mActivity;

	@SuppressLint("InlinedApi")
	public SdcardManager() {
		mStorageManager = (StorageManager) UIUtils.getContext().getSystemService(Context.STORAGE_SERVICE);
		try {
			mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("InlinedApi")
	public SdcardManager(Activity activity) {
		mActivity = activity;
		if (mActivity != null) {
			mStorageManager = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
			try {
				mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * API 14 及以上的返回方法
	 * @return
	 */
	String[] getVolumePathsFor14() {

		String[] paths = null;
		try {
			paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
		}
		catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
		}
		catch (Exception e) {
		}
		return paths;
	}

	/**
	 * 获取 SDcard 路径
	 * @return
	 */
	String[] getVolumePaths() {
		String state;
		// API 14 及以上
		if (Build.VERSION.SDK_INT >= 14) {
			return getVolumePathsFor14();
		}
		else {
			// 通过 Environment.getExternalStorageState() 方法获取 SDcard 信息
			state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// 如果可以正常读写
				return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
			}
		}
		return null;
	}

	/**
	 * 初始化目录路径
	 */
	@SuppressWarnings("resource")
	public List<String> GetInitDir() {
		// 内存卡路径
		String[] paths = getVolumePaths();
		// A null result is replaced by an empty array, so the loop below simply yields an empty
		// list.
		if (paths == null) {
			paths = new String[0];
		}
		// 有效内存卡列表
		ArrayList<String> SdList = new ArrayList<>();
		// 内存卡容量
		ArrayList<Long> SdSize = new ArrayList<>();
		for (int i = 0; i < paths.length; i++) {
			String p = paths[i];
			File f = new File(p);
			String[] fileNames = f.list();
			// 如果此目录不可用
			if (fileNames == null) {
				Log.d("url:", i + "--" + paths[i].toString() + "---noooo!");
				//若该路径可用, 文件夹为空, list() 方法返回不为空, 但长度却为0
				continue;
			}
			else {
				StatFs fs = new StatFs(f.getPath());
				long nBlocSize = fs.getBlockSize();
				// 可用的数据块的数量
				long nAvailaBlock = fs.getAvailableBlocks();
				// Integer division truncates to whole MB. For example, 2048 available blocks of
				// 4096 bytes gives 8388608 bytes, which is 8 MB.
				long nSDFreeSize = nAvailaBlock * nBlocSize / 1024 / 1024;// MB
				SdList.add(paths[i].toString());// 内存卡路径列表
				SdSize.add(nSDFreeSize);// 内存卡路径对应的空间大小列表
				Log.d("url:", i + "--" + paths[i].toString() + "---ok!---" + nSDFreeSize);
			}
		}
		// 通过内存卡的多少，初始化写入文件的路径
		int size = SdList.size();
		Log.d("url:", "length:" + size);
		// 内存卡路径列表数组，内存卡容量数组
		String[] PaiStr = SdList.toArray(new String[size]);
		Long[] PaiLong = SdSize.toArray(new Long[size]);

		// 用泡泡来进行排序，按照从大到小进行排序
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size - 1; j++) {
				// 按照可用容量的大小进行排序，如果后面的大于前面，则交换两项的内容
				if (PaiLong[j] < PaiLong[j + 1]) {
					String tmpStr;
					Long tmpLong;
					tmpStr = PaiStr[j];

					tmpLong = PaiLong[j];
					PaiStr[j] = PaiStr[j + 1];

					PaiLong[j] = PaiLong[j + 1];
					PaiStr[j + 1] = tmpStr;
					PaiLong[j + 1] = tmpLong;
				}
			}
		}
		// 将排序后的内容重新放入返回值中
		List<String> rtnList = new ArrayList<>();
		// The returned list alternates path and size as text, e.g. [pathA, "500", pathB, "100"],
		// so callers read it in pairs.
		for (int i = 0; i < size; i++) {
			rtnList.add(PaiStr[i]);
			rtnList.add("" + PaiLong[i]);
		}
		return rtnList;
	}
}
