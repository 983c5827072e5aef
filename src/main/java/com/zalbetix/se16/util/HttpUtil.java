/*
 * A minimal GET client against AppGlobals.apiUrl. get blocks and returns the body text or null,
 * getInBackground sends a request and discards the answer, and copy streams bytes for both this
 * class and DownloadService.
 */
package com.zalbetix.se16.util;

import android.os.AsyncTask;

import com.zalbetix.se16.AppGlobals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	public static String get(String pathAndQuery) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(AppGlobals.apiUrl + pathAndQuery).openConnection();
			// Five-second limits on connect and read keep an unresponsive server from holding a
			// worker thread for long.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(conn.getInputStream(), out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Any IOException, including an error status raised by getInputStream, becomes null,
			// which callers treat as no answer.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Sends the request on the thread pool and drops the answer.
	 */
	public static void getInBackground(final String pathAndQuery) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				get(pathAndQuery);
			}
		});
	}

	/**
	 * Always closes the input stream but leaves the output stream open, so the caller owns the
	 * output and must close it.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
	}
}
