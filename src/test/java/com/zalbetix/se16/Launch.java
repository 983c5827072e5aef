/*
 * Renders the main screen once and saves a screenshot. It starts ApiServer on the port of the
 * default apiUrl with the data in stubs/server/api.json, and signs in the user named by the userId
 * property. It then lets the tasks finish, prints the visible texts, and draws the screen plus any
 * showing dialogs into target/launch.png.
 */
package com.zalbetix.se16;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetix.se16.activity.MainActivity;
import com.zalbetix.se16.model.UserModel;
import com.zalbetix.se16.util.HttpUtil;
import com.zalbetix.se16.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * The start: mvn -B test -Dtest=Launch [-DuserId=N].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		ApiServer server = ApiServer.start(new URL(AppGlobals.apiUrl).getPort(), new File("stubs/server/api.json"));
		// As the login screen would.
		AppGlobals.setUser(JsonUtil.Json2Object(HttpUtil.get("user?userId=" + System.getProperty("userId", "1")),
				UserModel.class));
		View decor = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		// Forty rounds of a 50 ms sleep followed by a main-looper idle give background requests
		// about two seconds to answer and post their results.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("-- dialog --");
				View view = dialog.getWindow().getDecorView();
				print(view);
				// Each showing dialog gets a translucent dark layer underneath it and is drawn
				// centered over the screen.
				canvas.drawColor(0x66000000);
				canvas.save();
				canvas.translate((bitmap.getWidth() - view.getWidth()) / 2, (bitmap.getHeight() - view.getHeight()) / 2);
				view.draw(canvas);
				canvas.restore();
			}
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launch.png"));
		server.stop();
	}

	/**
	 * A depth-first walk that prints the text of every shown TextView in layout order.
	 */
	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
