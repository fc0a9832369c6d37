/*
 * Connects SetAppActivity to the bound message service. On connect it keeps the service returned
 * by the ServiceBinder and logs in with the saved account and password when the service is not
 * authenticated. On disconnect it unregisters the callback and drops the reference.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;
import com.vellavel.datecar.util.PreferenceUtil;

class SetAppServiceConnection implements ServiceConnection {

    final SetAppActivity activity;

    SetAppServiceConnection(SetAppActivity setAppActivity) {
        this.activity = setAppActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the service's onBind to return a ServiceBinder; LogoutRunnable later
        // uses this field.
        this.activity.settingsMessageService = ((ServiceBinder) iBinder).getService();
        if (!this.activity.settingsMessageService.isAuthenticated()) {
            String account = PreferenceUtil.getString(this.activity, "account", "");
            String password = PreferenceUtil.getString(this.activity, "password", "");
            this.activity.settingsMessageService.login(account, password);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // settingsMessageService must still be set here, because it is dereferenced before being
        // cleared.
        this.activity.settingsMessageService.unregisterCallback();
        this.activity.settingsMessageService = null;
    }
}
