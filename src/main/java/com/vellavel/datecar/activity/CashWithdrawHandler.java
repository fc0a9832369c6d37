/*
 * Handles the reply to a withdrawal request from ConfirmCashActivity. A return status code of 0
 * broadcasts an intent with a fixed action and finishes the activity. Any other code, a parse
 * exception or an HTTP failure shows a failure toast instead. The progress dialog is dismissed on
 * every path.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;

import org.apache.http.Header;

import com.vellavel.datecar.util.UserInfoDao;

class CashWithdrawHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ConfirmCashActivity activity;

    CashWithdrawHandler(ConfirmCashActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (activity.progressDialog6 != null) {
            activity.progressDialog6.dismiss();
        }
        try {
            // The broadcast is sent before finish(), so receivers listening for that action are
            // told of the success as this screen closes.
            if (this.activity.userSession.parseReturnStatus(new String(responseBody)).getCode() == 0) {
                Intent intent = new Intent();
                intent.setAction("com.vellavel.datecar.weixin.ref");
                activity.sendBroadcast(intent);
                activity.finish();
            } else {
                UserInfoDao.showToast(activity, "提现失败");
            }
        } catch (Exception e) {
            UserInfoDao.showToast(activity, "提现失败");
            if (activity.progressDialog6 != null) {
                activity.progressDialog6.dismiss();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        UserInfoDao.showToast(activity, "提现失败");
        if (activity.progressDialog6 != null) {
            activity.progressDialog6.dismiss();
        }
    }
}
