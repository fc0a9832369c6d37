package com.vellavel.datecar.activity;

import android.view.View;

class ReleaseDateCarConfirmClickListener implements View.OnClickListener {

	final ReleaseDateCarActivity activity;

	ReleaseDateCarConfirmClickListener(ReleaseDateCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The popup is closed first, whatever updateEndTime then does.
		activity.popupWindow.dismiss();
		activity.updateEndTime();
	}

}
