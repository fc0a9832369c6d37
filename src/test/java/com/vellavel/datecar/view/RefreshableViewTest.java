/*
 * Drives RefreshableView with synthetic touches sent to the ListView inside it, then checks the
 * header's top margin and how often the refresh listener ran. setUp builds the view in code,
 * installs a counting listener and lays it out at 480 by 800 pixels. pull sends a down, two moves
 * and an up, then idles the main looper so posted scrolling settles. A 40-pixel pull must not
 * refresh, a 400-pixel pull must refresh once and leave the header fully open, and finishRefresh
 * must hide it again.
 */
package com.vellavel.datecar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RefreshableViewTest {

	private RefreshableView refreshView;
	private ListView listView;
	private int refreshes;

	@Before
	public void setUp() {
		// Runs any AsyncTask the view starts inline on the test thread, so its work is done before
		// the assertions run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		refreshView = new RefreshableView(context, null);
		listView = new ListView(context);
		refreshView.addView(listView);
		// Called by hand because no inflater builds this view.
		refreshView.onFinishInflate();
		refreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}
		}, 0);
		refreshView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		refreshView.layout(0, 0, 480, 800);
	}

	@Test
	public void pullPastTheHeaderRefreshesAndShortPullOnlyScrollsBack() {
		pull(40);
		assertEquals(0, refreshes);
		// A 40-pixel pull is too short to refresh, so the header returns to its hidden top margin.
		assertEquals(refreshView.hideHeaderHeight, refreshView.headerLayoutParams.topMargin);

		pull(400);
		assertEquals(1, refreshes);
		assertEquals(0, refreshView.headerLayoutParams.topMargin);

		refreshView.finishRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(refreshView.hideHeaderHeight, refreshView.headerLayoutParams.topMargin);
		// Status 3 is the value the view must hold once the header has scrolled back after
		// finishRefresh.
		assertEquals(3, refreshView.currentStatus);
	}

	private void pull(int distance) {
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + distance);
		touch(MotionEvent.ACTION_MOVE, 100 + distance + 2);
		touch(MotionEvent.ACTION_UP, 100 + distance + 2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float y) {
		listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}
}
