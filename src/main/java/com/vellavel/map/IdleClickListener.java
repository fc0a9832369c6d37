/*
 * A click listener whose onClick does nothing, so a click is handled without any effect.
 */
package com.vellavel.map;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
	final CarMarkerManager manager;

	IdleClickListener(CarMarkerManager carmarkermanager) {
		manager = carmarkermanager;
	}

	@Override
	public void onClick(View view) {
	}

}
