// Adapter: the obfuscated name of Universal Image Loader's ImageLoadingListener (a = started/failed/complete, b = cancelled).
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.b;

public interface a_2 {
	void a(String imageUri, View view);

	void a(String imageUri, View view, b failReason);

	void a(String imageUri, View view, Bitmap loadedImage);

	void b(String imageUri, View view);
}
