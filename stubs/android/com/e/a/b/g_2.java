// Adapter: the obfuscated name of Universal Image Loader's ImageLoader; hands on to UIL's one ImageLoader instance.
package com.e.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.e.a.b.f.a_2;

public class g_2 {
	private static final g_2 instance = new g_2();

	final com.nostra13.universalimageloader.core.ImageLoader real = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	g_2() {
	}

	public static g_2 a() {
		return instance;
	}

	public void a(j configuration) {
		real.init(configuration.real);
	}

	public void a(String uri, ImageView imageView) {
		real.displayImage(uri, imageView);
	}

	public void displayImage(String uri, ImageView imageView) {
		real.displayImage(uri, imageView);
	}

	public void a(String uri, ImageView imageView, DisplayImageOptions options) {
		real.displayImage(uri, imageView, options.real);
	}

	public void a(String uri, ImageView imageView, a_2 listener) {
		real.displayImage(uri, imageView, wrap(listener));
	}

	public void a(String uri, a_2 listener) {
		real.loadImage(uri, wrap(listener));
	}

	public Bitmap a(String uri) {
		return real.loadImageSync(uri);
	}

	private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener wrap(final a_2 listener) {
		if (listener == null) {
			return null;
		}
		return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
			public void onLoadingStarted(String uri, View view) {
				listener.a(uri, view);
			}

			public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
				listener.a(uri, view, new com.e.a.b.a.b(reason));
			}

			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				listener.a(uri, view, bitmap);
			}

			public void onLoadingCancelled(String uri, View view) {
				listener.b(uri, view);
			}
		};
	}
}
