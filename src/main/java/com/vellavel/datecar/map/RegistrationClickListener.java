/*
 * Opens RegistrationActivity with a ReleaseCar built from the stored messageId and the fragment's
 * current latitude and longitude.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.vellavel.datecar.activity.RegistrationActivity;
import com.vellavel.datecar.entity.ReleaseCar;

class RegistrationClickListener implements OnClickListener {
	final StatusResponseHandler owner;

	RegistrationClickListener(StatusResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 我的约车
		Intent intent = new Intent(owner.fragment.getActivity(),
				RegistrationActivity.class);
		// Reads the messageId that StatusResponseHandler saved, falling back to 1 if none was ever
		// saved, and overwrites the fragment's field with it.
		owner.fragment.messageId = owner.fragment.newMapPrefs.getInt(
				"messageId", 1);
		ReleaseCar releaseCar = new ReleaseCar();
		releaseCar.setId(owner.fragment.messageId);
		releaseCar.setLat(owner.fragment.latitude);
		releaseCar.setLon(owner.fragment.longitude);
		intent.putExtra("releaseCar", releaseCar);
		owner.fragment.startActivity(intent);
	}
}
