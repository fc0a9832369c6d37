/*
 * Message handler that reloads photos for the saved account: what 1 reloads the user icons, what 2
 * reloads the car icons, and other values are ignored.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.util.PreferenceUtil;

/**
 * 根据消息加载头像或车辆照片
 * 
 */
class UpdateMyinfoHandler extends Handler {
	final UpdateMyinfoActivity activity;
	UpdateMyinfoHandler(final UpdateMyinfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void dispatchMessage(final Message msg) {
		// super.dispatchMessage still runs the normal handling first. The account defaults to an
		// empty string when none is saved.
		super.dispatchMessage(msg);
		final String account = PreferenceUtil.getString(activity,
				"account", "");
		switch (msg.what) {
		case 1:
			activity.loadUserIcons(account);
			break;
		case 2:
			activity.loadCarIcons(account);
			break;
		default:
			break;
		}
	}
}
