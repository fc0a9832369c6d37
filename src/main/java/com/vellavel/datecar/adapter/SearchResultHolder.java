/*
 * View references for one search result row, stored as the row's tag so SearchResultAdapter looks
 * them up once per new view.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

public class SearchResultHolder {
	RoundImageView avatar;
	TextView nickName;
	TextView place;
	ImageView locationIcon;
	TextView tradeName;
}
