/*
 * Runs on the UI thread to show the remaining seconds plus a fixed suffix on the get-code text, so
 * a countdown of 42 shows "42秒重新获取".
 */
package com.vellavel.datecar.activity;

class CountdownTextUpdater implements Runnable {
    final CodeCountdownTimerTask task;

    CountdownTextUpdater(CodeCountdownTimerTask codeCountdownTimerTask) {
        this.task = codeCountdownTimerTask;
    }

    @Override
    public void run() {
        task.activity.getSmsCodeText.setText(new StringBuilder(String.valueOf(task.activity.countdown)).append("秒重新获取").toString());
    }
}
