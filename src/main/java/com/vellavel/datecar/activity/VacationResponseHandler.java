package com.vellavel.datecar.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 获取休假状态
 */
class VacationResponseHandler extends AsyncHttpResponseHandler {

	final MainActivity activity;

	VacationResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			int value = activity.appManager.parseResultCode(new String(response));
			if ( value == 0) {
				activity.invitationPrefs.edit().putBoolean("is_vatition", true).commit();
				Intent intent = new Intent();
				intent.setAction("com.vellavel.update.carbrand");
				activity.sendBroadcast(intent);
			} else {
				activity.invitationPrefs.edit().putBoolean("is_vatition", false).commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}
	
}
