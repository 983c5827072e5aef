/*
 * A sign-in reply filled by Gson. SignInTask shows the dialog only when today is true.
 */
package com.zalbetix.se16.model;

public class SignInModel {

	private int days; //连续签到天数
	/**
	 * True when this request made today's sign-in.
	 */
	private boolean today;

	public int getDays() {
		return days;
	}

	public boolean isToday() {
		return today;
	}
}
