/*
 * Reads the recorder amplitude, sets the level icon from it, and reposts levelRunnable to
 * mainHandler after 300 ms; removing that callback stops the loop.
 */
package com.vellavel.datecar.activity;

class SoundLevelUpdater implements Runnable {
	
	final CommentDateCarActivity activity;
	
	SoundLevelUpdater(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		double amp = activity.voiceRecorder.getAmplitude();
		activity.setVoiceLevelIcon(amp);
		activity.mainHandler.postDelayed(activity.levelRunnable, 300);
	}
}
