/*
 * When the field gains focus, posts the activity's cancelLocation runnable on its handler to run
 * 500 ms later; losing focus does nothing.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class ReleaseDateUserFocusDelayAltListener implements View.OnFocusChangeListener {

	final ReleaseDateUserActivity activity;

	ReleaseDateUserFocusDelayAltListener(ReleaseDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View arg0, boolean hasFocus) {
		if (hasFocus) {
			activity.handler.postDelayed(activity.cancelLocation, 500);
		}
	}

}
