package com.vellavel.datecar.activity;

class ReloadRunnable2 implements Runnable {
	final CommentDateUserActivity activity;

	ReloadRunnable2(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Its only effect is stopping the current voice recording.
		activity.stopVoiceRecord();
	}
}
