/*
 * Opens the friend detail screen for a tapped contact row and passes the chosen UserInfo as the
 * "roster" extra, with its mobile field set just before the screen opens.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.vellavel.datecar.entity.UserInfo;

class ContactItemClickListener implements OnItemClickListener {
	final MyContactsActivity	activity;

	ContactItemClickListener( MyContactsActivity mycontactsactivity ) {
		this.activity = mycontactsactivity;
	}

	public void onItemClick( AdapterView<?> parent , View view , int pos , long id ) {
		Intent i = new Intent( this.activity , FriendInfosActivity.class );
		// with a current user, row 0 shows that user and the contacts start at row 1
		if ( this.activity.currentUser != null ) {
			if ( pos == 0 ) {
				// The header row uses the activity's default mobile rather than one taken from a
				// jid.
				this.activity.currentUser.setMobile( this.activity.defaultMobile );
				i.putExtra( "roster" , this.activity.currentUser );
				this.activity.startActivity( i );
			}
			else {
				// pos - 1 skips the header row so that row 1 maps to contacts[0].
				UserInfo user = (UserInfo) this.activity.contacts.get( pos - 1 );
				// The mobile is the part of the jid before the first "@", so "alice@host" gives
				// "alice"; a jid without "@" is used whole.
				user.setMobile( user.getJid().contains( "@" ) ? user.getJid().split( "@" )[0] : user.getJid() );
				i.putExtra( "roster" , user );
				this.activity.startActivity( i );
			}
		}
		else {
			// With no header row, positions map straight onto the contact list.
			UserInfo user = (UserInfo) this.activity.contacts.get( pos );
			user.setMobile( user.getJid().contains( "@" ) ? user.getJid().split( "@" )[0] : user.getJid() );
			i.putExtra( "roster" , user );
			this.activity.startActivity( i );
		}
	}
}
