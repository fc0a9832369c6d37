/*
 * Handles the reply to a request for an SMS verification code on SmsCodeActivity. The loading
 * dialog is dismissed first. A parsed result code of 0 then starts a 60-second countdown; any
 * other code shows a toast. Parse errors and network failures both end in the generic failure
 * toast.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

import org.apache.http.Header;

class GetCodeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SmsCodeActivity activity;

    GetCodeResponseHandler(final SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Dismissed before parsing, so the dialog closes whatever the result.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            int code = activity.appConfig.parseResultCode(new String(responseBody));
            // Codes 1 to 3 report, in order, a number already registered, an expired code and a
            // nickname with a sensitive word; any other code gets the generic retry message.
            if (code == 0) {
                activity.startCountdown(60);
            } else if (code == 1) {
                Toast.makeText(activity, "号码已注册", Toast.LENGTH_SHORT).show();
            } else if (code == 2) {
                Toast.makeText(activity, "验证码已过期", Toast.LENGTH_SHORT).show();
            } else if (code == 3) {
                Toast.makeText(activity, "昵称有敏感词", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "获取失败验证码，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            Toast.makeText(activity, "获取失败验证码，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        Toast.makeText(activity, "获取失败验证码，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
