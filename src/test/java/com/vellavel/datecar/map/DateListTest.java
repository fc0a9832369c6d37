/*
 * Drives the dating tab against TestServer. Each test signs in a fresh user and fakes a network
 * location fix in Shenzhen so the main screen takes city code 0755, then reads the shown list
 * through the fragment's static adapter. Other users' dates are seeded by server posts with a
 * chosen sex, user type and area code. One test posts a date through the release screen and
 * expects it on top; the other changes the filter popup and waits for the list to match. The
 * static helpers are public so other tests can reuse locating and opening the tab.
 */
package com.vellavel.datecar.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.activity.ChangeCityActivity;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.activity.ReleaseDateUserActivity;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.view.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dating tab: posting a date, and filtering the list by sex, car and city. */
@RunWith(RobolectricTestRunner.class)
public class DateListTest {

	private Application app;
	/**
	 * Set by each test through openDatingTab.
	 */
	private MainActivity main;

	@Before
	public void signIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		String me = TestServer.newMobile();
		TestServer.register(me, "123456", "看客");
		TestServer.signIn(app, me, "123456");
		TestServer.bindMessageService();
	}

	/** A fix in Shenzhen's city centre, as the phone's location service reports it. */
	public static void locate(Context context) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.5431);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Starts the app's main screen, lets it locate, and opens the dating tab from the tab bar. */
	public static MainActivity openDatingTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		locate(main);
		// cityCode is static on MainActivity and reads 0755 once the fake fix has been resolved to
		// a city.
		TestServer.waitFor(() -> "0755".equals(MainActivity.cityCode));
		main.findViewById(R.id.main_tab_date).performClick();
		// The tab counts as ready once the list view inside refreshable_view has an adapter.
		TestServer.waitFor(() -> main.findViewById(R.id.refreshable_view) != null
				&& ((ListView) main.findViewById(R.id.refreshable_view).findViewById(R.id.list_view)).getAdapter() != null);
		return main;
	}

	/**
	 * Returns the themes of the adapter's dates in shown order, or an empty list when no adapter
	 * exists yet, so it can be polled before the tab loads.
	 */
	public static List<String> themes() {
		List<String> out = new ArrayList<String>();
		if (DateCarListFragment.listAdapter != null)
			for (ReleaseCar car : DateCarListFragment.listAdapter.getData())
				out.add(car.getTheme());
		return out;
	}

	private static String postDate(String sex, String usertype, String areaCode, String theme) throws Exception {
		String mobile = TestServer.newMobile();
		// Each date comes from a new user whose sex and usertype are set at registration. The post
		// always carries the same coordinates, so only areaCode sets its city.
		TestServer.register(mobile, "123456", "发布者", "sex", sex, "usertype", usertype);
		TestServer.post("tactivity/new", "mobile", mobile, "dateObjective", theme, "remark", "准时", "areaCode",
				areaCode, "lat", "39.9", "lon", "116.4");
		return theme;
	}

	@Test
	public void postedDateIsOnTopOfTheList() throws Exception {
		// Another user's date is posted first, so the new date must come before an existing one
		// rather than be the only entry.
		postDate("1", "0", "0755", "别人的约会" + TestServer.newMobile());
		main = openDatingTab();
		main.findViewById(R.id.add_car).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ReleaseDateUserActivity.class.getName(), intent.getComponent().getClassName());
		ReleaseDateUserActivity release = Robolectric.buildActivity(ReleaseDateUserActivity.class, intent).setup().get();
		locate(release);

		EditText theme = (EditText) release.findViewById(R.id.theme);
		EditText require = (EditText) release.findViewById(R.id.require);
		release.findViewById(R.id.ok).performClick();
		// An empty theme is refused first, then an empty requirement, each with its own toast; the
		// screen finishes only when both are filled.
		assertEquals("请输入主题！", ShadowToast.getTextOfLatestToast());
		// The fresh mobile appended to the theme keeps it unique among dates already on the
		// server.
		String mine = "周末去海边" + TestServer.newMobile();
		theme.setText(mine);
		release.findViewById(R.id.ok).performClick();
		assertEquals("请输入要求！", ShadowToast.getTextOfLatestToast());
		require.setText("不迟到");
		release.findViewById(R.id.ok).performClick();
		TestServer.waitFor(release::isFinishing);

		TestServer.waitFor(() -> mine.equals(themes().get(0)));
	}

	@Test
	public void listIsFilteredBySexCarAndCity() throws Exception {
		String woman = postDate("0", "0", "010", "她的约会" + TestServer.newMobile());
		String owner = postDate("1", "2", "010", "车主的约会" + TestServer.newMobile());
		String elsewhere = postDate("0", "0", "021", "上海的约会" + TestServer.newMobile());
		main = openDatingTab();
		assertFalse(themes().contains(woman)); // 默认只看本市（深圳）

		// 女，北京
		main.findViewById(R.id.shoose).performClick();
		// The filter controls are static fields of FilterPopupWindow, reachable once the filter
		// button has shown it.
		FilterPopupWindow.femaleText.performClick();
		FilterPopupWindow.instance.getContentView().findViewById(R.id.city_relative).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChangeCityActivity.class.getName(), intent.getComponent().getClassName());
		Activity cities = Robolectric.buildActivity(ChangeCityActivity.class, intent).setup().get();
		((EditText) cities.findViewById(R.id.search_city)).setText("北京");
		ListView cityList = (ListView) cities.findViewById(R.id.search_list);
		// Picks the first search result for the typed city; the city screen finishes and the
		// popup's city text changes to the chosen name.
		cityList.performItemClick(null, 0, 0);
		assertTrue(cities.isFinishing());
		TestServer.waitFor(() -> "北京".equals(FilterPopupWindow.cityText.getText().toString()));
		FilterPopupWindow.okImage.performClick();
		// With female and Beijing chosen, the woman's date shows, while the owner's (sex 1) and
		// the one in area 021 do not.
		TestServer.waitFor(() -> themes().contains(woman));
		assertFalse(themes().contains(owner));
		assertFalse(themes().contains(elsewhere));

		// 有车，不限性别
		main.findViewById(R.id.shoose).performClick();
		FilterPopupWindow.unlimitedSexText.performClick();
		FilterPopupWindow.haveCarText.performClick();
		FilterPopupWindow.okImage.performClick();
		// With have-car and any sex, the owner's date (usertype 2) shows and the woman's (usertype
		// 0) does not.
		TestServer.waitFor(() -> themes().contains(owner));
		assertFalse(themes().contains(woman));
	}
}
