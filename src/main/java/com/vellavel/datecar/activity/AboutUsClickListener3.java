package com.vellavel.datecar.activity;

import android.view.View;

class AboutUsClickListener3 implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsClickListener3(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click's only effect is showing the activity's copy-QQ dialog.
		activity.showCopyQqDialog();
	}
}
