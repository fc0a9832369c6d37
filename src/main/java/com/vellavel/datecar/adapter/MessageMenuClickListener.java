/*
 * Handles a choice from a message's long-press menu: index 1 puts both the chat screen and its
 * adapter into delete-selection mode, and any other index copies the message's text.
 */
package com.vellavel.datecar.adapter;

import android.content.DialogInterface;

import com.vellavel.datecar.entity.Message;

class MessageMenuClickListener  implements DialogInterface.OnClickListener{

	final CopyDeleteLongClickListener parent;
	private final Message message;

	MessageMenuClickListener(CopyDeleteLongClickListener parent, Message message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==1){
			//删除
			    parent.adapter.context.enterDeleteMode();
			    parent.adapter.enterSelectMode();
		}else{
			parent.adapter.context.copyText(message.getMessage());
		}
	}
	
}
