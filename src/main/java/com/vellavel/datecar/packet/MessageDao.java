/*
 * Owns one XMPP connection for a MessageService. login builds and connects it, attaches packet
 * listeners by packet type, and then loads the roster and starts a repeating ping alarm. Each ping
 * sends an IQ and arms a one-shot timeout alarm, and KeepAliveReceiver and TimeoutReceiver receive
 * those two broadcasts. Messages reach ChatProvider through the static saveMessage, which depends
 * on appContext and openChats, both set by the constructor. Contact details are fetched over HTTP
 * with Volley and stored through UserInfoDao.
 */
package com.vellavel.datecar.packet;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.ChatColumns;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.entity.Message;
import com.vellavel.datecar.exception.AppException;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;

import java.util.Set;

/**
 * 聊天服务器的连接：登录、收消息、花名册、心跳，消息存入ChatProvider
 */
public class MessageDao {

	/**
	 * Host and domain are the same value. DOMAIN is also the address each ping goes to and the
	 * suffix fetchRoster adds to a user id.
	 */
	static final String HOST = "chat.example";
	static final int PORT = 5222;
	static final String DOMAIN = "chat.example";

	static final String PING_ALARM = "com.vellavel.datecar.PING_ALARM";
	static final String PONG_TIMEOUT_ALARM = "com.vellavel.datecar.PONG_TIMEOUT_ALARM";
	/**
	 * A ping goes out every 300000 ms (5 minutes), and the timeout alarm fires 30000 ms (30
	 * seconds) after each ping is sent.
	 */
	private static final long PING_INTERVAL = 5 * 60 * 1000L;
	private static final long PONG_TIMEOUT = 30 * 1000L;

	private static final String ROSTER_URL = "https://www.carshare.example/aboutcar/app/tuser/index?";

	/**
	 * Static so that the static saveMessage can reach them. Each new MessageDao overwrites both,
	 * and they are null until the first one is built.
	 */
	private static Context appContext;
	/** MessageService.activeChatJids：正在打开的聊天 */
	private static Set<String> openChats;

	/**
	 * service and context refer to the same MessageService object.
	 */
	final MessageService service;
	final MessageService context;
	public XMPPConnection connection;
	ConnectionListener connectionListener;
	public Roster roster;
	final ResponseParser userService = ResponseParser.getInstance();

	/**
	 * 心跳回应超时的闹钟
	 */
	PendingIntent alarmIntent;
	/**
	 * Both PendingIntents use request code 0 but differ by action, so they are separate intents
	 * and each can be cancelled on its own.
	 */
	private final PendingIntent pingIntent;
	/**
	 * Id of the most recently sent ping; each sendPing overwrites it.
	 */
	String pendingPacketId;

	private final BroadcastReceiver keepAliveReceiver = new KeepAliveReceiver(this);
	private final BroadcastReceiver timeoutReceiver = new TimeoutReceiver(this);

	public MessageDao(MessageService service) {
		this.service = service;
		this.context = service;
		appContext = service.getApplicationContext();
		openChats = service.activeChatJids;
		connectionListener = new XmppConnectionListener(this);
		pingIntent = PendingIntent.getBroadcast(service, 0, new Intent(PING_ALARM), PendingIntent.FLAG_IMMUTABLE);
		alarmIntent = PendingIntent.getBroadcast(service, 0, new Intent(PONG_TIMEOUT_ALARM),
				PendingIntent.FLAG_IMMUTABLE);
		// The receivers are registered when the object is built, before any login, and they stay
		// registered until logout.
		service.registerReceiver(keepAliveReceiver, new IntentFilter(PING_ALARM));
		service.registerReceiver(timeoutReceiver, new IntentFilter(PONG_TIMEOUT_ALARM));
	}

	/**
	 * 连接并登录，连不上返回false，帐号密码不对抛出AppException
	 */
	public boolean login(String account, String password) throws AppException {
		ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, DOMAIN);
		// The connection runs without TLS and without automatic reconnection, so after a drop a
		// new login call has to build a new connection.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		// 上线（收离线消息）由服务在登录事件之后做
		config.setSendPresence(false);
		connection = new XMPPTCPConnection(config);
		// Listeners are attached before connect, so packets that arrive during login are not
		// missed.
		connection.addConnectionListener(connectionListener);
		// Non-error messages go to IncomingMessageListener. CommentNoticeListener receives every
		// message and filters for push types itself. Error messages go to SendFailureListener, and
		// IQ results go to ReplyCancelListener.
		connection.addPacketListener(new IncomingMessageListener(this), new AndFilter(new PacketTypeFilter(
				org.jivesoftware.smack.packet.Message.class), new NotFilter(new MessageTypeFilter(
				org.jivesoftware.smack.packet.Message.Type.error))));
		connection.addPacketListener(new CommentNoticeListener(this), new PacketTypeFilter(
				org.jivesoftware.smack.packet.Message.class));
		connection.addPacketListener(new SendFailureListener(this), new MessageTypeFilter(
				org.jivesoftware.smack.packet.Message.Type.error));
		connection.addPacketListener(new ReplyCancelListener(this), new IQTypeFilter(IQ.Type.RESULT));
		try {
			// If connect fails, login returns false and does not throw.
			connection.connect();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Only an XMPPException from login is raised as AppException, after posting event -1 with
		// the credentials hint. Any other failure returns false.
		try {
			connection.login(account, password);
		} catch (XMPPException e) {
			service.postEvent(-1, "请检查用户名密码是否正确");
			throw new AppException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The roster listener and the ping alarm are set only after a successful login. RTC_WAKEUP
		// wakes the device, and the first ping comes about one PING_INTERVAL from now, inexactly
		// timed.
		roster = connection.getRoster();
		roster.addRosterListener(new RosterChangeListener(this));
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
				AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PING_INTERVAL, PING_INTERVAL, pingIntent);
		return true;
	}

	/**
	 * 停止心跳并断开连接
	 */
	public void logout() {
		// Both alarms are cancelled so that neither keeps firing after logout.
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pingIntent);
		alarmManager.cancel(alarmIntent);
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so
		// logout can run only once per instance.
		context.unregisterReceiver(keepAliveReceiver);
		context.unregisterReceiver(timeoutReceiver);
		if (connection != null) {
			// 先去掉监听，旧连接被服务器踢掉时不当作在别处登录
			connection.removeConnectionListener(connectionListener);
			// The disconnect runs on its own thread; the connection field is not cleared.
			new DisconnectThread(this).start();
		}
	}

	/**
	 * Sends a urn:xmpp:ping IQ to the domain and then arms the one-shot timeout alarm. The alarm
	 * is armed even when sending throws.
	 */
	void sendPing() {
		IQ ping = new IQ() {
			@Override
			public CharSequence getChildElementXML() {
				return "<ping xmlns='urn:xmpp:ping'/>";
			}
		};
		ping.setTo(DOMAIN);
		// The id is stored before the packet is sent, so a reply can't arrive before the id is
		// recorded.
		pendingPacketId = ping.getPacketID();
		try {
			connection.sendPacket(ping);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + PONG_TIMEOUT, alarmIntent);
	}

	/**
	 * 心跳无回应：关掉这条连接
	 */
	void handleTimeout() {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pingIntent);
		// Cancels only the repeating ping, so no further pings are sent, and then closes the
		// connection on a separate thread.
		new DisconnectWorkerThread(this).start();
	}

	String resolveJid(String from) {
		// Strips the resource part, for example "a@d/phone" becomes "a@d".
		return StringUtils.parseBareAddress(from);
	}

	/**
	 * 联系人资料有更新
	 */
	void onNotify(String jid) {
		// Passes only the part before '@' as the user id, for example "u1@d/r" becomes "u1".
		requestRoster(jid.split("@")[0], new RosterFetchCallback(this));
	}

	void fetchRoster(String userId, final Context context) {
		// The full jid is rebuilt from userId and DOMAIN so it can be looked up in the blacklist
		// group.
		final String jid = userId + "@" + DOMAIN;
		requestRoster(userId, new RosterSaveCallback(this, context) {
			@Override
			public void onResponse(String responseBody) {
				// super.onResponse runs first, so the contact is saved before it is marked as
				// blocked.
				super.onResponse(responseBody);
				// 拉黑时加进黑名单分组的人：存下后标为已拉黑，不算联系人
				RosterGroup blacklist = roster.getGroup(MessageService.BLACKLIST);
				if (blacklist != null && blacklist.contains(jid)) {
					UserInfoDao.block(context, jid);
				}
			}
		});
	}

	private void requestRoster(String userId, com.android.volley.Response.Listener<String> callback) {
		// Query values are added as they are, with no URL encoding. The account and login token
		// come from stored user data.
		String url = ROSTER_URL + "mobile=" + userId + "&auth_id=" + UserInfoDao.getAccount(context) + "&sid="
				+ CommonUtil.getLoginToken(context);
		// A new Volley queue is created for every request. Method 0 is GET, and errors go to
		// NoOpCallback.
		com.android.volley.toolbox.Volley.newRequestQueue(context).add(new com.android.volley.toolbox.StringRequest(0, url, callback, new NoOpCallback(this)));
	}

	void addRosterEntry(RosterEntry entry) {
		// Each entry is handled on a new thread, off the caller's thread.
		new Thread(new RosterEntryAddTask(this, entry)).start();
	}

	void removeContact(String jid) {
		UserInfoDao.deleteUser(context, jid);
	}

	void notifyReceived(String jid, int type) {
		// Passes empty text and gives the type as its decimal string.
		context.showMessage(jid, "", String.valueOf(type));
	}

	/**
	 * Sets READ on every row whose PID matches packetId; if no row matches, nothing changes.
	 */
	void setMessageStatus(String packetId, int status) {
		ContentValues values = new ContentValues();
		values.put(ChatColumns.READ, status);
		context.getContentResolver().update(ChatProvider.CONTENT_URI, values, ChatColumns.PID + " = ?",
				new String[] { packetId });
	}

	/**
	 * Same matching as setMessageStatus but writes the UPLOAD column, and it needs only a
	 * resolver, not an instance.
	 */
	public static void updateStatus(ContentResolver resolver, String packetId, String status) {
		ContentValues values = new ContentValues();
		values.put(ChatColumns.UPLOAD, status);
		resolver.update(ChatProvider.CONTENT_URI, values, ChatColumns.PID + " = ?", new String[] { packetId });
	}

	public static void saveMessage(int fromMe, String jid, String message, int read, long date, String packetId,
			String type, String upload, String duration, String place, double lat, double lon) {
		// Saves with businessType 0.
		saveMessage(fromMe, jid, message, read, date, packetId, type, upload, duration, place, lat, lon, 0);
	}

	/**
	 * 保存一条消息并广播chat.newmessage，direction为1是自己发出的
	 */
	public static void saveMessage(int fromMe, String jid, String message, int read, long date, String packetId,
			String type, String upload, String duration, String place, double lat, double lon, int businessType) {
		// 打开着的聊天里收到的消息已经显示，存为已读
		if (fromMe == 0 && openChats.contains(jid)) {
			// For example, an incoming message (fromMe 0) for a jid in openChats that is saved
			// with read 0 is stored with read 1.
			read = 1;
		}
		ContentValues values = new ContentValues();
		values.put(ChatColumns.DATE, date);
		values.put(ChatColumns.FROM_ME, fromMe);
		values.put(ChatColumns.JID, jid);
		values.put(ChatColumns.MESSAGE, message);
		values.put(ChatColumns.READ, read);
		values.put(ChatColumns.PID, packetId);
		values.put(ChatColumns.SEND_TYPE, type);
		values.put(ChatColumns.UPLOAD, upload);
		values.put(ChatColumns.DURATION, duration);
		values.put(ChatColumns.LOCATION_TITLE, place);
		values.put(ChatColumns.LOCATION_LAT, lat);
		values.put(ChatColumns.LOCATION_LON, lon);
		values.put(ChatColumns.BUSINESS_TYPE, businessType);
		// Uses appContext, which is set only by the constructor along with openChats, so a
		// MessageDao must exist before this runs. The new row's id is parsed from the returned
		// URI.
		Uri uri = appContext.getContentResolver().insert(ChatProvider.CONTENT_URI, values);

		Message msg = new Message();
		msg.set_id((int) ContentUris.parseId(uri));
		msg.setCome(fromMe);
		msg.setJid(jid);
		msg.setMessage(message);
		msg.setDelivery_status(read);
		msg.setPid(packetId);
		msg.setType(type);
		msg.setUpload(upload);
		msg.setDuration(duration);
		msg.setLocation_title(place);
		msg.setLan(lat);
		msg.setLon(lon);
		msg.setBusinessType(businessType);
		// The broadcast carries a relative time text derived from date, not the raw timestamp.
		msg.setTime(DateUtil.formatRelativeTime(date));
		Intent intent = new Intent("chat.newmessage");
		// Listeners get the saved Message, including the possibly adjusted read value as
		// delivery_status, plus direction equal to fromMe.
		intent.putExtra("msg", msg);
		intent.putExtra("direction", fromMe);
		appContext.sendBroadcast(intent);
	}

}
