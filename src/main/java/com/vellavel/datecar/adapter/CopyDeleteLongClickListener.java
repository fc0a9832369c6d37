/*
 * Long-press handler for a chat message: it opens a copy/delete dialog on the adapter's context
 * and passes the tap to MessageMenuClickListener with the message.
 */
package com.vellavel.datecar.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.entity.Message;

class CopyDeleteLongClickListener implements
		View.OnLongClickListener {
	final ChatAdapter adapter;
	private final Message message;

	CopyDeleteLongClickListener(ChatAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View view) {
		CharSequence[] items = new CharSequence[] {  
                "复制", "删除"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);  
        builder.setItems(items,  new MessageMenuClickListener(this, message)).create();
        builder.show();
		// True consumes the press, so no click follows on release.
		return true;
	};
}
