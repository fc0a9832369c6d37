/*
 * Decodes one image file at a requested size on the loader's worker thread, sends the bitmap to
 * the caller's Handler, then offers it to the loader's cache.
 */
package com.vellavel.datecar.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

/**
 * 在后台按给定大小解码指定路径的图片，将结果发给Handler并放入缓存
 */
class BitmapLoadTask implements Runnable {

	final BitmapLoader owner;

	private final Handler handler;

	private final String path;

	private final Point targetSize;

	BitmapLoadTask(BitmapLoader paramBitmapLoader, String paramString,
			Point paramPoint, Handler paramHandler) {
		this.owner = paramBitmapLoader;
		this.path = paramString;
		this.targetSize = paramPoint;
		this.handler = paramHandler;
	}

	public void run() {
		// A null target size becomes 0 by 0, which makes the sample-size step keep the image at
		// full resolution.
		Bitmap bitmap = owner.decodeSampledBitmap(path, targetSize == null ? 0
				: targetSize.x, targetSize == null ? 0 : targetSize.y);
		Message message = handler.obtainMessage();
		message.obj = bitmap;
		handler.sendMessage(message);
		// A null bitmap from a failed decode still reaches the handler, but putInCache skips it.
		owner.putInCache(path, bitmap);
	}
}
