/*
 * Returns the absolute path of the primary external storage directory.
 */
package com.vellavel.datecar.util;

import android.os.Environment;

public class StorageUtil {

	/**
	 * SD卡根目录
	 */
	public static String getStorageRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
