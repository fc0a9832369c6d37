/*
 * Copies each measured image size into the adapter's shared measuredSize, which ImageGroupAdapter
 * passes to BitmapLoader for later rows.
 */
package com.vellavel.datecar.adapter;

import com.vellavel.datecar.view.OnProgressListener;

class GroupImageSizeListener implements OnProgressListener {

	final ImageGroupAdapter adapter;
	
	GroupImageSizeListener(ImageGroupAdapter adapter) {
		this.adapter = adapter;
	}

	public void onProgress(int width, int height) {
		adapter.measuredSize.set(width, height);
	}

}
