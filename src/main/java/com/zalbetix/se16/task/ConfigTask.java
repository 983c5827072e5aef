/*
 * Fetches the server config and saves dynamicSwitch and chatFreeSwitch into preferences, where
 * later reads, such as the next opening of the screen, pick them up.
 */
package com.zalbetix.se16.task;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;
import com.zalbetix.se16.util.PropertiesUtil;

public class ConfigTask extends AsyncTask<Void, Void, String> {

	private final MainActivity activity;

	public ConfigTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtil.get("config");
	}

	@Override
	protected void onPostExecute(String result) {
		JsonObject config = JsonUtil.Json2Object(result, JsonObject.class);
		if (config == null) {
			return;
		}
		// Both values are written with synchronous commits on the main thread. A failed request
		// leaves the stored values unchanged.
		PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.DYNAMIC_SWITCH, config.get("dynamicSwitch").getAsInt());
		PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, config.get("chatFreeSwitch").getAsInt());
	}
}
