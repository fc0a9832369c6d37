/*
 * Pairs an int message type with a list of Gossip records; both are stored and returned unchanged
 * by plain accessors, and the list is kept by reference.
 */
package com.vellavel.datecar.entity;

import java.util.List;

public class HomeMessage {

	private int messagetype;
	private List<Gossip> listPropMessages;

	public List<Gossip> getListPropMessages() {
		return listPropMessages;
	}

	public int getMessagetype() {
		return messagetype;
	}

	public void setListPropMessages(List<Gossip> listPropMessages) {
		this.listPropMessages = listPropMessages;
	}

	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}

}
