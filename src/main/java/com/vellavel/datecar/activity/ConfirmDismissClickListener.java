package com.vellavel.datecar.activity;

import android.view.View;

class ConfirmDismissClickListener implements View.OnClickListener {
	final UpdateMyinfosActivity activity;
	ConfirmDismissClickListener(UpdateMyinfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the popup and then opens the camera; ClosePersonImagePopupClickListener only closes it.
		activity.popupWindow.dismiss();
		activity.takePhoto();
	}
}
