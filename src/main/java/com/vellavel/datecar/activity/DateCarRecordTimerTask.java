/*
 * Timer tick for a voice recording: each run queues a DateCarRecordProgressUpdater on the UI
 * thread and then adds one second to the activity's voiceSeconds.
 */
package com.vellavel.datecar.activity;

import android.util.Log;

import java.util.TimerTask;

class DateCarRecordTimerTask extends TimerTask {
	
	final CommentDateCarActivity activity;
	
	DateCarRecordTimerTask(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new DateCarRecordProgressUpdater(this));
		activity.voiceSeconds++;
		Log.d("CommentDateCarActivity", activity.voiceSeconds + "");
		System.out.println(activity.voiceSeconds);
	};
}
