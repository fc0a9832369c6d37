/*
 * Completes a save of map notification settings. The sex and switch values sent are held by the
 * handler and written to preferences only when the server replies with code 0. A
 * com.vellavel.map.update.ui broadcast then goes out and SetMapNotificationActivity finishes. Any
 * other code, a parse error or a network failure cancels the progress dialog and shows a
 * save-failed toast, leaving preferences unchanged.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class SaveSettingsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SetMapNotificationActivity activity;
    private final int sex;
    private final int pushSwitch;
    private final int voiceSwitch;

    SaveSettingsResponseHandler(
            final SetMapNotificationActivity activity,
            final int sex,
            final int pushSwitch,
            final int voiceSwitch
    ) {
        this.activity = activity;
        this.sex = sex;
        this.pushSwitch = pushSwitch;
        this.voiceSwitch = voiceSwitch;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Cancelled before parsing, so the dialog closes on every outcome.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
            int code = activity.apiClient.parseResultCode(new String(responseBody));
            if (code == 0) {
                // Each value is committed in its own edit, one after another.
                activity.preferences.edit().putInt("sex", sex).commit();
                // The switches arrive as ints but are stored as booleans: 0 stores true, and any
                // other value, such as 1, stores false.
                activity.preferences.edit().putBoolean("push_switch", pushSwitch == 0).commit();
                activity.preferences.edit().putBoolean("voice_switch", voiceSwitch == 0).commit();
                // The broadcast goes out after the preferences are committed, so receivers that
                // read them see the new values.
                Intent intent = new Intent();
                intent.setAction("com.vellavel.map.update.ui");
                activity.sendBroadcast(intent);
                activity.finish();
            } else {
                UserInfoDao.showToast(activity, "保存失败，请稍后再试！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
            UserInfoDao.showToast(activity, "保存失败，请稍后再试！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        Toast.makeText(activity, "保存失败，请稍后再试！", Toast.LENGTH_SHORT).show();
    }
}
