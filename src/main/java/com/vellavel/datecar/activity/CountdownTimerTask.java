/*
 * A timer task that, on each run, posts a tick runnable to the UI thread while
 * SmsCodeActivity.countdownSeconds is positive, and a finish runnable once it is not. It then
 * decrements the counter on the timer thread.
 */
package com.vellavel.datecar.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final SmsCodeActivity activity;

    CountdownTimerTask(final SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds > 0) {
            activity.runOnUiThread(new CountdownTickRunnable(this));
        } else {
            activity.runOnUiThread(new CountdownFinishRunnable(this));
        }
        activity.countdownSeconds--;
    }
}
