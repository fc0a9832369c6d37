// Stand-in: a logging helper; writes to android.util.Log.
package com.common.lib.util;

import android.util.Log;

public class LogUtil {
	public static void log(String message) {
		Log.i("LogUtil", message);
	}
}
