// Adapter: Universal Image Loader's ImageLoader under this package (obfuscated members); hands on to UIL's one instance.
package com.e.a.b;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.FailReason;
import com.e.a.b.f.ImageLoadingListener;

public class ImageLoader extends g_2 {
	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader a() {
		return instance;
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	public void a(String uri, final ImageLoadingListener listener) {
		real.loadImage(uri, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
			public void onLoadingStarted(String uri, View view) {
				listener.a(uri, view);
			}

			public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
				listener.a(uri, view, new FailReason(reason));
			}

			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				listener.a(uri, view, bitmap);
			}

			public void onLoadingCancelled(String uri, View view) {
				listener.b(uri, view);
			}
		});
	}
}
