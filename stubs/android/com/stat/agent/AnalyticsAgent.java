// Stand-in: an analytics agent's lifecycle hooks; a no-op here.
package com.stat.agent;

import android.content.Context;

public class AnalyticsAgent {
	public static void onCreate(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
