/*
 * Decodes a byte array into a Bitmap and writes a Bitmap to a file in a given format and quality.
 */
package com.vellavel.datecar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options options) {
		// Decodes the whole array from offset 0; a null array throws NullPointerException at
		// data.length.
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(format, quality, out);
			out.flush();
		} catch (IOException e) {
			// Write errors are printed, not thrown, so callers cannot tell whether the file was
			// written.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
