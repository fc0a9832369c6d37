package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.map.RecentChatFragment;

/**
 * 处理消息的接收，更新图标的数值
 */
class ChatMessageReceiver extends BroadcastReceiver {

	final MainActivity activity;

	ChatMessageReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int direction = intent.getIntExtra("direction", -1);
		// 本界面的消息列表已建好时由它计数，见 RecentChatFragment 的 NewMessageReceiver
		RecentChatFragment list = RecentChatFragment.getInstance();
		if ("chat.newmessage".equals(action) && direction == 0 && (list == null || list.getActivity() != activity)) {
			activity.unreadCountView.setVisibility(View.VISIBLE);
			activity.unreadCount++;
			activity.unreadCountView.setText(String.valueOf(activity.unreadCount));
		}
	}

}
