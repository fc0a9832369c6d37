// Stand-in: the message callback of a messaging client library.
package com.client.messaging;

public interface MessageListener {
	void onMessage(Message message);
}
