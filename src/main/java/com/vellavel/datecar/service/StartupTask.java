/*
 * A runnable that initializes the service's connection and then starts its monitor, always in that
 * order.
 */
package com.vellavel.datecar.service;

class StartupTask implements Runnable {

	final MessageService service;

	StartupTask(MessageService service) {
		this.service = service;
	}

	@Override
	public void run() {

		service.initConnection();

		// 启动监听线程
		service.startMonitor();

	}

}
