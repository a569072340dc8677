package com.pridero.math.tools;

import java.util.List;

/**
 * Holds one lazily created, shared list of storage paths and their free space, built by
 * SdcardManager.GetInitDir. getSdCardsList rebuilds the list if it was set to null.
 */
public class SingleInstance {
	private static SingleInstance instance = null;

	// 内存卡路径及可用空间(MB)，按容量从大到小交替存放
	public List<String> SdCardsList;

	public SingleInstance() {
		SdcardManager isd = new SdcardManager();
		SdCardsList = isd.GetInitDir();
	}

	public static SingleInstance getInstance() {
		if (instance == null) {
			synchronized (SingleInstance.class) {
				if (instance == null) {
					instance = new SingleInstance();
				}
			}
		}
		return instance;
	}

	public List<String> getSdCardsList() {
		List<String> list;
		if (SdCardsList != null) {
			list = SdCardsList;
		}
		else {
			SdcardManager isd = new SdcardManager();
			SdCardsList = isd.GetInitDir();
			list = SdCardsList;
		}
		return list;
	}

}
