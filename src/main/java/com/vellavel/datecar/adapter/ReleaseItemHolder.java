/*
 * Holds references to the child views of one release row, from its time and name text to the
 * choose button, two car photo icons and the round avatar, so they can be kept together once
 * found.
 */
package com.vellavel.datecar.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

public class ReleaseItemHolder {
	View divider;
	TextView time;
	TextView name;
	TextView place;
	TextView phone;
	TextView statusText;
	TextView priceText;
	TextView distance;
	Button chooseButton;
	ImageView voiceIcon;
	ImageView carPhotoIcon;
	ImageView carPhotoIconSecond;
	RoundImageView avatar;
}
