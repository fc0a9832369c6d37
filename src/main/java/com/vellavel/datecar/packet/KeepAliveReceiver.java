/*
 * Broadcast receiver that asks MessageDao to send a ping for any intent it receives, but only
 * while the shared connection is authenticated. Otherwise it does nothing.
 */
package com.vellavel.datecar.packet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class KeepAliveReceiver extends BroadcastReceiver {

	final MessageDao messageDao;

	KeepAliveReceiver(MessageDao messageDao) {
		this.messageDao = messageDao;
	}

	@Override
	public void onReceive(Context ctx, Intent i) {
		if (this.messageDao.connection.isAuthenticated()) {
			this.messageDao.sendPing();
		}
	}

}
