/*
 * Shrinks, stores and blurs bitmaps. compressImageFile subsamples while decoding;
 * saveJpegUnder40KB lowers JPEG quality to fit a size limit, and scaleToFileSize cuts the pixel
 * size instead. blur runs a box blur over each row and then each column of ARGB pixels. Every
 * method writes through BitmapUtil.saveBitmap except saveAsPng, which lets IOException propagate.
 */
package com.vellavel.datecar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、保存和模糊
 */
public class ImageUtil {
	/** 压缩后图片的最长边 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 把图片缩到最长边不超过1280，存成质量80的JPEG。目标可以就是原文件。
	 */
	public static void compressImageFile(String path, File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only decode reads the size without pixels; for an unreadable file the size
		// stays -1, so sampleSize stays 1, the decode below returns null and nothing is written.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the power-of-two sample size: for 4000×3000 the longest side is 4000, then 2000,
		// then 1000, so sampleSize becomes 4.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// The decode finishes before saveBitmap opens the target, which is why the target may be
		// the source file.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			BitmapUtil.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
		}
	}

	/**
	 * 头像存成不超过40KB的JPEG，质量从100起每次降10
	 */
	public static void saveJpegUnder40KB(Bitmap bitmap, File file) {
		int quality = 100;
		// Tries 100, 90 and down to 20, compressing the whole bitmap each time; if 20 is still
		// over 40 KB, the file is written at 10 without a check. Example: 60 KB at 100 and 35 KB
		// at 90 means it is saved at 90.
		while (quality > 10 && jpegSize(bitmap, quality) > 40 * 1024) {
			quality -= 10;
		}
		BitmapUtil.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, quality);
	}

	private static int jpegSize(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.size();
	}

	/**
	 * 按比例缩小图片，直到压缩后不超过maxKB
	 * 
	 * @param format 0 按PNG计算大小，其他按JPEG
	 */
	public static Bitmap scaleToFileSize(Bitmap bitmap, double maxKB, int format) {
		Bitmap.CompressFormat compressFormat = format == 0 ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(compressFormat, 100, out);
		double kb = out.size() / 1024.0;
		// An empty compress result also returns the original bitmap.
		if (kb <= maxKB || out.size() == 0) {
			return bitmap;
		}
		// 面积与大小大致成正比，边长按平方根缩小
		double scale = Math.sqrt(maxKB / kb);
		// Math.max keeps each side at least 1 pixel when the scale is very small.
		int width = Math.max(1, (int) (bitmap.getWidth() * scale));
		int height = Math.max(1, (int) (bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static void saveAsPng(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			// PNG is lossless, so the quality value has no effect; the stream is closed even when
			// compress throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * 模糊：横向、纵向各做一次半径为radius的均值模糊
	 * 
	 * @param canReuseInBitmap true 时直接改原图，否则在副本上模糊
	 */
	public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
		// Works on a mutable ARGB_8888 copy unless reuse is allowed and the source is mutable; a
		// radius below 1 returns that bitmap unblurred.
		Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source
				: source.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Rows: w pixels 1 apart, with rows w apart; the second call blurs columns: h pixels w
		// apart, with columns 1 apart.
		boxBlur(pixels, w, h, radius, 1, w);
		boxBlur(pixels, h, w, radius, w, 1);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 沿一个方向做均值模糊：每行有len个像素，相邻像素相隔step，共lines行，相邻行相隔lineStep
	 */
	private static void boxBlur(int[] pixels, int len, int lines, int radius, int step, int lineStep) {
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int start = l * lineStep;
			for (int i = 0; i < len; i++) {
				// The line is copied first, so each average uses the values from before this pass
				// and not ones already blurred in it.
				line[i] = pixels[start + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is cut off at the edges: with radius 2, i = 0 averages 3 pixels and a
				// middle pixel averages 5; the work per pixel grows with radius.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = line[k];
					// >>> keeps alpha unsigned; each channel is averaged on its own, with integer
					// division that rounds down.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
