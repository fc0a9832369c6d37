/*
 * Broadcast receiver that finishes the RegisterActivity1 it was created with on any broadcast it
 * receives, ignoring the intent's contents.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RegisterFinishReceiver extends BroadcastReceiver {

	final RegisterActivity1 activity;

	public RegisterFinishReceiver(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
