// Stand-in for the QQ SDK's entry object, under the name the code imports (own code written from
// its callers).
package com.tencent.tauth;

import android.content.Context;

public class c {
	private c() {
	}

	public static c a(String appId, Context context) {
		return new c();
	}
}
