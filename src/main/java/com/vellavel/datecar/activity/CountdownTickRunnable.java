/*
 * Runs on the UI thread at each countdown tick. It shows the remaining seconds followed by a
 * resend label in the get-code view, coloured with date_car_item_place.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.R;

class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTickRunnable(final CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.getSmsCodeView.setText(task.activity.countdownSeconds + "秒重新获取");
        task.activity.getSmsCodeView.setTextColor(task.activity.getResources().getColor(R.color.date_car_item_place));
    }
}
