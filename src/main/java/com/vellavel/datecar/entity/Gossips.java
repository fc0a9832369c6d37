/*
 * Groups a status code, three lists of Gossip records and three path strings into one object, all
 * handled by plain getters and setters.
 */
package com.vellavel.datecar.entity;

import java.util.List;

/*
 * 圈子实体类
 * */

public class Gossips {
	private int code;// 返回结果状态码
	/**
	 * Each list setter keeps the caller's list object, so outside changes show through the getter,
	 * and an unset list reads back as null; unlike Gossip, this class does not implement
	 * Serializable.
	 */
	private List<Gossip> resultList;
	private List<Gossip> guideList;
	private List<Gossip> topgList;
	/**
	 * These three path strings are stored apart from the Gossip records, whose own imagePath,
	 * photoPath and guidePath fields are separate and are not filled from them here.
	 */
	private String gossip_path;
	private String user_path;
	private String guide_path;

	public String getGossip_path() {
		return gossip_path;
	}

	public void setGossip_path(String gossip_path) {
		this.gossip_path = gossip_path;
	}

	public String getUser_path() {
		return user_path;
	}

	public void setUser_path(String user_path) {
		this.user_path = user_path;
	}

	public String getGuide_path() {
		return guide_path;
	}

	public void setGuide_path(String guide_path) {
		this.guide_path = guide_path;
	}

	public List<Gossip> getResultList() {
		return resultList;
	}

	public void setResultList(List<Gossip> resultList) {
		this.resultList = resultList;
	}

	public List<Gossip> getGuideList() {
		return guideList;
	}

	public void setGuideList(List<Gossip> guideList) {
		this.guideList = guideList;
	}

	public List<Gossip> getTopgList() {
		return topgList;
	}

	public void setTopgList(List<Gossip> topgList) {
		this.topgList = topgList;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
