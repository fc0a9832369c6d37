/*
 * Checks where SplashActivity sends users. A first launch goes through MainActivity to the guide
 * and then to login. A saved sign-in goes through LoginActivity to MainActivity, where the chat
 * service logs in. At each step, next advances the main looper and reads the activity that was
 * started, and the test then builds that activity from the intent.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.service.MessageService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The start: SplashActivity and the screen it leads each user to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<MessageService> service;

	@Before
	public void bindChatService() {
		service = TestServer.bindMessageService();
	}

	@After
	public void tearDown() {
		service.destroy();
	}

	/**
	 * Idles the main looper for two seconds of fake time so that delayed starts run before the
	 * next started activity is read; the result is null if nothing was started.
	 */
	static Intent next(Activity from) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void newUserSeesTheGuideThenLogin() {
		Intent main = next(Robolectric.setupActivity(SplashActivity.class));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		Intent guide = next(Robolectric.buildActivity(MainActivity.class, main).setup().get());
		GuideActivity pages = RegisterTest.open(GuideActivity.class, guide);
		((ViewPager) pages.findViewById(R.id.viewpager)).setCurrentItem(3);
		pages.findViewById(R.id.login_bn).performClick();
		assertEquals(LoginActivity.class.getName(), next(pages).getComponent().getClassName());
		// After the guide, the first-launch flag in first_pref is stored as false; the default of
		// true makes the check fail if the key was never written.
		assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
	}

	@Test
	public void savedLoginGoesThroughLoginToMain() throws Exception {
		String mobile = TestServer.newMobile();
		TestServer.register(mobile, "abc123", "老张");
		// With credentials saved, the splash goes to LoginActivity instead of the guide.
		TestServer.signIn(app, mobile, "abc123");
		Intent login = next(Robolectric.setupActivity(SplashActivity.class));
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Intent main = next(Robolectric.buildActivity(LoginActivity.class, login).setup().get());
		RegisterTest.open(MainActivity.class, main);
		// Reaching MainActivity is not enough: the chat service must also finish logging in.
		TestServer.waitFor(() -> service.get().isAuthenticated());
	}
}
