/*
 * Dispatches message codes for DateCarListFragment. Code 4 rebuilds the list view, and 5 ends a
 * pull-to-refresh and shows a network error toast. Code 6 shows the same toast and hides the
 * load-more footer. Codes 10 and 11 call fetchCars with 0 and 1. Any other code is ignored.
 */
package com.vellavel.datecar.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class MainHandler extends Handler {

	final DateCarListFragment activity;

	MainHandler(DateCarListFragment fragment) {
		this.activity = fragment;
	}

	@Override
	public void handleMessage(Message message) {

		switch (message.what) {
		case 4:
			activity.setupListView();
			break;
		case 5:
			if (activity.refreshableView != null) {
				activity.refreshableView.finishRefresh();
			}

			Toast.makeText(activity.context, "网络连接失败", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity.context, "网络连接失败", Toast.LENGTH_SHORT).show();
			activity.footerProgress.setVisibility(View.GONE);
			activity.loadMoreText.setVisibility(View.GONE);
			break;
		case 10:
			activity.fetchCars(0);
			break;
		case 11:
			activity.fetchCars(1);
			break;
		}
	}
}
