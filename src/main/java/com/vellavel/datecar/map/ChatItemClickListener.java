/*
 * Opens a chat for a tapped row of the recent-chat list. The row position is read from the
 * fragment's shared chats list. The matching stored user profile is passed to ChatActivity.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.activity.ChatActivity;
import com.vellavel.datecar.entity.Chat;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final RecentChatFragment fragment;

	ChatItemClickListener(RecentChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes fragment.chats directly, so the list view must show exactly that
		// list in the same order, with no header rows.
		Chat chat = fragment.chats.get(position);

		Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
		// The profile is fetched by jid and then has the chat's jid written back onto it. This way
		// the "roster" extra that ChatActivity receives always carries the jid of the row that was
		// tapped.
		UserInfo tempUser = UserInfoDao.getUser(fragment.getActivity(), chat.getJid());
		tempUser.setJid(chat.getJid());
		intent.putExtra("roster", tempUser);
		fragment.startActivity(intent);
	}
}
