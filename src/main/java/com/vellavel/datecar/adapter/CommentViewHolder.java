/*
 * Holds the views of one comment row, found once when CommentAdapter inflates the row and kept in
 * the row's tag so recycled rows skip the lookups.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;
import com.vellavel.datecar.view.RoundImageView;

/**
 * 适配器的ViewHolder，对应评论的布局
 *
 */
public class CommentViewHolder {
	RoundImageView avatar;
	TextView nickName;
	TextView time;
	EmojiconTextView content;
	TextView seconds;
	LinearLayout voiceLayout;
	ImageView voiceImage;
	ProgressBar progress;
	TextView voiceReply;
	TextView replyNickname;
}
