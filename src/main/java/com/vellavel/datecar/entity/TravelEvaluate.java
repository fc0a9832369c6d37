/*
 * Read-only bean with getters and no setters, so its fields are filled only by reflection. Unset
 * numbers read 0, which for isV is the verified-owner value.
 */
package com.vellavel.datecar.entity;

/**
 * 行程评价，由Gson按服务器返回的字段名填充。
 */
public class TravelEvaluate {
	private String mobile;
	private String avatar;
	private String nickName;
	private String content;
	private String createTime;
	private float rate;
	private int isV; // 0 表示认证车主

	public String getMobile() {
		return mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public float getRate() {
		return rate;
	}

	public int getIsV() {
		return isV;
	}
}
