/*
 * Opens RegistrationActivity for the message saved in newMapPrefs. It passes a ReleaseCar that
 * holds only that id and the fragment's current coordinates.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.RegistrationActivity;
import com.vellavel.datecar.entity.ReleaseCar;

class MapReceiverRegistrationClickListener implements View.OnClickListener {
	final MapReceiver mapReceiver;

	MapReceiverRegistrationClickListener(MapReceiver mapReceiver) {
		this.mapReceiver = mapReceiver;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mapReceiver.mapFragment.getActivity(),
				RegistrationActivity.class);
		// Falls back to 1 when no messageId is saved, and the value is also written back into the
		// fragment's own messageId field.
		mapReceiver.mapFragment.messageId = mapReceiver.mapFragment.newMapPrefs
				.getInt("messageId", 1);
		ReleaseCar releaseCar = new ReleaseCar();
		releaseCar.setId(mapReceiver.mapFragment.messageId);
		releaseCar.setLat(mapReceiver.mapFragment.latitude);
		releaseCar.setLon(mapReceiver.mapFragment.longitude);
		intent.putExtra("releaseCar", releaseCar);
		mapReceiver.mapFragment.startActivity(intent);
	}
}
