/*
 * Handles the settings reply on the map notification screen. It closes the progress dialog and
 * parses the body with apiClient.parseSettings. On code 0 it saves sex, the push switch and the
 * voice switch into the activity's preferences, then applies the sex to the screen. A failure or a
 * parse exception only closes the dialog.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.JsonValues;

import org.apache.http.Header;

class SexSettingsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SetMapNotificationActivity activity;

    SexSettingsResponseHandler(SetMapNotificationActivity setMapNotificationActivity) {
        this.activity = setMapNotificationActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                // cancel also fires any cancel listener set on the dialog before dismissing it.
                this.activity.progressDialog.cancel();
            }
            JsonValues parseJsonValues = this.activity.apiClient.parseSettings(new String(responseBody));
            if (parseJsonValues.getCode() == 0) {
                // Each value uses its own edit and commit, so if a later step throws, the earlier
                // values stay written.
                this.activity.preferences.edit().putInt("sex", parseJsonValues.getSex()).commit();
                // A server value of 0 means on: push 0 stores true and any other number stores
                // false; ring uses the same mapping.
                this.activity.preferences.edit().putBoolean("push_switch", parseJsonValues.getPush() == 0).commit();
                this.activity.preferences.edit().putBoolean("voice_switch", parseJsonValues.getRing() == 0).commit();
                this.activity.applySex(parseJsonValues.getSex());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
        }
    }
}
