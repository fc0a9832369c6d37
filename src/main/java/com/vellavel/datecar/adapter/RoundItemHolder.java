/*
 * View references for one LocationListAdapter row, stored as that row's tag.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RoundItemHolder {
	ImageView selectIcon;
	TextView title;
	TextView text;
}
