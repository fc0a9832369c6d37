/*
 * Holds a flat set of status and profile values, with one getter and one setter for each of its
 * thirteen fields and no logic beyond storing them.
 */
package com.vellavel.datecar.entity;

public class JsonValues {
	private String horse;
	/**
	 * push, ring, sex and nearGroup are ints that read as 0 until set; nothing here limits their
	 * range.
	 */
	private int push;
	private int ring;
	/**
	 * releaseNumber and loveNumber are Strings while number is an int, so these two come back as
	 * text exactly as set and callers must parse them to do arithmetic.
	 */
	private String releaseNumber;
	private String loveNumber;
	private String name;
	private int sex;
	private int nearGroup;
	private String path;

	private int photo_id;
	/**
	 * code and eCode are two separate ints with their own accessors; setting one leaves the other
	 * unchanged.
	 */
	private int code;
	private int eCode;
	private int number;

	public int getCode() {
		return code;
	}

	public String getHorse() {
		return horse;
	}

	public String getLoveNumber() {
		return loveNumber;
	}

	public String getName() {
		return name;
	}

	public int getNearGroup() {
		return nearGroup;
	}

	public int getNumber() {
		return number;
	}

	public String getPath() {
		return path;
	}

	public int getPhoto_id() {
		return photo_id;
	}

	public int getPush() {
		return push;
	}

	public String getReleaseNumber() {
		return releaseNumber;
	}

	public int getRing() {
		return ring;
	}

	public int getSex() {
		return sex;
	}

	/**
	 * The accessor names are geteCode and seteCode, with a lowercase e right after get and set, so
	 * the bean property is eCode.
	 */
	public int geteCode() {
		return eCode;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setHorse(String horse) {
		this.horse = horse;
	}

	public void setLoveNumber(String loveNumber) {
		this.loveNumber = loveNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNearGroup(int nearGroup) {
		this.nearGroup = nearGroup;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPhoto_id(int photo_id) {
		this.photo_id = photo_id;
	}

	public void setPush(int push) {
		this.push = push;
	}

	public void setReleaseNumber(String releaseNumber) {
		this.releaseNumber = releaseNumber;
	}

	public void setRing(int ring) {
		this.ring = ring;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void seteCode(int eCode) {
		this.eCode = eCode;
	}

}
