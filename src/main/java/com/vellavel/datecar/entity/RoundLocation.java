/*
 * Pairs an AMap LatLonPoint with title and text strings and a flag isCheck, stored as given; the
 * point is null and the flag false until set, and the boolean accessors name the bean property
 * check.
 */
package com.vellavel.datecar.entity;

import com.amap.api.services.core.LatLonPoint;

public class RoundLocation {
	private LatLonPoint latLonPoint;
	private String title;
	private String text;
	private boolean isCheck;

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setLatLonPoint(LatLonPoint latLonPoint) {
		this.latLonPoint = latLonPoint;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
