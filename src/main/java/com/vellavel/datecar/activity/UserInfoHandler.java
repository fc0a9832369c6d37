/*
 * Routes messages for MyinfoActivity: what 1 loads user icons and what 2 loads car icons for the
 * saved account, and any other value does nothing.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.util.PreferenceUtil;

class UserInfoHandler extends Handler {

	final MyinfoActivity activity;

	UserInfoHandler(MyinfoActivity myinfoactivity) {
		super();
		activity = myinfoactivity;
	}

	public void dispatchMessage(Message message) {
		// The base dispatch runs first, so a message callback or handleMessage runs before the
		// load; the account is re-read each time and is empty if none is saved.
		super.dispatchMessage(message);
		String s = PreferenceUtil.getString(activity, "account", "");
		switch (message.what) {
		case 1:
			activity.loadUserIcons(s);
			break;

		case 2:
			activity.loadCarIcons(s);
			break;

		default:
			break;

		}
	}

}
