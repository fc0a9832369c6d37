/*
 * Connection for BaseActivity's service binding. On connect it stores the service from the
 * ServiceBinder in messageService; on disconnect it calls unregisterCallback on that service and
 * sets the field to null.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;

class ServiceBindingConnection implements ServiceConnection {

	final BaseActivity connection;

	ServiceBindingConnection(BaseActivity connection) {
		this.connection = connection;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		connection.messageService = ((ServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		connection.messageService.unregisterCallback();
		connection.messageService = null;
	}
}
