/*
 * A drawer panel built as a LinearLayout, not a Fragment. It inflates fragment_own into itself and
 * exposes one online label: setMode sets the label's text and setUserMode sets whether it is
 * visible.
 */
package com.zalbetix.se16.activity.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetix.se16.R;
import com.zalbetix.se16.activity.MainActivity;

public class OwnFragment extends LinearLayout {

	private final TextView tvMode;

	public OwnFragment(Context context, MainActivity activity) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.fragment_own, this);
		tvMode = (TextView) findViewById(R.id.tv_mode);
	}

	//1 在线，其他 离线
	public void setMode(int mode) {
		tvMode.setText(mode == 1 ? "在线" : "离线");
	}

	//只有 1 显示在线状态
	public void setUserMode(int userMode) {
		tvMode.setVisibility(userMode == 1 ? VISIBLE : GONE);
	}
}
