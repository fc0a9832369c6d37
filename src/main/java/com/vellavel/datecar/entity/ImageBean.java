/*
 * Describes one image folder by its name, an image count and a single image path, all stored and
 * returned unchanged; the count is set from outside and is not computed from any folder here.
 */
package com.vellavel.datecar.entity;

public class ImageBean {
	private String folderName;
	private int imageCounts;
	private String topImagePath;
	public String getFolderName() {
		return folderName;
	}
	public int getImageCounts() {
		return imageCounts;
	}
	public String getTopImagePath() {
		return topImagePath;
	}
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}
	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}
	
	
}
