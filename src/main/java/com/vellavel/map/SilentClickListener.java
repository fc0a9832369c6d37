/*
 * A click listener whose onClick is empty, so clicks on the view do nothing.
 */
package com.vellavel.map;

import android.view.View;

class SilentClickListener implements View.OnClickListener {
	final CarMarkerManager manager;

	SilentClickListener(CarMarkerManager carmarkermanager) {
		manager = carmarkermanager;
	}

	@Override
	public void onClick(View view) {
	}

}
