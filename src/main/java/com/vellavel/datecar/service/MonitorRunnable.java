/*
 * Checks whether the app is in the foreground: when it is in the background it shows a foreground
 * notification with the background ticker text, otherwise it drops the service's foreground
 * status.
 */
package com.vellavel.datecar.service;

import com.applog.core.util.LogUtil;
import com.vellavel.datecar.R;

/**
 * 定时执行处理
 *
 */
class MonitorRunnable implements Runnable {
	final MessageService service;

	MonitorRunnable(MessageService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			LogUtil.debug("monitorStatus is running... "+this.service.getPackageName());
			// Removes any pending posts of the service's monitor task from its handler before this
			// check runs.
			this.service.handler.removeCallbacks(this.service.monitorTask);
			if (!this.service.isAppOnForeground()) {
				LogUtil.debug("app run in background...");
				this.service.showForegroundNotification(this.service.getString(R.string.run_bg_ticker));
			}else{
				this.service.stopForeground(true);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
