/*
 * Broadcast receiver that closes the friend profile screen's head-photo and photo-detail dialogs
 * for any intent it receives. A dialog that has not been created is skipped.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DismissDialogsReceiver extends BroadcastReceiver {

	final FriendInfosActivity activity;

	public DismissDialogsReceiver(FriendInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (activity.headPhotoDialog != null) {
			activity.headPhotoDialog.dismiss();
		}
		if (activity.photoDetailDialog != null) {
			activity.photoDetailDialog.dismiss();
		}
	}
}
