/*
 * Opens SelectPhotoActivty with type 3 under request code 12 and dismisses the dialog. The album
 * and replace listeners use the same request code, so the code alone does not tell which button
 * started the picker.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class UpdateMyinfoPhotoTypeListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final AlertDialog dialog;
	UpdateMyinfoPhotoTypeListener(final UpdateMyinfoActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity,
				SelectPhotoActivty.class);
		intent.putExtra("type", 3);
		activity.startActivityForResult(intent, 12);
		dialog.dismiss();
	}
}
