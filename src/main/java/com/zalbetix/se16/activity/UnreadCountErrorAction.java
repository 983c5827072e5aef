/*
 * Error step of the unread pipeline: any failure resets MainActivity's badge to zero, so no stale
 * count is left showing.
 */
package com.zalbetix.se16.activity;

import rx.functions.Action1;

public class UnreadCountErrorAction implements Action1<Throwable> {

	private final MainActivity activity;

	public UnreadCountErrorAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Throwable throwable) {
		activity.updateUnreadBadge(0);
	}
}
