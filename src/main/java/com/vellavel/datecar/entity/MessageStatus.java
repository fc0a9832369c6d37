/*
 * Carries one message record as a mutable, serializable bean: identifiers, phone-number strings,
 * several int status flags, two coordinate pairs and photo names. Each field has a plain getter
 * and setter, with no checks or derived values. Nothing here links fields, so any agreement
 * between them, such as the mobile numbers matching the flags, is up to whoever fills the object.
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field stops older serialized copies from being read back.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;

public class MessageStatus implements Serializable{
	private int messageId;
	private String nickName;
	private String mobile;
	private String goPlace; // 日期出行的去哪儿
	/**
	 * status, code and ecode are bare ints with no meaning fixed in this class; a fresh object
	 * holds 0 in each, so a real 0 cannot be told apart from a value never set.
	 */
	private int status;
	private int code;
	private int ecode;
	// 这个消息id的原始发送人电话，当为单约时，就可以是发送方也可以是 回送方
	private String eachOtherMobile;
	// 这个用户有没有发车信息,0表示没有，1表示有
	private int userStatus;
	// 发车人的有没有相应的消息状态0 表示没有消息可以发送，1表示有
	private int releaseStatus;
	// 发车人的电话
	private String releaseMobile;
	// 发车主的报名人数
	private int registrationNumber;

	/**
	 * photoPath and price are held as text, so price is not numeric here and any sum or comparison
	 * needs parsing by the caller.
	 */
	private String photoPath;
	private String price;    // 什么价格能代

	/**
	 * Both coordinate pairs default to 0.0, so an object whose pair was never set reports the
	 * point at latitude 0, longitude 0 rather than an absent location.
	 */
	private double friendLat; // 想要接送朋友的纬度
	private double friendLon; // 想要接送朋友的经度
	private double releaseLat; // 发车主 回送的 纬度
	private double releaseLon; // 发车主 回送的 经度
	private String oil ; // 本车的耗油情况,耗油多少， 接送多少公里内免油钱
	/**
	 * seconds is a plain int, so any value up to 2,147,483,647 is stored unchanged, and a negative
	 * value is stored the same way.
	 */
	private int seconds; // 接多久的秒数
	private String myPhotoName; // 自己的头像
	private String friendPhotoName; // 朋友的头像


	public String getMyPhotoName() {
		return myPhotoName;
	}

	public void setMyPhotoName(String myPhotoName) {
		this.myPhotoName = myPhotoName;
	}

	public String getFriendPhotoName() {
		return friendPhotoName;
	}

	public void setFriendPhotoName(String friendPhotoName) {
		this.friendPhotoName = friendPhotoName;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public double getFriendLat() {
		return friendLat;
	}
	public double getFriendLon() {
		return friendLon;
	}
	public double getReleaseLat() {
		return releaseLat;
	}
	public double getReleaseLon() {
		return releaseLon;
	}
	public void setFriendLat(double friendLat) {
		this.friendLat = friendLat;
	}
	public void setFriendLon(double friendLon) {
		this.friendLon = friendLon;
	}
	public void setReleaseLat(double releaseLat) {
		this.releaseLat = releaseLat;
	}
	public void setReleaseLon(double releaseLon) {
		this.releaseLon = releaseLon;
	}
	public String getOil() {
		return oil;
	}
	public void setOil(String oil) {
		this.oil = oil;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public String getPrice() {
		return price;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getGoPlace() {
		return goPlace;
	}
	public void setGoPlace(String goPlace) {
		this.goPlace = goPlace;
	}
	public String getEachOtherMobile() {
		return eachOtherMobile;
	}
	public int getStatus() {
		return status;
	}
	public void setEachOtherMobile(String eachOtherMobile) {
		this.eachOtherMobile = eachOtherMobile;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}
	public int getReleaseStatus() {
		return releaseStatus;
	}
	public void setReleaseStatus(int releaseStatus) {
		this.releaseStatus = releaseStatus;
	}
	public int getRegistrationNumber() {
		return registrationNumber;
	}
	public void setRegistrationNumber(int registrationNumber) {
		this.registrationNumber = registrationNumber;
	}
	public int getMessageId() {
		return messageId;
	}
	public int getCode() {
		return code;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getEcode() {
		return ecode;
	}
	public String getMobile() {
		return mobile;
	}
	public void setEcode(int ecode) {
		this.ecode = ecode;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getReleaseMobile() {
		return releaseMobile;
	}
	public void setReleaseMobile(String releaseMobile) {
		this.releaseMobile = releaseMobile;
	}
}
