/*
 * Downloads an advert's APK on the IntentService worker thread and then opens the package
 * installer on it. start packs the advert into the intent as JSON, onHandleIntent rebuilds the
 * model and writes the file, and only a completed download reaches the installer.
 */
package com.zalbetix.se16.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zalbetix.se16.model.AdvertsModel;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public class DownloadService extends IntentService {

	private static final String EXTRA_ADVERT = "advert";

	public DownloadService() {
		super("DownloadService");
	}

	public static void start(AdvertsModel advert, Context context) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(EXTRA_ADVERT, JsonUtil.Object2Json(advert));
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AdvertsModel advert = JsonUtil.Json2Object(intent.getStringExtra(EXTRA_ADVERT), AdvertsModel.class);
		// The file goes in the app's external downloads folder and is named after the advert, for
		// example game.apk for the name game.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), advert.getName() + ".apk");
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				HttpUtil.copy(new URL(advert.getUrl()).openStream(), out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed copy removes the partial file and returns before the installer is started.
			file.delete();
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// A service has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}
