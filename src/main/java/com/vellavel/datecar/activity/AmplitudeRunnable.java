/*
 * Reads the recorder amplitude, updates the level icon and reposts activity.voiceRunnable after
 * 300 ms, so the meter keeps refreshing until that runnable is removed.
 */
package com.vellavel.datecar.activity;

class AmplitudeRunnable implements Runnable {
	final CommentDateUserActivity activity;

	AmplitudeRunnable(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		double amplitude = activity.voiceRecorder.getAmplitude();
		activity.setVoiceLevelIcon(amplitude);
		activity.uiHandler.postDelayed(activity.voiceRunnable, 300L);
	}
}
