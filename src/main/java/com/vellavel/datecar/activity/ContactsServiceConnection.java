/*
 * Binds the contacts screen to the message service. On connect it stores the service, logs in with
 * the saved account and password if there is no session, and hands the service to the list
 * adapter. On disconnect it unregisters the callback and clears the field.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellavel.datecar.service.ServiceBinder;
import com.vellavel.datecar.util.PreferenceUtil;

class ContactsServiceConnection implements ServiceConnection {
	final MyContactsActivity	activity;

	ContactsServiceConnection( MyContactsActivity mycontactsactivity ) {
		this.activity = mycontactsactivity;
	}

	public void onServiceConnected( ComponentName name , IBinder service ) {
		this.activity.messageService = ( (ServiceBinder) service ).getService();
		// log in again with the stored credentials if the service has no session
		if ( !this.activity.messageService.isAuthenticated() ) {
			// A missing preference yields an empty string, so login is still called, with empty
			// credentials.
			String account = PreferenceUtil.getString( this.activity , "account" , "" );
			String password = PreferenceUtil.getString( this.activity , "password" , "" );
			this.activity.messageService.login( account , password );
		}
		// The adapter gets the service whether or not a login had to be started.
		this.activity.adapter.setMessageService( this.activity.messageService );
	}

	public void onServiceDisconnected( ComponentName name ) {
		// The callback is unregistered before the field is nulled, because afterwards the service
		// can no longer be reached.
		this.activity.messageService.unregisterCallback();
		this.activity.messageService = null;
	}
}
