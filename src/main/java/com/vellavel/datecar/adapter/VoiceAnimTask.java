/*
 * Timer task that fires on the timer's background thread every 200 ms, as scheduled by
 * startAnimation, and posts a VoiceAnimRunnable to the activity's UI thread, where views may be
 * changed.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import java.util.TimerTask;

/**
 * 每隔0.2秒去执行播放动画的任务
 *
 */
class VoiceAnimTask extends TimerTask {
	final CommentAdapter adapter;
    private final ImageView voiceIcon;
    private final boolean isRight;
	
    VoiceAnimTask(CommentAdapter adapter, boolean isRight, ImageView icon){
    	this.adapter = adapter;
        this.voiceIcon = icon;
        this.isRight = isRight;
    }
    
    @Override
    public void run() {
    	// A new runnable is made on each tick, and all of them share the adapter's frame counter.
    	adapter.activity.runOnUiThread(new VoiceAnimRunnable(this, isRight, voiceIcon));
    }
}
