/*
 * Carries one comment entry as a plain mutable record: each of its fourteen fields has one getter
 * and one setter that store or return the value unchanged, with no checks and no derived values.
 * Unset String fields read back as null and unset int fields as 0, so callers must tell an absent
 * value from a real zero themselves.
 */
package com.vellavel.datecar.entity;

public class CommentInfo {
	private String photoPath;
	private String photoName;

	/**
	 * Unlike the other fields, this one starts with a capital letter while its accessors are
	 * getVoicePath and setVoicePath, so the field name and the bean property name differ.
	 */
	private String VoicePath;
	private String voiceName;
	/**
	 * duration is an int here, whereas LicencePlate and Message keep their duration as a String.
	 */
	private int duration;

	private int mood_id;
	private String review_id;
	private String mobile;
	private String name;
	private int uid;
	private String time;

	private String to_mobile;
	private String to_name;

	private String context;

	public String getContext() {
		return context;
	}

	public int getDuration() {
		return duration;
	}

	public String getMobile() {
		return mobile;
	}

	public int getMood_id() {
		return mood_id;
	}

	public String getName() {
		return name;
	}

	public String getPhotoName() {
		return photoName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getReview_id() {
		return review_id;
	}

	public String getTime() {
		return time;
	}

	public String getTo_mobile() {
		return to_mobile;
	}

	public String getTo_name() {
		return to_name;
	}

	public int getUid() {
		return uid;
	}

	public String getVoiceName() {
		return voiceName;
	}

	public String getVoicePath() {
		return VoicePath;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMood_id(int mood_id) {
		this.mood_id = mood_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setReview_id(String review_id) {
		this.review_id = review_id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTo_mobile(String to_mobile) {
		this.to_mobile = to_mobile;
	}

	public void setTo_name(String to_name) {
		this.to_name = to_name;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public void setVoicePath(String voicePath) {
		// The parameter differs from the field only in the case of its first letter, so this
		// assigns the field without needing this.
		VoicePath = voicePath;
	}

}
