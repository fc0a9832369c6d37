/*
 * Shows a long toast with a fixed message on the activity stored by SharePopupWindow;
 * QqShareListener posts it to the UI thread.
 */
package com.vellavel.datecar.view;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {
	final QqShareListener listener;

	ErrorToastRunnable(QqShareListener paramQqShareListener) {
		this.listener = paramQqShareListener;
	}

	public void run() {
		// The error details are not shown.
		Toast.makeText(SharePopupWindow.activity, "错误", Toast.LENGTH_LONG).show();
	}
}
