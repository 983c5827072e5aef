/*
 * Fetches the latest version info. When its versionCode is higher than the installed one, it shows
 * a confirm dialog whose upgrade button opens the given url in a viewer.
 */
package com.zalbetix.se16.task;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalbetix.se16.AppGlobals;
import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

public class UpgradeTask extends AsyncTask<Void, Void, String> {

	private final MainActivity activity;

	public UpgradeTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtil.get("upgrade");
	}

	@Override
	protected void onPostExecute(String result) {
		JsonObject upgrade = JsonUtil.Json2Object(result, JsonObject.class);
		// An equal code counts as current: server 2 against installed 1 offers an upgrade, while
		// server 1 against installed 1 does nothing.
		if (upgrade == null || upgrade.get("versionCode").getAsInt() <= AppGlobals.versionCode) {
			return;
		}
		// This is read before the listener is built, because the anonymous class can only capture
		// a final local.
		final String url = upgrade.get("url").getAsString();
		activity.showConfirmDialog(upgrade.get("content").getAsString(), "取消", null, "升级",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				});
	}
}
