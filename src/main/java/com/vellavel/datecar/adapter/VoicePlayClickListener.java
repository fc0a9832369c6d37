/*
 * Plays a downloaded voice file through the adapter, using the row's imageView from the task's
 * holder.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

class VoicePlayClickListener implements View.OnClickListener{

    private final String path;
    final VoiceDownloadTask task;

    VoicePlayClickListener(VoiceDownloadTask task, String path){
        this.task = task;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        task.adapter.playVoice(path, task.holder.imageView, false);
    }
}
