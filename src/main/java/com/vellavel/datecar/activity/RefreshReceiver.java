/*
 * Broadcast receiver that ignores the intent's contents. On every broadcast it receives, it asks
 * the given BaseActivity to show its re-login dialog.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshReceiver extends BroadcastReceiver {
    final BaseActivity callback;

    public RefreshReceiver(final BaseActivity callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.showReLoginDialog();
    }
}
