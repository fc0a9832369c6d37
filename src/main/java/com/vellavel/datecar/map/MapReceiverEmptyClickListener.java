/*
 * Click listener whose handler does nothing; it stores its MapReceiver but never reads it.
 */
package com.vellavel.datecar.map;

import android.view.View;

class MapReceiverEmptyClickListener implements View.OnClickListener {
	final MapReceiver mapReceiver;

	MapReceiverEmptyClickListener(MapReceiver mapReceiver) {
		this.mapReceiver = mapReceiver;
	}

	@Override
	public void onClick(View v) {

	}
}
