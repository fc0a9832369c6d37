/*
 * Handles the reply to a voice verification-code request on SmsCodeActivity. After dismissing the
 * loading dialog, a result code of 0 counts the request in the "times" preference. Once the stored
 * count is 3, the help view replaces the voice-code view. Other codes and errors show the same
 * toasts as the SMS-code request.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import org.apache.http.Header;

class ReceiveCodeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SmsCodeActivity activity;

    ReceiveCodeResponseHandler(final SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Dismissed before parsing, so the dialog closes on every outcome, including a parse
            // exception.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            int code = activity.appConfig.parseResultCode(new String(responseBody));
            if (code == 0) {
                int times = activity.preferences.getInt("times", 0);
                // The count is checked before it is incremented. Stored values 0, 1 and 2 become
                // 1, 2 and 3, so the help view first appears on the fourth successful request, and
                // the count then stays at 3.
                if (times == 3) {
                    activity.helpView.setVisibility(View.VISIBLE);
                    activity.voiceSmsCodeView.setVisibility(View.GONE);
                } else {
                    // commit() writes the preference synchronously and returns whether it was
                    // stored; the result is not checked.
                    activity.preferences.edit().putInt("times", times + 1).commit();
                }
            } else if (code == 1) {
                // Codes 1 to 3 give the same three messages as the SMS-code reply; any other code
                // gets the generic retry toast.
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
