/*
 * Opens SelectPhotoActivty with type 2 for request code 12 and records that the person photo at
 * this position is to be replaced.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 更换图片
 * 
 */
class UpdateMyinfoPhotoListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final int position;
	private final AlertDialog dialog;
	UpdateMyinfoPhotoListener(final UpdateMyinfoActivity activity,
			final int position, final AlertDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity,
				SelectPhotoActivty.class);
		intent.putExtra("type", 2);
		activity.startActivityForResult(intent, 12);
		// personReplaceMode and personPhotoIndex are set before the picker can deliver a result,
		// so the result handling can read them.
		activity.personReplaceMode = 1;
		activity.personPhotoIndex = position;
		dialog.dismiss();
	}
}
