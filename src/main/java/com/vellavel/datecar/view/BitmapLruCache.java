/*
 * LRU cache for BitmapLoader whose entries are sized in kilobytes, matching its KB limit.
 */
package com.vellavel.datecar.view;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {
	final BitmapLoader owner;
	
	BitmapLruCache(BitmapLoader paramBitmapLoader, int maxSize) {
		super(maxSize);
		this.owner = paramBitmapLoader;
	}

	protected int sizeOfBitmap(String paramString, Bitmap paramBitmap) {
		// Integer division rounds down, so bitmaps under 1 KB count as 0.
		return paramBitmap.getRowBytes() * paramBitmap.getHeight() / 1024;
	}

	@Override
	protected int sizeOf(Object arg1, Object arg2) {
		return sizeOfBitmap((String)arg1, (Bitmap)arg2);
	}
}
