// Adapter: the obfuscated name of Universal Image Loader's log helper L (a = d, b = i, d = w).
package com.e.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class e {
	public static void a(String message, Object... args) {
		L.d(message, args);
	}

	public static void b(String message, Object... args) {
		L.i(message, args);
	}

	public static void d(String message, Object... args) {
		L.w(message, args);
	}
}
