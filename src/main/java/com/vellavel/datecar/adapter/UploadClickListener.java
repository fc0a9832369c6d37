/*
 * Retries a failed image upload when tapped: it hides the failure icon, turns the message's stored
 * file URI into a path and asks the chat screen to upload it again, passing the icon along.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.Message;

import java.io.File;

class UploadClickListener implements View.OnClickListener{

    final ChatAdapter adapter;
	private final ChatViewHolder holder;
	private final Message message;

	UploadClickListener(
			ChatAdapter adapter, ChatViewHolder holder,
			Message message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		holder.failIcon.setVisibility(View.GONE);
		File file = new File(message.getMessage().replace("file://", ""));
		adapter.context.uploadImage(file, message.getPid(), 0,0,"","1",holder.failIcon);
		
	}
    
}
