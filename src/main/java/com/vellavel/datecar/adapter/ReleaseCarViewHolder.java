/*
 * Holds the views of one dateuser_item row. They are found once in ReleaseCarAdapter.getView and
 * stored as the row's tag, so recycled rows skip the lookups. The fields are package-private, so
 * only classes in this package fill and read them.
 */
package com.vellavel.datecar.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

public class ReleaseCarViewHolder {
	FrameLayout carImageFrame;
	FrameLayout itemFrame;
	LinearLayout praiseLayout;
	ImageView brandImage;
	ImageView bigVImage;
	TextView nickName;
	TextView theme;
	TextView tradeName;
	TextView require;
	ImageView praiseImage;
	TextView praiseCount;
	TextView commentCount;
	ImageView carImage;
	TextView createTime;
	RoundImageView avatar;
	ImageView markImage,commentImage;
	ImageView sexImage;
	TextView ageText;
	View bgStyleView;
}
