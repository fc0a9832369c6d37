/*
 * Dialog button that closes the screen, then dismisses the dialog.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 弹出框监听器
 */
class CloseClickListener implements View.OnClickListener {
	final CommentDateUserActivity activity;
	private final AlertDialog dialog;

	CloseClickListener(CommentDateUserActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// setResult must come before finish for the caller to receive code 22.
		activity.setResult(22, intent);
		activity.finish();
		dialog.dismiss();
	}

}
