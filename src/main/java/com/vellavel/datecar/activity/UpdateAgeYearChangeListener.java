/*
 * Stores the year picker's new value as birthYear and refreshes the shown age; the day picker's
 * maximum is not recalculated here.
 */
package com.vellavel.datecar.activity;

import android.widget.NumberPicker;

/**
 * 生日选择
 * 
 */
class UpdateAgeYearChangeListener implements NumberPicker.OnValueChangeListener {
	final UpdateAgeActivity activity;
	UpdateAgeYearChangeListener(final UpdateAgeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onValueChange(
			final android.widget.NumberPicker numberPicker, final int i,
			final int j) {
		activity.birthYear = j;
		activity.showAge();
	}
}
