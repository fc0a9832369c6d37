/*
 * A thread that prepares the service's connection and then logs in through a new MessageDao stored
 * on the service. Success is reported through onLoginSucceeded. A false result or an AppException
 * shows a toast, but only while the service is running. The service's loginThread reference is
 * always cleared at the end.
 */
package com.vellavel.datecar.service;

import com.vellavel.datecar.exception.AppException;
import com.vellavel.datecar.packet.MessageDao;

class LoginThread extends Thread {
	final MessageService service;
	private final String username;
	private final String password;

	LoginThread(MessageService service, String username, String password) {
		this.service = service;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {

		try {

			// 准备连接服务器
			service.prepareConnection();

			// 登录服务器
			service.messageDao = new MessageDao(service);
			boolean loginResult = service.messageDao.login(username, password);

			if (loginResult) {
				service.onLoginSucceeded();
			} else {
				// 连接失败
				if (service.isRunning()) {
					service.showToast("连接失败");
				}
			}

		} catch (AppException e) {
			e.printStackTrace();

			// 连接失败
			if (service.isRunning()) {
				service.showToast("请检查用户名密码是否正确");
			}

		} finally {
			// Runs after success, after failure and after any exception, so the service can start
			// a new login thread later.
			if (service.loginThread != null) {
				synchronized (service.loginThread) {
					service.loginThread = null;
				}
			}
		}

	}

}
