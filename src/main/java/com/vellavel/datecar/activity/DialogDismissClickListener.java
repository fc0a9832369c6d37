/*
 * Button listener that closes the given alert dialog and takes no other action; the dialog must
 * already exist when the listener is built.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final SetAppActivity activity;

    private final AlertDialog dialog;

    DialogDismissClickListener(SetAppActivity setAppActivity, AlertDialog alertDialog) {
        this.activity = setAppActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
