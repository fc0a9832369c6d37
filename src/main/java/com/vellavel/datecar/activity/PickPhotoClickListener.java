/*
 * Opens SelectPhotoActivty with type 2 under request code 12, sets carReplaceMode to 1 and records
 * position in carPhotoIndex, then closes the dialog.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final AlertDialog dialog;
	private final int position;
	PickPhotoClickListener(UpdateMyinfoActivity activity, int position, AlertDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectPhotoActivty.class);
		intent.putExtra("type", 2);
		activity.startActivityForResult(intent, 12);
		// These are set after startActivityForResult, which is fine because the result arrives
		// later. AddAlbumPhotoResponseHandler then reads carPhotoIndex to pick the slot to
		// replace.
		activity.carReplaceMode = 1;
		activity.carPhotoIndex = position;
		dialog.dismiss();
	}
}
