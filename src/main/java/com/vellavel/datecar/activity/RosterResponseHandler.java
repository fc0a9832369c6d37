/*
 * Merges the server's roster into the local contact store. For each returned user whose message
 * version is newer than the local copy's, it deletes the local entry and inserts the server's
 * data, skipping the user's own account.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class RosterResponseHandler implements com.android.volley.Response.Listener<String> {
	final MainActivity	activity;

	RosterResponseHandler( MainActivity mainactivity ) {
		this.activity = mainactivity;
	}

	public void onResponse( String response ) {
		try {
			Rosters rosters = this.activity.appManager.parseRosterBasic( response , this.activity );
			if ( rosters.getCode() == 0 ) {
				// The whole loop is inside the try block, so an exception on one entry stops the
				// merge of every later entry.
				for ( int i = 0; i < rosters.getRoster().size() ; i++ ) {

					UserInfo u = (UserInfo) rosters.getRoster().get( i );
					UserInfo u2 = UserInfoDao.getUser( this.activity , u.getJid() );

					// replace the local entry when the server has a newer message version, except for the own account
					if ( u != null && u.getMessage_version() > u2.getMessage_version()
							&& u.getJid() != null
							&& !u.getJid().equals( UserInfoDao.getAccount( this.activity ) + "@chat.example" ) ) {
						// Delete then insert replaces the row; the order keeps a single entry per
						// jid.
						this.activity.deleteRosterEntry( u2.getJid() );
						this.activity.insertRosterEntry( u.getJid() , u.getAlias() , 0 , "" , "" , u.getSex() , u.getBrithday() , u.getAddress() , u.getCarBrandNumber() , u.hubby , u.getImage() , u.getPhoto() , u.getMessage_version() , 0 , u.getPhotoPath() , 1 );
					}

				}

			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
