/*
 * Validates and submits feedback from SuggestActivity. With no network (type 0) or empty text it
 * shows a toast and stops. Otherwise it opens a cancelable progress dialog kept in
 * progressDialog21 and passes the photo path, the stored account and the text to submitFeedback.
 */
package com.vellavel.datecar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class SuggestSubmitClickListener implements View.OnClickListener {
    final SuggestActivity activity;

    SuggestSubmitClickListener(final SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int type = NetworkUtil.getNetworkType(activity);
        // The network check comes first, so an empty message while offline reports only the
        // network problem.
        if (type == 0) {
            Toast.makeText(activity, "请检查网络是否通畅", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.suggestEdit.getText().toString())) {
            Toast.makeText(activity, "反馈内容不能为空喔", Toast.LENGTH_SHORT).show();
            activity.suggestEdit.requestFocus();
        } else {
            activity.progressDialog21 = LoadingDialogHelper.showCancelableProgress(activity);
            activity.submitFeedback(
                    activity.photoPath,
                    UserInfoDao.getAccount(activity),
                    activity.suggestEdit.getText().toString()
            );
        }
    }
}
