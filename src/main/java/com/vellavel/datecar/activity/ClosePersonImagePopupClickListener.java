/*
 * On click, dismisses the activity's shared popupWindow and does nothing else; popupWindow must be
 * non-null by then.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class ClosePersonImagePopupClickListener implements View.OnClickListener {
	final UpdateMyinfosActivity activity;
	
	ClosePersonImagePopupClickListener(UpdateMyinfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
