// Adapter: Universal Image Loader's ImageLoadingListener under this package (a = started/failed/complete, b = cancelled).
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.FailReason;

public interface ImageLoadingListener {
	void a(String imageUri, View view);

	void a(String imageUri, View view, FailReason failReason);

	void a(String imageUri, View view, Bitmap loadedImage);

	void b(String imageUri, View view);
}
