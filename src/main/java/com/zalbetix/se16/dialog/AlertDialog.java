/*
 * A fluent wrapper for a two-button dialog. builder() must run first, because it inflates the view
 * and creates the Dialog that every setter and show() use. Each setter returns this so the calls
 * chain, as in BaseActivity.
 */
package com.zalbetix.se16.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetix.se16.R;

public class AlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView txtMsg;
	private Button btnNeg;
	private Button btnPos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
		txtMsg = (TextView) view.findViewById(R.id.txt_msg);
		btnNeg = (Button) view.findViewById(R.id.btn_neg);
		btnPos = (Button) view.findViewById(R.id.btn_pos);
		// The panel is given 85 percent of the display width, for example 918 pixels on a
		// 1080-pixel screen, and wraps its content height.
		Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		view.findViewById(R.id.lLayout_bg).setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(btnPos, text, listener);
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(btnNeg, text, listener);
	}

	private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		// A button becomes visible only once text is set for it. Setting the same button again
		// replaces its text and its handler.
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the button then only closes the dialog. In both
				// cases the dialog is dismissed after the listener has run.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
