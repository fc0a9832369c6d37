/*
 * Handles the cancel button of the delete confirmation dialog by closing it without sending any
 * request.
 */
package com.vellavel.datecar.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final MyReleaseAdapter adapter;
	private final AlertDialog dialog;
	
	DismissDialogClickListener(MyReleaseAdapter adapter, AlertDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();			
	}
}
