/*
 * Fetches the advert list from the advert endpoint, stores it in AdvertUtil, and then asks
 * MainActivity to load the adverts.
 */
package com.zalbetix.se16.task;

import android.os.AsyncTask;

import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.model.AdvertsModel;
import com.zalbetix.se16.util.AdvertUtil;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

import java.util.List;

public class AdvertTask extends AsyncTask<Void, Void, String> {

	private final MainActivity activity;

	public AdvertTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtil.get("advert");
	}

	@Override
	protected void onPostExecute(String result) {
		List<AdvertsModel> adverts = JsonUtil.Json2List(result, AdvertsModel.class);
		// A failed request or an unparsable body gives null, so the previous list and the screen
		// stay as they were.
		if (adverts != null) {
			AdvertUtil.getInstance().setAdverts(adverts);
			activity.loadAdvertisements();
		}
	}
}
