/*
 * Handles a car-icon list reply for any BaseActivity. On code 0 it stores the returned name under
 * the current account and broadcasts the refresh_photo action. Exceptions and network failures are
 * dropped silently, and the user sees nothing.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class RefreshPhotoResponseHandler extends AsyncHttpResponseHandler {
	final BaseActivity activity;
	RefreshPhotoResponseHandler(BaseActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			JsonValues jv = activity.apiClient.parseCarIcons(activity,new String(response));
			if (jv.getCode() == 0) {
				// When the stored account is "", the temp_account value is used as the key; for
				// example, temp_account "x" stores under "x".
				String account = PreferenceUtil.getString(activity, "account", "");
				// fall back to the temporary account when no account is stored
				String mAccount = "".equals(account)? PreferenceUtil.getString(activity, "temp_account",""): account;
				UserInfoDao.updatePhotos(activity, mAccount, "",jv.getName());
				// The broadcast goes out only after updatePhotos returns, so receivers read the
				// new value.
				Intent intent = new Intent();
				intent.setAction("com.vellavel.datecar.refresh_photo");
				activity.sendBroadcast(intent);
							}
		} catch (Exception e) {
			// ignored
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {

	}
}
