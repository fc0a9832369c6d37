/*
 * Checks the login screen, logout, password reset, and the dialog shown when the same account logs
 * into the chat server from another connection, all against the test server under Robolectric.
 * Before each test, registered gives a fresh account a password and binds a MessageService.
 * tearDown destroys that service and disconnects the second chat connection, if chatLogin opened
 * one. Tests move from screen to screen with RegisterTest's next and open helpers and
 * StartTest.next, following the intents each screen starts.
 */
package com.vellavel.datecar.activity;

import static com.vellavel.datecar.activity.RegisterTest.next;
import static com.vellavel.datecar.activity.RegisterTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, log out, forgotten password and the re-login after a login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a new instance for each test, so every test gets its own account number.
	 */
	private final String mobile = TestServer.newMobile();
	private ServiceController<MessageService> service;
	/**
	 * The second chat login, kept so tearDown can disconnect it.
	 */
	private XMPPTCPConnection elsewhere;

	@Before
	public void registered() throws Exception {
		// Every test logs in with this password, abc123.
		TestServer.register(mobile, "abc123", "老王");
		service = TestServer.bindMessageService();
	}

	@After
	public void tearDown() throws Exception {
		// Runs after every test, including a failed one.
		service.destroy();
		if (elsewhere != null)
			elsewhere.disconnect();
	}

	/** Another device logged in to the chat server. */
	private XMPPTCPConnection chatLogin(String account) throws Exception {
		// Also stores the connection in elsewhere, so tearDown sees the last one opened.
		return elsewhere = TestServer.chatLogin(account);
	}

	/**
	 * Only the password is typed; the number field must already hold the account.
	 */
	private static void logIn(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
	}

	@Test
	public void loginReachesMainWithRosterAndPaths() throws Exception {
		String friend = TestServer.newMobile();
		TestServer.register(friend, "abc123", "小赵");
		// A friend adds this account to his roster on the chat server and logs off, so the roster
		// is there to load when this account logs in.
		chatLogin(friend).getRoster().createEntry(mobile + "@chat.example", "老王", null);
		elsewhere.disconnect();

		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// An empty number and then an empty password are each refused with a toast.
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.input_number)).setText(mobile);
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		logIn(login, "wrong1");
		TestServer.waitFor(() -> "请检查用户名密码是否正确".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed login the progress dialog is closed and no alarm has been scheduled.
		assertFalse(login.progressDialog.isShowing());
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		logIn(login, "abc123");
		// The correct password leads to the main screen.
		open(MainActivity.class, next(login));
		assertEquals(mobile, PreferenceUtil.getString(app, "account", ""));
		// After login the user path ends in the app's files/user/ folder, and the friend from the
		// server roster is stored locally.
		TestServer.waitFor(() -> PreferenceUtil.getString(app, "userpath", "").endsWith("/files/user/")
				&& UserInfoDao.getUser(app, friend + "@chat.example").getJid() != null);
	}

	@Test
	public void logoutShowsTheSavedAccountAndLogsInAgain() throws Exception {
		TestServer.signIn(app, mobile, "abc123");
		SetAppActivity settings = Robolectric.setupActivity(SetAppActivity.class);
		TestServer.waitFor(() -> service.get().isAuthenticated());
		// A local profile for this account lets the login screen show the nickname after logout.
		UserInfoDao.insertUser(app, mobile + "@chat.example", "老王", 0, "", "", 1, "", "", "", "", "", "", 1, 0, "", 0, 0,
				"0", "", "", "", 0, 0, 0, 1, 0, "", "", "", "", "", "", "");
		settings.findViewById(R.id.login_out).performClick();

		LoginActivity login = open(LoginActivity.class, next(settings));
		// Logout ends the chat login.
		TestServer.waitFor(() -> !service.get().isAuthenticated());
		// The saved-account panel shows the nickname, and the password field is empty.
		assertEquals(View.VISIBLE, login.findViewById(R.id.have_count_linear).getVisibility());
		assertEquals("老王", ((TextView) login.findViewById(R.id.nick_name)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
		logIn(login, "abc123");
		open(MainActivity.class, next(login));
		assertTrue(service.get().isAuthenticated());

		// 重新打开应用：仍是登录状态，经登录页进主页
		Intent restart = StartTest.next(Robolectric.setupActivity(SplashActivity.class));
		assertEquals(MainActivity.class.getName(), StartTest.next(open(LoginActivity.class, restart)).getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.forget_password).performClick();
		ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
		((EditText) reset.findViewById(R.id.mobile)).setText(mobile);
		// Requests the SMS code; the finish tap right after fails because the code field is still
		// empty.
		reset.findViewById(R.id.get_sms_code).performClick();
		((EditText) reset.findViewById(R.id.password)).setText("new456");
		reset.findViewById(R.id.finish).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// The code button is disabled once its countdown starts, which the test takes as the code
		// having been sent.
		TestServer.waitFor(() -> !reset.getSmsCodeText.isEnabled());
		((EditText) reset.findViewById(R.id.sms_codes)).setText(TestServer.smsCode(mobile));
		reset.findViewById(R.id.finish).performClick();
		reset.timer.cancel(); // its 60-second countdown would otherwise lay out this screen during later tests

		LoginActivity again = open(LoginActivity.class, next(reset));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The login screen comes back with the number filled in; logging in without typing reaches
		// the main screen, and new456 is then the saved password.
		assertEquals(mobile, ((EditText) again.findViewById(R.id.input_number)).getText().toString());
		again.findViewById(R.id.login).performClick();
		open(MainActivity.class, next(again));
		assertEquals("new456", PreferenceUtil.getString(app, "password", ""));
	}

	@Test
	public void aLoginElsewhereBringsUpTheReloginDialog() throws Exception {
		TestServer.signIn(app, mobile, "abc123");
		// An array so the lambda can set it; |= keeps it true once any callback reports result 0.
		boolean[] loggedIn = new boolean[1];
		service.get().registerCallback((result, message) -> loggedIn[0] |= result == 0);
		Robolectric.setupActivity(SetAppActivity.class);
		TestServer.waitFor(() -> loggedIn[0]);
		// Logging the same account in from a second connection makes the app show the relogin
		// dialog.
		chatLogin(mobile);
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
		// Relogin takes the account back: the service is authenticated again and the other
		// connection is not.
		relogin.getWindow().findViewById(R.id.re_login).performClick();
		TestServer.waitFor(() -> service.get().isAuthenticated() && !elsewhere.isAuthenticated());
	}

	@Test
	public void exitInTheReloginDialogStaysLoggedOutOnTheLoginScreen() throws Exception {
		TestServer.signIn(app, mobile, "abc123");
		SetAppActivity settings = Robolectric.setupActivity(SetAppActivity.class);
		TestServer.waitFor(() -> service.get().isAuthenticated());
		chatLogin(mobile);
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// OK in the relogin dialog exits instead of logging in again.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok).performClick();

		LoginActivity login = open(LoginActivity.class, next(settings));
		// The login screen starts no further screen and shows the saved account, so the user stays
		// logged out.
		assertNull(StartTest.next(login));
		assertEquals(View.VISIBLE, login.findViewById(R.id.have_count_linear).getVisibility());
	}
}
