package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the Tencent push SDK, which can't be had here. registerPush keeps the account and
 * answers onSuccess; no push server is reached.
 */
public class XGPushManager {

	public static String account;

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		XGPushManager.account = account;
		// The callback runs before registerPush returns, and its data is the account, whereas the
		// push SDK answers later with the device token as data.
		callback.onSuccess(account, 0);
	}
}
