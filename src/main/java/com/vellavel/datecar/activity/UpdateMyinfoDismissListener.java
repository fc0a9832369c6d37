/*
 * Calls takePhoto on UpdateMyinfoActivity and then dismisses the dialog it was built with, step
 * for step the same as UpdateMyinfoCancelListener.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 拍照
 * 
 */
class UpdateMyinfoDismissListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final AlertDialog dialog;
	UpdateMyinfoDismissListener(final UpdateMyinfoActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(final View view) {
		activity.takePhoto();
		dialog.dismiss();
	}
}
