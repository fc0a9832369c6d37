package com.vellavel.datecar.view;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {
	final QqShareListener listener;

	ErrorToastRunnable(QqShareListener paramQqShareListener) {
		this.listener = paramQqShareListener;
	}

	public void run() {
		// Duration 1 is Toast.LENGTH_LONG. The error details are not shown.
		Toast.makeText(SharePopupWindow.activity, "错误", 1).show();
	}
}
