/*
 * Click handler for a dialog button: it calls takePhoto on RegisterInfoActivity, then dismisses
 * the AlertDialog passed to the constructor.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class RegisterInfoConfirmListener implements View.OnClickListener {

	private final AlertDialog dialog;
	final RegisterInfoActivity activity;

	RegisterInfoConfirmListener(RegisterInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The camera opens before the dialog closes.
		activity.takePhoto();
		dialog.dismiss();
	}
}
