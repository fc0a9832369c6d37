/*
 * Bundles a status code, two counts, three path strings and two lists of CommentInfo records, all
 * set and read through plain accessors that do no checking.
 */
package com.vellavel.datecar.entity;

import java.util.List;

public class CommentInfos {

	private int code;
	/**
	 * The counts are stored independently, so nothing here keeps commentNumber or praiseNumber
	 * equal to the sizes of comList and praiseList.
	 */
	private int commentNumber;
	private int praiseNumber;

	private String iconPath;
	private String icons;
	private String voicePath;
	/**
	 * The setters keep the passed list object itself, so later changes the caller makes to it show
	 * through the getters, and a list never set reads back as null.
	 */
	private List<CommentInfo> comList;
	private List<CommentInfo> praiseList;

	public int getCode() {
		return code;
	}

	public List<CommentInfo> getComList() {
		return comList;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getIcons() {
		return icons;
	}

	public List<CommentInfo> getPraiseList() {
		return praiseList;
	}

	public int getPraiseNumber() {
		return praiseNumber;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setComList(List<CommentInfo> comList) {
		this.comList = comList;
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setIcons(String icons) {
		this.icons = icons;
	}

	public void setPraiseList(List<CommentInfo> praiseList) {
		this.praiseList = praiseList;
	}

	public void setPraiseNumber(int praiseNumber) {
		this.praiseNumber = praiseNumber;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

}
