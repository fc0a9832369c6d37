/*
 * Holds one person record as a plain bean with no logic: id, phone string, nickname, sex, age,
 * photo fields, signature, distance and time strings, and car-related fields.
 */
package com.vellavel.datecar.entity;

public class NearPerson {
	private int id;
	private String mobile;
	private String nickName;
	private int sex;
	private int age;
	private String photoName;
	private String photoPath;
	private String signature;
	/**
	 * distance is stored as text, so sorting by it compares strings, where "10" sorts before "9";
	 * parse it first for numeric order.
	 */
	private String distance;
	private String time; // 位置的时间
	/**
	 * isCar and is_car are separate fields with no code linking them: setCar changes only isCar
	 * and setIs_car only is_car, so a reader must know which one the data source fills.
	 */
	private boolean isCar;
	private int brandCode; // 车辆品牌编号
	/**
	 * A fresh object has trade 0, the never-dated value, so an unset record and a real 0 look the
	 * same; this and the other ints are stored without range checks.
	 */
	private int trade; // 是否约过， 0没约过，1表示约过，2表示正在列表中，
	private int is_car;
	private boolean authenticate;

	public int getAge() {
		return age;
	}

	public int getBrandCode() {
		return brandCode;
	}

	public String getDistance() {
		return distance;
	}

	public int getId() {
		return id;
	}

	public int getIs_car() {
		return is_car;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhotoName() {
		return photoName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public int getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getTime() {
		return time;
	}

	public int getTrade() {
		return trade;
	}

	public boolean isAuthenticate() {
		return authenticate;
	}

	public boolean isCar() {
		return isCar;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAuthenticate(boolean authenticate) {
		this.authenticate = authenticate;
	}

	public void setBrandCode(int brandCode) {
		this.brandCode = brandCode;
	}

	public void setCar(boolean isCar) {
		this.isCar = isCar;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_car(int is_car) {
		this.is_car = is_car;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTrade(int trade) {
		this.trade = trade;
	}
}
