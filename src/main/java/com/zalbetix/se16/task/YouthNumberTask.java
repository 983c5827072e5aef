/*
 * Fetches the current user's youth number and stores it in AppGlobals, but only when the reply
 * parses to a non-null string.
 */
package com.zalbetix.se16.task;

import android.os.AsyncTask;

import com.zalbetix.se16.AppGlobals;
import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

public class YouthNumberTask extends AsyncTask<Void, Void, String> {

	private final MainActivity activity;
	/**
	 * Fixed when the task is constructed, so a user must already be signed in at that point.
	 */
	private final long userId = AppGlobals.getUser().getUserId();

	public YouthNumberTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtil.get("youth?userId=" + userId);
	}

	@Override
	protected void onPostExecute(String result) {
		String youthNumber = JsonUtil.Json2Object(result, String.class);
		if (youthNumber != null) {
			AppGlobals.youthNumber = youthNumber;
		}
	}
}
