package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 同步好友列表
 */
class SyncResponseHandler extends AsyncHttpResponseHandler {
	
	final MainActivity activity;

	SyncResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		activity.appManager.syncRoster(activity, new String(response));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}
	
}
