/*
 * Turns a picker index into minuteValue. It looks up the index in minuteOptions0 to
 * minuteOptions3, whichever minuteGroup (0 to 3) selects, and parses that entry with
 * Integer.valueOf.
 */
package com.vellavel.datecar.activity;

import android.widget.NumberPicker;

class ReleaseDateCarMinutePickerListener implements NumberPicker.OnValueChangeListener {

	final ReleaseDateCarActivity activity;

	ReleaseDateCarMinutePickerListener(ReleaseDateCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// When minuteGroup is outside 0–3, the raw index stays; an entry that is not an integer
		// throws NumberFormatException, which is not caught here.
		activity.minuteValue = newVal;
		if (activity.minuteGroup == 0) {
			activity.minuteValue = Integer.valueOf(activity.minuteOptions0[newVal]);
		} else if (activity.minuteGroup == 1) {
			activity.minuteValue = Integer.valueOf(activity.minuteOptions1[newVal]);
		} else if (activity.minuteGroup == 2) {
			activity.minuteValue = Integer.valueOf(activity.minuteOptions2[newVal]);
		} else if (activity.minuteGroup == 3) {
			activity.minuteValue = Integer.valueOf(activity.minuteOptions3[newVal]);
		}
	}

}
