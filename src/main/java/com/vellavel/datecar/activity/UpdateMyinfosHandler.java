/*
 * Message handler for UpdateMyinfosActivity. After the default dispatch, a message whose what is 1
 * loads the user icons for the account stored in preferences; any other value does nothing.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.util.PreferenceUtil;

class UpdateMyinfosHandler extends Handler{
	final UpdateMyinfosActivity activity;
	UpdateMyinfosHandler(UpdateMyinfosActivity activity){
		this.activity=activity;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// The account is read for every message, including ones the switch ignores, and defaults
		// to "" when none is stored.
		String account = PreferenceUtil.getString(activity, "account","");
		switch (msg.what) {
			case 1:
				activity.loadUserIcons(account); 
			break;
			default:
				break;
		}
	}
}
