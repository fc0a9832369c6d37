/*
 * Checks that SlipButtons calls its toggle listener with the new state on each tap, a down then an
 * up at one point, but stays silent when the state is set through setStatus.
 */
package com.vellavel.datecar.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlipButtonsTest {

	@Test
	public void tapReportsTheNewStateAndSetStatusReportsNothing() {
		SlipButtons slip = new SlipButtons(RuntimeEnvironment.getApplication(), null);
		final List<Boolean> states = new ArrayList<Boolean>();
		slip.setOnToggleListener(new OnToggleListener() {
			@Override
			public void onToggle(boolean checked) {
				states.add(checked);
			}
		});
		slip.setStatus(true);
		tap(slip);
		assertEquals(false, slip.checked);
		tap(slip);
		// setStatus(true) added nothing, so the two taps alone give false then true.
		assertEquals(Arrays.asList(false, true), states);
	}

	private static void tap(SlipButtons slip) {
		slip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
