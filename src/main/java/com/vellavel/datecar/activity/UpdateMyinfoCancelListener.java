/*
 * Starts camera capture through the activity's takePhoto and then dismisses the dialog holding the
 * button; UpdateMyinfoDismissListener runs the same steps.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 拍照
 * 
 */
class UpdateMyinfoCancelListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final AlertDialog dialog;
	UpdateMyinfoCancelListener(final UpdateMyinfoActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(final View v) {
		activity.takePhoto();
		dialog.dismiss();
	}
}
