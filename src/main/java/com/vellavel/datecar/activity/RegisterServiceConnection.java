/*
 * Stores the message service from the ServiceBinder in RegisterActivity1 on connect. Unlike the
 * register-info connection it registers no callback, yet on disconnect it still calls
 * unregisterCallback before clearing the reference.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;

class RegisterServiceConnection implements ServiceConnection {

	final RegisterActivity1 activity;

	RegisterServiceConnection(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.messageService = ((ServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.messageService.unregisterCallback();
		activity.messageService = null;
	}
}
