/*
 * Wraps a MyMarker list; getList returns the same list object given to setList, so changes through
 * either reference are shared.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;
import java.util.List;

public class MyMarkers implements Serializable {
	private List<MyMarker> list;

	public List<MyMarker> getList() {
		return list;
	}

	public void setList(List<MyMarker> list) {
		this.list = list;
	}

}
