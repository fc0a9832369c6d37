/*
 * Wraps the activity's stopVoiceRecord in a Runnable, for handing to a handler or thread.
 */
package com.vellavel.datecar.activity;

class StopVoiceRecordRunnable implements Runnable {
	final CommentDateUserActivity activity;

	StopVoiceRecordRunnable(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopVoiceRecord();
	}
}
