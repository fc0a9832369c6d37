/*
 * Handles the HTTP reply to a check request from ConfirmCashActivity. It closes the shared
 * progress dialog in every case, and when the parsed code is 0 it shows the cash layout and hides
 * the binding layout.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import org.apache.http.Header;

class CashCheckHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ConfirmCashActivity activity;

    CashCheckHandler(ConfirmCashActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if (this.activity.progressDialog6 != null) {
                this.activity.progressDialog6.dismiss();
            }
            // Any other code, or an exception while parsing, leaves both layouts as they were, so
            // only the dialog is closed.
            int code = activity.userSession.parseCode(new String(responseBody));
            if (code == 0) {
                activity.cashLayout.setVisibility(View.VISIBLE);
                activity.bindingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (activity.progressDialog6 != null) {
                activity.progressDialog6.dismiss();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.progressDialog6 != null) {
            activity.progressDialog6.dismiss();
        }
    }
}
