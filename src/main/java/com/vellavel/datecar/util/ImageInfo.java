/*
 * Holds one photo's values; there are only getters, so each field keeps what its constructor set,
 * and fields a constructor does not set stay 0 or null.
 */
package com.vellavel.datecar.util;

/**
 * 资料页相册里的一张照片。id为0表示“添加照片”的格子；name是服务器上的文件名，
 * 刚上传的照片则是本地路径（含“/”）；type是照片在服务器上的id；path是图片地址前缀。
 */
public class ImageInfo {
	private long id;
	private String name;
	private int type;
	private String path;

	public ImageInfo(long id) {
		this.id = id;
	}

	public ImageInfo(long id, String name, int type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public ImageInfo(long id, String name, Integer type, String path) {
		// type is unboxed, so a null Integer throws NullPointerException.
		this(id, name, type.intValue());
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getPath() {
		return path;
	}
}
