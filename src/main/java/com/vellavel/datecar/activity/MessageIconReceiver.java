package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.R;

/**
 * Marks the profile tab with its new-message icon when a broadcast arrives, then rebroadcasts an
 * unread flag to the comment-messages action.
 */
public class MessageIconReceiver extends BroadcastReceiver {
	final MainActivity	activity;

	public MessageIconReceiver( MainActivity mainactivity ) {
		this.activity = mainactivity;
	}

	public void onReceive( Context context , Intent intent ) {
		try {
			// Tab 4 is the profile tab, so the pressed variant is used when it is showing and the
			// normal variant otherwise.
			if ( this.activity.currentTab == 4 ) {
				this.activity.setingImage.setImageResource( R.drawable.tab_profile_new_press );
			}
			else {
				this.activity.setingImage.setImageResource( R.drawable.tab_profile_new_normal );
			}

			Intent i = new Intent();
			// isRead false tells receivers of this action that unread comment messages exist.
			i.putExtra( "isRead" , false );
			i.setAction( "com.vellavel.datecar_comment_messages" );
			this.activity.sendBroadcast( i );

		}
		catch ( Exception e ) {}

	}

}
