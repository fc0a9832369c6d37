/*
 * Closes the activity's popup window on click without calling updateEndTime, which the confirm
 * listener does.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class ReleaseDateCarDismissClickListener implements View.OnClickListener {

	final ReleaseDateCarActivity activity;

	ReleaseDateCarDismissClickListener(ReleaseDateCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.popupWindow.dismiss();
	}

}
