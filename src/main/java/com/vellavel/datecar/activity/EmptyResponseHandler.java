package com.vellavel.datecar.activity;

import com.d.a.a.h;

import org.apache.http.Header;

class EmptyResponseHandler extends h {

	final MainActivity activity;

	EmptyResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, Header[] header, byte[] response) {
		
	}

	@Override
	public void a(int statusCode, Header[] header, byte[] response, Throwable error) {
		
	}

}
