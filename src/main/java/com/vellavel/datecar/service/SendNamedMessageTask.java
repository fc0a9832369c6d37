/*
 * A runnable that posts a chat notification, but only while the service reports that it is not
 * running. The title comes from the push-title lookup.
 */
package com.vellavel.datecar.service;

import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.RoundImageView;

import org.jivesoftware.smack.util.StringUtils;

class SendNamedMessageTask implements Runnable {

	final MessageService service;
	private final String username;
	private final String message;
	private final String extra;

	SendNamedMessageTask(MessageService service, String username, String message, String extra) {
		this.service = service;
		this.username = username;
		this.message = message;
		this.extra = extra;
	}

	@Override
	public void run() {

		if (!service.isRunning()) {

			String title = ChatUtil.resolvePushTitle(username, (RoundImageView) null);
			// A null or empty title falls back to the alias stored for this username.
			if (StringUtils.isNullOrEmpty(title)) {
				title = UserInfoDao.getUser(service.getApplicationContext(), username)
						.getAlias();
			}

			// The flag is true when this user's chat is not open.
			service.notifyChat(username, title, message,
					!service.activeChatJids.contains(username), extra);
		}

	}

}
