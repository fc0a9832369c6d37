// Stand-in for the QQ SDK's share object, under the name the code imports (own code written from
// its callers): QQ is never installed here, so a share sends nothing and reports that error.
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

public class a_2 {
	public a_2(Context context, String token) {
	}

	public void a(Activity activity, Bundle params, b listener) {
		listener.a(new d(-1, "未安装QQ"));
	}
}
