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
		// Icons are loaded before the dialog closes.
		activity.loadUserIcons();
		dialog.dismiss();
	}
}
