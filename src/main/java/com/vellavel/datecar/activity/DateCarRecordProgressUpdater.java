/*
 * Runs on the UI thread for each tick of DateCarRecordTimerTask, showing the elapsed seconds as,
 * for example, 12" and moving the progress bar on by one.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class DateCarRecordProgressUpdater implements Runnable {
	
	final DateCarRecordTimerTask recordTimerTask;
	
	DateCarRecordProgressUpdater(DateCarRecordTimerTask recordTimerTask) {
		this.recordTimerTask = recordTimerTask;
	}
	
	@Override
	public void run() {
		recordTimerTask.activity.voiceTimeText.setText(new StringBuilder().append(recordTimerTask.activity.voiceSeconds).append("\"").toString());
		recordTimerTask.activity.voiceProgress.incrementProgressBy(1);
		recordTimerTask.activity.setProgress(recordTimerTask.activity.voiceProgress.getProgress());
		// Caps a recording at 60 seconds: once voiceSeconds reaches 60, the timer is cancelled,
		// voice state is reset and the recording UI is hidden.
		if(recordTimerTask.activity.voiceSeconds >= 60) {
			recordTimerTask.activity.voiceTimer.cancel();
			recordTimerTask.activity.resetVoiceState();
			recordTimerTask.activity.voiceRecordingLayout.setVisibility(View.GONE);
			recordTimerTask.activity.voiceProgress.setVisibility(View.GONE);
		}
	}
}
