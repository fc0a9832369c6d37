/*
 * Applies download messages from the update service on the handler's thread. Code 1 marks the
 * download as failed. Code 2 redraws the progress notification; at 100 percent it also opens the
 * installer and stops the service. Any other code just stops the service. Every notification uses
 * id 0, so each one replaces the last.
 */
package com.vellavel.datecar.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.R;

class UpdateHandler extends Handler {

	UpdateHandler(UpdateVersionService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:// 不再下载
			// Clears the static downloading flag that is shared with the service class.
			UpdateVersionService.downloading = false;
			service.notification.setLatestEventInfo(service,
					service.getString(R.string.app_name), "下载失败",
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
			break;
		case 2:// 更新下载进度
			// Both sizes are read from the message bundle as ints; a missing key reads as 0.
			int updateTotalSize = msg.getData().getInt("updateTotalSize");
			// This is integer arithmetic: totalSize 512 of updateTotalSize 2048 gives 51200 / 2048
			// = 25. The float cast comes after the division, so the fraction is already gone.
			// updateTotalSize must be nonzero; totalSize * 100 is computed as a long so it
			// cannot overflow.
			int result = (int) (float) (msg.getData().getInt("totalSize") * 100L
					/ updateTotalSize);

			service.remoteViews.setProgressBar(R.id.pb, 100, result, false);
			service.remoteViews.setTextViewText(R.id.tv, "进度" + result + "%");
			service.notification.icon = R.drawable.vellavel_icon; // 设置图标
			service.notification.defaults = Notification.FLAG_ONLY_ALERT_ONCE;
			service.notification.contentView = service.remoteViews;
			service.notification.contentIntent = service.pendingIntent;
			
			Intent ii = new Intent(Intent.ACTION_VIEW);
			
			service.notificationManager.notify(0, service.notification);
			// Only an exact 100 triggers install, and because the result is truncated, totalSize
			// must equal updateTotalSize: 2047 of 2048 gives 99.
			if (result == 100) {// 下载完成后自动跳出安装界面
				UpdateVersionService.downloading = false;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(service.apkFile),
						"application/vnd.android.package-archive");
				service.startActivity(intent);
				
				ii.setDataAndType(Uri.fromFile(service.apkFile),"application/vnd.android.package-archive");  
				
				// Replaces the service's shared pendingIntent, so tapping the final notification
				// opens the downloaded APK for install.
				service.pendingIntent = PendingIntent.getActivity(service, 0, ii, 0);
				service.notification.defaults = Notification.DEFAULT_SOUND;
				service.notification.setLatestEventInfo(service, service.getString(R.string.app_name), "下载完成,点击安装", service.pendingIntent);
				service.notificationManager.notify(0, service.notification);
				service.stopService(service.stopIntent);
			}
			break;

		default:
			// Codes other than 1 and 2 stop the service without touching the notification.
			service.stopService(service.stopIntent);
			break;
		}
	}
	
	final UpdateVersionService service;

}
