/*
 * Holds one record tied to a licence plate string: text content, voice data, photo and car image
 * names and paths, the shooting mobile, a time and a place. Each field has a plain getter and
 * setter, and the class implements Serializable so instances can be written out whole, since all
 * its fields are an int or Strings.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;

public class LicencePlate implements Serializable{
	private int id;
	private String licencePlate;
	private String content;
	/**
	 * voice and voicePath are separate fields, as are photoName with photoPath and carPhoto with
	 * carPath; nothing here joins a name to its path.
	 */
	private String voice;
	/**
	 * duration is a String here, unlike the int duration in CommentInfo, so it is kept as text
	 * exactly as supplied.
	 */
	private String duration;
	private String shootingMobile;
	private String photoName;
	private String photoPath;
	/**
	 * time is a String, so no format is checked or converted when it is set.
	 */
	private String time;
	private String place;
	private String voicePath;
	private String carPath;
	private String carPhoto;

	/**
	 * id is the only int field and reads as 0 until setId is called.
	 */
	public int getId() {
		return id;
	}

	public String getCarPhoto() {
		return carPhoto;
	}

	public void setCarPhoto(String carPhoto) {
		this.carPhoto = carPhoto;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLicencePlate() {
		return licencePlate;
	}

	public void setLicencePlate(String licencePlate) {
		this.licencePlate = licencePlate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getShootingMobile() {
		return shootingMobile;
	}

	public void setShootingMobile(String shootingMobile) {
		this.shootingMobile = shootingMobile;
	}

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public String getCarPath() {
		return carPath;
	}

	public void setCarPath(String carPath) {
		this.carPath = carPath;
	}

}
