/*
 * Click handler that only dismisses the AlertDialog it was built with; onClick never uses the
 * stored activity reference.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	private final AlertDialog dialog;
	final RegisterInfoActivity activity;

	DialogDismissListener(RegisterInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
