/*
 * Drives the car screens under Robolectric against the backend that TestServer reaches: each test
 * registers fresh users, stores a login through FriendInfosTest.signIn, builds the activities and
 * hands each screen's result back to its caller with receiveResult, because Robolectric does not
 * deliver activity results by itself. Plates are derived from the registered mobile numbers, so
 * every run works on its own plates. Waits go through TestServer.waitFor, which runs the main
 * looper where the app's HTTP answers are handled, and operator calls switch the certification
 * state between steps.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.entity.Brand;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Car info, plate and certification; scanning (typing) a plate to find its owner; plate messages. */
@RunWith(RobolectricTestRunner.class)
public class CarPlateTest {

	/**
	 * Every user gets password abc123; the returned mobile is the account name used by signIn,
	 * tuser/edit and plate.
	 */
	static String user(String nickname) throws Exception {
		String mobile = TestServer.newMobile();
		TestServer.register(mobile, "abc123", nickname);
		return mobile;
	}

	/**
	 * Keeps the last five digits of the mobile behind a fixed prefix: 13900012345 gives 粤B12345.
	 * Numbers from newMobile in one run differ in these digits unless 100000 numbers apart, so
	 * users of one run get distinct plates.
	 */
	static String plate(String mobile) {
		return "粤B" + mobile.substring(mobile.length() - 5);
	}

	/** Starts the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so a caller that later needs it for
		// receiveResult must peek it before calling next.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the screen started a different activity than the test expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start, resume and visible, so whatever the new screen loads on
		// opening starts here.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * performClick runs the listener synchronously; any answer it requests is handled only once
	 * the main looper runs, as waitFor does.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * The whole owner flow: certification refused while brand and plate are empty, then brand and
	 * model, plate, three licence pictures, and finally the pending state on a fresh car screen.
	 */
	@Test
	public void ownerSetsBrandPlateAndCertifies() throws Exception {
		String owner = user("车主");
		FriendInfosTest.signIn(owner);
		MyCarInfoActivity car = Robolectric.buildActivity(MyCarInfoActivity.class,
				new Intent().putExtra("brandId", 0).putExtra("modelCode", 0)).setup().get();
		// With brandId and modelCode 0 the screen has neither brand nor plate, so this entry is
		// expected to only toast.
		click(car, R.id.car_certification_layout);
		assertEquals("要先填写好品牌型号和车牌号，才能认证哦", ShadowToast.getTextOfLatestToast());

		click(car, R.id.brand_layout);
		// Peeked, not taken, so next can still consume it while the same intent is kept for
		// receiveResult below.
		Intent toBrand = shadowOf(car).peekNextStartedActivity();
		BrandActivity brand = next(car, BrandActivity.class);
		EditText search = (EditText) brand.findViewById(R.id.search_brand);
		// Typing and clearing the search exercises the filter; the list is then expected back in
		// full, with a brand sorted under B at index 1.
		search.setText("奥");
		search.setText("");
		assertEquals("B", ((Brand) ((ListView) brand.findViewById(R.id.search_list)).getAdapter().getItem(1)).getSortLetters());
		((ListView) brand.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		Intent toModel = shadowOf(brand).peekNextStartedActivity();
		ModelActivity model = next(brand, ModelActivity.class);
		((ListView) model.findViewById(R.id.model_list)).performItemClick(null, 0, 0);
		// The model screen finishes itself after the pick, so the test waits instead of reading
		// its result at once.
		TestServer.waitFor(model::isFinishing);
		// Results go up by hand, innermost first: the model's result reaches the brand screen,
		// whose own result then reaches the car screen, as Android would deliver them.
		shadowOf(brand).receiveResult(toModel, shadowOf(model).getResultCode(), shadowOf(model).getResultIntent());
		shadowOf(car).receiveResult(toBrand, shadowOf(brand).getResultCode(), shadowOf(brand).getResultIntent());
		TestServer.waitFor(() -> ((TextView) car.findViewById(R.id.brand)).getText().length() > 0);

		click(car, R.id.plate_layout);
		Intent toPlate = shadowOf(car).peekNextStartedActivity();
		PlateNumberActivity plate = next(car, PlateNumberActivity.class);
		// This prefix and suffix are expected to be refused with a toast, leaving the screen open
		// for the next attempt.
		plate.platePrefixEdit.setText("京");
		plate.plateSuffixEdit.setText("A1234");
		click(plate, R.id.confirm);
		assertEquals("车牌号填写不正确，请重新填写", ShadowToast.getTextOfLatestToast());
		plate.platePrefixEdit.setText("粤B");
		plate.plateSuffixEdit.setText(plate(owner).substring(2));
		click(plate, R.id.confirm);
		TestServer.waitFor(plate::isFinishing);
		// RESULT_OK is given directly; only the plate screen's result intent is passed on.
		shadowOf(car).receiveResult(toPlate, Activity.RESULT_OK, shadowOf(plate).getResultIntent());
		// Reopening and confirming without changes must toast that nothing changed, which needs
		// the screen prefilled with the plate just saved.
		click(car, R.id.plate_layout);
		PlateNumberActivity same = next(car, PlateNumberActivity.class);
		click(same, R.id.confirm);
		assertEquals("你的车牌号没有变化，请修改后再提交", ShadowToast.getTextOfLatestToast());

		click(car, R.id.car_certification_layout);
		CarCertificationActivity cert = next(car, CarCertificationActivity.class);
		click(cert, R.id.confirm);
		assertEquals("请上传行驶证图片", ShadowToast.getTextOfLatestToast());
		submit(cert, R.id.image1, R.id.image2, R.id.image3);
		// Built without extras, this screen has to read its state from the server to show the
		// pending label.
		MyCarInfoActivity again = Robolectric.buildActivity(MyCarInfoActivity.class).setup().get();
		assertEquals("审核中", ((TextView) again.findViewById(R.id.isv)).getText().toString());
	}

	@Test
	public void reopenedPlateKeepsItsPrefix() throws Exception {
		// The saved plate carries a 京A prefix instead of the 粤B that plate builds, so a prefix
		// reset to a default would show here.
		String owner = user("车主"), saved = "京A" + plate(owner).substring(2);
		// Puts the car on the server directly: usertype 2 with brand 1, model 101 and the plate.
		TestServer.post("tuser/edit", "mobile", owner, "usertype", "2", "brandId", "1", "brandModelId", "101", "carCard", saved);
		FriendInfosTest.signIn(owner);
		MyCarInfoActivity car = Robolectric.buildActivity(MyCarInfoActivity.class, new Intent().putExtra("brandId", 1)
				.putExtra("modelCode", 101).putExtra("plateNumber", saved)).setup().get();
		click(car, R.id.plate_layout);
		PlateNumberActivity plate = next(car, PlateNumberActivity.class);
		assertEquals("京A", plate.platePrefixEdit.getText().toString());
		click(plate, R.id.confirm);
		assertEquals("你的车牌号没有变化，请修改后再提交", ShadowToast.getTextOfLatestToast());
	}

	/** Picks a photo for each given picture of the certification screen, then submits. */
	static void submit(CarCertificationActivity cert, int... images) throws Exception {
		// For each slot: pick the slot, press photos (which starts the picker), then instead of
		// running the picker write a 40x30 JPEG and hand its path back as the picker's result
		// under photoPath.
		for (int image : images) {
			click(cert, image);
			click(cert, R.id.photos);
			// The view id in the name gives each slot its own file.
			File photo = new File(cert.getCacheDir(), "licence" + image + ".jpg");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// Taking the picker intent here leaves none pending, so the next slot's click starts
			// from a clean state.
			shadowOf(cert).receiveResult(shadowOf(cert).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("photoPath", photo.getPath()));
		}
		click(cert, R.id.confirm);
		// The screen finishes only after its submission, after which the success toast is checked.
		TestServer.waitFor(cert::isFinishing);
		assertEquals("提交成功，请耐心等待", ShadowToast.getTextOfLatestToast());
	}

	/** The certification screen that the car screen opens after a rejection, once it offers a new submit. */
	private static CarCertificationActivity rejected(MyCarInfoActivity car) throws Exception {
		click(car, R.id.car_certification_layout);
		CarCertificationActivity cert = next(car, CarCertificationActivity.class);
		// The confirm button becomes visible once the loaded status allows a new submission, so
		// tests can read the tip text after this wait.
		TestServer.waitFor(() -> cert.confirmButton.getVisibility() == View.VISIBLE);
		return cert;
	}

	/**
	 * Operator verify with verifyStatus 2 rejects, with or without a remark, and 3 approves; each
	 * state is checked on the car screen, the main screen and a friend's view of the owner.
	 */
	@Test
	public void operatorRejectsThenApprovesTheCertification() throws Exception {
		String owner = user("车主"), friend = user("朋友");
		TestServer.post("tuser/edit", "mobile", owner, "usertype", "2", "brandId", "1", "brandModelId", "101", "carCard", plate(owner));
		FriendInfosTest.signIn(owner);
		Intent info = new Intent().putExtra("brandId", 1).putExtra("modelCode", 101).putExtra("plateNumber", plate(owner));
		MyCarInfoActivity car = Robolectric.buildActivity(MyCarInfoActivity.class, info).setup().get();
		click(car, R.id.car_certification_layout);
		submit(next(car, CarCertificationActivity.class), R.id.image1, R.id.image2, R.id.image3);

		TestServer.operator("verify", "mobile", owner, "verifyStatus", "2", "remark", "行驶证照片不清晰");
		// Right after a rejection the car screen still shows the pending label; the reason is read
		// from the certification screen.
		MyCarInfoActivity pending = Robolectric.buildActivity(MyCarInfoActivity.class, info).setup().get();
		assertEquals("审核中", ((TextView) pending.findViewById(R.id.isv)).getText().toString());
		CarCertificationActivity rejected = rejected(pending);
		assertEquals("审核未通过，原因：行驶证照片不清晰", rejected.tipText.getText().toString());
		submit(rejected, R.id.image1);
		// A rejection without remark is expected to show a fixed fallback reason instead.
		TestServer.operator("verify", "mobile", owner, "verifyStatus", "2");
		CarCertificationActivity noReason = rejected(pending);
		assertEquals("审核未通过，原因：不符合要求，请重新认证", noReason.tipText.getText().toString());
		submit(noReason, R.id.image1);

		TestServer.operator("verify", "mobile", owner, "verifyStatus", "3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity stores the fetched status in bigVPrefs under approval_status; the default 1
		// keeps the wait going until 3 is stored.
		TestServer.waitFor(() -> main.bigVPrefs.getInt("approval_status", 1) == 3);
		// Tab 4 is the screen holding the is_authenticate badge.
		View state = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get()
				.findViewById(R.id.is_authenticate);
		assertTrue(state.isShown());
		assertEquals("已认证", ((TextView) state).getText().toString());
		MyCarInfoActivity approved = Robolectric.buildActivity(MyCarInfoActivity.class, info).setup().get();
		assertEquals("已认证", ((TextView) approved.findViewById(R.id.isv)).getText().toString());
		// Once approved, brand and plate are locked: neither click may start an activity.
		click(approved, R.id.plate_layout);
		click(approved, R.id.brand_layout);
		assertNull(shadowOf(approved).getNextStartedActivity());
		FriendInfosTest.signIn(friend);
		UserInfo roster = new UserInfo();
		roster.setMobile(owner);
		FriendInfosActivity profile = Robolectric.buildActivity(FriendInfosActivity.class,
				new Intent().putExtra("roster", roster)).setup().get();
		// The friend's view of the owner's profile must show the verified icon.
		TestServer.waitFor(() -> profile.bigVIcon.getVisibility() == View.VISIBLE);
	}

	@Test
	public void plateNobodyPhotographedShowsItsEmptyList() throws Exception {
		String owner = user("车主");
		FriendInfosTest.signIn(owner);
		LicencePlatesActivity plates = Robolectric.buildActivity(LicencePlatesActivity.class, new Intent()
				.putExtra("car_brand_number", plate(owner)).putExtra("have_brand_number", true)).setup().get();
		// A plate nobody photographed ends in the empty layout, with the loading bar hidden and
		// without the no-new-data toast.
		TestServer.waitFor(() -> plates.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, plates.loadingProgressBar.getVisibility());
		assertNotEquals("服务器没有新数据！", ShadowToast.getTextOfLatestToast());
	}

	/** Scans (types) a plate and waits for the owner search that FindCarOwnerActivity runs. */
	static FindCarOwnerActivity scan(String plate) {
		ScanPlateNumberActivity scan = Robolectric.setupActivity(ScanPlateNumberActivity.class);
		// The first two characters are the region prefix and the rest the suffix, the same split
		// plate uses.
		scan.platePrefixEdit.setText(plate.substring(0, 2));
		scan.plateSuffixEdit.setText(plate.substring(2));
		click(scan, R.id.confirm);
		FindCarOwnerActivity find = next(scan, FindCarOwnerActivity.class);
		// idleFor also advances the looper clock by three seconds, so delayed posts of the find
		// screen run before it is returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return find;
	}

	@Test
	public void scannedPlateFindsOwnerThenChat() throws Exception {
		String owner = user("车主"), shooter = user("路人");
		TestServer.post("tuser/edit", "mobile", owner, "carCard", plate(owner));
		FriendInfosTest.signIn(shooter);
		// a photo goes to plate recognition, whose stand-in recognises nothing: back to the scan screen
		ScanPlateNumberActivity camera = Robolectric.setupActivity(ScanPlateNumberActivity.class);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// An 800x600 JPEG is handed straight to the camera callback, skipping the camera.
		Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		new ScanPictureCallback(camera).onPictureTaken(jpeg.toByteArray(), camera.camera);
		FindCarOwnerActivity photo = Robolectric.buildActivity(FindCarOwnerActivity.class,
				shadowOf(camera).getNextStartedActivity()).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TestServer.waitFor(photo::isFinishing);
		// With nothing recognised the screen finishes itself and leaves this error toast.
		assertEquals("查询车主数据出错，请重试哦", ShadowToast.getTextOfLatestToast());

		FindCarOwnerActivity find = scan(plate(owner));
		// Waits both for the owner layout (its sendmsg view) and for the owner being saved locally
		// with a jid, since the chat intent carries that jid.
		TestServer.waitFor(() -> find.findViewById(R.id.sendmsg) != null
				&& UserInfoDao.getUser(find, owner + "@chat.example").getJid() != null);
		assertEquals("车主", ((TextView) find.findViewById(R.id.nick_name)).getText().toString());
		click(find, R.id.sendmsg);
		Intent chat = shadowOf(find).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened with the owner's roster entry, identified by jid.
		assertEquals(owner + "@chat.example", ((com.vellavel.datecar.entity.UserInfo) chat.getSerializableExtra("roster")).getJid());
	}

	@Test
	public void messageForUnknownPlateReachesItsLaterOwner() throws Exception {
		// The owner is registered but has no carCard yet, so the plate has no owner when the
		// shooter scans it.
		String shooter = user("路人"), owner = user("新车主");
		FriendInfosTest.signIn(shooter);
		FindCarOwnerActivity find = scan(plate(owner));
		// The message input is awaited before typing, since the screen fills in after its search.
		TestServer.waitFor(() -> find.findViewById(R.id.input_edit) != null);
		((EditText) find.findViewById(R.id.input_edit)).setText("你的车灯没关");
		click(find, R.id.send);
		TestServer.waitFor(() -> "留言提交成功".equals(ShadowToast.getTextOfLatestToast()));
		MyPhotographActivity taken = Robolectric.setupActivity(MyPhotographActivity.class);
		// The shooter's own photograph list must now hold exactly the one message.
		TestServer.waitFor(() -> taken.adapter != null && taken.adapter.getCount() == 1);

		FriendInfosTest.signIn(owner);
		FriendPhotographMyCarActivity bind = Robolectric.setupActivity(FriendPhotographMyCarActivity.class);
		click(bind, R.id.binding_car);
		CarBrandActivity number = next(bind, CarBrandActivity.class);
		number.areaCodeEdit.setText(plate(owner).substring(0, 2));
		number.carBrandEdit.setText(plate(owner).substring(2));
		// Runs what the text changes posted before the ok button reads the fields.
		shadowOf(Looper.getMainLooper()).idle();
		click(number, R.id.ok);
		// The ok button opens a confirmation dialog whose btn_ok does the binding.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok).performClick();
		TestServer.waitFor(number::isFinishing);
		LicencePlatesActivity plates = next(number, LicencePlatesActivity.class);
		// The new owner's plate list is expected to hold two entries, the shooter's message first.
		TestServer.waitFor(() -> plates.licencePlateAdapter != null && plates.licencePlateAdapter.getCount() == 2);
		assertEquals("你的车灯没关", plates.licencePlates.get(0).getContent());
	}
}
