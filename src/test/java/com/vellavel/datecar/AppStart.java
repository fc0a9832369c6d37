package com.vellavel.datecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavel.datecar.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, for a person to try (README): mvn test -Dtest=AppStart [-Daccount=13900000001 -Dpassword=123456]
 * runs the launcher under Robolectric, follows the screens it opens and prints what each one shows.
 * With an account, it is registered on the backend stand-in and saved as a login first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		String account = System.getProperty("account", "");
		if (!account.isEmpty()) {
			String password = System.getProperty("password", "123456");
			TestServer.register(account, password, "试用");
			TestServer.signIn(RuntimeEnvironment.getApplication(), account, password);
		}
		TestServer.bindMessageService();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int screen = 0; screen < 4 && activity != null; screen++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			for (int i = 0; i < 40; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			print(activity);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "   ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
