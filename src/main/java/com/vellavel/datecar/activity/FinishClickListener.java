/*
 * Closes CommentDateCarActivity from a dialog button, passing result code 22 with an empty Intent
 * back to the caller, then dismisses the dialog.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
		
		final CommentDateCarActivity activity;
		
		private final AlertDialog dialog;
		
		FinishClickListener(CommentDateCarActivity activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			activity.setResult(22, intent);
			activity.finish();
			// finish only schedules teardown, so the dismiss call still runs afterwards.
			dialog.dismiss();
		}
	}
