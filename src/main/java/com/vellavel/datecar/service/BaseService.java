package com.vellavel.datecar.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.ChatActivity;
import com.vellavel.datecar.activity.CommentDateCarActivity;
import com.vellavel.datecar.activity.CommentDateUserActivity;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 后台服务基类，负责弹出消息通知
 */
public abstract class BaseService extends Service {

	/**
	 * 未读消息统计，每个联系人对应自己的消息通知
	 */
	private Map<String, Integer> unreadCounts = new HashMap<String, Integer>(2);

	/**
	 * 通知ID
	 */
	private Map<String, Integer> notifyIds = new HashMap<String, Integer>(2);

	/**
	 * 最后一个ID
	 */
	private int lastNotifyId = 2;

	protected static int baseId = 1;

	private NotificationManager notificationManager;

	private Notification notification;

	private Intent intent;

	private Vibrator vibrator;

	protected PowerManager.WakeLock wakeLock;

	/**
	 * Default target is ChatActivity. buildChatNotification replaces it only for types 0, 1 and 3,
	 * so other types reuse whatever intent this field still holds.
	 */
	private void initServices() {
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		intent = new Intent(this, ChatActivity.class);

	}

	/**
	 * 建立新消息的通知
	 * 
	 * @param jid
	 *            jid where the message has been received
	 * @param name
	 *            名称，为空时使用jid
	 * @param message
	 *            包含消息内容
	 * @param type
	 * @param id
	 */
	private void buildChatNotification(String jid, String name, String message, int type, int id) {
		// Unread count per jid: the first message gives 1, the third gives 3. The count is shown
		// on the notification only once it exceeds 1.
		int unread = (unreadCounts.containsKey(jid) ? unreadCounts.get(jid) : 0) + 1;
		unreadCounts.put(jid, unread);
		if (name == null || name.length() == 0) {
			name = jid;
		}
		// The ticker drops the "tap for details" suffix, while the body keeps the full message.
		String tickerText = message.replace("，点击查看详情", "");
		tickerText = PreferenceUtil.getBoolean(this, "ticker", true) ? tickerText : null;
		String newMsg = message;
		int lineEnd = message.indexOf('\n');
		lineEnd=(lineEnd<0)?0:lineEnd;
		if (lineEnd > 50 || message.length() > 50) {
			lineEnd = 50;
		}
		newMsg = lineEnd > 0 ? message.substring(0, lineEnd) + " [...]" : message;
		newMsg = name + ":\n" + newMsg;
		notification = new Notification(R.drawable.vellavel_icon, tickerText, System.currentTimeMillis());
		Uri uri = Uri.parse(jid);
		intent.setData(uri);
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		if(type == 1){
			intent = new Intent(this, CommentDateUserActivity.class);
			intent.putExtra("activityId", id);
		}
		if(type == 0){
			intent = new Intent(this, CommentDateCarActivity.class);
			intent.putExtra("messageId", id);
		}
		if(type == 3){
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("tab", 2);
		}
		// CLEAR_TOP reuses a running instance of the target and finishes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A time-based request code gives each notification its own PendingIntent, so
		// FLAG_UPDATE_CURRENT does not rewrite the extras of earlier ones.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, "约车吧", message,pendingIntent);
		if (unread > 1) {
			notification.number = unread;
		}
		// This assignment replaces all flags, so applyLedSettings must run afterwards to OR in
		// FLAG_SHOW_LIGHTS.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	/**
	 * 弹出类型消息
	 * 
	 * @param jid
	 * @param name
	 * @param message
	 * @param type
	 */
	private void buildTypedNotification(String jid, String name, String message, String type) {
		// type = "0" ,text,"1" ,img,"2" ,voice,type="3" ,position
		if ("1".equals(type)) {
			message = "[图片]";

		} else if ("2".equals(type)) {
			message = "[语音]";

		} else if ("3".equals(type)) {
			message = "[位置]";
		}

		int unread = (unreadCounts.containsKey(jid) ? unreadCounts.get(jid) : 0) + 1;
		unreadCounts.put(jid, unread);
		if (name == null || name.length() == 0) {
			name = jid;
		}
		String newMsg = message;
		// lineEnd is the first newline, or 0 if there is none, and is capped at 50. An 80-char
		// line gives its first 50 chars plus " [...]". "hi\nthere" gives "hi [...]". A message
		// starting with a newline is kept whole.
		int lineEnd = message.indexOf('\n');
		lineEnd=(lineEnd<0)?0:lineEnd;
		if (lineEnd > 50 || message.length() > 50) {
			lineEnd = 50;
		}
		newMsg = lineEnd > 0 ? message.substring(0, lineEnd) + " [...]" : message;
		newMsg = name + "：" + newMsg;
		notification = new Notification(R.drawable.vellavel_icon, newMsg, System.currentTimeMillis());
		Uri uri = Uri.parse(jid);
		intent.setData(uri);
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		intent = new Intent(this, ChatActivity.class);
		intent.putExtra("jid", jid);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 makes all chat notifications share one PendingIntent, whose jid extra is
		// updated to the latest call.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(this, name, message, pendingIntent);
		if (unread > 1) {
			notification.number = unread;
		}
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}


	/**
	 * Runs after a build method, because each build creates a new Notification. Magenta blinks 300
	 * ms on, 1000 ms off, and the small icon is swapped too.
	 */
	private void applyLedSettings() {
		if (PreferenceUtil.getBoolean(this,"led", true)) {
			notification.ledARGB = Color.MAGENTA;
			notification.ledOnMS = 300;
			notification.ledOffMS = 1000;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.icon = R.drawable.icon_small40;
		}
	}

	/**
	 * Posts only when active. A jid keeps one notification id, starting at 3, so new messages from
	 * it replace its existing notification.
	 */
	protected void notifyEvent(String jid, String name, String message, boolean active, int type, int id) {
		if (active) {
			wakeLock.acquire();
			buildChatNotification(jid, name, message, type, id);
			applyLedSettings();
			int notifyId;
			if (notifyIds.containsKey(jid)) {
				notifyId = notifyIds.get(jid);
			} else {
				lastNotifyId++;
				notifyId = lastNotifyId;
				notifyIds.put(jid, notifyId);
			}
			if (PreferenceUtil.getBoolean(this,"vibration_list", true)) {
				vibrator.vibrate(400L);
			}
			notificationManager.notify(notifyId, notification);
			wakeLock.release();
		}
	}

	/**
	 * @param jid
	 *            联系人jid
	 * @param name
	 *            发送者名称，为空或含有@时显示默认通知
	 * @param message
	 *            消息内容
	 * @param active
	 * @param msgtype
	 *            0是Text,1是图片,2是语音,3是位置
	 */

	protected void notifyChat(String jid, String name, String message, boolean active, String msgtype) {

		// Unlike notifyEvent, this posts whatever the value of active.
		wakeLock.acquire();

		// Empty names or names containing '@' get a generic title and text. For msgtypes 1–3 the
		// media placeholder still replaces that text.
		if (StringUtils.isNullOrEmpty(name) || name.indexOf("@") > -1) {
			name = "约车吧";
			message = "有位新朋友给您发来一条消息，点击查看详情";
		}
		buildTypedNotification(jid, name, message, msgtype);
		applyLedSettings();
		int notifyId;
		if (notifyIds.containsKey(jid)) {
			notifyId = notifyIds.get(jid);
		} else {
			lastNotifyId++;
			notifyId = lastNotifyId;
			notifyIds.put(jid, notifyId);
		}
		if (PreferenceUtil.getBoolean(this, "vibration_list", true)) {
			vibrator.vibrate(400L);
		}
		notificationManager.notify(notifyId, notification);

		wakeLock.release();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.i("BaseService", "called onBind()");
		return null;
	}

	@Override
	public void onCreate() {
		Log.i("BaseService", "called onCreate()");
		super.onCreate();
		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial lock keeps the CPU awake with the screen off. It is reference-counted, so
		// every acquire needs its release.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xx");
		initServices();
	}

	@Override
	public void onDestroy() {
		Log.i("BaseService", "called onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i("BaseService", "called onRebind()");
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("BaseService", "called onStartCommand()");
		// After being killed, the service is restarted by the system with a null intent.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("BaseService", "called onUnbind()");
		return super.onUnbind(intent);
	}

}
