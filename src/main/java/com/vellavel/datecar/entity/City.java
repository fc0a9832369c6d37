/*
 * Plain bean whose name, cityCode, prefix and sortLetters can all be read and written.
 */
package com.vellavel.datecar.entity;

/**
 * 城市，按拼音首字母排序显示。
 */
public class City {
	private String name;
	private String cityCode;
	private String prefix; // 车牌前缀
	private String sortLetters;
	/**
	 * lat and lon have setters but no getters, so they can't be read back through this class.
	 * Being Double, they start as null.
	 */
	private Double lat;
	private Double lon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}
}
