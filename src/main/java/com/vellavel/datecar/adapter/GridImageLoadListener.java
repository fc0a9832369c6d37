/*
 * When a thumbnail finishes loading, puts it into the grid cell whose image is tagged with that
 * path.
 */
package com.vellavel.datecar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vellavel.datecar.view.ImageLoadListener;

//Grid控件项的图片预加载事件监听
class GridImageLoadListener implements ImageLoadListener {
  final ImageGridAdapter adapter;

  GridImageLoadListener(ImageGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onImageLoaded(Bitmap bitmap, String path) {
    // A cell recycled to another path no longer carries this tag, so the late bitmap is dropped.
    ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(path);
    if (bitmap != null && imageView != null) {
      imageView.setImageBitmap(bitmap);
    }
  }
}
