/*
 * Opens SelectPhotoActivty for request code 12 with extras chosen by the activity's selectType,
 * then dismisses the choice dialog.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 从相册选择照片
 * 
 */
class UpdateMyinfoAlbumListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final AlertDialog dialog;
	UpdateMyinfoAlbumListener(final UpdateMyinfoActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity,
				SelectPhotoActivty.class);
		// selectType 0 passes the person photo count minus one, so 4 person photos give photoSize
		// 3. selectType 1 does the same with car photos, 3 sends type 2, and any other value sends
		// no extras.
		if (activity.selectType == 0) {
			intent.putExtra("photoSize",
					activity.personPhotos.size() - 1);
			intent.putExtra("type", 1);
		} else if (activity.selectType == 1) {
			intent.putExtra("carPhotoSize",
					activity.carPhotos.size() - 1);
			intent.putExtra("type", 1);
		} else if (activity.selectType == 3) {
			intent.putExtra("type", 2);
		}
		activity.startActivityForResult(intent, 12);
		dialog.dismiss();
	}
}
