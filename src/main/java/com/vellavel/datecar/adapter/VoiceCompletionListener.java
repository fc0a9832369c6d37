/*
 * Called by the MediaPlayer when a clip finishes. It clears the adapter's playing state, stops the
 * animation timer and restores the idle icon for the side chosen by isRight.
 */
package com.vellavel.datecar.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.vellavel.datecar.R;

/**
 * 播放完毕后，更改播放按钮的图片
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final CommentAdapter adapter;
    private final ImageView voiceIcon;
    private final boolean isRight;
    
    VoiceCompletionListener(CommentAdapter adapter, boolean isRight, ImageView voiceIcon){
    	this.adapter = adapter;
        this.voiceIcon = voiceIcon;
        this.isRight = isRight;
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clearing playingVoice lets a later tap on the same clip start it again instead of being
		// treated as a stop.
		adapter.playingVoice = "";
        // Cancelling the timer stops further animation ticks from being scheduled.
        adapter.animTimer.cancel();
        if(isRight){
        	voiceIcon.setImageResource(R.drawable.voice_right_normal);
        }else{
        	voiceIcon.setImageResource(R.drawable.voice_left_normal);
        }
	}
}
