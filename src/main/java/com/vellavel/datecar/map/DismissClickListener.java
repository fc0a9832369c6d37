package com.vellavel.datecar.map;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ReleaseCarMapFragment host;

	DismissClickListener(ReleaseCarMapFragment host) {
		this.host = host;
	}

	/* 退出 */
	@Override
	public void onClick(View v) {
		// This closes the pay popup without sending any request.
		host.payPopup.dismiss();
	}
}
