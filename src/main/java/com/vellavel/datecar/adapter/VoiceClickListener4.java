package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.Message;

/**
 * 语音播放
 */
class VoiceClickListener4 implements View.OnClickListener {
    final ChatAdapter adapter;

    private final Message message;

    private final ChatViewHolder holder;

    VoiceClickListener4(ChatAdapter adapter, Message message, ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Plays the cached local file of a received clip. The false argument selects the left-side
        // icons.
        adapter.playVoice(message.getMessage(), holder.imageView, false);
    }
}
