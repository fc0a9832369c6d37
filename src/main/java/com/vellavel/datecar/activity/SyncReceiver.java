package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Switches the main screen to the profile tab when a sync broadcast arrives.
 */
public class SyncReceiver extends BroadcastReceiver {
	final MainActivity	activity;

	public SyncReceiver( MainActivity mainactivity ) {
		this.activity = mainactivity;
	}

	public void onReceive( Context context , Intent intent ) {
		try {
			// The flag is set first and cleared only after showTab(4) returns, so it stays set for
			// a null intent or if showTab throws.
			this.activity.pendingProfileTab = true;
			if ( intent != null ) {
				this.activity.showTab( 4 );
				this.activity.pendingProfileTab = false;
			}

		}
		catch ( Exception e ) {}

	}

}
