/*
 * Exercises the settings screens against TestServer with a signed-in fresh number and a bound
 * MessageService. It covers the ticker switch and its stored preference, the update check offline
 * and online, and the update download through UpdateVersionService to an installer intent. It also
 * covers the about screen's copy, share, mail and agreement actions, and feedback with and without
 * a screenshot. Two helpers fake platform state: online sets the connectivity reported for Wi-Fi
 * and mobile, and tap drives the custom switch with raw touch events. Effects on the server side
 * are checked by reading the server log, fetching stored files and waiting for notifications.
 */
package com.vellavel.datecar.activity;

import static com.vellavel.datecar.activity.RegisterTest.next;
import static com.vellavel.datecar.activity.RegisterTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.service.UpdateVersionService;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.view.SlipButtons;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Settings: the ticker switch, the update check and download, about and the user agreement, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final String mobile = TestServer.newMobile();
	private ServiceController<MessageService> service;

	@Before
	public void signedIn() throws Exception {
		TestServer.register(mobile, "abc123", "小吴");
		TestServer.signIn(app, mobile, "abc123");
		service = TestServer.bindMessageService();
	}

	@After
	public void tearDown() {
		service.destroy();
	}

	/**
	 * Both the Wi-Fi and mobile entries are replaced, so a check for either network type sees the
	 * same state; with on false, both are DISCONNECTED and not connected.
	 */
	private static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on));
	}

	/**
	 * SlipButtons is toggled by touch rather than performClick, so a down and an up at the same
	 * point (5,5) inside the view make one tap.
	 */
	private static void tap(SlipButtons slip) {
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void tickerSwitchAndUpdateCheckWhenThereIsNone() throws Exception {
		SetAppActivity settings = Robolectric.setupActivity(SetAppActivity.class);
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());
		SlipButtons ticker = (SlipButtons) settings.findViewById(R.id.is_back);
		tap(ticker);
		// Each read passes the opposite of the expected value as its default, so the assertion
		// holds only if the switch really wrote the key: the first tap stores false and the second
		// stores true.
		assertFalse(PreferenceUtil.getBoolean(app, "ticker", true));
		tap(ticker);
		assertTrue(PreferenceUtil.getBoolean(app, "ticker", false));

		online(false);
		settings.findViewById(R.id.check_update).performClick();
		// Offline, the check stops at once with a toast; online, it asks the server, which reports
		// that no newer version exists.
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		online(true);
		settings.findViewById(R.id.check_update).performClick();
		TestServer.waitFor(() -> "你已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void withTheTickerSwitchedOffACommentNoticeComesWithoutTicker() throws Exception {
		// Turning the ticker off first is what makes the later comment notice arrive without
		// ticker text.
		tap((SlipButtons) Robolectric.setupActivity(SetAppActivity.class).findViewById(R.id.is_back));
		// Waits for the chat service to log in, so the comment notice has somewhere to arrive.
		TestServer.waitFor(() -> service.get().isAuthenticated());
		TestServer.post("tactivity/new", "mobile", mobile, "dateObjective", "骑行", "remark", "不迟到", "areaCode", "0755");
		// The new activity's id is read from the first result of the user's published list, and a
		// second user then comments on that activity.
		String id = new JSONObject(TestServer.post("tmessage/publishMsg", "mobile", mobile, "pageNumber", "1"))
				.getJSONArray("result").getJSONObject(0).getString("activityId");
		String other = TestServer.newMobile();
		TestServer.register(other, "abc123", "车友");
		TestServer.post("tactivity/review", "mobile", other, "activityId", id, "content", "带上我");

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array lets the lambda keep the notification it found; id 3 is where the
		// comment notice is expected.
		Notification[] n = new Notification[1];
		TestServer.waitFor(() -> (n[0] = shadowOf(notifications).getNotification(3)) != null);
		assertEquals("车友评论了你", shadowOf(n[0]).getContentText().toString());
		assertNull(n[0].tickerText);
	}

	@Test
	public void anOlderVersionDownloadsTheUpdateWithProgress() throws Exception {
		// Setting the installed versionCode to 0 makes the server's version newer, so the check
		// offers an update instead of the up-to-date toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		// The download needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetAppActivity settings = Robolectric.setupActivity(SetAppActivity.class);
		settings.findViewById(R.id.check_update).performClick();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1. 修复了一些问题\n2. 体验优化\n", ((TextView) offer.getWindow().findViewById(R.id.description)).getText().toString());
		// Clears services started earlier, so the next started service is the one the OK button
		// starts.
		shadowOf(app).clearStartedServices();
		offer.getWindow().findViewById(R.id.btn_ok).performClick();

		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateVersionService.class.getName(), download.getComponent().getClassName());
		// The service is run by hand: it is created, then given startCommand with flags 0 and
		// startId 1.
		Robolectric.buildService(UpdateVersionService.class, download).create().startCommand(0, 1);
		Intent[] installer = new Intent[1];
		// When the download ends, an installer activity is started with the APK MIME type. The
		// file it points to must be exactly 256 * 1024 = 262144 bytes, and notification 0
		// announces completion.
		TestServer.waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertEquals(256 * 1024, new File(installer[0].getData().getPath()).length());
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("下载完成,点击安装", shadowOf(done).getContentText().toString());
	}

	@Test
	public void aboutShowsTheAgreementAndCopiesTheQqNumber() throws Exception {
		SetAppActivity settings = Robolectric.setupActivity(SetAppActivity.class);
		settings.findViewById(R.id.about).performClick();
		AboutUsActivity about = open(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity());
		about.findViewById(R.id.qq).performClick();
		// The QQ row opens a dialog whose copy button puts the shown number on the clipboard.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.copy).performClick();
		String qq = ((TextView) about.findViewById(R.id.qq)).getText().toString();
		assertEquals(qq, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		settings.findViewById(R.id.share_vellavel).performClick();
		// Sharing from settings shows a popup window that holds a QQ entry.
		assertNotNull(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qq));

		about.findViewById(R.id.email).performClick();
		// Email starts a chooser whose EXTRA_INTENT holds a mailto intent built from the shown
		// address.
		Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:" + ((TextView) about.findViewById(R.id.email)).getText(), mail.getDataString());

		about.findViewById(R.id.protocol).performClick();
		AboutUsWebViewActivity agreement = open(AboutUsWebViewActivity.class, shadowOf(about).getNextStartedActivity());
		String url = shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The URL the agreement WebView loaded is fetched directly to check that the page holds
		// the agreement title text.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
	}

	@Test
	public void feedbackIsSentWithAndWithoutAScreenshot() throws Exception {
		SuggestActivity plain = Robolectric.setupActivity(SuggestActivity.class);
		plain.findViewById(R.id.commit).performClick();
		// An empty feedback box is refused locally with a toast, before anything is sent.
		assertEquals("反馈内容不能为空喔", ShadowToast.getTextOfLatestToast());
		((EditText) plain.findViewById(R.id.suggest_edit)).setText("希望多一些路线");
		plain.findViewById(R.id.commit).performClick();
		TestServer.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()) && plain.isFinishing());
		// The server logs each feedback with the sender's number and the text.
		assertTrue(Files.readString(Paths.get("target/server.log")).contains("feedback from " + mobile + ": 希望多一些路线"));

		SuggestActivity shot = Robolectric.setupActivity(SuggestActivity.class);
		shot.findViewById(R.id.suggest_image).performClick();
		Intent pick = shadowOf(shot).getNextStartedActivity();
		assertEquals(SelectPhotoActivty.class.getName(), pick.getComponent().getClassName());
		File screenshot = new File(app.getCacheDir(), "screen.jpg");
		try (FileOutputStream out = new FileOutputStream(screenshot)) {
			// A 300 by 500 JPEG at quality 90 is written to the cache dir, then handed back as the
			// photo picker's result with request code 12.
			Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(shot).receiveResult(pick, 12, new Intent().putExtra("photoPath", screenshot.getPath()));
		((LinearLayout) shot.findViewById(R.id.bug_photo_list)).getChildAt(0).performClick();
		Intent preview = shadowOf(shot).getNextStartedActivity();
		// Tapping the first thumbnail opens a preview of the path the activity keeps in photoPath.
		assertEquals(shot.photoPath, preview.getStringExtra("photoPath"));
		((EditText) shot.findViewById(R.id.suggest_edit)).setText("地图打不开，见截图");
		shot.findViewById(R.id.commit).performClick();
		TestServer.waitFor(shot::isFinishing);
		String name = new File(shot.photoPath).getName();
		// After commit, the file named as in photoPath must be served from the server's feedback
		// files with status 200.
		HttpURLConnection held = (HttpURLConnection) new URL("http://www.carshare.example/files/feedback/" + name).openConnection();
		assertEquals(200, held.getResponseCode());
	}
}
