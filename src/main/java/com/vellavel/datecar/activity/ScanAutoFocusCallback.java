/*
 * Hides the focus indicator once the camera finishes an autofocus pass, whether focus succeeded or
 * not, since the success flag is ignored.
 */
package com.vellavel.datecar.activity;

import android.hardware.Camera;
import android.view.View;

class ScanAutoFocusCallback implements Camera.AutoFocusCallback {

	final ScanPlateNumberActivity activity;

	ScanAutoFocusCallback(ScanPlateNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean arg0, Camera arg1) {
		activity.focusView.setVisibility(View.GONE);
	}

}
