/*
 * Stores each measured photo cell size in the adapter's shared imageSize for later thumbnail
 * requests.
 */
package com.vellavel.datecar.adapter;

import com.vellavel.datecar.view.OnProgressListener;

//照片控件项的预获取事件的监听
class PhotoMeasureListener implements OnProgressListener {
  final PhotoAdapter adapter;

  PhotoMeasureListener(PhotoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onProgress(int width, int height) {
    adapter.imageSize.set(width, height);
  }
}
