package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.Message;

import java.io.File;

/**
 * 位置图片重新发送
 */
class LocationResendListener implements View.OnClickListener {

    final ChatAdapter adapter;

    private final ChatViewHolder holder;

    private final Message message;

    LocationResendListener(ChatAdapter adapter, ChatViewHolder holder,Message message) {
        this.adapter = adapter;
        this.holder=holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The resend icon is hidden before retrying. The message text is the local image path with
        // the file:// prefix it is shown with, resent as type "3" with its coordinates and title;
        // the icon goes along with the upload.
        holder.fileIcon.setVisibility(View.GONE);

        final File file = new File(message.getMessage().replace("file://", ""));


        adapter.context.uploadImage(file, message.getPid(),
                message.getLan(), message.getLon(),message.getLocation_title(),"3",holder.fileIcon);

    }
}
