package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContactsSearchWatcher implements TextWatcher {
	final MyContactsActivity	activity;

	ContactsSearchWatcher( MyContactsActivity mycontactsactivity ) {
		this.activity = mycontactsactivity;
	}

	public void afterTextChanged( Editable editable ) {}

	public void beforeTextChanged( CharSequence s , int start , int count ,
			int after ) {}

	public void onTextChanged( CharSequence s , int start , int before , int count ) {
		// Blank or whitespace-only text reloads the full, sorted list. Any other text filters on
		// the untrimmed input.
		if ( "".equals( s.toString().trim() ) ) {
			this.activity.filterContacts( "" );
		}
		else {
			this.activity.filterContacts( s.toString() );
		}
	}
}
