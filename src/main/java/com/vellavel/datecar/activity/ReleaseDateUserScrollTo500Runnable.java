/*
 * Scrolls the activity's scrollView to x = 0, y = 500 pixels when run.
 */
package com.vellavel.datecar.activity;

class ReleaseDateUserScrollTo500Runnable implements Runnable {

	final ReleaseDateUserActivity activity;

	ReleaseDateUserScrollTo500Runnable(ReleaseDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 500);
	}

}
