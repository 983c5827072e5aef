/*
 * Maps a conversation count to the total of unread messages by summing the TIMManager
 * conversations at indexes 0 to count minus 1; a count of 0 gives 0.
 */
package com.zalbetix.se16.activity;

import com.tencent.TIMManager;

import rx.functions.Func1;

public class UnreadCountFunc implements Func1<Long, Long> {

	public UnreadCountFunc(MainActivity activity) {
	}

	@Override
	public Long call(Long count) {
		long unread = 0;
		for (long i = 0; i < count; i++) {
			unread += TIMManager.getInstance().getConversationByIndex(i).getUnreadMessageNum();
		}
		return unread;
	}
}
