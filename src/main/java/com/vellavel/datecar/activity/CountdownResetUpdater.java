/*
 * Runs on the UI thread once the SMS code countdown has run out. It re-enables the get-code text,
 * sets its retry label and highlight colour, and cancels the timer so no more ticks arrive.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.R;

class CountdownResetUpdater implements Runnable {
    final CodeCountdownTimerTask task;

    CountdownResetUpdater(CodeCountdownTimerTask codeCountdownTimerTask) {
        this.task = codeCountdownTimerTask;
    }

    @Override
    public void run() {
        task.activity.getSmsCodeText.setEnabled(true);
        task.activity.getSmsCodeText.setText("重新获取");
        task.activity.getSmsCodeText.setTextColor(task.activity.getResources().getColor(R.color.tab_onclick_color));
        if (task.activity.timer != null) {
            task.activity.timer.cancel();
        }
    }
}
