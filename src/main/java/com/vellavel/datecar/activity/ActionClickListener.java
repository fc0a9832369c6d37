/*
 * Click handler with no state of its own: it closes the activity's popup window and then calls the
 * activity's takePhoto method.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final UpdateMyinfosActivity activity;

	ActionClickListener(final UpdateMyinfosActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The popup closes before the camera opens.
	 */
	@Override
	public void onClick(final View view) {
		activity.popupWindow.dismiss();
		activity.takePhoto();
	}
}
