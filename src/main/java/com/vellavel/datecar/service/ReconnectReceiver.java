package com.vellavel.datecar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellavel.datecar.util.PreferenceUtil;

/**
 * A receiver for reconnect intents.
 * <p>
 * If reconnecting is enabled and the service is disconnected, we attempt a
 * reconnection with the saved account and password.
 */
class ReconnectReceiver extends BroadcastReceiver {
	
	private final MessageService service;

	ReconnectReceiver(MessageService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		com.nostra13.universalimageloader.utils.L.d("Alarm received.", new Object[0]);

		// 是否要重新连接
		boolean reconnect = PreferenceUtil.getBoolean(service, "reconnect", true);

		if (!reconnect) {
			return;
		}

		// Any state other than -1 ends here, so only -1 leads on to a login attempt.
		if (service.connectionState != -1) {
			// We no longer need to reconnect. Abort the reconnection sequence.
			com.nostra13.universalimageloader.utils.L.d("Reconnect attempt aborted: we are connected again!", new Object[0]);
			return;
		}

		// Missing values default to empty strings. The check below then skips login if either one
		// is empty.
		String account = PreferenceUtil.getString(service, "account", "");
		String password = PreferenceUtil.getString(service, "password", "");

		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			// Logs in again with the saved account and password.
			service.login(account, password);
		} else {
			com.nostra13.universalimageloader.utils.L.d("account = null || password = null", new Object[0]);
		}

	}

}
