/*
 * A sign-in result dialog that builder() fills from a SignInModel. The caller must still call
 * show(). The button asks MainActivity to dismiss the dialog, so the context has to be a
 * MainActivity.
 */
package com.zalbetix.se16.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalbetix.se16.R;
import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.model.SignInModel;

public class NewSignInDialog extends Dialog {

	private final Context context;
	private final SignInModel model;

	public NewSignInDialog(Context context, SignInModel model) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.model = model;
	}

	/**
	 * With days equal to 3, the label reads 签到成功，已连续签到3天.
	 */
	public NewSignInDialog builder() {
		setContentView(R.layout.dialog_sign_in);
		((TextView) findViewById(R.id.tv_sign_days)).setText("签到成功，已连续签到" + model.getDays() + "天");
		findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) context).dismissSignInDialog();
			}
		});
		return this;
	}
}
