/*
 * A dialog that shows one advert with exit and cancel buttons. The constructor only stores its
 * inputs; showDialog builds the views and shows them. Tapping the image starts DownloadService for
 * the advert, and exit also closes the hosting screen, but only when type is 1.
 */
package com.zalbetix.se16.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalbetix.se16.R;
import com.zalbetix.se16.download.DownloadService;
import com.zalbetix.se16.model.AdvertsModel;

public class AdvertExitDialog extends Dialog implements View.OnClickListener {

	private final Context context;
	private final AdvertsModel advert;
	private final int type;

	public AdvertExitDialog(Context context, AdvertsModel advert, int type) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.advert = advert;
		this.type = type;
	}

	public void showDialog() {
		setContentView(R.layout.dialog_advert_exit);
		((TextView) findViewById(R.id.tv_advert_name)).setText(advert.getName());
		ImageView image = (ImageView) findViewById(R.id.iv_advert);
		// Glide fetches the image off the main thread and fills the view once it is ready.
		Glide.with(context).load(advert.getImage()).into(image);
		image.setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_advert:
			DownloadService.start(advert, context);
			dismiss();
			break;
		case R.id.btn_exit: //退出
			dismiss();
			// Finishing casts the context to Activity, so type 1 requires that the dialog was
			// created with an Activity.
			if (type == 1) {
				((Activity) context).finish();
			}
			break;
		case R.id.btn_cancel: //取消
			dismiss();
			break;
		}
	}
}
