/*
 * Binds RegisterInfoActivity to the message service. On connect it stores the service taken from
 * the ServiceBinder and registers the activity as its callback. On disconnect it unregisters the
 * callback and clears the reference.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;

class RegisterInfoServiceConnection implements ServiceConnection {

	final RegisterInfoActivity activity;

	RegisterInfoServiceConnection(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.messageService = ((ServiceBinder) service).getService();
		activity.messageService.registerCallback(activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.messageService.unregisterCallback();
		activity.messageService = null;
	}
}
