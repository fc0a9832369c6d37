package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.vellavel.datecar.entity.ReleaseCar;

/**
 * Opens the comment screen for a tapped liked item. It picks the car or user comment screen by the
 * item's type, passes the whole ReleaseCar as the "releaseCar" extra, then closes the list.
 */
class LoveItemClickListener implements OnItemClickListener {
	final MyLovectivity	activity;

	LoveItemClickListener( MyLovectivity mylovectivity ) {
		this.activity = mylovectivity;
	}

	public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
		ReleaseCar releaseCar = this.activity.releases.get( position );
		if ( releaseCar.getType() == 0 ) {
			Intent i = new Intent( this.activity , CommentDateCarActivity.class );
			i.putExtra( "releaseCar" , releaseCar );
			this.activity.startActivity( i );
		}
		else if ( releaseCar.getType() == 1 ) {
			Intent i = new Intent( this.activity , CommentDateUserActivity.class );
			i.putExtra( "releaseCar" , releaseCar );
			this.activity.startActivity( i );
		}
		// The list closes on every tap, including types other than 0 and 1, for which nothing is
		// opened.
		this.activity.finish();
	}
}
