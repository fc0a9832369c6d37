/*
 * Posted to the UI thread by QqShareListener's Object callback; run does nothing.
 */
package com.vellavel.datecar.view;

class CompleteRunnable implements Runnable {
	final QqShareListener listener;

	CompleteRunnable(QqShareListener paramQqShareListener) {
		this.listener = paramQqShareListener;
	}

	public void run() {
	}
}
