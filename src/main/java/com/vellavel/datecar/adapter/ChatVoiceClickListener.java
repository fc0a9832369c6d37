/*
 * Plays or stops a received voice clip when its row is tapped, passing the message text, which
 * bindMessage set to the local file path, and the left side.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.Message;

/**
 * 语音播放
 */
class ChatVoiceClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    private final Message message;

    private final ChatViewHolder holder;

    ChatVoiceClickListener(ChatAdapter adapter, Message message, ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.playVoice(message.getMessage(), holder.imageView, false);
    }
}
