/*
 * Connects FriendInfosActivity to the message service. On connect it stores the service and, if
 * the service is not yet authenticated, logs in with the account and password saved in
 * preferences. It then reads the blocked JIDs into the activity.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;
import com.vellavel.datecar.util.PreferenceUtil;

class ServiceConnectionListener implements ServiceConnection {
    final FriendInfosActivity activity;

    ServiceConnectionListener(FriendInfosActivity context) {
        this.activity = context;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        activity.messageService = ((ServiceBinder) binder).getService();
        if (!activity.messageService.isAuthenticated()) {
            String account = PreferenceUtil.getString(activity, "account", "");
            String password = PreferenceUtil.getString(activity, "password", "");
            activity.messageService.login(account, password);
        }
        activity.blockedJids = activity.messageService.getBlockedJids();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // The callback is unregistered before the reference is set to null, because after that the
        // activity has no handle to the service.
        activity.messageService.unregisterCallback();
        activity.messageService = null;
    }
}
