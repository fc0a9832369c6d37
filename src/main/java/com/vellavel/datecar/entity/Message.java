/*
 * Represents one chat message that Android can pass between components as a Parcelable.
 * writeToParcel writes fourteen fields in a fixed order and CREATOR.createFromParcel reads them
 * back in exactly the same order and types, so a field added to one side must be added at the same
 * position on the other. avatar, bigImg and isShowTime are not written, so a copy rebuilt from a
 * Parcel has them as null, null and false.
 */
package com.vellavel.datecar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天内容实体类
 */
public class Message implements Parcelable {
	/**
	 * Several fields share one declaration here; _id is reached through get_id and set_id rather
	 * than getId.
	 */
	private int _id, come, delivery_status, businessType;
	private String duration, pid, jid, message, type, upload, time,
			location_title;
	/**
	 * lan and lon are primitive doubles, so an unset position reads as 0.0, unlike the nullable
	 * Double lat and lon in Gossip.
	 */
	private double lan, lon;
	/**
	 * The accessors isShowTime and setShowTime give this flag the bean property name showTime; it
	 * is not carried through the Parcel.
	 */
	private boolean isShowTime;
	private String avatar;// 用户头像的路径
	private String bigImg;// 大图

	public boolean isShowTime() {
		return isShowTime;
	}

	public void setShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public int getCome() {
		return come;
	}

	public void setCome(int come) {
		this.come = come;
	}

	public int getDelivery_status() {
		return delivery_status;
	}

	public void setDelivery_status(int delivery_status) {
		this.delivery_status = delivery_status;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpload() {
		return upload;
	}

	public void setUpload(String upload) {
		this.upload = upload;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getLocation_title() {
		return location_title;
	}

	public void setLocation_title(String location_title) {
		this.location_title = location_title;
	}

	public double getLan() {
		return lan;
	}

	public void setLan(double lan) {
		this.lan = lan;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor, which is the only special content
		// describeContents reports.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ints, Strings and doubles are interleaved in this sequence, so swapping two writes of
		// different types makes every later read return wrong values, not just the swapped pair.
		dest.writeInt(_id);// id
		dest.writeInt(come);
		dest.writeString(duration);
		dest.writeString(pid);
		dest.writeString(jid);// 联系人jid
		dest.writeString(message);// 消息信息
		dest.writeInt(delivery_status);// 发送状态
		dest.writeString(type);// 区分消息的类型
		dest.writeString(upload);// 上传状态
		dest.writeString(location_title);// 具体位置信息，原字符串
		dest.writeDouble(lan);// 纬度坐标
		dest.writeDouble(lon);// 经度坐标
		dest.writeString(time);
		dest.writeInt(businessType);// 业务类型
	}

	public static final Creator<Message> CREATOR = new Creator<Message>() {
		// 必须实现CREATOR的接口，并且示例化名字必须是CREATOR，否者会报错

		@Override
		public Message createFromParcel(Parcel in) {
			// Starts from the no-argument constructor so the fields that are not parcelled keep
			// their defaults, then fills the rest through the setters.
			Message message = new Message();
			message.set_id(in.readInt());// id
			message.setCome(in.readInt());
			message.setDuration(in.readString());
			message.setPid(in.readString());
			message.setJid(in.readString());// 联系人jid
			message.setMessage(in.readString());// 消息信息
			message.setDelivery_status(in.readInt());// 消息发送状态
			message.setType(in.readString());// 区分消息的类型
			message.setUpload(in.readString());// 上传状态
			message.setLocation_title(in.readString());// 具体位置信息，原字符串
			message.setLan(in.readDouble());// 纬度坐标
			message.setLon(in.readDouble());// 经度坐标
			message.setTime(in.readString());
			message.setBusinessType(in.readInt());// 业务类型
			return message;
		}

		@Override
		public Message[] newArray(int size) {
			// Returns an array of nulls of the requested size, for Parcel code that reads typed
			// arrays of Message.
			return new Message[size];
		}
	};

}
