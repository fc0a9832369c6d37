package com.vellavel.datecar.activity;

class ResetFlagRunnable implements Runnable {

	final MainActivity activity;

	ResetFlagRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.enabled = false;
	}

}
