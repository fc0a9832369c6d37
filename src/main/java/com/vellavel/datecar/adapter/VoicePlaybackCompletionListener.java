/*
 * Resets playback state when a clip ends: clears the adapter's playing URL so the next tap starts
 * a new clip, cancels the animation timer and restores the idle left-side icon on the view that
 * was playing.
 */
package com.vellavel.datecar.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.vellavel.datecar.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final CommentListAdapter adapter;
	private final ImageView playingImage;

	VoicePlaybackCompletionListener(CommentListAdapter adapter,
			ImageView imageView) {
		this.adapter = adapter;
		this.playingImage = imageView;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		adapter.playingUrl = "";
		adapter.animationTimer.cancel();
		playingImage.setImageResource(R.drawable.voice_left_normal);
	}
}
