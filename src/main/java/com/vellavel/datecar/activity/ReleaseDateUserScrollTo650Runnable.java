/*
 * Scrolls the activity's scrollView to x = 0, y = 650 pixels when run.
 */
package com.vellavel.datecar.activity;

class ReleaseDateUserScrollTo650Runnable implements Runnable {

	final ReleaseDateUserActivity activity;

	ReleaseDateUserScrollTo650Runnable(ReleaseDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 650);
	}

}
