/*
 * Confirm button of an alert dialog. It closes the dialog first and then asks the settings
 * activity to start its update service with the string given at construction.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {

    final SetAppActivity activity;

    private final AlertDialog dialog;

    /**
     * Passed unchanged to startUpdateService on every click.
     */
    private final String value;

    DialogConfirmClickListener(SetAppActivity setAppActivity, AlertDialog alertDialog, String str) {
        this.activity = setAppActivity;
        this.dialog = alertDialog;
        this.value = str;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.startUpdateService(this.value);
    }
}
