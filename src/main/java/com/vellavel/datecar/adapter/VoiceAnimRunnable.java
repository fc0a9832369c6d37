/*
 * Moves the voice icon animation on by one frame on the UI thread. It uses animFrame on the shared
 * CommentAdapter as the counter and picks left or right drawables by isRight.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import com.vellavel.datecar.R;

/**
 * UI操作，去修改播放动画的图片
 *
 */
class VoiceAnimRunnable implements Runnable{
	final VoiceAnimTask task;
	private final ImageView voiceIcon;
    private final boolean isRight;
	
    VoiceAnimRunnable(VoiceAnimTask task,  boolean isRight, ImageView voiceIcon){
        this.task = task;
        this.voiceIcon = voiceIcon;
        this.isRight = isRight;
    }
	
	@Override
	public void run() {
		// The counter cycles 0, 1, 2, and a 3 left by the previous step wraps to 0, so the icons
		// run _1, _2, press, _1 and so on.
		if(task.adapter.animFrame == 3){
	    	task.adapter.animFrame = 0;
	    }
	    if(task.adapter.animFrame == 0){
	    	if(isRight){
	    		voiceIcon.setImageResource(R.drawable.voice_right_1);
	    	}else{
	    		voiceIcon.setImageResource(R.drawable.voice_left_1);
	    	}
	    }else if(task.adapter.animFrame == 1){
	    	if(isRight){
	    		voiceIcon.setImageResource(R.drawable.voice_right_2);
	    	}else{
	    		voiceIcon.setImageResource(R.drawable.voice_left_2);
	    	}
	    }else if(task.adapter.animFrame == 2){
	    	if(isRight){
	    		voiceIcon.setImageResource(R.drawable.voice_right_press);
	    	}else{
	    		voiceIcon.setImageResource(R.drawable.voice_left_press);
	    	}
	    }
	    // Incremented after drawing, so the next tick shows the next frame; startAnimation resets
	    // the counter to 0 for each new clip.
	    task.adapter.animFrame = task.adapter.animFrame + 1;
		
	}
}
