/*
 * Typed access to one private SharedPreferences file named properties, keyed by the SpKey names.
 * It fetches the file from MCApplication on every call, so it works only after the application's
 * onCreate has run.
 */
package com.zalbetix.se16.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbetix.se16.MCApplication;

public class PropertiesUtil {

	public enum SpKey {
		DYNAMIC_SWITCH, CHAT_FREESWITCH, VERSION, LOGOUT_AD, FEED_AD, POPUP_AD
	}

	private static final PropertiesUtil instance = new PropertiesUtil();

	public static PropertiesUtil getInstance() {
		return instance;
	}

	private SharedPreferences preferences() {
		return MCApplication.getInstance().getSharedPreferences("properties", Context.MODE_PRIVATE);
	}

	public int getInt(SpKey key, int defValue) {
		return preferences().getInt(key.name(), defValue);
	}

	public void setInt(SpKey key, int value) {
		// commit writes synchronously, so a read right afterwards sees the new value.
		preferences().edit().putInt(key.name(), value).commit();
	}

	public String getString(SpKey key, String defValue) {
		return preferences().getString(key.name(), defValue);
	}

	public void setString(SpKey key, String value) {
		preferences().edit().putString(key.name(), value).commit();
	}
}
