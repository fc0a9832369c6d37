/*
 * On a click, passes the message text and the row's imageView to playVoice with the flag set to
 * true.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.Message;

class ImageClickListener implements View.OnClickListener{

    private final Message message;
    private final ChatViewHolder holder;
    final ChatAdapter adapter;

    ImageClickListener(ChatAdapter adapter,Message message,ChatViewHolder holder){
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // VoicePlayClickListener passes a downloaded local path with the flag false; this listener
        // passes the raw message text instead.
        adapter.playVoice(message.getMessage(),holder.imageView,true);
    }
}
