/*
 * Avatar, nickname and destination views of one TogetherAdapter row.
 */
package com.vellavel.datecar.adapter;

import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

public class ReleaseCarHolder {
	RoundImageView avatarView;
	TextView nicknameView;
	TextView goPlaceView;
}
