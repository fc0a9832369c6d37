// Adapter: the obfuscated name of Volley's toolbox.StringRequest; l() = getParams.
package com.a.a.a;

import java.util.Map;

import com.a.a.t;
import com.a.a.u;
import com.android.volley.toolbox.StringRequest;

public class m extends StringRequest {
	public m(int method, String url, u<String> listener, t errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Map<String, String> getParams() {
		return l();
	}

	protected Map<String, String> l() {
		return null;
	}
}
