/*
 * Resolves a display name for the sender and passes the message to the service's notifyEvent.
 */
package com.vellavel.datecar.service;

import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.RoundImageView;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 消息通知处理
 *
 */
class NotifyRunnable implements Runnable {
	final MessageService service;
	private final String message;
	private final int id;
	private final int type;
	private final String userId;

	NotifyRunnable(MessageService service, String userId, String message, int type, int id) {
		this.service = service;
		this.userId = userId;
		this.message = message;
		this.type = type;
		this.id = id;
	}

	@Override
	public void run() {
		// Tries the push-title resolver first, with no image view; a null or empty result falls
		// back to the alias stored for the user.
		String fromusername=ChatUtil.resolvePushTitle(userId, (RoundImageView) null);
		if(StringUtils.isNullOrEmpty(fromusername)){
			fromusername=UserInfoDao.getUser(service.getApplicationContext(), userId).getAlias();
		}
		// The boolean passed is true only when userId is not among the service's active chat JIDs.
		this.service.notifyEvent(userId, fromusername, message, !this.service.activeChatJids.contains(userId), type, id);
	}
	

}
