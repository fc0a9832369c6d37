/*
 * Handles a tap on a car model. It attaches the current brand name to the chosen model, then
 * either returns the model to the caller during registration or sends the change to the server and
 * refreshes the user info.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class ModelItemClickListener implements OnItemClickListener {
	final ModelActivity	activity;

	ModelItemClickListener( ModelActivity modelactivity ) {
		this.activity = modelactivity;
	}

	public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
		Models model = this.activity.models.get( position );
		model.setBrandName( this.activity.brandName );
		if ( this.activity.register ) {
			Intent i = new Intent();
			i.putExtra( "model" , model );
			// Result code 10 is also what ModelUpdateResponseHandler returns after a server
			// update, so the caller handles both paths alike.
			this.activity.setResult( 10 , i );
			this.activity.finish();
		}
		else if ( NetworkUtil.getNetworkType( this.activity ) != 0 ) {
			// The dialog is stored in progressDialog10 so that the response handler can cancel it.
			this.activity.progressDialog10 = LoadingDialogHelper.showCancelableProgress( this.activity );
			final String account = UserInfoDao.getAccount( this.activity );
			// The submit and the user-info request are both started here, one after the other,
			// without waiting for a reply.
			this.activity.submitCarModel( account , this.activity.brandId , model );
			this.activity.requestUserInfo( account );

		}
		else {
			UserInfoDao.showToast( this.activity , this.activity.getResources().getString( R.string.no_network ) );
		}
	}
}
