/*
 * Hosts the app's five tab fragments and its start-up work. onCreate sends the user to the guide
 * or login screen when neither an account nor a temporary account is stored. Otherwise it loads
 * the unread count, registers five broadcast receivers, binds MessageService and starts the user,
 * roster, version and checkVacation requests. showTab creates each fragment on first use and
 * afterwards only hides or shows it, so each keeps its state. Static fields publish the last
 * location and the live instance to other classes, and onDestroy undoes the set-up only when
 * onCreate got past the redirect.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.map.DateCarListFragment;
import com.vellavel.datecar.map.MapFragment;
import com.vellavel.datecar.map.MyInfoFragment;
import com.vellavel.datecar.map.NearbyFragment;
import com.vellavel.datecar.map.RecentChatFragment;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.service.UpdateVersionService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

/**
 * 主界面：0 约会，1 附近，2 地图，3 消息，4 我
 */
public class MainActivity extends BaseActivity {

	/**
	 * Base prefix for every request in this class; each call appends its endpoint path.
	 */
	private static final String API = "https://www.carapp.example/aboutcar/app/";

	/**
	 * Set in onCreate after the redirect check. onDestroy clears it only while it still points at
	 * the instance being destroyed, so an older activity cannot unset a newer one.
	 */
	private static MainActivity instance;

	public static double latitude;
	public static double longitude;
	public static String city = "";
	public static String cityCode = "";
	public static String cityName = "";
	/** 定位进行中；ResetFlagRunnable 到时清除 */
	public static boolean enabled;
	public static boolean newProfileFlag;
	public static MessageService messageService;
	public static MessageService messageService3;

	ResponseParser appManager;
	ImageLoader loader;
	SharedPreferences bigVPrefs;
	SharedPreferences horseListPrefs;
	SharedPreferences invitationPrefs;
	SharedPreferences lastLocationPrefs;
	ImageView setingImage;
	TextView unreadCountView;
	int unreadCount;
	/**
	 * -1 means no tab is shown yet, so the first showTab has nothing to hide or deselect.
	 */
	int currentTab = -1;
	/**
	 * Consumed in onResume, where the profile flag wins over nearby and nearby over date; only one
	 * is cleared and acted on per resume.
	 */
	boolean pendingDateTab;
	boolean pendingNearbyTab;
	boolean pendingProfileTab;

	/**
	 * Indexed by tab number in the same order as tabIds; an entry stays null until that tab is
	 * first shown.
	 */
	private final Fragment[] fragments = new Fragment[5];
	private final int[] tabIds = { R.id.main_tab_date, R.id.main_tab_nearby, R.id.main_tab_map,
			R.id.main_tab_chat, R.id.main_tab_profile };
	private final Handler handler = new Handler();
	private final MainServiceConnection serviceConnection = new MainServiceConnection(this);
	private ActivityFinishReceiver finishReceiver;
	private ChatMessageReceiver chatMessageReceiver;
	private MessageIconReceiver messageIconReceiver;
	private SyncReceiver syncReceiver;
	private SeniorOpenReceiver seniorOpenReceiver;
	/**
	 * Stays false on the redirect path, which registers no receivers and binds no service.
	 */
	private boolean started;

	/**
	 * Both getters return the same field, which is null before onCreate passes the redirect and
	 * after onDestroy.
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	public static MainActivity getCurrentInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String account = PreferenceUtil.getString(this, "account", "");
		// A non-empty value under either key counts as signed in.
		if ("".equals(account) && "".equals(PreferenceUtil.getString(this, "temp_account", ""))) {
			// 没有账号：第一次打开看引导页，否则去登录
			boolean firstIn = getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true);
			startActivity(new Intent(this, firstIn ? GuideActivity.class : LoginActivity.class));
			finish();
			// Returning here skips the layout and all registration, which leaves started false for
			// onDestroy.
			return;
		}
		started = true;
		instance = this;
		setContentView(R.layout.main_tab);
		appManager = ResponseParser.getInstance();
		loader = ImageLoader.getInstance();
		bigVPrefs = getSharedPreferences("big_v", MODE_PRIVATE);
		horseListPrefs = getSharedPreferences("horse_list", MODE_PRIVATE);
		invitationPrefs = getSharedPreferences("is_invatitaion", MODE_PRIVATE);
		lastLocationPrefs = getSharedPreferences("last_location", MODE_PRIVATE);
		setingImage = (ImageView) findViewById(R.id.main_tab_profile_image);
		unreadCountView = (TextView) findViewById(R.id.main_unread_count);
		// 本界面之前已收到的未读消息
		Cursor unread = getContentResolver().query(ChatProvider.CONTENT_URI, new String[] { "count(*)" },
				"from_me = 0 AND read = 0", null, null);
		// count(*) yields a single row; column 0 is the number of incoming messages not yet read.
		unread.moveToFirst();
		unreadCount = unread.getInt(0);
		unread.close();
		// Subtracting 0 changes nothing but draws the badge: a count of 3 shows "3", and 0 hides
		// it.
		decrementUnread(0);
		// Every tab button goes through onClick, which maps the view id back to its tab index.
		for (int tabId : tabIds) {
			findViewById(tabId).setOnClickListener(this);
		}

		finishReceiver = new ActivityFinishReceiver(this);
		registerReceiver(finishReceiver, new IntentFilter("com.vellavel.close"));
		chatMessageReceiver = new ChatMessageReceiver(this);
		registerReceiver(chatMessageReceiver, new IntentFilter("chat.newmessage"));
		messageIconReceiver = new MessageIconReceiver(this);
		registerReceiver(messageIconReceiver, new IntentFilter("com.vellavel.comment.new"));
		syncReceiver = new SyncReceiver(this);
		registerReceiver(syncReceiver, new IntentFilter("com.vellavel.my"));
		seniorOpenReceiver = new SeniorOpenReceiver(this);
		registerReceiver(seniorOpenReceiver, new IntentFilter("com.vellavel.chat_list"));
		bindService(new Intent(this, MessageService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		// The flag is cleared either by handleLocation on a fix or by the runnable after 10000 ms,
		// whichever comes first.
		enabled = true;
		handler.postDelayed(new ResetFlagRunnable(this), 10000);
		// Without a "tab" extra the map tab, index 2, is shown.
		showTab(getIntent().getIntExtra("tab", 2));
		loadCurrentUser();
		syncRoster();
		checkVersion();
		checkVacation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without the extra leaves the current tab as it is.
		if (intent.hasExtra("tab")) {
			showTab(intent.getIntExtra("tab", 2));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingProfileTab) {
			pendingProfileTab = false;
			showTab(4);
		} else if (pendingNearbyTab) {
			pendingNearbyTab = false;
			showTab(1);
		} else if (pendingDateTab) {
			pendingDateTab = false;
			showTab(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!started) {
			return;
		}
		// Removing queued callbacks stops the delayed ResetFlagRunnable from running after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(finishReceiver);
		unregisterReceiver(chatMessageReceiver);
		unregisterReceiver(messageIconReceiver);
		unregisterReceiver(syncReceiver);
		unregisterReceiver(seniorOpenReceiver);
		unbindService(serviceConnection);
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 地图上多辆车重叠时，TogetherActivity 返回选中的那一辆
		if (requestCode == 1 && resultCode == 10 && fragments[2] != null) {
			((MapFragment) fragments[2]).addReleaseCarMarker((ReleaseCar) data.getSerializableExtra("releaseCar"));
		}
	}

	@Override
	public void onBackPressed() {
		// On the map tab, back first lets MapFragment dismiss a selected marker; the activity only
		// handles back when that returns false. fragments[2] is non-null here because tab 2 is
		// current.
		if (currentTab == 2 && ((MapFragment) fragments[2]).dismissSelectedMarker()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// A view id that matches no tab falls through to BaseActivity's click handling.
		for (int i = 0; i < tabIds.length; i++) {
			if (view.getId() == tabIds[i]) {
				showTab(i);
				return;
			}
		}
		super.onClick(view);
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public void showTab(int tab) {
		// Out-of-range indexes and the tab already showing are ignored, so repeated taps commit
		// nothing.
		if (tab < 0 || tab >= fragments.length || tab == currentTab) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The old fragment is hidden, not removed, so its views and state survive the switch.
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
			findViewById(tabIds[currentTab]).setSelected(false);
		}
		if (fragments[tab] == null) {
			fragments[tab] = newFragment(tab);
			transaction.add(R.id.main_content, fragments[tab]);
		} else {
			transaction.show(fragments[tab]);
		}
		// commitAllowingStateLoss lets a tab switch from onNewIntent or onActivityResult go
		// through after state is saved instead of throwing.
		transaction.commitAllowingStateLoss();
		findViewById(tabIds[tab]).setSelected(true);
		currentTab = tab;
		// Showing tab 4 puts the profile tab image back to its normal drawable.
		if (tab == 4) {
			setingImage.setImageResource(R.drawable.tab_profile_new_normal);
		}
	}

	private Fragment newFragment(int tab) {
		switch (tab) {
		case 0:
			return new DateCarListFragment();
		case 1:
			return new NearbyFragment();
		case 2:
			return new MapFragment();
		case 3:
			return new RecentChatFragment();
		default:
			return new MyInfoFragment();
		}
	}

	/**
	 * After any increment the count is at least 1, so the badge is always made visible.
	 */
	public void incrementUnread() {
		unreadCount++;
		unreadCountView.setText(String.valueOf(unreadCount));
		unreadCountView.setVisibility(View.VISIBLE);
	}

	public void decrementUnread(int count) {
		// Clamped at zero: 2 minus 5 gives 0, not -3, and the badge is hidden.
		unreadCount = Math.max(0, unreadCount - count);
		unreadCountView.setText(String.valueOf(unreadCount));
		unreadCountView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
	}

	/** 地图定位结果，供附近、约会列表使用 */
	public void handleLocation(AMapLocation location) {
		// Stored in static fields for other screens; city and cityName both take the same value.
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		city = location.getCity();
		cityName = location.getCity();
		cityCode = location.getCityCode();
		// A fix ends the pending state before the 10 s runnable would.
		enabled = false;
		// Posts the new coordinates with the account parameters; HorseListResponseHandler handles
		// the reply.
		com.loopj.android.http.RequestParams params = accountParams();
		params.put("lat", String.valueOf(latitude));
		params.put("lon", String.valueOf(longitude));
		new com.loopj.android.http.AsyncHttpClient().post(API + "tuser/groupList?", params, new HorseListResponseHandler(this));
	}

	/**
	 * Shared by each loopj POST here: mobile and auth_id both carry the account from
	 * UserInfoDao.getMobile, and sid carries the login token.
	 */
	private com.loopj.android.http.RequestParams accountParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		String account = UserInfoDao.getMobile(this);
		params.put("mobile", account);
		params.put("auth_id", account);
		params.put("sid", CommonUtil.getLoginToken(this));
		return params;
	}

	private void loadCurrentUser() {
		new com.loopj.android.http.AsyncHttpClient().post(API + "tuser/userBasicInfo/V1?", accountParams(), new MainUserInfoResponseHandler(this, 0));
	}

	private void checkVacation() {
		new com.loopj.android.http.AsyncHttpClient().post(API + "tinvite/index?", accountParams(), new VacationResponseHandler(this));
	}

	private void syncRoster() {
		String account = UserInfoDao.getMobile(this);
		// Fetches the same friends list as refreshRoster but through Volley with method 0 (GET),
		// so the parameters are joined into the query string by hand.
		com.android.volley.toolbox.Volley.newRequestQueue(this).add(new com.android.volley.toolbox.StringRequest(0, API + "tuser/getFriendsList?mobile=" + account + "&auth_id="
				+ account + "&sid=" + CommonUtil.getLoginToken(this), new RosterResponseHandler(this),
				new ConsoleErrorListener(this)));
	}

	/** 刷新好友头像等资料 */
	public void refreshRoster() {
		new com.loopj.android.http.AsyncHttpClient().post(API + "tuser/getFriendsList?", accountParams(), new SyncResponseHandler(this));
	}

	private void checkVersion() {
		try {
			// The installed versionCode goes to the server; if the package lookup fails the check
			// is skipped after printing the trace.
			int versionNo = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			com.android.volley.toolbox.Volley.newRequestQueue(this).add(new com.android.volley.toolbox.StringRequest(0, API + "tuser/checkuserversion?packageName="
					+ getPackageName() + "&versionNo=" + versionNo, new VersionCheckCallback(this),
					new MainErrorListener(this)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	void updateLastLogin() {
		// commit() writes the flag synchronously before returning.
		getSharedPreferences("out", MODE_PRIVATE).edit().putBoolean("login_out", false).commit();
	}

	void deleteRosterEntry(String jid) {
		UserInfoDao.deleteUser(this, jid);
	}

	void insertRosterEntry(String jid, String alias, int statusMode, String group, String statusMessage, int sex,
			String birthday, String place, String signature, String hubby, String image, String photos,
			int messageVersion, int photoType, String photoPath, int trade) {
		// The 16 arguments are passed first, and the trailing literals fill the remaining
		// insertUser fields by position, so their order must match insertUser's parameter list.
		UserInfoDao.insertUser(this, jid, alias, statusMode, group, statusMessage, sex, birthday, place, signature,
				hubby, image, photos, messageVersion, photoType, photoPath, trade, 0, "", "", "", "", 0, 0, 0, 1, 0,
				"", "", "", "", "", "", "");
	}

	void downloadUpdate(String url) {
		// The download service starts only with external storage mounted; otherwise just a toast
		// is shown.
		if (FileDeskAllocator.isExternalStorageMounted()) {
			Intent intent = new Intent(this, UpdateVersionService.class);
			intent.putExtra("update_url", url);
			startService(intent);
		} else {
			Toast.makeText(this, "sd card faild", Toast.LENGTH_SHORT).show();
		}
	}

	void showUpdateDialog(String content, String url) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// AlertDialog builds its own layout when first shown, so the custom content view is set
		// after show() to replace it.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.app_update_alert_dialog);
		((TextView) window.findViewById(R.id.description)).setText(content);
		window.findViewById(R.id.btn_ok).setOnClickListener(new ConfirmDownloadClickListener(this, dialog, url));
		// The cancel button closes the dialog without starting a download.
		window.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this, dialog));
	}

	void showForceUpdateDialog(String content, String url) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Not cancelable and with only an OK button, so back presses and outside taps cannot close
		// this dialog.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.app_only_update_alert_dialog);
		((TextView) window.findViewById(R.id.description)).setText(content);
		TextView ok = (TextView) window.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new DownloadClickListener(this, url, ok));
	}
}
