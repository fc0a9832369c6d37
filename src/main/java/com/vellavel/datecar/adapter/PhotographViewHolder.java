/*
 * Holds the view references of one PhotographAdapter row, looked up once at inflation and kept in
 * the row's tag.
 */
package com.vellavel.datecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotographViewHolder {
	ImageView headImage;
	ImageView photoImage;
	TextView placeText;
	TextView timeText;
	TextView firstText;
	ImageView sexIcon;
	LinearLayout firstLayout;
	View firstView;
	View lineView;
}
