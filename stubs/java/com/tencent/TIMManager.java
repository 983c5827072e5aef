package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's TIMManager, which can't be had here. The IM service would
 * fill the conversation list; here the app's code reads it as it stands.
 */
public class TIMManager {

	private static final TIMManager instance = new TIMManager();

	public final List<TIMConversation> conversations = new ArrayList<>();

	public static TIMManager getInstance() {
		return instance;
	}

	public long getConversationCount() {
		return conversations.size();
	}

	public TIMConversation getConversationByIndex(long index) {
		return conversations.get((int) index);
	}
}
