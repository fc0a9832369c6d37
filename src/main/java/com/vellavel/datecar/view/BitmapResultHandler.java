/*
 * Passes the bitmap carried in the message object, with the path it was requested for, to the
 * listener on the thread whose Looper this handler was created with.
 */
package com.vellavel.datecar.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapResultHandler extends Handler {
	final BitmapLoader owner;

	private final ImageLoadListener callback;

	private final String url;

	BitmapResultHandler(BitmapLoader paramBitmapLoader,
			ImageLoadListener paramICallback, String paramString) {
		this.owner = paramBitmapLoader;
		this.callback = paramICallback;
		this.url = paramString;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		this.callback.onImageLoaded((Bitmap) paramMessage.obj, this.url);
	}

}
