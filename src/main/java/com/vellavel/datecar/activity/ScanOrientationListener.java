/*
 * Turns device orientation readings into a rotation value stored in activity.unusedOrientation,
 * taking into account whether the open camera faces front or back.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

class ScanOrientationListener extends OrientationEventListener {

	final ScanPlateNumberActivity activity;

	public ScanOrientationListener(ScanPlateNumberActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (activity.camera == null || orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		// Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90 and 350 gives 360.
		int mappedOrientation = (orientation + 45) / 90 * 90;

		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
			activity.unusedOrientation = (mappedOrientation + 90) % 360;
		} else {
			Camera.CameraInfo camInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(activity.cameraIndex, camInfo);

			if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Example: a front camera with orientation 270 and a device at 90 gives (270 - 90
				// + 360) % 360 = 180.
				activity.unusedOrientation = (camInfo.orientation
						- mappedOrientation + 360) % 360;
			} else { // back-facing
				activity.unusedOrientation = (mappedOrientation + camInfo.orientation) % 360;
			}
		}
	}
}
