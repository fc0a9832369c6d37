/*
 * Turns a long press on a recent-chat row into the fragment's delete dialog for that row's
 * position.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.widget.AdapterView;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RecentChatFragment fragment;

	ChatItemLongClickListener(RecentChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.showDeleteDialog(position);
		// Returning true consumes the long press, so the regular item click does not also fire and
		// open the chat.
		return true;
	}
}
