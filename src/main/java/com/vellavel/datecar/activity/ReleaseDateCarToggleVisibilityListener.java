/*
 * On each value change, parses the dateOptions entry at the new index into selectedHour, then
 * swaps which of hourPicker and minutePicker is visible.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.NumberPicker;

class ReleaseDateCarToggleVisibilityListener implements
		NumberPicker.OnValueChangeListener {

	final ReleaseDateCarActivity activity;

	ReleaseDateCarToggleVisibilityListener(ReleaseDateCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// A non-numeric entry or an out-of-range index sets selectedHour to 0 and skips the
		// visibility swap, because the exception is thrown before the swap.
		try{
		activity.selectedHour = Integer.valueOf(activity.dateOptions[newVal]);
		if (activity.hourPicker.getVisibility() == View.VISIBLE) {
			activity.hourPicker.setVisibility(View.GONE);
			activity.minutePicker.setVisibility(View.VISIBLE);
		} else {
			activity.hourPicker.setVisibility(View.VISIBLE);
			activity.minutePicker.setVisibility(View.GONE);
		}
		}catch(Exception e){
			activity.selectedHour = 0;
		}
	}

}
