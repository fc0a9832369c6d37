/*
 * Click handler that opens CarBrandActivity with have_brand_number set to true. refreshUserInfo
 * attaches it to the plate row when is_car is 2 and no plate is stored.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.CarBrandActivity;

class CarBrandClickListener implements View.OnClickListener{
	final MyInfoFragment fragment;

	CarBrandClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(),
				CarBrandActivity.class);
		intent.putExtra("have_brand_number", true);
		fragment.startActivity(intent);
	}
}
