package com.vellavel.datecar.map;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
	final MapReceiver mapReceiver;

	EmptyClickListener2(MapReceiver mapReceiver) {
		this.mapReceiver = mapReceiver;
	}

	@Override
	public void onClick(View v) {

	}
}
