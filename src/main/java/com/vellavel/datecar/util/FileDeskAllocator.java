/*
 * Picks a root directory, external storage when it is mounted and the app cache otherwise, and
 * returns a named subdirectory of it, creating it if needed.
 */
package com.vellavel.datecar.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 分配存放照片、语音等文件的目录：有SD卡时放在SD卡根目录下，否则放在应用的缓存目录里。
 */
public class FileDeskAllocator {

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * @param internal true 时总是放在应用自己的缓存目录里
	 * @param dirName 目录名
	 * @return 已建好的目录
	 */
	public static File allocateFile(Context context, boolean internal, String dirName) {
		// For example, allocateFile(context, false, "update") with storage mounted gives
		// StorageUtil's root plus "/update"; with internal true it is always getCacheDir() plus
		// "/update".
		File root = !internal && isExternalStorageMounted() ? new File(StorageUtil.getStorageRoot())
				: context.getCacheDir();
		File dir = new File(root, dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
