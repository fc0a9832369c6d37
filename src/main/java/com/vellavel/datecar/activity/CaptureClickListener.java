/*
 * On click, saves the capture on a background task while a progress dialog shows, then reports to
 * the activity's handler.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
  final CapTureViewActivity activity;

  CaptureClickListener(CapTureViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Runnable saveTask = new SaveImageRunnable(this);
    activity.showProgressAndRun("截图", "正在保存", saveTask, activity.handler);
  }
}
