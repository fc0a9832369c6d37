/*
 * Shows the signed-in user's contact roster, read from RosterProvider, as a list grouped and
 * sorted by the first pinyin letter of each alias, with a side letter bar and a search box.
 * loadContacts turns unblocked roster rows into UserInfo objects, skips the user's own entry and
 * pulls one fixed contact out into currentUser, which initViews shows as a list header.
 * assignSortLetters then tags each contact with a group letter, the list is sorted with
 * UserInfoComparator, and FriendAdapter displays it; filterContacts and refreshContacts repeat
 * that pipeline later. onCreate binds MessageService and registers the roster observer, and
 * onDestroy undoes both.
 */
package com.vellavel.datecar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.FriendAdapter;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.receiver.MessageBroadcastReceiver;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.PinyinHelper;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoComparator;
import com.vellavel.datecar.view.RoundImageView;
import com.vellavel.datecar.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人列表
 */
@SuppressLint("NewApi")
public class MyContactsActivity extends BaseActivity implements OnClickListener {

	/**
	 * Projection for the roster query; loadContacts reads each of these names through
	 * getColumnIndexOrThrow, so dropping one here makes that lookup throw.
	 */
	private static final String[] contactColumns = { "jid", "alias", "signature", "place", "brithday", "hubby",
		"photos", "image", "photo_type", "message_version", "success", "photo_path"};
	/**
	 * List currently behind the adapter: the full sorted roster after initViews or
	 * refreshContacts, or only the matching rows after filterContacts.
	 */
	List<UserInfo> contacts;
	private ContentObserver rosterObserver = new RosterChangeObserver(this);
	EditText searchInput;
	ListView contactList;

	protected ImageLoader imageLoader;
	/**
	 * 汉字转换成拼音的类
	 */
	private PinyinHelper pinyinHelper;
	/**
	 * 根据拼音出现次序来排序
	 * */
	private UserInfoComparator sortComparator;

	private SideBar sideBar;

	private TextView dialogText;
	FriendAdapter adapter;

	/**消息服务管理类*/
	public MessageService messageService;

	ServiceConnection serviceConnection = new ContactsServiceConnection(this);
	Handler handler = new Handler();
	/** 该号码对应的联系人显示在列表头部 */
	String defaultMobile = "10000000000";
	/**
	 * Set by loadContacts when a row's jid is defaultMobile plus the chat domain; that contact is
	 * kept out of the list and shown in the header. It stays null when no such row exists, and
	 * then no header is added.
	 */
	UserInfo currentUser;
	LinearLayout headerView;
	TextView headerTitle;
	RoundImageView headerImage;

	/**
	 * Gives each user a group letter from the first character of the pinyin of its alias: a pinyin
	 * starting with "w" yields "W", while a non-letter first character or a null or empty pinyin
	 * yields "#". The same UserInfo objects are updated and collected into a new list in input
	 * order; sorting happens in the callers.
	 */
	List<UserInfo> assignSortLetters(List<UserInfo> userInfos) {
		List<UserInfo> newUserInfos = new ArrayList<UserInfo>();
		for (int i = 0; i < userInfos.size(); i++) {
			UserInfo user = userInfos.get(i);
			String firstWord = null;
			// 取拼音首字母作为分组字母
			String pinyin = pinyinHelper.getPinyin(user.getAlias());
			if (pinyin != null && !"".equals(pinyin)) {
				firstWord = pinyin.substring(0, 1).toUpperCase();
				if (firstWord.matches("[A-Z]")) {
					user.setSortLetters(firstWord.toUpperCase());
				} else {
					user.setSortLetters("#");
				}
			} else {
				user.setSortLetters("#");
			}
			newUserInfos.add(user);
		}
		return newUserInfos;
	}

	/**
	 * 搜索联系人
	 */
	void filterContacts(String search) {
		// Reloads the roster from the provider on every call, so a search always runs over the
		// current database and not over an earlier filtered list.
		List<UserInfo> resultUsers = new ArrayList<UserInfo>();
		contacts = assignSortLetters(loadContacts());

		if (!TextUtils.isEmpty(search)) {
			resultUsers.clear();
			for (UserInfo user : contacts) {
				String userName = user.getAlias();// 昵称 名称

				// A user matches when the search text appears anywhere in the alias or begins its
				// pinyin; for example "li" matches an alias containing "li" and any alias whose
				// pinyin starts with "li".
				if (userName.indexOf(search.toString()) != -1 || pinyinHelper.getPinyin(userName).startsWith(search.toString())) {
					resultUsers.add(user);
				}
			}
		} else {
			// An empty or null search shows the whole roster.
			resultUsers = contacts;
		}

		// 根据ABCD字母排序
		Collections.sort(resultUsers, sortComparator);
		adapter.updateListView(resultUsers);
		// From here on, contacts holds only the matching users, in sorted order.
		contacts = resultUsers;
	}

	private void initViews() {
		// The pinyin helper and the comparator are created first because assignSortLetters and the
		// sort below depend on them.
		pinyinHelper = PinyinHelper.getInstance();
		searchInput = (EditText) findViewById(R.id.search_contact);
		searchInput.addTextChangedListener(new ContactsSearchWatcher(this));
		sortComparator = new UserInfoComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);

		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new ContactsSectionListener(this));
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		contactList = (ListView) findViewById(R.id.country_lvcountry);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		// Loading here also sets currentUser, which the header check right after depends on.
		contacts = assignSortLetters(loadContacts());
		//添加contactHeader
		if (currentUser != null) {
			headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contact_header, null);
			headerTitle = (TextView) headerView.findViewById(R.id.title);
			headerImage = (RoundImageView) headerView.findViewById(R.id.user_image);
			headerTitle.setText(currentUser.getAlias());
			String userPath = PreferenceUtil.getString(this, "userpath", "");
			// The avatar URL is the stored userpath prefix plus the contact's image name, with a
			// query that asks for a 200 by 200 image.
			imageLoader.displayImage(userPath + currentUser.getImage() + "?imageView2/1/w/200/h/200",headerImage);
			// Added before setAdapter, because ListView on older Android versions rejects header
			// views added after an adapter is set.
			contactList.addHeaderView(headerView);
		}
		// 根据ABCD字母排序
		Collections.sort(contacts, sortComparator);
		// Whatever messageService holds at this moment is passed; bindService returns before its
		// connection callback runs.
		adapter = new FriendAdapter(this, this, contacts, messageService);
		contactList.setAdapter(adapter);
	}
	private void unbindMessageService() {
		try {
			// unbindService throws IllegalArgumentException when this connection is not bound;
			// catching it lets the rest of onDestroy run.
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			// 服务未绑定时忽略
		}
	}
	private void bindMessageService() {
		// The two flags are separate bits, so adding them equals OR-ing them: create the service
		// if needed and keep debug information for unbind calls.
		bindService(new Intent(this, MessageService.class), serviceConnection, Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);

	}

	public List<UserInfo> loadContacts() {
		String userMobile = PreferenceUtil.getString(this, "account", "");
		List<UserInfo> result = new ArrayList<UserInfo>();
		// Only rows whose is_block equals 0 are returned, so blocked contacts never appear.
		String[] selectionArgs = { String.valueOf(0) };
		Cursor cursor = getContentResolver().query(RosterProvider.CONTENT_URI,
				contactColumns, "is_block = ? ", selectionArgs, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String userJid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));
			// 跳过自己
			if((userMobile + "@chat.example").equals(userJid)) {
				cursor.moveToNext();
				continue;
			}
			UserInfo userInfo = new UserInfo();
			userInfo.setJid(cursor.getString(cursor.getColumnIndexOrThrow("jid")));
			userInfo.setAlias(cursor.getString(cursor.getColumnIndexOrThrow("alias")));
			userInfo.setBrithday(cursor.getString(cursor.getColumnIndexOrThrow("brithday")));
			userInfo.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("place")));
			userInfo.setHubby(cursor.getString(cursor.getColumnIndexOrThrow("hubby")));
			userInfo.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
			// photo is set from the image column here and overwritten further down by the photos
			// column, so the later value is the one kept.
			userInfo.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("image")));
			userInfo.setPhotoPath(cursor.getString(cursor.getColumnIndexOrThrow("photo_path")));
			userInfo.setPhoto_version(cursor.getInt(cursor.getColumnIndexOrThrow("photo_type")));
			userInfo.setMessage_version(cursor.getInt(cursor.getColumnIndexOrThrow("message_version")));
			userInfo.setSuccess(cursor.getInt(cursor.getColumnIndexOrThrow("success")));
			userInfo.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("photos")));
			userInfo.setCarBrandNumber(cursor.getString(cursor.getColumnIndexOrThrow("signature")));
			// The fixed contact goes to currentUser instead of the returned list.
			if(userJid.equals(defaultMobile + "@chat.example")) {
				currentUser = userInfo;
			}else {
				result.add(userInfo);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Rebuilds the full sorted roster and replaces the adapter rather than updating the old one;
	 * search text in searchInput is not applied here.
	 */
	public void refreshContacts() {
		contacts = assignSortLetters(loadContacts());
		Collections.sort(contacts, sortComparator);
		adapter = new FriendAdapter(this, this, contacts, messageService);
		contactList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		// Binding is requested first; the service is delivered later through serviceConnection.
		bindMessageService();
		// The image loader must be set before initViews, which uses it for the header avatar.
		imageLoader = ImageLoader.getInstance();
		// The true flag also reports changes to URIs below CONTENT_URI; the observer is
		// unregistered in onDestroy.
		getContentResolver().registerContentObserver(RosterProvider.CONTENT_URI, true,
				rosterObserver);
		setContentView(R.layout.my_contact);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭观察者
		getContentResolver().unregisterContentObserver(rosterObserver);
		unbindMessageService();
		//删除receiver广播监听
		MessageBroadcastReceiver.listeners.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics session for this screen; onResume starts it again.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
