/*
 * Process-wide state that tasks and screens share: the server base URL, the installed version
 * code, the signed-in user, and a youth number that is filled in after login.
 */
package com.zalbetix.se16;

import com.zalbetix.se16.model.UserModel;

public class AppGlobals {

	/**
	 * The backend that HttpUtil asks. Point it at another host to use another server.
	 */
	public static String apiUrl = "http://localhost:8686/";
	/**
	 * UpgradeTask offers an upgrade only when the server reports a code greater than this one.
	 */
	public static int versionCode;
	public static String youthNumber;

	private static int state;
	private static UserModel user; //当前登录用户

	public static UserModel getUser() {
		return user;
	}

	public static void setUser(UserModel user) {
		AppGlobals.user = user;
	}

	public static void setState(int state) {
		AppGlobals.state = state;
	}
}
