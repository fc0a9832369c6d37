/*
 * Opens the full-size picture screen when a chat image is tapped. It passes the message's
 * large-image URL and a boolean flag to PictureDetailActivity as Intent extras, starting it from
 * the adapter's context.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.PictureDetailActivity;
import com.vellavel.datecar.entity.Message;

class PictureClickListener implements View.OnClickListener {
	private final Message message;
	final ChatAdapter adapter;
	

	PictureClickListener(ChatAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
        String url = message.getBigImg();
        Intent picIntent = new Intent(adapter.context,PictureDetailActivity.class);
		picIntent.putExtra("pictureUrl", url);
		// The receiving screen must read this extra under exactly this key spelling.
		picIntent.putExtra("from_frinend", true);
		adapter.context.startActivity(picIntent);
	

	}
}
