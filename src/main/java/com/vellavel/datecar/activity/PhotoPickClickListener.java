/*
 * Click handler that opens SelectPhotoActivty with the extra type set to 3 for a result under
 * request code 12, then dismisses the dialog it was given.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class PhotoPickClickListener implements View.OnClickListener {

	private final AlertDialog dialog;
	final RegisterInfoActivity activity;

	PhotoPickClickListener(RegisterInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectPhotoActivty.class);
		intent.putExtra("type", 3);
		activity.startActivityForResult(intent, 12);
		dialog.dismiss();
	}
}
