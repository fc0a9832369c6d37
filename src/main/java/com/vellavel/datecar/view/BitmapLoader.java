/*
 * Process-wide singleton that returns bitmaps from an LRU memory cache or decodes them in the
 * background. loadBitmap checks the cache; on a miss it queues a BitmapLoadTask, which calls
 * decodeSampledBitmap and then putInCache, and the result reaches the listener through a
 * BitmapResultHandler.
 */
package com.vellavel.datecar.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台加载图片并使用合适的缓存图片的类
 * 
 * 使用方法： 调用BitmapLoader.getInstance()方法生成实例
 * 传入生成图片的绝对路径，并设置一个回调来获取图片然后在后台生成图片。曾经生成的图片将会被缓存起来放在内存中
 * 
 */
public class BitmapLoader {

	private ExecutorService executor;
	private LruCache<String, Bitmap> cache;
	private static BitmapLoader instance = new BitmapLoader();

	private BitmapLoader() {
		// One worker thread, so queued decodes run one after another.
		this.executor = Executors.newFixedThreadPool(1);
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);// 单位为KB

		// 缓存大小设置为最大内存的四分之一
		int maxCache = maxMemory / 4;
		// Example: a 256 MB heap gives 262144 KB and a limit of 65536 KB; BitmapLruCache measures
		// entries in KB to match.
		this.cache = new BitmapLruCache(this, maxCache);
	}

	/**
	 * 计算图片解码时的缩放比例
	 * 
	 * @param options
	 *            包含图片的实际宽度和高度信息的Options,由BitmapFactory.decodeFile()在inJustDecodeBounds为真时填充
	 * @param reqWidth
	 *            期望达到的宽度
	 * @param reqHeight
	 *            期望达到的高度
	 * @return inSampleSize(该变量将会传递给 {@link android.graphics.BitmapFactory.Options},
	 *         它是图片的缩放比例)
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 从图片中获得原始的宽和高
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// A zero width or height means no target was given, so the image decodes at full size.
		if (reqWidth == 0 || reqHeight == 0) {
			return inSampleSize;
		}
		if (height > reqHeight || width > reqWidth) {

			// 缩放比例为图片的宽和目标宽之间的比例或高和目标高之间的比例的较小者
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			// The smaller rounded ratio is used. Example: 4000x3000 for a 1000x1000 target gives
			// ratios 4 and 3, so inSampleSize is 3.
			inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	Bitmap decodeSampledBitmap(String filename, int reqWidth, int reqHeight) {

		// 先设置解码参数以允许从编码的图像中查询
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// 此时decodeFile只给outWidth和outHeight等字段设置值
		BitmapFactory.decodeFile(filename, options);

		// 用计算出的inSampleSize再做一次实际的解码
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}

	public static BitmapLoader getInstance() {
		return instance;
	}

	/**
	 * 检测是否图片已经存在于缓存中，如果存在，则返回它。否则，会创建一个新的任务在后台生成图片
	 * 
	 * @param filename
	 *            图片的绝对路径
	 * @param reqSize
	 *            期望的尺寸
	 * @param callback
	 *            获取结果后执行的操作
	 * @return 图片的缓存值，如果图片不存在于缓存中，则为空
	 */
	public Bitmap loadBitmap(String filename, final Point reqSize,
			ImageLoadListener callback) {
		Bitmap cached = getFromCache(filename);
		// Built on every call, even on a hit, using the calling thread's Looper, so callers need a
		// Looper thread and the listener runs there.
		Handler handler = new BitmapResultHandler(this, callback, filename);
		if (cached == null) {
			executor.execute(new BitmapLoadTask(this, filename, reqSize,
					handler));
		}
		// On a hit the listener is not called; on a miss null is returned and the listener fires
		// later.
		return cached;
	}

	private Bitmap getFromCache(String filename) {
		return cache.get(filename);
	}

	final void putInCache(String filename, Bitmap bm) {
		// Only the first bitmap for a path is kept; later ones for the same path and null results
		// are dropped.
		if (getFromCache(filename) == null) {
			if (bm != null) {
				cache.put(filename, bm);
			}
		}
	}
}
