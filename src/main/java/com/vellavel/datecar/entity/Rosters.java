/*
 * Carries one UserInfo, a UserInfo list and two int codes; roster is public and code and ecode are
 * package-private, so they can be changed without the setters.
 */
package com.vellavel.datecar.entity;

import java.util.List;

public class Rosters {
	private UserInfo userInfo;
	public List<UserInfo> roster;
	int code;
	int ecode;
	public int getCode() {
		return code;
	}
	public int getEcode() {
		return ecode;
	}
	public List<UserInfo> getRoster() {
		return roster;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setEcode(int ecode) {
		this.ecode = ecode;
	}
	public void setRoster(List<UserInfo> roster) {
		this.roster = roster;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
