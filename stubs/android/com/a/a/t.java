// Adapter: the obfuscated name of Volley's Response.ErrorListener; a(error) = onErrorResponse.
package com.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface t extends Response.ErrorListener {
	void a(z error);

	@Override
	default void onErrorResponse(VolleyError error) {
		a(error instanceof z ? (z) error : new z(error));
	}
}
