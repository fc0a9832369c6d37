/*
 * Runnable that scrolls the activity's scrollView to a vertical offset of 650 pixels, keeping x at
 * 0.
 */
package com.vellavel.datecar.activity;

class RegisterScrollTo650Runnable implements Runnable {

	final RegisterActivity1 activity;

	RegisterScrollTo650Runnable(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 650);
	}
}
