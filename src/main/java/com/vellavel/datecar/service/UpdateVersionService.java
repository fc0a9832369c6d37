/*
 * Downloads one APK, from the "update_url" extra, to datecar.apk in an "update" directory on a
 * DownloadTask thread, and reports progress to UpdateHandler as messages with what 2. The static
 * downloading flag lets only the first start run this setup; later starts return at once while the
 * flag is set.
 */
package com.vellavel.datecar.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.util.FileDeskAllocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本APK，在通知栏显示进度，下载完成后打开安装界面
 */
public class UpdateVersionService extends Service {

	/**
	 * Static, so its value is shared across service instances in the process.
	 */
	static boolean downloading = false;

	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	RemoteViews remoteViews;
	File apkFile;
	Intent stopIntent;
	Handler handler = new UpdateHandler(this);
	private String updateUrl;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 已经在下载时不再重复下载
		if (downloading) {
			return START_NOT_STICKY;
		}
		downloading = true;
		updateUrl = intent.getStringExtra("update_url");
		// allocateFile with internal false uses external storage when it is mounted, and the cache
		// directory otherwise.
		apkFile = new File(FileDeskAllocator.allocateFile(this, false, "update"), "datecar.apk");
		stopIntent = new Intent(this, UpdateVersionService.class);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.vellavel_icon, "开始下载", System.currentTimeMillis());
		remoteViews = new RemoteViews(getPackageName(), R.layout.update_notification);
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
		new Thread(new DownloadTask(this)).start();
		return START_NOT_STICKY;
	}

	/**
	 * 进度每增加1%发一次消息(what 2)，带已下载字节数totalSize和总字节数updateTotalSize
	 */
	void downloadApk() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
		conn.setConnectTimeout(20 * 1000);
		conn.setReadTimeout(20 * 1000);
		// getContentLength returns -1 when the server sends no length; rejecting zero and negative
		// sizes keeps the percent division below from dividing by zero.
		int updateTotalSize = conn.getContentLength();
		if (updateTotalSize <= 0) {
			throw new IOException("文件大小未知");
		}
		InputStream in = conn.getInputStream();
		FileOutputStream out;
		try {
			out = new FileOutputStream(apkFile);
		} catch (IOException e) {
			in.close();
			conn.disconnect();
			throw e;
		}
		try {
			byte[] buffer = new byte[4096];
			int totalSize = 0, lastPercent = 0, len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
				totalSize += len;
				// The multiply is done in long: 30,000,000 bytes × 100 does not fit in an int.
				// With a total of 8,000,000 bytes, percent first reaches 1 at 80,000 bytes.
				int percent = (int) (totalSize * 100L / updateTotalSize);
				// At most one message per whole percent, so at most 100 messages for the whole
				// download.
				if (percent > lastPercent) {
					lastPercent = percent;
					Message msg = handler.obtainMessage(2);
					Bundle data = msg.getData();
					data.putInt("totalSize", totalSize);
					data.putInt("updateTotalSize", updateTotalSize);
					handler.sendMessage(msg);
				}
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
	}
}
