/*
 * Deletes one named file in a directory and decodes an image file into a Bitmap.
 */
package com.vellavel.datecar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ImageFileUtil {

	/**
	 * 删除目录下指定名字的文件；名字为空时什么都不删
	 */
	public static void deleteFilesNamed(String dir, String name) {
		if (name == null || "".equals(name)) {
			return;
		}
		File file = new File(dir, name);
		// Only a regular file is deleted; a directory or a missing path is left alone, and the
		// result of delete is ignored.
		if (file.isFile()) {
			file.delete();
		}
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
