/*
 * When the field gains focus, schedules setLocation on the activity's handler after 500 ms; losing
 * focus posts nothing.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class ReleaseDateUserFocusDelayListener implements View.OnFocusChangeListener {

	final ReleaseDateUserActivity activity;

	ReleaseDateUserFocusDelayListener(ReleaseDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View arg0, boolean hasFocus) {
		if (hasFocus) {
			activity.handler.postDelayed(activity.setLocation, 500);
		}
	}

}
