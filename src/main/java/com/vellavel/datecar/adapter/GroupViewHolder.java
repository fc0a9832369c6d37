/*
 * Caches one album row's cover image, title and count views for reuse.
 */
package com.vellavel.datecar.adapter;

import android.widget.TextView;

import com.vellavel.datecar.view.MyImageView;

public class GroupViewHolder {
	public MyImageView image;
	public TextView title;
	public TextView count;
}
