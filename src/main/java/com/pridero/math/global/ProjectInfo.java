package com.pridero.math.global;

import com.pridero.math.tools.FileUtils;

/**
 * The signed-in user, as the login screens store it: "" when nobody is signed in.
 */
public class ProjectInfo {
	public static String getUserId() {
		return FileUtils.getStringFromFile("userid");
	}

	public static String getUserName() {
		return FileUtils.getStringFromFile("phonenum");
	}
}
