/*
 * Runs on the Timer's background thread and posts a VoiceAnimationFrame to the activity's UI
 * thread on each tick, because views may only be changed there.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import java.util.TimerTask;

class VoiceAnimationTask extends TimerTask {
    final CommentListAdapter adapter;
    private final boolean isRight;
    private final ImageView animatedImage;

    VoiceAnimationTask(CommentListAdapter adapter,boolean isRight,ImageView frameView) {
          this.adapter = adapter;
          this.isRight=isRight;
          this.animatedImage=frameView;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new VoiceAnimationFrame(this,isRight,animatedImage));
    }
}
