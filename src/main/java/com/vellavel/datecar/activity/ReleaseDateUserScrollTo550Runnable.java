/*
 * Scrolls the activity's scrollView to x = 0, y = 550 pixels when run.
 */
package com.vellavel.datecar.activity;

class ReleaseDateUserScrollTo550Runnable implements Runnable {

	final ReleaseDateUserActivity activity;

	ReleaseDateUserScrollTo550Runnable(ReleaseDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 550);
	}

}
