/*
 * Response handler for TradeActivity whose success and failure callbacks are both empty, so any
 * reply routed here is ignored and no dialog is closed.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class TradeResponseHandler extends AsyncHttpResponseHandler {
	final TradeActivity activity;
	TradeResponseHandler(final TradeActivity activity) {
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
