/*
 * Keeps a model row's title view so recycled rows skip the findViewById lookup.
 */
package com.vellavel.datecar.adapter;

import android.widget.TextView;

final class ModelViewHolder {
	TextView titleText;
}
