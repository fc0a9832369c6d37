/*
 * Runs the update service's APK download on the thread that executes it; if the download throws,
 * it sends message code 1 to the service's handler.
 */
package com.vellavel.datecar.service;

import android.os.Message;

/**
 * 下载APK任务
 */
class DownloadTask implements Runnable {

	Message message;

	DownloadTask(UpdateVersionService service) {
		this.service = service;
		this.message = this.service.handler.obtainMessage();
	}

	@Override
	public void run() {
		try {
			service.downloadApk();
		} catch (Exception e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(1);
		}
	}
	
	final UpdateVersionService service;

}
