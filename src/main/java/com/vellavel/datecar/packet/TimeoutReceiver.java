/*
 * Broadcast receiver that, for any intent, first reports a connection failure with a fixed message
 * to the service and then lets MessageDao handle the timeout.
 */
package com.vellavel.datecar.packet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeoutReceiver extends BroadcastReceiver {

	final MessageDao messageDao;

	TimeoutReceiver(MessageDao messageDao) {
		this.messageDao = messageDao;
	}

	public void onReceive(final Context ctx, Intent i) {
		this.messageDao.service.postConnectionFailed("连接超时");
		this.messageDao.handleTimeout();
	}

}
