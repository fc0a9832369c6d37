/*
 * Click handler for the dialog's confirm button: copies the text shown in the activity's qqView to
 * the clipboard, then dismisses the dialog it was built with.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class AboutUsConfirmListener implements View.OnClickListener {
    final AboutUsActivity activity;
    private final AlertDialog dialog;

    AboutUsConfirmListener(AboutUsActivity context, AlertDialog alertDialog) {
        this.activity = context;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        activity.copyToClipboard(activity.qqView.getText().toString());
        dialog.dismiss();
    }
}
