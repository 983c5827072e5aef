/*
 * The signed-in user, filled by Gson. MCUtil picks the default avatar from sex, and requests send
 * userId.
 */
package com.zalbetix.se16.model;

public class UserModel {

	private long userId;
	private int sex;
	private String face;
	/**
	 * 2 is a frozen account.
	 */
	private int state;

	public long getUserId() {
		return userId;
	}

	public int getSex() {
		return sex;
	}

	public String getFace() {
		return face;
	}

	public int getState() {
		return state;
	}
}
