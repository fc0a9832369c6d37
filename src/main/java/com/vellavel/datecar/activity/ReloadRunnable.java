package com.vellavel.datecar.activity;

/**
 * Only calls resetVoiceState, on whatever thread runs it.
 */
class ReloadRunnable implements Runnable {
	
	final CommentDateCarActivity activity;
	
	ReloadRunnable(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.resetVoiceState();
	}
	
}
