/*
 * Button handler in the resend dialog. It closes that dialog, shows a new cancelable progress
 * dialog kept in the activity's loadingDialog field, and only then calls sendVoiceSmsCode, so the
 * field already holds the dialog when the request starts.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.view.LoadingDialogHelper;

class ResendCodeClickListener implements View.OnClickListener {
    final SmsCodeActivity activity;
    private final AlertDialog dialog;

    ResendCodeClickListener(final SmsCodeActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.loadingDialog = LoadingDialogHelper.showCancelableProgress(activity);
        activity.sendVoiceSmsCode();
    }
}
