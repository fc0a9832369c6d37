/*
 * An async HTTP response handler whose success and failure callbacks both ignore the status,
 * headers and body. It suits requests whose reply needs no handling.
 */
package com.vellavel.datecar.service;

import org.apache.http.Header;

/**
 * 实现了空的响应体的处理
 */
class EmptyHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MessageService service;

	EmptyHttpResponseHandler(MessageService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

}
