/*
 * Dismisses the given alert dialog when the bound view is clicked, and does nothing else.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogClickListener implements android.view.View.OnClickListener {

	final FriendInfosActivity activity;
	private final AlertDialog dialog;

	CloseDialogClickListener(FriendInfosActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
