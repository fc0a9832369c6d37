package com.vellavel.datecar.activity;

import android.widget.Toast;

/**
 * 定位失败，提示并关闭加载框
 */
class LocationFailRunnable implements Runnable {

	final LocationActivity activity;

	LocationFailRunnable(LocationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "定位失败，请检查网络是否畅通", Toast.LENGTH_SHORT).show();
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

}
