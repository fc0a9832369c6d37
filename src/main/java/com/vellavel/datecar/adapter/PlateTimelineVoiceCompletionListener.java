/*
 * Runs when a clip ends: clears playingPath so a tap on the same clip plays it again, cancels the
 * frame timer and sets the finished row's icon back to its idle image.
 */
package com.vellavel.datecar.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.vellavel.datecar.R;

class PlateTimelineVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlateTimelineAdapter adapter;
	private final ImageView icon;

	PlateTimelineVoiceCompletionListener(PlateTimelineAdapter adapter, ImageView icon) {
		this.adapter = adapter;
		this.icon = icon;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.playingPath = "";
		adapter.animationTimer.cancel();
		icon.setImageResource(R.drawable.voice_left_normal);
	}
}
