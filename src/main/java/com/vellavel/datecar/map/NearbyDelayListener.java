/*
 * Pull-to-refresh callback for the list: hides the progress bar, sleeps 500 ms on the calling
 * thread, then posts code 11, which reloads page 1.
 */
package com.vellavel.datecar.map;

import android.view.View;

import com.vellavel.datecar.view.OnRefreshListener;

class NearbyDelayListener implements OnRefreshListener {

	final NearbyFragment fragment;

	NearbyDelayListener(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		try {
			fragment.progressBar.setVisibility(View.GONE);
			Thread.sleep(500);
			fragment.messageHandler.sendEmptyMessage(11);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
