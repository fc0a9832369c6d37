// Adapter: the obfuscated name of loopj's AsyncHttpClient; b(...) = post, a(int) = setTimeout.
package com.d.a.a;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

public class b extends com.loopj.android.http.AsyncHttpClient {
	public RequestHandle b(String url, com.loopj.android.http.RequestParams params, ResponseHandlerInterface handler) {
		return post(url, params, handler);
	}

	public void a(int timeout) {
		setTimeout(timeout);
	}
}
