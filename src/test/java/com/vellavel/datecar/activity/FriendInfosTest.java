/*
 * Exercises the user search, another user's profile screen and the blacklist against the test
 * server under Robolectric. Each test creates fresh accounts, prepares server data with raw HTTP
 * requests, and signs one user in through signIn, which also binds and returns the message
 * service. The blacklist tests first put the other user into the local roster through
 * ChatUtil.loadUserInfo. They then block him from the profile screen and follow the change through
 * the roster content provider, the black list screen and the contacts screen.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.vellavel.datecar.R;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding a user by phone number, his profile (photos, rating, chat, posts, ratings) and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FriendInfosTest {

	/**
	 * Signs in with the password every test here registers with, and returns the bound
	 * MessageService so callers can wait for its chat login.
	 */
	static MessageService signIn(String mobile) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), mobile, "abc123");
		return TestServer.bindMessageService().get();
	}

	/**
	 * Fills the search box and fires the keyboard's search action, which starts the lookup; no
	 * button is clicked.
	 */
	static void search(SearchFriendsActivity search, String number) {
		((EditText) search.findViewById(R.id.search_edit)).setText(number);
		((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void findByPhoneAndSeeProfile() throws Exception {
		String me = TestServer.newMobile(), her = TestServer.newMobile(), rider = TestServer.newMobile();
		TestServer.register(me, "abc123", "我");
		TestServer.register(her, "abc123", "小红");
		TestServer.register(rider, "abc123", "乘客");
		// her album photo, and a 4-star rating from a trip she drove
		HttpURLConnection upload = (HttpURLConnection) new URL(TestServer.API + "tuser/uploadIcons").openConnection();
		upload.setDoOutput(true);
		upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
		try (OutputStream out = upload.getOutputStream()) {
			out.write(("--B\r\nContent-Disposition: form-data; name=\"mobile\"\r\n\r\n" + her + "\r\n--B\r\n"
					+ "Content-Disposition: form-data; name=\"currentIconfile\"; filename=\"p1.jpg\"\r\n\r\nJPEG\r\n--B--\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response makes the upload request complete before the test goes on.
		upload.getInputStream().close();
		// The new ride's id is cut out of the JSON reply with a regex on its bid field.
		String bid = TestServer.post("tbroadcast/add/V2", "mobile", rider, "lat", "30", "lon", "120").replaceAll(".*\"bid\":(\\d+).*", "$1");
		// She applies to the rider's trip, he selects her, and he rates the trip 4, which is the
		// rating her profile shows.
		TestServer.post("tbroadcast/apply/add/V2", "mobile", her, "bid", bid, "lat", "30", "lon", "120");
		TestServer.post("tbroadcast/apply/select/V2", "mobile", rider, "bid", bid, "selectMobile", her);
		TestServer.post("tbroadcast/comment/add/V1", "mobile", rider, "bid", bid, "rate", "4");
		signIn(me);

		SearchFriendsActivity search = Robolectric.setupActivity(SearchFriendsActivity.class);
		// Searching for one's own number is refused at once with a toast, so no wait is needed.
		search(search, me);
		assertEquals("这是你的手机号码", ShadowToast.getTextOfLatestToast());
		// An unknown number is only answered after a server call, so the test waits for this
		// toast.
		search(search, "13000000000");
		TestServer.waitFor(() -> "没有此用户，请试试其它的".equals(ShadowToast.getTextOfLatestToast()));
		search(search, her);
		// peek leaves the intent in place, so the get below can still take it.
		TestServer.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(FriendInfosActivity.class.getName(), profile.getComponent().getClassName());

		FriendInfosActivity friend = Robolectric.buildActivity(FriendInfosActivity.class, profile).setup().get();
		// The profile fills in asynchronously; waits until both the rating text and the single
		// uploaded photo are in.
		TestServer.waitFor(() -> friend.tripCommentRateText.getText().length() > 0 && friend.photos.size() == 1);
		assertEquals("小红", friend.nickNameText.getText().toString());
		// The rating of 4 is shown with one decimal and the 分 suffix.
		assertEquals("4.0分", friend.tripCommentRateText.getText().toString());
		friend.findViewById(R.id.to_chat).performClick();
		assertEquals(ChatActivity.class.getName(), shadowOf(friend).getNextStartedActivity().getComponent().getClassName());
		friend.findViewById(R.id.release_activity_linear).performClick();
		// The posts link opens a screen for her number.
		assertEquals(her, shadowOf(friend).getNextStartedActivity().getStringExtra("mobile"));
		friend.findViewById(R.id.travel_evalute).performClick();
		Intent ratings = shadowOf(friend).getNextStartedActivity();
		assertEquals(TravelEvaluateActivity.class.getName(), ratings.getComponent().getClassName());
		assertEquals(her, ratings.getStringExtra("mobile"));
	}

	@Test
	public void blacklistAndRemove() throws Exception {
		String me = TestServer.newMobile(), him = TestServer.newMobile();
		TestServer.register(me, "abc123", "我");
		TestServer.register(him, "abc123", "坏人");
		MessageService service = signIn(me);
		// a chat partner: the chat screens put him into the local roster this way
		Application app = RuntimeEnvironment.getApplication();
		ChatUtil.loadUserInfo(him + "@chat.example", app, null, null);
		// Waits until his row is in the local roster.
		TestServer.waitFor(() -> UserInfoDao.getUser(app, him + "@chat.example").getJid() != null);
		// The profile is opened with a UserInfo carrying only his mobile, passed as the roster
		// extra.
		UserInfo roster = new UserInfo();
		roster.setMobile(him);

		FriendInfosActivity friend = Robolectric.buildActivity(FriendInfosActivity.class,
				new Intent().putExtra("roster", roster)).setup().get();
		// Blocking needs the chat login, so the test waits for it before tapping.
		TestServer.waitFor(service::isAuthenticated);
		assertEquals(View.VISIBLE, friend.addBlackButton.getVisibility());
		friend.addBlackButton.performClick();
		// The tap opens a confirm dialog, and its OK button does the blocking.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getWindow().findViewById(R.id.btn_ok).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// A second profile screen loads the block list fresh; once it holds one entry, the button
		// refuses another block with a toast.
		FriendInfosActivity again = Robolectric.buildActivity(FriendInfosActivity.class,
				new Intent().putExtra("roster", roster)).setup().get();
		TestServer.waitFor(() -> again.blockedJids.size() == 1);
		again.addBlackButton.performClick();
		assertEquals("你已经把对方加入黑名单!", ShadowToast.getTextOfLatestToast());

		MyBlackActivity black = Robolectric.setupActivity(MyBlackActivity.class);
		TestServer.waitFor(() -> black.adapter != null && black.adapter.getCount() == 1);
		assertEquals(him, black.releaseCars.get(0).getPhone());
		// Draws the row and taps its delete view, which removes the entry from the adapter at
		// once.
		black.adapter.getView(0, null, black.blackList).findViewById(R.id.delete_balck).performClick();
		assertEquals(0, black.adapter.getCount());
		// A new black list screen loads from the server again and finds nothing, so the removal
		// was stored and not only shown.
		MyBlackActivity after = Robolectric.setupActivity(MyBlackActivity.class);
		TestServer.waitFor(() -> after.adapter != null);
		assertEquals(0, after.adapter.getCount());
	}

	/** The _id of his row in the phone's roster table (a new one each time it is stored anew). */
	private static long rosterId(String jid) {
		// Queries the roster provider for the rows of this jid.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(RosterProvider.CONTENT_URI, null,
				"jid = ?", new String[] { jid }, null);
		// -1 when there is no row, otherwise the first row's _id; the cursor is closed before
		// returning.
		long id = c.moveToFirst() ? c.getLong(c.getColumnIndexOrThrow("_id")) : -1;
		c.close();
		return id;
	}

	@Test
	public void blockedUserIsNoContact() throws Exception {
		String me = TestServer.newMobile(), him = TestServer.newMobile(), jid = him + "@chat.example";
		TestServer.register(me, "abc123", "我");
		TestServer.register(him, "abc123", "骗子");
		MessageService service = signIn(me);
		Application app = RuntimeEnvironment.getApplication();
		ChatUtil.loadUserInfo(jid, app, null, null);
		TestServer.waitFor(() -> UserInfoDao.getUser(app, jid).getJid() != null);
		// Keeps the current row id; a different id later shows the row was stored again.
		long stored = rosterId(jid);
		UserInfo roster = new UserInfo();
		roster.setMobile(him);
		FriendInfosActivity friend = Robolectric.buildActivity(FriendInfosActivity.class,
				new Intent().putExtra("roster", roster)).setup().get();
		TestServer.waitFor(service::isAuthenticated);
		friend.addBlackButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok).performClick();

		// the chat server's roster push for the blacklist entry stores him anew, from his profile
		TestServer.waitFor(() -> rosterId(jid) != stored);
		// a conversation row drawn later loads his profile again, and he stays blocked
		long blocked = rosterId(jid);
		// Loads his profile again, then waits until yet another new row has been written.
		ChatUtil.loadUserInfo(jid, app, null, null);
		TestServer.waitFor(() -> rosterId(jid) != blocked);
		MyContactsActivity contacts = Robolectric.setupActivity(MyContactsActivity.class);
		// The contacts screen must not list him, even after his row was rewritten.
		assertTrue(contacts.contacts.stream().noneMatch(u -> jid.equals(u.getJid())));
	}
}
