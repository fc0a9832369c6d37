/*
 * Closes whichever of MyinfoActivity's car-photo and person-photo dialogs exist. Each one is
 * null-checked, so a broadcast that arrives before either dialog is created does nothing.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DialogDismissReceiver extends BroadcastReceiver {

	final MyinfoActivity activity;

	public DialogDismissReceiver(MyinfoActivity myinfoactivity) {
		super();
		activity = myinfoactivity;
	}

	public void onReceive(Context context, Intent intent) {
		if(activity.carPhotoDialog!=null)
		{
		activity.carPhotoDialog.dismiss();
		}
		if(activity.personPhotoDialog!=null)
		{
			activity.personPhotoDialog.dismiss();
		}
	}
}
