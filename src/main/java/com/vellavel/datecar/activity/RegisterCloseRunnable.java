package com.vellavel.datecar.activity;

import android.content.Intent;

class RegisterCloseRunnable implements Runnable {

	final LoginActivity activity;

	RegisterCloseRunnable(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setAction("com.vellavel.datecar.register.close");
		activity.sendBroadcast(intent);
		
		activity.mHandler.sendEmptyMessage(1);
	}

}
