/*
 * Caches a blacklist row's avatar, name and delete views so recycled rows skip the lookups.
 */
package com.vellavel.datecar.adapter;

import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

public class BlacklistViewHolder {
	RoundImageView avatar;
	TextView nameText;
	TextView deleteText;
}
