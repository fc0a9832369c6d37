/*
 * Drives the senior-feature and wallet screens end to end against TestServer. Each test registers
 * and signs in a fresh number, binds MessageService, then clicks through real activities and
 * checks toasts and view visibility. The first test unlocks senior features with an inviter's
 * number and then reaches the invite screen. The second seeds a paid trip through server posts and
 * checks the wallet balance and the start of a withdrawal. Checks that depend on a server reply go
 * through waitFor, while purely local checks assert at once.
 */
package com.vellavel.datecar.activity;

import static com.vellavel.datecar.activity.RegisterTest.next;
import static com.vellavel.datecar.activity.RegisterTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The senior features opened by an inviter's number, the invite screen, the wallet and its withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class SeniorWalletTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test, so every test signs in with its own number and
	 * starts with an empty wallet.
	 */
	private final String mobile = TestServer.newMobile();
	private ServiceController<MessageService> service;

	@Before
	public void signedIn() throws Exception {
		TestServer.register(mobile, "abc123", "小陈");
		TestServer.signIn(app, mobile, "abc123");
		// Kept so tearDown can destroy the bound service after each test.
		service = TestServer.bindMessageService();
	}

	@After
	public void tearDown() {
		service.destroy();
	}

	@Test
	public void anInvitersNumberOpensTheSeniorFeatures() throws Exception {
		String inviter = TestServer.newMobile();
		TestServer.register(inviter, "abc123", "老周");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.main_tab_profile).performClick();
		// The profile tab fills in after a server reply, so the test first waits for the unlock
		// label, which shows the account has no senior features yet.
		TestServer.waitFor(() -> main.get().findViewById(R.id.open_text) != null
				&& ((TextView) main.get().findViewById(R.id.open_text)).getText().toString().equals("开启高级功能"));
		View wallet = main.get().findViewById(R.id.wallet_linearLayout);
		// The same wallet view is reused later to watch it become visible once senior features are
		// on.
		assertEquals(View.GONE, wallet.getVisibility());
		main.get().findViewById(R.id.icon_key_linear).performClick();
		OpenSeniorActivity senior = open(OpenSeniorActivity.class, shadowOf(main.get()).getNextStartedActivity());

		EditText number = (EditText) senior.findViewById(R.id.mobile);
		// Four digits fail the local format check, so the toast appears at once without a server
		// call.
		number.setText("1234");
		senior.findViewById(R.id.ok).performClick();
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		// A well-formed but unregistered number passes the format check and is refused by the
		// server, which is why this check waits.
		number.setText(TestServer.newMobile());
		senior.findViewById(R.id.ok).performClick();
		TestServer.waitFor(() -> "输入邀请人手机号码有误！".equals(ShadowToast.getTextOfLatestToast()));
		number.setText(inviter);
		senior.findViewById(R.id.ok).performClick();
		TestServer.waitFor(() -> senior.findViewById(R.id.success_senior_linear).getVisibility() == View.VISIBLE);
		senior.findViewById(R.id.to_near).performClick();
		// Runs pending main-thread work from the success screen; the main screen is then paused
		// and resumed so it reloads the profile with senior features on.
		shadowOf(Looper.getMainLooper()).idle();
		main.pause().resume();

		TestServer.waitFor(() -> wallet.getVisibility() == View.VISIBLE
				&& main.get().findViewById(R.id.photograph_lienar).getVisibility() == View.VISIBLE
				&& main.get().findViewById(R.id.photo_cars) != null
				&& main.get().findViewById(R.id.photo_cars).getVisibility() == View.VISIBLE);
		main.get().findViewById(R.id.main_tab_profile).performClick();
		// With senior features on, the same key row now starts InvitationSeniorActivity instead of
		// OpenSeniorActivity.
		main.get().findViewById(R.id.icon_key_linear).performClick();
		InvitationSeniorActivity invite = open(InvitationSeniorActivity.class, shadowOf(main.get()).getNextStartedActivity());
		assertEquals(mobile, ((TextView) invite.findViewById(R.id.mobile)).getText().toString());
		invite.findViewById(R.id.share).performClick();
		// The share button shows a popup window, and its QQ entry is expected to end in the error
		// toast here.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qq).performClick();
		TestServer.waitFor(() -> "错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void walletShowsBalanceAndRecordsAndWithdrawMeetsNoWechat() throws Exception {
		WalletActivity empty = Robolectric.setupActivity(WalletActivity.class);
		// A new account's balance reads "0" with no decimals, and withdrawal stays disabled while
		// there is nothing to take.
		TestServer.waitFor(() -> "0".equals(((TextView) empty.findViewById(R.id.my_balance)).getText().toString()));
		assertFalse(empty.findViewById(R.id.reflect).isEnabled());

		// 一次付过钱的行程：我是车主
		String passenger = TestServer.newMobile();
		TestServer.register(passenger, "abc123", "小孙");
		// The passenger posts a trip priced 25, and the regex keeps only the digits after "bid":
		// in the JSON reply, so bid holds the trip id as text.
		String bid = TestServer.post("tbroadcast/add/V2", "mobile", passenger, "lat", "39.9", "lon", "116.4", "price", "25")
				.replaceAll(".*\"bid\":(\\d+).*", "$1");
		// The next four posts run in order: this user applies as driver, the passenger selects
		// them, the driver sets opType 3, and the passenger confirms payment with payWay 1.
		TestServer.post("tbroadcast/apply/add/V2", "mobile", mobile, "bid", bid, "lat", "39.9", "lon", "116.4");
		TestServer.post("tbroadcast/apply/select/V2", "mobile", passenger, "bid", bid, "selectMobile", mobile);
		TestServer.post("tbroadcast/changeStatus/V1", "mobile", mobile, "bid", bid, "opType", "3");
		TestServer.post("pay/confirm/V1", "mobile", passenger, "bid", bid, "payWay", "1");

		WalletActivity paid = Robolectric.setupActivity(WalletActivity.class);
		TestServer.waitFor(() -> "25.00".equals(((TextView) paid.findViewById(R.id.my_balance)).getText().toString()));
		// The list holds one row more than the records, so a count of 2 means exactly one
		// transaction for the paid trip.
		assertEquals(1, ((ListView) paid.findViewById(R.id.transaction_record_list)).getAdapter().getCount() - 1);
		assertTrue(paid.findViewById(R.id.reflect).isEnabled());
		paid.findViewById(R.id.reflect).performClick();
		Intent cash = next(paid);
		assertEquals("25.00", cash.getStringExtra("amount"));
		ConfirmCashActivity confirm = open(ConfirmCashActivity.class, cash);
		// No WeChat account is bound yet, so the binding row shows, and tapping it asks for WeChat
		// to be installed.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.binding_weixin_linear).getVisibility());
		confirm.findViewById(R.id.weixin_binding).performClick();
		assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
	}
}
