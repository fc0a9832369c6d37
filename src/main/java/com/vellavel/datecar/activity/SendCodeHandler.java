/*
 * Handles the reply to requesting an SMS code on ForgetPasswordActivity. The progress dialog is
 * cancelled whenever it is showing. Code 0 disables the get-code text, turns it black and starts a
 * 60-second countdown. Code 1 toasts that the phone number does not exist.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class SendCodeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ForgetPasswordActivity activity;

    SendCodeHandler(ForgetPasswordActivity forgetPasswordActivity) {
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
                activity.getSmsCodeText.setEnabled(false);
                activity.getSmsCodeText.setTextColor(activity.getResources().getColor(R.color.black));
                // The text stays disabled from here on; CountdownResetUpdater is what re-enables
                // it when a countdown runs out.
                activity.startCountdown(60);
            } else if (code == 1) {
                UserInfoDao.showToast(activity, "手机号码不存在！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.progressDialog7 != null && activity.progressDialog7.isShowing()) {
                activity.progressDialog7.cancel();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // An HTTP failure only closes the dialog and leaves the get-code text enabled, so the user
        // can try again.
        if (activity.progressDialog7 != null && activity.progressDialog7.isShowing()) {
            activity.progressDialog7.cancel();
        }
    }

}
