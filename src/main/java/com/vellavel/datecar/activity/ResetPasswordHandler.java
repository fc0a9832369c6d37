/*
 * Handles the reply to a password reset from ForgetPasswordActivity. The progress dialog is
 * cancelled first if it is showing. Code 0 opens LoginActivity with the entered phone and new
 * password, finishes this screen and toasts success. Codes 1, 2 and 3 toast user not found, wrong
 * verification code and expired code, and other codes show nothing.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import org.apache.http.Header;

class ResetPasswordHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ForgetPasswordActivity activity;

    ResetPasswordHandler(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if (activity.progressDialog7 != null && activity.progressDialog7.isShowing()) {
                activity.progressDialog7.cancel();
            }
            int code = activity.userManager.parseCode(new String(responseBody));
            if (code == 0) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("phone", activity.phoneEditText.getText().toString());
                // Both extras are read from the input fields when the reply arrives, so
                // LoginActivity gets whatever the fields hold at that moment.
                intent.putExtra("password", activity.passwordEditText.getText().toString());
                activity.startActivity(intent);
                activity.finish();
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            } else if (code == 1) {
                Toast.makeText(activity, "用户不存在", Toast.LENGTH_SHORT).show();
            } else if (code == 2) {
                Toast.makeText(activity, "验证码错误,请输入正确的验证码", Toast.LENGTH_SHORT).show();
            } else if (code == 3) {
                Toast.makeText(activity, "验证码过期,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A parse error is only printed and the dialog cancelled, so the user gets no message.
            e.printStackTrace();
            if (activity.progressDialog7 != null && activity.progressDialog7.isShowing()) {
                activity.progressDialog7.cancel();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.progressDialog7 != null && activity.progressDialog7.isShowing()) {
            activity.progressDialog7.cancel();
        }
    }

}
