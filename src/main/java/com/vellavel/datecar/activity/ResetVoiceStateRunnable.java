/*
 * Wraps activity.resetVoiceState() as a Runnable so it can be posted to a Handler or run on the UI
 * thread later.
 */
package com.vellavel.datecar.activity;

class ResetVoiceStateRunnable implements Runnable {
	
	final CommentDateCarActivity activity;
	
	ResetVoiceStateRunnable(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.resetVoiceState();
	}
	
}
