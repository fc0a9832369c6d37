// Stand-in: obfuscated analytics SDK store; b(context) = the user info, which is absent here.
package com.tencent.f.a;

import android.content.Context;

public class ai {
	private static final ai instance = new ai();

	public static ai a(Context context) {
		return instance;
	}

	public com.tencent.f.a.b.c b(Context context) {
		return null;
	}
}
