/*
 * Timer task for the SMS code countdown. While countdown is above 0, each tick posts the seconds
 * label to the UI thread; at 0 it posts the reset instead.
 */
package com.vellavel.datecar.activity;

import java.util.TimerTask;

class CodeCountdownTimerTask extends TimerTask {
    final ForgetPasswordActivity activity;

    CodeCountdownTimerTask(ForgetPasswordActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        if (activity.countdown > 0) {
            activity.runOnUiThread(new CountdownTextUpdater(this));
        } else {
            activity.runOnUiThread(new CountdownResetUpdater(this));
        }
        activity.countdown--;
    }
}
