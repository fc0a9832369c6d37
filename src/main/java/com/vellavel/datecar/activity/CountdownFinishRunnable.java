/*
 * Runs on the UI thread when the SMS countdown runs out: it hides the get-code view, shows the
 * voice-code view and cancels the activity's timer so no further ticks are posted.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class CountdownFinishRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownFinishRunnable(final CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.getSmsCodeView.setVisibility(View.GONE);
        task.activity.voiceSmsCodeView.setVisibility(View.VISIBLE);
        if (task.activity.timer != null) {
            task.activity.timer.cancel();
        }
    }
}
