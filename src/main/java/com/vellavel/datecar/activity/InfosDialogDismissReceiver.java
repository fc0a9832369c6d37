/*
 * Closes whichever of MyinfosActivity's dialog and photoDialog exist. Each one is null-checked, so
 * a broadcast that arrives before either is created does nothing.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InfosDialogDismissReceiver extends BroadcastReceiver {

	final MyinfosActivity activity;

	public InfosDialogDismissReceiver(MyinfosActivity myinfosactivity) {
		super();
		activity = myinfosactivity;
	}

	public void onReceive(Context context, Intent intent) {
		if(activity.dialog!=null)
		{
		activity.dialog.dismiss();
		}
		if(activity.photoDialog!=null)
		{
			activity.photoDialog.dismiss();
		}
	}
}
