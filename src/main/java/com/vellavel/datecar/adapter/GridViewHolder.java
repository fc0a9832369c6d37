/*
 * Holds the thumbnail and check-mark views of one image grid cell.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import com.vellavel.datecar.view.MyImageView;

public class GridViewHolder {
  public MyImageView image;
  ImageView checkIcon;
}
