/*
 * Shows the recent-chat list: one row per contact jid, built from the chat content provider with
 * unread count, last message, nickname and avatar. The list is loaded in onCreate, before any view
 * exists. The adapter wraps that same chats list in onViewCreated. The item listeners,
 * NewMessageReceiver and RosterUpdateReceiver all read and change the shared chats list and
 * adapter through package access. A static instance field lets other code reach the live fragment,
 * and it is cleared on destroy.
 */
package com.vellavel.datecar.map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.activity.MyContactsActivity;
import com.vellavel.datecar.activity.SearchFriendsActivity;
import com.vellavel.datecar.adapter.RecentChatAdapter;
import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.entity.Chat;
import com.vellavel.datecar.entity.Message;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.LinkedList;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 最近聊天列表
 */
@SuppressLint("NewApi")
public class RecentChatFragment extends Fragment implements View.OnClickListener {
	/**
	 * Columns read for each conversation row; only date, jid, message and send_type are read back
	 * in loadChats.
	 */
	private static final String[] PROJECTION = new String[] { "_id", "date", "from_me", "jid", "message", "read",
		"send_type" };
	private ListView listView;
	private ImageView addContactButton, myContactButton;
	private LinearLayout defaultBg;

	RecentChatAdapter adapter;

	private ContentResolver contentResolver;
	/**
	 * Shared, ordered model behind the adapter; row positions from list clicks index into it.
	 */
	LinkedList<Chat> chats = new LinkedList<Chat>();
	public static RecentChatFragment instance;

	/**
	 * Suffix appended to every avatar URL, built from ChatUtil with 50 as its argument.
	 */
	String photoToken = ChatUtil.buildThumbnailSuffix(50);

	public static RecentChatFragment getInstance() {
		return instance;
	}

	private void initViews(View v) {
		defaultBg = (LinearLayout) v.findViewById(R.id.default_bg);
		myContactButton = (ImageView) v.findViewById(R.id.my_contact);
		addContactButton = (ImageView) v.findViewById(R.id.add_contact);
		myContactButton.setOnClickListener(this);
		addContactButton.setOnClickListener(this);
		listView = (ListView) v.findViewById(R.id.recent_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));

	}

	/**
	 * Builds one Chat per jid, newest first, then runs a second query per jid to count incoming
	 * messages (from_me = 0) still marked unread.
	 */
	private void loadChats() {
		// 借助 selection 拼出按 jid 分组的查询
		Cursor c = contentResolver.query(ChatProvider.CONTENT_URI, PROJECTION, "1=1 )group by (jid", null, "date DESC");

		if (c != null) {
			while (c.moveToNext()) {
				String date = DateUtil.formatRelativeTime(c.getLong(c.getColumnIndex("date")));
				String jid = c.getString(c.getColumnIndex("jid"));
				String message = c.getString(c.getColumnIndex("message"));
				String sendType = c.getString(c.getColumnIndex("send_type"));
				Chat chat = new Chat();
				chat.setDate(date);
				chat.setJid(jid);
				chat.setMsg(message);
				chat.setMsgType(sendType);

				String where = "jid = ? AND from_me = 0 AND read = 0";
				Cursor unread = contentResolver.query(ChatProvider.CONTENT_URI, new String[] { "count(*)", "date", "message" }, where, new String[] { jid }, "date DESC");
				unread.moveToNext();

				// The count comes from the first column of the count(*) query; for example, three
				// unread incoming messages give 3.
				int count = unread != null ? unread.getInt(0) : 0;
				chat.setUnReadCount(count);
				boolean isPushUser = ChatUtil.isPushUser(jid);
				UserInfo user = UserInfoDao.getUser(getActivity().getApplicationContext(), jid);
				// The avatar is only set when the user has an image name. The URL is photo path +
				// image name + thumbnail suffix.
				if (StringUtils.isNotEmpty(user.getImage())) {
					String imageUrl = user.getPhotoPath() + user.getImage() + photoToken;
					chat.setAvatar(imageUrl);
				}
				String alias = user.getAlias();
				
				// Push senders take their title from ChatUtil instead of a stored alias.
				if (!isPushUser) {
					chat.setNickName(alias);
				} else {
					chat.setNickName(ChatUtil.resolvePushTitle(jid, null));
				}
				chats.add(chat);
				unread.close();
			}
			c.close();
		}
	}

	public void showDeleteDialog(final int position) {
		Dialog dialog = new AlertDialog.Builder(getActivity()).setItems(new CharSequence[] { "删除" }, new ChatDeleteListener(this, position)).create();
		dialog.show();
	}

	/**
	 * The chat's count is subtracted from MainActivity's unread total before it is zeroed. Zeroing
	 * first would subtract nothing.
	 */
	public void clearUnread(String jid) {
		for (Chat chat : chats) {
			if (chat.getJid().equals(jid)) {
				MainActivity.getInstance().decrementUnread(chat.getUnReadCount());
				chat.setUnReadCount(0);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets the preview text and time of every matching row, or blanks them when msg is null. The
	 * adapter is not refreshed here.
	 */
	public void updateLastMessage(String jid, Message msg) {
		for (int i = 0; i < chats.size(); i++) {
			Chat cc = chats.get(i);
			if (jid.equals(cc.getJid())) {
				if (msg != null) {
					cc.setMsg(msg.getMessage());
					cc.setDate(msg.getTime());
				} else {
					cc.setMsg("");
					cc.setDate("");
				}
			}
		}
	}

	/**
	 * Both toggles act only when the state differs, so repeated calls do nothing.
	 */
	public void showList() {
		if (defaultBg.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
			defaultBg.setVisibility(View.GONE);
		}
	}

	/**
	 * Deletes every stored message for the jid from the provider; the in-memory chats list is left
	 * unchanged.
	 */
	void deleteChat(String jid) {
		getActivity().getContentResolver().delete(ChatProvider.CONTENT_URI, "jid = ?", new String[] { jid });
	}

	public void showEmpty() {
		if (defaultBg.getVisibility() == View.GONE) {
			listView.setVisibility(View.GONE);
			defaultBg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_contact:
			startActivity(new Intent(getActivity(), SearchFriendsActivity.class));
			break;
		case R.id.my_contact:
			startActivity(new Intent(getActivity(), MyContactsActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The resolver is needed before loadChats runs, and the list is loaded before any view
		// exists.
		contentResolver = getActivity().getContentResolver();
		loadChats();
		instance = this;

		IntentFilter mNewMessageFilter = new IntentFilter();
		mNewMessageFilter.addAction("chat.newmessage");
		// The priority only matters for ordered broadcasts, where it places this receiver among
		// other receivers for new messages.
		mNewMessageFilter.setPriority(1);
		getActivity().registerReceiver(newMessageReceiver, mNewMessageFilter);

		IntentFilter mRosterUpdateFilter = new IntentFilter();
		mRosterUpdateFilter.addAction("roster.update");
		getActivity().registerReceiver(rosterReceiver, mRosterUpdateFilter);
		// Asks MainActivity to refresh the roster; refreshed profiles then reach the list through
		// the roster broadcast.
		MainActivity.getInstance().refreshRoster();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recent_chat_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate, so they are unregistered in the matching
		// onDestroy.
		getActivity().unregisterReceiver(newMessageReceiver);
		getActivity().unregisterReceiver(rosterReceiver);
		// The static reference is cleared only if it still points to this fragment, so a newer
		// instance is not dropped.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onResume() {
		// Resets the application's open-chat jid while the chat list is in front.
		MyApplication.getInstance().setOpenChatJid("");
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// initViews runs first and attaches whatever adapter the field held, so the adapter built
		// here over chats is attached again.
		adapter = new RecentChatAdapter(getActivity().getApplicationContext(), chats);
		listView.setAdapter(adapter);
		if (chats.size() <= 0) {
			showEmpty();
		} else {
			showList();
		}
	}

	private BroadcastReceiver newMessageReceiver = new NewMessageReceiver(this);

	private BroadcastReceiver rosterReceiver = new RosterUpdateReceiver(this);

}
