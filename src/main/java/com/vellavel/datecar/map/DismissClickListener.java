/*
 * Closes host.payPopup and takes no other action.
 */
package com.vellavel.datecar.map;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MapFragment host;

	DismissClickListener(MapFragment host) {
		this.host = host;
	}

	/* 退出 */
	@Override
	public void onClick(View v) {
		host.payPopup.dismiss();
	}
}
