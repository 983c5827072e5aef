/*
 * Gives every screen two helpers: a short toast and a two-button confirm dialog built on the
 * chained AlertDialog, where either button runs its listener and then closes the dialog.
 */
package com.zalbetix.se16.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.zalbetix.se16.dialog.AlertDialog;

public class BaseActivity extends FragmentActivity {

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showConfirmDialog(String msg, String negText, View.OnClickListener negListener,
			String posText, View.OnClickListener posListener) {
		new AlertDialog(this).builder().setMsg(msg).setNegativeButton(negText, negListener)
				.setPositiveButton(posText, posListener).show();
	}
}
