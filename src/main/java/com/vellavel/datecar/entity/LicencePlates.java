/*
 * Wraps a status code and a list of LicencePlate records in a Serializable holder.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;
import java.util.List;

public class LicencePlates implements Serializable{
	/**
	 * Serializing this object only succeeds if the list implementation assigned here is itself
	 * serializable; its LicencePlate elements are.
	 */
	private List<LicencePlate> list;

	private int code;

	public List<LicencePlate> getList() {
		return list;
	}

	public void setList(List<LicencePlate> list) {
		this.list = list;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
