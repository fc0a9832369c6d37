// Adapter: the obfuscated name of Volley's Response.Listener; a(response) = onResponse.
package com.a.a;

import com.android.volley.Response;

public interface u<T> extends Response.Listener<T> {
	void a(T response);

	@Override
	default void onResponse(T response) {
		a(response);
	}
}
