/*
 * Opens the car brand picker and finishes the current photograph screen. When the activity's type
 * is 0, the picker also receives have_brand_number set to true.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

class CarBrandClickListener implements View.OnClickListener {

	final FriendPhotographMyCarActivity activity;

	CarBrandClickListener(FriendPhotographMyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,CarBrandActivity.class);
		if (activity.type == 0) {
			intent.putExtra("have_brand_number", true);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
