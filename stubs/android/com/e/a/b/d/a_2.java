// Adapter: the obfuscated name of Universal Image Loader's BaseImageDownloader.
package com.e.a.b.d;

import android.content.Context;

public class a_2 extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
	public a_2(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}
}
