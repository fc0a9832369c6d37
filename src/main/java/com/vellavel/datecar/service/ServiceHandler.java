/*
 * Sends messages whose what is 1 to the service's handleTimerMessage and ignores every other code.
 */
package com.vellavel.datecar.service;

import android.os.Handler;
import android.os.Message;

/**
 * 处理MessageService的消息
 *
 */
class ServiceHandler extends Handler {
	final MessageService service;

	ServiceHandler(MessageService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			service.handleTimerMessage();
		}
	}
}
