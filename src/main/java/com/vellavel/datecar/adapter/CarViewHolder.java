package com.vellavel.datecar.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

/**
 * View references for one MyLoveAdapter row. They are filled once when the row is inflated
 * and reused through the view tag.
 */
public class CarViewHolder {
	FrameLayout carImageFrame;
	FrameLayout itemFrame;
	LinearLayout datecarLayout;
	LinearLayout themeLayout;
	TextView nickName;
	RoundImageView personImage;
	ImageView praiseIcon;
	ImageView commentIcon;
	TextView startPlace;
	TextView endPlace;
	TextView startTime;
	TextView requireText;

	TextView themeText;
	TextView remarkText;
	TextView tradeName;
	ImageView carBgImage;
	LinearLayout praiseLayout;
	TextView praiseCount;
	TextView commentCount;
	TextView createTime;
	ImageView markImage;
	ImageView userMarkImage;
}
