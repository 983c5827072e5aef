/*
 * An advert record filled by Gson. AdvertUtil groups adverts by type, DownloadService uses the
 * name and url, and the dialogs show the name and image.
 */
package com.zalbetix.se16.model;

public class AdvertsModel {

	private int id;
	/**
	 * 1 exit, 2 install, 3 feed, 4 popup.
	 */
	private int type;
	private String name;
	private String image;
	private String url;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
