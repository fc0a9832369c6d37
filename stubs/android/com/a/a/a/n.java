// Adapter: the obfuscated name of Volley's toolbox.Volley; a(context) = newRequestQueue.
package com.a.a.a;

import android.content.Context;

import com.a.a.r;
import com.android.volley.toolbox.Volley;

public class n {
	public static r a(Context context) {
		return new r(Volley.newRequestQueue(context));
	}
}
