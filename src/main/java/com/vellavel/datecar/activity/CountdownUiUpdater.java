/*
 * Runs on the UI thread for each ElapsedTimerTask tick. It shows the elapsed seconds with a
 * trailing quote mark, advances the progress bar by one and copies that progress into the
 * activity.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class CountdownUiUpdater implements Runnable {
    final ElapsedTimerTask task;

    CountdownUiUpdater(ElapsedTimerTask elapsedTimerTask) {
        this.task = elapsedTimerTask;
    }

    @Override
    public void run() {
        this.task.activity.voiceTime.setText(new StringBuilder(String.valueOf(this.task.activity.voiceSeconds)).append("\"").toString());
        this.task.activity.voiceProgress.incrementProgressBy(1);
        this.task.activity.setProgress(this.task.activity.voiceProgress.getProgress());
        // The cap is 60 seconds: the timer is cancelled, recording stops, and the hint and
        // progress bar are hidden.
        if (this.task.activity.voiceSeconds >= 60) {
            this.task.activity.timer.cancel();
            this.task.activity.stopVoiceRecording();
            this.task.activity.recordingHint.setVisibility(View.GONE);
            this.task.activity.voiceProgress.setVisibility(View.GONE);
        }
    }
}
