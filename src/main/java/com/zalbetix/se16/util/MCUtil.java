/*
 * Chooses the default avatar drawable from a user's sex value.
 */
package com.zalbetix.se16.util;

import com.zalbetix.se16.R;

public class MCUtil {

	//默认头像：1 男，其他 女
	public static int getDefaultHead(int sex) {
		return sex == 1 ? R.drawable.default_head_man : R.drawable.default_head_woman;
	}
}
