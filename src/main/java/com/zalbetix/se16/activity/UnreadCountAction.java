/*
 * Subscriber step of the unread pipeline: it hands each summed unread total to MainActivity's
 * badge.
 */
package com.zalbetix.se16.activity;

import rx.functions.Action1;

public class UnreadCountAction implements Action1<Long> {

	private final MainActivity activity;

	public UnreadCountAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Long unread) {
		activity.updateUnreadBadge(unread);
	}
}
