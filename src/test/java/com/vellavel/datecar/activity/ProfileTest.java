/*
 * Tests the profile screens end to end against the test server. A new user is registered and
 * signed in, the server's paths are saved and the message service is started. MainActivity then
 * opens on tab 4, whose header leads to MyinfosActivity and from there to UpdateMyinfosActivity.
 * Sub-screens are started for a result and driven by hand: open() builds the requested screen, and
 * back() hands its result to the screen that asked. The tests chain these for multi-step picks
 * such as folder, photo and crop. Checks compare the server's profile and album, the editor's
 * widgets and the locally cached user.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The profile tab: my profile, editing every field, album photos and avatar, and a friend's refresh. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test, so each test gets its own mobile number.
	 */
	private final String mobile = TestServer.newMobile();
	private ServiceController<MessageService> service;
	/**
	 * Set only by the last test, which signs this number into chat as the other side; tearDown
	 * disconnects it when present.
	 */
	private XMPPTCPConnection peer;

	@After
	public void tearDown() throws Exception {
		if (service != null)
			service.destroy();
		if (peer != null)
			peer.disconnect();
	}

	/** A user signed in with the chat service running, as the login screen leaves the app. */
	private void signIn(String who) throws Exception {
		TestServer.signIn(app, who, "abc123");
		// The paths answer is parsed and saved before the service starts, so the app has the paths
		// from its first screen on.
		ResponseParser.getInstance().parseAndSavePaths(app, TestServer.post("tsystem/paths"));
		service = TestServer.bindMessageService().startCommand(0, 0);
	}

	/** A new user on the profile tab; the header opens my profile. */
	private MyinfosActivity myProfile() throws Exception {
		TestServer.register(mobile, "abc123", "老张");
		signIn(mobile);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
		// The header is clicked only once the cached current user carries the registered nickname.
		TestServer.waitFor(() -> "老张".equals(UserInfoDao.getCurrentUser(main).getAlias()));
		main.findViewById(R.id.header_photo_relative).performClick();
		return Robolectric.buildActivity(MyinfosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** My profile's edit screen. */
	private UpdateMyinfosActivity editor(MyinfosActivity profile) {
		profile.findViewById(R.id.edit_image).performClick();
		return Robolectric.buildActivity(UpdateMyinfosActivity.class, shadowOf(profile).getNextStartedActivity())
				.setup().get();
	}

	/** Opens the screen that the given one started for a result. */
	private static <T extends Activity> T open(Activity from, Class<T> type) {
		// Takes the next activity started for a result and checks that it is the expected class
		// before building it; a window-focus event is delivered after setup.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, next.intent).setup().windowFocusChanged(true).get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private static void back(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		// The finished screen's own intent is passed as the request intent, so the starter's
		// onActivityResult gets the result code and data that were set before finishing.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static void click(AdapterView<?> list, int position) {
		list.performItemClick(null, position, 0);
	}

	private static AdapterView<?> grid(Activity photoScreen) {
		return (AdapterView<?>) photoScreen.findViewById(R.id.child_grid);
	}

	/**
	 * Reads the data object of the user's basic info from the server afresh on each call.
	 */
	private JSONObject server() throws Exception {
		return new JSONObject(TestServer.post("tuser/userBasicInfo/V1", "mobile", mobile)).getJSONObject("data");
	}

	/** The album's file names on the server. */
	private Set<String> album() {
		// Checked exceptions are rethrown as an AssertionError, so callers need no throws clause
		// and a failed read fails the test.
		try {
			JSONArray list = new JSONObject(TestServer.post("tuser/getUserIconsList", "mobile", mobile)).getJSONArray("result");
			Set<String> names = new HashSet<String>();
			for (int i = 0; i < list.length(); i++)
				names.add(list.getJSONObject(i).getString("filename"));
			return names;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The album's file names on the edit screen. */
	private static Set<String> shown(UpdateMyinfosActivity editor) {
		Set<String> names = new HashSet<String>();
		// Entries with id 0 are skipped because the editor's list holds one more item than the
		// album (two uploads give three photos); names are cut to the bare file name so they
		// compare with the server's.
		for (ImageInfo photo : editor.photos)
			if (photo.getId() != 0)
				names.add(new File(photo.getName()).getName());
		return names;
	}

	/** Pictures in the device's gallery (MediaStore), in the folder "Camera". */
	private void gallery(int count) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int i = 0; i < count; i++) {
			ContentValues picture = new ContentValues();
			picture.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".jpg");
			picture.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
			picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// Inserting the row makes the provider assign a file path, read back from the DATA
			// column; the folder is created and a 300x200 JPEG written there, so the picker finds
			// a real image.
			Cursor row = app.getContentResolver().query(
					app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture), null, null, null, null);
			row.moveToFirst();
			File f = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
			row.close();
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
	}

	/** The picker the screen opened, with the gallery's one folder chosen. */
	private static SelectPhotoActivty pickFolder(Activity from) throws Exception {
		// All gallery pictures share one folder, so position 0 chooses it; the click waits until
		// the folder adapter exists.
		SelectPhotoActivty folders = open(from, SelectPhotoActivty.class);
		TestServer.waitFor(() -> folders.imageFolderAdapter != null);
		click(folders.gridView, 0);
		return folders;
	}

	/** Turns a date picker as a finger would (the change reaches its listener). */
	private static void turn(UpdateAgeActivity screen, int picker, int value) {
		// NumberPicker.setValue does not notify the value-change listener, so the private
		// setValueInternal is called with notify set to true.
		ReflectionHelpers.callInstanceMethod(NumberPicker.class, screen.findViewById(picker), "setValueInternal",
				ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
	}

	@Test
	public void seeMyProfileAndEditEveryTextField() throws Exception {
		gallery(1);
		MyinfosActivity profile = myProfile();
		assertEquals("老张", ((TextView) profile.findViewById(R.id.nick_name)).getText().toString());
		UpdateMyinfosActivity editor = editor(profile);
		// rows, shown and keys are parallel: index i names the row to open, the editor label that
		// must show the new value and the server field that stores it.
		int[] rows = { R.id.nick_name_linear, R.id.school_linear, R.id.home_linear, R.id.signature_linear,
				R.id.often_place_linear, R.id.personal_explanation_linear, R.id.company_linear, R.id.hubby_linear };
		int[] shown = { R.id.nick_name_text, R.id.school_text, R.id.home_text, R.id.signature_text,
				R.id.often_place_text, R.id.personal_explanation_text, R.id.company_text, R.id.hubby_text };
		String[] keys = { "nickName", "school", "hometown", "signature", "oftenCome", "perDesc", "org", "hobby" };
		for (int i = 0; i < rows.length; i++) {
			editor.findViewById(rows[i]).performClick();
			UpdateNickNameActivity field = open(editor, UpdateNickNameActivity.class);
			EditText text = (EditText) field.findViewById(R.id.nick_name);
			// Only the nickname is tested with rejected input. A blank name gives a toast at once.
			// A word the server flags gives a toast later, and the stored nickname stays "老张".
			if (i == 0) {
				text.setText(" ");
				field.findViewById(R.id.ok).performClick();
				assertEquals("没名字，怎么称呼您呢?", ShadowToast.getTextOfLatestToast());
				text.setText("他妈的");
				field.findViewById(R.id.ok).performClick();
				TestServer.waitFor(() -> "有敏感词,请试试其他！".equals(ShadowToast.getTextOfLatestToast()));
				assertEquals("老张", server().getString("nickName"));
			}
			text.setText("新值" + i);
			field.findViewById(R.id.ok).performClick();
			// The field screen finishes only after its save, so the result is handed back after
			// that.
			TestServer.waitFor(field::isFinishing);
			back(field, editor);
			assertEquals("新值" + i, server().getString(keys[i]));
			assertEquals("新值" + i, ((TextView) editor.findViewById(shown[i])).getText().toString());
		}
		// 换车背景，爱好不丢
		editor.findViewById(R.id.car_image).performClick();
		// The car image opens a popup whose select-photo button starts the folder picker; the
		// chosen picture then travels back through the folder screen to the editor.
		editor.popupWindow.getContentView().findViewById(R.id.select_photo).performClick();
		SelectPhotoActivty folders = pickFolder(editor);
		ShowPhotoActivity background = open(folders, ShowPhotoActivity.class);
		click(grid(background), 0);
		back(background, folders);
		back(folders, editor);
		// The new background reaches the cached user asynchronously, so the test waits for a value
		// containing "car_bg_".
		TestServer.waitFor(() -> String.valueOf(UserInfoDao.getCurrentUser(app).getCarBg()).contains("car_bg_"));
		editor.findViewById(R.id.close_image).performClick();
		// Closing the editor updates the profile through queued main-thread work. That work is
		// drained before checking that the first and last text fields survived the background
		// change.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新值0", ((TextView) profile.findViewById(R.id.nick_name)).getText().toString());
		assertEquals("新值7", ((TextView) profile.findViewById(R.id.hubby_text)).getText().toString());
	}

	@Test
	public void birthdayAndTrade() throws Exception {
		MyinfosActivity profile = myProfile();
		UpdateMyinfosActivity editor = editor(profile);
		editor.findViewById(R.id.age_linear).performClick();
		UpdateAgeActivity age = open(editor, UpdateAgeActivity.class);
		turn(age, R.id.numberPicker, 1995);
		turn(age, R.id.numberPicker1, 1);
		turn(age, R.id.numberPicker2, 31);
		turn(age, R.id.numberPicker1, 2); // 1995年2月只有28天
		// With day 31 selected, switching the month to February clamps the day to that month's
		// last day.
		assertEquals(28, age.birthDay);
		turn(age, R.id.numberPicker1, 12);
		turn(age, R.id.numberPicker2, 31);
		// The expected age is simply the current year minus 1995; the profile and a friend's view
		// must later show the same text.
		String years = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1995);
		assertEquals(years, ((TextView) age.findViewById(R.id.age_text)).getText().toString());
		assertEquals("摩羯座", ((TextView) age.findViewById(R.id.constellation_text)).getText().toString());
		age.findViewById(R.id.ok).performClick();
		TestServer.waitFor(age::isFinishing);
		back(age, editor);
		// The server stores the birthday at midnight, while the editor shows it with spaced
		// dashes.
		assertEquals("1995-12-31 00:00:00", server().getString("birthday"));
		assertEquals("1995 - 12 - 31", ((TextView) editor.findViewById(R.id.age_text)).getText().toString());

		editor.findViewById(R.id.trade_linear).performClick();
		TradeActivity trade = open(editor, TradeActivity.class);
		ArrayList<View> bank = new ArrayList<View>();
		// Finds the trade entry by its visible text rather than by position; the server then
		// records industry 11 for it.
		trade.findViewById(R.id.container).findViewsWithText(bank, "银行", View.FIND_VIEWS_WITH_TEXT);
		bank.get(0).performClick();
		TestServer.waitFor(trade::isFinishing);
		back(trade, editor);
		assertEquals(11, server().getInt("industry"));
		assertEquals("银行", ((TextView) editor.findViewById(R.id.trade_text)).getText().toString());

		editor.findViewById(R.id.close_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(years, ((TextView) profile.findViewById(R.id.age)).getText().toString());
		assertEquals("摩羯座", ((TextView) profile.findViewById(R.id.constellation_text)).getText().toString());
		assertEquals("银行", ((TextView) profile.findViewById(R.id.trade_name)).getText().toString());

		// 别人看我的资料，年龄相同
		String friend = TestServer.newMobile();
		TestServer.register(friend, "abc123", "小红");
		// Signing in as another number switches the app's current user, so FriendInfosActivity
		// loads the first user as a friend sees them.
		TestServer.signIn(app, friend, "abc123");
		UserInfo me = new UserInfo();
		me.setMobile(mobile);
		// The "roster" extra carries a UserInfo with only the mobile set; the nickname shown comes
		// later, hence the wait.
		FriendInfosActivity seen = Robolectric.buildActivity(FriendInfosActivity.class,
				new Intent().putExtra("roster", me)).setup().get();
		TestServer.waitFor(() -> "老张".equals(seen.nickNameText.getText().toString()));
		assertEquals(years, seen.ageText.getText().toString());
	}

	@Test
	public void albumPhotosAndAvatar() throws Exception {
		// Nine gallery pictures are enough to pass the selection limit later in this test.
		gallery(9);
		UpdateMyinfosActivity editor = editor(myProfile());
		// 上传两张
		click(editor.personPhotoGrid, 0);
		editor.popupWindow.getContentView().findViewById(R.id.select_photo).performClick();
		SelectPhotoActivty folders = pickFolder(editor);
		ShowImageActivity images = open(folders, ShowImageActivity.class);
		// Positions 0 and 1 are toggled as selected, and ok returns both for upload.
		click(grid(images), 0);
		click(grid(images), 1);
		images.findViewById(R.id.ok).performClick();
		back(images, folders);
		back(folders, editor);
		TestServer.waitFor(() -> editor.photos.size() == 3);
		Set<String> before = album();
		assertEquals(2, before.size());
		assertEquals(before, shown(editor));

		// 更换一张
		click(editor.personPhotoGrid, 0);
		editor.popupWindow.getContentView().findViewById(R.id.replace).performClick();
		folders = pickFolder(editor);
		ShowPhotoActivity one = open(folders, ShowPhotoActivity.class);
		click(grid(one), 2);
		back(one, folders);
		back(folders, editor);
		TestServer.waitFor(() -> !shown(editor).equals(before));
		Set<String> replaced = album();
		// Replacing one photo keeps exactly one of the two earlier album names, and the editor
		// shows the same set as the server.
		assertEquals(1, replaced.stream().filter(before::contains).count());
		assertEquals(replaced, shown(editor));

		// 删除一张
		click(editor.personPhotoGrid, 1);
		editor.popupWindow.getContentView().findViewById(R.id.delete).performClick();
		TestServer.waitFor(() -> editor.photos.size() == 2);
		assertEquals(1, album().size());
		assertEquals(album(), shown(editor));

		// 相册里已有一张，最多再选七张
		click(editor.personPhotoGrid, 1);
		editor.popupWindow.getContentView().findViewById(R.id.select_photo).performClick();
		images = open(pickFolder(editor), ShowImageActivity.class);
		// Clicks past the limit leave the selection at seven and end in the limit toast.
		for (int i = 0; i < 9; i++)
			click(grid(images), i);
		assertEquals("最多允许在勾选7张", ShadowToast.getTextOfLatestToast());
		assertEquals(7, images.selectedImages.size());

		// 新头像：从相册选图、裁剪、上传
		editor.findViewById(R.id.car_person_image).performClick();
		editor.popupWindow.getContentView().findViewById(R.id.select_photo).performClick();
		folders = pickFolder(editor);
		ShowPhotoActivity photos = open(folders, ShowPhotoActivity.class);
		click(grid(photos), 0);
		// For the avatar, picking a photo leads on to the crop screen instead of returning at
		// once.
		ClipImageHeaderActivity clip = open(photos, ClipImageHeaderActivity.class);
		clip.findViewById(R.id.ok).performClick();
		TestServer.waitFor(clip::isFinishing);
		back(clip, photos);
		back(photos, folders);
		back(folders, editor);
		// The server's avatar name starts with "portrait_", and the cached user's image path ends
		// with that same name.
		String avatar = server().getString("avatar");
		assertTrue(avatar, avatar.startsWith("portrait_"));
		assertTrue(UserInfoDao.getCurrentUser(app).getImage().endsWith(avatar));
	}

	@Test
	public void aFriendsAppRefreshesMyProfileAfterTheHook() throws Exception {
		String friend = TestServer.newMobile();
		TestServer.register(mobile, "abc123", "老张");
		TestServer.register(friend, "abc123", "小红");
		signIn(friend);
		// The friend's chat login must be up before the other user adds the friend to the roster.
		TestServer.waitFor(() -> service.get().isAuthenticated());
		peer = TestServer.chatLogin(mobile);
		// The peer adds the friend to its roster; the test then waits for the friend's app to hold
		// the peer as a local user with alias "老张".
		peer.getRoster().createEntry(friend + "@chat.example", "小红", null);
		TestServer.waitFor(() -> "老张".equals(UserInfoDao.getUser(app, mobile + "@chat.example").getAlias()));

		TestServer.post("tuser/edit", "mobile", mobile, "nickname", "张三丰");
		// After the server-side nickname edit, the push plugin's notify hook is called for this
		// user, and the test waits for the friend's cached alias to change.
		new URL("http://api.service.example:9090/plugins/push/notify/uinfo?userName=" + mobile).openStream().close();
		TestServer.waitFor(() -> "张三丰".equals(UserInfoDao.getUser(app, mobile + "@chat.example").getAlias()));
	}
}
