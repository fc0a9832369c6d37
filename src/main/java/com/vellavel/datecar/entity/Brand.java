/*
 * Plain bean whose id is an Integer, so it stays null until it is set, unlike a primitive field.
 */
package com.vellavel.datecar.entity;

/**
 * 汽车品牌，按拼音首字母排序显示。
 */
public class Brand {
	private Integer id;
	private String name;
	/**
	 * Only holds the grouping key; nothing here computes it.
	 */
	private String sortLetters;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
