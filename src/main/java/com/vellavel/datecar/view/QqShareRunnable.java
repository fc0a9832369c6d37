/*
 * Passes the stored activity, this bundle and a new QqShareListener to SharePopupWindow's qqShare
 * object; shareToQq runs it on a new thread.
 */
package com.vellavel.datecar.view;

import android.os.Bundle;

class QqShareRunnable implements Runnable {
	private final Bundle extras;

	QqShareRunnable(Bundle paramBundle) {
		this.extras = paramBundle;
	}

	public void run() {
		SharePopupWindow.qqShare.a(SharePopupWindow.activity, this.extras, new QqShareListener(this));
	}
}
