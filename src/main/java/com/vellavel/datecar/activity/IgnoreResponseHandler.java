package com.vellavel.datecar.activity;

import org.apache.http.Header;

/**
 * Accepts any response from the model screen's requests and does nothing on either success or
 * failure, so such a request never changes the screen.
 */
class IgnoreResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ModelActivity	activity;

	IgnoreResponseHandler( ModelActivity modelactivity ) {
		this.activity = modelactivity;
	}

	@Override
	public void onSuccess( int statusCode , Header[] headers , byte[] responseBody ) {}

	@Override
	public void onFailure( int statusCode , Header[] headers , byte[] responseBody , Throwable error ) {}
}
