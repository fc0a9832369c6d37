package com.vellavel.datecar.activity;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
	final UpdateMyinfosActivity activity;
	
	DismissDialogClickListener2(UpdateMyinfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only closes the popup; unlike ConfirmDismissClickListener, nothing is reloaded.
		activity.popupWindow.dismiss();
	}
}
