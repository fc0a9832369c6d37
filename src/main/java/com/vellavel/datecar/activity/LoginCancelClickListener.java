/*
 * Cancel button of the re-login dialog in BaseActivity. It broadcasts "com.vellavel.login.cancel"
 * and closes the dialog. If a network is present and the message service is not authenticated, it
 * logs in again with the saved account and password. It then re-adds the contacts observer and
 * refreshes both message counts.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

class LoginCancelClickListener implements View.OnClickListener {

    final BaseActivity activity;

    LoginCancelClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("com.vellavel.login.cancel");
        this.activity.sendBroadcast(intent);
        this.activity.reLoginDialog.dismiss();
        // Network type 0 counts as no connection: only a toast is shown and no login is tried.
        if (NetworkUtil.getNetworkType(this.activity) == 0) {
            UserInfoDao.showToast(this.activity, this.activity.getResources().getString(R.string.no_network));
        } else if (!this.activity.messageService.isAuthenticated()) {
            String account = PreferenceUtil.getString(this.activity, "account", "");
            String password = PreferenceUtil.getString(this.activity, "password", "");
            this.activity.messageService.login(account, password);
            // These steps run right after login is requested, without waiting for the login to
            // finish.
            this.activity.addContactsObserver();
            this.activity.refreshMessageNumber();
            this.activity.updateSubscribeMessageNumber();
        }
    }
}
