package com.vellavel.datecar.activity;

import com.d.a.a.h;

import org.apache.http.Header;

class TradeResponseHandler extends h {
	final TradeActivity activity;
	TradeResponseHandler(final TradeActivity activity) {
		this.activity = activity;
	}
	/**
	 * Both overloads are empty, so any response to this request is ignored.
	 */
	@Override
	public void a(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
	}
	@Override
	public void a(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
	}

}
