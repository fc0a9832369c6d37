// Stand-in: a logging helper; writes to android.util.Log.
package com.applog.core.util;

import android.util.Log;

public class LogUtil {
	public static void debug(String message) {
		Log.d("LogUtil", message);
	}
}
