package com.vellavel.datecar.map;

import com.vellavel.datecar.entity.MessageStatus;

/**
 * Calls addReleaseMessage after a 3 s sleep off the main thread; an interrupt skips the call.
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
			owner.fragment.addReleaseMessage(status);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
}
