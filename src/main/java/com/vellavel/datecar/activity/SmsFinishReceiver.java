/*
 * A broadcast receiver that finishes SmsCodeActivity whenever it receives a broadcast it is
 * registered for; the intent's contents are not read.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsFinishReceiver extends BroadcastReceiver {
    final SmsCodeActivity activity;

    public SmsFinishReceiver(final SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
