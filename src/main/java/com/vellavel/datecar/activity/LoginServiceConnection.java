package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;

/**
 * 绑定消息服务
 */
class LoginServiceConnection implements ServiceConnection {

	final LoginActivity activity;

	LoginServiceConnection(LoginActivity activity) {
		super();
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
