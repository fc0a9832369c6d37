/*
 * Holds five values (int code and version, a download URL string, a remark string and an int
 * upgrade), each with a getter and setter that store and return it unchanged. Unset ints read as 0
 * and unset strings as null.
 */
package com.vellavel.datecar.entity;

public class VersionInfo {
	
	private int code;
	private int version;
	private String downLoadUrl;
	private String remark;
	private int upgrade;
	
	public int getCode() {
		return code;
	}
	public String getDownLoadUrl() {
		return downLoadUrl;
	}
	public String getRemark() {
		return remark;
	}
	public int getUpgrade() {
		return upgrade;
	}
	public int getVersion() {
		return version;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUpgrade(int upgrade) {
		this.upgrade = upgrade;
	}
	public void setVersion(int version) {
		this.version = version;
	}

	
}
