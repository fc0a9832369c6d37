/*
 * Click listener that dismisses its alert dialog, skipping the call when the dialog passed in was
 * null.
 */
package com.vellavel.datecar.map;

import android.app.AlertDialog;
import android.view.View;

class SafeDismissListener implements View.OnClickListener {
	SafeDismissListener(MapFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog != null)
			this.dialog.dismiss();
	}

	final MapFragment owner;
	private final AlertDialog dialog;
}
