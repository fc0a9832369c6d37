/*
 * Runs on its own thread. After about 3 s it sends the other party's mobile to the fragment's
 * overlayHandler as message 5, under the "mobile" key. An interrupt skips the send.
 */
package com.vellavel.datecar.map;

import android.os.Bundle;
import android.os.Message;

import com.vellavel.datecar.entity.MessageStatus;

class MobileMessageTask implements Runnable {
	final StatusResponseHandler owner;
	private final MessageStatus status;

	MobileMessageTask(StatusResponseHandler owner, MessageStatus status) {
		this.owner = owner;
		this.status = status;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("mobile", status.getEachOtherMobile());
			msg.what = 5;
			msg.setData(data);
			owner.fragment.overlayHandler.sendMessage(msg);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
}
