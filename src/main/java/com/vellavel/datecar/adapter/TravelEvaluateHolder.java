/*
 * Caches the six views of one evaluation row. TravelEvaluateAdapter sets them once at inflation
 * and stores the holder as the row's tag.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

class TravelEvaluateHolder {
	public RoundImageView avatarView;
    public TextView nameView;
    public TextView contentView;
    public TextView dateView;
    public RatingBar rateBar;
    public ImageView verifiedIcon;
}
