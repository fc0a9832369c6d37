// Stand-in for the QQ SDK's auth object, under the name the code imports (own code written from its
// callers): a() gives the token that the share object takes, here the app id.
package com.tencent.connect.b;

import android.content.Context;

public class s {
	private final String appId;

	private s(String appId) {
		this.appId = appId;
	}

	public static s a(String appId, Context context) {
		return new s(appId);
	}

	public String a() {
		return appId;
	}
}
