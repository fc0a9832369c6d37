// Stand-in: obfuscated analytics lifecycle hooks (c = on create, a = on pause, b = on resume); a no-op here.
package com.g.a;

import android.content.Context;

public class a_2 {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
