package com.vellavel.datecar.map;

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
			owner.postStatus(status);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
}
