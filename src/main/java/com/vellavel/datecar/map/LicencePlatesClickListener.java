/*
 * Opens LicencePlatesActivity with the stored plate and have_brand_number set to true.
 * refreshUserInfo puts it on the friend-photograph row once a plate exists.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.LicencePlatesActivity;

class LicencePlatesClickListener implements View.OnClickListener {
	final MyInfoFragment fragment;

	LicencePlatesClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(),
				LicencePlatesActivity.class);
		// userInfo must already be loaded, which onCreateView does before any listener is
		// attached.
		intent.putExtra("car_brand_number", fragment.userInfo.getCarBrandNumber());
		intent.putExtra("have_brand_number", true);
		fragment.startActivity(intent);
	}
}
