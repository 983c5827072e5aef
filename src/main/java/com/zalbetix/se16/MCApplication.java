/*
 * Saves itself in a static field during onCreate, so code without a Context, such as
 * PropertiesUtil, can still reach application services.
 */
package com.zalbetix.se16;

import android.app.Application;

public class MCApplication extends Application {

	private static MCApplication instance;

	public static MCApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
