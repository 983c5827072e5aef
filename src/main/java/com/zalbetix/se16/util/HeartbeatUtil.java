/*
 * A self-rescheduling Handler loop on the main thread. Each BEAT message sends a heartbeat request
 * for the signed-in user and then posts the next BEAT, so once the loop has started it never
 * stops.
 */
package com.zalbetix.se16.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalbetix.se16.AppGlobals;

/**
 * Heartbeat: tells the server every 30 s that the user is online.
 */
public class HeartbeatUtil {

	private static final int BEAT = 1;
	private static final long INTERVAL = 30 * 1000;
	private static final HeartbeatUtil instance = new HeartbeatUtil();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// With no user signed in, the beat is skipped but the loop keeps running, so a later
			// login is picked up on the next beat.
			if (AppGlobals.getUser() != null) {
				HttpUtil.getInBackground("heartbeat?userId=" + AppGlobals.getUser().getUserId());
			}
			sendEmptyMessageDelayed(BEAT, INTERVAL);
		}
	};

	public static HeartbeatUtil getInstance() {
		return instance;
	}

	/**
	 * Beats now and then every 30 s. A second call while the loop runs starts nothing.
	 */
	public void startCountDown() {
		if (!handler.hasMessages(BEAT)) {
			handler.sendEmptyMessage(BEAT);
		}
	}
}
