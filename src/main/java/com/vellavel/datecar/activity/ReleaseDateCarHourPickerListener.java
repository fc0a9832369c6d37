/*
 * Turns a picker index into a minute value. It first stores newVal as is, then replaces it with
 * the entry at that index in the option array that minuteGroup (0 to 3) selects, parsed with
 * Integer.valueOf.
 */
package com.vellavel.datecar.activity;

import android.widget.NumberPicker;

class ReleaseDateCarHourPickerListener implements NumberPicker.OnValueChangeListener {

	final ReleaseDateCarActivity activity;

	ReleaseDateCarHourPickerListener(ReleaseDateCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// When minuteGroup is outside 0–3, the raw index stays as selectedMinute.
		activity.selectedMinute = newVal;
		if (activity.minuteGroup == 0) {
			activity.selectedMinute = Integer
					.valueOf(activity.minuteOptions3[newVal]);
		} else if (activity.minuteGroup == 1) {
			activity.selectedMinute = Integer
					.valueOf(activity.minuteOptionsB[newVal]);
		} else if (activity.minuteGroup == 2) {
			activity.selectedMinute = Integer
					.valueOf(activity.minuteOptionsC[newVal]);
		} else if (activity.minuteGroup == 3) {
			activity.selectedMinute = Integer
					.valueOf(activity.minuteOptionsD[newVal]);
		}
	}

}
