/*
 * Resets shared playback state when a clip ends: it clears playingPath so the same clip can start
 * again, and sets playbackStopped so any queued animation frame draws the idle icon. It also
 * cancels the animation timer and restores the row's idle image for its side.
 */
package com.vellavel.datecar.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.vellavel.datecar.R;

/**
 * 播放完成
 */
class ChatVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatAdapter adapter;

    private final boolean isRightSide;

    private final ImageView playingIcon;

    ChatVoiceCompletionListener(ChatAdapter adapter, boolean isRightSide, ImageView playingIcon) {
        this.adapter = adapter;
        this.isRightSide = isRightSide;
        this.playingIcon = playingIcon;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        adapter.playingPath = "";
        adapter.playbackStopped = true;
        adapter.animationTimer.cancel();
        if (isRightSide) {
            playingIcon.setImageResource(R.drawable.voice_right_normal);
        } else {
            playingIcon.setImageResource(R.drawable.voice_left_normal);
        }
    }
}
