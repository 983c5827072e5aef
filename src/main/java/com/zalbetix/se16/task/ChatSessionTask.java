/*
 * Reloads the signed-in user from the server, replaces the user held in AppGlobals, and then
 * notifies the listener and refreshes the unread count.
 */
package com.zalbetix.se16.task;

import android.os.AsyncTask;

import com.zalbetix.se16.AppGlobals;
import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.model.UserModel;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

public class ChatSessionTask extends AsyncTask<Void, Void, String> {

	public interface NimListener {
		void success();
	}

	private final MainActivity activity;
	private final NimListener listener;

	public ChatSessionTask(MainActivity activity, NimListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtil.get("user?userId=" + AppGlobals.getUser().getUserId());
	}

	@Override
	protected void onPostExecute(String result) {
		// A null result means the request failed. The current user is kept and the listener is not
		// called.
		if (result == null) {
			return;
		}
		// A body that parses to null signs the user out, yet the listener still runs. The unread
		// count is refreshed only when a real user is present.
		AppGlobals.setUser(JsonUtil.Json2Object(result, UserModel.class));
		listener.success();
		if (AppGlobals.getUser() != null) {
			activity.refreshUnreadCount();
		}
	}
}
