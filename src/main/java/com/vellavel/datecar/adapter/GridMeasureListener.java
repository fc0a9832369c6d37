/*
 * Copies each measured cell size into the adapter's shared imageSize, which later thumbnail loads
 * request.
 */
package com.vellavel.datecar.adapter;

import com.vellavel.datecar.view.OnProgressListener;

//Grid控件项的预获取事件的监听
class GridMeasureListener implements OnProgressListener {
  final ImageGridAdapter adapter;

  GridMeasureListener(ImageGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onProgress(int width, int height) {
    adapter.imageSize.set(width, height);
  }
}
