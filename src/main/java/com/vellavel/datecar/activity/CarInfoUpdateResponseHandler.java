/*
 * Applies the server's answer to a car-model change on the car-info screen. On result code 0 it
 * copies the chosen model's ids and name into the activity, redraws the brand info, stores them in
 * the local user record and broadcasts an info-changed action. Other codes and exceptions leave
 * the screen unchanged, and a failed request shows a toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class CarInfoUpdateResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyCarInfoActivity	activity;
	private final Models	model;
	private final String	account;

	CarInfoUpdateResponseHandler( MyCarInfoActivity myCarInfoActivity , Models model , String account ) {
		this.activity = myCarInfoActivity;
		this.model = model;
		this.account = account;
	}

	@Override
	public void onSuccess( int statusCode , Header[] headers , byte[] responseBody ) {
		try {
			int resultCode = this.activity.apiClient.parseResultCode( new String( responseBody ) );
			if ( resultCode == 0 ) {
				// The fields are filled crosswise as written: modelCode gets the brand id,
				// brandName gets the model name and brandId gets the model id, and showBrandInfo
				// receives them in that order.
				this.activity.modelCode = this.model.getBrand_id();
				this.activity.brandName = this.model.getModelName();
				this.activity.brandId = this.model.getModel_id();
				this.activity.showBrandInfo( this.activity.brandName , this.activity.modelCode , this.activity.brandId );

				// The local row is keyed by the account plus the fixed chat domain suffix, and the
				// model id is stored as a string.
				UserInfoDao.updateBrandAndCar( this.activity , this.account + "@chat.example" , this.activity.modelCode , this.activity.brandId + "" , 2 );
				Intent i = new Intent();
				// This custom action tells any registered receiver that the user's car info has
				// changed.
				i.setAction( "com.vellavel.datecar.info" );
				this.activity.sendBroadcast( i );
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure( int statusCode , Header[] headers , byte[] responseBody , Throwable error ) {
		Toast.makeText( this.activity , "修改个人信息失败，请稍后再试" , Toast.LENGTH_SHORT ).show();
	}
}
