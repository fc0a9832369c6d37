/*
 * Exercises chat under Robolectric with a real chat connection: twoUsers registers two fresh
 * users, signs the app in as me, binds MessageService and logs the other user in on a separate
 * XMPPTCPConnection whose collector gathers what the app sends. send makes the other user write to
 * me with the extensions the app reads, received takes the next message the app delivered, and
 * stored counts provider rows for the other user's jid. tearDown destroys the service and
 * disconnects the peer after each test; both fields stay null in a test that sets neither.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.entity.Chat;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.packet.CoordExtension;
import com.vellavel.datecar.packet.MessageTypeExtension;
import com.vellavel.datecar.packet.PlaceExtension;
import com.vellavel.datecar.packet.TimeExtension;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.view.SideBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Messages: chat between the app's user and a second user on a plain XMPP connection. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test, so every test gets its own pair of numbers.
	 */
	private final String me = TestServer.newMobile(), other = TestServer.newMobile();
	private ServiceController<MessageService> service;
	private XMPPTCPConnection peer;
	/**
	 * Collects every Message reaching the peer, in arrival order, for received and for the final
	 * nextResult check.
	 */
	private PacketCollector inbox;

	/** Both users registered, the app signed in as me with its chat service, the other one online. */
	private void twoUsers() throws Exception {
		TestServer.register(me, "abc123", "小明");
		TestServer.register(other, "abc123", "小红");
		TestServer.signIn(app, me, "abc123");
		// Stores the server's path list in the app through the app's own parser, as a real login
		// does.
		ResponseParser.getInstance().parseAndSavePaths(app, TestServer.post("tsystem/paths"));
		service = TestServer.bindMessageService();
		peer = TestServer.chatLogin(other);
		// The collector only sees messages that arrive after it is created.
		inbox = peer.createPacketCollector(new PacketTypeFilter(Message.class));
	}

	@After
	public void tearDown() throws Exception {
		// Guards both fields, since a test may fail before setting them or never set them.
		if (service != null)
			service.destroy();
		if (peer != null)
			peer.disconnect();
	}

	private ActivityController<ChatActivity> openChat() throws Exception {
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("jid", other + "@chat.example")).setup();
		// Returns only once the service has logged in, so sends made right after reach a live
		// session.
		TestServer.waitFor(() -> service.get().isAuthenticated());
		return chat;
	}

	private Message received() throws Exception {
		// The one-element array lets the lambda keep the polled packet; pollResult returns null
		// while empty, so waitFor polls until a message arrives or 15 seconds pass.
		Message[] m = new Message[1];
		TestServer.waitFor(() -> (m[0] = (Message) inbox.pollResult()) != null);
		return m[0];
	}

	private static String param(Message m, String name) {
		PacketExtension e = m.getExtension(name);
		// Keeps the value attribute of the extension's XML: for <messageType value='2'/> it
		// returns 2; the optional space also accepts value= '2'.
		return e.toXML().toString().replaceAll(".*value= ?'([^']*)'.*", "$1");
	}

	/** A message from the other user, with the extensions the app's own service adds. */
	private void send(String type, String body, String place) throws Exception {
		Message m = new Message(me + "@chat.example", Message.Type.chat);
		m.setBody(body);
		m.addExtension(new MessageTypeExtension(type));
		// The send time uses the yyyy-MM-dd HH:mm:ss form, taken at the moment of sending.
		m.addExtension(new TimeExtension(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		m.addExtension(new PlaceExtension(place));
		// This fixed coordinate is what the map test later expects as the marker latitude 22.5347.
		m.addExtension(new CoordExtension("22.5347,113.9736"));
		peer.sendPacket(m);
	}

	private static File png(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The phone's network position. */
	private void locate(double lat, double lon) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		// The fix, stamped with the current time, goes to listeners registered with the location
		// manager.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** A finger on the hold-to-talk button. */
	private static void press(ChatActivity chat, int action) {
		int[] at = new int[2];
		// The touch lands one pixel inside the button's top-left corner in window coordinates and
		// is passed to the activity's onTouchEvent.
		chat.recordButton.getLocationInWindow(at);
		chat.onTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
	}

	/** A picture the other user uploads, as its chat screen does; returns its address. */
	private String upload() throws Exception {
		File photo = png(new File(app.getCacheDir(), "b" + other + ".png"));
		RequestParams rp = new RequestParams();
		rp.put("mobile", other);
		rp.put("uploadfile", photo.getName());
		rp.put("currentIconfile", photo);
		// SyncHttpClient posts on the calling thread, so the picture is on the server before the
		// address is returned.
		new SyncHttpClient().post(TestServer.API + "tuser/imuploadimg", rp, new AsyncHttpResponseHandler() {
			public void onSuccess(int status, Header[] headers, byte[] body) {
			}

			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
			}
		});
		// The address is built from the file name rather than read from the answer.
		return "http://www.carshare.example/files/im/" + photo.getName();
	}

	/**
	 * Three messages of types 0, 1 and 3 make one conversation with three unread; its row shows
	 * the place label of the last one.
	 */
	@Test
	public void receivedMessagesAreListedWithTheirUnreadCountAndOpen() throws Exception {
		twoUsers();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
		TestServer.waitFor(() -> service.get().isAuthenticated());
		String picture = upload();
		send("0", "在吗", "");
		send("1", picture, "");
		send("3", picture, "深圳湾公园");

		ListView list = (ListView) main.findViewById(R.id.recent_listview);
		// All three come from one jid, so the recent list holds a single row.
		TestServer.waitFor(() -> list.getCount() == 1 && ((Chat) list.getItemAtPosition(0)).getUnReadCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("3", ((TextView) row.findViewById(R.id.unreadmsg)).getText().toString());
		assertEquals("[位置]", ((TextView) row.findViewById(R.id.recent_list_item_msg)).getText().toString());
		assertEquals("3", ((TextView) main.findViewById(R.id.main_unread_count)).getText().toString());

		shadowOf(list).performItemClick(0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// Opening the chat must clear both the row's unread count and the main badge.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, ((Chat) list.getItemAtPosition(0)).getUnReadCount());
		assertEquals(View.GONE, main.findViewById(R.id.main_unread_count).getVisibility());

		// 打开收到的图片
		ListView messages = (ListView) chat.findViewById(R.id.msg_listView);
		// The message adapter has one row ahead of the messages, so the picture, the second
		// message, is at 2 and the place at 3.
		View imageRow = messages.getAdapter().getView(2, null, messages);
		imageRow.findViewById(R.id.send_default).performClick();
		Intent show = shadowOf(chat).getNextStartedActivity();
		assertEquals(PictureDetailActivity.class.getName(), show.getComponent().getClassName());
		ImageView shown = (ImageView) Robolectric.buildActivity(PictureDetailActivity.class, show).setup().get()
				.findViewById(R.id.image_id);
		TestServer.waitFor(() -> shown.getDrawable() != null);

		// 打开收到的位置
		View placeRow = messages.getAdapter().getView(3, null, messages);
		placeRow.findViewById(R.id.send_location_default).performClick();
		GeocoderActivity map = Robolectric.buildActivity(GeocoderActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		locate(22.54, 113.95);
		// The map screen needs a phone position before it resolves an address.
		TestServer.waitFor(() -> map.address != null);
		// The last marker is expected at the message's coordinate, with the resolved address as
		// its snippet.
		Marker marker = map.aMap.getMarkers().get(map.aMap.getMarkers().size() - 1);
		assertEquals(22.5347, marker.getPosition().latitude, 1e-6);
		assertEquals(map.address, marker.getSnippet());
	}

	@Test
	public void aMessageFromLastMonthShowsItsDate() {
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		long time = lastMonth.getTimeInMillis();
		// One month back is expected to fall outside the relative wording and use the
		// month-day-time form.
		assertEquals(DateUtil.formatMonthDayTime(time), DateUtil.formatRelativeTime(time));
	}

	@Test
	public void textEmojiImageVoiceAndLocationReachTheOtherUser() throws Exception {
		twoUsers();
		// External storage is set mounted for code that checks it before writing files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<ChatActivity> screen = openChat();
		ChatActivity chat = screen.get();

		// 文字加表情
		EditText input = (EditText) chat.findViewById(R.id.input);
		input.setText("你好");
		// The cursor at the end puts the emoji after the text.
		input.setSelection(2);
		chat.findViewById(R.id.face_switch_btn).performClick();
		// The first emoji panel's grid is its second child; item 0 is the emoji expected at the
		// end of the body.
		ViewGroup panel = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.emojicons)).getChildAt(0);
		shadowOf((GridView) panel.getChildAt(1)).performItemClick(0);
		chat.findViewById(R.id.send).performClick();
		Message text = received();
		assertEquals("你好\uD83D\uDE00", text.getBody());
		assertEquals("0", param(text, "messageType"));

		// 相册里的图片
		File photo = png(new File(app.getCacheDir(), "photo.png"));
		chat.findViewById(R.id.face_image_btn).performClick();
		chat.findViewById(R.id.select_send_image).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(SelectPhotoActivty.class.getName(), pick.getComponent().getClassName());
		// Type 1 is the value the chat passes for picking pictures to send.
		assertEquals(1, pick.getIntExtra("type", 0));
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		// Pausing around receiveResult delivers the result before onResume, as on a device.
		screen.pause();
		shadowOf(chat).receiveResult(pick, 13, new Intent().putExtra("select_image", picked));
		screen.resume();
		Message image = received();
		assertEquals("1", param(image, "messageType"));
		assertTrue(image.getBody().startsWith("http://www.carshare.example/files/im/"));

		// 按住说话两秒
		chat.findViewById(R.id.send_voice).performClick();
		press(chat, MotionEvent.ACTION_DOWN);
		// Reflection reads the path the recorder chose so a small AMR-headed file can be written
		// there for upload.
		Field path = ChatActivity.class.getDeclaredField("voiceFilePath");
		path.setAccessible(true);
		try (FileOutputStream out = new FileOutputStream((String) path.get(chat))) {
			out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		}
		// Holding 2.2 seconds gives the duration parameter 2.
		Thread.sleep(2200);
		press(chat, MotionEvent.ACTION_UP);
		Message voice = received();
		assertEquals("2", param(voice, "messageType"));
		assertEquals("2", param(voice, "duration"));
		assertTrue(voice.getBody().startsWith("http://www.carshare.example/files/imaudio/"));

		// 位置：地图截图
		chat.findViewById(R.id.face_image_btn).performClick();
		chat.findViewById(R.id.select_send_position).performClick();
		Intent locate = shadowOf(chat).getNextStartedActivity();
		LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, locate).setup().get();
		locate(22.5347, 113.9736);
		TestServer.waitFor(() -> picker.sendLocationImage.isShown());
		picker.sendLocationImage.performClick();
		TestServer.waitFor(() -> picker.isFinishing());
		// The picker's own result code and intent are passed back to the chat by hand.
		shadowOf(chat).receiveResult(locate, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Message place = received();
		assertEquals("3", param(place, "messageType"));
		assertEquals(picker.title, param(place, "place"));
		assertTrue(place.getBody().startsWith("http://www.carshare.example/files/im/"));
		// All four sent messages must be stored and listed.
		assertEquals(4, stored());
		assertEquals(4, chat.messages.size());
	}

	private int stored() {
		Cursor c = app.getContentResolver().query(ChatProvider.CONTENT_URI, null, "jid = ?",
				new String[] { other + "@chat.example" }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void aMessageAndThenTheConversationAreDeleted() throws Exception {
		twoUsers();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
		TestServer.waitFor(() -> service.get().isAuthenticated());
		send("0", "第一条", "");
		send("0", "第二条", "");
		ListView list = (ListView) main.findViewById(R.id.recent_listview);
		// Waits for both the single conversation row and both stored messages.
		TestServer.waitFor(() -> list.getCount() == 1 && stored() == 2);

		shadowOf(list).performItemClick(0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView messages = (ListView) chat.findViewById(R.id.msg_listView);
		messages.getAdapter().getView(1, null, messages).findViewById(R.id.textView2).performLongClick();
		// Item 1 of the long-press menu is expected to lead into selection, whose checkbox is
		// ticked next.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((CheckBox) messages.getAdapter().getView(1, null, messages).findViewById(R.id.select_check)).setChecked(true);
		chat.findViewById(R.id.select_delete).performClick();
		assertEquals(1, stored());
		// One message is left stored, and the list holds it plus the extra leading row.
		assertEquals(2, messages.getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Item 0 of the conversation's long-press menu deletes it with all its messages, leaving
		// the empty background.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, stored());
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.default_bg).getVisibility());
	}

	@Test
	public void aContactIsFoundByLetterAndBySearchAndChattedWith() throws Exception {
		twoUsers();
		String third = TestServer.newMobile();
		TestServer.register(third, "abc123", "阿杰");
		// Both other users add me to their rosters, so my contact list is expected to hold two
		// entries.
		peer.getRoster().createEntry(me + "@chat.example", "小明", null);
		XMPPTCPConnection friend = TestServer.chatLogin(third);
		friend.getRoster().createEntry(me + "@chat.example", "小明", null);
		// The third user goes offline but stays in the roster.
		friend.disconnect();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
		main.findViewById(R.id.my_contact).performClick();
		MyContactsActivity contacts = Robolectric.buildActivity(MyContactsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> contacts.contactList.getCount() == 2);

		SideBar bar = (SideBar) contacts.findViewById(R.id.sidrbar);
		// The bar gets a 30x270 layout so a touch can be mapped to a letter; y 235 selects the
		// letter marked X.
		bar.layout(0, 0, 30, 270);
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 235, 0)); // X
		assertEquals(1, contacts.contactList.getSelectedItemPosition());

		((EditText) contacts.findViewById(R.id.search_contact)).setText("xiao");
		// The search xiao is expected to match only the contact 小红.
		assertEquals(1, contacts.contactList.getCount());
		shadowOf(contacts.contactList).performItemClick(0);
		Intent profile = shadowOf(contacts).getNextStartedActivity();
		assertEquals(other + "@chat.example", ((UserInfo) profile.getSerializableExtra("roster")).getJid());
		((EditText) contacts.findViewById(R.id.search_contact)).setText("");
		// Clearing the search restores both contacts, with 阿杰 sorted first.
		assertEquals("阿杰", ((UserInfo) contacts.adapter.getItem(0)).getAlias());
		Activity infos = Robolectric.buildActivity(FriendInfosActivity.class, profile).setup().get();
		infos.findViewById(R.id.to_chat).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(infos).getNextStartedActivity())
				.setup().get();
		// The title shows the other user's nickname.
		assertEquals("小红", ((TextView) chat.findViewById(R.id.ivTitleName)).getText().toString());
	}

	@Test
	public void aMessageForAClosedChatRaisesANotificationThatOpensIt() throws Exception {
		twoUsers();
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), 1, null);
		// The app's process is listed as cached, so code that checks the running processes sees
		// the app as not in front.
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(java.util.Collections.singletonList(background));
		service.startCommand(0, 1);
		TestServer.waitFor(() -> service.get().isAuthenticated());
		send("1", "http://www.carshare.example/files/im/x.png", "");

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification[] n = new Notification[1];
		// Waits for notification id 3, the one the picture message is expected to raise.
		TestServer.waitFor(() -> (n[0] = shadowOf(notifications).getNotification(3)) != null);
		assertEquals("[图片]", shadowOf(n[0]).getContentText());
		Intent open = shadowOf(n[0].contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		// One message plus the extra leading row.
		assertEquals(1, ((ListView) chat.findViewById(R.id.msg_listView)).getAdapter().getCount() - 1);
		// 对方还不在本机好友表里，标题从服务器取
		TextView title = (TextView) chat.findViewById(R.id.ivTitleName);
		TestServer.waitFor(() -> "小红".equals(title.getText().toString()));
		chat.findViewById(R.id.add_privacy).performClick();
		// The add button opens a screen for the other user, identified by mobile.
		assertEquals(other, ((UserInfo) shadowOf(chat).getNextStartedActivity().getSerializableExtra("roster")).getMobile());
	}

	@Test
	public void messagesShownInTheOpenChatAreNotCountedUnread() throws Exception {
		twoUsers();
		ChatActivity chat = openChat().get();
		// as Android binds the chat screen's intent, which carries the partner's jid
		Intent bind = new Intent(app, MessageService.class).setData(Uri.parse(other + "@chat.example"));
		// Binding with the partner's jid as data tells the service which chat is open, so its
		// messages are shown and not counted unread.
		service.get().onBind(bind);
		send("0", "第一条", "");
		TestServer.waitFor(() -> chat.messages.size() == 1);
		send("0", "第二条", "");
		send("0", "第三条", "");
		TestServer.waitFor(() -> chat.messages.size() == 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.recent_listview);
		assertEquals(0, ((Chat) list.getItemAtPosition(0)).getUnReadCount());
		assertEquals(View.GONE, main.findViewById(R.id.main_unread_count).getVisibility());

		// the chat is left and opened again: Android then calls onRebind, not onBind
		assertTrue(service.get().onUnbind(bind));
		service.get().onRebind(bind);
		send("0", "第四条", "");
		// Waits for the fourth row, then checks it was not counted unread after the rebind.
		TestServer.waitFor(() -> stored() == 4);
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
		list = (ListView) main.findViewById(R.id.recent_listview);
		assertEquals(0, ((Chat) list.getItemAtPosition(0)).getUnReadCount());
	}

	@Test
	public void theBadgeCountsMessagesStoredBeforeTheMainScreenOpened() throws Exception {
		twoUsers();
		service.startCommand(0, 1);
		TestServer.waitFor(() -> service.get().isAuthenticated());
		send("0", "第一条", "");
		send("0", "第二条", "");
		TestServer.waitFor(() -> stored() == 2);
		// Runs pending posts so the stored messages are settled before the main screen counts
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 3)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.recent_listview);
		assertEquals(2, ((Chat) list.getItemAtPosition(0)).getUnReadCount());
		assertEquals("2", ((TextView) main.findViewById(R.id.main_unread_count)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_unread_count).getVisibility());
	}

	@Test
	public void aTextTypedWhileDisconnectedShowsTheResendIconAndIsResent() throws Exception {
		twoUsers();
		ChatActivity chat = openChat().get();
		// Drops the session; the wait ensures the send below happens while disconnected.
		service.get().clearSession();
		TestServer.waitFor(() -> !service.get().isConnected());
		((EditText) chat.findViewById(R.id.input)).setText("在吗");
		chat.findViewById(R.id.send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView messages = (ListView) chat.findViewById(R.id.msg_listView);
		// Row 1 is the unsent text; its resend icon must be visible.
		View resend = messages.getAdapter().getView(1, null, messages).findViewById(R.id.re_send_text);
		assertEquals(View.VISIBLE, resend.getVisibility());

		// The service logs in again by itself before the resend is pressed.
		TestServer.waitFor(() -> service.get().isAuthenticated());
		resend.performClick();
		// idleFor lets delayed sending work run before the peer is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("在吗", received().getBody());
	}

	@Test
	public void messagesKeptForAUserArriveAtHisFirstLoginOnThePhone() throws Exception {
		TestServer.register(me, "abc123", "小明");
		TestServer.register(other, "abc123", "小红");
		// The service is bound before any sign-in, so messages sent now wait on the server until
		// me first logs in.
		service = TestServer.bindMessageService();
		peer = TestServer.chatLogin(other);
		send("0", "在吗", "");
		send("0", "明天见", "");

		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.input_number)).setText(me);
		((EditText) login.findViewById(R.id.password)).setText("abc123");
		login.findViewById(R.id.login).performClick();
		// RegisterTest.next carries on with the screen the login started; both kept messages must
		// then be stored.
		RegisterTest.next(login);
		TestServer.waitFor(() -> stored() == 2);
	}

	@Test
	public void anEmptyMessageAndAVoiceClipUnderOneSecondAreNotSent() throws Exception {
		twoUsers();
		ChatActivity chat = openChat().get();
		EditText input = (EditText) chat.findViewById(R.id.input);
		input.setText("嗨");
		assertEquals(View.VISIBLE, chat.findViewById(R.id.send).getVisibility());
		input.setText("");
		assertEquals(View.GONE, chat.findViewById(R.id.send).getVisibility());
		// performClick runs the listener even on a hidden view, so this checks that empty text
		// sends nothing.
		chat.findViewById(R.id.send).performClick();

		chat.findViewById(R.id.send_voice).performClick();
		press(chat, MotionEvent.ACTION_DOWN);
		press(chat, MotionEvent.ACTION_UP);
		// An immediate press and release shows the too-short hint.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_rcd_hint_tooshort).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, stored());
		// Nothing may be stored, and nextResult waits half a second for a packet and gets none.
		assertEquals(null, inbox.nextResult(500));
	}
}
