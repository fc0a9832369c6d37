/*
 * Walks the sign-up flow screen by screen against the test server, with a message service bound
 * around each test. profileFilledIn drives RegisterActivity1 through its validation and enters the
 * SMS code. It then fills in RegisterInfoActivity's birthday, avatar and sex. Each test finishes
 * as a passenger, or as a car owner through CarInfoActivity, BrandActivity and ModelActivity. It
 * then checks the chat login, the saved account and the server's profile.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.shadows.ShadowToast;

/** Registration: RegisterActivity1, SmsCodeActivity, RegisterInfoActivity and the car owner's CarInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final String mobile = TestServer.newMobile();
	/**
	 * Bound before and destroyed after each test; the tests read its authentication state and, in
	 * the timeout test, unregister its callback.
	 */
	private ServiceController<MessageService> service;

	@Before
	public void bindChatService() {
		service = TestServer.bindMessageService();
	}

	@After
	public void tearDown() {
		service.destroy();
	}

	/** The next screen the activity opened, once the app's answers arrived. */
	static Intent next(Activity activity) throws Exception {
		// A one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		TestServer.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails at once when the intent names a screen other than the expected one.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void back(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** One picture in the device's gallery. */
	private void gallery() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentValues picture = new ContentValues();
		picture.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
		picture.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
		Cursor row = app.getContentResolver().query(
				app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture), null, null, null, null);
		row.moveToFirst();
		File photo = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
		row.close();
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Nickname, mobile, password, the SMS code from the server's log, birthday, a photo for the avatar and sex. */
	private RegisterInfoActivity profileFilledIn() throws Exception {
		return profileFilledIn(mobile);
	}

	/**
	 * Checks run in a fixed order. With the nickname empty, the first toast is about the name even
	 * though the password is valid. The five-character "abc12" then fails the 6-to-16 rule, and
	 * "abc123" passes.
	 */
	private RegisterInfoActivity profileFilledIn(String mobile) throws Exception {
		RegisterActivity1 first = Robolectric.setupActivity(RegisterActivity1.class);
		((EditText) first.findViewById(R.id.mobile)).setText(mobile);
		((EditText) first.findViewById(R.id.password)).setText("abc123");
		first.findViewById(R.id.register).performClick();
		assertEquals("没名字，怎么称呼您呢", ShadowToast.getTextOfLatestToast());
		((EditText) first.findViewById(R.id.nick_name)).setText("小李");
		((EditText) first.findViewById(R.id.password)).setText("abc12");
		first.findViewById(R.id.register).performClick();
		assertEquals("密码这个事要严谨，请输入6~16个非特殊英文字符或数字", ShadowToast.getTextOfLatestToast());
		((EditText) first.findViewById(R.id.password)).setText("abc123");
		first.findViewById(R.id.register).performClick();

		SmsCodeActivity sms = open(SmsCodeActivity.class, next(first));
		((EditText) sms.findViewById(R.id.sms_code)).setText(TestServer.smsCode(mobile));
		RegisterInfoActivity info = open(RegisterInfoActivity.class, next(sms));
		sms.timer.cancel(); // its 60-second countdown would otherwise lay out this screen during later tests

		// Choosing passenger before a birthday is set is refused with a toast.
		info.findViewById(R.id.passenger).performClick();
		assertEquals("请设置生日", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.brithday_rela).performClick();
		UpdateAgeActivity age = open(UpdateAgeActivity.class, shadowOf(info).getNextStartedActivity());
		// The age screen is confirmed with its initial values.
		age.findViewById(R.id.ok).performClick();
		back(age, info);

		// 头像：从相册选图、裁剪、上传
		gallery();
		info.findViewById(R.id.penson_image).performClick();
		// The avatar click shows an alert dialog whose select-photo button opens the folder
		// picker; the folder, photo and crop screens then return their results in reverse order.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.select_photo).performClick();
		SelectPhotoActivty folders = open(SelectPhotoActivty.class, shadowOf(info).getNextStartedActivity());
		TestServer.waitFor(() -> folders.imageFolderAdapter != null);
		folders.gridView.performItemClick(null, 0, 0);
		ShowPhotoActivity photos = open(ShowPhotoActivity.class, shadowOf(folders).getNextStartedActivity());
		((GridView) photos.findViewById(R.id.child_grid)).performItemClick(null, 0, 0);
		ClipImageHeaderActivity clip = open(ClipImageHeaderActivity.class, shadowOf(photos).getNextStartedActivity());
		clip.findViewById(R.id.ok).performClick();
		TestServer.waitFor(clip::isFinishing);
		back(clip, photos);
		back(photos, folders);
		back(folders, info);

		info.findViewById(R.id.female).performClick();
		// Choosing female brings up a warning dialog, confirmed here before returning.
		AlertDialog sexWarning = ShadowAlertDialog.getLatestAlertDialog();
		sexWarning.getWindow().findViewById(R.id.btn_ok).performClick();
		return info;
	}

	@Test
	public void passengerRegistersAndReachesMainLoggedIn() throws Exception {
		RegisterInfoActivity info = profileFilledIn();
		info.findViewById(R.id.passenger).performClick();
		open(MainActivity.class, next(info));
		assertTrue(service.get().isAuthenticated());
		// Registration leaves the mobile number saved as the "account" preference.
		assertEquals(mobile, PreferenceUtil.getString(app, "account", ""));
		assertTrue(TestServer.post("tuser/userBasicInfo/V1", "mobile", mobile).contains("\"nickName\":\"小李\""));
	}

	@Test
	public void carOwnerRegistersWithBrandAndModel() throws Exception {
		RegisterInfoActivity info = profileFilledIn();
		info.findViewById(R.id.car).performClick();
		CarInfoActivity car = open(CarInfoActivity.class, next(info));
		// Continuing before a brand is chosen is refused with a toast.
		car.findViewById(R.id.go_on).performClick();
		assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());

		pickBrandAndModel(car);

		car.findViewById(R.id.go_on).performClick();
		open(MainActivity.class, next(car));
		assertTrue(service.get().isAuthenticated());
		String profile = TestServer.post("tuser/userBasicInfo/V1", "mobile", mobile);
		// The whole profile goes into the failure message; an owner has userType 2 and a model id
		// other than 0.
		assertTrue(profile, profile.contains("\"userType\":2") && !profile.contains("\"modelId\":0,"));
	}

	/** Picks the first brand and its first model on the car screen. */
	private static void pickBrandAndModel(CarInfoActivity car) {
		car.findViewById(R.id.brand_relative).performClick();
		BrandActivity brand = open(BrandActivity.class, shadowOf(car).getNextStartedActivity());
		// The first brand is clicked through the list's item-click listener, which opens that
		// brand's models.
		shadowOf((ListView) brand.findViewById(R.id.search_list)).performItemClick(0);
		ModelActivity model = open(ModelActivity.class, shadowOf(brand).getNextStartedActivity());
		shadowOf((ListView) model.findViewById(R.id.model_list)).performItemClick(0);
		// The model result goes to the brand screen first and the brand result then to the car
		// screen, reversing the order in which they opened.
		back(model, brand);
		back(brand, car);
	}

	/** The chat login's answer never comes: both register screens close their dialog after 20 s with the timeout message. */
	@Test
	public void aStalledChatLoginEndsInTheTimeoutMessage() throws Exception {
		// Two separate registrations, one finishing as a passenger and one as an owner, so both
		// screens wait at the same time.
		RegisterInfoActivity passenger = profileFilledIn();
		RegisterInfoActivity owner = profileFilledIn(TestServer.newMobile());
		owner.findViewById(R.id.car).performClick();
		CarInfoActivity car = open(CarInfoActivity.class, next(owner));
		pickBrandAndModel(car);

		// Both final clicks come after the service's callback is unregistered.
		service.get().unregisterCallback();
		passenger.findViewById(R.id.passenger).performClick();
		car.findViewById(R.id.go_on).performClick();
		TestServer.waitFor(() -> passenger.progressDialog15 != null && car.progressDialog4 != null);
		assertTrue(passenger.progressDialog15.isShowing() && car.progressDialog4.isShowing());
		// The sleep covers most of the dialogs' timeout, and the wait covers the rest until both
		// are dismissed; only then is the toast checked.
		Thread.sleep(15000);
		TestServer.waitFor(() -> !passenger.progressDialog15.isShowing() && !car.progressDialog4.isShowing());
		assertEquals("请求超时，请重试", ShadowToast.getTextOfLatestToast());
	}
}
