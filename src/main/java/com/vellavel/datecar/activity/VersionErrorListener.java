/*
 * Volley error callback for the version check. It closes the checking dialog if it exists and is
 * showing, and shows no message.
 */
package com.vellavel.datecar.activity;

class VersionErrorListener implements com.android.volley.Response.ErrorListener {

    final SetAppActivity activity;

    VersionErrorListener(SetAppActivity setAppActivity) {
        this.activity = setAppActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (this.activity.checkingDialog != null && this.activity.checkingDialog.isShowing()) {
            this.activity.checkingDialog.dismiss();
        }
    }
}
