/*
 * Caches the child views of one nearby-person row so recycled rows skip the lookups.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NearPersonViewHolder {
	ImageView personImage;
	TextView distance;
	TextView time;
	ImageView carBrand;
}
