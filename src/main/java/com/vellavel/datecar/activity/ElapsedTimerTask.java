/*
 * Timer task that counts voice recording seconds. Each run posts a CountdownUiUpdater to the UI
 * thread, then increments voiceSeconds and prints it.
 */
package com.vellavel.datecar.activity;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {
    final FindCarOwnerActivity activity;

    ElapsedTimerTask(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownUiUpdater(this));
        activity.voiceSeconds++;
        System.out.println(activity.voiceSeconds);
    }
}
