/*
 * On a click, hides the row's voiceIcon and uploads the voice file again with the message's pid
 * and duration.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.Message;

import java.io.File;

class VoiceResendClickListener implements View.OnClickListener{

    private final Message message;
    private final ChatViewHolder holder;
    final ChatAdapter adapter;

    VoiceResendClickListener(ChatAdapter adapter,ChatViewHolder holder,Message message){
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        holder.voiceIcon.setVisibility(View.GONE);
        // The message text is taken as the local path of the recorded audio.
        File voice = new File(message.getMessage());
        // voiceIcon is passed to uploadAudio along with the file and the message's details.
        adapter.context.uploadAudio(voice,message.getPid(),message.getDuration(),holder.voiceIcon);
    }
}
