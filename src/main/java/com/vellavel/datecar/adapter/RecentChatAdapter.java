/*
 * Lists recent chats, one row per Chat, and binds nickname, time, formatted last message, unread
 * badge and avatar into a recycled RecentChatViewHolder. For an ordinary contact that lacks a
 * nickname or avatar, the row asks ChatUtil to load the user's info into its name and icon views.
 * Two specific push-user JIDs get fixed drawable avatars instead.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentenix.emojicon.view.EmojiconTextView;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Chat;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.view.RoundImageView;

import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class RecentChatAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Chat> chats;
	private Context context;

	public RecentChatAdapter(Context context, List<Chat> chats) {
		inflater = LayoutInflater.from(context);
		this.chats = chats;
		this.context = context;
	}

	@Override
	public int getCount() {
		return chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Chat chat = chats.get(position);
		String time = chat.getDate();
		String msg = chat.getMsg();
		String msgType = chat.getMsgType();
		String nickName = chat.getNickName();
		String avatar = chat.getAvatar();
		int unreadCount = chat.getUnReadCount();
		RecentChatViewHolder holder = null;
		// Only a newly inflated row looks up its child views. A recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recent_listview_item, parent, false);
			holder = new RecentChatViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.recent_list_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.recent_list_item_time);
			holder.msg = (EmojiconTextView) convertView.findViewById(R.id.recent_list_item_msg);

			holder.unreadCount = (TextView) convertView.findViewById(R.id.unreadmsg);
			holder.icon = (RoundImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (RecentChatViewHolder) convertView.getTag();
		}
		holder.name.setText(nickName);
		// The fallback drawable also replaces whatever avatar a recycled row showed last.
		if (StringUtils.isNotEmpty(avatar)) {
			ImageLoader.getInstance().displayImage(avatar, holder.icon);
		} else {
			holder.icon.setImageResource(R.drawable.photo_miss);
		}

		ChatUtil.showMessage(msgType, msg, holder.msg);

		holder.time.setText(time);
		// A count of 3 shows "3". Zero or a negative count hides the badge.
		if (unreadCount > 0) {
			holder.unreadCount.setVisibility(View.VISIBLE);
			holder.unreadCount.setText(unreadCount + "");
		} else {
			holder.unreadCount.setVisibility(View.GONE);
		}

		// Raises the badge above sibling views it may overlap.
		holder.unreadCount.bringToFront();

		/**
		 * 昵称或头像缺失时加载用户信息
		 */
		if(!ChatUtil.isPushUser(chat.getJid())){
			// The lookup runs only when the nickname or the avatar is null or empty. The row's
			// name and icon views are handed over together with the chat.
			if(ChatUtil.anyNullOrEmpty(chat.getNickName(), chat.getAvatar())){
				ChatUtil.loadUserInfoWithChat(chat.getJid(),context,holder.name,holder.icon, chat);
			}
		}else {
			/**
			 * 推送消息，使用特殊头像
			 */
			if("xt_push_user@chat.example".equals(chat.getJid())){
				holder.icon.setImageResource(R.drawable.uesr_100_system);
			}else if ("hd_push_user@chat.example".equals(chat.getJid())) {
				holder.icon.setImageResource(R.drawable.uesr_100_activity);
			}
		}
		return convertView;
	}
}
