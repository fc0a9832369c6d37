/*
 * Posted to the UI thread by QqShareListener's no-argument callback; run does nothing.
 */
package com.vellavel.datecar.view;

class CancelRunnable implements Runnable {
	final QqShareListener listener;

	CancelRunnable(QqShareListener paramQqShareListener) {
		this.listener = paramQqShareListener;
	}

	public void run() {
	}
}
