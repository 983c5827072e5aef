/*
 * Asks the server whether the user id passed to execute is online, and passes the integer state it
 * gets back to MainActivity.setMode.
 */
package com.zalbetix.se16.task;

import android.os.AsyncTask;

import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

public class OnlineStateTask extends AsyncTask<Long, Void, String> {

	private final MainActivity activity;

	public OnlineStateTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Long... userIds) {
		// Only the first id is read, so execute must be given at least one.
		return HttpUtil.get("online?userId=" + userIds[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		Integer state = JsonUtil.Json2Object(result, Integer.class);
		if (state != null) {
			activity.setMode(state);
		}
	}
}
