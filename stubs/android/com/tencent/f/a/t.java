// Stand-in: obfuscated analytics SDK settings (a = app key, b = channel, d = custom user id, e = device id); none are set here.
package com.tencent.f.a;

import android.content.Context;

public class t {
	public static String a(Context context) {
		return null;
	}

	public static String b(Context context) {
		return null;
	}

	public static String d(Context context) {
		return null;
	}

	public static String e(Context context) {
		return null;
	}
}
