/*
 * Closes the popup, then opens SelectPhotoActivty with type 3 under request code 12.
 * PickPhotoClickListener uses the same request code with type 2, so the result goes to the
 * activity's onActivityResult either way.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

class PickPhotoFromCameraClickListener implements View.OnClickListener {
	final UpdateMyinfosActivity activity;
	PickPhotoFromCameraClickListener(UpdateMyinfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent = new Intent(activity, SelectPhotoActivty.class);
		intent.putExtra("type", 3);
		activity.startActivityForResult(intent, 12);
	}
}
