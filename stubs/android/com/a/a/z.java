// Adapter: the obfuscated name of Volley's VolleyError.
package com.a.a;

import com.android.volley.VolleyError;

public class z extends VolleyError {
	public z(Throwable cause) {
		super(cause);
	}
}
