/*
 * Message handler for the friend profile screen. It fetches the shown user's icons for what 1 and
 * their car icons for what 2, using the mobile from userInfo.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

class MobileMessageHandler extends Handler {

	final FriendInfosActivity activity;

	MobileMessageHandler(FriendInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// userInfo must be set before any message arrives, since its mobile is read for every
		// message, even ignored codes.
		String mobil2 = activity.userInfo.getMobile();
		switch (msg.what) {
		case 1:
			activity.fetchUserIcons(mobil2);
			break;
		case 2:
			activity.fetchCarIcons(mobil2);
			break;
		}

	}

}
