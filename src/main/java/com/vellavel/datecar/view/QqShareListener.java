/*
 * Turns each of the three Tencent SDK callbacks into a runnable posted to the UI thread of
 * SharePopupWindow's stored activity; only the error callback shows anything.
 */
package com.vellavel.datecar.view;

class QqShareListener implements com.tencent.tauth.b {
	final QqShareRunnable shareTask;

	QqShareListener(QqShareRunnable paramQqShareRunnable) {
		this.shareTask = paramQqShareRunnable;
	}

	public void a() {
		SharePopupWindow.activity.runOnUiThread(new CancelRunnable(this));
	}

	public void a(com.tencent.tauth.d error) {
		SharePopupWindow.activity.runOnUiThread(new ErrorToastRunnable(this));
	}

	public void a(Object paramObject) {
		SharePopupWindow.activity.runOnUiThread(new CompleteRunnable(this));
	}
}
