/*
 * Refreshes the nickname and avatar of recent-chat rows when a roster update arrives for a jid,
 * and redraws the list.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.entity.Chat;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.jivesoftware.smack.util.StringUtils;

class RosterUpdateReceiver extends BroadcastReceiver {
	final RecentChatFragment fragment;

	RosterUpdateReceiver(RecentChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("MessageFragment", "更新用户资料广播");
		if ("roster.update".equals(intent.getAction())) {
			String jid = intent.getStringExtra("jid");
			// With no "jid" extra, the update is treated as one for the application's session id.
			if (jid == null) {
				jid = MyApplication.getSessionId();
			}
			if (jid != null) {
				UserInfo user = UserInfoDao.getUser(fragment.getActivity().getApplicationContext(), jid);
				for (Chat chat : fragment.chats) {
					// Push users keep the titles set in loadChats and are not renamed here.
					if (chat.getJid().equals(jid) && !ChatUtil.isPushUser(jid)) {// 匹配到更新
						chat.setNickName(user.getAlias());

						// A user without an image keeps the avatar already on the row.
						if (StringUtils.isNotEmpty(user.getImage())) {
							String imageUrl = user.getPhotoPath() + user.getImage() + fragment.photoToken;
							chat.setAvatar(imageUrl);
						}
						// The adapter is notified once for each matching row.
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
