/*
 * On every timer tick, it posts a VoiceProgressRunnable to the UI thread and then increments
 * activity.voiceSeconds on the timer thread, logging the new value.
 */
package com.vellavel.datecar.activity;

import android.util.Log;

import java.util.TimerTask;

class VoiceTimerTask extends TimerTask {
	final CommentDateUserActivity activity;

	VoiceTimerTask(CommentDateUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new VoiceProgressRunnable(this));
		activity.voiceSeconds++;
		Log.d("ChatActivity", activity.voiceSeconds + "");
		System.out.println(activity.voiceSeconds);
	}
}
