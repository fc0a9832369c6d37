/*
 * Click handler that only closes the given AlertDialog, with no other action on CarBrandActivity.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener{
	final CarBrandActivity activity;
	private final AlertDialog dialog;

	DialogCancelClickListener(CarBrandActivity activity, AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
