package com.vellavel.datecar.activity;

import org.apache.http.Header;

/**
 * Response handler whose success and failure callbacks both do nothing, so every result is
 * discarded.
 */
class IgnoreResponseHandler extends com.d.a.a.h {
	final ModelActivity	activity;

	IgnoreResponseHandler( ModelActivity modelactivity ) {
		this.activity = modelactivity;
	}

	@Override
	public void a( int statusCode , Header[] headers , byte[] responseBody ) {}

	@Override
	public void a( int statusCode , Header[] headers , byte[] responseBody , Throwable error ) {}
}
