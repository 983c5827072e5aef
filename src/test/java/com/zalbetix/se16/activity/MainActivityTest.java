/*
 * Drives MainActivity under Robolectric against a fresh ApiServer in each test. Each test signs a
 * user in from the server data and opens the screen. It lets the background requests answer
 * through drain, await or later, and then checks views, dialogs, preferences and what the server
 * recorded.
 */
package com.zalbetix.se16.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.*;
import android.widget.TextView;

import com.tencent.*;
import com.tencent.android.tpush.XGPushManager;
import com.zalbetix.se16.ApiServer;
import com.zalbetix.se16.AppGlobals;
import com.zalbetix.se16.R;
import com.zalbetix.se16.download.DownloadService;
import com.zalbetix.se16.model.*;
import com.zalbetix.se16.util.*;
import com.zalbetix.se16.util.PropertiesUtil.SpKey;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

/**
 * The main screen's jobs, through MainActivity with ApiServer as its backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Application app = RuntimeEnvironment.getApplication();
	ApiServer server;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port, and apiUrl is pointed at it so that every
		// request the app makes reaches this server.
		server = ApiServer.start(0, new File("stubs/server/api.json"));
		AppGlobals.apiUrl = "http://127.0.0.1:" + server.getPort() + "/";
		// Static singletons can keep state from one test to the next, so the advert store and the
		// TIM conversations are reset here.
		AdvertUtil.getInstance().setAdverts(new ArrayList<AdvertsModel>());
		TIMManager.getInstance().conversations.clear();
		// Granting every required permission keeps MainActivity from starting PermissionsActivity
		// unless a test denies one.
		shadowOf(app).grantPermissions(MainActivity.requiredPermissions);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Signs in the user as the server has it and opens the main screen. */
	void open(int userId, Intent intent) {
		AppGlobals.setUser(JsonUtil.Json2Object(HttpUtil.get("user?userId=" + userId), UserModel.class));
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
	}

	void open(int userId) {
		open(userId, new Intent());
	}

	/** Waits until the tasks started so far have answered. */
	static void drain() throws Exception {
		// AsyncTask.execute defaults to the serial executor, so this marker runs only after the
		// tasks queued before it, and idling then delivers their onPostExecute. Requests sent
		// through HttpUtil.getInBackground use the thread pool instead and are not covered, which
		// is why some tests await the server.
		FutureTask<Void> marker = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get(10, TimeUnit.SECONDS);
		idle();
	}

	static void await(BooleanSupplier done) throws Exception {
		// Polls every 20 ms for up to five seconds, idling the main looper on each round, and
		// fails the test when time runs out.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
			idle();
		}
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** The view with exactly this text in a showing dialog, or null. */
	static View dialogText(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			ArrayList<View> found = new ArrayList<>();
			// findViewsWithText also matches text that merely contains the query, so the check
			// below keeps only exact matches, and only from dialogs that are still showing.
			dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			for (View view : found) {
				if (dialog.isShowing() && ((TextView) view).getText().toString().equals(text)) {
					return view;
				}
			}
		}
		return null;
	}

	static int resId(Drawable drawable) {
		// Robolectric's drawable shadow records the resource id the drawable was loaded from.
		return shadowOf(drawable).getCreatedFromResId();
	}

	static UserModel user(String json) {
		return JsonUtil.Json2Object(json, UserModel.class);
	}

	String mode() {
		return ((TextView) activity.ownFragment.findViewById(R.id.tv_mode)).getText().toString();
	}

	static void later() {
		// Advances the main-looper clock by 300 ms so that delayed posts run.
		shadowOf(getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
	}

	void restart() throws Exception {
		// A full pass through stop and restart, followed by a drain for the tasks the screen
		// starts when it comes back.
		controller.pause().stop().restart().start().resume();
		drain();
	}

	@Test
	public void opensForSignedInUser() {
		open(1);
		assertFalse(activity.homeFragment.isHidden());
		assertEquals(R.drawable.default_head_woman, resId(activity.iv_personal_head.getDrawable()));
		assertEquals(View.GONE, activity.iv_female_status.getVisibility());
		assertEquals(View.VISIBLE, activity.btn_dynamic.getVisibility());
		int width = app.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width - width / 4, activity.left_drawer.getLayoutParams().width);
		assertSame(activity.ownFragment, activity.left_drawer.getChildAt(0));
		assertEquals(1, AppGlobals.versionCode);
		assertEquals(1, PropertiesUtil.getInstance().getInt(SpKey.VERSION, 0));
		assertEquals("1", XGPushManager.account);
		assertTrue(shadowOf(app).getNextStartedService().getComponent().getClassName().endsWith("XGPushService"));
	}

	@Test
	public void switchesTabs() {
		open(1);
		activity.btn_dynamic.performClick();
		idle();
		assertTrue(activity.homeFragment.isHidden());
		assertFalse(activity.dynamicFragment.isHidden());
		assertEquals(R.drawable.dynamic_p, resId(activity.ivTabDynamic.getBackground()));
		assertEquals(app.getResources().getColor(R.color.tab_bartext_color), activity.textTabDynamic.getCurrentTextColor());
		assertEquals(View.GONE, activity.btn_message.getVisibility());
		activity.selectTab(3);
		activity.selectTab(2);
		idle();
		assertFalse(activity.messageFragment.isHidden());
		assertTrue(activity.squareFragment.isHidden());
		assertEquals(View.GONE, activity.rl_headimage.getVisibility());
		assertEquals(R.drawable.room_p, resId(activity.iv_tab_room.getBackground()));
		activity.text_message_back.performClick();
		idle();
		assertFalse(activity.homeFragment.isHidden());
		assertEquals(View.VISIBLE, activity.btn_message.getVisibility());
		assertEquals(View.GONE, activity.text_message_back.getVisibility());
	}

	@Test
	public void avatarOpensDrawerAndClearsFullscreen() throws Exception {
		open(1);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.iv_personal_head.performClick();
		await(() -> {
			activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
			shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			return activity.drawer_layout.isDrawerOpen(activity.left_drawer);
		});
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void resultCodesSetModeOrShowDynamic() {
		open(1);
		activity.onActivityResult(7, 5, null);
		later();
		assertEquals("在线", mode());
		assertEquals(R.drawable.icon_head_online, resId(activity.iv_female_status.getBackground()));
		activity.onActivityResult(7, 10086, null);
		later();
		assertEquals("离线", mode());
		assertEquals(R.drawable.icon_head_outline, resId(activity.iv_female_status.getBackground()));
		activity.onActivityResult(7, 10088, null);
		later();
		assertFalse(activity.dynamicFragment.isHidden());
	}

	@Test
	public void heartbeatMakesUserOnlineAfterRestart() throws Exception {
		open(1);
		await(() -> "1".equals(HttpUtil.get("online?userId=1")));
		restart();
		assertEquals("在线", mode());
		assertEquals(R.drawable.icon_head_online, resId(activity.iv_female_status.getBackground()));
		AppGlobals.setUser(user("{userId:9,sex:2}"));
		restart();
		assertEquals("离线", mode());
	}

	@Test
	public void freezeDialogFollowsUserState() {
		open(3);
		assertNotNull(dialogText("您的账号已被冻结"));
		AppGlobals.setUser(user("{userId:3}"));
		activity.sendBroadcast(new Intent("com.langu.aiai.FREEZE"));
		idle();
		assertNull(dialogText("您的账号已被冻结"));
	}

	@Test
	public void chatSessionReloadsUserFromServer() throws Exception {
		open(1);
		drain();
		server.data.getAsJsonObject("users").getAsJsonObject("1").addProperty("state", 2);
		activity.initChatSession();
		drain();
		assertEquals(2, AppGlobals.getUser().getState());
		assertNotNull(dialogText("您的账号已被冻结"));
	}

	@Test
	public void userUnknownToServerIsSignedOut() throws Exception {
		open(1);
		AppGlobals.setUser(user("{userId:99}"));
		activity.initChatSession();
		drain();
		assertNull(AppGlobals.getUser());
	}

	@Test
	public void broadcastsShowStatusAndReloadAvatar() {
		open(1);
		activity.sendBroadcast(new Intent("com.langu.aiai.FORCEOFFLINE"));
		AppGlobals.setUser(user("{userId:1,sex:1}"));
		activity.sendBroadcast(new Intent("com.langu.aiai.REFRESH_USERINFO"));
		idle();
		assertEquals(View.VISIBLE, activity.iv_female_status.getVisibility());
		assertEquals(R.drawable.default_head_man, resId(activity.iv_personal_head.getDrawable()));
	}

	@Test
	public void missingPermissionsOpenPermissionsActivity() {
		shadowOf(app).denyPermissions(MainActivity.requiredPermissions[0]);
		open(1);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
		PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
		permissions.onRequestPermissionsResult(0, MainActivity.requiredPermissions, new int[] {0, -1, 0});
		assertEquals(1, shadowOf(permissions).getResultCode());
		shadowOf(activity).receiveResult(request, 1, null);
		assertTrue(ShadowToast.showedToast("请开启权限后在重试"));
		shadowOf(app).grantPermissions(MainActivity.requiredPermissions);
		permissions = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
		assertTrue(permissions.isFinishing());
		assertEquals(0, shadowOf(permissions).getResultCode());
	}

	@Test
	public void signInDialogOncePerDay() throws Exception {
		open(1);
		drain();
		dialogText("好的").performClick();
		assertNull(dialogText("签到成功，已连续签到1天"));
		open(1);
		drain();
		assertNull(dialogText("好的"));
	}

	@Test
	public void guideAfterRegistrationOnly() {
		PropertiesUtil.getInstance().setInt(SpKey.CHAT_FREESWITCH, 0);
		open(1, new Intent().putExtra("register", 1));
		dialogText("知道了").performClick();
		assertNull(dialogText("知道了"));
		open(2, new Intent().putExtra("register", 1));
		assertNull(dialogText("知道了"));
	}

	@Test
	public void backShowsExitAdvertsThenConfirm() throws Exception {
		open(1);
		drain();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertNotNull(dialogText("爱聊"));
		assertEquals(1, JsonUtil.Json2List(PropertiesUtil.getInstance().getString(SpKey.LOGOUT_AD, ""), AdvertsModel.class).size());
		await(() -> server.exports.containsKey("1"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		shadowOf(app).getNextStartedService();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_advert).performClick();
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		dialogText("确定").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void advertsAreSortedAndInstallAdvertReported() throws Exception {
		PropertiesUtil.getInstance().setString(SpKey.LOGOUT_AD, "[{id:9,type:1}]");
		open(1);
		drain();
		assertEquals(9, activity.exitAdverts.get(0).getId());
		assertEquals(3, activity.installAdvert.getId());
		assertTrue(PropertiesUtil.getInstance().getString(SpKey.FEED_AD, "").contains("信息流"));
		assertTrue(PropertiesUtil.getInstance().getString(SpKey.POPUP_AD, "").contains("弹窗"));
		await(() -> server.exports.containsKey("3"));
	}

	@Test
	public void installAdvertIsDownloadedAndOffered() throws Exception {
		File apk = File.createTempFile("game", ".apk");
		Files.write(apk.toPath(), "apk".getBytes());
		for (String url : new String[] {apk.toURI() + "-missing", apk.toURI().toString()}) {
			AdvertUtil.getInstance().setAdverts(JsonUtil.Json2List("[{type:2,name:game,url:'" + url + "'}]", AdvertsModel.class));
			open(1, new Intent().putExtra("isinstallad", true));
			Intent download = shadowOf(app).getNextStartedService();
			shadowOf(app).getNextStartedService();
			ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, download)
					.create().startCommand(0, 1);
			// An IntentService stops itself after handling its last intent, which marks the
			// download as done.
			await(() -> shadowOf(service.get()).isStoppedBySelf());
		}
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void unreadBadgeShowsSumOrHides() throws Exception {
		TIMManager.getInstance().conversations.add(new TIMConversation(2));
		TIMManager.getInstance().conversations.add(new TIMConversation(3));
		open(1);
		await(() -> activity.text_unread_num.getVisibility() == View.VISIBLE);
		assertEquals("5", activity.text_unread_num.getText().toString());
		TIMManager.getInstance().conversations.clear();
		activity.refreshUnreadCount();
		await(() -> activity.text_unread_num.getVisibility() == View.GONE);
	}

	@Test
	public void serverConfigRulesNextOpen() throws Exception {
		server.data.getAsJsonObject("config").addProperty("dynamicSwitch", 0);
		open(2);
		drain();
		assertEquals(R.drawable.default_head_man, resId(activity.iv_personal_head.getDrawable()));
		open(2);
		assertEquals(View.GONE, activity.btn_dynamic.getVisibility());
		assertEquals(View.GONE, activity.iv_female_status.getVisibility());
		open(1);
		assertEquals(View.VISIBLE, activity.iv_female_status.getVisibility());
	}

	@Test
	public void newerVersionIsOffered() throws Exception {
		open(1);
		drain();
		dialogText("升级").performClick();
		assertEquals("http://localhost:8686/se16-2.apk", shadowOf(app).getNextStartedActivity().getDataString());
		server.data.getAsJsonObject("upgrade").addProperty("versionCode", 1);
		open(1);
		drain();
		assertNull(dialogText("升级"));
	}

	@Test
	public void youthNumberForSexOneUntilResume() throws Exception {
		open(2);
		drain();
		assertEquals("12355", AppGlobals.youthNumber);
		controller.pause().resume();
		assertNull(AppGlobals.youthNumber);
		open(1);
		drain();
		assertNull(AppGlobals.youthNumber);
	}

	@Test
	public void silentMicrophoneAsksForPermission() throws Exception {
		open(1);
		drain();
		assertFalse(ShadowToast.showedToast("请开启录音权限"));
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				return 0;
			}
		});
		open(1);
		drain();
		assertTrue(ShadowToast.showedToast("请开启录音权限"));
	}

	@Test
	public void silentBackendChangesNothing() throws Exception {
		server.stop();
		UserModel user = user("{userId:1}");
		AppGlobals.setUser(user);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		drain();
		assertSame(user, AppGlobals.getUser());
		assertEquals(-1, PropertiesUtil.getInstance().getInt(SpKey.CHAT_FREESWITCH, -1));
		assertTrue(activity.exitAdverts.isEmpty());
		assertNull(dialogText("升级"));
	}
}
