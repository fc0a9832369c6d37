/*
 * Holds an id with a title and a require text, each stored as given with no checks; the id is 0
 * until set.
 */
package com.vellavel.datecar.entity;

public class Require {
	private int id;
	private String  title;
	private String require;
	public int getId() {
		return id;
	}
	public String getRequire() {
		return require;
	}
	public String getTitle() {
		return title;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setRequire(String require) {
		this.require = require;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
