/*
 * Applies the server's answer to a car-model change made on the model screen. It cancels the
 * progress dialog, and on result code 0 it updates the local brand record and returns the model to
 * the caller. Other codes, exceptions and failed requests leave the screen open and, except for
 * exceptions, show a toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class ModelUpdateResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ModelActivity	activity;
	private final int	type;
	private final Models	model;
	private final String	account;

	ModelUpdateResponseHandler( ModelActivity modelactivity , String account , int type , Models model ) {
		this.activity = modelactivity;
		this.account = account;
		this.type = type;
		this.model = model;
	}

	public void onSuccess( int statusCode , Header[] headers , byte[] responseBody ) {
		try {
			if ( this.activity.progressDialog10 != null
					&& this.activity.progressDialog10.isShowing() ) {
				// The dialog is cancelled before parsing, so it closes whatever the result code.
				this.activity.progressDialog10.cancel();
			}
			int resultCode = this.activity.apiClient.parseResultCode( new String( responseBody ) );
			if ( resultCode == 0 ) {
				// The local row is keyed by the account plus the fixed chat domain suffix, and the
				// type and the model id are stored as a string.
				UserInfoDao.updateBrand( this.activity , this.account + "@chat.example" , this.type , this.model.getModel_id() + "" );
				Intent i = new Intent();
				i.putExtra( "model" , this.model );
				// Result code 10 matches the registration path in ModelItemClickListener, so the
				// caller reads the "model" extra the same way in both cases.
				this.activity.setResult( 10 , i );
				this.activity.finish();
			}
			else {
				UserInfoDao.showToast( this.activity , "修改失败，请稍后再试！" );
				// The dialog was already cancelled above, so isShowing is false here and this
				// check does nothing.
				if ( this.activity.progressDialog10 != null
						&& this.activity.progressDialog10.isShowing() ) {
					this.activity.progressDialog10.cancel();
				}
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
			if ( this.activity.progressDialog10 != null
					&& this.activity.progressDialog10.isShowing() ) {
				this.activity.progressDialog10.cancel();
			}
		}
	}

	public void onFailure( int statusCode , Header[] headers , byte[] responseBody , Throwable error ) {
		if ( this.activity.progressDialog10 != null
				&& this.activity.progressDialog10.isShowing() ) {
			this.activity.progressDialog10.cancel();
		}
		Toast.makeText( this.activity , "修改失败，请稍后再试" , Toast.LENGTH_SHORT ).show();
	}
}
