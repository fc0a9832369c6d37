/*
 * Message listener that writes each received message to standard output in its toString form.
 */
package com.vellavel.datecar.packet;

import com.client.messaging.Message;
import com.client.messaging.MessageListener;

class PrintingMessageListener implements MessageListener {

	final MessageDao messageDao;

	PrintingMessageListener(MessageDao messageDao) {
		this.messageDao = messageDao;
	}

	public void onMessage(Message message) {
		System.out.println(message);
	}

}
