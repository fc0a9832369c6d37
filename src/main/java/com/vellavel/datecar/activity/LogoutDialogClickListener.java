/*
 * Closes the re-login dialog, broadcasts a login-cancel action and then a close action carrying
 * code 1, and opens LoginActivity.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

class LogoutDialogClickListener implements View.OnClickListener {

	final BaseActivity activity;

	LogoutDialogClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.reLoginDialog.dismiss();

		Intent cancelIntent = new Intent();
		cancelIntent.setAction("com.vellavel.login.cancel");
		activity.sendBroadcast(cancelIntent);
		Intent intent = new Intent();
		intent.putExtra("code", 1);
		intent.setAction("com.vellavel.close");
		activity.sendBroadcast(intent);
		Intent intent_temp = new Intent(
				activity.getApplicationContext(), LoginActivity.class);
		// CLEAR_TOP drops any activities stacked above an existing LoginActivity instance, so the
		// user lands on a single login screen.
		intent_temp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent_temp);
	}

}
