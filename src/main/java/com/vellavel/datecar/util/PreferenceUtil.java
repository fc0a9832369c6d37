/*
 * Typed get and put wrappers over the app's default SharedPreferences. Each call looks the
 * preferences up again from the given Context, and each put opens a fresh editor and commits at
 * once.
 */
package com.vellavel.datecar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用设置：登录帐号、密码、各种路径前缀和开关，都存在默认的SharedPreferences里。
 */
public class PreferenceUtil {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getString(Context context, String key, String defValue) {
		// Reading a key stored with another type throws ClassCastException rather than returning
		// defValue.
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit() writes synchronously before returning, so the caller's thread waits for the
		// write; its success flag is dropped.
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
