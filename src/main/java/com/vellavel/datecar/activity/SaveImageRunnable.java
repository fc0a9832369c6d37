/*
 * Writes the activity's current bitmap to a new JPEG in the yueche8Photo folder, then sends the
 * file's absolute path to the activity's handler.
 */
package com.vellavel.datecar.activity;

import android.os.Message;

import com.vellavel.datecar.util.FileDeskAllocator;

import java.io.File;
import java.util.UUID;

class SaveImageRunnable implements Runnable {
  final CaptureClickListener listener;

  SaveImageRunnable(CaptureClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // The message is bound to the handler up front, so sendToTarget delivers it there after the
    // save.
    Message msg = Message.obtain(listener.activity.handler);
    File folder = FileDeskAllocator.allocateFile(listener.activity, false, "yueche8Photo");
    // A random UUID gives each capture its own file name, so earlier photos are never overwritten.
    File photo = new File(folder.getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
    CapTureViewActivity.saveBitmap(listener.activity.unbindMessageService(), photo);
    msg.obj = photo.getAbsolutePath();
    msg.sendToTarget();
  }
}
