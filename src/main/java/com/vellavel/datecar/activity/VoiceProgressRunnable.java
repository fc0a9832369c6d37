/*
 * Runs on the UI thread each timer tick. It shows the elapsed seconds with a trailing quote mark
 * and advances the progress bar by one.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class VoiceProgressRunnable implements Runnable {
	final VoiceTimerTask task;

	VoiceProgressRunnable(VoiceTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.voiceTimeText.setText(task.activity.voiceSeconds + "\"");
		task.activity.voiceProgress.incrementProgressBy(1);
		task.activity.setProgress(task.activity.voiceProgress.getProgress());
		// At 60 seconds it cancels the timer, stops the recording and hides the recording views.
		if (task.activity.voiceSeconds >= 60) {
			task.activity.timer.cancel();
			task.activity.stopVoiceRecord();
			task.activity.voiceRecordingLayout.setVisibility(View.GONE);
			task.activity.voiceProgress.setVisibility(View.GONE);
		}
	}
}
