/*
 * Groups a row's container view, an icon and two text views in package-level fields.
 */
package com.vellavel.datecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ListItemViewHolder {
	View container;
	ImageView icon;
	TextView firstText;
	TextView secondText;
}
