/*
 * Waits about three seconds on its own thread, then hands the status to postStatus. Unlike
 * StatusDelayTask, an interrupted sleep still leads to the post.
 */
package com.vellavel.datecar.map;

import com.vellavel.datecar.entity.MessageStatus;

class StatusMessageTask implements Runnable {
	final StatusResponseHandler owner;
	private final MessageStatus status;

	StatusMessageTask(StatusResponseHandler owner, MessageStatus status) {
		this.owner = owner;
		this.status = status;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		owner.postStatus(status);
	}
}
