// Adapter: the obfuscated name of loopj's AsyncHttpResponseHandler; a(3) = onSuccess, a(4) = onFailure, c() = onFinish.
package com.d.a.a;

import org.apache.http.Header;

public abstract class h extends com.loopj.android.http.AsyncHttpResponseHandler {
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		a(statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		a(statusCode, headers, responseBody, error);
	}

	@Override
	public final void onFinish() {
		c();
	}

	public void a(int statusCode, Header[] headers, byte[] responseBody) {
	}

	public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	public void c() {
	}
}
