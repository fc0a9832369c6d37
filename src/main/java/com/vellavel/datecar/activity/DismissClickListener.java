package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final MainActivity activity;
	private final AlertDialog dialog;

	DismissClickListener(MainActivity activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
