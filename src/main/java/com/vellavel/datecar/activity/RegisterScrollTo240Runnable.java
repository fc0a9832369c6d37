/*
 * Runnable that scrolls the activity's scrollView to a vertical offset of 240 pixels, keeping x at
 * 0.
 */
package com.vellavel.datecar.activity;

class RegisterScrollTo240Runnable implements Runnable {

	final RegisterActivity1 activity;

	RegisterScrollTo240Runnable(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 240);
	}
}
