// Adapter: the obfuscated name of Volley's RequestQueue; a(request) = add.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class r {
	private final RequestQueue queue;

	public r(RequestQueue queue) {
		this.queue = queue;
	}

	public <T> Request<T> a(Request<T> request) {
		return queue.add(request);
	}
}
