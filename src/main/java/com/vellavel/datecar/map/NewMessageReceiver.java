package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.entity.Chat;
import com.vellavel.datecar.entity.Message;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.jivesoftware.smack.util.StringUtils;

class NewMessageReceiver extends BroadcastReceiver {
	final RecentChatFragment fragment;

	NewMessageReceiver(RecentChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 更新聊天界面为显示状态
		fragment.showList();

		boolean isFind = false;
		if ("chat.newmessage".equals(intent.getAction())) {
			Message msg = intent.getParcelableExtra("msg");
			String jid = msg.getJid();
			for (int i = 0; i < fragment.chats.size(); i++) {
				Chat c = fragment.chats.get(i);
				if (jid.equals(c.getJid())) {
					isFind = true;
					if (!jid.equals(MyApplication.getInstance().getOpenChatJid())) {
						// 新消息设为未读
						c.setUnReadCount(c.getUnReadCount() + 1);
						if (MainActivity.getInstance() != null && msg.getCome() == 0) {
							MainActivity.getInstance().incrementUnread();
						}
					} else {
						c.setUnReadCount(0);
					}
					c.setMsg(msg.getMessage());
					c.setMsgType(msg.getType());
					c.setDate(msg.getTime());
					fragment.adapter.notifyDataSetChanged();
					// 置顶移动
					fragment.chats.remove(i);
					fragment.chats.addFirst(c);
				}
			}
			if (!isFind) {
				Chat chat = new Chat();
				chat.setJid(jid);
				chat.setMsgType(msg.getType());
				chat.setMsg(msg.getMessage());
				chat.setDate(msg.getTime());
				if (!jid.equals(MyApplication.getInstance().getOpenChatJid())) {
					chat.setUnReadCount(chat.getUnReadCount() + 1);
					MainActivity.getInstance().incrementUnread();
				} else {
					chat.setUnReadCount(0);
				}

				UserInfo user = UserInfoDao.getUser(fragment.getActivity().getApplicationContext(), jid);
				boolean isPushUser = ChatUtil.isPushUser(jid);
				if (!isPushUser) {
					chat.setNickName(user.getAlias());
				} else {
					chat.setNickName(ChatUtil.resolvePushTitle(jid, null));
				}

				if (StringUtils.isNotEmpty(user.getImage())) {
					String imageUrl = user.getPhotoPath() + user.getImage() + fragment.photoToken;
					chat.setAvatar(imageUrl);
				}
				fragment.chats.addFirst(chat);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
