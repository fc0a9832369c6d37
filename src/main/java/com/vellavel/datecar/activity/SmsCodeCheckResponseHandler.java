/*
 * Handles the server's check of the typed verification code. The code text is captured from
 * codeInput when the handler is built. On result 0 it is forwarded, with the nickname, password
 * and mobile, to RegisterInfoActivity. Codes 1 and 2 report an expired or a wrong code, and any
 * other code reports a general registration failure. The progress dialog in voiceDialog, opened by
 * SmsCodeTextWatcher, is cancelled on every outcome.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class SmsCodeCheckResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SmsCodeActivity activity;
    private final String smsCode;

    SmsCodeCheckResponseHandler(final SmsCodeActivity activity) {
        this.activity = activity;
        // Read at construction, so edits to the input while the request is pending do not change
        // what is forwarded.
        this.smsCode = activity.codeInput.getText().toString();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Cancelled before parsing, so the dialog closes whatever the result.
            if (activity.voiceDialog != null && activity.voiceDialog.isShowing()) {
                activity.voiceDialog.cancel();
            }
            int code = activity.appConfig.parseResultCode(new String(responseBody));
            if (code == 0) {
                Intent intent = new Intent(activity, RegisterInfoActivity.class);
                intent.putExtra("nickname", activity.nickname);
                intent.putExtra("password", activity.password);
                // The code sent on is the one read from codeInput when the request was made.
                intent.putExtra("smscode", smsCode);
                intent.putExtra("mobile", activity.mobile);
                // SmsCodeActivity is not finished here and stays beneath the registration screen.
                activity.startActivity(intent);
            } else if (code == 1) {
                UserInfoDao.showToast(activity, "验证码过期！");
            } else if (code == 2) {
                UserInfoDao.showToast(activity, "验证码错误,请输入正确的验证码！");
            } else {
                UserInfoDao.showToast(activity, "注册失败，请稍后再试！");
            }
        } catch (Exception e) {
            // An exception here cancels the dialog and reports a general failure.
            e.printStackTrace();
            if (activity.voiceDialog != null && activity.voiceDialog.isShowing()) {
                activity.voiceDialog.cancel();
            }
            UserInfoDao.showToast(activity, "注册失败，请稍后再试！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.voiceDialog != null && activity.voiceDialog.isShowing()) {
            activity.voiceDialog.cancel();
        }
        // A network failure shows a plain retrieval-failed toast rather than the
        // registration-failed message.
        Toast.makeText(activity, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
