package com.vellavel.datecar.activity;

import android.content.Intent;

import com.d.a.a.h;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 获取休假状态
 */
class VacationResponseHandler extends h {

	final MainActivity activity;

	VacationResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] response) {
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
	public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}
	
}
