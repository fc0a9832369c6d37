/*
 * Groups an icon and two text views so one row's views can be kept together, for example as a view
 * tag.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextImageHolder {
	ImageView icon;
	TextView title;
	TextView text;
}
