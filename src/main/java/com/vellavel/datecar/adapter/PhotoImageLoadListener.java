/*
 * When a thumbnail finishes loading, sets it on the photo cell currently tagged with that path; if
 * there is no such cell, or no bitmap, it does nothing.
 */
package com.vellavel.datecar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vellavel.datecar.view.ImageLoadListener;

//照片控件项的图片预加载事件监听
class PhotoImageLoadListener implements ImageLoadListener {
  final PhotoAdapter adapter;

  PhotoImageLoadListener(PhotoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onImageLoaded(Bitmap bitmap, String path) {
    ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(path);
    if (bitmap != null && imageView != null) {
      imageView.setImageBitmap(bitmap);
    }
  }
}
