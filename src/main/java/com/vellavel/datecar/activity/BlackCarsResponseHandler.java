/*
 * Handles the server reply for the blacklist screen. It closes the progress dialog, parses the
 * body into a ReleaseCars result, stores the list on the activity and asks the activity to redraw
 * it. A parse error or a failed request closes the dialog and shows the server-error toast.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.ReleaseCars;

import java.util.ArrayList;

import org.apache.http.Header;

class BlackCarsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyBlackActivity	activity;

	BlackCarsResponseHandler( MyBlackActivity myblackactivity ) {
		this.activity = myblackactivity;
	}

	@Override
	public void onSuccess( int statusCode , Header[] headers , byte[] responseBody ) {
		try {
			// The dialog is dismissed before parsing, so it closes for every result code,
			// including ones that change nothing.
			if ( this.activity.progressDialog != null ) {
				this.activity.progressDialog.dismiss();
			}
			ReleaseCars cars = this.activity.dataManager.parseNearbyCars( this.activity , new String( responseBody ) );

			// Code 0 takes the list from the response, and code 2 stands for an empty list. Both
			// then show the list; other codes change nothing.
			if ( cars.getCode() == 0 ) {
				this.activity.releaseCars = cars.getList();
				this.activity.showBlacklist();
			}
			else if ( cars.getCode() == 2 ) {
				this.activity.releaseCars = new ArrayList<ReleaseCar>();
				this.activity.showBlacklist();
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();

			// Checked again with isShowing because the exception may come after the first dismiss.
			if ( this.activity.progressDialog != null
					&& this.activity.progressDialog.isShowing() ) {
				this.activity.progressDialog.dismiss();
			}
			Toast.makeText( this.activity ,
					this.activity.getString( R.string.server_exception ) ,
					Toast.LENGTH_SHORT ).show();
		}
	}

	@Override
	public void onFailure( int statusCode , Header[] headers , byte[] responseBody , Throwable error ) {
		// The request failed at the network or HTTP level, so the current list is kept and only
		// the error toast is shown.
		if ( this.activity.progressDialog != null && this.activity.progressDialog.isShowing() ) {
			this.activity.progressDialog.dismiss();
		}
		Toast.makeText( this.activity ,
				this.activity.getString( R.string.server_exception ) ,
				Toast.LENGTH_SHORT ).show();
	}
}
