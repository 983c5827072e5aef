package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's conversation: it holds its unread message count.
 */
public class TIMConversation {

	/**
	 * The count is fixed when the object is built and never changes as messages arrive or are
	 * read, unlike the SDK's conversation, whose unread count follows them.
	 */
	private final long unreadMessageNum;

	public TIMConversation(long unreadMessageNum) {
		this.unreadMessageNum = unreadMessageNum;
	}

	public long getUnreadMessageNum() {
		return unreadMessageNum;
	}
}
