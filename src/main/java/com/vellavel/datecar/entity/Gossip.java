/*
 * Holds one post-like record with location, author, text, media and counter fields, each read and
 * written through a plain accessor that does no checking. It implements Serializable, so an
 * instance can be written out whole by Java serialization; every field here is a primitive, a
 * String or a Double. defaultIndex is the only field with a starting value other than the Java
 * default.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;

/*
 * 圈子实体
 * */

public class Gossip implements Serializable {

	/**
	 * The accessors for this flag are isPraise and setPraise, so the JavaBeans property name is
	 * praise, not isPraise.
	 */
	private boolean isPraise;
	private String mobile;
	private String jid;
	/**
	 * Latitude and longitude are boxed Double, so they are null when never set, and unboxing them
	 * into a double then throws NullPointerException.
	 */
	private Double lat;
	private Double lon;
	/**
	 * distance is kept as a String, not a number, so it is stored and returned exactly as
	 * supplied.
	 */
	private String distance;
	private String personImage;
	private String relationship;
	private String nickname;
	private String time;
	private String message;
	private int type;
	private String imageName;
	private String imagePath;
	private String place;
	private String position;
	/**
	 * commentCount and loveCount are plain ints set from outside; no method here increments or
	 * decrements them.
	 */
	private int commentCount;
	private int loveCount;
	/**
	 * id and messageId are two separate ints; setting one never changes the other.
	 */
	private int id;
	/**
	 * Both display settings are ints rather than booleans, so any int value is accepted and passed
	 * through unchanged.
	 */
	private int isDispalyName;
	private int isDispalyPlace;
	private String guidePath;
	private String photoName;
	private String photoPath;
	private int messageId;

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Starts at -1 rather than 0, so a reader can tell an index that was never set from a real
	 * index of 0; it keeps -1 until setDefaultIndex is called.
	 */
	private int defaultIndex = -1;
	
	

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public String getGuidePath() {
		return guidePath;
	}

	public void setGuidePath(String guidePath) {
		this.guidePath = guidePath;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getIsDispalyName() {
		return isDispalyName;
	}

	public int getIsDispalyPlace() {
		return isDispalyPlace;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setIsDispalyName(int isDispalyName) {
		this.isDispalyName = isDispalyName;
	}

	public void setIsDispalyPlace(int isDispalyPlace) {
		this.isDispalyPlace = isDispalyPlace;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public int getId() {
		return id;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPersonImage() {
		return personImage;
	}

	public void setPersonImage(String personImage) {
		this.personImage = personImage;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

}
