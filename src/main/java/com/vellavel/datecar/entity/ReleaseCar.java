/*
 * Holds one record as a large serializable bean: ids, plate, start and end places and times with
 * coordinates, route text, pricing strings, media and photo paths, review fields, counters and
 * several flags. Every accessor reads or writes one field directly, and nothing is computed,
 * validated or kept consistent across fields, such as lat/lon against the place coordinates. date
 * and restDate are mutable java.util.Date objects, and their getters return the stored instance.
 * No serialVersionUID is declared, so the runtime derives one from the fields, and any field
 * change makes older serialized copies unreadable.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;
import java.util.Date;

public class ReleaseCar implements Serializable{
	/**
	 * jid is a String while id is an int; they are separate fields that the class never ties
	 * together.
	 */
	private String jid;
	private int id;
	private int brandId;
	private String plateno;
	/**
	 * modelId 0 is the case the car_path comment refers to; 0 is also the default, so an object
	 * whose modelId was never set falls into that case.
	 */
	private int modelId;
	/**
	 * date is shared by reference: setDate keeps the caller's instance and getDate hands it back,
	 * so calling setTime on either side also changes this record.
	 */
	private Date date;
	private String endPlace;
	/**
	 * endTime and startTime are strings here, unlike date, so no parsing or ordering check ties
	 * start before end.
	 */
	private String endTime;
	private int is_car;
	private String startTime;
	private String startPlace;
	private String route;
	private String require;
	private String remark;
	/**
	 * lat and lon are a pair separate from the start, end and sendCar coordinates; all doubles
	 * start at 0.0, so an unset pair reads as latitude 0, longitude 0.
	 */
	private double lat;
	private double lon;
	private int type;
	private String phone;
	private String photos;
	private String voice_name;
	private String voice_name_path;
	private String car_path; // 车的头像 modelid 0 时，car_bg 为自定义路径
	private String car_bg; // 车整体背景

	private String photoPath; // 头像
	private String photoName; // 头像文件名
	private String nickName; // 昵称
	private String distance; // 距离
	/**
	 * selectPerson and defaultImageIndex carry no rules here; the index is not bounds-checked, so
	 * a caller that uses it to index an array must range-check it.
	 */
	private boolean selectPerson;
	private int defaultImageIndex;

	private String theme; // 主题
	/**
	 * pay and oil are text, so amounts stay unparsed and any arithmetic needs conversion by the
	 * caller.
	 */
	private String pay; // 费用
	private String oil; // 油费
	/**
	 * isLocation follows the JavaBeans boolean pattern, so its accessors are isLocation and
	 * setLocation and the bean property is named location; the same holds for isBack, isPraise and
	 * isMyself.
	 */
	private boolean isLocation; // 是否是定位
	private double startPlaceLat;// 出发地
	private double startPlaceLon;// 出发地
	private double endPlaceLat;// 目的地
	private double endPlaceLon;// 目的地
	/**
	 * sex defaults to 0, which the comment maps to female, so a record whose sex was never set
	 * reads as female rather than as 2, no restriction.
	 */
	private int sex;// 0 表示女 1表示男 2表示不限
	/**
	 * The four review fields are all strings, including duration and time, so they are stored
	 * exactly as received.
	 */
	private String reviewContent;
	private String reviewDuration;
	private String reviewMobile;
	private String reviewTime;
	private boolean authenticate; // 是否认证

	/**
	 * restTime and restMin are ints with no unit conversion between them; restDate is another
	 * mutable Date returned by reference, like date.
	 */
	private int restTime; // 停留时间
	private int restMin;
	private Date restDate; // 用来显示日期

	private String carBgPath; // 车辆背景的路径

	/**
	 * collect is a String while commentCount and loveCount are ints, so the collect count must be
	 * parsed before any arithmetic, and the int counts start at 0.
	 */
	private String collect; // 这条信息的收藏人数
	private int commentCount; // 这条信息的评论数
	private int loveCount; // 赞的数量
	private String headPhotoPath; // 头像
	private boolean isBack;// 是不是回头车

	/**
	 * isPraise is boolean, so the 1 in its comment corresponds to true here.
	 */
	private boolean isPraise; // 有没有喜欢点击过，1表示是赞
	private int age;
	private int trade;
	private boolean isMyself; // 是不是自己的发车

	/**
	 * relation holds the code as a String such as "1", not an int, so comparisons must use string
	 * equality.
	 */
	private String relation; // 关系, 1是情侣 2是朋友 3是家人
	private String createTime; // 创建的时间
	/**
	 * sendCarLat and sendCarLon form their own coordinate pair, set independently of lat/lon and
	 * the place coordinates.
	 */
	private double sendCarLat;// 发车 坐标 纬度
	private double sendCarLon;// 发车 坐标 经度
	
	/**
	 * datecar_dateuser defaults to 0, the first of its two commented values, so an unset record
	 * counts as that kind.
	 */
	private int datecar_dateuser; // 0是求约的   1是Let的
	
	public double getSendCarLat() {
		return sendCarLat;
	}

	public double getSendCarLon() {
		return sendCarLon;
	}

	public void setSendCarLat(double sendCarLat) {
		this.sendCarLat = sendCarLat;
	}

	public void setSendCarLon(double sendCarLon) {
		this.sendCarLon = sendCarLon;
	}

	public int getIs_car() {
		return is_car;
	}

	public void setIs_car(int is_car) {
		this.is_car = is_car;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public boolean isMyself() {
		return isMyself;
	}

	public void setMyself(boolean isMyself) {
		this.isMyself = isMyself;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getPay() {
		return pay;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getOil() {
		return oil;
	}

	public void setOil(String oil) {
		this.oil = oil;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlateno() {
		return plateno;
	}

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getEndPlace() {
		return endPlace;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getRequire() {
		return require;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public boolean isLocation() {
		return isLocation;
	}

	public void setLocation(boolean isLocation) {
		this.isLocation = isLocation;
	}

	public double getStartPlaceLat() {
		return startPlaceLat;
	}

	public double getStartPlaceLon() {
		return startPlaceLon;
	}

	public double getEndPlaceLat() {
		return endPlaceLat;
	}

	public double getEndPlaceLon() {
		return endPlaceLon;
	}

	public void setStartPlaceLat(double startPlaceLat) {
		this.startPlaceLat = startPlaceLat;
	}

	public void setStartPlaceLon(double startPlaceLon) {
		this.startPlaceLon = startPlaceLon;
	}

	public void setEndPlaceLat(double endPlaceLat) {
		this.endPlaceLat = endPlaceLat;
	}

	public void setEndPlaceLon(double endPlaceLon) {
		this.endPlaceLon = endPlaceLon;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getNickName() {
		return nickName;
	}

	public String getDistance() {
		return distance;
	}

	public boolean isSelectPerson() {
		return selectPerson;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setSelectPerson(boolean selectPerson) {
		this.selectPerson = selectPerson;
	}

	public int getDefaultImageIndex() {
		return defaultImageIndex;
	}

	public void setDefaultImageIndex(int defaultImageIndex) {
		this.defaultImageIndex = defaultImageIndex;
	}

	public String getCar_bg() {
		return car_bg;
	}

	public void setCar_bg(String car_bg) {
		this.car_bg = car_bg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getVoice_name() {
		return voice_name;
	}

	public void setVoice_name(String voice_name) {
		this.voice_name = voice_name;
	}

	public String getVoice_name_path() {
		return voice_name_path;
	}

	public void setVoice_name_path(String voice_name_path) {
		this.voice_name_path = voice_name_path;
	}

	public String getCar_path() {
		return car_path;
	}

	public void setCar_path(String car_path) {
		this.car_path = car_path;
	}

	public String getCarBgPath() {
		return carBgPath;
	}

	public void setCarBgPath(String carBgPath) {
		this.carBgPath = carBgPath;
	}

	public boolean isAuthenticate() {
		return authenticate;
	}

	public void setAuthenticate(boolean authenticate) {
		this.authenticate = authenticate;
	}

	public int getRestTime() {
		return restTime;
	}

	public void setRestTime(int restTime) {
		this.restTime = restTime;
	}

	public int getRestMin() {
		return restMin;
	}

	public void setRestMin(int restMin) {
		this.restMin = restMin;
	}

	public Date getRestDate() {
		return restDate;
	}

	public void setRestDate(Date restDate) {
		this.restDate = restDate;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public String getReviewDuration() {
		return reviewDuration;
	}

	public String getReviewMobile() {
		return reviewMobile;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public void setReviewDuration(String reviewDuration) {
		this.reviewDuration = reviewDuration;
	}

	public void setReviewMobile(String reviewMobile) {
		this.reviewMobile = reviewMobile;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}

	public String getHeadPhotoPath() {
		return headPhotoPath;
	}

	public void setHeadPhotoPath(String headPhotoPath) {
		this.headPhotoPath = headPhotoPath;
	}

	public boolean isBack() {
		return isBack;
	}

	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public int getAge() {
		return age;
	}

	public int getTrade() {
		return trade;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setTrade(int trade) {
		this.trade = trade;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDatecar_dateuser() {
		return datecar_dateuser;
	}

	public void setDatecar_dateuser(int datecar_dateuser) {
		this.datecar_dateuser = datecar_dateuser;
	}

}
