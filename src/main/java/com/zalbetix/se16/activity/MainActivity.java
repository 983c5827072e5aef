package com.zalbetix.se16.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.TIMManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.zalbetix.se16.AppGlobals;
import com.zalbetix.se16.MCApplication;
import com.zalbetix.se16.R;
import com.zalbetix.se16.activity.fragment.OwnFragment;
import com.zalbetix.se16.activity.fragment.TabDynamicFragment;
import com.zalbetix.se16.activity.fragment.TabHomeFragment;
import com.zalbetix.se16.activity.fragment.TabMessageFragment;
import com.zalbetix.se16.activity.fragment.TabSquareFragment;
import com.zalbetix.se16.dialog.AdvertExitDialog;
import com.zalbetix.se16.dialog.AlertDialog;
import com.zalbetix.se16.dialog.NewSignInDialog;
import com.zalbetix.se16.download.DownloadService;
import com.zalbetix.se16.model.AdvertsModel;
import com.zalbetix.se16.model.SignInModel;
import com.zalbetix.se16.task.AdvertTask;
import com.zalbetix.se16.task.AudioPermissionTask;
import com.zalbetix.se16.task.ChatSessionTask;
import com.zalbetix.se16.task.ConfigTask;
import com.zalbetix.se16.task.OnlineStateTask;
import com.zalbetix.se16.task.SignInTask;
import com.zalbetix.se16.task.UpgradeTask;
import com.zalbetix.se16.task.YouthNumberTask;
import com.zalbetix.se16.util.AdvertUtil;
import com.zalbetix.se16.util.HeartbeatUtil;
import com.zalbetix.se16.util.JsonUtil;
import com.zalbetix.se16.util.MCUtil;
import com.zalbetix.se16.util.PermissionsChecker;
import com.zalbetix.se16.util.PropertiesUtil;
import com.zalbetix.se16.util.glide.GlideCircleTransform;
import com.zalbetix.se16.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Main screen. Shows one tab fragment at a time inside tabhome_fragment and puts OwnFragment in
 * the left drawer. It also owns the freeze, sign-in, guide and exit-advert dialogs and reacts to
 * user broadcasts while it is alive.
 */
public class MainActivity extends BaseActivity {

	public static String tag = "";
	public static int mode = 0;


	@Bind(R.id.iv_tab_discovery)
	ImageView ivTabDiscovery;
	@Bind(R.id.text_tab_discovery)
	TextView textTabDiscovery;
	@Bind(R.id.iv_tab_dynamic)
	ImageView ivTabDynamic;
	@Bind(R.id.text_tab_dynamic)
	TextView textTabDynamic;
	@Bind(R.id.iv_personal_head)
	ImageView iv_personal_head;
	@Bind(R.id.iv_female_status)
	ImageView iv_female_status;
	@Bind(R.id.text_unread_num) 
	TextView text_unread_num;

	@Bind(R.id.btn_message) 
	RelativeLayout btn_message;

	@Bind(R.id.tabhome_fragment)
	FrameLayout tabhome_fragment; //主要fragment布局容器
	@Bind(R.id.iv_tab_room)
	ImageView iv_tab_room;
	@Bind(R.id.text_tab_room)
	TextView text_tab_room;

	@Bind(R.id.btn_discovery)
	LinearLayout btn_discovery;
	@Bind(R.id.btn_dynamic)
	RelativeLayout btn_dynamic;
	@Bind(R.id.rl_headimage)
	RelativeLayout rl_headimage;
	@Bind(R.id.text_message_back)
	TextView text_message_back;

	@Bind(R.id.drawer_layout)
	DrawerLayout drawer_layout; //侧滑界面布局
	@Bind(R.id.left_drawer)
	FrameLayout left_drawer;

	public PackageInfo packageInfo;

	public TabHomeFragment homeFragment;  //主界面
	public TabDynamicFragment dynamicFragment; //动态界面
	public TabMessageFragment messageFragment; // 消息
	public TabSquareFragment squareFragment; // 广场
	public OwnFragment ownFragment; //左侧侧栏界面

	public boolean hasLaunched=false;
	List<Fragment> fragments = new ArrayList<>();
	private FragmentManager fragmentManager;
	/**
	 * Index of the highlighted bottom tab. Tab 2 (messages) never writes it, so it keeps the last
	 * bottom tab.
	 */
	private int currentTab = 1;

	AlertDialog networkErrorDialog = null;
	private int screenWidth;

	private boolean showDynamicGuide=false;

	private  SharedPreferences preferences ;
	public List<AdvertsModel> exitAdverts = new ArrayList<>();

	/**
	 * 1 keeps the dynamic tab button visible. Any other stored value hides it.
	 */
	private int dynamicSwitch = 1;
	/**
	 * 1 hides the status icon in initViews. Other values show it for users whose sex is not 1 and
	 * allow the post-registration guide.
	 */
	private int chatFreeSwitch = 1;
	private int adSwitch = 1;

	/**
	 * Holds the last value given to setMode. Only 0 and 1 have any effect there.
	 */
	int currentMode;
	/**
	 * -1 when the launching intent has no "register" extra.
	 */
	public int registerCode;

	NewSignInDialog signInDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_main); 
		preferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// The content view must be set first. Binding looks up required ids and fails if any is
		// missing.
		ButterKnife.bind(this);

		registerCode = getIntent().getIntExtra("register", -1);  //获取注册标识

		dynamicSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.DYNAMIC_SWITCH, 1);
		if (dynamicSwitch != 1){
			btn_dynamic.setVisibility(View.GONE);
		}

		// Precondition: AppGlobals must already hold a user. initViews reads it without a null
		// check.
		initViews();
		readVersionInfo(); //获取版本信息

		//广播注册
        IntentFilter filter = new IntentFilter();
		filter.addAction("com.langu.aiai.LOGIN_FAIL");
		filter.addAction("com.langu.aiai.LOGIN_SUCCES");
		filter.addAction("com.langu.aiai.FORCEOFFLINE");
		filter.addAction("com.langu.aiai.USERSIGEXPIRED");
		filter.addAction("com.langu.aiai.FREEZE");
		filter.addAction("com.langu.aiai.REFRESH_USERINFO");
		// This registration is paired with unregisterReceiver in onDestroy, so keep the two
		// together. onReceive has branches only for FORCEOFFLINE, REFRESH_USERINFO and FREEZE.
		registerReceiver(loginReceiver, filter);

		// onCreate always runs before onResume, so the checker is set before onResume uses it.
		permissionsChecker = new PermissionsChecker(this);
		new AudioPermissionTask(this).execute();

		initChatSession(); //初始化消息

		if (AppGlobals.getUser() != null) {
			//注册推送
			XGPushManager.registerPush(MCApplication.getInstance(), "" + AppGlobals.getUser().getUserId(), new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {

				}

				@Override
				public void onFail(Object data, int errCode, String msg) {

				}
			});

			Intent intent = new Intent(MCApplication.getInstance(), XGPushService.class);
			MCApplication.getInstance().startService(intent);

			//显示引导对话框
			Log.d("TAG", "registerCode===============" + registerCode);
			// Only after registration, only when sex is not 1, and only when CHAT_FREESWITCH is
			// not 1.
			if (registerCode != -1) {
				if (AppGlobals.getUser().getSex() != 1) {
					chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
					if (chatFreeSwitch != 1){
						showGuideDialog();
					}
				}
			}

			// The "once" flag is written the first time a user whose sex is not 1 reaches this
			// screen. Sex 1 users run YouthNumberTask on every create.
			if (AppGlobals.getUser().getSex() != 1 && !preferences.getString("once", "").equals("once")) {
				chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
				if (chatFreeSwitch != 1){
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("once", "once");
				editor.commit();
			}else if (AppGlobals.getUser().getSex() == 1) {
				new YouthNumberTask(this).execute();
			}

			// The dynamic guide stays pending until showTab(1) first creates the dynamic fragment
			// and stores "onceDynamic".
			if (preferences.getString("onceDynamic", "").equals("onceDynamic")) {
				showDynamicGuide = false;
			}else {
				showDynamicGuide = true;
			}
		}
		// These tasks run on every create, whether or not a user was found above.
		new SignInTask(this).execute(); 
		new ConfigTask(this).execute();
		new UpgradeTask(this).execute();
		new AdvertTask(this).execute();
		
		HeartbeatUtil.getInstance().startCountDown();
	}

	//初始化侧栏界面
	private void initViews() {
		GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), AppGlobals.getUser().getFace(),
				iv_personal_head, MCUtil.getDefaultHead(AppGlobals.getUser().getSex()));

		// Sex 1 never shows the status icon. Others show it only while CHAT_FREESWITCH is not 1.
		if(AppGlobals.getUser().getSex() == 1){
			iv_female_status.setVisibility(View.GONE); //隐藏在线状态
		}else {
			chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
			if (chatFreeSwitch == 1){
				iv_female_status.setVisibility(View.GONE);
			}else {
				iv_female_status.setVisibility(View.VISIBLE);
			}
		}

		// OwnFragment is added with addView, as a view. fragmentManager does not handle it.
		ownFragment = new OwnFragment(this, this);
		left_drawer.addView(ownFragment); //把OwnFragment加到Framelayout容器

		//计算屏幕的宽度
        DrawerLayout.LayoutParams layp = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
       	screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		// The drawer takes three quarters of the screen width. For 1080 px: 1080 - 270 = 810 px.
		// Integer division floors the quarter, so for 1081 px the drawer is 1081 - 270 = 811 px.
		layp.width = screenWidth - screenWidth/4;
		left_drawer.setLayoutParams(layp);

		//侧栏滑动监听
		drawer_layout.setDrawerListener( new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {}
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {}
			// Fullscreen is cleared while the drawer is open and set again when it closes.
			@Override
			public void onDrawerOpened(View drawerView) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});
		// Must be assigned before showTab(0) below.
		fragmentManager = getSupportFragmentManager();

		// Home is shown first, so homeFragment exists from the start.
		showTab(0);

		networkErrorDialog = new AlertDialog(this)
		  .builder()
		  .setCancelable(false)
		  .setMsg("网络异常,App初始化失败\n点击 重试 或者 重新登录 ")
		  .setPositiveButton("重试", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).setNegativeButton("重新登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Must stay before downloadInstallAd. loadAdvertisements is what sets installAdvert.
		loadAdvertisements();
		boolean isInstallAd = getIntent().getBooleanExtra("isinstallad", false);
		if (isInstallAd){
			downloadInstallAd();
		}
	}
	
	//读取版本信息
	protected void readVersionInfo() {
		try {
			packageInfo = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			// If the lookup throws, versionCode and VERSION keep their previous values and
			// packageInfo stays null.
			AppGlobals.versionCode = packageInfo.versionCode;
			PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.VERSION, AppGlobals.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void refreshHeadImage(){
		GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), AppGlobals.getUser().getFace(),
				iv_personal_head, MCUtil.getDefaultHead(AppGlobals.getUser().getSex()));
	}

	@Override
	protected void onResume() {
		super.onResume(); 
		// Checked on every resume, so a freeze that happened while the screen was away is shown at
		// once.
		checkFreezeState();
		// Opens the permission screen on each resume while any permission is missing. Its result
		// comes back with requestCode 0.
		if (permissionsChecker.lacksPermissions(requiredPermissions)) {
			requestPermissions();
		}
		AppGlobals.setState(0);
		AppGlobals.youthNumber = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The same array is used for both checking and requesting. Keep them in step.
	 */
	static final String[] requiredPermissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.MODIFY_AUDIO_SETTINGS
	};

	PermissionsChecker permissionsChecker; //获取权限

	//请求需要的权限，拍照、录音
	private void requestPermissions() {
		PermissionsActivity.startForResult(this, 0, requiredPermissions);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		Log.d("TAG", "33resultCode=============="+resultCode);
		// Permission screen (request 0) returning result 1.
		if (requestCode==0&&resultCode==1) {
			showToast("请开启权限后在重试");
		}
		// Result codes 5, 10086 and 10088 are checked for any requestCode. Each action runs 300 ms
		// later on this thread's looper.
		if (resultCode == 5){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setMode(1); //切换主界面
					ownFragment.setMode(1); //我的界面
				}
			}, 300);
		}
		if (resultCode == 10086) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setMode(0); //切换主界面
					ownFragment.setMode(0); //我的界面
				}
			}, 300);
		}
		if (resultCode == 10088) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showTab(1); //到动态
				}
			}, 300);
		}
	}
	
	public void showSignInDialog(SignInModel model){
		// Each call replaces the reference. dismissSignInDialog reaches only the latest dialog.
		signInDialog = new NewSignInDialog(this, model).builder();
		signInDialog.show();
	}

	public void dismissSignInDialog(){
		if (signInDialog != null && signInDialog.isShowing()){
			signInDialog.dismiss();
		}
	}

	//刷新未读消息数
	public void refreshUnreadCount(){
		// getConversationCount is read on the calling thread, at the moment this line runs.
		Observable.just(TIMManager.getInstance().getConversationCount()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.map(new UnreadCountFunc(this)).subscribe(new UnreadCountAction(this), new UnreadCountErrorAction(this));
	}
	
	//更新未读消息数
	public void updateUnreadBadge(long num){
		// The number is written to the view. Zero or a negative count hides the badge.
		text_unread_num.setText(String.valueOf(num));
		if (num > 0){
			text_unread_num.setVisibility(View.VISIBLE);
		}else {
			text_unread_num.setVisibility(View.GONE);
		}
	}

	BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			//切换成离线状态
			if (action.equals("com.langu.aiai.FORCEOFFLINE")) {
				// A forced offline shows the icon even where initViews hid it.
				iv_female_status.setVisibility(View.VISIBLE);
			}else if (action.equals("com.langu.aiai.REFRESH_USERINFO")){ // 刷新用户信息
				GlideImageUtil.setPhotoFast(MainActivity.this, GlideCircleTransform.getInstance(MainActivity.this),
						AppGlobals.getUser().getFace(),
						iv_personal_head, MCUtil.getDefaultHead(AppGlobals.getUser().getSex()));
			}else if (action.equals("com.langu.aiai.FREEZE")){
				checkFreezeState();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		// Paired with registerReceiver in onCreate.
		unregisterReceiver(loginReceiver);
	}

	//初始化会话
	public void initChatSession() {
		new ChatSessionTask(MainActivity.this, new ChatSessionTask.NimListener() {
            @Override
            public void success() {
                // The task can finish with no user set. In that case there is no state to check.
                if (AppGlobals.getUser() == null) {
                    return;
                }
                checkFreezeState();
            }
        }).execute();
	}

	public void checkFreezeState(){
		// State 2 shows the freeze dialog. Any other state, or no user, dismisses it.
		if (AppGlobals.getUser() !=null && 2 == AppGlobals.getUser().getState()){
			showFreezeDialog();
		}else {
			dismissFreezeDialog();
		}
	}

	Dialog freezeDialog;

	//显示冻结对话框
	public void showFreezeDialog(){
		// A visible dialog is never stacked. A dismissed one is rebuilt.
		if (freezeDialog == null || !freezeDialog.isShowing()){
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_freeze, null);
			final LinearLayout msgLay = (LinearLayout) view.findViewById(R.id.lLayout_bg);
			Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			freezeDialog = new Dialog(this, R.style.DialogStyle);
			freezeDialog.setContentView(view);
			// It cannot be cancelled by the user. Only dismissFreezeDialog closes it.
			freezeDialog.setCancelable(false);
			// Width is 85% of the display. A 720 px display gives 612 px.
			msgLay.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85),
					ViewGroup.LayoutParams.WRAP_CONTENT));
			freezeDialog.show();
		}
	}

	public void dismissFreezeDialog(){
		if (freezeDialog !=null && freezeDialog.isShowing()){
			freezeDialog.dismiss();
		}
	}

	// 外部切换模式等
	public void setMode(int mode) {
		// Any other value is stored but changes nothing else.
		currentMode = mode;
		if (mode == 0) {
			ownFragment.setMode(0);
			updateFemaleStatus(0);
		} else if (mode == 1) {
			ownFragment.setMode(1);
			updateFemaleStatus(1);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when returning from the stopped state, not on the first start.
		refreshUserMode();
	}

	public void refreshUserMode() {
		if (AppGlobals.getUser() != null) {
			// Users whose sex is not 1 get user mode 1 and a fresh online-state query. Sex 1 users
			// get mode 0.
			if (AppGlobals.getUser().getSex() != 1) {
				ownFragment.setUserMode(1);
				new OnlineStateTask(this).execute(AppGlobals.getUser().getUserId());
			} else {
				ownFragment.setUserMode(0);
			}
		}
	}

	/**
	 * btn_squreroom has no field. Only its click is bound.
	 */
	@OnClick({R.id.btn_discovery, R.id.btn_dynamic,R.id.btn_message,
		R.id.iv_personal_head,R.id.btn_squreroom,R.id.text_message_back})
		public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_personal_head:
			toggleDrawer(true);
			break;
		case R.id.btn_message: //消息
			showTab(2);
			// showTab(0) makes this button visible again.
			btn_message.setVisibility(View.GONE);
			break;
		case R.id.btn_discovery: //主界面
			showTab(0);
			break;

		case R.id.btn_dynamic: //动态
			showTab(1);
			btn_message.setVisibility(View.GONE);
			break;
			case R.id.btn_squreroom: //广场
			showTab(3);
			btn_message.setVisibility(View.GONE);
			break;
		case R.id.text_message_back: //首页
			showTab(0);
			break;
		}
	}

	//引导对话框
	private void showGuideDialog() {

		// show() comes first. The attributes and content view set afterwards replace what show()
		// installed.
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.mycustom_dialog)).create();

		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		window.setContentView(R.layout.dialog_new_guide);

		TextView text = (TextView) window.findViewById(R.id.tv_get_more);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Only 0 to 3 switch tabs. Other values do nothing.
	 */
	public void selectTab(int index) {
		switch (index) {
		case 0:
			showTab(0); 
			break;
		case 1:
			showTab(1);
			break;
		case 2:
			showTab(2);
			break;
			case 3:
				showTab(3);
				break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Each back press shows one exit advert while any remain. The confirm dialog appears
			// once the list is empty. Back always returns true, so the default back handling never
			// runs. Other keys return false without calling super.
			if (exitAdverts!=null && exitAdverts.size()!=0){
				showExitAdvert();
			}else{
				showConfirmDialog("确定退出应用", "取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}, "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
			}
		}
			return true;
		}
		return false;
	}

	public void loadAdvertisements() { //请求广告
		// The stored LOGOUT_AD list is used first. AdvertUtil's list is used only when that one is
		// null or empty.
		exitAdverts = JsonUtil.Json2List(
				PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LOGOUT_AD, ""),
				AdvertsModel.class);
		if (exitAdverts == null || exitAdverts.size() == 0){
			exitAdverts = AdvertUtil.getInstance().getLogoutAD();
		}
		List<AdvertsModel> installAds = AdvertUtil.getInstance().getInstallAD();
		if (installAds != null && installAds.size()!=0){
			List<AdvertsModel> sendAds = new ArrayList<>();
			// Only the first install advert is kept and reported.
			installAdvert = installAds.get(0);
			sendAds.add(installAdvert);
			AdvertUtil.getInstance().sendAdExport(MainActivity.this, sendAds);

		}
		List<AdvertsModel> feedAds = AdvertUtil.getInstance().getFeedAD();
		if (feedAds != null && feedAds.size() !=0){
			String json = JsonUtil.Object2Json(feedAds);
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.FEED_AD, json);
		}
		List<AdvertsModel> popupAds = AdvertUtil.getInstance().getPopupAD();
		if (popupAds  != null && popupAds.size() !=0){
			String json = JsonUtil.Object2Json(popupAds);
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.POPUP_AD, json);
		}
	}

	public void showExitAdvert(){
		List<AdvertsModel> sendAds = new ArrayList<>();
		// Precondition: exitAdverts is non-empty, otherwise get(0) throws. onKeyDown checks this
		// before calling.
		sendAds.add(exitAdverts.get(0));
		AdvertUtil.getInstance().sendAdExport(MainActivity.this, sendAds);
		new AdvertExitDialog(this, exitAdverts.get(0), 1).showDialog();
		// The shown advert is removed and the remainder is saved, so the next press, or the next
		// load, gets the following one.
		exitAdverts.remove(0);
		String json = JsonUtil.Object2Json(exitAdverts);
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LOGOUT_AD, json);
	}

	public AdvertsModel installAdvert = null;
		public void downloadInstallAd(){
		// Null when no install advert was loaded. Nothing starts then.
		if (installAdvert !=null){
			DownloadService.start(installAdvert, this);
		}
	}

	//添加fragment
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showTab(int index) {
		// Each fragment is created once and reused after that. hideAllFragments runs on this same
		// transaction before the chosen tab is handled.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideAllFragments(ft);
		switch (index) {
		case 0:
			// 如果已经选择了遇见界面，则不重复加载遇见的fragment
			if (homeFragment != null) {
				ft.show(homeFragment);
			} else {
				homeFragment = new TabHomeFragment();
				ft.add(R.id.tabhome_fragment, homeFragment);
			}
			currentTab = 0;
			updateTabIcons(currentTab); //更新首页底部按钮图标
			text_message_back.setVisibility(View.GONE);  //隐藏‘消息’返回首页
			rl_headimage.setVisibility(View.VISIBLE);
			btn_message.setVisibility(View.VISIBLE);  //显示‘消息按钮’
			break;  
		case 1:
			if (dynamicFragment != null) {
				ft.show(dynamicFragment);
			} else {
				dynamicFragment = new TabDynamicFragment();
				ft.add(R.id.tabhome_fragment, dynamicFragment);

				if (showDynamicGuide){
					// Cleared and stored so this path runs at most once.
					showDynamicGuide = false;
					SharedPreferences.Editor  editor = preferences.edit();
					editor.putString("onceDynamic", "onceDynamic");
					editor.commit();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 300);
				}
			}
			currentTab = 1;
			updateTabIcons(currentTab);
			rl_headimage.setVisibility(View.VISIBLE);
			text_message_back.setVisibility(View.GONE);
			break;
		// Tab 2 leaves currentTab and the tab icons unchanged.
		case 2:   //点击消息
			if (messageFragment != null) {
				ft.show(messageFragment);
			} else {
				messageFragment = new TabMessageFragment();
				ft.add(R.id.tabhome_fragment, messageFragment);
			}

			rl_headimage.setVisibility(View.GONE);
			text_message_back.setVisibility(View.VISIBLE);
			break;
			case 3:
                if (squareFragment!= null) {
                    ft.show(squareFragment);
                } else {
					squareFragment = new TabSquareFragment();
                    ft.add(R.id.tabhome_fragment, squareFragment);
                }
				currentTab = 3;
                updateTabIcons(currentTab);
                rl_headimage.setVisibility(View.VISIBLE);
                text_message_back.setVisibility(View.GONE);
                break;
			}
			ft.commit();

	}


	public void hideAllFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (dynamicFragment != null) {
			transaction.hide(dynamicFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}

		if (squareFragment != null) {
			transaction.hide(squareFragment);
		}

	}
			//更新首页底部按钮图标
			private void updateTabIcons(int index) {
		// Indices 0, 1 and 3 each highlight one tab. Any other index leaves all three in their
		// normal state.
		ivTabDiscovery.setBackground( getResources().getDrawable(index == 0 ? R.drawable.discovery_p : R.drawable.discovery_n));
		textTabDiscovery.setTextColor(getResources().getColor(index == 0 ? R.color.tab_bartext_color : R.color.main_text_color));

		ivTabDynamic.setBackground( getResources().getDrawable(index == 1 ? R.drawable.dynamic_p : R.drawable.dynamic_n));
		textTabDynamic.setTextColor(getResources().getColor(index == 1 ? R.color.tab_bartext_color : R.color.main_text_color));

		iv_tab_room.setBackground( getResources().getDrawable(index == 3 ? R.drawable.room_p : R.drawable.room_n));
		text_tab_room.setTextColor(getResources().getColor(index == 3 ? R.color.tab_bartext_color : R.color.main_text_color));
	}

	public void toggleDrawer(boolean show){ //控制侧滑
		if (show) {
			drawer_layout.openDrawer(left_drawer); //开启
		}else {
        	drawer_layout.closeDrawer(left_drawer); //关闭
		}
    }

	public void updateFemaleStatus(int status){
		// 1 gives the online icon. Any other value gives the outline icon.
		iv_female_status.setBackgroundResource(status==1? R.drawable.icon_head_online :
				R.drawable.icon_head_outline);
	}

}
