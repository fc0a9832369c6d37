/*
 * Dismisses the owning activity's re-login dialog whenever the receiver gets a broadcast, if that
 * dialog exists.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * 收到广播时关闭对话框
 */
public class DismissReceiver extends BroadcastReceiver {

	final BaseActivity owner;

	public DismissReceiver(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The dialog is null until the owner creates it, so a broadcast before then does nothing.
		if (owner.reLoginDialog != null) {
			owner.reLoginDialog.dismiss();
		}

	}

}
