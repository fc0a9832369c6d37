/*
 * Robolectric tests of the nearby tab of the main screen, run against the shared TestServer.
 * userAt registers a user and places them by posting a position to getPhotos. openNearby signs a
 * user in, sets MainActivity's static position and builds the activity on tab 1, then returns the
 * fragment found in main_content. Each test first waits for the server's answer for its own
 * position, then clicks the sex filter, the list/grid switch or a grid cell. It checks the
 * fragment's nearPersons list and its two adapters.
 */
package com.vellavel.datecar.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nearby tab (MainActivity tab 1): people near the user's position, as a list or a grid, filtered by sex. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

	/** A user who last reported the given position (getPhotos records the caller's position). */
	static String userAt(String nickname, String sex, String lat, String lon) throws Exception {
		// The password given here has to match the one openNearby signs in with, or the sign-in
		// there fails.
		String mobile = TestServer.newMobile();
		TestServer.register(mobile, "abc123", nickname, "sex", sex, "birthday", "1992-05-01");
		// The lat/lon sent with getPhotos becomes the user's last known position, so later nearby
		// queries from other users can find this one.
		TestServer.post("tuser/getPhotos", "mobile", mobile, "lat", lat, "lon", lon);
		return mobile;
	}

	/** The nearby tab of the main screen, for the signed-in user me at the given position. */
	private static NearbyFragment openNearby(String me, double latitude, double longitude) throws Exception {
		// The user is signed in and the chat service is bound before the activity exists, so the
		// screen starts up already authenticated.
		TestServer.signIn(RuntimeEnvironment.getApplication(), me, "abc123");
		TestServer.bindMessageService();
		// The static position is set before the build, because setup() runs create through resume
		// in one call and anything read during creation already sees these values.
		MainActivity.latitude = latitude;
		MainActivity.longitude = longitude;
		// The "tab" extra 1 makes MainActivity put the nearby tab in main_content. The cast below
		// assumes that fragment is a NearbyFragment.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
		return (NearbyFragment) main.getFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void nearbyPeopleFilteredBySex() throws Exception {
		// The three users sit 0.001° apart in both latitude and longitude from me, so sorting by
		// distance puts her first and him second.
		String me = userAt("我", "1", "46.101", "85.301");
		String her = userAt("小红", "0", "46.102", "85.302");
		String him = userAt("小明", "1", "46.103", "85.303");
		NearbyFragment nearby = openNearby(me, 46.101, 85.301);
		// the offline cache may show the last people first; wait for this position's answer
		TestServer.waitFor(() -> nearby.listAdapter != null && nearby.listAdapter.getCount() == 2
				&& her.equals(nearby.nearPersons.get(0).getMobile()));
		assertEquals(him, nearby.nearPersons.get(1).getMobile());

		// This opens the filter and picks female. Only her ("0") matches, so the list count drops
		// from 2 to 1 once the filtered answer arrives.
		nearby.rootView.findViewById(R.id.shoose).performClick();
		nearby.rootView.findViewById(R.id.female_text).performClick();
		TestServer.waitFor(() -> nearby.listAdapter.getCount() == 1);
		// This switches to the grid. The grid shows the same filtered people, so it also holds
		// exactly one cell.
		nearby.rootView.findViewById(R.id.select_show_way).performClick();
		assertEquals(1, nearby.gridAdapter.getCount());
		// Clicking grid cell 0 opens FriendInfosActivity. The tapped person is passed as the
		// serializable "roster" extra.
		nearby.photoGrid.performItemClick(null, 0, 0);
		Intent profile = shadowOf(nearby.getActivity()).getNextStartedActivity();
		assertEquals(FriendInfosActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(her, ((UserInfo) profile.getSerializableExtra("roster")).getMobile());
	}

	@Test
	public void gridShowsCarOwnersBrandLogo() throws Exception {
		String me = userAt("我", "1", "41.201", "80.501");
		String walker = userAt("步行者", "0", "41.202", "80.502");
		// The owner is registered with usertype 2 and brandId 1 and no sex. He is placed 0.001°
		// beyond the walker, so he sorts second.
		String owner = TestServer.newMobile();
		TestServer.register(owner, "abc123", "车主", "usertype", "2", "brandId", "1");
		TestServer.post("tuser/getPhotos", "mobile", owner, "lat", "41.203", "lon", "80.503");
		NearbyFragment nearby = openNearby(me, 41.201, 80.501);
		TestServer.waitFor(() -> nearby.listAdapter != null && nearby.listAdapter.getCount() == 2
				&& walker.equals(nearby.nearPersons.get(0).getMobile()));
		nearby.rootView.findViewById(R.id.select_show_way).performClick();
		assertEquals(owner, nearby.nearPersons.get(1).getMobile());

		// The walker has no brand, so car_brand is GONE. The owner's brandId 1 must load
		// R.drawable.brand_1 into the visible logo.
		View walkerCell = nearby.gridAdapter.getView(0, null, nearby.photoGrid);
		assertEquals(View.GONE, walkerCell.findViewById(R.id.car_brand).getVisibility());
		ImageView logo = (ImageView) nearby.gridAdapter.getView(1, null, nearby.photoGrid).findViewById(R.id.car_brand);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(R.drawable.brand_1, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aFullPageKeepsItsThirtyPeopleAfterGridAndBackToList() throws Exception {
		String me = userAt("我", "1", "36.601", "101.701");
		List<String> people = new ArrayList<String>();
		for (int i = 0; i < 30; i++)
			people.add(userAt("路人" + i, "0", "36.6" + (10 + i), "101.702"));
		NearbyFragment nearby = openNearby(me, 36.601, 101.701);
		TestServer.waitFor(() -> nearby.listAdapter != null && nearby.listAdapter.getCount() == 30
				&& people.contains(nearby.nearPersons.get(0).getMobile()));
		// Two clicks go grid then back to list. The round trip must leave all 30 rows in the list
		// adapter.
		nearby.rootView.findViewById(R.id.select_show_way).performClick();
		nearby.rootView.findViewById(R.id.select_show_way).performClick();
		assertEquals(30, nearby.listAdapter.getCount());
	}
}
