/*
 * Signs the current user in on the server and shows MainActivity's sign-in dialog when the reply
 * marks today's sign-in.
 */
package com.zalbetix.se16.task;

import android.os.AsyncTask;

import com.zalbetix.se16.AppGlobals;
import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.model.SignInModel;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

public class SignInTask extends AsyncTask<Void, Void, String> {

	private final MainActivity activity;
	/**
	 * This is read when the task is constructed, on the caller's thread. A user must therefore be
	 * signed in at that point, and later changes to the user do not alter the request.
	 */
	private final long userId = AppGlobals.getUser().getUserId();

	public SignInTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtil.get("signin?userId=" + userId);
	}

	@Override
	protected void onPostExecute(String result) {
		SignInModel model = JsonUtil.Json2Object(result, SignInModel.class);
		if (model != null && model.isToday()) {
			activity.showSignInDialog(model);
		}
	}
}
