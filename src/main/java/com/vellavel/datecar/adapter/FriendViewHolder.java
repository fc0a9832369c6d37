/*
 * Groups the views of one friend row for FriendAdapter.getView.
 */
package com.vellavel.datecar.adapter;

import android.view.View;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

final class FriendViewHolder {
	
	RoundImageView avatar;
	TextView catalog;
	TextView title;
	View divider;
}
