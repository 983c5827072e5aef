/*
 * A single in-memory advert store. AdvertTask replaces the list, and the four getters filter it by
 * type, 1 through 4, into new lists kept in server order. sendAdExport reports a batch of advert
 * ids without waiting for an answer.
 */
package com.zalbetix.se16.util;

import android.content.Context;

import com.zalbetix.se16.model.AdvertsModel;

import java.util.ArrayList;
import java.util.List;

public class AdvertUtil {

	private static final AdvertUtil instance = new AdvertUtil();

	private List<AdvertsModel> adverts = new ArrayList<>();

	public static AdvertUtil getInstance() {
		return instance;
	}

	public void setAdverts(List<AdvertsModel> adverts) {
		// Keeps the given list itself rather than a copy, so later changes to that list show
		// through here.
		this.adverts = adverts;
	}

	public List<AdvertsModel> getLogoutAD() {
		return getByType(1);
	}

	public List<AdvertsModel> getInstallAD() {
		return getByType(2);
	}

	public List<AdvertsModel> getFeedAD() {
		return getByType(3);
	}

	public List<AdvertsModel> getPopupAD() {
		return getByType(4);
	}

	private List<AdvertsModel> getByType(int type) {
		List<AdvertsModel> result = new ArrayList<>();
		for (AdvertsModel advert : adverts) {
			if (advert.getType() == type) {
				result.add(advert);
			}
		}
		return result;
	}

	//上报广告曝光
	public void sendAdExport(Context context, List<AdvertsModel> ads) {
		// Ids 3 and 7 become advert/export?ids=3,7, and an empty list sends ids with no value.
		StringBuilder ids = new StringBuilder();
		for (AdvertsModel advert : ads) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(advert.getId());
		}
		HttpUtil.getInBackground("advert/export?ids=" + ids);
	}
}
