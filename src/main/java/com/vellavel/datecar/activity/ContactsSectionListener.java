package com.vellavel.datecar.activity;

import com.vellavel.datecar.view.LetterChangeListener;

/**
 * Moves the contact list to the section of the letter touched on the side index bar.
 */
class ContactsSectionListener implements LetterChangeListener {
	final MyContactsActivity	activity;

	ContactsSectionListener( MyContactsActivity mycontactsactivity ) {
		this.activity = mycontactsactivity;
	}

	@Override
	public void onTouchingLetterChanged( String letter ) {
		// Only the first character of the letter string is used to find the section.
		int position = this.activity.adapter.getPositionForSection( letter.charAt( 0 ) );
		// A position of -1 means no contact falls under that letter, so the list stays where it
		// is.
		if ( position != -1 ) {
			this.activity.contactList.setSelection( position );
		}
	}
}
