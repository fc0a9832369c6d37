/*
 * Links CarInfoActivity to the message service. On connect it unwraps the service from
 * ServiceBinder and registers the activity as its callback; on disconnect it unregisters and
 * clears the reference.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;

/**
 * 服务连接
 * 
 */
class CarInfoServiceConnection implements ServiceConnection{
	final CarInfoActivity activity;
	
	CarInfoServiceConnection(CarInfoActivity activity){
		this.activity = activity;
	}

	/**
	 * 连接
	 */
	public void onServiceConnected(ComponentName name, IBinder iBinder) {
		// The cast requires the bound service to return a ServiceBinder; any other IBinder throws
		// ClassCastException.
		activity.messageService = ((ServiceBinder) iBinder).getService();
		activity.messageService.registerCallback(activity);
	}

	/**
	 * 断开连接
	 */
	public void onServiceDisconnected(ComponentName name) {
		activity.messageService.unregisterCallback();
		activity.messageService = null;
	}
}
