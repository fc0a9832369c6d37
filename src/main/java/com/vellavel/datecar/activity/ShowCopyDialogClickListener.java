package com.vellavel.datecar.activity;

import android.view.View;

class ShowCopyDialogClickListener implements View.OnClickListener {
	final AboutUsActivity activity;

	ShowCopyDialogClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click's only effect is showing the activity's copy-QQ dialog.
		activity.showCopyQqDialog();
	}
}
