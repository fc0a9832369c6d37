package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records which main-screen tab is wanted after a broadcast. A true "open_senior" extra sets
 * pendingNearbyTab and broadcasts the car-brand update action; any other intent sets
 * pendingDateTab.
 */
public class SeniorOpenReceiver extends BroadcastReceiver {
	final MainActivity	activity;

	public SeniorOpenReceiver( MainActivity mainactivity ) {
		this.activity = mainactivity;
	}

	public void onReceive( Context context , Intent intent ) {
		try {
			if ( intent != null && intent.getBooleanExtra( "open_senior" , false ) ) {
				// Only flags are set here, and nothing in this receiver clears them.
				this.activity.pendingNearbyTab = true;
				Intent openSenior = new Intent();
				openSenior.setAction( "com.vellavel.update.carbrand" );
				this.activity.sendBroadcast( openSenior );

			}
			else {
				this.activity.pendingDateTab = true;
			}

		}
		catch ( Exception e ) {}

	}

}
