/*
 * Click listener that only dismisses the alert dialog it was built with, whichever view was
 * clicked.
 */
package com.vellavel.datecar.map;

import android.app.AlertDialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
	DismissListener(MapFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final MapFragment owner;
	private final AlertDialog dialog;
}
