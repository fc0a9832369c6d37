package com.vellavel.datecar.map;

import android.os.Bundle;
import android.os.Message;

import com.vellavel.datecar.entity.MessageStatus;

/**
 * After a 3 s sleep off the main thread, posts the status to the overlay handler as message 6;
 * an interrupt skips the post.
 */
class StatusDelayTask implements Runnable {
	final StatusResponseHandler owner;
	private final MessageStatus status;

	StatusDelayTask(StatusResponseHandler owner, MessageStatus status) {
		this.owner = owner;
		this.status = status;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			Message msg = new Message();
			msg.what = 6;
			Bundle data = new Bundle();
			data.putSerializable("message_status", status);
			msg.setData(data);
			owner.fragment.overlayHandler.sendMessage(msg);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
}
