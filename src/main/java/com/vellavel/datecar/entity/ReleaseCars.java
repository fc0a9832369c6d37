/*
 * Carries two int codes, a ReleaseCar list and one separate ReleaseCar; nothing relates the single
 * record to the list, and until set the codes are 0 and both references are null.
 */
package com.vellavel.datecar.entity;

import java.util.List;

public class ReleaseCars {
	private int code;
	private int ecode;
	private List<ReleaseCar> list;
	private ReleaseCar releaseCar;

	public int getCode() {
		return code;
	}

	public int getEcode() {
		return ecode;
	}

	public List<ReleaseCar> getList() {
		return list;
	}

	public ReleaseCar getReleaseCar() {
		return releaseCar;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setEcode(int ecode) {
		this.ecode = ecode;
	}

	public void setList(List<ReleaseCar> list) {
		this.list = list;
	}

	public void setReleaseCar(ReleaseCar releaseCar) {
		this.releaseCar = releaseCar;
	}

}
