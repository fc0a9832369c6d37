package com.vellavel.datecar.activity;

import android.database.ContentObserver;

class RosterChangeObserver extends ContentObserver {
	final MyContactsActivity	activity;

	public RosterChangeObserver( MyContactsActivity contactsactivity ) {
		super( contactsactivity.handler );
		this.activity = contactsactivity;
	}

	public void onChange( boolean selfChange ) {
		// Each change schedules a reload 100 ms later on the activity handler, so repeated changes
		// schedule repeated reloads.
		this.activity.handler.postDelayed( new RosterChangeTask( this ) , 100L );
	}
}
