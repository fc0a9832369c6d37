/*
 * Holds the single thumbnail view of one photo grid cell.
 */
package com.vellavel.datecar.adapter;

import com.vellavel.datecar.view.MyImageView;

public class PhotoViewHolder {
	public MyImageView image;
}
