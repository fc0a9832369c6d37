/*
 * Handles the version check reply. It closes the checking dialog and parses the body. Code 1 turns
 * the remark's "<br/>" breaks into newlines, then shows a forced update dialog for upgrade 1 or an
 * optional one for upgrade 0, each with the download URL. Any other code shows a fixed toast, and
 * a JSONException is only logged.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.vellavel.datecar.entity.VersionInfo;

import org.json.JSONException;

class VersionCheckListener implements com.android.volley.Response.Listener<String> {

    final SetAppActivity activity;

    VersionCheckListener(SetAppActivity setAppActivity) {
        this.activity = setAppActivity;
    }

    @Override
    public void onResponse(String str) {
        int i = 0;
        if (this.activity.checkingDialog != null && this.activity.checkingDialog.isShowing()) {
            this.activity.checkingDialog.dismiss();
        }
        try {
            VersionInfo parseVersionInfo = this.activity.appManager.parseVersionInfo(this.activity, str);
            if (parseVersionInfo.getCode() == 1) {
                str = parseVersionInfo.getRemark();
                // e.g. "Fixes<br/>Speed" becomes "Fixes\nSpeed\n", since every part, the last
                // included, gets a trailing newline; a remark without "<br/>" is used as is.
                if (!(str == null || !str.contains("<br/>"))) {
                    String[] split = str.split("<br/>");
                    str = "";
                    while (i < split.length) {
                        str = new StringBuilder(String.valueOf(str)).append(split[i]).append("\n").toString();
                        i++;
                    }
                }
                // An upgrade value other than 0 or 1 shows no dialog.
                if (parseVersionInfo.getUpgrade() == 1) {
                    this.activity.showForceUpdateDialog(str, parseVersionInfo.getDownLoadUrl());
                } else if (parseVersionInfo.getUpgrade() == 0) {
                    this.activity.showUpdateDialog(str, parseVersionInfo.getDownLoadUrl());
                }
            } else {
                Toast.makeText(this.activity, "你已经是最新版本了", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.activity.checkingDialog != null && this.activity.checkingDialog.isShowing()) {
                this.activity.checkingDialog.dismiss();
            }
        }
    }
}
