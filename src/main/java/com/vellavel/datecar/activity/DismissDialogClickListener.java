/*
 * Click handler that dismisses the dialog passed to its constructor, which may be any Dialog
 * subtype, whenever the bound view is tapped.
 */
package com.vellavel.datecar.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {

	final FriendInfosActivity activity;
	private final Dialog dialog;

	DismissDialogClickListener(FriendInfosActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
