/*
 * Dispatches taps on the location screen's buttons. close_back and location finish the activity,
 * and send_location takes a screenshot and then shows a new ProgressDialog.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.vellavel.datecar.R;

class LocationClickListener implements View.OnClickListener{

	final LocationActivity activity;
	LocationClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_back:
			activity.finish() ;
		case R.id.location: 
			activity.finish();
			break;
		case R.id.send_location:
			activity.takeScreenshot();
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.show();
			break;
		}
	
	}

}
