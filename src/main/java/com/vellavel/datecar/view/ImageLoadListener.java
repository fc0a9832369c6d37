package com.vellavel.datecar.view;

import android.graphics.Bitmap;

/*
 * BitmapLoader后台解码完成的回调
 */
public interface ImageLoadListener {

	/*
	 * bitmap为解码结果(失败时为null)，path为图片路径
	 */
	public abstract void onImageLoaded(Bitmap bitmap, String path);
}
