/*
 * Response handler whose success and failure callbacks both do nothing. A request sent with it has
 * no visible effect on the UpdateNickNameActivity it holds.
 */
package com.vellavel.datecar.activity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class NicknameEmptyResponseHandler extends AsyncHttpResponseHandler {
	final UpdateNickNameActivity activity;

	NicknameEmptyResponseHandler(final UpdateNickNameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}
}
