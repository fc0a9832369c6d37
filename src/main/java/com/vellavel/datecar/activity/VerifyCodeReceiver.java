/*
 * Broadcast receiver that reads a code from the incoming intent. When a network is available, it
 * shows a cancelable progress dialog stored as progressDialog6 and passes the code to
 * requestOpenid.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

public class VerifyCodeReceiver extends BroadcastReceiver {
    final ConfirmCashActivity activity;

    public VerifyCodeReceiver(ConfirmCashActivity context) {
        this.activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A network type of 0 is treated as no connection, and the no-network message is shown
        // instead.
        if (NetworkUtil.getNetworkType(activity) != 0) {
            activity.progressDialog6 = LoadingDialogHelper.showCancelableProgress(activity);
            activity.requestOpenid(intent.getStringExtra("code"));
        } else {
            UserInfoDao.showToast(activity, activity.getResources().getString(R.string.no_network));
        }
    }
}
