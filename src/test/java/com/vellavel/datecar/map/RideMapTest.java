/*
 * Robolectric tests of the map tab through a whole ride, from the request, application and
 * selection to the trip, payment and ratings. One side's app is driven through its UI, and the
 * other side's actions are posted straight to TestServer. Pushes reach the map over the chat
 * service bound in bindChatService. ride(steps) creates a request and replays the first steps of a
 * fixed call sequence. Each open* helper calls closeMap first, so at most one main screen and one
 * service are live at a time. Some tests log a second chat connection in to read the position
 * messages a map sends.
 */
package com.vellavel.datecar.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.activity.MapAutoCompleteSearchActivity;
import com.vellavel.datecar.activity.RegistrationActivity;
import com.vellavel.datecar.activity.ReleaseDateCarActivity;
import com.vellavel.datecar.activity.SetMapNotificationActivity;
import com.vellavel.datecar.activity.TravelEvaluateActivity;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.UserInfoDao;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The map tab: ride requests, matching, the trip, payment and ratings, between a passenger and a car owner. */
@RunWith(RobolectricTestRunner.class)
public class RideMapTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own pair of mobiles
	 * and none sees another test's users.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final String passenger = TestServer.newMobile(), driver = TestServer.newMobile();
	/**
	 * The controllers are kept so closeMap can tear down the screen and the service. Both are null
	 * once torn down, which lets closeMap run more than once.
	 */
	private ServiceController<MessageService> service;
	private ActivityController<MainActivity> main;

	/** The chat service that every screen binds (it logs in whoever is signed in). */
	@Before
	public void bindChatService() {
		service = TestServer.bindMessageService();
	}

	@After
	public void closeMap() throws Exception {
		// The sleep lets HTTP answers already in flight arrive. Idling the main looper then runs
		// their callbacks before the activity is destroyed, rather than on a destroyed screen.
		Thread.sleep(300); // the answers still on their way land first
		shadowOf(Looper.getMainLooper()).idle();
		if (main != null)
			main.pause().stop().destroy();
		if (service != null)
			service.destroy();
		main = null;
		service = null;
	}

	/** A passenger and a car owner with avatars, as registration leaves them. */
	private void twoUsers() throws Exception {
		TestServer.register(passenger, "abc123", "小美");
		// usertype 2 makes this user a car owner, and brandId 3 gives him a car brand. The map
		// shows different panels to owners and passengers.
		TestServer.register(driver, "abc123", "老王", "usertype", "2", "birthday", "1985-05-05", "brandId", "3");
		avatar(passenger);
		avatar(driver);
	}

	/**
	 * The passenger's request from 深圳大学 to the airport, as the request form posts it, and the
	 * steps after it as each side's app calls them: the car owner applies, the passenger selects him,
	 * he starts and ends the trip, she pays. Returns the request's bid.
	 */
	private String ride(int steps) throws Exception {
		// The regex keeps only the digits after "bid": in the JSON answer. For example,
		// {"code":0,"bid":57} gives "57". If there is no match, replaceAll returns the whole
		// answer unchanged.
		String bid = TestServer.post("tbroadcast/add/V2", "mobile", passenger, "lat", "22.5336", "lon", "113.9304",
				"destLat", "22.6393", "destLon", "113.8107", "departure", "南山区深圳大学", "departDetail", "深圳大学",
				"destination", "宝安区深圳宝安国际机场", "destDetail", "深圳宝安国际机场", "oilNum", "2.0", "price", "13.0",
				"distance", "21000", "startTime", "2030-1-1 8:30:00").replaceAll(".*\"bid\":(\\d+).*", "$1");
		// Each row holds an endpoint followed by key/value pairs, without the bid. The order
		// matters: apply, select, start (opType 3), end (opType 4), pay, and each step needs the
		// state the previous one left. So steps must be between 0 and 5.
		String[][] calls = { { "tbroadcast/apply/add/V2", "mobile", driver, "lat", "22.5347", "lon", "113.9736" },
				{ "tbroadcast/apply/select/V2", "mobile", passenger, "selectMobile", driver },
				{ "tbroadcast/changeStatus/V1", "mobile", driver, "opType", "3" },
				{ "tbroadcast/changeStatus/V1", "mobile", driver, "opType", "4" },
				{ "pay/confirm/V1", "mobile", passenger, "payWay", "1" } };
		for (int i = 0; i < steps; i++) {
			String[] c = calls[i];
			// copyOfRange past the end pads the copy with two nulls, which the next two lines fill
			// with "bid" and its value. For a 7-element row, params has 8 slots: c[1..6], then
			// "bid" at index 6 and the bid at index 7.
			String[] params = java.util.Arrays.copyOfRange(c, 1, c.length + 2);
			params[c.length - 1] = "bid";
			params[c.length] = bid;
			// Each step must answer "code":0. Otherwise the test stops here instead of opening a
			// map in an unexpected state.
			assertTrue(TestServer.post(c[0], params).contains("\"code\":0"));
		}
		return bid;
	}

	private static String task(String mobile) throws Exception {
		// This returns the raw JSON of the user's current task. Tests check it for substrings such
		// as "bStatus":22.
		return TestServer.post("tbroadcast/getTaskInfo/V2", "mobile", mobile);
	}

	private static void avatar(String mobile) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8×8 PNG is enough for an avatar. The multipart body is written by hand with boundary
		// "xx": a "mobile" field, then the file part "currentIconfile".
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.API + "tuser/personIconUpload").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("--xx\r\nContent-Disposition: form-data; name=\"mobile\"\r\n\r\n" + mobile
					+ "\r\n--xx\r\nContent-Disposition: form-data; name=\"currentIconfile\"; filename=\"" + mobile
					+ ".png\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(png.toByteArray());
			out.write("\r\n--xx--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response makes sure the upload has finished. HttpURLConnection throws an
		// IOException here if the server answers with an error status.
		c.getInputStream().readAllBytes();
	}

	/** Signs in and opens the main screen on the map tab; the phone locates before the map has loaded. */
	private MapFragment openMap(String mobile) throws Exception {
		closeMap();
		TestServer.signIn(app, mobile, "abc123");
		// The server's paths answer is fetched and stored through ResponseParser before the screen
		// is built, so the map finds it on start.
		ResponseParser.getInstance().parseAndSavePaths(app, TestServer.post("tsystem/paths"));
		bindChatService();
		// create/start/resume, then the fix, then visible(). This order delivers the fix before
		// the map view is shown. Waiting for markerManager afterwards marks the point where the
		// map has loaded.
		main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		locate(location(22.5347, 113.9736));
		main.visible();
		MapFragment map = (MapFragment) main.get().getFragmentManager().findFragmentById(R.id.main_content);
		TestServer.waitFor(() -> map.markerManager != null);
		return map;
	}

	/** Signs in and opens the main screen on the map tab; the map has loaded, and the phone has not located yet. */
	private MapFragment openUnlocatedMap(String mobile) throws Exception {
		closeMap();
		TestServer.signIn(app, mobile, "abc123");
		ResponseParser.getInstance().parseAndSavePaths(app, TestServer.post("tsystem/paths"));
		bindChatService();
		// setup() also makes the activity visible, so the map loads before any fix is simulated.
		// Idling runs the work that loading posted.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		MapFragment map = (MapFragment) main.get().getFragmentManager().findFragmentById(R.id.main_content);
		shadowOf(Looper.getMainLooper()).idle();
		return map;
	}

	/** A network fix at the given place, taken now. */
	private static Location location(double lat, double lon) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// The fix is stamped with both the wall-clock time and the elapsed-realtime time of now.
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return fix;
	}

	/** The phone's location service reports the fix. */
	private void locate(Location fix) {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Picks a place in the search screen that the request form opened, and hands the result back. */
	private static void pickPlace(Activity form, int field, String text) {
		// Clicking the field starts the search screen. That screen is built here from the captured
		// intent, because Robolectric does not launch started activities by itself.
		form.findViewById(field).performClick();
		Intent search = shadowOf(form).getNextStartedActivity();
		Activity places = Robolectric.buildActivity(MapAutoCompleteSearchActivity.class, search).setup().get();
		((EditText) places.findViewById(R.id.search_location)).setText(text);
		// Idling after typing lets the suggestions fill the list. Idling after the row click lets
		// the search screen set its result and finish.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) places.findViewById(R.id.search_list)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(places.isFinishing());
		// The result is handed back by hand, because Robolectric does not pass it between
		// separately built activities.
		shadowOf(form).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theRequestFormWantsStartDestinationAndTime() {
		Activity form = Robolectric.buildActivity(ReleaseDateCarActivity.class).setup().get();
		// The form checks its fields in a fixed order: start, then destination, then departure
		// time. Each empty field blocks submission with its own toast.
		form.findViewById(R.id.ok).performClick();
		assertEquals("请输入出发地", ShadowToast.getTextOfLatestToast());
		pickPlace(form, R.id.start_place_relative, "世界之窗");
		form.findViewById(R.id.ok).performClick();
		assertEquals("请输入目的地", ShadowToast.getTextOfLatestToast());
		pickPlace(form, R.id.end_place_relative, "深圳北站");
		form.findViewById(R.id.ok).performClick();
		assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passengerPostsARequestAndSeesItsCountdown() throws Exception {
		twoUsers();
		MapFragment map = openMap(passenger);
		map.getView().findViewById(R.id.release_message).performClick();
		Intent request = shadowOf(main.get()).getNextStartedActivity();
		Activity form = Robolectric.buildActivity(ReleaseDateCarActivity.class, request).setup().get();
		// The start is prefilled from the fix that openMap simulated (22.5347, 113.9736).
		assertEquals("世界之窗", text(form.getWindow().getDecorView(), R.id.start_place));
		pickPlace(form, R.id.end_place_relative, "宝安国际机场");
		View page = form.getWindow().getDecorView();
		assertTrue(text(page, R.id.distance), text(page, R.id.distance).endsWith("分担点2.0升油"));
		assertEquals("13.0", text(page, R.id.amount)); // 2 升 × 油价 6.5
		form.findViewById(R.id.start_time_relative).performClick();
		// The time picker is a popup window. Its ok button accepts the time it opens with, which
		// is enough to fill the field.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
		form.findViewById(R.id.ok).performClick();
		TestServer.waitFor(form::isFinishing);
		// The form's result is fed back to the main screen, which then shows the posted request
		// and its countdown.
		shadowOf(main.get()).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TestServer.waitFor(() -> text(map.getView(), R.id.passenger_date_time).matches("\\(\\d\\d:\\d\\d\\)"));
		assertEquals(View.VISIBLE, map.passengerDateTimeLayout.getVisibility());
		assertTrue(task(passenger).contains("\"bStatus\":2"));

		// 每秒少一秒：01:01 之后是 01:00，再是 00:59
		map.secondTimer.cancel();
		map.minuteCount = 1;
		map.secondCount = 1;
		new CountdownTask(map).run();
		assertEquals("1:0", map.minuteCount + ":" + map.secondCount);
		new CountdownTask(map).run();
		assertEquals("0:59", map.minuteCount + ":" + map.secondCount);
	}

	/** The car owner's profile as this phone keeps it once he has signed in here before. */
	private void carOwnerOnThisPhone() {
		// This stores the owner's profile locally under his chat address, as a sign-in on this
		// phone would. The map reads this stored profile to pick the car owner's layout.
		UserInfoDao.insertUser(app, driver + "@chat.example", "老王", 0, "", "", 1, "", "", "", "", "", "", 1, 0, "", -1, 3,
				"0", "", "", "", 2, 0, 0, 1, 40, "", "", "", "", "", "", "");
	}

	/** The car owner's map; his login has left his profile (a car owner's) on the phone. */
	private MapFragment openCarOwnerMap() throws Exception {
		carOwnerOnThisPhone();
		return openMap(driver);
	}

	private static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** The first rating in the ratings screen that the profile opens for mobile, on the given tab. */
	private String firstRating(String mobile, int tab) throws Exception {
		// The ratings screen is opened signed in as the rated user. The chosen tab decides which
		// list loads. The test waits for more than one row and reads the first row's content.
		closeMap();
		TestServer.signIn(app, mobile, "abc123");
		Activity ratings = Robolectric.buildActivity(TravelEvaluateActivity.class,
				new Intent().putExtra("mobile", mobile)).setup().get();
		ratings.findViewById(tab).performClick();
		ListView list = (ListView) ratings.findViewById(R.id.lv);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return text(list.getAdapter().getView(0, null, list), R.id.content);
	}

	@Test
	public void carOwnerSeesTheRequestOnHisMapAndOffersAPickup() throws Exception {
		twoUsers();
		// The bid is parsed to int so it can be compared with getReleaseCar().getId() on each
		// marker.
		int bid = Integer.parseInt(ride(0));
		MapFragment map = openCarOwnerMap();
		// A one-slot array is used because the lambda cannot assign a local variable. Every poll
		// rescans all markers until the request's marker appears.
		Marker[] request = new Marker[1];
		TestServer.waitFor(() -> {
			for (Marker m : map.aMap.getMarkers())
				if (m.getObject() instanceof MyMarker && ((MyMarker) m.getObject()).getReleaseCar().getId() == bid)
					request[0] = m;
			return request[0] != null;
		});
		// Tapping the marker opens the request panel. Its action reads "我去接他" for a car owner, and
		// do_linear sends his application.
		map.aMap.clickMarker(request[0]);
		View panel = main.get().findViewById(R.id.mark_show_linear);
		assertTrue(shown(panel));
		assertEquals("小美", text(panel, R.id.nick_name));
		assertEquals("我去接他", text(panel, R.id.my_do_text));
		panel.findViewById(R.id.do_linear).performClick();
		TestServer.waitFor(() -> shown(map.dateCarWaitPassengerLayout));
		assertEquals("小美", text(map.getView(), R.id.wait_name));
		// The server's applicant list for the bid must now name the driver. This confirms the
		// click reached the server and did not just change the UI.
		assertTrue(TestServer.post("tbroadcast/apply/list/V2", "bid", "" + bid).contains(driver));
	}

	@Test
	public void passengerSeesTheApplicantAndSelectsHim() throws Exception {
		twoUsers();
		String bid = ride(0);
		MapFragment map = openMap(passenger);
		// The test waits for the chat login, or the application push below could arrive before the
		// map can receive it.
		TestServer.waitFor(() -> shown(map.passengerDateTimeLayout) && service.get().isAuthenticated());
		TestServer.post("tbroadcast/apply/add/V2", "mobile", driver, "bid", bid, "lat", "22.5347", "lon", "113.9736");
		// wait_number turns to "1" only through the push that the driver's application triggers.
		TestServer.waitFor(() -> "1".equals(text(map.getView(), R.id.wait_number)));
		map.passengerWaitNumberLayout.performClick();
		Intent applicants = shadowOf(main.get()).getNextStartedActivity();
		Activity registration = Robolectric.buildActivity(RegistrationActivity.class, applicants).setup().get();
		ListView list = (ListView) registration.findViewById(R.id.registration_lists);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("老王", text(row, R.id.nickname));
		row.findViewById(R.id.select_person).performClick();
		TestServer.waitFor(registration::isFinishing);
		TestServer.waitFor(() -> shown(map.passengerEachOtherLayout));
		// Once the passenger has selected him, the driver's task has bStatus 22, and her task
		// carries the same bid.
		assertTrue(task(driver).contains("\"bStatus\":22"));
		assertTrue(task(passenger).contains("\"bid\":" + bid));
	}

	@Test
	public void carOwnerStartsAndEndsTheTripWhileHisPositionReachesThePassenger() throws Exception {
		twoUsers();
		ride(2);
		// A separate chat login as the passenger captures the messages the driver's map sends her.
		XMPPTCPConnection phone = TestServer.chatLogin(passenger);
		PacketCollector inbox = phone.createPacketCollector(new PacketTypeFilter(Message.class));
		try {
			MapFragment map = openCarOwnerMap();
			TestServer.waitFor(() -> shown(map.carStartBottomLayout) && service.get().isAuthenticated());
			map.getView().findViewById(R.id.to_start_linear).performClick();
			TestServer.waitFor(() -> shown(map.carFinishConfirmBottomLayout));
			// After the start, the driver's map sends his fix as "lat,lon" in the message body.
			// The message comes from his chat address.
			Message position = firstWithBody(inbox);
			assertEquals("22.5347,113.9736", position.getBody());
			assertTrue(position.getFrom().startsWith(driver + "@chat.example"));
			map.getView().findViewById(R.id.car_finish_confirm_linear).performClick();
			TestServer.waitFor(() -> shown(map.dateCarEvaluationTopLayout));
			// Ending the trip moves the ride to bStatus 26.
			assertTrue(task(passenger).contains("\"bStatus\":26"));
		} finally {
			phone.disconnect();
		}
	}

	@Test
	public void passengerPaysAndRatesTheDriverWhoReadsIt() throws Exception {
		twoUsers();
		String bid = ride(3);
		MapFragment map = openMap(passenger);
		// Waiting for currentUser and the chat login ensures the end-of-trip push is received and
		// handled.
		TestServer.waitFor(() -> shown(map.passengerFinishPayBottomLayout) && map.currentUser != null
				&& service.get().isAuthenticated());
		TestServer.post("tbroadcast/changeStatus/V1", "mobile", driver, "bid", bid, "opType", "4"); // 他结束了行程
		TestServer.waitFor(() -> shown(map.passengerShareOilLayout));
		// The share shown equals the request's price of 13.0.
		assertEquals("13.0", text(map.getView(), R.id.share_amount));
		map.getView().findViewById(R.id.share_cash).performClick();
		TestServer.waitFor(() -> shown(map.dateCarEvaluationBottomLayout));
		// Sending before any star is picked shows the hint toast instead. The rating is sent only
		// after star_4 is chosen and text is entered.
		map.getView().findViewById(R.id.evaluation_send_message).performClick();
		assertEquals("感谢你使用约车吧！请为对方打分！", ShadowToast.getTextOfLatestToast());
		map.getView().findViewById(R.id.star_4).performClick();
		((EditText) map.getView().findViewById(R.id.evaluation_release_message)).setText("准时，开得稳");
		map.getView().findViewById(R.id.evaluation_send_message).performClick();
		TestServer.waitFor(() -> !shown(map.dateCarEvaluationBottomLayout));
		// The driver's rating appears under the car-owner tab (page_car) of his ratings.
		assertEquals("准时，开得稳", firstRating(driver, R.id.page_car));
	}

	/**
	 * Waits until the map has handled the "paid" push (type 11) that her payment sends him. The chat
	 * thread may broadcast meanwhile, so a copy of the recorded broadcasts is searched.
	 */
	private void paidPushHandled() throws InterruptedException {
		// The recorded broadcasts are copied before the stream runs, because the chat thread may
		// add to the list meanwhile. Broadcasts with another action or type are ignored.
		TestServer.waitFor(() -> new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream()
				.anyMatch(i -> "com.vellavel.map.update".equals(i.getAction()) && i.getIntExtra("type", 0) == 11));
		// Idling lets the receiver that got the broadcast finish its work on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void carOwnerRatesThePassengerWhoReadsIt() throws Exception {
		twoUsers();
		// ride(4) stops before payment, so the owner's map opens on the rating panel.
		String bid = ride(4);
		MapFragment map = openCarOwnerMap();
		TestServer.waitFor(() -> shown(map.dateCarEvaluationBottomLayout) && map.currentUser != null);
		map.getView().findViewById(R.id.star_5).performClick();
		((EditText) map.getView().findViewById(R.id.evaluation_release_message)).setText("很有礼貌");
		map.getView().findViewById(R.id.evaluation_send_message).performClick();
		TestServer.waitFor(() -> !shown(map.dateCarEvaluationBottomLayout));
		// Her payment arrives after his rating. The panel must stay hidden once the paid push is
		// handled.
		TestServer.post("pay/confirm/V1", "mobile", passenger, "bid", bid, "payWay", "1"); // 她随后付了钱
		paidPushHandled();
		assertFalse(shown(map.dateCarEvaluationBottomLayout));
		// The passenger's rating appears under the person tab (page_person) of her ratings.
		assertEquals("很有礼貌", firstRating(passenger, R.id.page_person));
	}

	@Test
	public void passengerCancelsHerRequest() throws Exception {
		twoUsers();
		ride(0);
		MapFragment map = openMap(passenger);
		TestServer.waitFor(() -> shown(map.passengerDateTimeLayout));
		map.getView().findViewById(R.id.cancel_date_car).performClick();
		// Cancelling asks for confirmation first. Only the dialog's ok button cancels, after which
		// the request form returns and bStatus is 0.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要取消吗？", text(confirm.getWindow().getDecorView(), R.id.title_view));
		confirm.getWindow().findViewById(R.id.btn_ok).performClick();
		TestServer.waitFor(() -> shown(map.passengerReleaseMessageLayout) && !shown(map.passengerDateTimeLayout));
		assertTrue(task(passenger).contains("\"bStatus\":0"));
	}

	@Test
	public void carOwnerSavesHisAlertSettingsAndReadsThemBack() throws Exception {
		twoUsers();
		MapFragment map = openCarOwnerMap();
		map.getView().findViewById(R.id.car_date_set).performClick();
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		Activity settings = Robolectric.buildActivity(SetMapNotificationActivity.class, open).setup().get();
		settings.findViewById(R.id.female).performClick();
		settings.findViewById(R.id.ok).performClick();
		TestServer.waitFor(settings::isFinishing);
		// The local copy of the settings is cleared, so the reopened screen can only show the
		// female choice by reading it back from the server.
		app.getSharedPreferences("map_message_set", Context.MODE_PRIVATE).edit().clear().commit();
		Activity again = Robolectric.buildActivity(SetMapNotificationActivity.class, open).setup().get();
		TestServer.waitFor(() -> "附近有妹子想约车时".equals(text(again.getWindow().getDecorView(), R.id.title)));
	}

	@Test
	public void theRequestFormShowsTheDistanceToATenthOfAKilometre() {
		Activity form = Robolectric.buildActivity(ReleaseDateCarActivity.class).setup().get();
		pickPlace(form, R.id.start_place_relative, "世界之窗");
		// The distance shown is the straight line plus 700 m, rounded to a tenth of a kilometre:
		// 10078 + 700 = 10778 m, which shows as 10.8km.
		pickPlace(form, R.id.end_place_relative, "深圳北站"); // 直线 10078 m，加 700 m 即 10778 m
		String distance = text(form.getWindow().getDecorView(), R.id.distance);
		assertTrue(distance, distance.startsWith("全程10.8km，"));
	}

	@Test
	public void passengerWithoutARideOpensTheMapToAHintNotABlankDialog() throws Exception {
		TestServer.register(passenger, "abc123", "小美");
		openMap(passenger);
		// A passenger with no ride gets a hint dialog. The test checks that it is showing and that
		// its text is not empty.
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发布约车后，附近的车主会报名来接你", text(dialog.getWindow().getDecorView(), R.id.alert_text));
	}

	@Test
	public void carOwnerLeavesTheMatchedTripAndThePassengersMapLetsHerPostAgain() throws Exception {
		twoUsers();
		String bid = ride(2);
		MapFragment map = openMap(passenger);
		TestServer.waitFor(() -> shown(map.passengerEachOtherLayout) && service.get().isAuthenticated());
		// opType 2 from the driver withdraws him from the matched trip. Her map drops his card,
		// shows the request form again and tells her why.
		TestServer.post("tbroadcast/changeStatus/V1", "mobile", driver, "bid", bid, "opType", "2"); // 他取消了行程
		TestServer.waitFor(() -> !shown(map.passengerEachOtherLayout));
		assertTrue(shown(map.passengerReleaseMessageLayout));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("对方取消了行程", text(notice.getWindow().getDecorView(), R.id.alert_text));
	}

	/** A new fix, some seconds after the last one (the map asks for one every 2 s at most). */
	private void fix(double lat, double lon) {
		// The looper clock is moved forward 3 s before each fix, past the 2 s minimum interval, so
		// the map does not throttle the fix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		locate(location(lat, lon));
	}

	@Test
	public void eachFixPicksOneOfTheServersGroups() throws Exception {
		String other = TestServer.newMobile();
		TestServer.register(passenger, "abc123", "小美");
		TestServer.register(driver, "abc123", "老王", "usertype", "2");
		TestServer.register(other, "abc123", "老李");
		// Only the driver is near the starting fix. The other user is far away, so the nearest
		// group is his.
		TestServer.post("tuser/getPhotos", "mobile", driver, "lat", "22.5336", "lon", "113.9304"); // 深圳大学
		TestServer.post("tuser/getPhotos", "mobile", other, "lat", "39.9834", "lon", "116.3165"); // 中关村
		SharedPreferences horses = app.getSharedPreferences("horse_list", Context.MODE_PRIVATE);
		SharedPreferences last = app.getSharedPreferences("last_location", Context.MODE_PRIVATE);
		openMap(passenger); // 在世界之窗：最近的是他那一组
		// last_lat is written when the map handles a fix. Waiting for it ensures the group choice
		// for that fix has been made.
		TestServer.waitFor(() -> "22.5347".equals(last.getString("last_lat", "")));
		String answer = TestServer.post("tuser/groupList", "mobile", passenger, "lat", "22.5347", "lon", "113.9736");
		// The first fix must select exactly the server's nearestgroupnum for that position.
		assertEquals(answer.replaceAll(".*\"nearestgroupnum\":\"(\\d+)\".*", "$1"), horses.getString("horse_select", ""));
		// The group ids are taken from the "result" array by dropping everything except digits and
		// commas, then splitting on the commas.
		List<String> groups = Arrays.asList(answer.replaceAll(".*\"result\":\\[(.*?)\\].*", "$1")
				.replaceAll("[^0-9,]", "").split(","));
		for (int i = 0; i < 12; i++) { // 远离所有人，每次移动超过 3 km 就随机换一组
			// Latitude alternates between 45.75 and 45.85, which is about 11 km per move. That
			// exceeds 3 km, so every fix triggers a new random pick, and each pick must come from
			// the server's list.
			double lat = 45.75 + i % 2 * 0.1;
			fix(lat, 126.63);
			TestServer.waitFor(() -> String.valueOf(lat).equals(last.getString("last_lat", "")));
			assertTrue(groups.contains(horses.getString("horse_select", "")));
		}
	}

	/** The first message with a body that the collector receives. */
	private static Message firstWithBody(PacketCollector inbox) throws InterruptedException {
		Message[] first = new Message[1];
		TestServer.waitFor(() -> {
			// pollResult does not block. Messages without a body are skipped, and polling goes on
			// until one with a body arrives.
			Message m = (Message) inbox.pollResult();
			if (m != null && m.getBody() != null)
				first[0] = m;
			return first[0] != null;
		});
		return first[0];
	}

	/** The nickname on the counterpart's card, as far as it shows. */
	private static String counterpart(MapFragment map) {
		View name = map.getView().findViewById(R.id.each_other_nick_name);
		// isShown is false unless the view and all of its ancestors are visible, so a hidden card
		// reads as "".
		return name.isShown() ? ((TextView) name).getText().toString() : "";
	}

	@Test
	public void theFirstFixAfterTheMapHasLoadedLoadsIt() throws Exception {
		twoUsers();
		ride(2);
		MapFragment map = openUnlocatedMap(passenger);
		// The map has already loaded before this fix. This first fix alone must bring up the
		// matched card and remove the loading layout.
		locate(location(22.5347, 113.9736));
		TestServer.waitFor(() -> shown(map.passengerEachOtherLayout));
		assertFalse(shown(map.loadingLayoutView));
	}

	@Test
	public void carOwnerSwitchesToRequestsBeforeTheFirstFixAndAFixWithoutPlaceNameLoadsTheMap() throws Exception {
		TestServer.register(driver, "abc123", "老王", "usertype", "2");
		carOwnerOnThisPhone();
		MapFragment map = openUnlocatedMap(driver); // 还没有标记
		View requests = map.getView().findViewById(R.id.passenger_date_choose);
		assertTrue(shown(requests));
		requests.performClick();
		AMapLocation located = new AMapLocation(location(22.5347, 113.9736));
		// The extras are removed so the fix carries no place name. It is delivered straight to
		// onLocationChanged, which must still show the full map.
		located.setExtras(null); // 定位结果没有地名
		map.onLocationChanged(located);
		assertTrue(shown(map.allMapLayout));
	}

	@Test
	public void carOwnerOnANewPhoneGetsHisLayoutOnceHisProfileIsIn() throws Exception {
		TestServer.register(driver, "abc123", "老王", "usertype", "2", "birthday", "1985-05-05", "brandId", "3");
		// No profile is stored on the phone here, so the owner layout has to appear once his
		// profile arrives from the server.
		MapFragment map = openMap(driver); // 手机上还没有他的资料
		TestServer.waitFor(() -> shown(map.carDateLayout));
		assertFalse(shown(map.passengerReleaseMessageLayout));
		assertTrue(map.getView().findViewById(R.id.car_date_set).isShown());
	}

	@Test
	public void carOwnerWhomShePicksSeesHerCard() throws Exception {
		twoUsers();
		// 从西丽出发：与别的测试留下的请求隔开，两个标记不会合成一个
		String bid = TestServer.post("tbroadcast/add/V2", "mobile", passenger, "lat", "22.5700", "lon", "113.9500",
				"destLat", "22.6393", "destLon", "113.8107", "departure", "南山区西丽", "departDetail", "西丽",
				"destination", "宝安区深圳宝安国际机场", "destDetail", "深圳宝安国际机场", "oilNum", "2.0", "price", "13.0",
				"distance", "21000", "startTime", "2030-1-1 8:30:00").replaceAll(".*\"bid\":(\\d+).*", "$1");
		MapFragment map = openCarOwnerMap();
		Marker[] request = new Marker[1];
		TestServer.waitFor(() -> {
			for (Marker m : map.aMap.getMarkers())
				if (m.getObject() instanceof MyMarker && ("" + ((MyMarker) m.getObject()).getReleaseCar().getId()).equals(bid))
					request[0] = m;
			// The test also waits for the chat login, or the selection push below could be missed.
			return request[0] != null && service.get().isAuthenticated();
		});
		map.aMap.clickMarker(request[0]);
		main.get().findViewById(R.id.do_linear).performClick(); // 我去接他
		TestServer.waitFor(() -> shown(map.dateCarWaitPassengerLayout));
		// Her selection is posted to the server, and his map learns of it only through the push.
		// That push shows her card.
		TestServer.post("tbroadcast/apply/select/V2", "mobile", passenger, "selectMobile", driver, "bid", bid);
		TestServer.waitFor(() -> "小美".equals(counterpart(map)));
	}

	@Test
	public void passengerWhoPicksHimSeesHisCardAndHerPositionReachesHimOnceHeStarts() throws Exception {
		twoUsers();
		// ride(1) leaves the driver applied, so her wait count already reads "1" when the map
		// opens.
		String bid = ride(1);
		XMPPTCPConnection phone = TestServer.chatLogin(driver);
		PacketCollector inbox = phone.createPacketCollector(new PacketTypeFilter(Message.class));
		try {
			MapFragment map = openMap(passenger);
			TestServer.waitFor(() -> shown(map.passengerDateTimeLayout) && "1".equals(text(map.getView(), R.id.wait_number))
					&& service.get().isAuthenticated());
			map.passengerWaitNumberLayout.performClick();
			Intent applicants = shadowOf(main.get()).getNextStartedActivity();
			Activity registration = Robolectric.buildActivity(RegistrationActivity.class, applicants).setup().get();
			ListView list = (ListView) registration.findViewById(R.id.registration_lists);
			TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			list.getAdapter().getView(0, null, list).findViewById(R.id.select_person).performClick();
			TestServer.waitFor(() -> "老王".equals(counterpart(map)));
			// Once he starts, her map begins sending her fix to his chat address.
			TestServer.post("tbroadcast/changeStatus/V1", "mobile", driver, "bid", bid, "opType", "3"); // 他出发了
			Message position = firstWithBody(inbox);
			assertEquals("22.5347,113.9736", position.getBody());
			assertTrue(position.getFrom().startsWith(passenger + "@chat.example"));
		} finally {
			phone.disconnect();
		}
	}

	@Test
	public void leavingAMatchedTripTakesTheCarOwnersWaitAndStartPanelsDown() throws Exception {
		twoUsers();
		ride(2);
		MapFragment map = openCarOwnerMap();
		TestServer.waitFor(() -> shown(map.carWaitLayout));
		// The driver cancels himself after confirming the dialog. A second ride is then matched,
		// and the passenger's opType 2 cancels from her side. Both paths must return him to
		// carDateLayout.
		map.getView().findViewById(R.id.car_cancel_confirm_trip).performClick(); // 他取消了
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok).performClick();
		TestServer.waitFor(() -> shown(map.carDateLayout));
		assertFalse(shown(map.carWaitLayout));
		String bid = ride(2);
		MapFragment again = openCarOwnerMap();
		TestServer.waitFor(() -> shown(again.carStartBottomLayout) && service.get().isAuthenticated());
		TestServer.post("tbroadcast/changeStatus/V1", "mobile", passenger, "bid", bid, "opType", "2"); // 她走了
		TestServer.waitFor(() -> shown(again.carDateLayout));
		assertFalse(shown(again.carWaitLayout) || shown(again.carStartBottomLayout));
	}

	@Test
	public void passengerWhoLeavesAfterHeSetOffClearsHisPanelAndStopsHisPosition() throws Exception {
		twoUsers();
		String bid = ride(3);
		XMPPTCPConnection phone = TestServer.chatLogin(passenger);
		PacketCollector inbox = phone.createPacketCollector(new PacketTypeFilter(Message.class));
		try {
			MapFragment map = openCarOwnerMap();
			TestServer.waitFor(() -> shown(map.carFinishConfirmBottomLayout) && service.get().isAuthenticated());
			// This consumes his first position message, which proves position sending had started
			// before she leaves.
			firstWithBody(inbox);
			TestServer.post("tbroadcast/changeStatus/V1", "mobile", passenger, "bid", bid, "opType", "2"); // 她走了
			TestServer.waitFor(() -> shown(map.carDateLayout));
			assertFalse(shown(map.carFinishConfirmBottomLayout));
			// Messages already in flight are drained. After one 5-second sending interval plus a
			// margin, no message with a body may arrive.
			Thread.sleep(300);
			while (inbox.pollResult() != null)
				;
			Thread.sleep(5500); // 他的位置每 5 秒发一次
			Message late = (Message) inbox.pollResult();
			assertTrue(late == null || late.getBody() == null);
		} finally {
			phone.disconnect();
		}
	}

	@Test
	public void passengerWhoReopensBeforeHeSetsOffSendsHimHerPosition() throws Exception {
		twoUsers();
		String bid = ride(2);
		XMPPTCPConnection phone = TestServer.chatLogin(driver);
		PacketCollector inbox = phone.createPacketCollector(new PacketTypeFilter(Message.class));
		try {
			MapFragment map = openMap(passenger);
			TestServer.waitFor(() -> shown(map.passengerEachOtherLayout) && service.get().isAuthenticated());
			TestServer.post("tbroadcast/changeStatus/V1", "mobile", driver, "bid", bid, "opType", "3"); // 他出发了
			assertTrue(firstWithBody(inbox).getFrom().startsWith(passenger + "@chat.example"));
		} finally {
			phone.disconnect();
		}
	}

	@Test
	public void carOwnerWhoRatedBeforeShePaidTakesHerPaymentCalmly() throws Exception {
		twoUsers();
		String bid = ride(4);
		// The driver's rating is posted before the map opens. The later paid push must then leave
		// him on carDateLayout and not bring the rating panel back.
		TestServer.post("tbroadcast/comment/add/V1", "mobile", driver, "bid", bid, "rate", "5", "content", "很有礼貌");
		MapFragment map = openCarOwnerMap(); // 他又打开了应用
		TestServer.waitFor(() -> service.get().isAuthenticated());
		TestServer.post("pay/confirm/V1", "mobile", passenger, "bid", bid, "payWay", "1");
		paidPushHandled();
		assertTrue(shown(map.carDateLayout));
		assertFalse(shown(map.dateCarEvaluationBottomLayout));
	}

	@Test
	public void passengerWhoLeavesRightAfterTheMapShowedHerRequestCrashesNothing() throws Exception {
		TestServer.register(passenger, "abc123", "小美");
		String bid = ride(0);
		MapFragment map = openMap(passenger);
		TestServer.waitFor(() -> shown(map.passengerDateTimeLayout)); // 她的标记 3 秒后才加上
		List<Throwable> thrown = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler is swapped to collect crashes on other threads. The sleep runs past
		// the 3-second marker delay after the screen is gone, and idling runs any pending
		// main-thread work.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		try {
			main.pause().stop().destroy();
			main = null;
			Thread.sleep(3500);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// The old handler is restored, and the request is cancelled with opType 1 so no open
			// request is left on the server.
			Thread.setDefaultUncaughtExceptionHandler(before);
			TestServer.post("tbroadcast/changeStatus/V1", "mobile", passenger, "bid", bid, "opType", "1");
		}
		assertEquals("[]", thrown.toString());
	}
}
