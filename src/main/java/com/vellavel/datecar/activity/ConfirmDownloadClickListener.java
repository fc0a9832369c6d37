package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDownloadClickListener implements View.OnClickListener {

	final MainActivity activity;
	private final AlertDialog dialog;
	private final String url;

	ConfirmDownloadClickListener(MainActivity activity, AlertDialog dialog, String url) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.downloadUpdate(url);
	}
	
}
