/*
 * Plain bean in which nickName and unRead have setters but no getters, so only messageId and type
 * can be read back. All int fields start at 0.
 */
package com.vellavel.datecar.entity;

/**
 * 评论消息通知：被评论的信息id和类型（0 发车，1 约人）。
 */
public class CommentMessage {
	private int messageId;
	private int type;
	private String nickName;
	private int unRead;

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}
}
