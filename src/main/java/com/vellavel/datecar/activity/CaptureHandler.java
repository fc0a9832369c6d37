/*
 * Receives the saved photo's path, returns it to the calling screen as the "photoPath" extra with
 * result code 12, and closes the capture screen.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CaptureHandler extends Handler {

    final CapTureViewActivity activity;

    CaptureHandler(CapTureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Intent intent = new Intent();
        // obj must hold a String path; SaveImageRunnable puts the file's absolute path there.
        intent.putExtra("photoPath", (String) message.obj);
        activity.setResult(12, intent);
        activity.finish();
    }
}
