package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginFinishReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	public LoginFinishReceiver(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handled = true;
		activity.finish();
	}

}
