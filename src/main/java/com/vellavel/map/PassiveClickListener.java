/*
 * A click listener whose onClick is empty, so clicks have no effect.
 */
package com.vellavel.map;

import android.view.View;

class PassiveClickListener implements View.OnClickListener {
	final CarMarkerManager manager;

	PassiveClickListener(CarMarkerManager carmarkermanager) {
		manager = carmarkermanager;
	}

	@Override
	public void onClick(View view) {
	}

}
