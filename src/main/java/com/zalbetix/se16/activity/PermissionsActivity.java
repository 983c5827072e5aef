/*
 * A screen with no layout that asks for the permissions named in its intent. It finishes with
 * result 0 when all of them are granted and with 1 when any is refused. startForResult is the
 * entry point, and the caller reads these plain codes in onActivityResult. They are not the
 * RESULT_OK family.
 */
package com.zalbetix.se16.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.zalbetix.se16.util.PermissionsChecker;

public class PermissionsActivity extends Activity {

	private static final String EXTRA_PERMISSIONS = "permissions";

	public static void startForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		// When every permission is already held there is nothing to ask, so the screen finishes
		// before it shows anything.
		if (new PermissionsChecker(this).lacksPermissions(permissions)) {
			ActivityCompat.requestPermissions(this, permissions, 0);
		} else {
			finishWith(0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array, such as one from an interrupted request, skips the loop and
		// reports 0.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				finishWith(1);
				return;
			}
		}
		finishWith(0);
	}

	private void finishWith(int resultCode) {
		setResult(resultCode);
		finish();
	}
}
