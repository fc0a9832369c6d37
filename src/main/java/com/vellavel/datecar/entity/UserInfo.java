/*
 * Carries one user's profile as a mutable record: login and contact fields, personal details, car
 * and authentication fields, and several version, status and code numbers. Every field has a
 * getter and a setter that only read or write it, with no checks or conversions, so whatever a
 * caller stores comes back unchanged. Three fields are also public and can be reached directly.
 * The one shared piece of state is statusMessage, which two setters write.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;

/**
 * Implementing Serializable means Java serialization writes every field, the photos array
 * included; all field types here are serializable.
 */
public class UserInfo implements Serializable {
	
	/**
	 * Written by both setStatusMessage and setStatus_message, so whichever of the two runs last
	 * decides the value.
	 */
	private String statusMessage;
	private String statusMode;
	private String photo;
	private String image;
	private String mobile;
	/**
	 * Stored and returned as the exact String given; nothing in this class hashes, masks or clears
	 * it.
	 */
	private String password;
	private String jid;
	private String address;
	/**
	 * Primitive ints default to 0, so an age or sex that was never set reads as 0 and cannot be
	 * told apart from a stored 0.
	 */
	private int age;
	private int sex;
	/**
	 * Kept as a raw String; nothing here parses or validates its format.
	 */
	private String brithday;
	private String alias;
	private String rate;					//心情指数
	private String constellation;			//星座
	private String often_palce;				//常去的地方
	/**
	 * Public, unlike its neighbours, so code may read or write it directly; getHubby and setHubby
	 * use the same storage.
	 */
	public String hubby;					//爱好
	private int photo_version;				//头像版本
	private int message_version;
	private String trade;					//行业	
	private String photoPath;				//头像路径
	private String signature;	
	private String personal_explanation;				//个人说明
	/**
	 * Its accessors are isFriend() and setFriend(), so under JavaBeans naming the property is
	 * friend, not isFriend.
	 */
	private boolean isFriend;				//是否是朋友
	private String carPhotos;				//车的照片
	/**
	 * The array reference is stored and returned as is, so the caller and this object share one
	 * array and an element change shows on both sides.
	 */
	private String[] photos;
	private String city;
	private String school;
	private String company;
	private String home;
	private String carBg;					//车背景
	private String sortLetters;
	private String carBrandNumber;
	private String carPath;
	private String loveNumber;				//心爱号码
	private String releaseNumber;			//放行号码
	private int user_bg;
	/**
	 * Defaults to false until setAuthenticate is called.
	 */
	private boolean authenticate;					//是否车主认证
	private int modelCode;					//车型代码
	private int brandCode;					//品牌代码
	private int tradeCode;					//行业代码
	private int status_friends ;
	private int is_car;
	private int approvalStatus ;			//车辆认证状态
	/**
	 * Public like hubby, as is sign below, so direct field access and getPid or getSign read the
	 * same value.
	 */
	public int pid;
	public int  sign ;
	private int success;
	private String  province;
	private String  brand;
	
	public String getAddress() {
		return address;
	}
	public int getAge() {
		return age;
	}
	public String getAlias() {
		return alias;
	}
	public int getApprovalStatus() {
		return approvalStatus;
	}
	public String getBrand() {
		return brand;
	}
	public int getBrandCode() {
		return brandCode;
	}
	public String getBrithday() {
		return brithday;
	}
	public String getCarBg() {
		return carBg;
	}
	public String getCarBrandNumber() {
		return carBrandNumber;
	}
	public String getCarPath() {
		return carPath;
	}
	public String getCarPhotos() {
		return carPhotos;
	}
	public String getCity() {
		return city;
	}
	public String getCompany() {
		return company;
	}
	public String getConstellation() {
		return constellation;
	}
	public String getHome() {
		return home;
	}
	public String getHubby() {
		return hubby;
	}
	public String getImage() {
		return image;
	}
	public int getIs_car() {
		return is_car;
	}
	public String getJid() {
		return jid;
	}
	public String getLoveNumber() {
		return loveNumber;
	}

	public int getMessage_version() {
		return message_version;
	}
	public String getMobile() {
		return mobile;
	}
	public int getModelCode() {
		return modelCode;
	}
	public String getOften_palce() {
		return often_palce;
	}
	public String getPassword() {
		return password;
	}
	public String getPersonal_explanation() {
		return personal_explanation;
	}
	public String getPhoto() {
		return photo;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public int getPhoto_version() {
		return photo_version;
	}
	/**
	 * Returns null if setPhotos was never called, and otherwise the very array that was passed in.
	 */
	public String[] getPhotos() {
		return photos;
	}
	public int getPid() {
		return pid;
	}
	public String getProvince() {
		return province;
	}
	public String getRate() {
		return rate;
	}
	public String getReleaseNumber() {
		return releaseNumber;
	}
	public String getSchool() {
		return school;
	}
	public int getSex() {
		return sex;
	}
	public int getSign() {
		return sign;
	}
	public String getSignature() {
		return signature;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public String getStatusMode() {
		return statusMode;
	}
	public int getStatus_friends() {
		return status_friends;
	}
	public int getSuccess() {
		return success;
	}
	public String getTrade() {
		return trade;
	}
	public int getTradeCode() {
		return tradeCode;
	}
	public int getUser_bg() {
		return user_bg;
	}
	public boolean isAuthenticate() {
		return authenticate;
	}
	public boolean isFriend() {
		return isFriend;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}
	public void setAuthenticate(boolean authenticate) {
		this.authenticate = authenticate;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setBrandCode(int brandCode) {
		this.brandCode = brandCode;
	}
	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}
	public void setCarBg(String carBg) {
		this.carBg = carBg;
	}
	public void setCarBrandNumber(String carBrandNumber) {
		this.carBrandNumber = carBrandNumber;
	}
	public void setCarPath(String carPath) {
		this.carPath = carPath;
	}
	public void setCarPhotos(String carPhotos) {
		this.carPhotos = carPhotos;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	public void setHome(String home) {
		this.home = home;
	}
	public void setHubby(String hubby) {
		this.hubby = hubby;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setIs_car(int is_car) {
		this.is_car = is_car;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setLoveNumber(String loveNumber) {
		this.loveNumber = loveNumber;
	}

	public void setMessage_version(int message_version) {
		this.message_version = message_version;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setModelCode(int modelCode) {
		this.modelCode = modelCode;
	}
	public void setOften_palce(String often_palce) {
		this.often_palce = often_palce;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPersonal_explanation(String personal_explanation) {
		this.personal_explanation = personal_explanation;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public void setPhoto_version(int photo_version) {
		this.photo_version = photo_version;
	}
	/**
	 * Keeps the caller's array, not a copy.
	 */
	public void setPhotos(String[] photos) {
		this.photos = photos;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setReleaseNumber(String releaseNumber) {
		this.releaseNumber = releaseNumber;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setSign(int sign) {
		this.sign = sign;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public void setStatusMode(String statusMode) {
		this.statusMode = statusMode;
	}
	public void setStatus_friends(int status_friends) {
		this.status_friends = status_friends;
	}
	/**
	 * A second setter for statusMessage under an underscored name; it stores into the same field
	 * as setStatusMessage, and no getStatus_message exists to read it back.
	 */
	public void setStatus_message(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public void setTrade(String trade) {
		this.trade = trade;
	}
	public void setTradeCode(int tradeCode) {
		this.tradeCode = tradeCode;
	}
	public void setUser_bg(int user_bg) {
		this.user_bg = user_bg;
	}
	
	
}
