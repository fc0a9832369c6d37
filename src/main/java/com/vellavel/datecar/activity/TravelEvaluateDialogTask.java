/*
 * Runnable that opens a cancelable progress dialog on TravelEvaluateActivity and stores it in
 * progressDialog23, unless isRequesting is already true.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.view.LoadingDialogHelper;

/**
 * 弹出提示
 * 
 */
class TravelEvaluateDialogTask implements Runnable {
	final TravelEvaluateActivity activity;

	TravelEvaluateDialogTask(final TravelEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The list handler's onFinish sets isRequesting to true, so a task that runs after the
		// reply shows nothing.
		if (!activity.isRequesting) {
			activity.progressDialog23 = LoadingDialogHelper
					.showCancelableProgress(activity);
		}
	}
}
