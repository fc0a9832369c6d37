/*
 * Turns push messages of type 2 or 3 into stored comment notices. Each one is inserted into
 * CommentProvider as unread, announced by broadcast, and then shown as an alert.
 */
package com.vellavel.datecar.packet;

import android.content.ContentValues;
import android.content.Intent;

import com.vellavel.datecar.db.CommentProvider;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 评论通知：推送类型2（动态）、3（约会），存入评论消息并提醒
 */
class CommentNoticeListener implements PacketListener {
	final MessageDao service;

	CommentNoticeListener(MessageDao service) {
		this.service = service;
	}

	@Override
	public void processPacket(Packet packet) {
		PushExtension push = (PushExtension) ((Message) packet).getExtension("com:vellavel:push");
		// Packets with no push extension, or with any other type, are ignored. This check matters
		// because the listener is registered for every message type, including errors.
		if (push == null || !("2".equals(push.getType()) || "3".equals(push.getType()))) {
			return;
		}
		// 0 动态，1 约会，与 MyCommentMessageActivity、BaseService 的类型一致
		int type = Integer.parseInt(push.getType()) - 2;
		// A non-numeric msgId throws NumberFormatException before anything is stored.
		int msgId = Integer.parseInt(push.getMsgId());
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("msgId", msgId);
		values.put("nickName", push.getNickname());
		values.put("isRead", 0);
		service.context.getContentResolver().insert(CommentProvider.CONTENT_URI, values);
		service.context.sendBroadcast(new Intent("com.vellavel.comment.new"));
		// The alert gets the sender's bare jid, with any resource part removed.
		service.context.showAlert(service.resolveJid(packet.getFrom()), push.getNickname() + "评论了你", type, msgId);
	}
}
