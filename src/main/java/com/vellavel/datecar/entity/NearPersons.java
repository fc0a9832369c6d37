/*
 * Pairs a result code with a NearPerson list, stored as given; code is 0 and the list null until
 * set.
 */
package com.vellavel.datecar.entity;

import java.util.List;

public class NearPersons {
	private int code;
	private List<NearPerson> list;

	public int getCode() {
		return code;
	}

	public List<NearPerson> getList() {
		return list;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setList(List<NearPerson> list) {
		this.list = list;
	}

}
