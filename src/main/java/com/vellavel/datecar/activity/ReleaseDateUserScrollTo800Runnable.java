/*
 * Scrolls the activity's scrollView to x = 0, y = 800 pixels when run.
 */
package com.vellavel.datecar.activity;

class ReleaseDateUserScrollTo800Runnable implements Runnable {

	final ReleaseDateUserActivity activity;

	ReleaseDateUserScrollTo800Runnable(ReleaseDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 800);
	}

}
