package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class EmptyResponseHandler extends AsyncHttpResponseHandler {

	final MainActivity activity;

	EmptyResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, byte[] response) {
		
	}

	@Override
	public void onFailure(int statusCode, Header[] header, byte[] response, Throwable error) {
		
	}

}
