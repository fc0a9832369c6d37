// Stand-in: obfuscated analytics SDK JSON helper; a(json, key, value) puts the value when it is usable.
package com.tencent.f.a.b;

import org.json.JSONException;
import org.json.JSONObject;

public class r {
	public static void a(JSONObject json, String key, String value) throws JSONException {
		if (l.c(value)) {
			json.put(key, value);
		}
	}
}
