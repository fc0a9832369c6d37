/*
 * Keeps the child views CommentListAdapter binds for one comment row: the route and theme layouts
 * with their fields, the author and review text, and the voice controls; the adapter fills it once
 * per inflated row and reads it back from the row's tag.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

public class CommentListViewHolder {
	ImageView praiseIcon;
	ImageView commentIcon;
	RoundImageView avatar;
	LinearLayout datecarLayout;
	LinearLayout themeLayout;
	TextView startPlaceText;
	TextView endPlaceText;
	TextView startTimeText;
	TextView requireText;
	TextView themeText;
	TextView remarkText;
	TextView createTimeText;
	TextView reviewContentText;
	TextView nickNameText;
	LinearLayout voiceLayout;
	TextView secondsText;
	ImageView playVoiceButton;
	ProgressBar voiceProgress;
}
