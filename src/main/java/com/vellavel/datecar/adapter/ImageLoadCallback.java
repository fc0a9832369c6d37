/*
 * Delivers an asynchronously loaded cover by finding the list's view tagged with its path; if that
 * row scrolled away or was reused, nothing is set.
 */
package com.vellavel.datecar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vellavel.datecar.view.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener {

	final ImageGroupAdapter adapter;

	ImageLoadCallback(ImageGroupAdapter adapter) {
		this.adapter = adapter;
	}

	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imageUrl);
		if (bitmap != null && imageView != null)
			imageView.setImageBitmap(bitmap);
	}
}
