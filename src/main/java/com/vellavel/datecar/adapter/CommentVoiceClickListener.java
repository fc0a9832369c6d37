/*
 * Handles a tap on a voice bubble: it plays the clip from local storage when getLocalVoicePath
 * finds it, and otherwise starts CommentVoiceDownloadTask, which plays the clip after downloading
 * it.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.CommentInfo;

/**
 * 语音的点击事件，可以点击播放，或者下载语音完后播放语音。
 *
 */
class CommentVoiceClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
    private final CommentInfo comment;
    private final CommentViewHolder holder;
    private final int position;
	
    CommentVoiceClickListener(CommentAdapter adapter, CommentInfo comment, CommentViewHolder holder, int position){
    	this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		String path = adapter.getLocalVoicePath(comment.getVoicePath(), holder);
        if(path == null){
        	// The download URL is the voice path joined directly to the voice name, with no
        	// separator added.
        	new CommentVoiceDownloadTask(adapter, holder, position).execute(comment.getVoicePath()+comment.getVoiceName());
        }else{
        	// Comment clips always play with isRight set to false.
        	adapter.playVoice(path, holder.voiceImage, false, position);
        }
	}
}
