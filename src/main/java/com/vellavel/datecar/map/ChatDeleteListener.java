/*
 * Dialog handler for the chat at a fixed list position. Choosing the first item deletes that chat
 * by jid and drops it from the list. It shows the empty state once none remain, then refreshes the
 * adapter.
 */
package com.vellavel.datecar.map;

import android.content.DialogInterface;

import com.vellavel.datecar.entity.Chat;

class ChatDeleteListener implements DialogInterface.OnClickListener {
	final RecentChatFragment fragment;
	private final int position;

	ChatDeleteListener(RecentChatFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Chat chat = (Chat) fragment.chats.get(position);
			fragment.deleteChat(chat.getJid());
			fragment.chats.remove(position);
			if (fragment.chats.size() <= 0) {
				fragment.showEmpty();
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
