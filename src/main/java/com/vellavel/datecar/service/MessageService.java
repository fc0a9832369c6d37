/*
 * Keeps one chat session running for the app: it registers the packet parsers, starts a
 * LoginThread with the saved account, sends chat packets, records their status through MessageDao,
 * and keeps a roster group as the blacklist. Most follow-up work is posted to one Handler, so
 * callback events, the presence packet, toasts and notifications run in the order they were
 * posted. After a failed connection, an alarm broadcasts RECONNECT_ALARM ten seconds later; a
 * successful login or a logout cancels that alarm. The "login_out" flag in the "out" preferences
 * decides whether startup logs in by itself: a login clears it and a login conflict sets it.
 */
package com.vellavel.datecar.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.db.ChatColumns;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.packet.BusinessTypeExtension;
import com.vellavel.datecar.packet.BusinessTypeProvider;
import com.vellavel.datecar.packet.ChatEventListener;
import com.vellavel.datecar.packet.CoordExtension;
import com.vellavel.datecar.packet.CoordProvider;
import com.vellavel.datecar.packet.DurationExtension;
import com.vellavel.datecar.packet.DurationProvider;
import com.vellavel.datecar.packet.MessageDao;
import com.vellavel.datecar.packet.MessageTypeExtension;
import com.vellavel.datecar.packet.MessageTypeProvider;
import com.vellavel.datecar.packet.NotifyProvider;
import com.vellavel.datecar.packet.PlaceExtension;
import com.vellavel.datecar.packet.PlaceProvider;
import com.vellavel.datecar.packet.PushExtensionProvider;
import com.vellavel.datecar.packet.TimeExtension;
import com.vellavel.datecar.packet.TimeProvider;
import com.vellavel.datecar.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * 聊天服务：登录聊天服务器，收发消息，保持连接
 */
public class MessageService extends BaseService {

	/**
	 * Both reconnectIntent and the IntentFilter in onCreate use this action, so reconnectReceiver
	 * is the receiver that gets the alarm.
	 */
	static final String RECONNECT_ALARM = "com.vellavel.datecar.RECONNECT_ALARM";

	/**
	 * 黑名单在服务器花名册中的分组
	 */
	public static final String BLACKLIST = "blacklist";

	/**
	 * Delay in ms before handleTimerMessage sends message 1 again (60,000 ms).
	 */
	private static final long MONITOR_INTERVAL = 60 * 1000L;

	/**
	 * Time from a failed connection to the reconnect alarm (10,000 ms).
	 */
	private static final long RECONNECT_DELAY = 10 * 1000L;

	/**
	 * 1 已登录，0 未登录，-1 连接失败（等待重连）
	 */
	int connectionState;

	/**
	 * The current session; it is null after logout, and isConnected and isAuthenticated treat null
	 * as not connected.
	 */
	MessageDao messageDao;

	/**
	 * While this is non-null, login returns at once, so login starts only one LoginThread at a
	 * time.
	 */
	LoginThread loginThread;

	/**
	 * Created together with the service; tasks posted to it run one at a time, in the order they
	 * were posted.
	 */
	final Handler handler = new ServiceHandler(this);

	final Runnable monitorTask = new MonitorRunnable(this);

	/**
	 * 正在打开的聊天，这些联系人的消息不再弹出通知
	 */
	public final Set<String> activeChatJids = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * This is the only listener postEvent delivers to; calling registerCallback again replaces it.
	 */
	private ChatEventListener callback;

	private final ServiceBinder binder = new ServiceBinder(this);

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for RECONNECT_ALARM for
	 * the whole life of the service.
	 */
	private final ReconnectReceiver reconnectReceiver = new ReconnectReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered before StartupTask is posted, so a reconnect alarm set after the first
		// connection attempt already has a receiver.
		registerReceiver(reconnectReceiver, new IntentFilter(RECONNECT_ALARM));
		handler.post(new StartupTask(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.post(new ServiceStartTask(this));
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		super.onBind(intent);
		// 聊天界面绑定时带上对方的jid
		if (intent.getData() != null) {
			// Entries are keyed by the full data string, so onUnbind and onRebind must get the
			// same Uri string to remove or re-add an entry.
			activeChatJids.add(intent.getDataString());
		}
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (intent.getData() != null) {
			activeChatJids.remove(intent.getDataString());
		}
		super.onUnbind(intent);
		// true: a chat opened again gets onRebind, not the cached binder without a call
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		if (intent.getData() != null) {
			activeChatJids.add(intent.getDataString());
		}
	}

	@Override
	public void onDestroy() {
		// Queued tasks and timer messages are dropped first, so the monitor and pending events do
		// not run on a destroyed service.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(reconnectReceiver);
		// logout cancels the reconnect alarm and closes and drops the session.
		logout(null);
		super.onDestroy();
	}

	/**
	 * 注册消息扩展的解析器
	 */
	void initConnection() {
		// All six message parameters use the element name "param" and differ only in namespace.
		ProviderManager.addExtensionProvider("param", "messageType", new MessageTypeProvider());
		ProviderManager.addExtensionProvider("param", "time", new TimeProvider());
		ProviderManager.addExtensionProvider("param", "duration", new DurationProvider());
		ProviderManager.addExtensionProvider("param", "place", new PlaceProvider());
		ProviderManager.addExtensionProvider("param", "coord", new CoordProvider());
		ProviderManager.addExtensionProvider("param", "businessType", new BusinessTypeProvider());
		ProviderManager.addExtensionProvider("push", "com:vellavel:push", new PushExtensionProvider());
		ProviderManager.addExtensionProvider("notify", "com:yc8:notify", new NotifyProvider());
		// Index 0 puts PLAIN first among the SASL mechanisms Smack tries.
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
	}

	void startMonitor() {
		// Sends message 1 right away; handleTimerMessage posts monitorTask and sends message 1
		// again after MONITOR_INTERVAL, which repeats the cycle.
		handler.sendEmptyMessage(1);
	}

	void handleTimerMessage() {
		handler.post(monitorTask);
		handler.sendEmptyMessageDelayed(1, MONITOR_INTERVAL);
	}

	/**
	 * 服务启动时用保存的帐号登录（用户已退出登录时不登录）
	 */
	void startSession() {
		// Skipped when a session is already authenticated, or when login_out is true because the
		// user logged out or was pushed off.
		if (!isAuthenticated() && !getSharedPreferences("out", MODE_PRIVATE).getBoolean("login_out", false)) {
			reconnect();
		}
	}

	/**
	 * Synchronized with prepareConnection and logout on the service's monitor.
	 */
	public synchronized void login(String account, String password) {
		if (loginThread != null) {
			return;
		}
		loginThread = new LoginThread(this, account, password);
		loginThread.start();
	}

	public void reconnect() {
		// The defaults are empty strings, so when no account or password is saved, reconnect does
		// nothing.
		String account = PreferenceUtil.getString(this, "account", "");
		String password = PreferenceUtil.getString(this, "password", "");
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			login(account, password);
		}
	}

	/**
	 * 关闭上一次的连接
	 */
	synchronized void prepareConnection() {
		// Closes the previous session's connection but keeps the reference; only logout also sets
		// messageDao to null and cancels the alarm.
		if (messageDao != null) {
			messageDao.logout();
		}
	}

	void onLoginSucceeded() {
		connectionState = 1;
		// Clearing login_out lets startSession log in by itself the next time the service starts.
		getSharedPreferences("out", MODE_PRIVATE).edit().putBoolean("login_out", false).commit();
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(reconnectIntent());
		// Event type 0 reports a login success; postConnectionFailed posts type -1 with the
		// reason.
		postEvent(0, "");
		// 登录事件处理完（换帐号时清空聊天记录）再上线，离线消息这时才送来
		final MessageDao dao = messageDao;
		// dao is captured now, so the presence goes to this session's connection even if
		// messageDao changes before the task runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					dao.connection.sendPacket(new Presence(Presence.Type.available));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void postConnectionFailed(String reason) {
		connectionState = -1;
		// set() with the same PendingIntent replaces any pending reconnect alarm, so repeated
		// failures leave one alarm, due 10 s after the latest failure; RTC_WAKEUP lets it fire
		// while the device sleeps.
		postEvent(-1, reason);
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + RECONNECT_DELAY, reconnectIntent());
	}

	/**
	 * 帐号在别处登录
	 */
	public void onLoginConflict() {
		connectionState = 0;
		// 已被挤下线：不再自动登录，退出后停在登录页
		getSharedPreferences("out", MODE_PRIVATE).edit().putBoolean("login_out", true).commit();
		sendBroadcast(new Intent("com.vellavel.login"));
	}

	public void clearSession() {
		// Runs on a new thread and passes the account that is saved at the moment of the call.
		new Thread(new LogoutRunnable(this, PreferenceUtil.getString(this, "account", ""))).start();
	}

	synchronized void logout(String account) {
		// A second call only repeats the alarm cancel, because messageDao is already null.
		connectionState = 0;
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(reconnectIntent());
		if (messageDao != null) {
			messageDao.logout();
			messageDao = null;
		}
	}

	private PendingIntent reconnectIntent() {
		// Request code 0 and the same action produce an equal PendingIntent on each call, so
		// cancel in onLoginSucceeded and logout matches the alarm set in postConnectionFailed.
		return PendingIntent.getBroadcast(this, 0, new Intent(RECONNECT_ALARM), PendingIntent.FLAG_IMMUTABLE);
	}

	public boolean isConnected() {
		return messageDao != null && messageDao.connection != null && messageDao.connection.isConnected();
	}

	public boolean isAuthenticated() {
		// 登录后名单(roster)取到才算登录完成
		return messageDao != null && messageDao.connection != null && messageDao.connection.isAuthenticated()
				&& messageDao.roster != null;
	}

	public void registerCallback(ChatEventListener callback) {
		this.callback = callback;
	}

	public void unregisterCallback() {
		this.callback = null;
	}

	public void postEvent(final int type, final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// callback is read when the task runs, so events that are still queued when
				// unregisterCallback is called are dropped.
				if (callback != null) {
					callback.onChatEvent(type, content);
				}
			}
		});
	}

	/**
	 * 保存一条发出的消息，返回消息ID；未登录时文字发不出去，记为发送失败("2")，可点重发
	 */
	public String createMessage(String jid, String message, String type, String duration, String title,
			double lat, double lon) {
		// The same id serves as the saved row's message ID and as the packet ID, so
		// sendMessageWithIndex can later set this row's status.
		String msgId = Packet.nextID();
		// Example: text (type "0") sent while not logged in is saved as "2", while an image (type
		// "1") in the same state is saved as "0".
		MessageDao.saveMessage(1, jid, message, 1, System.currentTimeMillis(), msgId, type,
				"0".equals(type) && !isAuthenticated() ? "2" : "0", duration, title, lat, lon);
		return msgId;
	}

	public int sendMessage(String jid, String message, String type, String msgId, String duration, String place,
			double lat, double lon) {
		// Uses the current time and businessType 0.
		return sendMessageWithIndex(jid, message, type, msgId, duration, place, lat, lon, System.currentTimeMillis(), 0);
	}

	public int sendMessage(String jid, String message, String type, String msgId, String duration, String place,
			double lat, double lon, long time) {
		return sendMessageWithIndex(jid, message, type, msgId, duration, place, lat, lon, time, 0);
	}

	/**
	 * 发送消息，成功返回1
	 * 
	 * @param businessType
	 *            业务类型，1为车牌找人转来的语音
	 */
	public int sendMessageWithIndex(String jid, String message, String type, String msgId, String duration,
			String place, double lat, double lon, long time, int businessType) {
		// Returns 0 without touching the saved row, which keeps the status createMessage gave it.
		if (!isAuthenticated()) {
			return 0;
		}
		Message msg = new Message(jid, Message.Type.chat);
		msg.setPacketID(msgId);
		msg.setBody(message);
		msg.addExtension(new MessageTypeExtension(type));
		// Formatted with a 24-hour clock in the device's default time zone.
		msg.addExtension(new TimeExtension(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time))));
		msg.addExtension(new DurationExtension(duration));
		msg.addExtension(new PlaceExtension(place));
		// For example, lat 31.23 and lon 121.47 give "31.23,121.47"; sendLocation passes 0 and 0,
		// which gives "0.0,0.0".
		msg.addExtension(new CoordExtension(lat + "," + lon));
		msg.addExtension(new BusinessTypeExtension(String.valueOf(businessType)));
		try {
			messageDao.connection.sendPacket(msg);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		// Status "1" is written only after sendPacket returns without throwing.
		MessageDao.updateStatus(getContentResolver(), msgId, "1");
		return 1;
	}

	/**
	 * 行程中向对方发送当前位置（类型4，不保存）
	 */
	public void sendLocation(String jid, String latLon) {
		// No createMessage call here, so no chat row is saved, and the send result is ignored.
		sendMessage(jid, latLon, "4", Packet.nextID(), "", "", 0, 0);
	}

	public boolean markAsRead(String jid, String alias) {
		ContentValues values = new ContentValues();
		values.put(ChatColumns.READ, 1);
		// Only incoming rows (FROM_ME 0) for this jid are changed; returns true when the provider
		// reports at least one updated row.
		return getContentResolver().update(ChatProvider.CONTENT_URI, values,
				ChatColumns.JID + " = ? AND " + ChatColumns.FROM_ME + " = 0", new String[] { jid }) > 0;
	}

	/**
	 * 加入黑名单
	 */
	public boolean addToBlacklist(String jid, String alias) {
		try {
			// Any exception, including one caused by a null messageDao or roster, returns false.
			messageDao.roster.createEntry(jid, alias, new String[] { BLACKLIST });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean removeFromBlacklist(String jid, String nickName) {
		try {
			// Removes the whole roster entry, not only its BLACKLIST group membership; any
			// exception, including one from having no session, returns false.
			messageDao.roster.removeEntry(messageDao.roster.getEntry(jid));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public List<String> getBlockedJids() {
		List<String> jids = new ArrayList<String>();
		// Returns an empty list when there is no authenticated session or no BLACKLIST group.
		RosterGroup group = isAuthenticated() ? messageDao.roster.getGroup(BLACKLIST) : null;
		if (group != null) {
			for (RosterEntry entry : group.getEntries()) {
				jids.add(entry.getUser());
			}
		}
		return jids;
	}

	/**
	 * 行程提醒
	 */
	public void showAlert(String jid, String message, int type, int id) {
		// The notification tasks are posted, not run here, so they run on the handler in order
		// with the other posted events.
		handler.post(new NotifyRunnable(this, jid, message, type, id));
	}

	public void showNotice(String jid, String message, int type, int id) {
		handler.post(new SendMessageTask(this, jid, message, type, id));
	}

	/**
	 * 新聊天消息的通知
	 */
	public void showMessage(String jid, String message, String messageType) {
		handler.post(new SendNamedMessageTask(this, jid, message, messageType));
	}

	/**
	 * 联系人有变化
	 */
	public void refresh() {
		sendBroadcast(new Intent("roster.update"));
	}

	void showToast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MessageService.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	boolean isRunning() {
		return isAppOnForeground();
	}

	boolean isAppOnForeground() {
		List<RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				// Only the process whose name equals the package name counts, and only at
				// IMPORTANCE_FOREGROUND; a null process list gives false.
				if (process.processName.equals(getPackageName())
						&& process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	void showForegroundNotification(String ticker) {
		// Tapping the notification opens MainActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.vellavel_icon)
				.setTicker(ticker).setWhen(System.currentTimeMillis()).setContentTitle(getString(R.string.app_name))
				.setContentText(ticker).setContentIntent(pendingIntent).build();
		startForeground(baseId, notification);
	}

}
