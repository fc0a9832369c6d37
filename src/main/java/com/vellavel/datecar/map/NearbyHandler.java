/*
 * Maps message codes from the fragment's tasks and listeners to fragment actions on this handler's
 * thread: 4 binds list and grid, 10 runs the first page load, 11 reloads page 1.
 */
package com.vellavel.datecar.map;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.util.UserInfoDao;

class NearbyHandler extends Handler {

	final NearbyFragment nearbyFragment;

	NearbyHandler(NearbyFragment fragment) {
		this.nearbyFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			nearbyFragment.bindListAndGrid();
			break;
		// Codes 5 and 6 are handled identically: end whichever pull-to-refresh matches viewMode
		// and show a network-failure toast.
		case 5:
			if (nearbyFragment.viewMode == 2) {
				if (nearbyFragment.gridRefreshView != null) {
					nearbyFragment.gridRefreshView.finishRefresh();
				}
			}
			if (nearbyFragment.viewMode == 1) {
				if (nearbyFragment.listRefreshView != null) {
					nearbyFragment.listRefreshView.finishRefresh();
				}
			}
			UserInfoDao
					.showToast(NearbyFragment.appContext, "网络连接失败");
			break;
		case 6:
			if (nearbyFragment.viewMode == 2) {
				if (nearbyFragment.gridRefreshView != null) {
					nearbyFragment.gridRefreshView.finishRefresh();
				}
			}
			if (nearbyFragment.viewMode == 1) {
				if (nearbyFragment.listRefreshView != null) {
					nearbyFragment.listRefreshView.finishRefresh();
				}
			}

			UserInfoDao
					.showToast(NearbyFragment.appContext, "网络连接失败");
			break;
		case 10:
			nearbyFragment.loadPage(0);
			break;
		case 11:
			nearbyFragment.loadPage(1);
			break;
		}
	}
};
