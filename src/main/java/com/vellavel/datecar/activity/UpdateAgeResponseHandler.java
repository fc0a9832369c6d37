/*
 * Response handler for UpdateAgeActivity with empty success and failure callbacks, so replies
 * routed here change nothing and no progress dialog is closed.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UpdateAgeResponseHandler extends AsyncHttpResponseHandler {
	final UpdateAgeActivity activity;
	UpdateAgeResponseHandler(final UpdateAgeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
	}
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
	}
}
