package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;
import com.vellavel.datecar.util.PreferenceUtil;

/**
 * 关联service，并登录
 */
class MainServiceConnection implements ServiceConnection {

	final MainActivity activity;

	MainServiceConnection(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		MainActivity.messageService3 = ((ServiceBinder) service).getService();
		MainActivity.messageService = MainActivity.messageService3;
		if (!MainActivity.messageService3.isConnected()) {
			String account = PreferenceUtil.getString(activity, "account", "");
			String password = PreferenceUtil.getString(activity, "password", "");
			MainActivity.messageService3.login(account, password);
			
			activity.updateLastLogin();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MainActivity.messageService3.unregisterCallback();
		MainActivity.messageService3 = null;
	}

}
