/*
 * Routes messages for MyinfosActivity: only what 1 does anything, loading user icons for the saved
 * account.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.util.PreferenceUtil;

class UserInfosHandler extends Handler {

	final MyinfosActivity activity;

	UserInfosHandler(MyinfosActivity myinfosactivity) {
		super();
		activity = myinfosactivity;
	}

	public void dispatchMessage(Message message) {
		// The base dispatch runs first, and the account is re-read each time, giving an empty
		// string if none is saved.
		super.dispatchMessage(message);
		String s = PreferenceUtil.getString(activity, "account", "");
		switch (message.what) {
		case 1:
			activity.loadUserIcons(s);
			break;

		default:
			break;

		}
	}

}
