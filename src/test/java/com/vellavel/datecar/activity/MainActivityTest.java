/*
 * Drives MainActivity under Robolectric for a newly registered, signed-in user whose message
 * service is bound. start() does all of that setup before building the activity. The tab test
 * clicks each bottom tab and checks the visible fragment through shown(). The badge test sends the
 * app's own broadcasts. The release test changes the server's release record and restores it in a
 * finally block, so later tests see no forced update.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.map.DateCarListFragment;
import com.vellavel.datecar.map.MapFragment;
import com.vellavel.datecar.map.MyInfoFragment;
import com.vellavel.datecar.map.NearbyFragment;
import com.vellavel.datecar.map.RecentChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen: its five tabs, the unread badge and the receivers that switch tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Parallel to SCREENS: index i is both the tab number that getCurrentTab() reports and the
	 * position of the fragment class expected for that tab.
	 */
	private static final int[] TABS = { R.id.main_tab_date, R.id.main_tab_nearby, R.id.main_tab_map,
			R.id.main_tab_chat, R.id.main_tab_profile };
	private static final Class<?>[] SCREENS = { DateCarListFragment.class, NearbyFragment.class, MapFragment.class,
			RecentChatFragment.class, MyInfoFragment.class };

	/**
	 * Registration, sign-in and service binding all come before setup(), so the activity starts as
	 * a logged-in user.
	 */
	private MainActivity start() throws Exception {
		String mobile = TestServer.newMobile();
		TestServer.register(mobile, "abc123", "小王");
		TestServer.signIn(RuntimeEnvironment.getApplication(), mobile, "abc123");
		TestServer.bindMessageService();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the first fragment in the manager that is not hidden, or null when every fragment is
	 * hidden.
	 */
	private static Fragment shown(MainActivity main) {
		for (Fragment fragment : main.getFragmentManager().getFragments()) {
			if (!fragment.isHidden()) {
				return fragment;
			}
		}
		return null;
	}

	@Test
	public void eachTabShowsItsScreenAndTheProfileComesFromTheServer() throws Exception {
		MainActivity main = start();
		// The activity opens on tab 2, whose screen is MapFragment.
		assertEquals(2, main.getCurrentTab());
		for (int tab = 0; tab < TABS.length; tab++) {
			main.findViewById(TABS[tab]).performClick();
			// A tab click takes effect through queued main-thread work, so the looper is drained
			// before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tab, main.getCurrentTab());
			assertEquals(SCREENS[tab], shown(main).getClass());
		}
		// After the loop the last tab, 4, is showing, so this is MyInfoFragment's view; its
		// nickname arrives from the server later, hence the wait.
		View profile = shown(main).getView();
		TestServer.waitFor(() -> "小王".equals(((TextView) profile.findViewById(R.id.nick_name)).getText().toString()));
	}

	@Test
	public void newMessageRaisesTheBadgeAndOwnAvatarOpensTheProfileTab() throws Exception {
		MainActivity main = start();
		main.sendBroadcast(new Intent("chat.newmessage").putExtra("direction", 0));
		TestServer.waitFor(() -> main.unreadCountView.getVisibility() == View.VISIBLE);
		assertEquals("1", main.unreadCountView.getText().toString());

		main.sendBroadcast(new Intent("com.vellavel.my"));
		TestServer.waitFor(() -> main.getCurrentTab() == 4);
		assertTrue(shown(main) instanceof MyInfoFragment);
	}

	@Test
	public void aForcedReleaseLeavesOnlyTheUpdate() throws Exception {
		TestServer.operator("release", "versionNo", "2", "enforce", "1");
		try {
			start();
			TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertFalse(shadowOf(update).isCancelable());
			assertNull(update.getWindow().findViewById(R.id.btn_cancel));
			TextView ok = (TextView) update.getWindow().findViewById(R.id.btn_ok);
			ok.performClick();
			assertEquals("正在下载...", ok.getText().toString());
		} finally {
			// Puts the release record back to version 1, not enforced, even when an assertion
			// above failed.
			TestServer.operator("release", "versionNo", "1", "enforce", "0");
		}
	}
}
