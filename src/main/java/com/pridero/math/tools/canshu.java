/*
 * Resolves app files by trying each card root plus Path_Main in list order and picks a card with
 * enough free space for writing. Bought product IDs are kept as one comma-separated file, which
 * checkifreg and WriteRegFile find through the same search.
 */
package com.pridero.math.tools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Storage paths on the cards of SdCardsList (path, free MB, path, free MB, ...) and the record of
 * bought books. "Not found" is the literal "", as the callers compare it.
 */
public class canshu {
	// 程序在存储卡上的主目录
	public static String Path_Main = "/pridero_math";
	// 已购买的产品ID, 一行一个
	private static final String REG_FILE = "/tmp.f";

	public static String getFilePath(List<String> sdList, String path) {
		return FileUtils.getFilePath(sdList, path);
	}

	// 在所有存储卡上查找文件或目录
	public static String CheckFilePath(String path, List<String> sdList) {
		// Adds a leading slash so that tmp and /tmp both resolve to root + Path_Main + /tmp.
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		// Even indexes hold card roots and odd ones hold free MB, which this loop skips. The first
		// existing match wins: with [/a, 10, /b, 500] and the file only on /b, the result is
		// /b/pridero_math plus the path.
		for (int i = 0; i < sdList.size(); i += 2) {
			String full = sdList.get(i) + Path_Main + path;
			if (new File(full).exists()) {
				return full;
			}
		}
		return "";
	}

	public static String CheckFileInSdCard(List<String> sdList, String path) {
		return CheckFilePath(path, sdList);
	}

	public static InputStream LoadFileToStream(List<String> sdList, String path) throws java.io.FileNotFoundException {
		// When no card has the file, the path is "" and FileInputStream throws
		// FileNotFoundException.
		return new FileInputStream(CheckFilePath(path, sdList));
	}

	// 返回剩余空间不少于 needMB 的存储卡上的主目录(已创建), 没有则返回 ""
	public static String GetWriteSdCard(List<String> sdList, int needMB) {
		// The condition i + 1 < size skips a last root that has no size after it.
		for (int i = 0; i + 1 < sdList.size(); i += 2) {
			File dir = new File(sdList.get(i) + Path_Main);
			// The size is checked first, so the folder is made only on a card with room, and a
			// card that can't be written is passed over; a non-numeric size makes Long.parseLong
			// throw.
			if (Long.parseLong(sdList.get(i + 1)) >= needMB && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
				return dir.getPath();
			}
		}
		return "";
	}

	// 本册是否已购买: 记录中有本册ID, 或有 canlist_special 中包含本册的产品
	public static boolean checkifreg(String cid, List<String> sdList) {
		String path = CheckFilePath(REG_FILE, sdList);
		if (path.equals("")) {
			return false;
		}
		// Each element is compared whole, so k1 does not match k12.
		List<String> bought = java.util.Arrays.asList(FileUtils.readfromFile(path).split(","));
		if (bought.contains(cid) || bought.contains("all0")) {
			return true;
		}
		try {
			// canlist_special maps a book ID to the product IDs that include it. A missing key
			// gives null and ends the loop at once, and a parse failure is printed and counts as
			// not bought.
			JSONArray products = new JSONObject(FileUtils.readfromAssert("canlist_special")).optJSONArray(cid);
			for (int i = 0; products != null && i < products.length(); i++) {
				if (bought.contains(products.getString(i))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 记录已购买的产品ID
	public static void WriteRegFile(String payKey, List<String> sdList) {
		String path = CheckFilePath(REG_FILE, sdList);
		// Keeps the earlier purchases by putting the new key after a comma; with no record, the
		// file holds only payKey.
		String old = path.equals("") ? "" : FileUtils.readfromFile(path) + ",";
		FileUtils.overrideFile(GetWriteSdCard(sdList, 1) + REG_FILE, old + payKey);
	}

	public static long getFolderSize(File file) {
		// A file counts as its length and a folder as the recursive sum of its contents; a null
		// from listFiles counts as 0.
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += getFolderSize(files[i]);
		}
		return size;
	}

	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		FileUtils.deleteFolderFile(filePath, deleteThisPath);
	}
}
