/*
 * Handles the OK button of the delete confirmation dialog: it sends the delete request for the
 * captured release through the adapter, then closes the dialog.
 */
package com.vellavel.datecar.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final MyReleaseAdapter adapter;
	private final String account;
	private final int position;
	private final ReleaseCar car;
	private final AlertDialog dialog;
	
	ConfirmDeleteClickListener(MyReleaseAdapter adapter, String account, ReleaseCar car, int position, AlertDialog dialog) {
		this.adapter = adapter;
		this.account = account;
		this.car = car;
		this.position = position;
		this.dialog = dialog;				
	}

	@Override
	public void onClick(View v) {
		// The release's datecar_dateuser value goes out as the request type. The captured position
		// is the row removed if the server confirms.
		adapter.deleteMessage(account, car.getId(), car.getDatecar_dateuser(), position);
		dialog.dismiss();
	}
}
