/*
 * Runnable that hides the licence plate screen's loading bar, loading text, licence text and
 * no-data layout. It uses GONE so that these views give up their layout space.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class HideViewsRunnable implements Runnable {

	final LicencePlatesActivity activity;
	
	HideViewsRunnable(LicencePlatesActivity activity){
		this.activity = activity;
	}
	public void run() {
		activity.loadingProgressBar.setVisibility(View.GONE);
		activity.loadingTextView.setVisibility(View.GONE);
		activity.licenceTextView.setVisibility(View.GONE);
		activity.noDataLayout.setVisibility(View.GONE);
	}
}
