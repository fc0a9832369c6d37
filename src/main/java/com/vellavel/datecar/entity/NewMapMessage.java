/*
 * Serializable so it can travel in an Intent extra or a Bundle. lat and lon are primitive doubles,
 * so an unset position reads 0.0 rather than null.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;

/**
 * 刚发布的约车信息，发布后交给地图显示。
 */
public class NewMapMessage implements Serializable {
	private int msgId;
	private double lat;
	private double lon;
	private String desc;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
