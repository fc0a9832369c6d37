/*
 * Closes the main screen when a broadcast asks it to: the integer extra "code" equal to 1 calls
 * finish(), and any other value, or a missing extra (read as 0), is ignored.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActivityFinishReceiver extends BroadcastReceiver {
	final MainActivity	activity;

	public ActivityFinishReceiver( MainActivity mainactivity ) {
		this.activity = mainactivity;
	}

	public void onReceive( Context context , Intent intent ) {
		int code = intent.getIntExtra( "code" , 0 );
		switch ( code ) {
			case 1: 
				this.activity.finish();
				break;
			default: 
				break;
		}
	}

}
