/*
 * Connects SearchResultActivity to the bound message service. On connect it takes the service from
 * the ServiceBinder and, if the service is not authenticated, logs in with the saved account and
 * password. On disconnect it unregisters the callback and clears the reference.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;
import com.vellavel.datecar.util.PreferenceUtil;

class SearchResultServiceConnection implements ServiceConnection {

    final SearchResultActivity activity;

    SearchResultServiceConnection(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is cast to ServiceBinder, so this connection only fits a service that returns
        // that type from onBind.
        this.activity.messageService = ((ServiceBinder) iBinder).getService();
        if (!this.activity.messageService.isAuthenticated()) {
            String account = PreferenceUtil.getString(this.activity, "account", "");
            String password = PreferenceUtil.getString(this.activity, "password", "");
            this.activity.messageService.login(account, password);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // messageService must still be set here, since it is dereferenced before being cleared.
        this.activity.messageService.unregisterCallback();
        this.activity.messageService = null;
    }
}
