/*
 * Plain bean for one row of the recent chats list. Every field except unReadCount is text, so the
 * date is held as a string and is never parsed here.
 */
package com.vellavel.datecar.entity;

/**
 * 最近聊天列表的一行：对方、最后一条消息和未读数。
 */
public class Chat {
	private String jid;
	private String nickName;
	private String avatar;
	private String msg;
	private String msgType;
	private String date;
	/**
	 * A primitive int, so a new Chat starts with 0 unread rather than null.
	 */
	private int unReadCount;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
