// Stand-in: obfuscated analytics SDK helpers (i = app version, c = value is usable, p = next sequence number,
// s = a device flag, a = a timestamp difference); no counters are kept here.
package com.tencent.f.a.b;

import android.content.Context;

public class l {
	public static String i(Context context) {
		return null;
	}

	public static boolean c(String value) {
		return value != null && value.length() > 0;
	}

	public static int p(Context context) {
		return 0;
	}

	public static int s(Context context) {
		return 0;
	}

	public static long a(Context context, boolean flag) {
		return 0L;
	}
}
