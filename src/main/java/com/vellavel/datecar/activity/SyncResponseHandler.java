package com.vellavel.datecar.activity;

import com.d.a.a.h;

import org.apache.http.Header;

/**
 * 同步好友列表
 */
class SyncResponseHandler extends h {
	
	final MainActivity activity;

	SyncResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] response) {
		activity.appManager.syncRoster(activity, new String(response));
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}
	
}
